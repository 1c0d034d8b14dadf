/*
 * Posted two seconds after an empty archive name is rejected; it removes the message and collapses
 * the error area of the options dialog's name layout.
 */
package com.talsavex.uncompress.browser;

class ClearOptionsErrorRunnable implements Runnable {
    final ArchiveOptionsClickListener clickListener;
    ClearOptionsErrorRunnable(ArchiveOptionsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.dialogListener.nameLayout.setError(null);
        clickListener.dialogListener.nameLayout.setErrorEnabled(false);
    }
}
