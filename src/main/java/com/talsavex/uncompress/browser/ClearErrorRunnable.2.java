package com.talsavex.uncompress.browser;

/**
 * Posted 2000 ms after an empty-name error. It clears the message and also turns error display
 * off.
 */
class ClearErrorRunnable implements Runnable {
    final RenameClickListener clickListener;

    ClearErrorRunnable(RenameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.owner.layout.setError(null);
        clickListener.owner.layout.setErrorEnabled(false);
    }
}
