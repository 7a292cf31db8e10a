package com.selvatro.sample.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens (BaseActivity adds itself on create and removes itself on destroy).
 */
public class ActivitiesManager {

    private static final ActivitiesManager INSTANCE = new ActivitiesManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently opened screen still alive, or null.
     */
    public Activity currentActivity() {
        // The last one added counts as the current screen.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so the list may change while looping without breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Needs the exact class; instances of subclasses are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
