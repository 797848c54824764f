package com.lib.base.manager;

/**
 * Holds the app status a page sets before its base onCreate runs (1 = started normally).
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private int mAppStatus;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}
