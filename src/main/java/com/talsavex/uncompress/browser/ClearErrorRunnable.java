/*
 * Clears the validation error under a rename dialog's name field after a delay. Each constructor
 * sets one listener field and leaves the other null, and run takes the input layout from whichever
 * one is set.
 */
package com.talsavex.uncompress.browser;

class ClearErrorRunnable implements Runnable {
    final ConfirmClickListener confirmListener;
    final RenameClickListener clickListener;

    ClearErrorRunnable(ConfirmClickListener listener) {
        this.confirmListener = listener;
        this.clickListener = null;
    }

    ClearErrorRunnable(RenameClickListener clickListener) {
        this.confirmListener = null;
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (confirmListener != null) {
            confirmListener.renameListener.inputLayout.setError(null);
            confirmListener.renameListener.inputLayout.setErrorEnabled(false);
        } else {
            clickListener.owner.layout.setError(null);
            clickListener.owner.layout.setErrorEnabled(false);
        }
    }
}
