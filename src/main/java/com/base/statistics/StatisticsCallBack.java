package com.base.statistics;

/**
 * Receives each collected statistics event: its key and its JSON data.
 */
public interface StatisticsCallBack {

    void statisticsData(String key, String data);
}
