/*
 * Robolectric tests of SubscriptionUtils.getSubscriptionList. It turns the active SubscriptionInfo
 * entries of the shadowed SubscriptionManager into SimSubscription values, keeping their order,
 * and gives an empty list when the manager has none.
 */
package com.yandex.metrica.impl.ob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric shadows this manager, so shadowOf can set what it reports to the code under
     * test.
     */
    private final SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);

    @Test
    public void listsEachActiveSubscriptionInTheManagersOrder() {
        shadowOf(manager).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("250").setMnc("01").setDataRoaming(1)
                        .setCarrierName("North").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("310").setMnc("260").setDataRoaming(0)
                        .buildSubscriptionInfo());

        List<SimSubscription> list = SubscriptionUtils.getSubscriptionList(context);
        assertEquals(2, list.size());
        assertEquals(Integer.valueOf(250), list.get(0).mcc);
        // MCC and MNC strings come back as Integers: "01" becomes 1 and loses its leading zero,
        // while "260" stays 260.
        assertEquals(Integer.valueOf(1), list.get(0).mnc);
        // Data roaming 1 maps to true and 0 maps to false; a carrier name that was never set stays
        // null.
        assertTrue(list.get(0).dataRoaming);
        assertEquals("North", list.get(0).carrierName);
        assertEquals(Integer.valueOf(310), list.get(1).mcc);
        assertEquals(Integer.valueOf(260), list.get(1).mnc);
        assertFalse(list.get(1).dataRoaming);
        assertNull(list.get(1).carrierName);
    }

    @Test
    public void noSubscriptionsGiveAnEmptyList() {
        // A null list from the manager must still yield an empty list, never null.
        shadowOf(manager).setActiveSubscriptionInfoList(null);
        assertTrue(SubscriptionUtils.getSubscriptionList(context).isEmpty());
    }
}
