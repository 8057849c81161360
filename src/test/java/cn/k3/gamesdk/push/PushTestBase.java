/*
 * Base for the push tests: it adds the push SDK and PushServer to the game start of GameTestBase.
 * PushServer runs once per test class. Before each test, the PushManager2 and RequestManager
 * singletons are dropped, the receiver's device id is emptied and PushServer's recorded paths and
 * fixed reply are cleared. Since JUnit runs the superclass's @Before first, the privacy agreement
 * is already set when this runs. Asynchronous work is awaited by polling a condition while idling
 * the main looper; the conditions count served paths or search the shadow log.
 */
package cn.k3.gamesdk.push;

import android.app.Application;

import cn.k3.game.push.GamePushReceiver;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.network.RequestManager;

import example.gamesdk.push.PushServer;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameTestBase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** The app as the program starts it (AppContext, then AppActivity) on a phone of a given brand, with the push server stand-in running. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class PushTestBase extends GameTestBase {
    protected Application app;
    /**
     * The SDK singleton is fetched once per test instance; only PushManager2 and RequestManager
     * are reset between tests.
     */
    protected final KKKPushSdk sdk = KKKPushSdk.getInstance();

    @BeforeClass public static void startServer() throws Exception { PushServer.start(); }
    @AfterClass public static void stopServer() throws Exception { PushServer.stop(); }

    @Before public void fresh() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing these static instances makes the next getInstance build a new object, so no
        // state leaks from the previous test.
        reset(PushManager2.class, "instance");
        reset(RequestManager.class, "instance");
        GamePushReceiver.rDeviceId = "";
        PushServer.paths.clear();
        PushServer.fixedReply = null;
    }

    /**
     * Sets a static field to null via reflection; an instance field would make set(null, null)
     * throw NullPointerException.
     */
    public static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** AppContext.onCreate then AppActivity.onCreate on a phone of this brand. */
    protected AppActivity boot(String brand) throws Exception {
        // Reset again so the manager built during this boot sees the new brand, not the choice of
        // an earlier boot in the same test.
        reset(PushManager2.class, "instance");
        ShadowBuild.setBrand(brand);
        app.onCreate();
        start(null);
        idle();
        return activity;
    }

    /** Runs the main Looper until the condition holds (Volley answers there), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 15000 ms deadline turns a hang into an AssertionError. Each round runs pending
        // main-looper tasks, then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Substring match over every message logged under the tag since the test began.
     */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    protected static Callable<Boolean> served(final String path, final int count) {
        return new Callable<Boolean>() {
            @Override public Boolean call() {
                int n = 0;
                // Counts exact path matches, with duplicates counting each time, under the list's
                // own lock while it is read.
                synchronized (PushServer.paths) { for (String p : PushServer.paths) if (p.equals(path)) n++; }
                return n >= count;
            }
        };
    }

    protected static Callable<Boolean> logs(final String tag, final String text) {
        return new Callable<Boolean>() {
            @Override public Boolean call() { return logged(tag, text); }
        };
    }

}
