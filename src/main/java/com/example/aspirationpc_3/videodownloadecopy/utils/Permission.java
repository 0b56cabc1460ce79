/*
 * Pairs a set of Android permissions with a Runnable to run once all of them are held. check asks
 * in a single request for only the permissions still denied, under the given request code, or runs
 * the Runnable at once when none is missing. After a request, the Runnable runs only through
 * grantedPermission, so the activity's permission-result handling must call grantedPermission or
 * notgrantedPermission with the outcome.
 */
package com.example.aspirationpc_3.videodownloadecopy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.Arrays;

public class Permission {
    private String[] hasThisPermission = {};
    private Runnable func;
    private int requestCode;

    // Construct
    public Permission(String[] listPermission, Runnable method, int rCode) {
        this.hasThisPermission = listPermission;
        this.func = method;
        requestCode = rCode;
    }

    // Request Permission if it does't allow.
    // If Allowed, Application will execute code in "Run" method.
    public void check(Activity activity) {
        // Before Android 6.0, permissions are granted at install time, so the Runnable runs
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String groupOfPermission[] = {};
            for (String single : hasThisPermission) {
                boolean ifThisPermissionAllow = ContextCompat.checkSelfPermission(activity, single) == PackageManager.PERMISSION_GRANTED;

                if (!ifThisPermissionAllow) {
                    // The array grows by one for each denied permission; for example, with two of
                    // three denied, it ends up holding those two in their original order.
                    String[] askThisPermission = Arrays.copyOf(groupOfPermission, groupOfPermission.length + 1);
                    // Each denied permission is added, so one request asks for all of them.
                    askThisPermission[groupOfPermission.length] = single;
                    groupOfPermission = askThisPermission;
                }

            }

            // An empty list means every permission is held, and an empty input array also leads
            // straight to the Runnable.
            if (groupOfPermission.length > 0) {
                ActivityCompat.requestPermissions(activity, groupOfPermission, requestCode);
            } else {
                this.func.run();
            }
        } else {
            this.func.run();
        }
    }

    // Run method if permission granted
    public void grantedPermission(Activity activity) {
        if (func != null) {
            this.func.run();
        }
        // The toast is shown whether or not a Runnable was stored.
        Toast.makeText(activity, "The Application has been granted Successful.", Toast.LENGTH_SHORT).show();
    }

    // If permission denied
    public void notgrantedPermission(Activity activity) {
        Toast.makeText(activity, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_SHORT).show();
    }
}
