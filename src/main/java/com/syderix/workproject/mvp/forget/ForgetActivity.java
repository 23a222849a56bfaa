/*
 * Lets a user reset a forgotten password with one account field that accepts either a phone number
 * or an email. The code button asks the presenter to send a code to that phone or mailbox, and a
 * successful send starts a 60-second countdown on the button. The submit button checks the form
 * and classifies the account. It then asks the presenter to verify the code. A verified status
 * comes back through verifyPhoneCode or verifyMailCode, which request the password change. A
 * successful change closes the screen. The accountType field carries the classification from the
 * click to those callbacks.
 */
package com.syderix.workproject.mvp.forget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syderix.workproject.R;
import com.syderix.workproject.common.BaseActivity;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.util.CountDownTimerUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetActivity extends BaseActivity<ForgetPresenter> implements ForGetContract.View {
    private static final String TAG = "ForgetActivity";
    @BindView(R.id.forget_user_et)
    EditText phoneEt;
    @BindView(R.id.forget_code_et)
    EditText codeEt;
    @BindView(R.id.forget_password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_et2)
    EditText password2Et;
    @BindView(R.id.forget_code_tv)
    TextView codeTv;
    private String phoneNum, phoneCode;
    /**
     * Holds "1" for a phone number, "2" for an email, or "3" when neither pattern matches. It is
     * written in click before a verify request and read in the verify callbacks, so it always
     * reflects the latest submit.
     */
    String accountType;
    /** The running send-code countdown, cancelled when the screen is destroyed. */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void initVariable() {
        // Binds the annotated fields and the click handler; no field may be read before this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        init();
    }

    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter();
    }

    @OnClick({R.id.forget_bt, R.id.forget_code_tv, R.id.forget_goback_iv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.forget_bt:
                String phone = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                String password2 = password2Et.getText().toString().trim();
                // The checks run in order, and the first empty field decides the toast. Values are
                // trimmed, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(phone)) {
                    mToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    mToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    mToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(password2)) {
                    mToast("请再次输入密码");
                    return;
                }
                // Compares the trimmed passwords, so "abc " and "abc" count as equal here.
                if (!password.equals(password2)) {
                    mToast("密码输入不一致,请重新输入");
                    return;
                }

                if (isMobile(phoneEt.getText().toString().trim())) {
                    accountType = "1";
                    presenter.verifyPhoneCode(code, phone, "");
                    return;
                }
                if (isEmail(phoneEt.getText().toString().trim())) {
                    accountType = "2";
                    presenter.verifyMailCode(code, "", phone);
                    return;
                }
                accountType = "3";
                mToast("请输入正确的手机号或邮箱");
                break;
            // The emptiness check uses the untrimmed text, so input of only spaces passes it,
            // fails both patterns, and gets the format toast.
            case R.id.forget_code_tv:
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    mToast("请输入账号");
                    return;
                }
                phoneNum = phoneEt.getText().toString();
                if (isMobile(phoneEt.getText().toString().trim())) {
                    presenter.sendCode(phoneEt.getText().toString().trim());
                    return;
                }
                if (isEmail(phoneEt.getText().toString().trim())) {
                    presenter.mailCode(phoneEt.getText().toString().trim());
                    return;
                }
                mToast("请输入正确的手机号或邮箱");
                break;
            case R.id.forget_goback_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a send-code success, so it can still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void changePassword() {
        mToast("修改成功");
        finish();
    }

    @Override
    public void sendCode(Status s) {
        // Runs 60000 ms in total with a tick every 1000 ms, driving codeTv.
        countDownTimer = new CountDownTimerUtils(codeTv, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void mailCode(Status s) {
        countDownTimer = new CountDownTimerUtils(codeTv, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void verifyPhoneCode(Status s) {
        // Reads the fields again when the callback arrives, without trimming. It then requests the
        // change with the type stored by the last submit.
        String user = phoneEt.getText().toString();
        String pass = passwordEt.getText().toString();
        String pass2 = password2Et.getText().toString();
        if (s.getCode() == 0) {
            presenter.changePassword(user, accountType, pass, pass2);
        } else {
            mToast("修改失败");
        }
    }

    @Override
    public void verifyMailCode(Status s) {
        String user = phoneEt.getText().toString();
        String pass = passwordEt.getText().toString();
        String pass2 = password2Et.getText().toString();
        if (s.getCode() == 0) {
            presenter.changePassword(user, accountType, pass, pass2);
        } else {
            mToast("修改失败");
        }
    }

    /**
     * 验证邮箱正则
     */
    public static boolean isEmail(String strEmail) {
        String expr = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})$";
        return strEmail.matches(expr);
    }

    /*验证手机格式*/
    public static boolean isMobile(String phone) {
        // Needs exactly 11 digits, starting with 1 and then a digit from 3 to 9. For example,
        // "13812345678" matches and "12812345678" does not.
        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

}
