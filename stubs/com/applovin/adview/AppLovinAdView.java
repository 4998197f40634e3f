// Stand-in for an ad network's banner view, which is not rebuilt here: a plain empty view whose load reports loaded.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
    private AppLovinAdLoadListener listener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this renders no ad in the view; it only asks the shared ad service to pass a
     * banner to a listener, if one is set.
     */
    public void loadNextAd() {
        if (listener != null) AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.BANNER, listener);
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        listener = null;
    }
}
