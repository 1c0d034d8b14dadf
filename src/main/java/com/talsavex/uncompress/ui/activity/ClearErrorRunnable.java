/*
 * Clears the empty-name error on the dialog's input layout two seconds after ConfirmClickListener
 * set it.
 */
package com.talsavex.uncompress.ui.activity;

class ClearErrorRunnable implements Runnable {
    final ConfirmClickListener confirmListener;

    ClearErrorRunnable(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        confirmListener.dialogListener.inputLayout.setError(null);
        // Turning error mode off as well as clearing the text drops the space the error line took.
        confirmListener.dialogListener.inputLayout.setErrorEnabled(false);
    }
}
