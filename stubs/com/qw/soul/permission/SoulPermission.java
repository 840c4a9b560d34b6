// Stand-in for SoulPermission (com.qw:soulpermission), which the registry does not serve: only the members this
// app calls.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks Android runtime permissions and asks the user for missing ones through the app's current
 * activity (the last one created or resumed and not yet destroyed), then calls the listener back:
 * onGranted when all are granted, else onDenied with the denied ones. Without an activity that can ask,
 * the missing permissions count as denied. {@link InitProvider} gives it the application at start.
 */
public class SoulPermission {
    private static SoulPermission instance;
    private static Application application;
    private WeakReference<Activity> current = new WeakReference<>(null);
    private int requests;

    static void init(Application app) {
        if (app == application) return;
        application = app;
        instance = new SoulPermission();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getInstance().current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                getInstance().current = new WeakReference<>(activity);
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
                if (getInstance().current.get() == activity) getInstance().current = new WeakReference<>(null);
            }
        });
    }

    /**
     * The instance for the running application. Where InitProvider has not run (hosts that start no manifest
     * providers, such as Robolectric, which also starts a new application for each test), the application and
     * its foremost activity are taken from the framework's ActivityThread.
     */
    public static SoulPermission getInstance() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Application now = (Application) activityThread.getMethod("currentApplication").invoke(null);
            if (now != null && now != application) {
                init(now);
                Field activities = activityThread.getDeclaredField("mActivities");
                activities.setAccessible(true);
                Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
                for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                    Field activity = record.getClass().getDeclaredField("activity");
                    Field paused = record.getClass().getDeclaredField("paused");
                    activity.setAccessible(true);
                    paused.setAccessible(true);
                    if (activity.get(record) != null && (instance.current.get() == null || !paused.getBoolean(record))) {
                        instance.current = new WeakReference<>((Activity) activity.get(record));
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the framework keeps these elsewhere: rely on InitProvider
        }
        if (instance == null) instance = new SoulPermission();
        return instance;
    }

    /** The permission's current state, without asking the user. */
    public Permission checkSinglePermission(String permission) {
        Activity activity = current.get();
        if (application == null && activity == null) {
            throw new IllegalStateException("SoulPermission has no application: InitProvider is not in the manifest");
        }
        int result = ContextCompat.checkSelfPermission(activity != null ? activity : application, permission);
        boolean rationale = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        return new Permission(permission, result, rationale);
    }

    public void checkAndRequestPermission(String permission, final CheckRequestPermissionListener listener) {
        checkAndRequestPermissions(Permissions.build(permission), new CheckRequestPermissionsListener() {
            @Override
            public void onGranted(Permission[] allPermissions) {
                listener.onGranted(allPermissions[0]);
            }

            @Override
            public void onDenied(Permission[] deniedPermissions) {
                listener.onDenied(deniedPermissions[0]);
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        final String[] names = permissions.getPermissionNames();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (!checkSinglePermission(name).isGranted()) missing.add(name);
        }
        if (missing.isEmpty()) {
            listener.onGranted(check(names));
            return;
        }
        Activity activity = current.get();
        // An activity that is not a ComponentActivity cannot ask in this stub, so the missing
        // permissions are reported as denied. The library asks from any activity through a
        // fragment.
        if (!(activity instanceof ComponentActivity) || activity.isFinishing()) {
            listener.onDenied(check(missing.toArray(new String[0])));
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "soul_permission_" + (++requests), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    Permission[] all = check(names);
                    List<Permission> denied = new ArrayList<>();
                    for (Permission p : all) {
                        if (!p.isGranted()) denied.add(p);
                    }
                    if (denied.isEmpty()) listener.onGranted(all);
                    else listener.onDenied(denied.toArray(new Permission[0]));
                });
        launcher[0] = request;
        request.launch(missing.toArray(new String[0]));
    }

    private Permission[] check(String[] names) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) result[i] = checkSinglePermission(names[i]);
        return result;
    }
}
