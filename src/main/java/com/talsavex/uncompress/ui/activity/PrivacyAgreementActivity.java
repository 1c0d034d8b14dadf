/*
 * Shows a consent screen whose text links two agreement phrases and whose two buttons report the
 * user's choice. initView sets up the status bar, makes the activity the click listener for both
 * bound buttons, and passes the text with its phrase/span pairs to setClickableSpans. onClick
 * records agreement through Once and returns RESULT_OK, or returns RESULT_CANCELED, and finishes
 * in both cases.
 */
package com.talsavex.uncompress.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.widget.AgreementSpan;

import jonathanfinerty.once.Once;

import com.talsavex.library.base.BasePresenter;

public class PrivacyAgreementActivity extends ThematicActivity<BasePresenter> implements View.OnClickListener {

    @BindView(R.id.btn_agree)
    Button mBtnAgree;
    @BindView(R.id.btn_not_agree)
    Button mBtnNotAgree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_agreement;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen has no presenter; it needs only its buttons and text.
        return null;
    }

    // Colours each phrase blue and makes it clickable with the span at the same index.
    public static void setClickableSpans(TextView textView, String content, String[] specifieds, ClickableSpan[] clickableSpans) {
        // A null argument, or arrays of unequal length, returns early, so the TextView's text is
        // never set.
        if (textView == null || content == null || specifieds == null || clickableSpans == null) {
            return;
        }
        if (specifieds.length != clickableSpans.length) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        for (int i = 0; i < specifieds.length; i++) {
            String specified = specifieds[i];
            final ClickableSpan clickableSpan = clickableSpans[i];
            // indexOf finds only the first occurrence, and an absent phrase gives -1 and is
            // skipped; e.g. 《用户协议》 found at index s is spanned from s to s+6.
            final int start = content.indexOf(specified);
            int end = start + specified.length();

            if (start != -1) {
                ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(ssb);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_agree:
                // Consent lets BootApplication start the ads (Once "ys").
                Once.markDone("ys");
                // The result is set before finish() so the caller receives it; any other id
                // finishes without setting one.
                setResult(RESULT_OK);
                break;
            case R.id.btn_not_agree:
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(Color.WHITE);
        // The light-status-bar flag switches to dark icons so they stay visible on the white bar.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        mBtnAgree.setOnClickListener(this);
        mBtnNotAgree.setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_content);
        String content = "以上权限您可以随时在系统设置中开启或关闭,您可以仔细阅读我们完整的《用户协议》和《隐私政策》,进入app前仔细阅读,如您不同意该协议,程序将会退出,因为应用核心功能将受到限制。";
        String[] specifieds={"《用户协议》","《隐私政策》"};
        // Spans pair with specifieds by index, so the first AgreementSpan links the first phrase;
        // both arrays must keep the same length.
        ClickableSpan[] clickableSpans = new ClickableSpan[]{
                new AgreementSpan(this, 2),
                new AgreementSpan(this, 1)
        };
        setClickableSpans(textView, content, specifieds, clickableSpans);
    }
}
