/*
 * Drawable resource ids; the banner test expects the custom banner's logo to be created from
 * bannerLogoPlaceholder.
 */
package common;

import com.torleza.send.R;

/**
 * Placeholders and background of the house ads.
 */
public abstract class Drawables {
    public static int bannerLogoPlaceholder = R.drawable.banner_logo_placeholder;
    public static int bannerBackground = R.drawable.banner_background;
    public static int logoPlaceholder = R.drawable.logo_placeholder;
}
