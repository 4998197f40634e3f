// Stand-in for an ad network's full-screen ad, which is not rebuilt here: a load reports a new ad, a show reports it dismissed.
package fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcore.AdDismissListener;
import adcore.AdRequestConfig;

public class FullscreenAd {
    private AdDismissListener dismissListener;

    public static void load(Context context, String adUnitId, AdRequestConfig request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new FullscreenAd()));
    }

    public void setDismissListener(AdDismissListener listener) {
        dismissListener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dismissListener != null) dismissListener.onAdDismissed();
        });
    }
}
