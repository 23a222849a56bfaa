/*
 * Fills ChangeMailActivity's view fields from a root view and routes taps on the back icon and the
 * submit button to the activity's click method. The constructor looks up views by id, so the
 * layout must already be set, or the lookups throw. unbind undoes this once and detaches both
 * listeners.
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

public class ChangeMailActivity_ViewBinding implements Unbinder {
  private ChangeMailActivity target;

  private View changemailGobackView;

  private View changemailBtView;

  public ChangeMailActivity_ViewBinding(ChangeMailActivity target) {
    // With no root given, the window's decor view is searched, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMailActivity_ViewBinding(final ChangeMailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text names the field and method in that
    // error. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.change_mail_goback_iv, "field 'changemailGobackIv' and method 'click'");
    target.changemailGobackIv = Utils.castView(view, R.id.change_mail_goback_iv, "field 'changemailGobackIv'", ImageView.class);
    changemailGobackView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.changemailUserEt = Utils.findRequiredViewAsType(source, R.id.change_mail_user_et, "field 'changemailUserEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_mail_bt, "field 'changemailBt' and method 'click'");
    target.changemailBt = Utils.castView(view, R.id.change_mail_bt, "field 'changemailBt'", SuperTextView.class);
    changemailBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMailActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changemailGobackIv = null;
    target.changemailUserEt = null;
    target.changemailBt = null;

    // Removing the listeners drops their references to the activity, so the views stop holding it.
    changemailGobackView.setOnClickListener(null);
    changemailGobackView = null;
    changemailBtView.setOnClickListener(null);
    changemailBtView = null;
  }
}
