/*
 * Single-choice list dialog: showItems stores a title, the items and a click listener in fields,
 * then shows the fragment, and onCreateDialog builds an AlertDialog from those fields. The
 * listener receives the index of the clicked entry in the items array.
 */
package com.talsavex.uncompress.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ItemsDialogFragment extends DialogFragment {
    private String title;
    private DialogInterface.OnClickListener listener;
    private String[] items;

    public void showItems(String title, String[] items, DialogInterface.OnClickListener listener, FragmentManager manager) {
        this.title = title;
        this.items = items;
        this.listener = listener;
        show(manager, "ItemsDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setItems(items, listener);
        return builder.create();
    }
}
