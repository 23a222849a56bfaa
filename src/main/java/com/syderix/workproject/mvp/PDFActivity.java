/*
 * Shows a PDF from a local path passed in the "url" extra, keeps a page counter in tvNum up to
 * date as pages change, and closes when the back icon is tapped.
 */
package com.syderix.workproject.mvp;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.syderix.workproject.R;

public class PDFActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);

        // The counter shows index and total exactly as the listener reports them. The two null
        // arguments and the fixed "fileName" go straight to PDFView.
        pdfView.fileFromLocalStorage(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int index, int total) {
                tvNum.setText(index+"/"+total);
            }
        }, null,null,getIntent().getStringExtra("url"),"fileName");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
