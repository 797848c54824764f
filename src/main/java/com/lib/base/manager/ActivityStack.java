package com.lib.base.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, oldest first. The framework's base activity adds itself on create and removes itself on destroy.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void add(Activity activity) {
        addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void remove(Activity activity) {
        removeActivity(activity);
    }

    public Activity currentActivity() {
        synchronized (mActivities) {
            return mActivities.isEmpty() ? null : mActivities.lastElement();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    public void finishActivity(Activity activity) {
        mActivities.remove(activity);
        activity.finish();
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finishActivity(activity);
        }
    }

    public void finishAll() {
        finishAllActivity();
    }
}
