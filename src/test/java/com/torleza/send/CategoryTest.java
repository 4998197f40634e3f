/*
 * Exercises the Category screen from several sides. Its storage permission request gates the
 * category loader, and its rows show each category with its item count. A tap starts Item with the
 * launch extras passed on, after an interstitial when one is ready, and a malformed custom config
 * does not block this. AssetDatabaseHelper must answer a failed query with null.
 */
package com.torleza.send;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import util.AssetDatabaseHelper;
import util.LaunchHelper;
import util.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void listsEveryCategoryWithItsCountOnceStorageIsGranted() {
        // The screen is built here instead of through AppRun.category, so the test controls the
        // permission answer.
        Category category = Robolectric.buildActivity(Category.class, AppRun.nextStarted(AppRun.launch())).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(category).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        category.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial creates no loader, so no rows load.
        assertNull(category.getLoaderManager().getLoader(LaunchHelper.categoryLoaderId));

        AppRun.grantStorage(category);
        AppRun.idleFor(1);
        View screen = category.getWindow().getDecorView();
        assertEquals("Categories", AppRun.text(screen, ViewIds.titleText));
        Typeface font = ((TextView) screen.findViewById(ViewIds.titleText)).getTypeface();
        assertEquals("Roboto.ttf", shadowOf(font).getFontDescription().getFamilyName());
        assertEquals(View.GONE, category.findViewById(ViewIds.progressBar).getVisibility());
        // Every category is listed even when it is empty, as Birthday with "Items: 0" shows.
        String[][] rows = {{"Greetings", "Items: 3"}, {"Thanks", "Items: 2"}, {"Good night", "Items: 3"}, {"Birthday", "Items: 0"}};
        assertEquals(rows.length, ((ListView) category.findViewById(ViewIds.listView)).getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], AppRun.text(AppRun.row(category, i), ViewIds.nameText));
            assertEquals(rows[i][1], AppRun.text(AppRun.row(category, i), ViewIds.countText));
        }
    }

    @Test
    public void tappingACategoryOpensItsItemScreen() throws Exception {
        Intent launch = AppRun.launchWithSettings();
        Category category = AppRun.category(launch);

        // Row 1 is Thanks, whose id extra is 2, so the id is not the row position.
        AppRun.click(category, 1, ViewIds.categoryCard);
        Intent item = shadowOf(category).getNextStartedActivity();
        assertEquals(Item.class.getName(), item.getComponent().getClassName());
        assertEquals("Thanks", item.getStringExtra("title"));
        assertEquals(2, item.getIntExtra("id", 0));
        // assertSame requires the very settings object from the launch intent to be forwarded; the
        // custom string only needs to be equal.
        assertSame(launch.getSerializableExtra("setting"), item.getSerializableExtra("setting"));
        assertEquals(launch.getStringExtra("custom"), item.getStringExtra("custom"));
    }

    @Test
    public void aReadyInterstitialShowsBeforeTheItemScreenOpens() {
        Category category = AppRun.category(AppRun.nextStarted(AppRun.launch()));
        // Waiting configTime before the tap lets an interstitial become ready.
        AppRun.idleFor(LaunchHelper.configTime);

        AppRun.click(category, 0, ViewIds.categoryCard);
        // The click starts nothing at once; Item appears only after the looper runs the work that
        // the ad path posts.
        assertNull(shadowOf(category).getNextStartedActivity());
        AppRun.idle();
        assertEquals("Greetings", shadowOf(category).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void aBrokenCustomConfigStillOpensTheItemScreen() {
        // "{" is malformed JSON for the custom config, yet the tap must still go straight to Item.
        Category category = AppRun.category(AppRun.nextStarted(AppRun.launch()).putExtra("custom", "{"));
        AppRun.click(category, 0, ViewIds.categoryCard);
        assertEquals("Greetings", shadowOf(category).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void aFailedQueryGivesNoCursorRatherThanTheLastOne() {
        AssetDatabaseHelper database = new AssetDatabaseHelper(RuntimeEnvironment.getApplication());
        assertNotNull(database.runQuery("SELECT name FROM category"));
        // An unknown table makes runQuery return null, even right after a query that returned a
        // cursor.
        assertNull(database.runQuery("SELECT name FROM missing"));
    }
}
