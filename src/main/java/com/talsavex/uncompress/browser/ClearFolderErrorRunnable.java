/*
 * Posted two seconds after an empty-name error in the create-folder dialog; it removes the message
 * and collapses the input layout's error area.
 */
package com.talsavex.uncompress.browser;

class ClearFolderErrorRunnable implements Runnable {
    final CreateFolderClickListener clickListener;

    ClearFolderErrorRunnable(CreateFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.dialogListener.inputLayout.setError(null);
        clickListener.dialogListener.inputLayout.setErrorEnabled(false);
    }
}
