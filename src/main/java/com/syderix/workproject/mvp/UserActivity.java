package com.syderix.workproject.mvp;

import android.graphics.Color;
import android.os.Bundle;

import com.syderix.workproject.R;
import com.syderix.workproject.common.BaseActivity;
import com.syderix.workproject.common.BasePresenter;

/**
 * User agreement screen. Its layout, title and init come from BaseActivity, and it uses no
 * presenter.
 */
public class UserActivity extends BaseActivity {

    @Override
    protected void initVariable() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user);
        setTitle("用户协议", Color.parseColor("#000000"));
        init();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
