// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package adcore;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
