/*
 * Runs the app under Robolectric inside a JUnit test. It sets the backend and H5 base URLs from
 * system properties and points the weather service at the same backend. It then starts the
 * launcher activity through its full lifecycle and prints the text shown on screen: a heading with
 * the activity's class name, then one line per visible text view.
 */
package com.syderix.workproject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qweather.sdk.view.QWeather;
import com.syderix.workproject.Constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the manifest's launcher activity, with the backend at
 * -Dbackend (the stand-in's address by default), then prints what its first screen shows.
 * Run with: mvn -q test -Dtest=AppMain
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {

    @Test
    public void run() throws Exception {
        // Set before the activity is created, so its first requests go to this backend.
        Constants.baseUrl = System.getProperty("backend", "http://127.0.0.1:8800");
        Constants.baseH5Url = System.getProperty("h5", "http://127.0.0.1:8600");
        QWeather.serviceUrl = Constants.baseUrl;
        // Resolves the launcher activity from the manifest instead of naming a class, so the run
        // follows whichever activity is declared to launch.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syderix.workproject");
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children, since isShown is false when the
        // view or any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text, or the hint in parentheses when the text is empty. Example: an
            // empty field with hint h prints [EditText] (h).
            System.out.println("[" + view.getClass().getSimpleName() + "] " + (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
