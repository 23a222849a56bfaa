/*
 * Login screen with password and SMS-code modes, switched by a text view whose label names the
 * mode the next tap selects. On submit it requires the agreement checkbox, classifies the account
 * text as mobile, email or other, validates the fields and calls the presenter. The presenter
 * answers through sendCode, which starts a 60-second countdown on the send-code view, or
 * loginSuccess, which stores the token and profile fields and opens MainActivity. The checkbox
 * state persists under loginCheck across launches.
 */
package com.syderix.workproject.mvp.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.syderix.workproject.R;
import com.syderix.workproject.common.BaseActivity;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.entity.User;
import com.syderix.workproject.mvp.PrivacyActivity;
import com.syderix.workproject.mvp.UserActivity;
import com.syderix.workproject.mvp.forget.ForgetActivity;
import com.syderix.workproject.mvp.main.MainActivity;
import com.syderix.workproject.util.CountDownTimerUtils;
import com.syderix.workproject.util.SPHelper;
import com.syderix.workproject.util.ToastUtils;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.user_et)
    EditText userNameEt;

    @BindView(R.id.password_et)
    EditText passWordEt;

    @BindView(R.id.phone_code_et)
    EditText phoneCodeEt;

    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;

    @BindView(R.id.login_bt)
    SuperTextView loginBt;

    @BindView(R.id.phone_code)
    TextView phoneCode;

    @BindView(R.id.password_ll)
    LinearLayout passwordLl;

    @BindView(R.id.phone_code_ll)
    LinearLayout phoneCodeLl;

    @BindView(R.id.login_code_tv)
    TextView loginCodeTv;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Set on each login tap to "1" for a mobile number, "2" for an email and "3" otherwise; only
     * password login sends it.
     */
    String accountType;
    /** The running send-code countdown, cancelled when the screen is destroyed. */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void initVariable() {
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The flags let the layout extend under the status bar, which is made transparent; below
        // Lollipop this is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//布局延伸到状态栏下方，并将状态栏设为透明
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        ButterKnife.bind(this);
        init();
        // The saved value is restored before the listener is attached, so loading it does not
        // write it back.
        checkbox.setChecked(SharePrefsUtil.getBoolean(this, "loginCheck", false));
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is saved at once, so the next launch shows the last state.
                SharePrefsUtil.setBoolean(LoginActivity.this, "loginCheck", isChecked);
            }
        });
    }

    @OnClick({R.id.login_privacy_user_tv, R.id.login_bt, R.id.login_privacy_privacy_tv, R.id.phone_code, R.id.login_code_tv, R.id.forget_password_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.login_privacy_user_tv:
                startActivity(new Intent(this, UserActivity.class));//用户使用协议
                break;

            case R.id.login_bt:
                // No login request is sent until the agreement box is ticked.
                if (!checkbox.isChecked()) {
                    ToastUtils.showToast(this, "登录前请先阅读并同意相关协议");
                    return;
                }
                if (isMobile(userNameEt.getText().toString().trim())) {
                    accountType = "1";
                } else if (isEmail(userNameEt.getText().toString().trim())) {
                    accountType = "2";
                } else {
                    accountType = "3";
                }
                // The toggle shows this label together with the password row, so this branch is
                // password login.
                if ("验证码登录".equals(phoneCode.getText().toString())) {
                    if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
                        mToast("请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(passWordEt.getText().toString().trim())) {
                        mToast("请输入密码");
                        return;
                    }else {
                        // Sent untrimmed, though the checks above and accountType use the trimmed
                        // text.
                        String user= userNameEt.getText().toString();
                        String pass=passWordEt.getText().toString();
                        presenter.login(user,pass,accountType);
                    }
                } else {
                    if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
                        mToast("请输入手机号");
                        return;
                    }
                    // The code is not trimmed, so it is sent exactly as typed.
                    if (TextUtils.isEmpty(phoneCodeEt.getText().toString())){
                        mToast("请输入验证码");
                        return;
                    }
                    presenter.loginCode(userNameEt.getText().toString().trim(),phoneCodeEt.getText().toString());
                }
                break;

            case R.id.login_privacy_privacy_tv: //隐私协议
                startActivity(new Intent(this, PrivacyActivity.class));
                break;

            case R.id.phone_code: //切换验证码登录与账号密码登录
                // Label and rows switch together, so the submit branch can read the mode from the
                // label alone.
                if ("验证码登录".equals(phoneCode.getText().toString())) {
                    phoneCode.setText("账号密码登录");
                    passwordLl.setVisibility(View.GONE);
                    phoneCodeLl.setVisibility(View.VISIBLE);
                } else {
                    phoneCode.setText("验证码登录");
                    passwordLl.setVisibility(View.VISIBLE);
                    phoneCodeLl.setVisibility(View.GONE);
                }
                break;

            case R.id.forget_password_tv: //忘记密码
                Go(ForgetActivity.class, false);
                break;
            // There is no check here; an empty or malformed number goes to the presenter, and the
            // server's reply decides.
            case R.id.login_code_tv:
                //发送验证码
                presenter.sendCode(userNameEt.getText().toString().trim());
                break;
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void sendCode(Status status) {
        // 60000 ms at 1000 ms steps gives 60 ticks; the field keeps the latest timer so onDestroy
        // can cancel it.
        countDownTimer = new CountDownTimerUtils(loginCodeTv, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was sent from this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void loginSuccess(User user) {
        // The token is stored under the same "token" key that IdeaActivity reads and refreshes.
        SPHelper.putString(this, "token", user.getToken());
        SPHelper.putString(this, "name", user.getData().getPersonName());
        SPHelper.putString(this, "phone", user.getData().getPhoneNum());
        SPHelper.putString(this, "deptName", user.getData().getDeptName());
        SPHelper.putString(this, "oaDeptName", user.getData().getOaDeptName());
        SPHelper.putString(this, "headImg", user.getData().getHeadImg());
        SPHelper.putString(this, "position", user.getData().getPosition());
        SPHelper.putString(this, "level", user.getData().getLevel());
        // Concatenation turns the value into text before it is stored.
        SPHelper.putString(this, "sex", user.getData().getSex()+"");
        Go(MainActivity.class, true);
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})$";
        return strEmail.matches(strPattern);
    }

    public static boolean isMobile(String str) {
        // E.g. "13912345678" matches: a 1, then a digit from 3 to 9, then 9 more digits;
        // "12912345678" fails on its second digit.
        Pattern p = Pattern.compile("^[1]([3|4|5|6|7|8|9])[\\d]{9}$"); // 验证手机号
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
