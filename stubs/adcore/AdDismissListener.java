// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package adcore;

public abstract class AdDismissListener {
    public void onAdDismissed() {}
}
