/*
 * Test helpers that launch the app's screens under Robolectric and wait for asynchronous work by
 * running the paused main looper. A launch goes to SplashScreen first; nextStarted then takes the
 * intent it starts, and category opens that screen and grants storage. After that, row, text and
 * click read and press list rows. Launches that use the config server stop it once the splash has
 * moved on.
 */
package com.torleza.send;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import config.ConfigServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import util.StringIds;
import util.ViewIds;

/** Drives the app as Android would: from SplashScreen on, idling the main looper as it goes. */
final class AppRun {

    private AppRun() {}

    // Background work (the settings fetch, the loaders) posts back to the main looper.
    static void idleUntil(BooleanSupplier done) {
        // 500 rounds with a 20 ms sleep each give about ten seconds of waiting, plus looper time,
        // before the test fails.
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to post their results before the next
                // idle runs them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static SplashScreen launch() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    // The launch with the stubs/ config server serving the settings file.
    static Intent launchWithSettings() throws Exception {
        return launchWhileServing(ConfigServer.start(settingsUrl()));
    }

    static Intent launchWith(String settings) throws Exception {
        return launchWhileServing(ConfigServer.serve(settingsUrl(), settings.getBytes("UTF-8")));
    }

    private static String settingsUrl() {
        return RuntimeEnvironment.getApplication().getString(StringIds.dataUrl);
    }

    private static Intent launchWhileServing(HttpServer server) {
        try {
            // The finally stops the server even when the splash never starts a screen, so no
            // server outlives a failed launch.
            return nextStarted(launch());
        } finally {
            server.stop(0);
        }
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is reported
        // only once; the array carries that intent out of the lambda.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    // Opens Category, answers its storage request with a grant and waits for its rows.
    static Category category(Intent intent) {
        Category category = Robolectric.buildActivity(Category.class, intent).setup().get();
        grantStorage(category);
        return category;
    }

    static void grantStorage(Category category) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Popping this intent keeps later getNextStartedActivity calls from mistaking it for the
        // next screen.
        shadowOf(category).getNextStartedActivity(); // the permission dialog
        shadowOf(category).grantPermissions(permissions);
        // 1024 must match the request code Category asked with, which CategoryTest checks.
        category.onRequestPermissionsResult(1024, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForRows(category);
    }

    static void waitForRows(Activity activity) {
        ListView list = activity.findViewById(ViewIds.listView);
        idleUntil(() -> list.getAdapter().getCount() > 0);
    }

    static void click(Activity activity, int position, int buttonId) {
        row(activity, position).findViewById(buttonId).performClick();
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(ViewIds.listView);
        // A null convertView makes the adapter build a fresh row view instead of using the one on
        // screen, so reads and clicks go through what getView binds.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
