// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    /**
     * Unlike the SDK, this ignores the sdk and context and gives a fresh dialog on each call.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
