/*
 * Fills ChangePasswordActivity's four view fields from a root view, including both password
 * inputs. It routes taps on the back icon and the submit button to the activity's click method.
 * The input fields get no listener because they are only read when the submit button is tapped.
 * unbind must be called at most once and clears every field and listener it set.
 */
package com.syderix.workproject.mvp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.syderix.workproject.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View changePasswordGobackView;

  private View changePasswordBtView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the default root because it holds the activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the text names the field and method that needed it. A view of the
    // wrong type makes castView throw.
    view = Utils.findRequiredView(source, R.id.change_password_goback_iv, "field 'changePasswordGobackIv' and method 'click'");
    target.changePasswordGobackIv = Utils.castView(view, R.id.change_password_goback_iv, "field 'changePasswordGobackIv'", ImageView.class);
    changePasswordGobackView = view;
    // Debouncing drops taps that arrive before the main thread has handled the previous one, so a
    // quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The input fields are fetched and type-checked in one step because no listener needs the raw
    // view.
    target.changePasswordPasswordEt = Utils.findRequiredViewAsType(source, R.id.change_password_password_et, "field 'changePasswordPasswordEt'", EditText.class);
    target.changePasswordPasswordEt2 = Utils.findRequiredViewAsType(source, R.id.change_password_password_et2, "field 'changePasswordPasswordEt2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_password_bt, "field 'changePasswordBt' and method 'click'");
    target.changePasswordBt = Utils.castView(view, R.id.change_password_bt, "field 'changePasswordBt'", SuperTextView.class);
    changePasswordBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A repeat call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePasswordGobackIv = null;
    target.changePasswordPasswordEt = null;
    target.changePasswordPasswordEt2 = null;
    target.changePasswordBt = null;

    // Only the two views that got listeners need them removed. Removing them frees the activity
    // from the listener references.
    changePasswordGobackView.setOnClickListener(null);
    changePasswordGobackView = null;
    changePasswordBtView.setOnClickListener(null);
    changePasswordBtView = null;
  }
}
