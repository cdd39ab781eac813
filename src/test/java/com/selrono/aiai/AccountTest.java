/*
 * Drives the account screens against a stub backend: password login, auto login and its teardown,
 * registration by phone and by QQ, password reset, forced logout, and verification-code rules.
 * Each test makes a fresh phone number so users never collide on the shared server. Tests that
 * stop the server restart it on the same port in finally, so later tests can still reach it. The
 * helpers fill forms by setting text, check which screen was started and return its intent, and
 * read the persisted user.
 */
package com.selrono.aiai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.easemob.chat.EMChatManager;
import com.sun.net.httpserver.HttpServer;
import com.selrono.aiai.IM.listener.MCTIMUserStatusListener;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.ui.activity.ForgetPasswordOneActivity;
import com.selrono.aiai.ui.activity.ForgetPasswordTwoActivity;
import com.selrono.aiai.ui.activity.LoginActivity;
import com.selrono.aiai.ui.activity.MainActivity;
import com.selrono.aiai.ui.activity.MainGirlActivity;
import com.selrono.aiai.ui.activity.RegisterActivity;
import com.selrono.aiai.ui.activity.RegisterInfoActivity;
import com.selrono.aiai.util.JsonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * A wrong password must show its toast, leave no dialog showing and store nothing. The same
     * screen then logs in with the right password, opens MainActivity, finishes, and persists the
     * server's token.
     */
    @Test
    public void loginStoresUserAndOpensMainByAuth() {
        String phone = newPhone();
        StubServer.User u = server.addUser(phone, "pwd123", "nickL", 1, 0, 0, 0, 1);
        LoginActivity a = login(phone, "bad");
        waitForToast("密码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(stored());
        // The same activity is reused, which shows the form stays usable after a failed attempt.
        type(a, R.id.edit_pwd, "pwd123");
        click(a, R.id.btn_login);
        assertStarted(MainActivity.class, a);
        assertTrue(a.isFinishing());
        assertEquals(u.token, stored().getToken());
        assertEquals(u.userId, F.user.getUserId());
        // a stored AUTH user skips the form
        signIn(2, 20, 0, 0, 1);
        // With this stored user the destination is MainGirlActivity rather than MainActivity.
        LoginActivity b = launch(LoginActivity.class, null);
        assertStarted(MainGirlActivity.class, b);
        assertTrue(b.isFinishing());
    }

    /**
     * Auto login from a stored user must refresh it from the server, log in to EMChatManager and
     * start the heartbeat. Once the server rejects the token, the next launch must drop the whole
     * session.
     */
    @Test
    public void autoLoginRefreshesUserStartsHxAndHeartThenExpiredTokenTearsDown() {
        // Logging out first makes the later isLoggedIn wait prove that this launch did the login.
        EMChatManager.getInstance().logout();
        String phone = newPhone();
        final StubServer.User u = server.addUser(phone, "pwd123", "nickA", 1, 0, 0, 0, 1);
        // The server user is round-tripped through JSON into a UserModel and saved with a stale
        // nick, so the nick checks show that a refresh happened.
        UserModel m = JsonUtil.Json2T(JsonUtil.Object2Json(u), UserModel.class);
        m.setIsMe(true);
        m.setNick("old");
        F.user = UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(m);
        launch(MainActivity.class, null);
        // Polled rather than asserted, as neither condition is guaranteed when launch returns.
        waitFor(() -> EMChatManager.getInstance().isLoggedIn() && u.lastHeart > 0);
        assertEquals("nickA", stored().getNick());
        assertEquals("nickA", F.user.getNick());
        // Changing the token on the server side makes the stored token stale for the next launch.
        u.token = "expired";
        MainActivity a = launch(MainActivity.class, null);
        assertStarted(LoginActivity.class, a);
        assertTrue(a.isFinishing());
        assertNull(stored());
        assertNull(F.user);
        assertFalse(EMChatManager.getInstance().isLoggedIn());
    }

    /**
     * With the server down, auto login must toast its failure, fall back to LoginActivity, and
     * clear the stored user and the chat login.
     */
    @Test
    public void autoLoginThatCannotReachServerTearsSessionDown() {
        signIn(1, 0, 0, 0, 1);
        // The port is kept so the stub can come back at the same address in finally, whatever the
        // assertions do.
        int port = server.port();
        server.stop();
        try {
            MainActivity a = launch(MainActivity.class, null);
            waitFor(() -> ShadowToast.showedToast("自动登录失败"));
            assertStarted(LoginActivity.class, a);
            assertTrue(a.isFinishing());
            assertNull(stored());
            assertFalse(EMChatManager.getInstance().isLoggedIn());
        } finally {
            server = StubServer.start(port);
        }
    }

    /**
     * A success response whose result is not a user object must count as a failure: toast, no
     * navigation, and the screen stays open.
     */
    @Test
    public void loginWhoseResultIsNoUserFailsOnTheLoginScreen() throws Exception {
        int port = server.port();
        server.stop();
        // A bare HttpServer takes the stub's port and answers every path with code 0 and a plain
        // string result.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        bad.createContext("/", ex -> {
            byte[] body = "{\"code\":0,\"message\":\"success\",\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        try {
            LoginActivity a = login(newPhone(), "pwd123");
            waitForToast("数据异常");
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
        } finally {
            // stop(0) frees the port at once so the stub can bind it again.
            bad.stop(0);
            server = StubServer.start(port);
        }
    }

    /**
     * Phone registration runs both steps end to end and checks that the server's copy of the
     * avatar matches the chosen file byte for byte.
     */
    @Test
    public void registerByPhoneUploadsAvatarAndOpensMain() throws Exception {
        String phone = newPhone();
        RegisterActivity r = launch(RegisterActivity.class, null);
        type(r, R.id.edit_phone, phone);
        type(r, R.id.edit_pwd, "pw1");
        click(r, R.id.btn_code);
        waitForToast("验证码已发送");
        // The code is read from the stub server, which records the code it issued.
        String code = server.codeFor(phone);
        type(r, R.id.edit_code, code);
        click(r, R.id.btn_next);
        Intent next = assertStarted(RegisterInfoActivity.class, r);
        assertEquals(phone, next.getStringExtra("phone"));
        assertEquals("pw1", next.getStringExtra("pwd"));
        assertEquals(code, next.getStringExtra("code"));

        RegisterInfoActivity info = launch(RegisterInfoActivity.class, next);
        File jpg = new File(info.getCacheDir(), "face.jpg");
        FileOutputStream out = new FileOutputStream(jpg);
        // An 8×8 JPEG written to the cache serves as the edited avatar.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Returning it as the request 2 result with a "path" extra matches what the crop step
        // hands back.
        shadowOf(info).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("path", jpg.getPath()));
        type(info, R.id.edit_nick, "小新");
        click(info, R.id.btn_done);
        assertStarted(MainActivity.class, info);
        // Finishing registration also closes the first step.
        assertTrue(info.isFinishing() && r.isFinishing());
        StubServer.User u = server.user(phone);
        assertEquals("pw1", u.pwd);
        assertEquals("小新", u.nick);
        assertEquals(u.userId, stored().getUserId());
        assertEquals(u.userId, F.user.getUserId());
        // Downloading the face URL and comparing bytes shows the file was uploaded unchanged.
        InputStream in = new URL(u.face).openStream();
        assertArrayEquals(Files.readAllBytes(jpg.toPath()), in.readAllBytes());
        in.close();
    }

    /**
     * A QQ registration opens the main screen. The same QQ id a second time must be refused and
     * must leave the first account's stored nick.
     */
    @Test
    public void registerWithQqOpensMainAndSameIdIsRefused() {
        // Prefixing a fresh phone number gives a QQ id that no other test uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class).putExtra("qq", "qq" + newPhone());
        for (int i = 0; i < 2; i++) {
            RegisterInfoActivity a = launch(RegisterInfoActivity.class, intent);
            type(a, R.id.edit_nick, "Q友" + i);
            ((RadioGroup) a.findViewById(R.id.radio_sex)).check(R.id.radio_woman);
            click(a, R.id.btn_done);
            if (i == 0) {
                assertStarted(MainActivity.class, a);
                assertEquals("Q友0", stored().getNick());
                // The woman radio button maps to sex 2.
                assertEquals(2, F.user.getSex());
            } else {
                waitForToast("该账号已注册");
                assertFalse(a.isFinishing());
                assertEquals("Q友0", stored().getNick());
            }
        }
    }

    /**
     * A password reset through both steps must let the new password log in.
     */
    @Test
    public void forgottenPasswordIsChangedAndTheNewOneLogsIn() {
        String phone = newPhone();
        server.addUser(phone, "old", "nickF", 1, 0, 0, 0, 1);
        ForgetPasswordOneActivity one = launch(ForgetPasswordOneActivity.class, null);
        type(one, R.id.edit_phone, phone);
        click(one, R.id.btn_code);
        waitForToast("验证码已发送");
        type(one, R.id.edit_code, server.codeFor(phone));
        click(one, R.id.btn_next);
        Intent next = assertStarted(ForgetPasswordTwoActivity.class, one);
        // Unlike registration, step one finishes as soon as step two starts.
        assertTrue(one.isFinishing());
        ForgetPasswordTwoActivity two = launch(ForgetPasswordTwoActivity.class, next);
        type(two, R.id.edit_pwd, "new1");
        click(two, R.id.btn_ok);
        waitForToast("密码修改成功");
        assertTrue(two.isFinishing());
        assertStarted(MainActivity.class, login(phone, "new1"));
    }

    @Test
    public void sessionEndsOnForceOfflineAndSigExpired() {
        String[] toasts = {"账号在其他设备登录", "登录已过期,请重新登录"};
        for (int i = 0; i < 2; i++) {
            // Each round signs in again because the previous round cleared the session.
            signIn(1, 0, 0, 0, 1);
            RegisterActivity a = launch(RegisterActivity.class, null);
            if (i == 0) {
                MCTIMUserStatusListener.getInstance().onForceOffline();
            } else {
                MCTIMUserStatusListener.getInstance().onUserSigExpired();
            }
            waitForToast(toasts[i]);
            assertStarted(LoginActivity.class, a);
            assertTrue(a.isFinishing());
            assertNull(stored());
            assertNull(F.user);
        }
    }

    /**
     * Code requests depend on whether the number is registered. Register refuses known numbers and
     * sends no code, reset refuses unknown ones, and a wrong code is refused without moving on.
     */
    @Test
    public void codeRequestFollowsRegFlagAndWrongCodeIsRefused() {
        String known = newPhone();
        server.addUser(known, "pwd123", "nickC", 1, 0, 0, 0, 1);
        RegisterActivity r = launch(RegisterActivity.class, null);
        type(r, R.id.edit_phone, known);
        click(r, R.id.btn_code);
        waitForToast("该手机号已注册");
        // No recorded code shows that the server never issued one.
        assertNull(server.codeFor(known));
        ForgetPasswordOneActivity f = launch(ForgetPasswordOneActivity.class, null);
        type(f, R.id.edit_phone, newPhone());
        click(f, R.id.btn_code);
        waitForToast("该手机号未注册");
        type(f, R.id.edit_phone, known);
        click(f, R.id.btn_code);
        waitForToast("验证码已发送");
        // Prefixing "x" guarantees the typed code differs from the issued one.
        type(f, R.id.edit_code, "x" + server.codeFor(known));
        click(f, R.id.btn_next);
        waitForToast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(f).getNextStartedActivity());
        assertFalse(f.isFinishing());
    }

    private static LoginActivity login(String phone, String pwd) {
        LoginActivity a = launch(LoginActivity.class, null);
        type(a, R.id.edit_phone, phone);
        type(a, R.id.edit_pwd, pwd);
        click(a, R.id.btn_login);
        return a;
    }

    /**
     * Checks, by class name, the next activity started from the given one. It returns that intent
     * so a test can launch the next screen with the same extras.
     */
    private static Intent assertStarted(Class<?> next, Activity from) {
        Intent intent = started(from);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The user persisted in UserDao; it is null once a session is cleared.
     */
    private static UserModel stored() {
        return UserDao.getInstance(RuntimeEnvironment.getApplication()).getUser();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
