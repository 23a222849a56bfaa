/*
 * Robolectric tests of the logged-in user's profile tab: the avatar upload, the phone, mail and
 * password screens, QR scanning and logout, all run against the backend server that the base class
 * holds. Each test checks on-screen text, the intents the app starts, toasts, and the user records
 * that the server ends up storing. loggedIn fills the controller and main fields, and text,
 * opened, pickInAlbum and scan all read main, so a test must call loggedIn before them. The change
 * screens go through screen instead, which logs in with loginAs and starts its own activity.
 */
package com.syderix.workproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qrcode.ScannerActivity;
import com.syderix.workproject.Constant.Constants;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.syderix.workproject.mvp.ChangeMailActivity;
import com.syderix.workproject.mvp.ChangePasswordActivity;
import com.syderix.workproject.mvp.ChangePhoneActivity;
import com.syderix.workproject.mvp.PrivacyActivity;
import com.syderix.workproject.mvp.UserActivity;
import com.syderix.workproject.mvp.WebViewActivity;
import com.syderix.workproject.mvp.login.LoginActivity;
import com.syderix.workproject.mvp.main.MainActivity;
import com.syderix.workproject.util.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;

import javax.imageio.ImageIO;

public class ProfileTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Logs in through the login screen and waits for it to finish. It then builds MainActivity
     * from the intent that the login screen started, so the main screen opens the same way it does
     * in the app. The controller is kept so a test can later recreate or destroy the activity.
     */
    private MainActivity loggedIn(String account, String password) {
        LoginActivity login = LoginTest.fill(account, password, true);
        await(login::isFinishing);
        // The server's version record is set before MainActivity is built, so the version answer
        // the main screen gets on start carries versionCode 1.
        server.data().getAsJsonObject("version").addProperty("versionCode", 1);
        controller = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup();
        main = controller.get();
        // Drops the activities started while the main screen set itself up. After this,
        // nextStarted(main) returns only what the test's own clicks open.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view on the main screen and returns the intent that the click started.
     */
    private Intent opened(int id) {
        click(main, id);
        return nextStarted(main);
    }

    @Test
    public void profileTabShowsTheUserAndOpensItsScreens() {
        loggedIn("zhangsan", "123456");
        // Switches to the profile tab. The asserts then check that its container is shown, that
        // the tab label turns dark, and that the user's fields are filled in.
        click(main, R.id.rl_my);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_container).getVisibility());
        assertEquals(Color.parseColor("#2C2D2C"), ((TextView) main.findViewById(R.id.tv_my)).getCurrentTextColor());
        assertEquals("张三", text(R.id.pop_name));
        // The phone number is shown masked, keeping the first three and the last four digits.
        assertEquals("手机号: 138****0001", text(R.id.pop_name_id));
        assertEquals("  信息中心", text(R.id.pop_company));
        // This user has no level, so the level view is hidden but still takes its space. Compare
        // profileWithDepartmentAndLevel, where it is shown.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pop_level).getVisibility());
        assertEquals(ChangePhoneActivity.class.getName(), opened(R.id.pop_change_phone).getComponent().getClassName());
        assertEquals(ChangeMailActivity.class.getName(), opened(R.id.pop_change_mail).getComponent().getClassName());
        assertEquals(ChangePasswordActivity.class.getName(), opened(R.id.pop_change_passs).getComponent().getClassName());
        assertEquals(UserActivity.class.getName(), opened(R.id.pop_user).getComponent().getClassName());
        assertEquals(PrivacyActivity.class.getName(), opened(R.id.pop_yinsi).getComponent().getClassName());
        Intent feedback = opened(R.id.pop_change_yijian);
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback page gets the stored login token appended to its URL. It is read from
        // preferences here, so the assert does not depend on the token's value.
        assertEquals("http://127.0.0.1:8600/#/feedback/index?token=" + SPHelper.get(main, "token", ""), feedback.getStringExtra("url"));
        // Going back to the workbench tab hides the profile container again.
        click(main, R.id.rl_workbench);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_container).getVisibility());

        // Recreates the activity, as on a configuration change, and takes the new instance. This
        // checks that the profile views are filled again and that their click handlers are set
        // again.
        main = controller.recreate().get();
        assertEquals("张三", text(R.id.pop_name));
        assertEquals(ChangePhoneActivity.class.getName(), opened(R.id.pop_change_phone).getComponent().getClassName());
    }

    @Test
    public void profileWithDepartmentAndLevel() {
        loggedIn("lisi", "654321");
        // Here the company text holds both parts, while in the first test the same view reads only
        // "  信息中心".
        assertEquals("集团办公室  主任", text(R.id.pop_company));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pop_level).getVisibility());
        assertEquals("高级", text(R.id.pop_level));
    }

    /** Opens the album from the avatar, taps its first picture if asked, and hands back its answer. */
    private void pickInAlbum(boolean tap) {
        main.findViewById(R.id.pop_head).performClick();
        // The avatar opens the album for a result. The request is kept so its answer can be fed
        // back to main with the same intent.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(101, album.requestCode);
        // Builds the album screen from the very intent that main started, so it sees whatever
        // options main put into it.
        EasyPhotosActivity screen = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        // The album's views are found by position: child 1 of the root layout is the picture grid,
        // and child 0 is the view whose click ends the album. If that layout's order changes,
        // these indexes must change too.
        LinearLayout layout = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        if (tap) {
            ((GridView) layout.getChildAt(1)).performItemClick(null, 0, 0);
        }
        layout.getChildAt(0).performClick();
        // Robolectric does not pass a result back between activities by itself, so the album's
        // result code and intent are handed to main here as the answer to that request.
        shadowOf(main).receiveResult(album.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndStored() throws Exception {
        loggedIn("zhangsan", "123456");
        File picture = new File(main.getCacheDir(), "picked.png");
        // A real 40×30 PNG in the cache directory, which the provider below serves as the picked
        // image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // A content provider standing in for the media store. It answers any query with one row
        // holding 7, serves the PNG above for any URI, and calls every file image/png.
        ContentProvider media = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                // The row has exactly one value, so it fits only a query that asks for one column.
                // A wider projection would make addRow throw.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{7});
                return cursor;
            }

            @Override
            public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
                return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(main, info);
        // Registers the provider under the media store's authority, so the app's content resolver
        // sends media URIs to it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        pickInAlbum(true);
        // Waits for the success toast. Then the stored avatar URL must name a file of user u1.
        awaitToast("上传成功");
        String headImg = SPHelper.get(main, "headImg", "");
        assertTrue(headImg.contains("/files/head-u1-"));
        assertEquals(headImg.replaceFirst("http://[^/]+", "{base}"), find("users", "id", "u1").get("headImg").getAsString());

        // An unknown token makes the upload fail on the server. The asserts below check that this
        // failure shows no success toast and leaves the stored avatar as it was.
        SPHelper.put(main, "token", "expired");
        ShadowToast.reset();
        pickInAlbum(false);
        // First lets the main looper run work that is due, then sleeps so background network calls
        // can finish, then idles again to deliver any callbacks they posted. After all that, no
        // toast may have appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(headImg, SPHelper.get(main, "headImg", ""));

        // Logs in again so the next upload carries a valid token.
        loginAs("zhangsan", "123456");
        pickInAlbum(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is paused, stopped and destroyed before the upload answers. The upload must
        // still complete, show its toast and store the new URL.
        controller.pause().stop().destroy();
        awaitToast("上传成功");
        // The app's stored URL and the server's record must now name the same file.
        assertEquals(find("users", "id", "u1").get("headImg").getAsString(), SPHelper.get(main, "headImg", "").replaceFirst("http://[^/]+", "{base}"));
    }

    /**
     * Logs in, starts the given screen, types the value into one field and presses the button,
     * then returns the screen for further steps.
     */
    private <T extends Activity> T screen(Class<T> type, int input, String value, int button) {
        loginAs("zhangsan", "123456");
        T activity = start(type);
        ((EditText) activity.findViewById(input)).setText(value);
        click(activity, button);
        return activity;
    }

    @Test
    public void changePhoneAfterConfirm() {
        ChangePhoneActivity activity = screen(ChangePhoneActivity.class, R.id.change_phone_user_et, "13811112222", R.id.change_phone_bt);
        // The new phone number is first shown in a dialog for confirmation. Nothing is changed
        // until confirm() is called.
        assertEquals("手机号码修改为：13811112222", shadowOf(shownAlert()).getMessage().toString());
        confirm();
        await(activity::isFinishing);
        assertEquals("手机号码修改成功", ShadowToast.getTextOfLatestToast());
        // The server's record for user u1 now holds the new number.
        assertEquals("13811112222", find("users", "id", "u1").get("phoneNum").getAsString());
        ((EditText) activity.findViewById(R.id.change_phone_user_et)).setText("13900000002");
        // A second change, to a number the server refuses as invalid or already in use, must show
        // the server's message as a toast.
        click(activity, R.id.change_phone_bt);
        confirm();
        awaitToast("手机号无效或已被使用");
    }

    @Test
    public void changeMailChecksFormat() {
        ChangeMailActivity activity = screen(ChangeMailActivity.class, R.id.change_mail_user_et, "zhangsan@", R.id.change_mail_bt);
        // A mail address with nothing after the @ is refused on the phone, before any request is
        // sent.
        assertEquals("输入邮箱不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.change_mail_user_et)).setText("");
        click(activity, R.id.change_mail_bt);
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.change_mail_user_et)).setText("zs@corp.example.cn");
        // A well-formed address closes the screen and is stored on the server.
        click(activity, R.id.change_mail_bt);
        await(activity::isFinishing);
        assertEquals("邮箱修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zs@corp.example.cn", find("users", "id", "u1").get("mail").getAsString());
    }

    @Test
    public void changePasswordRefusesEmptyAndWrongOld() {
        ChangePasswordActivity activity = screen(ChangePasswordActivity.class, R.id.change_password_password_et, "123456", R.id.change_password_bt);
        // Only the old-password field is filled, so the screen refuses before it sends a request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.change_password_password_et)).setText("wrong");
        ((EditText) activity.findViewById(R.id.change_password_password_et2)).setText("s3/cret");
        // With both fields filled but the old password wrong, the refusal comes back from the
        // server as a toast.
        click(activity, R.id.change_password_bt);
        awaitToast("原密码错误");
        ((EditText) activity.findViewById(R.id.change_password_password_et)).setText("123456");
        click(activity, R.id.change_password_bt);
        await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password now stands in the server's record for u1.
        assertEquals("s3/cret", find("users", "id", "u1").get("password").getAsString());
    }

    private void scan(String content) {
        // The scan button opens the scanner for result, with request code 1.
        click(main, R.id.pop_sao);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, request.intent).setup().get();
        // The scanner's form is read by position: child 0 is the text field and child 1 the button
        // that returns its content. The result is then handed back to main as the answer to the
        // request.
        LinearLayout form = (LinearLayout) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(content);
        ((Button) form.getChildAt(1)).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scannedUrlOpensWithTokenOnlyForOwnHosts() {
        loggedIn("zhangsan", "123456");
        String token = SPHelper.get(main, "token", "");
        // A URL on the server's own host that already has a query gets "&token=…" added.
        scan("http://127.0.0.1:8600/#/meeting?id=3");
        assertEquals("http://127.0.0.1:8600/#/meeting?id=3&token=" + token, nextStarted(main).getStringExtra("url"));
        // The app's base URL without a query gets "?token=…" added.
        scan(Constants.baseUrl + "/page");
        assertEquals(Constants.baseUrl + "/page?token=" + token, nextStarted(main).getStringExtra("url"));
        // A URL on any other host opens unchanged, without the token.
        scan("https://www.example.com/page?x=1");
        assertEquals("https://www.example.com/page?x=1", nextStarted(main).getStringExtra("url"));
    }

    @Test
    public void scannedCodeLogsInTheWebOnce() {
        loggedIn("zhangsan", "123456");
        // Scanning a web-login code logs the web page in. Scanning the same code again must be
        // refused, so each code works once.
        scan("WEBLOGIN-7F3A9C");
        awaitToast("扫码成功");
        scan("WEBLOGIN-7F3A9C");
        awaitToast("二维码无效或已过期");
    }

    @Test
    public void logoutClearsTokenAndReturnsToLogin() {
        loggedIn("zhangsan", "123456");
        click(main, R.id.pop_out);
        // The token is already empty right after the click, before the main screen closes. The
        // default "x" makes sure the assert would fail if the key were missing rather than
        // emptied.
        assertEquals("", SPHelper.get(main, "token", "x"));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在退出...", shadowOf(progress).getMessage().toString());
        // After the progress dialog, the main screen finishes and starts the login screen.
        await(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
