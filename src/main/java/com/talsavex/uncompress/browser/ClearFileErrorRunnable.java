/*
 * Posted two seconds after an empty-name error in the create-file dialog; it removes the message
 * and collapses the input layout's error area.
 */
package com.talsavex.uncompress.browser;

class ClearFileErrorRunnable  implements Runnable{
    final CreateFileClickListener clickListener;

    ClearFileErrorRunnable(CreateFileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.dialogListener.inputLayout.setError(null);
        clickListener.dialogListener.inputLayout.setErrorEnabled(false);
    }
}
