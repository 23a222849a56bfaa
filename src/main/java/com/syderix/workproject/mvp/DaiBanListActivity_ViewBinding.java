/*
 * Binds DaiBanListActivity's views to its fields and routes three views' clicks to its onClick;
 * unbind undoes both. The one-argument constructor searches the window's decor view, so it must
 * run after the content view is set. Each required lookup throws if the id is missing or has the
 * wrong type, naming the field in the message. unbind may run only once.
 */
package com.syderix.workproject.mvp;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syderix.workproject.R;

public class DaiBanListActivity_ViewBinding implements Unbinder {
  private DaiBanListActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View tv_rightView;

  private View tv_hulueView;

  private View ivBackView;

  public DaiBanListActivity_ViewBinding(DaiBanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DaiBanListActivity_ViewBinding(final DaiBanListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tv_rightView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hulue, "field 'tv_hulue' and method 'onClick'");
    target.tv_hulue = Utils.castView(view, R.id.tv_hulue, "field 'tv_hulue'", TextView.class);
    tv_hulueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // iv_back only gets a click handler, with no field on the activity, so it is kept only in
    // ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DaiBanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a second unbind hits the check above.
    this.target = null;

    target.recyclerview = null;
    target.smartrefresh = null;
    target.tv_right = null;
    target.tv_title = null;
    target.tv_hulue = null;
    target.etSearch = null;

    // Removing the listeners drops the views' references to the activity held in those closures.
    tv_rightView.setOnClickListener(null);
    tv_rightView = null;
    tv_hulueView.setOnClickListener(null);
    tv_hulueView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
