/*
 * Dimension resource ids for the custom banner's offsets, logo size and text sizes; the banner
 * test reads the text sizes as pixels.
 */
package common;

import com.torleza.send.R;

/**
 * Sizes of the custom banner.
 */
public abstract class Dimens {
    public static int sideOffset = R.dimen.side_offset;
    public static int topOffset = R.dimen.top_offset;
    public static int logoSize = R.dimen.logo_size;
    public static int titleTopOffset = R.dimen.title_top_offset;
    public static int titleTextSize = R.dimen.title_text_size;
    public static int descriptionTextSize = R.dimen.description_text_size;
}
