/*
 * Connects LoginActivity's view fields to the views in its layout and sends taps on six of those
 * views to the activity's click method. The constructor finds each view by id and casts it to its
 * field's type. It keeps every tapped view in a field of its own so that unbind can detach the
 * listener later. unbind clears the activity's fields and the listeners, and it may run only once
 * after binding.
 */
package com.syderix.workproject.mvp.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.syderix.workproject.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private LoginActivity target;

  private View forgetPasswordTvView;

  private View loginBtView;

  private View phoneCodeView;

  private View loginCodeTvView;

  private View privacyUserTvView;

  private View privacyPrivacyTvView;

  /**
   * Searches the activity's whole window decor view, so the content layout must already be set
   * when this runs, or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required view that is missing from source, or has another type, makes its lookup throw right
   * away instead of leaving a null field to fail later.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_et, "field 'userNameEt'", EditText.class);
    target.passWordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passWordEt'", EditText.class);
    target.phoneCodeEt = Utils.findRequiredViewAsType(source, R.id.phone_code_et, "field 'phoneCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv' and method 'click'");
    target.forgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    forgetPasswordTvView = view;
    // The debouncing listener ignores further clicks until the main thread has run once after the
    // first, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'click'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", SuperTextView.class);
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_code, "field 'phoneCode' and method 'click'");
    target.phoneCode = Utils.castView(view, R.id.phone_code, "field 'phoneCode'", TextView.class);
    phoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.passwordLl = Utils.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
    target.phoneCodeLl = Utils.findRequiredViewAsType(source, R.id.phone_code_ll, "field 'phoneCodeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_code_tv, "field 'loginCodeTv' and method 'click'");
    target.loginCodeTv = Utils.castView(view, R.id.login_code_tv, "field 'loginCodeTv'", TextView.class);
    loginCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The two privacy links have no field on the activity. Their views are kept only here, for
    // unbind. All six listeners call the same click method, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.login_privacy_user_tv, "method 'click'");
    privacyUserTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_privacy_privacy_tv, "method 'click'");
    privacyPrivacyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading target and then clearing it makes a second unbind throw, instead of silently
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.passWordEt = null;
    target.phoneCodeEt = null;
    target.forgetPasswordTv = null;
    target.loginBt = null;
    target.phoneCode = null;
    target.passwordLl = null;
    target.phoneCodeLl = null;
    target.loginCodeTv = null;
    target.checkbox = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // refers to the activity.
    forgetPasswordTvView.setOnClickListener(null);
    forgetPasswordTvView = null;
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    phoneCodeView.setOnClickListener(null);
    phoneCodeView = null;
    loginCodeTvView.setOnClickListener(null);
    loginCodeTvView = null;
    privacyUserTvView.setOnClickListener(null);
    privacyUserTvView = null;
    privacyPrivacyTvView.setOnClickListener(null);
    privacyPrivacyTvView = null;
  }
}
