/*
 * Shows a full-screen ad whose logo, title, description, type and link come from a JSON string in
 * the "interstitial" intent extra. The close button stays hidden until a countdown ends and back
 * presses are ignored, so closing goes through that button. Closing finishes the activity and
 * broadcasts AdHelper.ACTION with interstitial_close set, limited to this app's package, which
 * InterstitialReceiver turns into a listener call. The action button appears only for a known type
 * with a non-empty link, and it opens an app through AdHelper.openApp or a URL through
 * ACTION_VIEW.
 */
package com.network.ads;

import common.AdHelper;
import common.Drawables;
import common.Ids;
import common.Layouts;
import common.Strings;
import common.TransitionRes;

import com.network.ads.AdCandidate.TargetType;
import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONObject;

public class Interstitial extends Activity implements View.OnClickListener {
    private ImageView closeButton, logoView;
    private TextView titleView, descriptionView, actionText;
    private LinearLayout actionContainer;

    /**
     * Stays null for a missing or unknown type, and that keeps the action button hidden.
     */
    private TargetType adType;
    private CountDownTimer closeTimer = null;
    /**
     * Starts empty so isEmpty() works when the JSON has no link.
     */
    private String linkUrl = "";

    /**
     * Hides the close button and restarts the countdown; cancelling any earlier timer keeps it
     * from showing the button early. CLOSE_DELAY_SECONDS times 1000 gives the duration in
     * milliseconds, with one-second ticks that do nothing.
     */
    private void startCloseTimer() {
        closeButton.setVisibility(View.GONE);

        if (closeTimer != null) closeTimer.cancel();

        closeTimer = new CountDownTimer(AdHelper.CLOSE_DELAY_SECONDS * 1000, 1000L) {
            public void onTick(long millisUntilFinished) { }

            public void onFinish() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == Ids.close) {
            finish();
            // Called right after finish so it sets the exit animation, with the same resource for
            // both directions.
            overridePendingTransition(TransitionRes.close, TransitionRes.close);
            // setPackage limits delivery to receivers in this app, and the extra tells
            // InterstitialReceiver the screen was closed.
            sendBroadcast(new Intent(AdHelper.ACTION).setPackage(getPackageName())
                    .setAction(AdHelper.ACTION).putExtra("interstitial_close", true));
        } else if (id == Ids.action) {
            // Reached only once onCreate has shown the action button, so adType is set and linkUrl
            // is non-empty.
            if (adType == TargetType.APP) {
                AdHelper.openApp(this, linkUrl);
            } else if (adType == TargetType.SITE || adType == TargetType.SITE_APP) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.interstitial);

        // Закрыть
        closeButton = findViewById(Ids.close);
        logoView = findViewById(Ids.logo);
        titleView = findViewById(Ids.title);
        descriptionView = findViewById(Ids.description);
        actionContainer = findViewById(Ids.action);
        actionText = findViewById(Ids.actionText);

        Intent intent = getIntent();

        // The "screenOn" extra keeps the display awake while the ad is up.
        if (intent.getBooleanExtra("screenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Set before the payload is read, so a missing or malformed payload still lets the user
        // close the screen.
        closeButton.setOnClickListener(this);

        startCloseTimer();

        try {
            // Any exception in this block skips every later step of the payload.
            JSONObject interstitial = new JSONObject(intent.getStringExtra("interstitial"));

            int actionTextId = -1;
            // Locale.ROOT makes the upper-casing independent of the device language before
            // comparing with TargetType.
            String type = interstitial.has("type") ? interstitial.getString("type").toUpperCase(Locale.ROOT) : "";

            if (type.equals(TargetType.APP.toString())) {
                adType = TargetType.APP;
                actionTextId = Strings.actionApp;
            } else if (type.equals(TargetType.SITE.toString())) {
                adType = TargetType.SITE;
                actionTextId = Strings.actionSite;
            } else if (type.equals(TargetType.SITE_APP.toString())) {
                adType = TargetType.SITE_APP;
                actionTextId = Strings.actionSiteApp;
            }

            if (interstitial.has("logo")) {
                Picasso.with(this).load(interstitial.getString("logo"))
                        .placeholder(Drawables.logoPlaceholder).into(logoView);
            }

            if (interstitial.has("title")) titleView.setText(interstitial.getString("title"));
            if (interstitial.has("description")) descriptionView.setText(interstitial.getString("description"));
            if (interstitial.has("link")) linkUrl = interstitial.getString("link");

            // Hidden first, then shown only when both a known type and a link exist; a "site" type
            // with no link stays hidden. An exception before this line leaves the layout's own
            // visibility and no click listener.
            actionContainer.setVisibility(View.GONE);

            if (adType != null && !linkUrl.isEmpty()) {
                actionText.setText(actionTextId);
                actionContainer.setVisibility(View.VISIBLE);
                actionContainer.setOnClickListener(this);
            }

        } catch (Exception ignored) { }
    }

    @Override
    public void onBackPressed() {}
}
