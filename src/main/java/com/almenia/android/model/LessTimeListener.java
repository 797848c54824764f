package com.almenia.android.model;

/**
 * Renewal-offer countdown tick for one device.
 */
public interface LessTimeListener {
    void time(long time, boolean UnlimitTime, long SaleId);
}
