/*
 * Shows a progress dialog that cannot be cancelled, whose title, hint, subtitle and footer are
 * fixed at construction and written when onCreate inflates the layout. The update setters write to
 * views that are looked up in onCreate. Until the dialog is first shown those views are null, so
 * calls made earlier are silently ignored.
 */
package com.talsavex.uncompress.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsavex.uncompress.R;

import cn.bingoogolapple.progressbar.BGAProgressBar;

public class ProgressDialog2 extends Dialog {
    BGAProgressBar progressBar;
    TextView titleText;
    TextView contentText;
    TextView statusText;
    TextView detailText;
    TextView subtitleText;
    TextView footerText;
    TextView hintText;
    String title = "";
    String hint = "";
    String subtitle = "";
    String footer = "";

    public ProgressDialog2(@NonNull Context context,String title,String hint,String subtitle,String footer) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * Progress is measured against the maximum of 100 set in onCreate, so pass a percentage: 45
     * fills 45 of 100.
     */
    public void setProgress(int progress) {
        if(progressBar != null)
            progressBar.setProgress(progress);
    }

    public void setStatus(String status) {
        if(statusText != null)
            statusText.setText(status);
    }

    public void setContent(String content) {
        if(contentText != null)
            contentText.setText(content);
    }

    public void setDetail(String detail) {
        if(detailText != null)
            detailText.setText(detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_2);
        progressBar = findViewById(R.id.progressbar2);
        titleText = findViewById(R.id.progress_title_text);
        contentText = findViewById(R.id.content_text);
        statusText = findViewById(R.id.status_text);
        detailText = findViewById(R.id.detail_text);
        subtitleText = findViewById(R.id.subtitle_text);
        footerText = findViewById(R.id.progress_footer_text);
        hintText = findViewById(R.id.hint_text);
        // Progress is reset to 0 with a maximum of 100 each time the layout is built, replacing
        // whatever the bar's layout declared.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        titleText.setText(title);
        subtitleText.setText(subtitle);
        footerText.setText(footer);
        hintText.setText(hint);
        // The back key and outside taps cannot close the dialog, so the owner must call dismiss.
        setCancelable(false);
    }
}
