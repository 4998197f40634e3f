/*
 * Covers interstitials. With served settings, a house screen and a network ad take turns before
 * Item opens. The house screen words its action button and picks its target by ad type, holds back
 * close and back press for CLOSE_DELAY_SECONDS, and keeps the screen on. Other checks cover the
 * fallback to the store web page, a malformed payload, and InterstitialAdController.release
 * silencing pending loads.
 */
package com.torleza.send;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.network.ads.Interstitial;
import com.network.ads.InterstitialAdController;

import common.AdHelper;
import common.Ids;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.LaunchHelper;
import util.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void houseAndNetworkInterstitialsTakeTurnsAndEachCloseOpensTheItemScreen() throws Exception {
        Category category = AppRun.category(AppRun.launchWithSettings());
        // Both the config time and the reload delay must pass before the first interstitial is
        // ready.
        AppRun.idleFor(LaunchHelper.configTime + AdHelper.reloadDelaySeconds);

        AppRun.click(category, 0, ViewIds.categoryCard);
        Intent shown = shadowOf(category).getNextStartedActivity();
        assertEquals(Interstitial.class.getName(), shown.getComponent().getClassName());
        // The house ad travels to its screen as a JSON string in the extra named interstitial.
        assertEquals("Word Games", new JSONObject(shown.getStringExtra("interstitial")).getString("title"));
        Interstitial screen = Robolectric.buildActivity(Interstitial.class, shown).setup().get();
        // Close becomes visible only once CLOSE_DELAY_SECONDS have passed, so it is pressed after
        // that.
        AppRun.idleFor(AdHelper.CLOSE_DELAY_SECONDS);
        screen.findViewById(Ids.close).performClick();
        assertTrue(screen.isFinishing());
        // Idling lets Category react to the closed screen and start Item for the tapped row.
        AppRun.idle();
        assertEquals("Greetings", shadowOf(category).getNextStartedActivity().getStringExtra("title"));

        // The next turn goes to the network interstitial of setting group 1.
        AppRun.idleFor(LaunchHelper.configTime);
        AppRun.click(category, 1, ViewIds.categoryCard);
        // Unlike the house turn, this click starts nothing at once; Item comes only after an idle.
        assertNull(shadowOf(category).getNextStartedActivity());
        AppRun.idle();
        assertEquals("Thanks", shadowOf(category).getNextStartedActivity().getStringExtra("title"));
    }

    private static Interstitial open(String type, String link) throws Exception {
        JSONObject ad = new JSONObject().put("title", "Word Games").put("description", "Puzzles").put("type", type).put("link", link);
        // screenOn makes the screen set FLAG_KEEP_SCREEN_ON, which the type test checks.
        Intent intent = new Intent().putExtra("interstitial", ad.toString()).putExtra("screenOn", true);
        return Robolectric.buildActivity(Interstitial.class, intent).setup().get();
    }

    @Test
    public void houseScreenWordsItsActionByTypeAndShowsCloseAfterTheDelay() throws Exception {
        // Each case holds the type, the expected button text and the URI the button opens; the
        // lower-case "site" shows the type is also accepted in lower case.
        String[][] cases = {{"APP", "Install", "market://details?id=com.example.wordgames"},
                {"site", "Open site", "https://example.org"}, {"SITE_APP", "Open", "https://example.org"}};
        for (String[] c : cases) {
            // An APP link is a package id that becomes a market URI, while site links are passed
            // through as they are.
            Interstitial screen = open(c[0], c[2].startsWith("market") ? "com.example.wordgames" : c[2]);
            assertEquals("Word Games", AppRun.text(screen.getWindow().getDecorView(), Ids.title));
            assertEquals("Puzzles", AppRun.text(screen.getWindow().getDecorView(), Ids.description));
            assertEquals(c[1], AppRun.text(screen.getWindow().getDecorView(), Ids.actionText));
            screen.findViewById(Ids.action).performClick();
            assertEquals(c[2], shadowOf(screen).getNextStartedActivity().getDataString());
        }

        Interstitial screen = open("APP", "com.example.wordgames");
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View close = screen.findViewById(Ids.close);
        assertEquals(View.GONE, close.getVisibility());
        // Back is ignored while close is still hidden.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // One second short of the delay, close is still gone; the last second shows it.
        AppRun.idleFor(AdHelper.CLOSE_DELAY_SECONDS - 1);
        assertEquals(View.GONE, close.getVisibility());
        AppRun.idleFor(1);
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void withoutAStoreAppTheStoreWebPageOpens() throws Exception {
        String web = "https://play.google.com/store/apps/details?id=com.example.wordgames";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves to an activity, and checkActivities makes startActivity throw
        // ActivityNotFoundException for the market intent, which drives the store-page fallback.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Interstitial screen = open("APP", "com.example.wordgames");
        screen.findViewById(Ids.action).performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBrokenPayloadStillLetsTheScreenClose() {
        // "{" cannot be parsed, yet the screen must still offer close after the delay.
        Interstitial screen = Robolectric.buildActivity(Interstitial.class, new Intent().putExtra("interstitial", "{")).setup().get();
        AppRun.idleFor(AdHelper.CLOSE_DELAY_SECONDS);
        View close = screen.findViewById(Ids.close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void releaseDropsTheCallbacksOfLoadsStillPending() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InterstitialAdController[] controllers = {new InterstitialAdController(activity), new InterstitialAdController(activity)};
        // One controller holds a single network and the other holds two, each added with the
        // parameters its type takes.
        controllers[0].addNetwork(1, "unit");
        controllers[1].addNetwork(4, 7);
        controllers[1].addNetwork(2, "unit");
        for (InterstitialAdController controller : controllers) {
            controller.loadNext();
            // Release comes straight after loadNext, before any load can report back.
            controller.release();
        }
        // A late callback would throw here, as the candidates it marks are gone.
        AppRun.idle();
    }
}
