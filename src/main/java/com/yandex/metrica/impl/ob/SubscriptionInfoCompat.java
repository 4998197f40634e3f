/*
 * Turns a subscription's string network codes into Integers, null when the string is null.
 */
package com.yandex.metrica.impl.ob;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.SubscriptionInfo;

/**
 * From Q on the int getters are deprecated: mcc and mnc are read from their string forms.
 */
@TargetApi(Build.VERSION_CODES.Q)
public final class SubscriptionInfoCompat {

    private SubscriptionInfoCompat() {}

    public static Integer getMcc(SubscriptionInfo info) {
        return toInteger(info.getMccString());
    }

    public static Integer getMnc(SubscriptionInfo info) {
        return toInteger(info.getMncString());
    }

    private static Integer toInteger(String value) {
        // Integer.valueOf drops leading zeros, so "01" gives 1, and it throws
        // NumberFormatException on a non-numeric string.
        return value == null ? null : Integer.valueOf(value);
    }
}
