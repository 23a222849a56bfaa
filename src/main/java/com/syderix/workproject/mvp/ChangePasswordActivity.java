/*
 * Lets a signed-in user change their password. The back icon closes the screen. The submit button
 * reads two fields and requires both to be non-empty after trimming. It then posts the first as
 * the old password and the second as the new one, along with the stored token. A response code of
 * 0 saves the returned token and closes the screen. Any other code shows the server's message, and
 * a request failure shows a fixed network message.
 */
package com.syderix.workproject.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.R;
import com.syderix.workproject.common.BaseActivity;
import com.syderix.workproject.common.BasePresenter;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.util.SPHelper;
import com.syderix.workproject.util.ToastUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ChangePasswordActivity extends BaseActivity {

    private static final String TAG = "ChangePasswordActivity";

    @BindView(R.id.change_password_goback_iv)
    ImageView changePasswordGobackIv;
    @BindView(R.id.change_password_password_et)
    EditText changePasswordPasswordEt;
    @BindView(R.id.change_password_password_et2)
    EditText changePasswordPasswordEt2;
    @BindView(R.id.change_password_bt)
    SuperTextView changePasswordBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        init();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.change_password_bt, R.id.change_password_goback_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.change_password_goback_iv://返回按钮
                finish();
                break;
            case R.id.change_password_bt://点击修改密码
                // Because of trimming, leading or trailing spaces are never part of either
                // password that is sent.
                String password = changePasswordPasswordEt.getText().toString().trim();
                String password2 = changePasswordPasswordEt2.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    mToast("请输入密码");
                    return;
                }
                // Both checks show the same prompt, so the user is not told which field is blank.
                if (TextUtils.isEmpty(password2)) {
                    mToast("请输入密码");
                    return;
                }
                String token = SPHelper.get(this, "token", "");
                // Unlike the mail and phone screens, the values go in the JSON body. For example,
                // typing abc in the first field and xyz in the second sends oldPassword abc and
                // newPassword xyz.
                RxHttp.postJson("api/person/changePassword")
                        .add("oldPassword", password)
                        .add("newPassword", password2)
                        .addHeader("token", token)
                        .asClass(Status.class)
                        .doOnSubscribe(disposable -> {

                        })
                        .doFinally(() -> {

                        })
                        .to(RxLife.toMain(((LifecycleOwner) getContext())))
                        .subscribe(data -> {
                            // Code 0 means success, and the token returned then replaces the
                            // stored one so later requests use it.
                            if (data.getCode() == 0) {//成功
                                SPHelper.put(this, "token", data.getToken());
                                ToastUtils.showToast(this,"密码修改成功");
                                finish();
                            } else {
                                ToastUtils.showToast(this,data.getMsg());
                            }
                        }, throwable -> {
                            // Transport and parsing failures land here and show a fixed network
                            // message instead of server text.
                            ToastUtils.showToast(this, Constants.netError);
                        });

                break;
        }

    }

    /**
     * No presenter is created, and the request is made directly in click.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void bindData() {

    }
}
