/*
 * Lets a signed-in user change their phone number. The back icon closes the screen. The submit
 * button trims the number, rejects it if blank, and shows a confirmation dialog with the new
 * number. Only confirming sends the request with the stored token. A response code of 0 saves the
 * returned token and closes the screen. Any other code shows the server's message, and a request
 * failure shows a fixed network message. No request is made if the dialog is dismissed.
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
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.util.SPHelper;
import com.syderix.workproject.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ChangePhoneActivity extends BaseActivity {


    private static final String TAG = "ChangePhoneActivity";

    @BindView(R.id.change_phone_goback_iv)
    ImageView changePhoneGobackIv;
    @BindView(R.id.change_phone_user_et)
    EditText changePhoneUserEt;
    @BindView(R.id.change_phone_bt)
    SuperTextView changePhoneBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        init();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.change_phone_bt, R.id.change_phone_goback_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.change_phone_goback_iv://返回按钮
                finish();
                break;
            case R.id.change_phone_bt://点击修改手机号
                // Only emptiness is checked, not format, so any non-blank text such as abc reaches
                // the dialog.
                String phone = changePhoneUserEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    mToast("请输入手机号");
                    return;
                }

                // The dialog shows the trimmed number, so the user confirms exactly the value that
                // will be sent.
                new XPopup.Builder(this)
                        .asConfirm("温馨提示", "手机号码修改为：" + phone,
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Inside the anonymous listener, this would refer to the
                                        // listener, so the activity is named explicitly for
                                        // preferences and toasts.
                                        String token = SPHelper.get(ChangePhoneActivity.this, "token", "");
                                        // The number travels in the URL path. The reply is read as
                                        // GridVo, and its code, token and message are handled as
                                        // on the other change screens. The lifecycle cast needs
                                        // getContext() to return a LifecycleOwner.
                                        RxHttp.postJson("api/person/changePhoneNum/" + phone)
                                                .addHeader("token", token)
                                                .asClass(GridVo.class)
                                                .doOnSubscribe(disposable -> {

                                                })
                                                .doFinally(() -> {

                                                })
                                                .to(RxLife.toMain(((LifecycleOwner) getContext())))
                                                .subscribe(data -> {
                                                    if (data.getCode() == 0) {//成功
                                                        // Code 0 means success, and the returned token
                                                        // replaces the stored one so later requests use it.
                                                        SPHelper.put(ChangePhoneActivity.this, "token", data.getToken());
                                                        ToastUtils.showToast(ChangePhoneActivity.this, "手机号码修改成功");
                                                        // This finish is called on the enclosing activity,
                                                        // so the screen closes only after a successful
                                                        // reply.
                                                        finish();
                                                    } else {
                                                        ToastUtils.showToast(ChangePhoneActivity.this, data.getMsg());
                                                    }
                                                }, throwable -> {
                                                    // Transport and parsing failures show a fixed
                                                    // network message rather than server text.
                                                    ToastUtils.showToast(ChangePhoneActivity.this, Constants.netError);
                                                });
                                    }
                                })
                        .show();
                break;
        }

    }

    /**
     * No presenter is created, and the request is made from the confirm callback.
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
