/*
 * Robolectric tests of the Item screen. Each test reaches it as a user would: from the splash that
 * AppRun.launch returns, on to a Category, then a click on a category card. Item is then built
 * from the intent Category started, set up, and passed to AppRun.waitForRows. The tests check the
 * listed rows, copy and share on a row, and that a ready interstitial holds the share chooser back
 * until the main looper is idled. They also check what pressing back releases on both Item and
 * Category.
 */
package com.torleza.send;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.LaunchHelper;
import util.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {

    // Opens the category at position from a freshly launched app and waits for its items.
    private static Item openItem(int position) {
        Category category = AppRun.category(AppRun.nextStarted(AppRun.launch()));
        AppRun.click(category, position, ViewIds.categoryCard);
        Item item = Robolectric.buildActivity(Item.class, AppRun.nextStarted(category)).setup().get();
        AppRun.waitForRows(item);
        return item;
    }

    @Test
    public void listsOnlyThatCategorysItemsUnderItsTitle() {
        // Card 1 is the category titled Thanks, with exactly two rows in this order.
        Item item = openItem(1);
        assertEquals("Thanks", AppRun.text(item.getWindow().getDecorView(), ViewIds.titleText));
        assertEquals(2, ((ListView) item.findViewById(ViewIds.listView)).getAdapter().getCount());
        assertEquals("Thank you so much for your help!", AppRun.text(AppRun.row(item, 0), ViewIds.nameText));
        assertEquals("Many thanks, I really appreciate it.", AppRun.text(AppRun.row(item, 1), ViewIds.nameText));
    }

    @Test
    public void copyPutsTheItemOnTheClipboard() {
        Item item = openItem(0);
        // Copies row 1 of category 0, so the first item of the clip must hold that row's text.
        AppRun.click(item, 1, ViewIds.copyButton);
        ClipboardManager clipboard = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Good morning, have a great day!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensAChooserForThePlainText() {
        Item item = openItem(2);
        // Nothing is idled before the click, so the click alone must start the chooser.
        AppRun.click(item, 0, ViewIds.shareButton);
        assertShareChooser(shadowOf(item).getNextStartedActivity(), "Sleep well and sweet dreams.");
    }

    @Test
    public void aReadyInterstitialShowsBeforeTheChooser() {
        Item item = openItem(2);
        // Idling for configTime first lets the posted ad-load callbacks run, so the interstitial
        // is ready when the button is clicked.
        AppRun.idleFor(LaunchHelper.configTime);
        AppRun.click(item, 1, ViewIds.shareButton);
        assertNull(shadowOf(item).getNextStartedActivity());
        // The interstitial stubs report dismissal in a task posted to the main looper, so the
        // chooser may appear only after this idle.
        AppRun.idle();
        assertShareChooser(shadowOf(item).getNextStartedActivity(), "Good night, see you tomorrow.");
    }

    /**
     * Intent.createChooser keeps the wrapped send intent in EXTRA_INTENT and the title in
     * EXTRA_TITLE.
     */
    private static void assertShareChooser(Intent chooser, String text) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backReleasesAdsLoaderAndDatabaseAndFinishes() {
        // These are the same steps as openItem(0), written inline because the Category is checked
        // too.
        Category category = AppRun.category(AppRun.nextStarted(AppRun.launch()));
        AppRun.click(category, 0, ViewIds.categoryCard);
        Item item = Robolectric.buildActivity(Item.class, AppRun.nextStarted(category)).setup().get();
        AppRun.waitForRows(item);

        // Item, the screen on top, goes first and Category beneath it goes second. Each must hold
        // an ad before back is pressed. After back it must be finishing, with its loader gone
        // (getLoader gives null for an unknown id), its list emptied and its ads removed.
        for (android.app.Activity screen : new android.app.Activity[]{item, category}) {
            assertTrue(((LinearLayout) screen.findViewById(ViewIds.adContainer)).getChildCount() > 0);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertNull(screen.getLoaderManager().getLoader(screen == item ? LaunchHelper.itemLoaderId : LaunchHelper.categoryLoaderId));
            assertEquals(0, ((ListView) screen.findViewById(ViewIds.listView)).getAdapter().getCount());
            assertEquals(0, ((LinearLayout) screen.findViewById(ViewIds.adContainer)).getChildCount());
        }
    }
}
