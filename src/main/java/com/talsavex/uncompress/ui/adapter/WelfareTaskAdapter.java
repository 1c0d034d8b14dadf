/*
 * Shows reward tasks, each with a themed claim button whose look marks the task as claimed or
 * open. A tap on an open task sends the task id to the item click listener; a tap on a claimed
 * task shows a toast. For tasks 1 and 2, the claimed state comes from comparing the task's times
 * with a day stored in preferences, not from the task's own flag.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.WelfareTask;

import prefs.PrefKeys;

import toast.ToastUtils;

import utils.DrawerSettings;
import utils.DrawableHelper;

public class WelfareTaskAdapter extends CommonRecyclerViewAdapter<WelfareTask> {

    public WelfareTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, WelfareTask task, int position) {
        TextView contentTv = (TextView) holder.getView(R.id.tv_handler_name);
        // Titles of tasks with id 2 or lower are parsed as HTML; all others are shown as plain
        // text.
        contentTv.setText(task.getTaskid() <= 2 ? Html.fromHtml(task.getTitle()) : task.getTitle());
        TextView taskTv = (TextView) holder.getView(R.id.tv_status);
        // Resolves the current theme colour resource to a colour int, which tints the button
        // background built on the next line.
        int drawableResId = ContextCompat.getColor(context, DrawerSettings.themeMode);
        Drawable normalDrawable = DrawableHelper.buildBackground(context, R.drawable.selector_btn_bg, drawableResId);
        taskTv.setBackground(normalDrawable);
        boolean taskComplete = task.isComplete();
        // Example: task 1 with times 5 shows as claimed when END_DAY is stored as 5. If END_DAY is
        // 4, or unset and so read as 0, it shows as open whatever isComplete returns.
        if (task.getTaskid() == 1) {
            if (task.getTimes() != BootApplication.getInstance().getPrefs().getInt(PrefKeys.END_DAY, 0)) {
                taskComplete = false;
            } else {
                taskComplete = true;
            }
        } else if (task.getTaskid() == 2) {
            if (task.getTimes() != BootApplication.getInstance().getPrefs().getInt(PrefKeys.END_DAY_2, 0)) {
                taskComplete = false;
            } else {
                taskComplete = true;
            }
        }
        // Alpha 0.5 also serves as the claimed flag that onTaskClick reads back, so the alpha and
        // the label must stay in step.
        taskTv.setAlpha(taskComplete ? 0.5f : 1f);
        taskTv.setText(taskComplete ? "  已领取  " : "立即领取");
        taskTv.setOnClickListener(v -> {
            onTaskClick(task, v);
        });
    }

    private void onTaskClick(WelfareTask task, View v) {
        // Any alpha other than exactly 1 counts as claimed.
        if (v.getAlpha() != 1f) {
            ToastUtils.show("当前福利已领取");
        } else {
            if (WelfareTaskAdapter.this.onItemClickListener != null) {
                // Passes the task id where a click listener would usually get a position.
                WelfareTaskAdapter.this.onItemClickListener.onItemClick(v, task.getTaskid());
            }
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dialog_welfare_task;
    }
}
