/*
 * Forwards application-wide activity lifecycle callbacks to the ActivityObserver registered for
 * that activity's class name. The shared singleton receives events only after it is registered
 * with the Application as its lifecycle callbacks. Observers are matched by exact fully qualified
 * class name, so one registered for a base class is not called for its subclasses. Creation events
 * are not forwarded.
 */
package cn.k3.gamesdk.push.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

public class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by the first getInstance call and shared afterwards.
     */
    private static LifecycleDispatcher instance = null;
    /**
     * Incremented on every start and decremented on every stop, so it holds the number of
     * currently started activities; starting A and B and then stopping A leaves 1.
     */
    private int startedActivityCount = 0;
    private HashMap<String, ActivityObserver> observers = null;

    private LifecycleDispatcher() {

    }

    public static LifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new LifecycleDispatcher();
        }
        return instance;
    }

    /**
     * Keys are fully qualified class names, as returned by getClass().getName(). Registering a
     * second observer under the same name replaces the first.
     */
    public void registerObserver(String className, ActivityObserver observer) {
        if (observers == null) {
            observers = new HashMap<String, ActivityObserver>();
        }
        observers.put(className, observer);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (observers != null && observers.get(activity.getClass().getName()) != null) {
            observers.get(activity.getClass().getName()).onDestroy(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (observers != null && observers.get(activity.getClass().getName()) != null) {
            observers.get(activity.getClass().getName()).onPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (observers != null && observers.get(activity.getClass().getName()) != null) {
            observers.get(activity.getClass().getName()).onResume(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
            Bundle outState) {
        if (observers != null && observers.get(activity.getClass().getName()) != null) {
            observers.get(activity.getClass().getName()).onSaveState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        if (observers != null && observers.get(activity.getClass().getName()) != null) {
            observers.get(activity.getClass().getName()).onStart(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (observers != null && observers.get(activity.getClass().getName()) != null) {
            observers.get(activity.getClass().getName()).onStop(activity);
        }
    }

}
