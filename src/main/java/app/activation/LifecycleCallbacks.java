package app.activation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Session tracking: a resume after the session interval counts as an app start, every pause
 * records the stop time and the session's duration.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ActivationManager manager;

    LifecycleCallbacks(ActivationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        manager.scheduleDeviceInfo(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (manager.isSessionTimedOut()) {
            manager.checkAndStart();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        manager.recordPauseTime();
        manager.saveDuration();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
