/*
 * The interstitial layout's resource id, kept in a reassignable static field.
 */
package common;

import com.torleza.send.R;

/**
 * Layouts of the house ads.
 */
public abstract class Layouts {
    public static int interstitial = R.layout.interstitial;
}
