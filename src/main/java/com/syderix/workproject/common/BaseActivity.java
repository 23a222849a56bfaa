/*
 * Shared base for presenter-driven screens. It supplies a title-bar frame around each screen's
 * layout, the loading, error and context calls of IBaseView, and a navigation helper. onCreate
 * only stores the context, so each subclass must call init itself. bindData then runs with the
 * presenter already attached.
 */
package com.syderix.workproject.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syderix.workproject.R;
import com.syderix.workproject.util.SuccinctProgress;
import com.syderix.workproject.util.ToastUtils;

/**
 * Base of the screens: init() runs initVariable, creates the presenter and joins it to this view,
 * then runs bindData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

    protected P presenter;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @SuppressWarnings("unchecked")
    protected void init() {
        initVariable();
        presenter = createPresenter();
        // createPresenter may return null for a screen without a presenter; presenter then stays
        // null.
        if (presenter != null) {
            presenter.attachView(this);
        }
        bindData();
    }

    /**
     * Puts the layout under the title bar that setTitle fills.
     */
    protected void setContentLayout(int layoutId) {
        // Each call replaces the window content with activity_base and inflates the screen's
        // layout into its base_content frame.
        setContentView(R.layout.activity_base);
        FrameLayout content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutId, content, true);
    }

    /**
     * Sets the bar's text view, not the activity's own title; the view must exist in the current
     * layout.
     */
    protected void setTitle(String title, int color) {
        TextView titleTv = findViewById(R.id.base_title_tv);
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    public void mToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        SuccinctProgress.showSuccinctProgress(this, "", 2, false, true);
    }

    @Override
    public void dismissLoading() {
        SuccinctProgress.dismiss();
    }

    @Override
    public void onError(int code, String msg) {
        // The code is ignored; only the message is shown.
        mToast(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Starts the screen with no extras; finish true also closes this one, so Back doesn't return
     * to it.
     */
    public void Go(Class<?> clazz, boolean finish) {
        startActivity(new Intent(this, clazz));
        if (finish) {
            finish();
        }
    }

    protected abstract P createPresenter();

    protected abstract void initVariable();

    protected abstract void bindData();
}
