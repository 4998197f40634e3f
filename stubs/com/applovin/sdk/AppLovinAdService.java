// Stand-in for an ad network's ad service, which is not rebuilt here: a load reports a new ad.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    /**
     * Unlike the SDK, this always reports a new ad and never calls failedToReceiveAd; the size is
     * ignored.
     */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd()));
    }
}
