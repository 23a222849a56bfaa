/*
 * Binds PDFActivity's back button, page-number text and PDFView to its fields, and sends the back
 * button's clicks to onViewClicked. unbind clears them and may run only once. onViewClicked takes
 * no view, as only this one view calls it.
 */
package com.syderix.workproject.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lidong.pdf.PDFView;
import com.syderix.workproject.R;

public class PDFActivity_ViewBinding implements Unbinder {
  private PDFActivity target;

  private View ivBackView;

  public PDFActivity_ViewBinding(PDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PDFActivity_ViewBinding(final PDFActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain view, so the same object both fills ivBack and gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of touching the views again.
    this.target = null;

    target.ivBack = null;
    target.tvNum = null;
    target.pdfView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
