/*
 * Sends the password-reset network calls with RxHttp and reports each result to the view. Every
 * response is parsed into Status. Code 0 goes to the matching view callback, any other code goes
 * to onError with the server's code and message, and a failed request reports -1 with
 * Constants.netError. Each subscription passes through RxLife.toMain with the context cast to
 * LifecycleOwner, so that context must implement it. The verify and change calls show loading when
 * they subscribe and dismiss it when they finish; the code-sending calls have empty hooks.
 */
package com.syderix.workproject.mvp.forget;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.common.BasePresenter;
import com.syderix.workproject.entity.Status;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ForgetPresenter extends BasePresenter<ForGetContract.Model, ForGetContract.View> implements ForGetContract.Presenter {
    private static final String TAG = "ForgetPresenter";

    @Override
    protected ForGetContract.Model createModule() {
        // No model is used; every request is built directly in this presenter.
        return null;
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(String phone) {
        // Sends a GET with the phone as the phoneNum parameter. The view starts its countdown only
        // on code 0.
        RxHttp.get("api/sms/smsCode").add("phoneNum", phone).asClass(Status.class).doOnSubscribe(disposable -> {
        }).doFinally(() -> {
        }).to(RxLife.toMain((LifecycleOwner) getContext())).subscribe(data -> {
            if (data.getCode() == 0) {
                getView().sendCode(data);
            } else {
                getView().onError(data.getCode(), data.getMsg());
                return;
            }

        }, throwable -> {
            getView().onError(-1, Constants.netError);
        });
    }

    @Override
    public void mailCode(String mail) {
        // Same flow as sendCode, but the mailbox goes in the mail parameter.
        RxHttp.get("api/mail/mailCode").add("mail", mail).asClass(Status.class).doOnSubscribe(disposable -> {
        }).doFinally(() -> {
        }).to(RxLife.toMain((LifecycleOwner) getContext())).subscribe(data -> {
            if (data.getCode() == 0) {
                getView().mailCode(data);
            } else {
                getView().onError(data.getCode(), data.getMsg());
                return;
            }

        }, throwable -> {
            getView().onError(-1, Constants.netError);
        });
    }

    @Override
    public void verifyPhoneCode(String code, String phone,String mail) {
        // Posts a JSON body with code, mail and phoneNum. On the phone path from the activity,
        // mail is an empty string.
        RxHttp.postJson("api/sms/smsVerify").add("code", code).add("mail", mail).add("phoneNum", phone).asClass(Status.class).doOnSubscribe(disposable -> {
            getView().showLoading();
        }).doFinally(() -> {
            getView().dismissLoading();
        }).to(RxLife.toMain((LifecycleOwner) getContext())).subscribe(data -> {
            if (data.getCode() == 0) {
                getView().verifyPhoneCode(data);
            } else {
                getView().onError(data.getCode(), data.getMsg());
                return;
            }

        }, throwable -> {
            Log.e(TAG, "login: " + throwable);
            Log.e(TAG, "login: " + throwable.toString());
            getView().onError(-1, Constants.netError);
        });
    }

    @Override
    public void verifyMailCode(String code, String phone,String mail) {
        // Uses the same body keys as phone verification but a different endpoint. On the mail
        // path, phoneNum is an empty string.
        RxHttp.postJson("api/mail/mailVerify").add("code", code).add("mail", mail).add("phoneNum", phone).asClass(Status.class).doOnSubscribe(disposable -> {
            getView().showLoading();
        }).doFinally(() -> {
            getView().dismissLoading();
        }).to(RxLife.toMain((LifecycleOwner) getContext())).subscribe(data -> {
            if (data.getCode() == 0) {
                getView().verifyMailCode(data);
            } else {
                getView().onError(data.getCode(), data.getMsg());
                return;
            }

        }, throwable -> {
            Log.e(TAG, "login: " + throwable);
            Log.e(TAG, "login: " + throwable.toString());
            getView().onError(-1, Constants.netError);
        });
    }

    @Override
    public void changePassword(String phone, String accountType, String passWord, String passWord2) {
        // Posts account, accountType, password, rePassword and a fixed type of "1". The
        // accountType is the "1" or "2" the activity set at submit.
        RxHttp.postJson("api/person/noLoginChangePassword").add("account", phone).add("accountType", accountType).add("password", passWord).add("rePassword", passWord2).add("type", "1").asClass(Status.class).doOnSubscribe(disposable -> {
            getView().showLoading();
        }).doFinally(() -> {
            getView().dismissLoading();
        }).to(RxLife.toMain((LifecycleOwner) getContext())).subscribe(data -> {
            if (data.getCode() == 0) {
                // On success the view shows a toast and closes the screen.
                getView().changePassword();
            } else {
                getView().onError(data.getCode(), data.getMsg());
            }

        }, throwable -> {
            Log.e(TAG, "changePassword: " + throwable);
            getView().onError(-1, Constants.netError);
        });
    }
}
