// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER,
    INTERSTITIAL
}
