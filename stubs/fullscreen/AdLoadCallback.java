// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package fullscreen;

import adcore.AdError;

public abstract class AdLoadCallback {
    public void onAdFailedToLoad(AdError error) {}

    public void onAdLoaded(FullscreenAd ad) {}
}
