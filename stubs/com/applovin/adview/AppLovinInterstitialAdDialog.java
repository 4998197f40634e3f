// Stand-in for an ad network's interstitial, which is not rebuilt here: a load reports loaded, a show reports shown, then dismissed.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * Unlike the SDK, this ignores the listener, so no load callback ever arrives through the
     * dialog.
     */
    public void setAdLoadListener(AppLovinAdLoadListener listener) {}

    /**
     * The ad is hidden right after it is displayed, where the SDK waits for the user to close it.
     */
    public void showAndRender(AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (displayListener == null) return;
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        });
    }
}
