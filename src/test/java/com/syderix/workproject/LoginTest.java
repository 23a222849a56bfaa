/*
 * Checks the login screen: starting it from the launch intent, password and SMS-code login with
 * their refusal toasts, what a successful login stores, and the agreement links. fill is static
 * and package-visible so other test classes can log in through the real form, and each call starts
 * a fresh LoginActivity. Stored session values are read back through SPHelper and SharePrefsUtil
 * once login has finished the activity.
 */
package com.syderix.workproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.mvp.PrivacyActivity;
import com.syderix.workproject.mvp.UserActivity;
import com.syderix.workproject.mvp.login.LoginActivity;
import com.syderix.workproject.mvp.main.MainActivity;
import com.syderix.workproject.util.SPHelper;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Starts a new login screen, fills account and password, sets the agreement checkbox and
     * presses login. The result arrives later, so callers wait on isFinishing or on a toast.
     */
    static LoginActivity fill(String account, String password, boolean agreed) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.user_et)).setText(account);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(agreed);
        click(activity, R.id.login_bt);
        return activity;
    }

    @Test
    public void launcherIsLoginWithItsForm() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syderix.workproject");
        // Builds the screen from the package's launch intent. By default the account and password
        // fields show and the code field is hidden.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.user_et).isShown());
        assertTrue(activity.findViewById(R.id.password_et).isShown());
        assertFalse(activity.findViewById(R.id.phone_code_et).isShown());
    }

    @Test
    public void passwordLoginStoresProfileAndOpensWorkbench() {
        // A phone number works as the account. On success the workbench is started, and name, sex,
        // a token beginning with tk and the login flag are stored.
        LoginActivity activity = fill("13800000001", "123456", true);
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("张三", SPHelper.get(activity, "name", ""));
        assertEquals("1", SPHelper.get(activity, "sex", ""));
        assertTrue(SPHelper.get(activity, "token", "").startsWith("tk"));
        assertTrue(SharePrefsUtil.getBoolean(activity, "loginCheck", false));
        // A mail address works too, and the stored name switches to the second user's.
        LoginActivity byMail = fill("lisi@example.com", "654321", true);
        await(byMail::isFinishing);
        assertEquals("李四", SPHelper.get(activity, "name", ""));
    }

    @Test
    public void passwordLoginRefusals() {
        // Refusal order: the unchecked agreement is checked before any field. An account of only a
        // space is refused as empty, then an empty password, and then the server's wrong-password
        // answer, which leaves the screen open.
        LoginActivity activity = fill("13800000001", "123456", false);
        assertEquals("登录前请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        fill(" ", "123456", true);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill("zhangsan", "", true);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        activity = fill("zhangsan", "wrong", true);
        awaitToast("账号或密码错误");
        assertFalse(activity.isFinishing());

        // With the server stopped, both login modes report the network error. The toast is reset
        // between them so the second await must see a new toast.
        server.stop();
        activity = fill("zhangsan", "123456", true);
        awaitToast(Constants.netError);
        ShadowToast.reset();
        click(activity, R.id.phone_code);
        ((EditText) activity.findViewById(R.id.phone_code_et)).setText("123456");
        click(activity, R.id.login_bt);
        awaitToast(Constants.netError);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsLoginSendsCodeCountsDownAndLogsIn() {
        LoginActivity activity = start(LoginActivity.class);
        // Switching to SMS mode relabels the switch, hides the password row and shows the code
        // row.
        click(activity, R.id.phone_code);
        assertEquals("账号密码登录", ((TextView) activity.findViewById(R.id.phone_code)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.password_ll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_code_ll).getVisibility());
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.user_et)).setText("13900000002");
        TextView codeLabel = activity.findViewById(R.id.login_code_tv);
        click(activity, R.id.login_code_tv);
        // The countdown suffix confirms that the code was sent before the stub is asked for it.
        await(() -> codeLabel.getText().toString().endsWith("秒后重新获取"));
        ((EditText) activity.findViewById(R.id.phone_code_et)).setText("000000".equals(server.codeFor("13900000002")) ? "111111" : "000000");
        click(activity, R.id.login_bt);
        awaitToast("验证码错误");
        ((EditText) activity.findViewById(R.id.phone_code_et)).setText(server.codeFor("13900000002"));
        click(activity, R.id.login_bt);
        await(activity::isFinishing);
        assertEquals("李四", SPHelper.get(activity, "name", ""));
    }

    @Test
    public void codeForUnknownPhoneIsRefusedWithoutCountdown() {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.phone_code);
        ((EditText) activity.findViewById(R.id.user_et)).setText("13700000000");
        // An unregistered number gets a refusal toast, and the code label keeps its initial text,
        // which shows that no countdown started.
        click(activity, R.id.login_code_tv);
        awaitToast("该手机号未注册");
        assertEquals("获取验证码", ((TextView) activity.findViewById(R.id.login_code_tv)).getText().toString());
    }

    @Test
    public void agreementsOpenUnderTheirTitles() {
        LoginActivity activity = start(LoginActivity.class);
        // Each agreement link starts its own activity, and that activity's title names the
        // agreement.
        click(activity, R.id.login_privacy_user_tv);
        UserActivity user = startFrom(nextStarted(activity), UserActivity.class);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.base_title_tv)).getText().toString());
        click(activity, R.id.login_privacy_privacy_tv);
        PrivacyActivity privacy = startFrom(nextStarted(activity), PrivacyActivity.class);
        assertEquals("隐私协议", ((TextView) privacy.findViewById(R.id.base_title_tv)).getText().toString());
    }
}
