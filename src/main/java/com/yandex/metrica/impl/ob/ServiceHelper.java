/*
 * Looks up a system service by name and runs a caller-supplied read on it as a
 * SubscriptionManager, turning any failure into null; it also checks the device's platform level.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

import java.util.function.Function;

public final class ServiceHelper {

    private ServiceHelper() {}

    /**
     * Hands the system service named serviceName to call and returns its result; null when the
     * service is missing or the call throws. whatFor and serviceClassName name the lookup.
     */
    public static <T> T getService(Function<SubscriptionManager, T> call, Context context, String serviceName, String whatFor, String serviceClassName) {
        Object service = context.getSystemService(serviceName);
        if (service == null) {
            return null;
        }
        try {
            // The cast sits inside the try, so a service of another type ends in null just like an
            // exception thrown by the call.
            return call.apply((SubscriptionManager) service);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
