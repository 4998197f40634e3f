/*
 * Robolectric tests of what the splash hands to Category: the "setting" extra, which is an array
 * of two five-value rows, and the "custom" JSON string. With settings from
 * AppRun.launchWithSettings, both come from those settings; without usable settings, Category gets
 * default rows and no custom at all.
 */
package com.torleza.send;

import static org.junit.Assert.*;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.LaunchHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashPassesTheSettingsOnToCategory() throws Exception {
        // Set to 10 first, so the 5 checked at the end can only have come from this launch.
        LaunchHelper.configTime = 10;
        Intent intent = AppRun.launchWithSettings();

        assertEquals(Category.class.getName(), intent.getComponent().getClassName());
        Object[] setting = (Object[]) intent.getSerializableExtra("setting");
        assertArrayEquals(new Object[]{true, 2, 3, 2, 3}, (Object[]) setting[0]);
        assertArrayEquals(new Object[]{true, 3, 2, 3, 2}, (Object[]) setting[1]);
        JSONObject custom = new JSONObject(intent.getStringExtra("custom"));
        assertEquals(2, custom.getJSONObject("banner").getJSONArray("banners").length());
        assertTrue(custom.getJSONObject("interstitial").getBoolean("loop"));
        assertEquals(5, LaunchHelper.configTime);
    }

    @Test
    public void withoutUsableSettingsCategoryOpensWithTheDefaults() throws Exception {
        SplashScreen splash = AppRun.launch();
        assertDefaults(AppRun.nextStarted(splash));
        assertTrue(splash.isFinishing());

        // Settings whose only key is another one, and text that is not JSON, must both fall back
        // just as having no settings does.
        for (String settings : new String[]{"{\"org.other.app\": {}}", "not json"}) {
            assertDefaults(AppRun.launchWith(settings));
        }
    }

    private static void assertDefaults(Intent intent) {
        assertEquals(Category.class.getName(), intent.getComponent().getClassName());
        Object[] setting = (Object[]) intent.getSerializableExtra("setting");
        assertEquals(2, setting.length);
        for (Object row : setting) {
            // The two rows are equal only in the defaults; the settings from launchWithSettings
            // make them differ.
            assertArrayEquals(new Object[]{true, 2, 2, 2, 3}, (Object[]) row);
        }
        assertNull(intent.getStringExtra("custom"));
    }
}
