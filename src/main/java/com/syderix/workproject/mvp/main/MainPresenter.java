/*
 * Sends the main screen's requests as JSON POSTs through one private helper and passes successful
 * replies to the view. post adds the token header and parses the body into the requested Status
 * subclass. RxLife delivers the result on the main thread, tied to the context's lifecycle. The
 * context must be a LifecycleOwner, or the cast throws when a request starts.
 */
package com.syderix.workproject.mvp.main;

import androidx.lifecycle.LifecycleOwner;

import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.common.BasePresenter;
import com.syderix.workproject.entity.ApplicationTaskNumEntity;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.entity.ImageEntity;
import com.syderix.workproject.entity.IntEntity;
import com.syderix.workproject.entity.NewS;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.entity.User;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;
import rxhttp.wrapper.param.RxHttp;

/**
 * Every request carries the token header. Code 0 responses go to the view and all other codes go
 * to onError.
 */
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements MainContract.Presenter {

    /**
     * No model is used; every request goes out directly from post.
     */
    @Override
    protected MainContract.Model createModule() {
        return null;
    }

    @Override
    public void start() {

    }

    /**
     * T must extend Status so the code and message can be read from any reply type. Example: a
     * reply with code 0 goes to onSuccess, and a reply with code 401 and message m becomes
     * getView().onError(401, m).
     */
    private <T extends Status> void post(String path, String token, Class<T> type, Consumer<T> onSuccess) {
        RxHttp.postJson(path)
                .addHeader("token", token)
                .asClass(type)
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            if (data.getCode() == 0) {
                                onSuccess.accept(data);
                            } else {
                                getView().onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {

                        });
    }

    @Override
    public void queryAppList(String token) {
        // getView()::queryAppList fetches the view when the request starts, so a view must be
        // attached at that point, not only when the reply arrives.
        post(Constants.appList, token, GridVo.class, getView()::queryAppList);
    }

    @Override
    public void news(String token) {
        post(Constants.news, token, NewS.class, getView()::news);
    }

    @Override
    public void loginMaiDian(String token) {
        // Only the request matters: a code 0 reply is ignored, and any other code still reaches
        // onError.
        post(Constants.loginSucess + "2", token, Status.class, data -> {
        });
    }

    @Override
    public void getTaskCountNum(String token) {
        post(Constants.getTaskCountNum, token, IntEntity.class, getView()::getTaskCountNum);
    }

    @Override
    public void getUserInfo(String token) {
        post(Constants.getUserInfo, token, User.class, getView()::getUserInfo);
    }

    @Override
    public void getImage(String token, String type) {
        // With type t, the path is Constants.getImage followed by "/" and t.
        post(Constants.getImage + "/" + type, token, ImageEntity.class, getView()::getImage);
    }

    @Override
    public void getApplicationTaskNum(String token) {
        post(Constants.getApplicationTaskNum, token, ApplicationTaskNumEntity.class, getView()::getApplicationTaskNum);
    }

    @Override
    public void addApp(String token, String applicationId) {
        post(Constants.addApp + "/" + applicationId, token, Status.class, getView()::addApp);
    }

    @Override
    public void deleteApp(String token, String applicationId) {
        post(Constants.deleteApp + "/" + applicationId, token, Status.class, getView()::deleteApp);
    }

    @Override
    public void goProject(String token, String applicationId) {
        // The path ends in applicationId followed by "/2". Like loginMaiDian, a code 0 reply is
        // not passed to the view.
        post(Constants.goProject + "/" + applicationId + "/2", token, Status.class, data -> {
        });
    }
}
