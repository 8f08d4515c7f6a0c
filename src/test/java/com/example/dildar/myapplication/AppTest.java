/*
 * Base of the Robolectric tests. A test may start a local HTTP server on the host and port of
 * R.string.feed_url that answers each path with a file under stubs/feed. It then launches the app
 * through its launcher intent and steps the main looper until a condition holds. feedGate starts
 * open; a test can close it to hold back the .json answer. Picasso's static instance is cleared
 * before each test and the server is stopped after.
 */
package com.example.dildar.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.dildar.myapplication.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/** Serves the stand-in feed of stubs/feed where R.string.feed_url points, and starts the app. */
public abstract class AppTest {
    protected static final String PACKAGE = "st.xiaomi.mia4.xiaomimia4.theme.wallpapers";
    protected HttpServer feed;
    /** feed.json is answered once this opens. */
    protected CountDownLatch feedGate = new CountDownLatch(0);

    @Before
    public void resetPicasso() throws Exception {
        // Picasso keeps one instance in a private static field; setting it to null makes the next
        // use build a fresh instance for this test.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @After
    public void stopFeed() {
        // Opening the gate first frees any handler thread still waiting in await, so the stop is
        // not held up by it.
        feedGate.countDown();
        if (feed != null) feed.stop(0);
    }

    protected void serveFeed() throws IOException {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.feed_url));
        // Binding the feed URL's own host and port lets the app fetch from here unchanged; the URL
        // must name a port, since getPort gives -1 otherwise and the address then throws.
        feed = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        feed.createContext("/", exchange -> {
            try {
                // The handler reads the feedGate field at request time, so a latch set after
                // serveFeed still applies; only .json requests wait, and other files are answered
                // at once.
                if (exchange.getRequestURI().getPath().endsWith(".json")) feedGate.await();
                // The request path maps straight to a file under stubs/feed; a missing file throws
                // and gets a 404 with no body.
                byte[] body = Files.readAllBytes(Paths.get("stubs/feed" + exchange.getRequestURI().getPath()));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        feed.start();
    }

    /** Starts the activity that the launcher intent of the app names. */
    protected static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher entry, and the cast below fails if that
        // entry is not MainActivity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(main, intent).setup().get();
    }

    /** Serves the feed, starts the app and waits for the feed to arrive. */
    protected MainActivity launchWithFeed() throws Exception {
        serveFeed();
        MainActivity activity = launch();
        waitUntil(() -> activity.isDataArrived);
        return activity;
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Chooses a navigation drawer entry. */
    protected static Fragment open(MainActivity activity, int entry) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        // Runs the queued fragment commit so that shown returns the new screen.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    /** Lets an installed app answer the intents that the filter matches. */
    protected static void install(Activity activity, String app, IntentFilter filter) {
        ComponentName component = new ComponentName(app, app + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Runs the main looper, its clock going on in 10 ms steps, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 600 passes of 10 ms, about six seconds of both real and looper time; the real
        // sleep gives the fetch and image threads time to finish.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The last check turns a timeout into an assertion failure instead of a silent return.
        assertTrue(condition.call());
    }
}
