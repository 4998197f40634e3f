// Stand-in for an ad network's banner view, which is not rebuilt here: a plain empty view whose load reports loaded.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MyTargetView extends View {
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {}

    public void setAdSize(AdSize size) {}

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this always reports onLoad and never onNoAd or onShow; the slot id and size
     * are ignored.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoad(this);
        });
    }

    public void destroy() {
        listener = null;
    }

    public static class AdSize {
        /**
         * Returns an empty size and ignores the context and orientation.
         */
        public static AdSize getAdSizeForCurrentOrientation(Context context) {
            return new AdSize();
        }
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }
}
