/*
 * Fills ChangePhoneActivity's view fields from a root view and routes taps on the back icon and
 * the submit button to the activity's click method. The root must already hold the layout, or the
 * required lookups throw. unbind reverses the work exactly once and detaches the two listeners.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View changePhoneGobackView;

  private View changePhoneBtView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // With no root given, the window's decor view is used because it holds the activity's full
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the text names the field and method that
    // needed it. castView throws if the type differs.
    view = Utils.findRequiredView(source, R.id.change_phone_goback_iv, "field 'changePhoneGobackIv' and method 'click'");
    target.changePhoneGobackIv = Utils.castView(view, R.id.change_phone_goback_iv, "field 'changePhoneGobackIv'", ImageView.class);
    changePhoneGobackView = view;
    // Debouncing ignores taps until the main thread has handled the current one, so the
    // confirmation dialog opens only once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.changePhoneUserEt = Utils.findRequiredViewAsType(source, R.id.change_phone_user_et, "field 'changePhoneUserEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_phone_bt, "field 'changePhoneBt' and method 'click'");
    target.changePhoneBt = Utils.castView(view, R.id.change_phone_bt, "field 'changePhoneBt'", SuperTextView.class);
    changePhoneBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePhoneGobackIv = null;
    target.changePhoneUserEt = null;
    target.changePhoneBt = null;

    // Clearing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    changePhoneGobackView.setOnClickListener(null);
    changePhoneGobackView = null;
    changePhoneBtView.setOnClickListener(null);
    changePhoneBtView = null;
  }
}
