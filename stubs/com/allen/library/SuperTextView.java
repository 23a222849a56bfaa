// Stand-in for com.allen.library.SuperTextView (not served): a row whose left text is its text.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The library's view lays out separate left, centre and right texts; this has one.
 */
public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setLeftString(CharSequence text) {
        setText(text);
        return this;
    }

    public String getLeftString() {
        return getText().toString();
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
        return this;
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }
}
