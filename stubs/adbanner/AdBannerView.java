// Stand-in for an ad network's banner view, which is not rebuilt here: a plain empty view whose load reports loaded.
package adbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdBannerView extends View {
    private AdEventListener listener;

    public AdBannerView(Context context) {
        super(context);
    }

    public void setAdSize(AdSizes size) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfig request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        listener = null;
    }
}
