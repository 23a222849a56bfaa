// Stand-in for com.lidong.pdf (not served): hears that the document is loaded, with its page count.
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
