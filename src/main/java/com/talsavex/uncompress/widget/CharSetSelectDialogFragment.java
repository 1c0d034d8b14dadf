/*
 * Shows a single-choice list of charset labels and preselects the entry matching the saved
 * decompression charset. Callers must go through showCharsetDialog, which stores the title,
 * labels, charset names and listener before show() makes the framework call onCreateDialog. items
 * and charsets are parallel arrays, so the checked index and the index passed to the listener
 * refer to the same entry in both.
 */
package com.talsavex.uncompress.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talsavex.uncompress.bean.UnCompressConfig;

import appsupport.FeatureSwitch;

public class CharSetSelectDialogFragment extends DialogFragment {
    private String title;
    private String[] items;
    private String[] charsets;
    private DialogInterface.OnClickListener listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //默认编码
        UnCompressConfig config = new UnCompressConfig().get();
        // Stays 0 when the feature switch is off or no charset matches, so the first item is
        // checked.
        int position = 0;
        if (FeatureSwitch.isEnabled()){
            for (int i = 0; i < charsets.length; i++) {
                // The first exact, case-sensitive match wins. For example, charsets
                // {"UTF-8","GBK"} with a saved "GBK" gives position 1.
                if (charsets[i].equals(config.getCharset())){
                    position = i;
                    break;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setSingleChoiceItems(items,position,listener);
        return builder.create();
    }

    public void showCharsetDialog(String title, String[] items,String[] charsets, DialogInterface.OnClickListener listener,FragmentManager fm) {
        this.title = title;
        this.items = items;
        this.charsets = charsets;
        this.listener = listener;
        // The fixed tag lets the fragment manager find this dialog later.
        super.show(fm,"ItemsDialogFragment");
    }
}
