/*
 * Gives every Robolectric test the same setup: the test server listens on the port of the app's
 * configured server address, and the app's global user and call state is cleared before each test.
 * Helpers create accounts, sign in, launch activities, click views and wait. waitFor and its
 * wrappers poll the main looper so that results of background requests can be observed.
 */
package com.selrono.aiai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.util.JsonUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in backend, which is started once per test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    private static int phones;

    @Before
    public void setUpApp() {
        // The static field keeps one server across tests, so only the first setUp starts it.
        if (server == null) {
            // The port of the app's server address setting
            server = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        }
        // Without this, the signed-in user, both call parties and the follow map would leak in
        // from an earlier test.
        F.user = null;
        F.user_serve = null;
        F.user_consumed = null;
        F.attenMap.clear();
    }

    /** A new phone number for each account a test makes. */
    protected static String newPhone() {
        // For example, nanoTime % 100000000 = 1234 with phones becoming 1 gives "13900001235";
        // signIn and other bump the same counter.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L + (++phones));
    }

    /** An account on the server, signed in on this device as a login would leave it. */
    protected static UserModel signIn(int sex, int auth, long aiCoin, long ratePrice, int starLevel) {
        // The server account is copied into a UserModel by a JSON round trip, marked as the
        // current user and stored through UserDao, and F.user becomes what saveOrUpdateUser
        // returns.
        StubServer.User u = server.addUser(newPhone(), "pwd123", "nick" + (++phones), sex, auth, aiCoin, ratePrice, starLevel);
        UserModel user = JsonUtil.Json2T(JsonUtil.Object2Json(u), UserModel.class);
        user.setIsMe(true);
        F.user = UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(user);
        return F.user;
    }

    /**
     * Creates a second server account with star level 1 and returns its model without signing in
     * or saving it.
     */
    protected static UserModel other(int sex, int auth, long aiCoin, long ratePrice) {
        StubServer.User u = server.addUser(newPhone(), "pwd123", "peer" + (++phones), sex, auth, aiCoin, ratePrice, 1);
        return JsonUtil.Json2T(JsonUtil.Object2Json(u), UserModel.class);
    }

    /** Idles the main looper until the condition holds: requests run on background threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Each pass runs queued main-thread work, checks the condition and sleeps 20 ms. An
        // Exception from the condition is rethrown wrapped, and reaching the ten-second deadline
        // fails the test.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("condition not reached in time");
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        return controller.setup().get();
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent started(final Activity activity) {
        // The one-element array lets the anonymous Callable hand back the intent.
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call sees
        // the next start.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
