/*
 * Connects MainActivity's view fields to its layout and sends taps on six views to onViewClicked.
 * Twelve activity fields get their views by id and expected type. Of the six clicked views, only
 * iv_news is also stored on the activity; the other five are kept only in this object. unbind
 * works once after construction: it clears the activity's fields first and then detaches each
 * listener.
 */
package com.syderix.workproject.mvp.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.workproject.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared; unbind checks it before doing anything.
   */
  private MainActivity target;

  private View iv_newsView;

  private View rlWorkbenchView;

  private View rlMyView;

  private View ivDaibanView;

  private View ivNoticeView;

  private View ivCustomerServiceView;

  /**
   * Binds against the window's decor view, so MainActivity must have set its content layout before
   * this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout without one of these ids, or with a different view type
   * at that id, throws here.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.ivWorkbench = Utils.findRequiredViewAsType(source, R.id.iv_workbench, "field 'ivWorkbench'", ImageView.class);
    target.tvWorkbench = Utils.findRequiredViewAsType(source, R.id.tv_workbench, "field 'tvWorkbench'", TextView.class);
    target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'iv_news' and method 'onViewClicked'");
    target.iv_news = Utils.castView(view, R.id.iv_news, "field 'iv_news'", ImageView.class);
    iv_newsView = view;
    // Each debouncing listener drops repeated clicks until the main thread has run once, so a
    // double tap calls onViewClicked a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rl_num = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rl_num'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The workbench and my tabs, plus the three icons that follow, are bound only for clicks, so
    // onViewClicked must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_workbench, "method 'onViewClicked'");
    rlWorkbenchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my, "method 'onViewClicked'");
    rlMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_daiban, "method 'onViewClicked'");
    ivDaibanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onViewClicked'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "method 'onViewClicked'");
    ivCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws, so unbind must pair with exactly one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.ivWorkbench = null;
    target.tvWorkbench = null;
    target.ivMy = null;
    target.tvMy = null;
    target.iv_news = null;
    target.ivTop = null;
    target.tvTitle = null;
    target.tvWeather = null;
    target.tvDate = null;
    target.rl_num = null;
    target.recyclerView = null;

    // Detaching the listeners drops their hidden reference to the activity, which they captured as
    // target.
    iv_newsView.setOnClickListener(null);
    iv_newsView = null;
    rlWorkbenchView.setOnClickListener(null);
    rlWorkbenchView = null;
    rlMyView.setOnClickListener(null);
    rlMyView = null;
    ivDaibanView.setOnClickListener(null);
    ivDaibanView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    ivCustomerServiceView.setOnClickListener(null);
    ivCustomerServiceView = null;
  }
}
