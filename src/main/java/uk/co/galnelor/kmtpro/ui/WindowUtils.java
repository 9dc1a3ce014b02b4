/*
 * Static helpers that act on an activity's window and its support fragment manager: keeping the
 * screen on, swapping fragments, showing dialogs and choosing keyboard resize behavior.
 */
package uk.co.galnelor.kmtpro.ui;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public final class WindowUtils
{
    public static void setKeepScreenOn(Activity activity, boolean keepOn)
    {
        if (keepOn)
        {
            // The flag holds only while this window is visible and stays set until a false call
            // clears it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, int resId) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(resId, fragment);
        // commit schedules the swap rather than running it at once, and throws if the activity has
        // already saved its state.
        transaction.commit();
    }

    public static void showDialog(AppCompatActivity activity, DialogFragment dialog) {
        // Every dialog shown this way shares the tag "dialog".
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    public static void setSoftInputResize(AppCompatActivity activity, boolean resize) {
        if (resize) {
            // Resize shrinks the window to make room for the keyboard; pan keeps its size and
            // shifts the content so the focused input stays in view.
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

 }
