/*
 * Starts LauncherActivity after the device boots, unless the stored auto_start preference is
 * false. onReceive first filters the broadcast action, with rules that differ before and from
 * Android N. It then reads the preference and starts the intent built by createLauncherIntent. Any
 * failure along the way ends the broadcast without notice.
 */
package lantevik.welmetro.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import lantevik.welmetro.activity.LauncherActivity;
import prefs.PreferenceStore;

public class BootReceiver extends BroadcastReceiver {

    /** Builds the LauncherActivity intent that is started after boot. */
    public static Intent createLauncherIntent(Context mContext) {
        Intent mainIntent = new Intent(mContext, LauncherActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity, and
        // startActivity from such a context throws without it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The flags add up by API level: Q and later also clear the existing task, and S and
            // later also add FLAG_ACTIVITY_NEW_DOCUMENT.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
        }
        return mainIntent;
    }

    @Override
    public final void onReceive(Context mContext, Intent intent) {

        // A null intent or action ends the broadcast with nothing done.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String intentAction = intent.getAction();

        boolean isBootCompleted = intentAction.equals(Intent.ACTION_BOOT_COMPLETED);
        // Quick-boot power-on actions.
        boolean isQuickBoot = intentAction.equals("android.intent.action.QUICKBOOT_POWERON")
                || intentAction.equals("com.htc.intent.action.QUICKBOOT_POWERON");
        boolean isDirectBootCompleted = false;

        // From N on, LOCKED_BOOT_COMPLETED counts only when the ContextCompat.checkSelfPermission
        // check for RECEIVE_BOOT_COMPLETED returns PERMISSION_GRANTED. An exception leaves it false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (intentAction.equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)) {
                try {
                    isDirectBootCompleted = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED;
                } catch (Exception e) {
                }
            }
            // On N and later, BOOT_COMPLETED and both quick-boot actions pass with no permission
            // check, and only LOCKED_BOOT_COMPLETED needs the grant.
            if (!isBootCompleted && !isDirectBootCompleted && !isQuickBoot) {
                return;
            }
        } else {
            // Before N, BOOT_COMPLETED passes only when the permission check returns
            // PERMISSION_GRANTED. A quick-boot action passes on its own, because gotBoot is
            // computed only for BOOT_COMPLETED.
            boolean gotBoot = false;
            if (isBootCompleted) {
                try {
                    gotBoot = (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED);
                } catch (Exception e) {
                }
            }
            boolean proceed = false;
            if (isBootCompleted && gotBoot) {
                proceed = true;
            } else if (isQuickBoot && gotBoot) {
                proceed = true;
            } else if (isQuickBoot) {
                proceed = true;
            }
            if (!proceed) {
                return;
            }
        }

        try {
            new PreferenceStore(mContext);
            // A missing auto_start key reads as true, so the launch happens until the preference
            // is stored as false.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
            sharedPreferences.edit();
            // Respect the user's auto-start preference.
            if (!sharedPreferences.getBoolean("auto_start", true)) {
                return;
            }
            try {
                // A SecurityException, ActivityNotFoundException or any other failure to start is
                // caught and dropped here. The outer catch covers the preference read.
                mContext.startActivity(createLauncherIntent(mContext));
            } catch (SecurityException e) {
            } catch (ActivityNotFoundException e) {
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }
}
