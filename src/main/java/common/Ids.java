/*
 * View ids looked up in the interstitial layout; the interstitial tests find the close button,
 * texts and action button through them.
 */
package common;

import com.torleza.send.R;

/**
 * View ids of the house interstitial layout.
 */
public abstract class Ids {
    public static int close = R.id.close;
    public static int logo = R.id.logo;
    public static int title = R.id.title;
    public static int description = R.id.description;
    public static int action = R.id.action;
    public static int actionText = R.id.action_text;
}
