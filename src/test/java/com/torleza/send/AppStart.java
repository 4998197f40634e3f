/*
 * Follows a served-settings launch through AppRun to Category. It then reads the title view and
 * each list row's name and count texts, and writes them to standard output as "  name (count)"
 * lines beneath the title.
 */
package com.torleza.send;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.ViewIds;

/**
 * The README's start command, not a test: launches SplashScreen while the stubs/ config server
 * serves the settings, follows the app to Category and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Category category = AppRun.category(AppRun.launchWithSettings());
        System.out.println(((TextView) category.findViewById(ViewIds.titleText)).getText());
        ListView list = category.findViewById(ViewIds.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // row rebuilds the view for each read, so every row is built twice.
            System.out.println("  " + AppRun.text(AppRun.row(category, i), ViewIds.nameText)
                    + " (" + AppRun.text(AppRun.row(category, i), ViewIds.countText) + ")");
        }
    }
}
