/*
 * Robolectric tests of the profile screens: the own profile, the price picker, the avatar pipeline
 * from album through crop and filter to upload, the profile editor, and other users' profiles.
 * login() creates a server account for an authenticated woman with price 10 and the given coins
 * and star level. It keeps that record in `me` so tests can check server state, and signs it in
 * through UserDao and F.user. Most checks compare three copies of the user: the server record,
 * F.user and the database row from stored(). They poll with waitText because loads and saves
 * finish asynchronously.
 */
package com.selrono.aiai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.model.user.UserWrap;
import com.selrono.aiai.ui.activity.Calling_Man_Activity;
import com.selrono.aiai.ui.activity.PhotoEditActivity;
import com.selrono.aiai.ui.activity.RechargeActivity;
import com.selrono.aiai.ui.activity.UserInfoEditActivity;
import com.selrono.aiai.ui.activity.UserInfo_C_Activity;
import com.selrono.aiai.ui.activity.UserInfo_M_to_W_Activity;
import com.selrono.aiai.ui.activity.UserInfo_S_Activity;
import com.selrono.aiai.ui.activity.WebViewActivity;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.PhotoUtils;
import com.selrono.aiai.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /**
     * Server record of the signed-in account, set by login(); tests read it to see what the client
     * actually saved.
     */
    private StubServer.User me;

    /** An account signed in on this device; its server record is kept to check the server state. */
    private UserModel login(long aiCoin, int starLevel) {
        me = server.addUser(newPhone(), "pwd123", "me", 2, 20, aiCoin, 10, starLevel);
        UserModel user = JsonUtil.Json2T(JsonUtil.Object2Json(me), UserModel.class);
        user.setIsMe(true);
        // F.user and the returned model are the one saveOrUpdateUser gave back, so memory and
        // database start identical.
        return F.user = UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(user);
    }

    private static UserModel stored() {
        return UserDao.getInstance(RuntimeEnvironment.getApplication()).getUser();
    }

    private static Intent peer(Class<?> screen, long id) {
        // Other-user screens take the peer's id in the tUserId extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tUserId", id);
    }

    private static void waitText(final Activity a, final int id, final String value) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches the window's decor view so any view on the screen is found; polling
                // continues until the text matches exactly.
                return value.equals(text(a.getWindow().getDecorView(), id));
            }
        });
    }

    @Test
    public void ownProfileShowsServerDataAndOpensEditorAndStarPage() {
        UserModel user = login(0, 1);
        // Changing the server nick after login proves the screen shows fresh server data. That
        // data is also written to the database without replacing the signed-in token.
        me.nick = "fresh";
        UserInfo_S_Activity s = launch(UserInfo_S_Activity.class, new Intent());
        waitText(s, R.id.text_user_nick, "fresh");
        assertEquals("" + user.getUserId(), text(s.getWindow().getDecorView(), R.id.text_user_id));
        assertEquals("fresh", stored().getNick());
        assertEquals(user.getToken(), F.user.getToken());
        click(s, R.id.more);
        assertEquals(UserInfoEditActivity.class.getName(), started(s).getComponent().getClassName());
        click(s, R.id.layout_star);
        Intent web = started(s);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The star page URL ends with the user id and token as uid and skey query parameters.
        assertTrue(web.getStringExtra("url").endsWith("?uid=" + user.getUserId() + "&skey=" + user.getToken()));
        assertEquals("我的星级", web.getStringExtra("title"));
    }

    @Test
    public void priceRowAboveStarLevelIsIgnoredAndAllowedRowIsSaved() {
        login(0, 3);
        // The config has three price rows, for star levels 1, 3 and 4. At star level 3, the
        // level-4 row (index 2) shows its level, has no checkbox and ignores clicks. Index 1
        // (level 3, 35 coins) is the one saved.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.CONFIG,
                "{\"starCoin\":[{\"level\":1,\"aiCoin\":15},{\"level\":3,\"aiCoin\":35},{\"level\":4,\"aiCoin\":45}]}");
        UserInfo_S_Activity s = launch(UserInfo_S_Activity.class, new Intent());
        click(s, R.id.layout_price);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list_price);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_price_level).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.check_price).getVisibility());
        list.performItemClick(null, 2, 2);
        // The same dialog is still the latest one, so clicking the locked row neither closed it
        // nor opened another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        list.performItemClick(null, 1, 1);
        waitForToast("设置成功");
        // A saved price reaches all three copies and the shown cost, then the dialog closes.
        assertEquals(35, me.ratePrice);
        assertEquals(35, F.user.getRatePrice());
        assertEquals(35, stored().getRatePrice());
        assertEquals("35金币/分钟", text(s.getWindow().getDecorView(), R.id.text_cost));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void avatarFromAlbumIsCroppedFilteredAndUploaded() throws Exception {
        login(0, 1);
        // External storage is reported mounted for the photo flow; item 0 of the choice dialog
        // opens the album with request code 0.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfo_S_Activity s = launch(UserInfo_S_Activity.class, new Intent());
        ShadowActivity shadow = shadowOf(s);
        click(s, R.id.image_user_head_blur);
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        choice.clickOnItem(0);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(0, album.requestCode);
        Uri picked = Uri.parse("content://album/7");
        // The content resolver answers the picked URI with a cursor whose DATA column holds the
        // path of a 300x200 image saved by PhotoUtils, so the screen can turn the album URI into a
        // file path.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{PhotoUtils.compressAndSave(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))}});
        shadowOf(s.getContentResolver()).setCursor(picked, cursor);
        // Request codes chain: the album result (0) starts the crop (2), the crop result starts
        // the filter (3), and the filter result starts the upload.
        shadow.callOnActivityResult(0, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        String cropped = edit(crop.intent);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        // The 300x200 source comes back from the crop step as a 200x200 square.
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
        shadow.callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("path", cropped));
        ShadowActivity.IntentForResult filter = shadow.getNextStartedActivityForResult();
        assertEquals(3, filter.requestCode);
        assertEquals("filter", filter.intent.getStringExtra("mode"));
        String filtered = edit(filter.intent);
        assertNotEquals(cropped, filtered);
        shadow.callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("path", filtered));
        waitForToast("更新成功");
        // The bytes behind the server face URL must equal the filtered file, so the filter output,
        // not the crop, was uploaded.
        assertArrayEquals(Files.readAllBytes(new File(filtered).toPath()), new URL(me.face).openStream().readAllBytes());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.face.equals(stored().getFace()) && me.face.equals(F.user.getFace());
            }
        });
    }

    /** Runs the crop/filter screen on the intent and returns the file it answers with. */
    private static String edit(Intent intent) {
        // Each step must answer RESULT_OK with a path that differs from the input path and names
        // an existing file.
        PhotoEditActivity edit = launch(PhotoEditActivity.class, intent);
        click(edit, R.id.btn_ok);
        ShadowActivity shadow = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("path");
        assertNotEquals(intent.getStringExtra("path"), path);
        assertTrue(new File(path).isFile());
        return path;
    }

    @Test
    public void editorSendsNickAndHeight() {
        login(0, 1);
        final UserInfoEditActivity e = launch(UserInfoEditActivity.class, new Intent());
        click(e, R.id.layout_user_nick);
        Dialog nick = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) nick.findViewById(R.id.edit_usernick);
        // A whitespace-only nick is refused with a toast and the dialog stays open. " new nick "
        // is saved as "newnick", so every space is removed, not just the outer ones.
        edit.setText(" \n");
        nick.findViewById(R.id.btn_nick_pos).performClick();
        assertEquals("昵称不能空！", ShadowToast.getTextOfLatestToast());
        assertTrue(nick.isShowing());
        edit.setText(" new nick ");
        nick.findViewById(R.id.btn_nick_pos).performClick();
        waitText(e, R.id.text_user_nick, "newnick");
        assertEquals("newnick", me.nick);
        assertEquals("newnick", stored().getNick());
        click(e, R.id.layout_user_height);
        Dialog height = ShadowDialog.getLatestDialog();
        // The height picker is the first child of the dialog's content layout; it opens at 170,
        // and confirming saves that value.
        NumberPicker picker = (NumberPicker) ((android.view.ViewGroup) height.findViewById(R.id.layout_content)).getChildAt(0);
        int shown = picker.getValue();
        assertEquals(170, shown);
        height.findViewById(R.id.btn_pos).performClick();
        waitText(e, R.id.text_user_height, shown + "cm");
        assertEquals(shown, me.height);
        click(e, R.id.layout_user_height);
        height = ShadowDialog.getLatestDialog();
        picker = (NumberPicker) ((android.view.ViewGroup) height.findViewById(R.id.layout_content)).getChildAt(0);
        // setValue does not notify listeners, so the change listener is called by hand to hand the
        // dialog the new value 181.
        picker.setValue(181);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 165, 181);
        height.findViewById(R.id.btn_pos).performClick();
        waitText(e, R.id.text_user_height, "181cm");
        assertEquals(181, me.height);
        assertEquals(181, stored().getHeight());
    }

    @Test
    public void otherProfileFollowsAndCallsOnlyWhenCoinsCoverPrice() {
        // The 50 coins against the peer's price of 50 allow a call. Dropping F.user to 49 brings
        // up the recharge prompt, whose confirm button opens RechargeActivity.
        UserModel user = login(50, 1);
        UserModel girl = other(2, 20, 0, 50);
        UserInfo_C_Activity c = launch(UserInfo_C_Activity.class, peer(UserInfo_C_Activity.class, girl.getUserId()));
        waitText(c, R.id.text_user_nick, girl.getNick());
        // Viewing a peer must not replace the signed-in user or the stored nick.
        assertEquals(user.getUserId(), F.user.getUserId());
        assertEquals("me", stored().getNick());
        assertEquals("关注", text(c.getWindow().getDecorView(), R.id.text_atten));
        click(c, R.id.layout_atten);
        waitText(c, R.id.text_atten, "已关注");
        // A second screen for the same peer reads the followed state back from the server.
        UserInfo_C_Activity again = launch(UserInfo_C_Activity.class, peer(UserInfo_C_Activity.class, girl.getUserId()));
        waitText(again, R.id.text_atten, "已关注");
        click(c, R.id.layout_av);
        Intent call = started(c);
        assertEquals(Calling_Man_Activity.class.getName(), call.getComponent().getClassName());
        assertEquals(girl.getUserId(), ((UserModel) call.getSerializableExtra("user")).getUserId());
        F.user.setAiCoin(49);
        click(c, R.id.layout_av);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("金币不足,请充值", text(recharge.getWindow().getDecorView(), R.id.txt_msg));
        recharge.findViewById(R.id.btn_pos).performClick();
        assertEquals(RechargeActivity.class.getName(), started(c).getComponent().getClassName());
    }

    @Test
    public void manToWomanProfileShowsPeerAndFollows() {
        login(0, 1);
        UserModel girl = other(2, 20, 0, 30);
        UserInfo_M_to_W_Activity m = launch(UserInfo_M_to_W_Activity.class, peer(UserInfo_M_to_W_Activity.class, girl.getUserId()));
        waitText(m, R.id.text_user_nick, girl.getNick());
        assertEquals("30金币/分钟", text(m.getWindow().getDecorView(), R.id.text_cost));
        click(m, R.id.layout_atten);
        waitText(m, R.id.text_atten, "已关注");
        // A second click unfollows, so the label returns to the unfollowed text.
        click(m, R.id.layout_atten);
        waitText(m, R.id.text_atten, "关注");
        // a wrap without ext shows the peer as not followed
        m.initData(JsonUtil.Json2T("{\"user\":" + JsonUtil.Object2Json(girl) + "}", UserWrap.class));
        assertEquals("关注", text(m.getWindow().getDecorView(), R.id.text_atten));
    }
}
