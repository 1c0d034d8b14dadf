/*
 * Shows a tappable preference whose click opens a fresh Material dialog holding an edit box and a
 * message line, with the preference's title as the message. On the positive button the typed text
 * goes through the change listener and, if accepted, is persisted as a string. Before being
 * returned, each dialog gets a custom background, an animation, a width of screen minus 35dp per
 * side, and centered gravity. The editText field is reassigned on every click, so the positive
 * handler reads the box of the most recently built dialog.
 */
package com.talsavex.uncompress.widget.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.talsavex.uncompress.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.talsavex.uncompress.util.DensityUtils;

public class CustomEditTextPreference extends Preference implements Preference.OnPreferenceChangeListener {
    /**
     * 编辑框
     */
    private EditText editText;

    public CustomEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建对话框
     *
     * @param title title
     * @return 对话框
     */
    private Dialog createDialog(CharSequence title) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), com.talsavex.uncompress.R.style.PreferenceDialogTheme);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_preference, null);

        editText = (EditText) contentView.findViewById(R.id.edit_text);
        TextView textView = (TextView) contentView.findViewById(R.id.message);
        // A null or empty title leaves the message view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }

        builder.setView(contentView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String value = editText.getText().toString();
                // callChangeListener returns false when a registered listener rejects the value,
                // and then nothing is stored; an empty box still persists an empty string when
                // accepted.
                if (callChangeListener(value)) {
                    persistString(value);
                }
            }
        });
        // A null listener makes the negative button only dismiss the dialog, leaving the stored
        // value unchanged.
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        // Styling is applied to the created dialog before it is shown; if it has no window, the
        // theme's defaults stay.
        applyDialogStyle(dialog);
        return dialog;
    }

    private void applyDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.talsavex.uncompress.R.drawable.dialog_background);
            window.getAttributes().windowAnimations = com.talsavex.uncompress.R.style.DialogAnimation;

            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is the screen width minus twice DensityUtils.dpToPx(35). If that returns
            // 105, a 1080px-wide screen gives 1080 - 210 = 870px.
            int width = metrics.widthPixels - DensityUtils.dpToPx(35.0F) * 2;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }


    @Override
    protected void onClick() {
        // A new dialog and edit box are built on every tap, so the box starts from the layout's
        // content each time.
        Dialog dialog = createDialog(getTitle());
        dialog.show();

    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        // Accepts every value unconditionally.
        return true;
    }
}
