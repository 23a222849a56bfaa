// Stand-in for SmartRefreshLayout 1.0.x (not served): its method names, handed on to the served 2.x kernel.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(layout -> listener.onRefresh(this));
        setOnLoadMoreListener(layout -> listener.onLoadmore(this));
    }

    public void finishLoadmore() {
        finishLoadMore();
    }

    public void finishLoadmoreWithNoMoreData() {
        finishLoadMoreWithNoMoreData();
    }
}
