// Stand-in for an ad network's interstitial, which is not rebuilt here: a load reports loaded, a show reports shown, then dismissed.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;

    /**
     * The slot id and context are ignored.
     */
    public InterstitialAd(int slotId, Context context) {}

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoad(this);
        });
    }

    /**
     * This dismisses right after display, not when the user closes the ad as the SDK does.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onDisplay(this);
            listener.onDismiss(this);
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onLeaveApplication(InterstitialAd ad);
    }
}
