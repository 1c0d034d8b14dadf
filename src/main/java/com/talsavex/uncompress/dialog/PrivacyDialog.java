/*
 * Shows the privacy consent dialog. onCreate builds a title in which the two bracketed agreement
 * names are clickable spans, and both buttons dismiss the dialog and then report to the optional
 * Callback set through setListener. Agreeing also marks the "ys" tag done through the Once library
 * before the callback runs.
 */
package com.talsavex.uncompress.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.widget.AgreementSpan;

import jonathanfinerty.once.Once;

public class PrivacyDialog extends Dialog {

    private Context context;

    Callback listener;
    TextView titleText;
    Button agreeButton, cancelButton;

    public PrivacyDialog(Context context){
        super(context);
        this.context = context;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        titleText = (TextView)findViewById(R.id.ys_title_text);
        agreeButton = (Button)findViewById(R.id.ys_agree_btn);
        cancelButton = (Button)findViewById(R.id.ys_cancel_btn);

        SpannableString spannableString = new SpannableString("阅读完整的《隐私协议》和《用户协议》了解详细内容。");
        // The offsets come from the first 《 and the first 》: in this text start is 5 and end is
        // 10, so the first span covers 5 to 11, the whole first bracketed name with both brackets.
        int start = spannableString.toString().indexOf("《");
        int end = spannableString.toString().indexOf("》");
        int endLen = spannableString.length();
        //点击事件的处理
        spannableString.setSpan(new AgreementSpan(context, 1),
                start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span depends on the fixed wording: end+2 is 12, the next 《, and end+8 is 18,
        // just past its closing 》, so changing the sentence means working out these offsets again.
        spannableString.setSpan(new AgreementSpan(context, 2),
                end+2, end+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable spans.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Once.markDone("ys");
                if(listener != null) {
                    listener.onAgree(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onCancel(v);
                }
            }
        });
    }

    public interface Callback{
        void onCancel(View v);
        void onAgree(View v);
    }
}
