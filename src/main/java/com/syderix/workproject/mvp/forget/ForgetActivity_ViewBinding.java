/*
 * Connects ForgetActivity to its layout. The constructor looks up each view by id, assigns the
 * five view fields, and routes clicks on the code text, the submit button and the back icon to the
 * activity's click method. It keeps the three clickable views so that unbind can detach their
 * listeners, clear the fields, and drop the activity reference. unbind can succeed only once.
 */
package com.syderix.workproject.mvp.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.workproject.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View codeTvView;

  private View forgetBtView;

  private View gobackIvView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is absent or has the wrong view type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.forget_user_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.forget_code_et, "field 'codeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.forget_password_et, "field 'passwordEt'", EditText.class);
    target.password2Et = Utils.findRequiredViewAsType(source, R.id.forget_password_et2, "field 'password2Et'", EditText.class);
    // codeTv is both a field and a click target, so it is found once, cast, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.forget_code_tv, "field 'codeTv' and method 'click'");
    target.codeTv = Utils.castView(view, R.id.forget_code_tv, "field 'codeTv'", TextView.class);
    codeTvView = view;
    // Repeated rapid taps are filtered before reaching click, which limits duplicate code or
    // verify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The submit button and the back icon have no fields. Only their views are kept, so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.forget_bt, "method 'click'");
    forgetBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_goback_iv, "method 'click'");
    gobackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws instead of clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.codeEt = null;
    target.passwordEt = null;
    target.password2Et = null;
    target.codeTv = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    forgetBtView.setOnClickListener(null);
    forgetBtView = null;
    gobackIvView.setOnClickListener(null);
    gobackIvView = null;
  }
}
