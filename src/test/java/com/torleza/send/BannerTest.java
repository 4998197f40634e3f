/*
 * Checks the Category screen's banner slot and also AdRotator directly. A network banner must fill
 * the slot, and served custom banners must alternate with network banners on a timer that pause
 * holds. An inactive banner config must be ignored, each network type must build its own view, and
 * destroy must detach every loaded view. Rotations are advanced by idling the main looper for
 * fixed numbers of seconds.
 */
package com.torleza.send;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.my.target.ads.MyTargetView;
import com.network.ads.AdRotator;
import com.yandex.mobile.ads.banner.BannerAdView;

import common.AdHelper;
import common.Dimens;
import common.Drawables;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import util.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void networkBannerLoadsAndShowsTheContainer() {
        // This test starts no config server, yet the slot still ends up showing the Yandex banner
        // view.
        Category category = AppRun.category(AppRun.nextStarted(AppRun.launch()));
        LinearLayout container = category.findViewById(ViewIds.adContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof BannerAdView);
    }

    /**
     * At xhdpi a dp is two pixels, which lets assertCustomBanner tell pixel text sizes apart from
     * sizes scaled a second time.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void customAndNetworkBannersTakeTurnsAndPauseHoldsThem() throws Exception {
        ActivityController<Category> screen = Robolectric.buildActivity(Category.class, AppRun.launchWithSettings()).setup();
        Category category = screen.get();
        AppRun.grantStorage(category);
        LinearLayout container = category.findViewById(ViewIds.adContainer);
        // With settings served, the slot stays hidden until the custom banner's
        // BANNER_DELAY_SECONDS pass.
        assertEquals(View.GONE, container.getVisibility());

        AppRun.idleFor(AdHelper.BANNER_DELAY_SECONDS);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertCustomBanner(container, "Word Games", "Puzzles for every day");
        container.performClick();
        // The first custom banner's click opens its store listing through the market scheme.
        assertEquals("market://details?id=com.example.wordgames", shadowOf(category).getNextStartedActivity().getDataString());

        // Ten seconds later the rotation has moved on to the network banner.
        AppRun.idleFor(10);
        assertTrue(container.getChildAt(0) instanceof BannerAdView);

        screen.pause();
        // While the screen is paused, thirty seconds pass without the slot changing.
        AppRun.idleFor(30);
        assertTrue(container.getChildAt(0) instanceof BannerAdView);
        screen.resume();
        // Ten seconds plus the banner delay after resume, the rotation reaches the second custom
        // banner, which links to a site instead of an app.
        AppRun.idleFor(10 + AdHelper.BANNER_DELAY_SECONDS);
        assertCustomBanner(container, "Daily Quotes", "A new quote every morning");
        container.performClick();
        Intent site = shadowOf(category).getNextStartedActivity();
        // A site banner opens its link directly as a view intent.
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://quotes.example.org", site.getDataString());
    }

    @Test
    public void aBannerConfigThatIsNotActiveIsDropped() throws Exception {
        // Inserting "active": false before the "refresh" key marks the banner config inactive, so
        // only the network banner is left.
        String settings = new String(Files.readAllBytes(Paths.get("stubs", "settings.json")), "UTF-8")
                .replace("\"refresh\"", "\"active\": false, \"refresh\"");
        Category category = AppRun.category(AppRun.launchWith(settings));
        AppRun.idleFor(AdHelper.BANNER_DELAY_SECONDS);
        assertTrue(((LinearLayout) category.findViewById(ViewIds.adContainer)).getChildAt(0) instanceof BannerAdView);
    }

    private static void assertCustomBanner(LinearLayout container, String title, String description) {
        // The custom banner is a RelativeLayout whose children are, in order, the logo, the title
        // and the description.
        RelativeLayout banner = (RelativeLayout) container.getChildAt(0);
        ImageView logo = (ImageView) banner.getChildAt(0);
        assertEquals(Drawables.bannerLogoPlaceholder, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(title, ((TextView) banner.getChildAt(1)).getText().toString());
        assertEquals(description, ((TextView) banner.getChildAt(2)).getText().toString());
        // The sizes are pixels, so the text is not scaled a second time.
        Resources res = container.getResources();
        // At xhdpi a second scaling would double the size, far beyond the 0.5 px tolerance, which
        // covers only the int cast.
        assertEquals((int) res.getDimension(Dimens.titleTextSize), ((TextView) banner.getChildAt(1)).getTextSize(), 0.5f);
        assertEquals((int) res.getDimension(Dimens.descriptionTextSize), ((TextView) banner.getChildAt(2)).getTextSize(), 0.5f);
    }

    @Test
    public void eachNetworkTypeLoadsItsOwnBannerView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Parameters per type, in order: an ad unit string for types 1 and 2, none for 3, and the
        // number 7 for 4.
        Object[][] params = {{"unit"}, {"unit"}, {}, {7}};
        // Type n must produce views[n - 1]: 1 a Google AdView, 2 a Yandex BannerAdView, 3 an
        // AppLovinAdView, 4 a MyTargetView.
        Class<?>[] views = {AdView.class, BannerAdView.class, AppLovinAdView.class, MyTargetView.class};
        for (int type = 1; type <= 4; type++) {
            LinearLayout container = new LinearLayout(activity);
            // Width -1 is MATCH_PARENT, and the height is 50 px.
            container.setLayoutParams(new LinearLayout.LayoutParams(-1, 50));
            AdRotator rotator = new AdRotator(activity, container);
            int[] loaded = {0};
            rotator.setListener(new AdRotator.AdListener() {
                @Override public void onAdLoaded(int network) { loaded[0] = network; }
                @Override public void onAdFailed(int network, String error) {}
            });
            rotator.loadAd(type, params[type - 1]);
            // The view and the callback are checked only after showNext and an idle, which lets
            // the asynchronous load report.
            rotator.showNext();
            AppRun.idle();
            assertTrue(views[type - 1].isInstance(container.getChildAt(0)));
            // MyTarget's load callback reports nothing.
            assertEquals(type == 4 ? 0 : type, loaded[0]);
        }
    }

    @Test
    public void destroyReleasesTheViewOfEveryNetworkLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, 50));
        AdRotator rotator = new AdRotator(activity, container);
        // Each view is taken right after its own load, while it is still the container's first
        // child.
        rotator.loadAd(2, "unit");
        BannerAdView yandex = (BannerAdView) container.getChildAt(0);
        rotator.loadAd(3);
        AppLovinAdView appLovin = (AppLovinAdView) container.getChildAt(0);
        rotator.destroy();
        // A view still reporting to the rotator would throw here, as its slots are gone.
        yandex.loadAd(null);
        // Idling runs any callbacks that these late loads post.
        appLovin.loadNextAd();
        AppRun.idle();
    }
}
