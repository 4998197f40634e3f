// Stand-in for the ad SDK's initialiser, which is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * This does nothing here, unlike the SDK, which starts initialising.
     */
    public static void initialize(Context context) {}
}
