/*
 * Binds IdeaActivity's four view fields to views found under a root view, and routes clicks on the
 * selector and submit views to its click method; unbind undoes both and may run only once.
 */
package com.syderix.workproject.mvp.idea;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syderix.workproject.R;

public class IdeaActivity_ViewBinding implements Unbinder {
  private IdeaActivity target;

  private View ideaPopView;

  private View ideaSumbitView;

  public IdeaActivity_ViewBinding(IdeaActivity target) {
    // The window's decor view is the root, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public IdeaActivity_ViewBinding(final IdeaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under the root; the text names the field and method for that
    // message.
    view = Utils.findRequiredView(source, R.id.idea_pop, "field 'ideaPop' and method 'click'");
    target.ideaPop = Utils.castView(view, R.id.idea_pop, "field 'ideaPop'", SuperTextView.class);
    ideaPopView = view;
    // Debouncing drops further clicks until the pending one is handled, so a quick double tap
    // calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ideaEt = Utils.findRequiredViewAsType(source, R.id.idea_et, "field 'ideaEt'", EditText.class);
    target.ideaTxtNum = Utils.findRequiredViewAsType(source, R.id.idea_txt_num, "field 'ideaTxtNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idea_sumbit, "field 'ideaSumbit' and method 'click'");
    target.ideaSumbit = Utils.castView(view, R.id.idea_sumbit, "field 'ideaSumbit'", com.coorchice.library.SuperTextView.class);
    ideaSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdeaActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ideaPop = null;
    target.ideaEt = null;
    target.ideaTxtNum = null;
    target.ideaSumbit = null;

    // Removing the listeners stops the views from holding the activity.
    ideaPopView.setOnClickListener(null);
    ideaPopView = null;
    ideaSumbitView.setOnClickListener(null);
    ideaSumbitView = null;
  }
}
