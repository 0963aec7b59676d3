/*
 * Holds one shared instance, reachable through three equivalent getters, that keeps the
 * Application passed to init and tracks the foreground activity through lifecycle callbacks. init
 * must run before getPackageManager or getPackageName, which would otherwise dereference a null
 * context. The current activity is set on create and on resume, and cleared on destroy only if it
 * is still the one stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

// The app's context and its current activity, kept from the Application's start.
public class AppContext implements Application.ActivityLifecycleCallbacks {
    private static final AppContext instance = new AppContext();
    private Context context;
    private Activity currentActivity;

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    public static AppContext getHolder() {
        return instance;
    }

    public void init(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Context getContext() {
        return context;
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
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
        // The identity check means that destroying an older activity after a newer one has resumed
        // leaves the newer one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
