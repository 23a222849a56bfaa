/*
 * Base for Robolectric tests that run the app against a local StubServer loaded from a JSON data
 * file. Before each test a new server starts, and the app's base URL and weather service URL point
 * at it; after the test it stops. The helpers tap views and dialogs, idle the main looper so
 * posted work runs, and wait on conditions while requests complete. They also read the server's
 * seed data and start activities.
 */
package com.syderix.workproject;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qweather.sdk.view.QWeather;
import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.util.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubServer;
import rxhttp.wrapper.param.RxHttp;

/**
 * Each test gets its own backend stand-in, seeded afresh, and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new server for each test, so data changed by one test does not carry over to the next.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer("stubs/backend/data.json");
        // start(0) returns the port in use, which becomes part of the base URL.
        String base = "http://127.0.0.1:" + server.start(0);
        Constants.baseUrl = base;
        Constants.baseH5Url = "http://127.0.0.1:8600";
        QWeather.serviceUrl = base;
        // FileProvider keeps each authority's roots, and every test has its own storage folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopServer() {
        // Runs after every test, even a failing one, so no server is left running.
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the app's calls go to the server. */
    protected static void await(BooleanSupplier condition) {
        // The wait is capped at 15000 ms of real time. Each round runs 20 ms of looper time,
        // checks the condition, then sleeps 20 ms so request threads can finish. Example: a result
        // ready after 300 ms is seen in about eight rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Advances the paused looper's clock and runs posted and delayed tasks, including
            // replies delivered to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the deadline passes with the condition still false.
        fail("condition not met in time");
    }

    protected static void awaitToast(String text) {
        // Matches only the most recent toast; an earlier toast with this text does not count.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The alert dialog on screen, leaving out the loading dialog. */
    protected static AlertDialog shownAlert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest, so the latest alert still showing wins. ProgressDialog
        // extends AlertDialog and is excluded by the second check. Returns null when no alert is
        // showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog) && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    protected static void confirm() {
        // Throws NullPointerException when no alert is showing, which fails the test. The idle
        // afterwards runs what the click posted.
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the listeners at once, and the idle afterwards runs anything they
        // posted. A missing id gives null, so the click throws.
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the login screen does, keeping the token where the app reads it. */
    protected void loginAs(String account, String password) {
        // Goes through RxHttp with the base URL set in startServer and blocks until the reply
        // arrives. A reply without a token field throws.
        String token = RxHttp.postJson("api/login/accountLogin").add("account", account).add("passWord", password)
                .add("accountType", "3").asClass(JsonObject.class).blockingFirst().get("token").getAsString();
        // Stored under the key token in the app's preferences file.
        SPHelper.put(RuntimeEnvironment.getApplication(), "token", token);
    }

    /**
     * Returns the first object in the named array of the server's data whose key field, read as a
     * string, equals value, or null when none matches.
     */
    protected JsonObject find(String array, String key, String value) {
        for (JsonElement e : server.data().getAsJsonArray(array)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        // Returns and removes the next recorded start intent, so repeated calls walk through the
        // starts in order; null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends AppCompatActivity> T startFrom(Intent intent, Class<T> type) {
        // Like start, but the activity receives this intent as its getIntent, extras included.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
