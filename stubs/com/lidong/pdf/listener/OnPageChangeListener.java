// Stand-in for com.lidong.pdf (not served): hears the page in view, from 1, and the page count.
package com.lidong.pdf.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
