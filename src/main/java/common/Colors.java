/*
 * Colour resource ids in non-final static fields, so they can be reassigned.
 */
package common;

import com.torleza.send.R;

/**
 * Text colours of the custom banner.
 */
public abstract class Colors {
    public static int titleColor = R.color.title_color;
    public static int descriptionColor = R.color.description_color;
}
