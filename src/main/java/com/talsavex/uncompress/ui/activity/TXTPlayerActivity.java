/*
 * Shows a player screen that reads a text file aloud through TextReaderService and lets the user
 * control playback, speed and a sleep timer. initData either starts the service for the file,
 * resets it to a different file, or reattaches to the running service, and then subscribes to
 * player events. PAGE_CHANGED events close the loading dialog and show the current title. Buttons
 * send action intents to the service, while speed and timer choices are made in dialogs. The
 * static helpers forward calls from listeners back into the private instance methods. Leaving the
 * screen asks whether to stop the service or keep it playing in the background.
 */
package com.talsavex.uncompress.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.talsavex.library.ui.BaseActivity;
import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.TxtPlayerConfig;
import com.talsavex.uncompress.service.TextReaderService;
import com.talsavex.uncompress.ui.adapter.SpeakSpeedListAdapter;
import com.talsavex.uncompress.ui.adapter.TimerListAdapter;
import com.talsavex.uncompress.widget.ClockProgressBar;
import com.talsavex.uncompress.widget.RippleWrapper;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.alterac.blurkit.BlurLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import dialogs.ConfirmDialog;

import rx.functions.Action1;

import event.PlayerEvent;

import com.talsavex.library.base.BasePresenter;

import com.alibaba.android.arouter.launcher.ARouter;

import com.talsavex.uncompress.util.AppSettings;
import speech.SleepTimer;

