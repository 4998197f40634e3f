/*
 * Forwards the close broadcast from Interstitial to one static CloseListener shared by every
 * receiver instance, so the listener set last receives each call.
 */
package com.network.ads;

import common.AdHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InterstitialReceiver extends BroadcastReceiver {
    private static CloseListener listener = null;

    public interface CloseListener {
        void onClose(boolean interstitialClosed);
    }

    public static void setListener(CloseListener listener) {
        InterstitialReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and nothing happens while no listener is set; a missing extra
        // reads as false.
        if(intent.getAction().equals(AdHelper.ACTION) && listener != null) {
            listener.onClose(intent.getBooleanExtra("interstitial_close", false));
        }
    }
}
