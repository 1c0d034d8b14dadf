package com.talsavex.uncompress.browser;

/**
 * Runs 2 seconds after an empty-name rejection to remove the error text and its reserved space.
 */
class ClearErrorRunnable implements Runnable {
    final ConfirmClickListener confirmListener;

    ClearErrorRunnable(ConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void run() {
        confirmListener.renameListener.inputLayout.setError(null);
        confirmListener.renameListener.inputLayout.setErrorEnabled(false);
    }
}
