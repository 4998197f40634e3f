/*
 * Reads the device's active SIM subscriptions from the telephony subscription system service and
 * turns each into a SimSubscription with country code, network code, data-roaming flag and carrier
 * name. The one static method gets the list through ServiceHelper, picks where the codes come from
 * by SDK level, and returns an empty list when no list comes back.
 */
package com.yandex.metrica.impl.ob;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
@DoNotInline
public final class SubscriptionUtils {

    public static final SubscriptionUtils INSTANCE = new SubscriptionUtils();

    private SubscriptionUtils() {}

    public static final List<SimSubscription> getSubscriptionList(Context context) {
        // A null result here leads to the empty list below rather than an exception.
        List<SubscriptionInfo> list = ServiceHelper.getService(subscriptionManager -> subscriptionManager.getActiveSubscriptionInfoList(), context, "telephony_subscription_service", "getting active subcription info list", "SubscriptionManager");
        List<SimSubscription> subscriptionInfoList;
        if (list != null) {
            List<SimSubscription> simSubscription =
                new ArrayList<SimSubscription>(CollectionUtils.COLLECTIONS.capacityFor(list, 10));

            for (SubscriptionInfo info : list) {
                final Integer mcc;
                // On Q and later the codes come from SubscriptionInfoCompat; below Q they come
                // from the integer getters.
                if (ServiceHelper.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    mcc = SubscriptionInfoCompat.getMcc(info);
                } else {
                    mcc = info.getMcc();
                }

                final Integer mnc;
                if (ServiceHelper.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    mnc = SubscriptionInfoCompat.getMnc(info);
                } else {
                    mnc = info.getMnc();
                }
                
                CharSequence carrierNameSeq = info.getCarrierName();
                // The carrier name may be null, so the String stays null instead of calling
                // toString on it.
                String carrierName = carrierNameSeq != null ? carrierNameSeq.toString() : null;

                // Roaming is true only when getDataRoaming equals DATA_ROAMING_ENABLE; any other
                // value gives false.
                simSubscription.add(new SimSubscription(
                    mcc,
                    mnc,
                    info.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE,
                    carrierName)
                );
            }

            subscriptionInfoList = simSubscription;
        } else {
            subscriptionInfoList = CollectionUtils.COLLECTIONS.emptyList();
        }

        return subscriptionInfoList;
    }
}
