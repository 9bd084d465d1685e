/*
 * Tracks live activities in a list ordered by when each was last resumed. Creation appends an
 * activity, resuming moves it to the end and destruction removes it, so getTopActivity reads the
 * last entry. The callbacks are registered in onCreate, so a subclass must call super.onCreate for
 * any tracking to happen.
 */
package com.pelbelia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps the started activities in order, so the one in front can be found.
 */
public class BaseApplication extends Application {

    private final LinkedList<Activity> activities = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity that has been created but not yet resumed already sits at the end,
                // so it counts as the top.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity moves to the end, which is the top.
                activities.remove(activity);
                // Removing before adding keeps each activity in the list once.
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public Activity getTopActivity() {
        // A paused or stopped activity can still be returned, since those callbacks leave the list
        // as it is.
        return activities.isEmpty() ? null : activities.getLast();
    }
}
