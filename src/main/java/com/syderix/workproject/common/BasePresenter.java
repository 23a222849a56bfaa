package com.syderix.workproject.common;

import android.content.Context;

/**
 * Holds the view that BaseActivity.init joins to it, and the model that createModule makes.
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {

    protected M model;
    private V view;

    public void attachView(V view) {
        this.view = view;
        this.model = createModule();
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return view.getContext();
    }

    protected abstract M createModule();

    public abstract void start();
}
