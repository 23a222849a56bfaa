/*
 * Lets a signed-in user replace their email address. The back icon closes the screen. The submit
 * button trims the typed address, rejects it if it is blank or fails isEmail, and then posts it to
 * the server with the stored token. A response code of 0 saves the token the server returns and
 * closes the activity. Any other code shows the server's message, and a request failure shows a
 * fixed network message.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.param.RxHttp;

public class ChangeMailActivity extends BaseActivity {


    private static final String TAG = "ChangeMailActivity";

    @BindView(R.id.change_mail_goback_iv)
    ImageView changemailGobackIv;
    @BindView(R.id.change_mail_user_et)
    EditText changemailUserEt;
    @BindView(R.id.change_mail_bt)
    SuperTextView changemailBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mail);
        init();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.change_mail_bt, R.id.change_mail_goback_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.change_mail_goback_iv://返回按钮
                finish();
                break;
            case R.id.change_mail_bt://点击修改邮箱
                // Trimming makes an input of only spaces count as empty, so the blank check below
                // catches it.
                String mail = changemailUserEt.getText().toString().trim();
                if (TextUtils.isEmpty(mail)) {
                    mToast("请输入邮箱");
                    return;
                }

                if (!isEmail(mail)){
                    mToast("输入邮箱不合法");
                    return;
                }
                // The token saved earlier is sent as a header, and an empty string is used when
                // none is stored.
                String token = SPHelper.get(this, "token", "");
                // The address travels in the URL path rather than the JSON body. RxLife.toMain
                // ties the call to the activity's lifecycle and delivers results on the main
                // thread, so the cast needs getContext() to return a LifecycleOwner or it throws
                // ClassCastException.
                RxHttp.postJson("api/person/changeMail/"+mail)
                        .addHeader("token", token)
                        .asClass(Status.class)
                        .doOnSubscribe(disposable -> {

                        })
                        .doFinally(() -> {

                        })
                        .to(RxLife.toMain(((LifecycleOwner) getContext())))
                        .subscribe(data -> {
                            if (data.getCode() == 0) {//成功
                                // On success the server returns a token, and it overwrites the
                                // stored one so later requests carry it.
                                SPHelper.put(this, "token", data.getToken());
                                ToastUtils.showToast(this,"邮箱修改成功");
                                finish();
                            } else {
                                ToastUtils.showToast(this,data.getMsg());
                            }
                        }, throwable -> {
                            ToastUtils.showToast(this, Constants.netError);
                        });

                break;
        }

    }

    /**
     * 判断是否邮箱
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }


    /**
     * No presenter is created, and the network work is done directly in click.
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
