/*
 * Wraps the system clipboard behind a lazily created singleton that reads and writes plain text.
 * getInstance must run before getText or setText, because the constructor is what fills the shared
 * static ClipboardManager.
 */
package com.talsavex.remotefilemanager.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    private static ClipboardManager clipboardManager;
    private static ClipboardHelper instance;


    private  ClipboardHelper(Context ctx) {
        clipboardManager = (ClipboardManager) ctx.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
    /**
     * Only the first caller's application context is kept, and later ctx arguments are ignored.
     */
    public static ClipboardHelper getInstance(Context ctx) {
        if(instance == null) {
            instance = new ClipboardHelper(ctx.getApplicationContext());
        }
        return instance;
    }
    /**
     * Reads only the first item of the primary clip. Returns an empty string when there is no
     * clip, no item or no text.
     */
    public String getText () {
        ClipData clipData =  clipboardManager.getPrimaryClip();
        String pasteData= "";
        if (clipData!=null){
            ClipData.Item item =clipData.getItemAt(0);
            if (item == null) {
                return "";
            }
            CharSequence itemText = item.getText();
            pasteData = itemText != null ? itemText.toString() : "";
        }
        return pasteData;
    }
    public void setText(String text) {

        ClipData clipData = ClipData.newPlainText("text/plain",text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
