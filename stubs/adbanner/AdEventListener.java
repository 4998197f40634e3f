// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package adbanner;

public abstract class AdEventListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(AdError error) {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
