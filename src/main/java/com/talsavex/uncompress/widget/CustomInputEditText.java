/*
 * Hides the hint of an enclosing TextInputLayout while the field holds text and puts it back when
 * the text is cleared. A text watcher runs on every change. It looks up the layout until it finds
 * one and then keeps it, cached in inputLayout and flagged by hintManaged. The first non-empty
 * change copies the hint into savedHint, which later restores it.
 */
package com.talsavex.uncompress.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

public class CustomInputEditText extends AppCompatEditText {
    private boolean hintManaged = false;
    private TextInputLayout inputLayout = null;
    private String savedHint = null;

    public CustomInputEditText(@NonNull Context context) {
        super(context);
        setupTextWatcher();
    }

    public CustomInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public CustomInputEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 获取对应的TextInputLayout
                if (!hintManaged) {
                    // Retried on each change until found, since the field may not be attached to
                    // its layout when typing starts.
                    inputLayout = findInputLayout();
                    if (inputLayout != null) {
                        hintManaged = true;
                    }
                }
                if (hintManaged && inputLayout != null) {
                    if (s.length() > 0) {
                        // Captured only once. If the layout had no hint then, savedHint stays null
                        // and clearing the text sets a null hint.
                        if (savedHint == null && inputLayout.getHint() != null) {
                            savedHint = inputLayout.getHint().toString();
                        }
                        inputLayout.setHint("");
                    } else {
                        inputLayout.setHint(savedHint);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Nullable
    private TextInputLayout findInputLayout() {
        try {
            // Looks two levels up because the field is expected to sit in an intermediate
            // container inside the TextInputLayout. A missing parent or a non-View grandparent
            // throws, and the catch turns that into null.
            View parent = (View) getParent().getParent();
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
