/*
 * Builds a combo box from an inflated layout holding an EditText and an expand button. Each
 * constructor ends in init, which inflates the layout into this view and hooks the button to
 * showPopup. showPopup lists the items last given to setItemData in a ListPopupWindow under the
 * view. That popup is made once and reused, and a pick writes the item into the EditText.
 */
package com.talsavex.uncompress.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.ListPopupWindow;

import com.talsavex.uncompress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An editable combo box: a text field that takes typed input, and an expand button that drops a
 * list of preset items below the view; picking one puts it in the field.
 */
public class EditSpinner extends RelativeLayout {
    private EditText editText;
    private ListPopupWindow popupWindow;
    private final List<String> items = new ArrayList<>();

    public EditSpinner(Context context) {
        super(context);
        init(context);
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.edit_spinner, this);
        editText = findViewById(R.id.edit_sipnner_edit);
        findViewById(R.id.edit_spinner_expand).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    private void showPopup() {
        // With no items nothing opens, so the button does nothing until setItemData has supplied a
        // non-empty list.
        if (items.isEmpty()) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setAnchorView(this);
            // Modal, so a touch outside closes the popup instead of reaching the views behind it.
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    editText.setText(items.get(position));
                    // Puts the caret after the chosen text, e.g. at 3 for "zip".
                    editText.setSelection(editText.getText().length());
                    popupWindow.dismiss();
                }
            });
        }
        // A new adapter on each show, so a list changed by setItemData since the last show is what
        // appears.
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popupWindow.show();
    }

    public void setItemData(List<String> data) {
        items.clear();
        // Items are copied into this view's own list, so later changes to the caller's list don't
        // show up.
        items.addAll(data);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }
}
