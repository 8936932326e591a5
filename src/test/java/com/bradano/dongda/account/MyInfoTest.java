/*
 * Tests the my-info screen and its edit screens against the reset backend, with user 1 logged in.
 * Each change is made through the UI and then checked both on screen and in the server's Store.
 * The uploaded avatar's bytes are checked in Store.files. Results from the gallery and the edit
 * screens are handed back to MyInfoActivity by hand with receiveResult.
 */
package com.bradano.dongda.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.MyInfoActivity;
import com.bradano.dongda.activity.userinfo.EditInfoActivity;
import com.bradano.dongda.uitls.AppConfig;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import shopstub.Store;

/** J18: my info - avatar (consent, pick, upload), nickname, sex, change of mobile by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /**
     * Looks up user 1 in the server's Store at each call, so the assertions see the values stored
     * after each change.
     */
    private static JsonObject user1() {
        return Store.find("users", "user_id", "1");
    }

    @Test
    public void avatarNicknameSexAndMobile() throws Exception {
        MyInfoActivity my = openMyInfo();

        // The first tap only shows the consent dialog. Ticking iv_check and tapping tv_hint_2
        // accepts it, and the permissions are then granted so that the second tap opens the
        // gallery.
        Ui.tap(my, R.id.cl_avatar);
        Dialog consent = ShadowDialog.getLatestDialog();
        ((CheckBox) consent.findViewById(R.id.iv_check)).setChecked(true);
        Ui.tap(consent.findViewById(R.id.tv_hint_2));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets a second of pending main-looper work run before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.tap(my, R.id.cl_avatar);
        Intent gallery = shadowOf(my).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "face.png");
        // Writes a real 4x4 PNG so the upload has content; its bytes are kept to compare with what
        // the server stored.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        byte[] bytes = Files.readAllBytes(picture.toPath());
        LocalMedia media = LocalMedia.create();
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands the picked file back under PictureConfig.EXTRA_RESULT_SELECTION, the extra the
        // picture library's own result uses.
        shadowOf(my).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Ui.awaitToast("修改成功");
        String headimg = user1().get("headimg").getAsString();
        // The server stores the file under a path starting with images/avatar/u1_ and keeps
        // exactly the bytes sent.
        assertTrue(headimg, headimg.startsWith("images/avatar/u1_"));
        assertArrayEquals(bytes, Store.files.get(headimg));

        Ui.tap(my, R.id.cl_nickname);
        EditInfoActivity nick = Ui.next(my, EditInfoActivity.class);
        // The edit screen is prefilled from the username extra that openMyInfo passed.
        assertEquals("test", Ui.text(nick, R.id.et_username));
        Ui.type(nick, R.id.et_username, "小明");
        Ui.tap(nick, R.id.btn_submit);
        TestSupport.await(nick::isFinishing);
        assertEquals(AppConfig.RequestCode_UpdataInfo, shadowOf(nick).getResultCode());
        // The new name comes back in the result intent and the screen updates from it; opening the
        // editor again shows the new name is kept.
        shadowOf(my).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("小明", Ui.text(my, R.id.tv_nick_name));
        assertEquals("小明", user1().get("user_name").getAsString());
        Ui.tap(my, R.id.cl_nickname);
        assertEquals("小明", Ui.text(Ui.next(my, EditInfoActivity.class), R.id.et_username));

        Ui.tap(my, R.id.cl_sex);
        View sexes = shadowOf(app).getLatestPopupWindow().getContentView();
        // Tapping ll_woman only selects; tv_sure sends the choice, and the server stores sex as
        // "2".
        sexes.findViewById(R.id.ll_woman).performClick();
        Ui.tap(sexes.findViewById(R.id.tv_sure));
        Ui.awaitToast("修改成功");
        assertEquals("女", Ui.text(my, R.id.tv_sex));
        assertEquals("2", user1().get("sex").getAsString());

        Ui.tap(my, R.id.cl_phone);
        EditInfoActivity mobile = Ui.next(my, EditInfoActivity.class);
        assertEquals("13800000001", Ui.text(mobile, R.id.et_username));
        Ui.type(mobile, R.id.et_username, "13900000021");
        // Ui.smsCode requests a code for the new number, and its result fills the code field.
        Ui.type(mobile, R.id.et_verify_code, Ui.smsCode(mobile, R.id.btn_get_verify_code, "13900000021"));
        Ui.tap(mobile, R.id.btn_submit);
        Ui.awaitToast("修改成功");
        // After success the code button is hidden, and the unchanged password 123456 now logs in
        // with the new mobile.
        assertEquals(View.GONE, mobile.findViewById(R.id.btn_get_verify_code).getVisibility());
        assertTrue(Ui.logIn("13900000021", "123456").isFinishing());
    }

    private MyInfoActivity openMyInfo() {
        // Supplies the name, avatar path, mobile and sex as extras; the nickname and mobile
        // screens open showing these values.
        Intent open = new Intent(app, MyInfoActivity.class).putExtra("username", "test")
                .putExtra("headimg", "images/avatar/default.png").putExtra("phone", "13800000001").putExtra("sex", "0");
        return Robolectric.buildActivity(MyInfoActivity.class, open).setup().get();
    }

    /** A nickname another user has: the refused change closes the loading dialog and keeps the screen. */
    @Test
    public void aTakenNicknameIsRefused() {
        MyInfoActivity my = openMyInfo();
        Ui.tap(my, R.id.cl_nickname);
        EditInfoActivity nick = Ui.next(my, EditInfoActivity.class);
        Ui.type(nick, R.id.et_username, "lisi");
        Ui.tap(nick, R.id.btn_submit);
        // The loading dialog shows as soon as the change is submitted and closes once the refusal
        // arrives, while the stored name stays "test".
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(nick.isFinishing());
        assertEquals("test", user1().get("user_name").getAsString());
    }

    /** A mobile another user has: the checked code passes, the change itself is refused and said. */
    @Test
    public void aTakenMobileIsRefused() {
        MyInfoActivity my = openMyInfo();
        Ui.tap(my, R.id.cl_phone);
        EditInfoActivity mobile = Ui.next(my, EditInfoActivity.class);
        Ui.type(mobile, R.id.et_username, "13800000002");
        // The code check for 13800000002 passes; the change itself fails because another seed user
        // has that mobile, and the dialog is closed.
        Ui.type(mobile, R.id.et_verify_code, Ui.smsCode(mobile, R.id.btn_get_verify_code, "13800000002"));
        Ui.tap(mobile, R.id.btn_submit);
        Ui.awaitToast("该手机号已被使用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13800000001", user1().get("mobile_phone").getAsString());
    }

    /** The gallery's answer with the picture, as PictureSelector gives it (its own start is left out: it keeps a static click clock). */
    private static void pick(MyInfoActivity my, File picture) {
        ShadowToast.reset();
        Intent gallery = new Intent("gallery");
        // Registers a started-for-result request, so that receiveResult has one to answer.
        my.startActivityForResult(gallery, 188);
        LocalMedia media = LocalMedia.create();
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(my).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void avatarNotUploadedIsReportedAsFailed() throws Exception {
        // Opened with no extras, unlike openMyInfo.
        MyInfoActivity my = Robolectric.buildActivity(MyInfoActivity.class, new Intent(app, MyInfoActivity.class)).setup().get();
        File empty = new File(app.getCacheDir(), "empty.png");
        // A zero-byte file is refused with a prompt to choose an avatar image.
        Files.write(empty.toPath(), new byte[0]);
        pick(my, empty);
        Ui.awaitToast("请选择头像图片");
        // A path with no file behind it gives a toast other than the success message.
        pick(my, new File(app.getCacheDir(), "gone.png"));
        TestSupport.await(() -> Ui.toast() != null);
        assertNotEquals("修改成功", Ui.toast());
        // Neither attempt changes the seed avatar path.
        assertEquals("images/avatar/u1.png", user1().get("headimg").getAsString());
    }
}
