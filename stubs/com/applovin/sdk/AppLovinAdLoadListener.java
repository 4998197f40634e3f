// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
