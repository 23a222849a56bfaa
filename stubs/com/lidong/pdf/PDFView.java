// Stand-in for com.lidong.pdf's PDFView (not served): the pages of a local PDF, read with PDFBox,
// one under the other; scrolling reports the page in view as index (from 1) of total.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private OnPageChangeListener onPageChangeListener;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    /**
     * The draw listener is not called by the stand-in.
     */
    public void fileFromLocalStorage(OnPageChangeListener onPageChangeListener, OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener, String fileUrl, String fileName) {
        this.onPageChangeListener = onPageChangeListener;
        try (PDDocument document = PDDocument.load(new File(fileUrl))) {
            PDFRenderer renderer = new PDFRenderer(document);
            // Every page is rendered at 96 DPI up front on the calling thread, where the library
            // renders pages on demand in the background.
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(renderer.renderImageWithDPI(i, 96), "png", png);
                ImageView page = new ImageView(getContext());
                page.setAdjustViewBounds(true);
                page.setImageBitmap(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()));
                pages.addView(page);
            }
        } catch (Exception e) {
            Log.e("PDFView", "fileFromLocalStorage: " + fileName + " " + e);
        }
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(pages.getChildCount());
        }
        showPage(pages.getChildCount() > 0 ? 1 : 0);
    }

    private void showPage(int page) {
        if (page != currentPage && onPageChangeListener != null) {
            currentPage = page;
            onPageChangeListener.onPageChanged(page, pages.getChildCount());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int page = 1;
        while (page < pages.getChildCount() && pages.getChildAt(page).getTop() <= t + getHeight() / 2) {
            page++;
        }
        showPage(page);
    }
}
