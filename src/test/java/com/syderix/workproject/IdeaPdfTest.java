/*
 * Covers the feedback form, where an application is picked from a popup list and text is
 * submitted, and also the PDF viewer's page counter. The idea field is shared by pick and submit,
 * so IdeaActivity must be started before either is called. The PDF test writes a real three-page
 * document with PDFBox into the cache directory and passes its path to PDFActivity through the url
 * extra.
 */
package com.syderix.workproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.lidong.pdf.PDFView;
import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.mvp.PDFActivity;
import com.syderix.workproject.mvp.idea.IdeaActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class IdeaPdfTest extends AppTestBase {

    private IdeaActivity idea;

    /**
     * Expects the popup to list 4 applications and to close as soon as one of them is clicked.
     */
    private void pick(int position) {
        click(idea, R.id.idea_pop);
        // Waits until the latest dialog is the one that contains the application list before
        // reading it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.idea_app_list) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView applications = popup.findViewById(R.id.idea_app_list);
        assertEquals(4, applications.getCount());
        shadowOf(applications).performItemClick(position);
        assertFalse(popup.isShowing());
    }

    private void submit(String text) {
        ((EditText) idea.findViewById(R.id.idea_et)).setText(text);
        click(idea, R.id.idea_sumbit);
    }

    @Test
    public void ideaOnAPickedApplicationIsCountedAndSubmitted() {
        loginAs("zhangsan", "123456");
        idea = start(IdeaActivity.class);
        pick(2);
        // The picked entry's name becomes the left text of the picker row.
        assertEquals("人事考勤", ((SuperTextView) idea.findViewById(R.id.idea_pop)).getLeftString());
        submit("第3/4页排版错乱");
        // The counter shows characters against a 1000 limit: the submitted text has 9 characters,
        // giving 9/1000.
        assertEquals("9/1000", ((TextView) idea.findViewById(R.id.idea_txt_num)).getText().toString());
        await(idea::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRefusesNoPickEmptyTextAndEmoji() {
        loginAs("zhangsan", "123456");
        idea = start(IdeaActivity.class);
        // Refusal order: first no application picked, then empty text with the counter at 0/1000,
        // then text ending in an emoji written as a UTF-16 surrogate pair.
        submit("意见");
        assertEquals("未选择应用", ShadowToast.getTextOfLatestToast());
        pick(0);
        submit("");
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        assertEquals("0/1000", ((TextView) idea.findViewById(R.id.idea_txt_num)).getText().toString());
        submit("很好用\ud83d\ude00");
        assertEquals("禁止输入特殊字符", ShadowToast.getTextOfLatestToast());
        assertFalse(idea.isFinishing());

        // With the server down, submitting reports the network error and keeps the form open. The
        // toast is reset so that the next expected error can only come from opening the picker.
        server.stop();
        submit("页面打不开");
        awaitToast(Constants.netError);
        assertFalse(idea.isFinishing());
        ShadowToast.reset();
        click(idea, R.id.idea_pop);
        awaitToast(Constants.netError);
    }

    @Test
    public void pdfShowsItsPagesWithIndexOfTotal() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "manual.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        PDFActivity pdf = startFrom(new Intent().putExtra("url", file.getPath()), PDFActivity.class);
        TextView counter = pdf.findViewById(R.id.tv_num);
        assertEquals("1/3", counter.getText().toString());
        PDFView pages = pdf.findViewById(R.id.pdfView);
        // Waits until the first page child is taller than the view, so a scroll has content to
        // move through.
        await(() -> pages.getChildAt(0).getHeight() > pages.getHeight());
        // Scrolling far past the end lands on the last page, so the counter moves from 1/3 to 3/3.
        pages.scrollTo(0, 100000);
        assertEquals("3/3", counter.getText().toString());
    }
}
