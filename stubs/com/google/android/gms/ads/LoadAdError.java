// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members the app calls.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
