/*
 * Wraps an AlertDialog.Builder so a title, a message and two buttons can be chained. Each button
 * calls its listener with this wrapper rather than with the Android dialog.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A question with two answers; either one closes the dialog.
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, OnConfirmListener listener) {
        // The listener is called only on click, so a null one fails then, not here.
        builder.setPositiveButton(text, (d, which) -> listener.onConfirm(this));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, OnConfirmListener listener) {
        builder.setNegativeButton(text, (d, which) -> listener.onConfirm(this));
        return this;
    }

    /**
     * Each call builds and shows a new dialog from the same builder.
     */
    public void show() {
        builder.show();
    }
}
