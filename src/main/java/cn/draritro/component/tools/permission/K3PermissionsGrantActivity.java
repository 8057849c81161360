/*
 * Asks for runtime permissions through a see-through activity. request stores the callback in a
 * static slot and starts the activity with the permission list; onCreate then either asks the
 * system or answers at once, and onRequestPermissionsResult collects the denied ones. finishWith
 * empties the slot, closes the activity and calls back with the denied list. Only one request can
 * wait at a time, because a later request replaces the stored callback.
 */
package cn.draritro.component.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * A see-through activity that asks the system for runtime permissions, hands the answer to the
 * caller of {@link #request} and closes.
 */
public class K3PermissionsGrantActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "k3_permissions";
    private static final int REQUEST_CODE = 0x4b33;
    /**
     * Static so that the callback outlives the call to request and reaches the new activity
     * instance; finishWith empties it.
     */
    private static ResultCallback pendingCallback;

    public interface ResultCallback {
        /** @param deniedPermissions the asked permissions that are still not granted */
        void onResult(String[] deniedPermissions);
    }

    public static boolean checkAllPermissionsGranted(Context context, String[] permissions) {
        return getDeniedPermissions(context, permissions).length == 0;
    }

    /** @return those of {@code permissions} that this app does not hold */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // Checks against this process's own pid and uid.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /** Asks for {@code permissions}; {@code callback} gets the answer once the user has chosen. */
    public static void request(Activity activity, String[] permissions, ResultCallback callback) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, K3PermissionsGrantActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            permissions = new String[0];
        }
        // Below API 23 permissions are granted at install, so the answer is simply what is not
        // held. An empty list answers at once with nothing denied.
        if (permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishWith(getDeniedPermissions(this, permissions));
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permission array, for example an empty one when the
            // request is interrupted, counts the missing entries as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        finishWith(denied.toArray(new String[0]));
    }

    private void finishWith(String[] deniedPermissions) {
        // The slot is emptied before the callback runs, so the callback can start a new request
        // without that request's callback being wiped.
        ResultCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback != null) {
            callback.onResult(deniedPermissions);
        }
    }
}
