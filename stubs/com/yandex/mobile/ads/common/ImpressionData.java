// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
