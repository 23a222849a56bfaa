/*
 * Exercises password reset as reached from the login screen's forgot link: sending a code to a
 * phone or mail account, submitting a new password, and the order in which the form refuses bad
 * input. sendCode reads the issued code back from the stub server. The successful tests then log
 * in through LoginTest.fill to show that the old password is refused and the new one accepted.
 */
package com.syderix.workproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.syderix.workproject.mvp.forget.ForgetActivity;
import com.syderix.workproject.mvp.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgetTest extends AppTestBase {

    /**
     * Reaches the screen the way a user does, by starting it from the intent the login screen
     * launched.
     */
    private ForgetActivity open() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_password_tv);
        return startFrom(nextStarted(login), ForgetActivity.class);
    }

    /**
     * Overwrites all four fields on every call, so passing empty strings also clears earlier
     * input.
     */
    private static void fill(ForgetActivity activity, String account, String code, String password, String password2) {
        ((EditText) activity.findViewById(R.id.forget_user_et)).setText(account);
        ((EditText) activity.findViewById(R.id.forget_code_et)).setText(code);
        ((EditText) activity.findViewById(R.id.forget_password_et)).setText(password);
        ((EditText) activity.findViewById(R.id.forget_password_et2)).setText(password2);
    }

    /**
     * Only the account is filled when the code is requested. The countdown suffix on the label is
     * taken as the sign that sending worked, and only then is the stub asked for the code it
     * issued to that account.
     */
    private String sendCode(ForgetActivity activity, String account) {
        fill(activity, account, "", "", "");
        click(activity, R.id.forget_code_tv);
        TextView codeLabel = activity.findViewById(R.id.forget_code_tv);
        await(() -> codeLabel.getText().toString().endsWith("秒后重新获取"));
        return server.codeFor(account);
    }

    @Test
    public void phoneCodeResetsPasswordForLogin() {
        // Gives user u1 a phone number so that this number can receive the code.
        find("users", "id", "u1").addProperty("phoneNum", "17712345678");
        ForgetActivity activity = open();
        fill(activity, "17712345678", sendCode(activity, "17712345678"), "newpass1", "newpass1");
        click(activity, R.id.forget_bt);
        await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The old password now produces the error toast, and the login screen stays open.
        LoginActivity old = LoginTest.fill("zhangsan", "123456", true);
        awaitToast("账号或密码错误");
        assertFalse(old.isFinishing());
        LoginActivity renewed = LoginTest.fill("zhangsan", "newpass1", true);
        await(renewed::isFinishing);
    }

    @Test
    public void mailCodeResetsPassword() {
        ForgetActivity activity = open();
        fill(activity, "lisi@example.com", sendCode(activity, "lisi@example.com"), "mailpass", "mailpass");
        click(activity, R.id.forget_bt);
        await(activity::isFinishing);
        LoginActivity renewed = LoginTest.fill("lisi", "mailpass", true);
        await(renewed::isFinishing);
    }

    @Test
    public void refusals() {
        ForgetActivity activity = open();
        click(activity, R.id.forget_code_tv);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000001", "", "a", "a");
        click(activity, R.id.forget_bt);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000001", "123456", "a", "");
        click(activity, R.id.forget_bt);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000001", "123456", "a", "b");
        click(activity, R.id.forget_bt);
        assertEquals("密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        String code = sendCode(activity, "13800000001");
        // Picks a code that is sure to differ from the issued one: 111111 if the issued code
        // happens to be 000000, otherwise 000000.
        fill(activity, "13800000001", "000000".equals(code) ? "111111" : "000000", "a", "a");
        click(activity, R.id.forget_bt);
        awaitToast("验证码错误");
        assertTrue(!activity.isFinishing());
    }
}
