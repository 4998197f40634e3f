/*
 * Holds start-up helpers: a background fetch of per-package JSON settings that then launches
 * Category, an emulator check on Build fields, a crossfade between a ListView and a ProgressBar,
 * and a recursive typeface setter. loadRemoteConfig fills a two-row settings table on a new thread
 * and hands it, with an optional custom JSON string, to openCategory, which starts Category and
 * finishes the calling activity. Static fields hold loader ids and a time value that the fetch may
 * overwrite.
 */
package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.send.Category;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaunchHelper {
    public static byte categoryLoaderId;
    public static byte itemLoaderId = 1;
    /**
     * Static and shared: replaced by the "time" value of the fetched JSON when present, else it
     * stays 10.
     */
    public static int configTime = 10;
    public String adUnitIdPrimary = "YOUR_AD_UNIT_ID_1";
    public String adUnitIdSecondary = "YOUR_AD_UNIT_ID_2";

    // Loads the settings for this package from the configured URL, then opens Category
    // with them; on any failure the defaults are passed on.
    public void loadRemoteConfig(final Activity activity) {
        // Defaults are two rows of true, 2, 2, 2, 3; parsed values overwrite them in place, so a
        // failure after a partial fill still passes on the mixed table.
        final Object[][] obj = new Object[][]{
            new Object[]{true, 2, 2, 2, 3},
            new Object[]{true, 2, 2, 2, 3}
        };
        // The blocking network call runs on a new thread, and openCategory is then called from
        // that same thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL comes from the string resource StringIds.dataUrl; any network, body
                    // or JSON failure lands in the catch.
                    String jsonData = new OkHttpClient().newCall(new Request.Builder().url(activity.getResources().getString(StringIds.dataUrl)).build()).execute().body().string();
                    String settings = null;
                    if (jsonData != null) {
                        // Expects a top-level object keyed by the package name, holding a "data"
                        // array, an optional "custom" object and an optional integer "time".
                        JSONObject jsonObject = new JSONObject(jsonData).getJSONObject(activity.getPackageName());
                        JSONArray jsonActive = jsonObject.getJSONArray("data");
                        if (jsonObject.has("custom")) {
                            settings = jsonObject.getJSONObject("custom").toString();
                        }
                        if (jsonObject.has("time")) {
                            LaunchHelper.configTime = jsonObject.getInt("time");
                        }
                        int row = 0;
                        // Each data element fills two rows, "activeB" into row 0 and "activeF"
                        // into row 1; a second element, or an array longer than five values,
                        // indexes past obj and drops into the catch.
                        for (int i = 0; i < jsonActive.length(); i++) {
                            for (int j = 0; j < 2; j++) {
                                JSONArray js = jsonActive.getJSONObject(i).getJSONArray(j % 2 == 0 ? "activeB" : "activeF");
                                for (int k = 0; k < js.length(); k++) {
                                    // Values keep their JSON types and replace defaults by
                                    // position, so a shorter array leaves the trailing defaults.
                                    obj[row][k] = js.get(k);
                                }
                                row++;
                            }
                        }
                    }
                    LaunchHelper.this.openCategory(activity, obj, settings);
                } catch (Exception e) {
                    // Failures pass no custom string.
                    LaunchHelper.this.openCategory(activity, obj, null);
                }
            }
        }).start();
    }

    /**
     * Returns true as soon as any Build field matches one of the listed markers; the plain "sdk"
     * check matches any product name containing it.
     */
    public static boolean isEmulator() {
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true;
        }
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) {
            return true;
        }
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            return true;
        }
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")) {
            return true;
        }
        if (Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains("sdk_gphone64_arm64") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("simulator")) {
            return true;
        }
        return false;
    }

    public static void crossfadeListAndProgress(final Context context, final ListView listView, final ProgressBar progressBar, boolean loading) {
        int animationDuration = context.getResources().getInteger(android.R.integer.config_longAnimTime);
        // Loading hides the list at once and shows the progress bar fully opaque; otherwise both
        // fade over the platform's long animation time.
        if (loading) {
            listView.setAlpha(0.0f);
            progressBar.setAlpha(1.0f);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (!loading) {
            // Passing null clears a listener left on the list's animator by an earlier call.
            listView.animate().alpha(1.0f).setDuration(animationDuration).setListener(null);
            progressBar.animate().alpha(0.0f).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The bar becomes GONE only after the fade ends, so it stays visible while
                        // fading out.
                        progressBar.setVisibility(View.GONE);
                    }
            });
        }
    }

    /**
     * view must be a ViewGroup or the cast throws ClassCastException; only LinearLayout and
     * RelativeLayout children are descended into, so TextViews inside other containers keep their
     * typeface.
     */
    public static void applyTypefaceRecursive(View view, Typeface tf) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if ((child instanceof LinearLayout) || (child instanceof RelativeLayout)) {
                applyTypefaceRecursive(child, tf);
            }
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(tf);
            }
        }
    }

    private void openCategory(Activity activity, Object[][] obj, String custom) {
        Intent intent = new Intent(activity, Category.class);
        // The table goes along under "setting" and the custom string, which may be null, under
        // "custom".
        intent.putExtra("setting", obj);
        intent.putExtra("custom", custom);
        activity.startActivity(intent);
        // Finishing removes the calling activity, so going back from Category does not return to
        // it.
        activity.finish();
    }

}
