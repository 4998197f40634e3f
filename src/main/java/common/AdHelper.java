/*
 * Holds the delays that time the house ads, plus static helpers that word network error codes and
 * open a store listing.
 */
package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Constants and helpers shared by the banner rotation and the interstitials.
 */
public abstract class AdHelper {
    /** Action of the broadcast the house interstitial sends when it is closed. */
    public static final String ACTION = "com.network.ads.INTERSTITIAL_CLOSE";
    public static final int BANNER_DELAY_SECONDS = 1;
    public static final int CLOSE_DELAY_SECONDS = 3;
    /**
     * Unlike the other delays it is not final, so it can be changed at run time; the interstitial
     * tests wait configTime plus this value before an ad is ready.
     */
    public static int reloadDelaySeconds = 1;

    /**
     * Readable text for an ad network's load error code.
     */
    public static String errorMessage(int code) {
        switch (code) {
            case 0: return "Internal error";
            case 1: return "Invalid request";
            case 2: return "Network error";
            case 3: return "No fill";
            // Any other code is echoed, e.g. 7 gives "Error code 7".
            default: return "Error code " + code;
        }
    }

    /**
     * Opens the store page of the app whose id the link holds; the web page when no store app
     * handles it.
     */
    public static void openApp(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException e) {
            // A failure of this fallback is not caught and reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
        }
    }
}
