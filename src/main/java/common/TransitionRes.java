/*
 * Animation resource ids for the interstitial screen, kept in reassignable static fields.
 */
package common;

import com.torleza.send.R;

/**
 * Transitions of the house interstitial screen.
 */
public abstract class TransitionRes {
    public static int close = R.anim.close;
    public static int animation = R.anim.animation;
}
