/*
 * Shows a plain loading dialog whose optional leading view and message are stored by the setters
 * and applied only when onCreate builds the layout. Both setters must therefore be called before
 * the dialog is first shown, and later calls do not change a dialog that is already created.
 */
package com.talsavex.uncompress.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsavex.uncompress.R;

public class LoadingDialog extends Dialog {
    /** Makes the view shown before the message, e.g. a progress wheel. */
    public interface ViewFactory {
        View createView(LinearLayout container);
    }

    private String message;
    private ViewFactory viewFactory;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        LinearLayout container = findViewById(R.id.loading_container);
        if (viewFactory != null) {
            // Index 0 puts the factory's view ahead of any children the container already has from
            // the layout.
            container.addView(viewFactory.createView(container), 0);
        }
        if (message != null) {
            ((TextView) findViewById(R.id.loading_message)).setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDialogCancelable(boolean cancelable) {
        // Back-key cancelling and outside-touch cancelling are switched together, so the two never
        // disagree.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }
}
