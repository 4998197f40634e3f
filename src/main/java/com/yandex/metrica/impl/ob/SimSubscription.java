/*
 * Immutable holder whose fields are set once in the constructor; the codes are boxed Integers so
 * an unreadable code can stay null.
 */
package com.yandex.metrica.impl.ob;

/**
 * One active SIM subscription; mcc, mnc and carrierName may be null.
 */
public final class SimSubscription {
    public final Integer mcc;
    public final Integer mnc;
    public final boolean dataRoaming;
    public final String carrierName;

    public SimSubscription(Integer mcc, Integer mnc, boolean dataRoaming, String carrierName) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.dataRoaming = dataRoaming;
        this.carrierName = carrierName;
    }
}