@Route(path = "/app/TXTPlayerActivity")
public class TXTPlayerActivity extends BaseActivity {
    @BindView(R.id.tv_page_info)
    TextView mTvPageInfo;
    @BindView(R.id.progress)
    ClockProgressBar mClockProgressBar;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.ripple_wrapper)
    RippleWrapper mRippleWrapper;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.blurLayout)
    BlurLayout mBlurLayout;
    /**
     * Filled by the ARouter inject call in getLayoutId; when true and the running service holds a
     * different file, initData resets playback to fileName.
     */
    @Autowired(name = "reset")
    boolean resetOnStart = false;
    @Autowired(name = "fileName")
    String fileName = "";
    /**
     * Set to true only by the first PAGE_CHANGED event; the play button handler declares its own
     * local isPlaying and does not read this field.
     */
    boolean isPlaying;
    /**
     * Held so that the PAGE_CHANGED handler can dismiss whichever loading dialog was last shown.
     */
    Dialog loadingDialog;

    /**
     * Every finish call, including the back button's default path, first opens a confirmation
     * dialog instead of closing right away.
     */
    @Override
    public void finish() {
        new ConfirmDialog(this)
                .setTitle("提示")
                .setMessage("正在播放音频，确定执行退出操作吗？")
                .setPositiveButton("退出播放", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // Stopping the service before closing ends playback; the negative button
                        // only closes the activity, so the running service keeps reading.
                        Intent intent = new Intent(TXTPlayerActivity.this, TextReaderService.class);
                        stopService(intent);
                        TXTPlayerActivity.super.finish();
                    }

                })
                .setNegativeButton("后台播放", dialog -> finishActivity(dialog)).show();
    }

    /**
     * Needed because the lambda on the negative button cannot call super.finish directly; calling
     * this.finish would open the dialog again.
     */
    private void finishActivity(ConfirmDialog dialog) {
        super.finish();
    }

    /**
     * The dialog is kept in loadingDialog and stays open until a PAGE_CHANGED event dismisses it.
     */
    private void showLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.page_loading);
        ((TextView) loadingDialog.findViewById(R.id.tiptv))
                .setText("正在处理中...");
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.show();
    }

    /**
     * Builds a two-wheel picker for a custom sleep time and starts the timer in minutes on
     * confirm.
     */
    private void showTimerPicker() {
        BottomSheetDialog dialog;
        if (AppSettings.isNightMode()) {
            dialog = new BottomSheetDialog(this, R.style.BottomDialog);
        } else {
            dialog = new BottomSheetDialog(this, R.style.BottomDialogDay);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.bs_dialog_timer, new LinearLayout(this), false);
        dialog.setContentView(view);
        dialog.setOnCancelListener(null);
        WheelView hourPicker = view.findViewById(R.id.hour_timer_picker);
        hourPicker.setCyclic(false);
        // Hour wheel entries 0 to 23; the selected index is the hour count.
        List<String> hourSeconds = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourSeconds.add(i + "小时");
        }
        // Shared array holding {hours, minutes} because lambdas can only capture effectively final
        // locals; index 0 is hours, index 1 is minutes. If no wheel is moved, both stay 0.
        int[] result = {0, 0};
        hourPicker.setAdapter(new ArrayWheelAdapter<>(hourSeconds));
        hourPicker.setOnItemSelectedListener(index -> setHourValue(result, index));
        WheelView minPicker = view.findViewById(R.id.min_timer_picker);
        minPicker.setCyclic(false);
        List<String> minSeconds = new ArrayList<>();
        // Twelve entries in 5-minute steps, 0 to 55, so wheel index 3 means 15 minutes.
        for (int i = 0; i < 12; i++) {
            minSeconds.add(i * 5 + "分钟");
        }
        minPicker.setAdapter(new ArrayWheelAdapter<>(minSeconds));
        minPicker.setOnItemSelectedListener(index -> setMinuteValue(result, index));
        BottomSheetDialog finalDialog = dialog;
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissDialog2(finalDialog, v));
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                // Converts to total minutes, e.g. hour index 2 and minute index 3 give 2*60+15 =
                // 135.
                startTimerHelper(TXTPlayerActivity.this, result[0] * 60 + result[1]);
            }
        });
        dialog.show();
    }

    private static void setMinuteValue(int[] result, int index) {
        result[1] = index * 5;
    }

    private static void dismissDialog2(BottomSheetDialog finalDialog, View v) {
        finalDialog.dismiss();
    }

    private static void setHourValue(int[] result, int index) {
        result[0] = index;
    }


    /**
     * Opens a full-screen transparent dialog with a 3-column grid of speed options taken from the
     * speed_options string array.
     */
    private void showSpeedSettingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_speed_setting);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        // The stored config is loaded once when the dialog opens, and the click handler changes
        // and saves this same instance.
        TxtPlayerConfig storedConfig = (TxtPlayerConfig) new TxtPlayerConfig().get();
        RecyclerView timmerPickerView = dialog.findViewById(R.id.t_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        timmerPickerView.setLayoutManager(gridLayoutManager);
        ArrayList<String> speeds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.speed_options)));
        CommonRecyclerViewAdapter adapter = new SpeakSpeedListAdapter(this, speeds);
        timmerPickerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> applySpeed(dialog, speeds, storedConfig, view, position));
        timmerPickerView.addItemDecoration(new SpeakSpeedListAdapter.SpaceItemDecoration(10));
        dialog.show();
    }

    /**
     * Each option must begin with a number followed by "X", e.g. "1.5X" gives 1.5. The value is
     * saved to the config first so it persists, then pushed to the running service so it applies
     * right away.
     */
    private static void applySpeed(Dialog dialog, ArrayList<String> speeds, TxtPlayerConfig storedConfig, View view, int position) {
        dialog.dismiss();
        String speed = speeds.get(position);
        float sp = Float.parseFloat(speed.substring(0, speed.indexOf("X")));
        storedConfig.setSpeed(sp);
        storedConfig.save();
        TextReaderService.getInstance().setSpeed(sp);
    }

    /**
     * Despite its name, lists the timer_options entries; the first entry only closes the sheet,
     * the last opens the custom hour/minute picker, and any other entry is read as a number of
     * minutes.
     */
    private void showSpeedMenu() {
        BottomSheetDialog dialog;
        if (AppSettings.isNightMode()) {
            dialog = new BottomSheetDialog(this, R.style.BottomDialog);
        } else {
            dialog = new BottomSheetDialog(this, R.style.BottomDialogDay);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.bs_dialog_listview, new LinearLayout(this), false);
        dialog.setContentView(view);
        dialog.setOnCancelListener(null);
        dialog.findViewById(R.id.close).setOnClickListener(w -> dismissDialog(dialog, w));
        ArrayList<String> modes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.timer_options)));
        RecyclerView timmerPickerView = view.findViewById(R.id.recycler);
        CommonRecyclerViewAdapter adapter = new TimerListAdapter(this, modes);
        timmerPickerView.setAdapter(adapter);
        timmerPickerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                dialog.dismiss();
                if (position == 0) {
                    return;
                }
                if (position == adapter.getData().size() - 1) {
                    //选择计时器
                    openTimerPickerHelper(TXTPlayerActivity.this);
                } else {
                    String info = (String) adapter.getData().get(position);
                    // Entries in between must start with a number followed by "分钟", e.g. "30分钟"
                    // gives 30 minutes.
                    int min = Integer.parseInt(info.substring(0, info.indexOf("分钟")));
                    startTimerHelper(TXTPlayerActivity.this, min);
                }
            }
        });
        dialog.show();
    }

    private static void dismissDialog(BottomSheetDialog dialog, View w) {
        dialog.dismiss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // On API 21 and above the status bar becomes transparent and content is laid out behind
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // No running service: start it with the file name and ACTION_INIT_PLAY, and show the
        // loading dialog until the first PAGE_CHANGED event.
        if (TextReaderService.getInstance() == null) {
            Intent intent = new Intent(this, TextReaderService.class);
            intent.putExtra("fileName", fileName);
            intent.setAction("ACTION_INIT_PLAY");
            startService(intent);
            showLoadingDialog();
        } else {
            //切换文件
            if (resetOnStart && !fileName.equals(TextReaderService.getInstance().getFileName())) {
                // This reset intent carries no file name; the new name is set directly on the
                // service instance right after the intent is sent.
                Intent intent = new Intent(this, TextReaderService.class);
                intent.setAction("ACTION_RESET_PLAY");
                startService(intent);
                //显示Loading
                showLoadingDialog();
                TextReaderService.getInstance().setFileName(fileName);
            } else {
                // Reattaching to the same file: the last known title is shown, since no
                // PAGE_CHANGED may arrive until the page changes.
                String title = TextReaderService.getInstance().getCurrentTitle();
                if (title != null) {
                    mTvPageInfo.setText(title);
                }
            }

        }
        mTvName.setText(fileName);
        // Progress is measured on a 0 to 100 scale, which updateProgress follows.
        mClockProgressBar.setMaxProgress(100L);
        mRippleWrapper.start();
        // Subscriptions are made after the service start or reset intents are sent; the loading
        // dialog shown above depends on a later PAGE_CHANGED to close.
        registerEventObservers();
        mIvPlay.setImageResource(R.drawable.ic_play);
    }

    private void registerEventObservers() {
        // On each PLAY_STATE event the activity tries to take over the service's sleep-timer
        // callbacks; the event payload is ignored.
        helper.subscribe(PlayerEvent.PLAY_STATE, o -> registerServiceCallback(o));
        helper.subscribe(PlayerEvent.PAGE_CHANGED, new Action1<String>() {
            @Override
            public void call(String title) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!isPlaying) {
                    isPlaying = true;
                    mIvPlay.setImageResource(R.drawable.ic_play);
                }
                //更新当前章节
                if (title != null) {
                    mTvPageInfo.setText(title);
                }
            }
        });
    }

    /**
     * Returns without change if there is no service or its remaining sleep value is -1. Otherwise
     * it installs a listener that drives the ring and ripple views from timer ticks and pauses
     * playback when the timer ends. On each tick the service's current remaining value is used as
     * the total.
     */
    private void registerServiceCallback(Object o) {
        if (TextReaderService.getInstance() == null) {
            return;
        }
        if (TextReaderService.getInstance().getSleepRemaining() == -1L) {
            return;
        }
        TextReaderService.getInstance().setTimerListener(new SleepTimer.TimerListener() {
            @Override
            public void onStart() {
                mRippleWrapper.cancelTicker();
            }

            @Override
            public void onTick(long remainInfo) {
                updateProgressHelper(TXTPlayerActivity.this, remainInfo, TextReaderService.getInstance().getSleepRemaining());
            }

            @Override
            public void onFinish() {
                pausePlaybackHelper(TXTPlayerActivity.this);
            }
        });
        // The ripple timer is paused after the listener is attached; the listener's onStart
        // cancels the ripple ticker.
        mRippleWrapper.pauseTimer();
    }


    /**
     * Every case except speed and timer sends an action intent to TextReaderService; the play case
     * assumes a service instance exists.
     */
    @OnClick({R.id.iv_speed, R.id.iv_prev, R.id.iv_play, R.id.iv_next, R.id.iv_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // The service's own state decides the action: if it is playing, a pause is sent
                // and the ripple paused, otherwise a start is sent and the ripple resumed.
                boolean isPlaying = TextReaderService.getInstance().isPlaying();
                Intent intent = new Intent(this, TextReaderService.class);
                intent.setAction(isPlaying ? "ACTION_PAUSE_PLAY" : "ACTION_START_PLAY");
                startService(intent);
                // The icon mapping is ic_pause after a pause request and ic_play after a start
                // request.
                mIvPlay.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
                if (isPlaying) {
                    mRippleWrapper.pauseTimer();
                } else {
                    mRippleWrapper.resumeTimer();
                }
                break;
            case R.id.iv_speed:
                showSpeedSettingDialog();
                break;
            case R.id.iv_prev:
                Intent prevIntent = new Intent(this, TextReaderService.class);
                prevIntent.setAction("ACTION_PRE_PLAY");
                startService(prevIntent);
                break;
            case R.id.iv_next:
                Intent nextIntent = new Intent(this, TextReaderService.class);
                nextIntent.setAction("ACTION_NEXT_PLAY");
                startService(nextIntent);
                break;
            case R.id.iv_timer:
                showSpeedMenu();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Fills the @Autowired fields reset and fileName from the route extras before the layout
        // id is returned.
        ARouter.getInstance().inject(this);
        return R.layout.activity_txtplayer;
    }


    @Override
    protected void onDestroy() {
        // The ripple animation is stopped before the base teardown runs.
        mRippleWrapper.stop();
        super.onDestroy();
    }

    /**
     * Resets the ring to 0, switches the icon, and sends ACTION_PAUSE_PLAY. The view updates are
     * skipped if the progress bar is null, but the pause is still sent.
     */
    private void stopPlayback() {
        if (mClockProgressBar != null) {
            mClockProgressBar.setProgress(0L);
            mIvPlay.setImageResource(R.drawable.ic_pause);
        }
        Intent intent = new Intent(TXTPlayerActivity.this, TextReaderService.class);
        intent.setAction("ACTION_PAUSE_PLAY");
        startService(intent);
    }

    /**
     * Percent is computed in long arithmetic before the int cast, e.g. 90000 remaining of 180000
     * gives 50. A total of zero throws ArithmeticException.
     */
    private void updateProgress(long remainInfo, long totalInfo) {
        if (mClockProgressBar != null) {
            int progress = (int) (100L * remainInfo / totalInfo);
            mClockProgressBar.setProgress(progress);
            mRippleWrapper.updateChildren(remainInfo);
        }
    }

    /**
     * The total passed to progress updates is fixed from min in milliseconds, e.g. 30 minutes
     * gives 1800000. When the timer finishes, playback is paused through stopPlayback.
     */
    private void startTimer(int min) {
        SleepTimer.TimerListener listener = new SleepTimer.TimerListener() {
            @Override
            public void onStart() {
                mRippleWrapper.cancelTicker();
            }

            @Override
            public void onTick(long remainInfo) {
                updateProgressHelper(TXTPlayerActivity.this, remainInfo, min * 60L * 1000L);
            }

            @Override
            public void onFinish() {
                pausePlaybackHelper(TXTPlayerActivity.this);
            }
        };
        //开启计时器定时
        TextReaderService.getInstance().startSleepTimer(min, listener);
    }

    /**
     * The four static helpers let anonymous listeners and lambdas reach the private instance
     * methods of the given activity.
     */
    static void pausePlaybackHelper(TXTPlayerActivity activity) {
        activity.stopPlayback();
    }

    static void openTimerPickerHelper(TXTPlayerActivity activity) {
        activity.showTimerPicker();
    }

    static void startTimerHelper(TXTPlayerActivity activity, int min) {
        activity.startTimer(min);
    }

    static void updateProgressHelper(TXTPlayerActivity activity, long remainInfo, long totalInfo) {
        activity.updateProgress(remainInfo, totalInfo);
    }
}
