// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package com.yandex.mobile.ads.instream;

public class MobileInstreamAds {
    /**
     * The setting is dropped here.
     */
    public static void setAdGroupPreloading(boolean preloading) {}
}
