/*
 * Replaces the stock list picker with a Material dialog whose RecyclerView, backed by
 * SimpleListAdapter, shows the entries as strings and tracks one selected row. On the positive
 * button, the entry value at the adapter's selected position is passed to the change listener and,
 * if accepted, saved through setValue. onClick builds the dialog, styles its window (background,
 * animation, width of screen minus 35dp per side, centered) and adds a show listener that caps the
 * height at 450dp before showing it. setSelectedIndex works before any dialog exists: the index
 * waits in pendingIndex and is applied when createDialog builds an adapter.
 */
package com.talsavex.uncompress.widget.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.legacy.preference.R;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.talsavex.uncompress.ui.adapter.SimpleListAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import com.talsavex.uncompress.util.DensityUtils;

public class CustomListPreference extends ListPreference implements Preference.OnPreferenceChangeListener {
    private SimpleListAdapter adapter;
    /**
     * -1 means no pending selection; only setSelectedIndex sets it, while adapter is still null.
     */
    private int pendingIndex = -1;

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建对话框
     *
     * @param title 提示文本
     * @param array 对话框选项
     * @return 对话框
     */
    private Dialog createDialog(CharSequence title, String[] array) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), com.talsavex.uncompress.R.style.PreferenceDialogTheme);
        View contentView = LayoutInflater.from(getContext()).inflate(com.talsavex.uncompress.R.layout.dialog_list_preference, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        // If getEntries() was null, toStringArray passes null here and Arrays.asList throws a
        // NullPointerException.
        ArrayList<String> strings = new ArrayList<>(Arrays.asList(array));
        adapter = new SimpleListAdapter(getContext(), strings);
        // Applies a selection requested before any adapter existed, so the dialog opens with that
        // row marked.
        if (pendingIndex != -1) {
            adapter.setSelectedPosition(pendingIndex);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        TextView textView = contentView.findViewById(R.id.title);
        recyclerView.setAdapter(adapter);
        builder.setView(contentView);

        // A null or empty title keeps the layout's own title text.
        if (!StringUtils.isEmpty(title)) {
            textView.setText(title);
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int selectedPosition = adapter.getSelectedPosition();
                // Position -1 means no row is selected, so the positive button then saves nothing;
                // otherwise the row index picks from getEntryValues(), so entries and values must
                // line up, e.g. row 2 stores getEntryValues()[2].
                if (selectedPosition != -1 && callChangeListener(getEntryValues()[selectedPosition])) {
                    setValue(getEntryValues()[selectedPosition].toString());
                }
            }
        });
        builder.setNegativeButton("取消", null);
        return builder.create();
    }


    @Override
    protected void onClick() {
        // Entries are turned into plain strings because the adapter takes a list of String.
        String[] array = toStringArray(getEntries());
        Dialog dialog = createDialog(getTitle(), array);

        // Window background, animation and size are set before show so they apply to the first
        // display.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.talsavex.uncompress.R.drawable.dialog_background);
            window.getAttributes().windowAnimations = com.talsavex.uncompress.R.style.DialogAnimation;

            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Same sizing as the text dialog: the screen width minus twice DensityUtils.dpToPx(35).
            int width = metrics.widthPixels - DensityUtils.dpToPx(35.0F) * 2;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }

        // The height cap runs in the show callback, taking the decor view's height at that moment
        // and keeping the width chosen above.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Window window = ((Dialog) dialog).getWindow();
                if (window != null) {
                    // 设置最大高度
                    int maxHeight = DensityUtils.dpToPx(450.0F);
                    WindowManager.LayoutParams attributes = window.getAttributes();

                    // 获取对话框的位置
                    int[] locationOnScreen = new int[2];
                    window.getDecorView().getLocationOnScreen(locationOnScreen);

                    // Keeps the width set above. If dpToPx(450) returns 1350, a 1600px-tall dialog
                    // is cut to 1350px, while a 900px one stays 900px.
                    window.setLayout(attributes.width, Math.min(window.getDecorView().getHeight(), maxHeight));

                }

            }
        });

        dialog.show();

    }

    /**
     * CharSequence 转换为 String
     *
     * @param array CharSequence 数组
     * @return String 数组
     */
    public String[] toStringArray(CharSequence[] array) {
        // Returns null for null input; otherwise a new array of the same length with each
        // element's toString() in order, and a null element throws.
        if (array == null) {
            return null;
        }

        String[] result = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i].toString();
        }

        return result;
    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        // Accepts every value unconditionally.
        return true;
    }

    /**
     * Marks a row directly once an adapter exists; until then the index is stored in pendingIndex
     * for the next createDialog.
     */
    public void setSelectedIndex(int index) {
        if (adapter != null) {
            adapter.setSelectedPosition(index);
        } else {
            pendingIndex = index;
        }
    }
}
