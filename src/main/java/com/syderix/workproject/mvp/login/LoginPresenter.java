/*
 * Sends the login screen's three requests with RxHttp. Password login and SMS-code login are JSON
 * posts that return a User. A GET asks the server to send a code to a phone number. Both login
 * calls show loading on subscribe and dismiss it in doFinally. sendCode leaves both hooks empty,
 * so no loading dialog appears while a code is requested.
 */
package com.syderix.workproject.mvp.login;

import androidx.lifecycle.LifecycleOwner;

import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.common.BasePresenter;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.entity.User;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * Each call sends one request. Code 0 results go to the view, and all other codes go to onError
 * with the server message; a failed request goes to onError with Constants.netError.
 */
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> implements LoginContract.Presenter {

    private static final String TAG = "LoginPresenter";

    @Override
    protected LoginContract.Model createModule() {
        // No model object; requests are built directly in this class.
        return null;
    }

    @Override
    public void start() {

    }

    /**
     * accountType is the "1", "2" or "3" value the activity derives from the account text.
     */
    @Override
    public void login(String userName, String passWord, String accountType) {
        // The three add calls become the JSON body keys account, passWord and accountType.
        RxHttp.postJson("api/login/accountLogin")
                .add("account", userName)
                .add("passWord", passWord)
                .add("accountType", accountType)
                .asClass(User.class)
                .doOnSubscribe(disposable -> getView().showLoading())
                .doFinally(() -> getView().dismissLoading())
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            // Only code 0 reaches loginSuccess, which stores the session and opens
                            // the main screen.
                            if (data.getCode() == 0) {
                                getView().loginSuccess(data);
                            } else {
                                getView().onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {
                            getView().onError(-1, Constants.netError);
                        }
                );

    }

    /**
     * Sends phoneNum and code; success returns the same User shape as password login, so both
     * share loginSuccess.
     */
    @Override
    public void loginCode(String phone, String code) {
        RxHttp.postJson("api/login/smsLogin")
                .add("phoneNum", phone)
                .add("code", code)
                .asClass(User.class)
                .doOnSubscribe(disposable -> getView().showLoading())
                .doFinally(() -> getView().dismissLoading())
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            if (data.getCode() == 0) {
                                getView().loginSuccess(data);
                            } else {
                                getView().onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {
                            getView().onError(-1, Constants.netError);
                        }
                );
    }

    @Override
    public void sendCode(String phone) {
        // A GET, so phoneNum travels as a query parameter.
        RxHttp.get("api/sms/smsCode")
                .add("phoneNum", phone)
                .asClass(Status.class)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            if (data.getCode() == 0) {
                                // The countdown starts only here, so no countdown starts after a
                                // rejected or failed request.
                                getView().sendCode(data);
                            } else {
                                getView().onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {
                            // The throwable is not inspected; any failure reports code -1.
                            getView().onError(-1, Constants.netError);
                        }
                );
    }
}
