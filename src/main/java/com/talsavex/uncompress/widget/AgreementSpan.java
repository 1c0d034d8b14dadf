/*
 * Link-style span for agreement text. Clicking it opens one of two fixed policy pages in
 * WebActivity, chosen by the type given to the constructor, and the span draws as dark blue,
 * underlined text.
 */
package com.talsavex.uncompress.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.activity.WebActivity;

public class AgreementSpan extends ClickableSpan {
    private int type;
    private Context context;

    public AgreementSpan(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Type 1 picks the first page; every other value, including 0 or a negative, falls through
        // to the second.
        if (type == 1) {
            WebActivity.start(context, "http://policy.example/compressnew/ys.html");
        } else {
            WebActivity.start(context, "http://policy.example/compressnew/userys.html");
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.colorDarkBlue2ya));
        ds.setUnderlineText(true);
    }
}
