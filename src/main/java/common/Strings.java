/*
 * String resource ids; the tests read them as "Install", "Open site" and "Open" for APP, site and
 * SITE_APP.
 */
package common;

import com.torleza.send.R;

/**
 * Action button texts of the house interstitial, one per target type.
 */
public abstract class Strings {
    public static int actionApp = R.string.action_app;
    public static int actionSite = R.string.action_site;
    public static int actionSiteApp = R.string.action_site_app;
}
