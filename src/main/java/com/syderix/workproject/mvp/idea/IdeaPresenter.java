/*
 * Sends the feedback screen's two requests through RxHttp: fetching the application list and
 * posting one feedback entry. Each call shows loading on subscribe and dismisses it in doFinally,
 * which fires on success, error or disposal. Results are handed to the view's method of the same
 * name.
 */
package com.syderix.workproject.mvp.idea;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.common.BasePresenter;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.entity.Status;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * Every request carries a token header. Code 0 responses go to the view and all other codes go to
 * onError, as does a failed request, with Constants.netError.
 */
public class IdeaPresenter extends BasePresenter<IdeaContract.Model, IdeaContract.View> implements IdeaContract.Presenter {

    private static final String TAG = "IdeaPresenter";

    @Override
    protected IdeaContract.Model createModule() {
        // No model object; requests are built directly in this class.
        return null;
    }

    @Override
    public void start() {

    }

    /**
     * getContext() must be a LifecycleOwner or the cast throws; RxLife then delivers results on
     * the main thread and disposes the request when that owner is destroyed.
     */
    @Override
    public void queryAppList(String token) {
        RxHttp.postJson("web/application/getTerminalList")
                .addHeader("token", token)
                .asClass(GridVo.class)
                .doOnSubscribe(disposable -> getView().showLoading())
                .doFinally(() -> getView().dismissLoading())
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            if (data.getCode() == 0) {
                                getView().queryAppList(data);
                            } else {
                                getView().onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {
                            // The throwable is not inspected; every failure shows the same message
                            // with code -1.
                            getView().onError(-1, Constants.netError);
                        }
                );
    }

    /**
     * id goes into the path as is, while the text is encoded, e.g. "a/b?" becomes "a%2Fb%3F",
     * keeping exactly two segments after doAdd.
     */
    @Override
    public void sumbitIdea(String token, String id, String idea) {
        // 意见内容作为路径段，需编码以免 "/"、"?"、"#" 等字符改变请求地址
        RxHttp.postJson("web/applicationadvice/doAdd/"+id+"/"+Uri.encode(idea))
                .addHeader("token", token)
                .asClass(Status.class)
                .doOnSubscribe(disposable -> getView().showLoading())
                .doFinally(() -> getView().dismissLoading())
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            // Only code 0 reaches the view's sumbitIdea, which closes the screen.
                            if (data.getCode() == 0) {
                                getView().sumbitIdea(data);
                            } else {
                                getView().onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {
                            getView().onError(-1, Constants.netError);
                        }
                );
    }
}
