/*
 * Non-cancelable, full-width progress dialog for an extract or create job, showing a title, a
 * status line, an info text and a progress bar filled from an ExtractInfo. Most setters only store
 * values in fields, and initViews applies them once in onCreate, so visibility and hint settings
 * must be made before the dialog is first shown. setStatusMode and setTitle also update the views
 * if they already exist. setExtractInfo writes straight to the views, so it needs onCreate to have
 * run. The stop and background buttons forward clicks to the ExtractListener, if one is set.
 */
package com.talsavex.uncompress.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.ExtractInfo;

public class ExtractProgressDialog extends Dialog {


    public ExtractProgressDialog(@NonNull Context context) {
        super(context);
    }

    ExtractInfo info;
    ExtractListener listener;

    private int stopVisibility = View.GONE;
    private int backgroundVisibility = View.GONE;
    private boolean hintHidden = false;

    /**
     * Any value other than 0 shows the creating text, both here and in setStatusMode.
     */
    private int statusMode = 0;//0解压，1创建
    TextView titleView;
    TextView infoView;
    TextView statusView;
    Button stopButton;
    Button backgroundButton;
    LinearLayout hintPanel;
    BGAProgressBar progressBar;

    private String title = "";

    private void initViews() {
        setContentView(R.layout.layout_dialog_progress);
        progressBar = findViewById(R.id.progress_bar);
        infoView = findViewById(R.id.txtInfo);
        titleView = findViewById(R.id.txtTitle);
        stopButton = findViewById(R.id.btnStop);
        backgroundButton = findViewById(R.id.btnBackground);
        statusView = findViewById(R.id.txtStatus);
        hintPanel = findViewById(R.id.hintPanel);
        titleView.setText(title);
        // The panel is only ever hidden here and never shown again, so hideHint has an effect only
        // when called before onCreate.
        if (hintHidden) hintPanel.setVisibility(View.GONE);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set or replaced after the
                // dialog is shown.
                if (listener != null) listener.onStop();
            }
        });
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackground();
            }
        });
        stopButton.setVisibility(stopVisibility);
        backgroundButton.setVisibility(backgroundVisibility);
        if (statusMode == 0) {
            statusView.setText(R.string.extracting);
        } else {
            statusView.setText(R.string.creating);
        }
    }

    /**
     * Needs both info and the views to be non-null; it runs each time setExtractInfo receives a
     * new info object.
     */
    private void refreshInfo() {
        infoView.setText(info.getInfo());
        progressBar.setProgress(info.getProgress());
    }

    public void setBackgroundVisibility(int backgroundVisibility) {
        this.backgroundVisibility = backgroundVisibility;
    }

    public void hideHint() {
        hintHidden = true;
    }

    public void setExtractInfo(ExtractInfo info) {
        this.info = info;
        refreshInfo();
    }

    public void setListener(ExtractListener listener) {
        this.listener = listener;
    }

    public void setStatusMode(int status) {
        statusMode = status;
        if (statusView != null) {
            if (status == 0) {
                statusView.setText(R.string.extracting);
            } else {
                statusView.setText(R.string.creating);
            }
        }
    }

    public void setStopVisibility(int visible) {
        stopVisibility = visible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Neither the back key nor a touch outside closes the dialog, so it stays up until code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window attributes are set after the content view so the dialog spans the full width and
        // takes its height from the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.title = title.toString();
        if (titleView != null) titleView.setText(this.title);
    }

    public interface ExtractListener {
        void onStop();

        void onBackground();
    }
}
