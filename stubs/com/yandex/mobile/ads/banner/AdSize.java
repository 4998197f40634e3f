// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class AdSize {
    /**
     * The context and width are ignored.
     */
    public static AdSize stickySize(Context context, int width) {
        return new AdSize();
    }
}
