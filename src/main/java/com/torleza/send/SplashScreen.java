/*
 * Shows the splash layout, then hands this activity to a new LaunchHelper's loadRemoteConfig.
 */
package com.torleza.send;

import util.LaunchHelper;
import util.LayoutIds;

import android.app.Activity;
import android.os.Bundle;

public class SplashScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.splashScreen);
		LaunchHelper launchHelper = new LaunchHelper();
        launchHelper.loadRemoteConfig(this);
    }
}
