/*
 * Lists the subtitle files found directly in a folder as checkboxes. The row whose absolute path
 * equals selectedPath is shown checked. Each change to a checkbox is passed to an outside
 * listener, with the file's path placed in the checkbox tag. Call setSelectedPath and
 * setCheckedListener before rows bind.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;

import java.io.File;
import java.util.ArrayList;

public class SubtitleAdapter extends CommonRecyclerViewAdapter<File> {



    public SubtitleAdapter(Context context) {
        super(context);
    }

    private boolean isSubtitleFile(String fileName) {
        // The extension match is case-sensitive, so a file named movie.SRT is not listed.
        return fileName.endsWith(".srt") || fileName.endsWith(".ass") || fileName.endsWith(".ssa");
    }

    CompoundButton.OnCheckedChangeListener checkedListener;

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * Compared with each file's absolute path during bind to decide which row starts checked.
     */
    String selectedPath = "";

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    /**
     * Scans only the folder's direct entries, not its subfolders, and skips directories even when
     * their names end in a subtitle extension.
     */
    public void loadSubtitles(String folderPath) {
        File dir = new File(folderPath);
        File[] files = dir.listFiles();

        ArrayList<File> subtitleList = new ArrayList<>();
        // listFiles() gibt null zurück, wenn der Ordner fehlt oder nicht lesbar ist
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && isSubtitleFile(files[i].getName())) {
                    subtitleList.add(files[i]);
                }
            }
        }
        addAll(subtitleList);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, final File subtitle, int position) {
        CheckBox button = (CheckBox) holder.getView(R.id.subtitle_checkbox);
        button.setText(subtitle.getName());
        // 设置CheckBox的选中监听
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedListener != null) {
                    // The path is put in the tag just before the callback, so the listener can
                    // tell which file was toggled from the button alone.
                    button.setTag(subtitle.getAbsolutePath());
                    checkedListener.onCheckedChanged(button, isChecked);
                }
            }
        });

        // The check is set after the listener is attached, so it also fires the listener for the
        // preselected file.
        if (subtitle.getAbsolutePath().equals(selectedPath)){
            button.setChecked(true);
        }

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_video_subtitle;
    }

}
