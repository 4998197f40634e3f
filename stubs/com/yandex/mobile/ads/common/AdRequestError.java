// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private final int code;

    public AdRequestError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
