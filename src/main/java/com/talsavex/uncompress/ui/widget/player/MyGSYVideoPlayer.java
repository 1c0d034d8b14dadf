/*
 * Extends the GSY standard player with its own control layout: playlist navigation, speed presets,
 * display-ratio cycling, texture rotation and mirroring, frame screenshots, and external subtitle
 * files with a configurable text size and colour. Subtitle cues come from an ExoPlayer listener
 * that startPrepare hands to the manager's prepare call. That listener pushes them into the inline
 * SubtitleView and, after a fullscreen clone, into a second view. View state (show type, mirror,
 * rotation, subtitle path, playlist index) lives in fields that startWindowFullscreen and
 * cloneParams copy to the fullscreen instance, and resolveNormalVideoShow copies back on exit. A
 * long press on the surface switches to 2x through a delayed handler message. restartCurrentItem
 * replays the current item after a subtitle change, and onCompletion then seeks back to the saved
 * position.
 */
package com.talsavex.uncompress.ui.widget.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.ColorInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.bean.PlayerConfig;
import com.talsavex.uncompress.ui.adapter.SubtitleAdapter;
import com.talsavex.uncompress.ui.adapter.VideoItemAdapter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import colorpicker.ColorPickerDialog;

import listener.FrameSaveCallback;

import com.google.android.exoplayer2.text.CueGroup;

import toast.ToastUtils;

public class MyGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Callbacks to the host. onResume and onPause fire from clickStartIcon after the base class
     * has toggled playback, and onComplete fires from setStateAndUi when the state becomes
     * auto-complete.
     */
    public interface PlayerListener {
        void onResume();

        void onPause();

        void onComplete();
    }

    /**
     * Optional; each call site checks for null, so leaving it unset only turns off the
     * notifications.
     */
    PlayerListener playerListener;

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    //------------------------------------------------------------
    //播放相关
    private ArrayList<FileItem> playList;
    /**
     * Set by setList. Next, previous and auto-advance test it before they index playList or
     * videoItemAdapter.
     */
    private boolean hasPlaylist = false;
    /**
     * Index 0 to 4, cycled by the show-type button. It is not the library value: updateShowType
     * maps 3 to 4 and 4 to -4, and passes the others through unchanged.
     */
    private int showType = 0;
    /**
     * applyTextureMatrix has a case for each of these three values; any other value leaves the
     * texture transform unchanged.
     */
    private int mirrorMode = 0; // 0=none, 1=horizontal flip, 2=vertical flip
    /**
     * Only copied to and from the fullscreen instance. The rotation on screen comes from the
     * texture view's rotation and mRotate.
     */
    private int rotateMode = 0;
    /**
     * Shared index into playList and videoItemAdapter. Both hold the same order because setList
     * fills the adapter from playList.
     */
    private int currentIndex = 0;
    /**
     * Captured by restartCurrentItem in milliseconds from the manager and sought to 500 ms after
     * the next onCompletion.
     */
    private long savedPosition = 0;
    /**
     * Tracks whether the last startPrepare made subtitleView visible.
     */
    boolean subtitleEnabled = false;

    /**
     * Sets the rotation back to the base mRotate, so extra quarter turns from the rotate button
     * are dropped. It does nothing until playback has started.
     */
    private void reapplyRotation() {
        if (!mHadPlay) return;
        mTextureView.setRotation(mRotate);
        mTextureView.applyTransform();
    }

    private LinearLayoutCompat menuPanel, speedHintPanel, controlPanel,subtitleListPanel,bottomControls;
    private SubtitleView subtitleView, fullscreenSubtitleView;
    private ImageView rotateButton, mirrorButton, playButton;
    private ImageView nextButton, prevButton;
    private ImageView listButton, subtitleButton, showTypeButton, fileListButton,screenshotButton;

    private TextView speed05Text, speed075Text, speed10Text, speed125Text, speed15Text, speed20Text;
    private TextView showTypeLabel;
    private RecyclerView fileRecyclerView, subtitleRecyclerView;
    SubtitleAdapter subtitleAdapter;
    private VideoItemAdapter videoItemAdapter;
    private TextView textSizeValueText;
    private SeekBar textSizeSeekBar;
    private View colorSwatch;

    /**
     * Persisted subtitle settings. initViews loads them with get(), and each change calls save()
     * before updateSubtitleStyle.
     */
    PlayerConfig playerConfig;
    /**
     * Subtitle file chosen in the subtitle list. When it is null or empty, startPrepare hides
     * subtitleView; otherwise it passes the path to prepare.
     */
    private String subtitlePath;

    /**
     * Runs from init after super.init, so the layout from getLayoutId is already inflated and
     * every findViewById below can resolve. It finds each control and attaches its listener.
     */
    private void initViews() {
        playerConfig = (PlayerConfig) new PlayerConfig().get();
        setNeedLockFull(true);
        fileListContainer = (LinearLayout) findViewById(R.id.file_list_container);
        rotateButton = (ImageView) findViewById(R.id.btn_rotate);
        mirrorButton = (ImageView) findViewById(R.id.btn_mirror);
        speedHintPanel = (LinearLayoutCompat) findViewById(R.id.speed_hint_panel);
        menuPanel = (LinearLayoutCompat) findViewById(R.id.menu_panel);
        controlPanel = (LinearLayoutCompat) findViewById(R.id.control_panel);
        subtitleListPanel = (LinearLayoutCompat) findViewById(R.id.subtitle_list_panel);
        fileRecyclerView = (RecyclerView) findViewById(R.id.file_recycler_view);
        bottomControls = (LinearLayoutCompat) findViewById(R.id.bottom_controls);
        subtitleRecyclerView = (RecyclerView) findViewById(R.id.subtitle_recycler_view);
        screenshotButton = (ImageView) findViewById(R.id.btn_screenshot);
        fileListButton = (ImageView) findViewById(R.id.btn_file_list);
        listButton = (ImageView) findViewById(R.id.ctrl_list);
        showTypeButton = (ImageView) findViewById(R.id.ctrl_show_type);
        playButton = (ImageView) findViewById(R.id.ctrl_play);
        prevButton = (ImageView) findViewById(R.id.ctrl_prev);
        nextButton = (ImageView) findViewById(R.id.ctrl_next);
        subtitleButton = (ImageView) findViewById(R.id.ctrl_subtitle);
        textSizeValueText = (TextView) findViewById(R.id.text_size_value);
        textSizeSeekBar = (SeekBar) findViewById(R.id.text_size_seekbar);
        speed05Text = (TextView) findViewById(R.id.speed_05);
        speed125Text = (TextView) findViewById(R.id.speed_125);
        speed075Text = (TextView) findViewById(R.id.speed_075);
        speed10Text = (TextView) findViewById(R.id.speed_10);
        speed20Text = (TextView) findViewById(R.id.speed_20);
        speed15Text = (TextView) findViewById(R.id.speed_15);
        showTypeLabel = (TextView) findViewById(R.id.ctrl_show_type_label);
        subtitleView = (SubtitleView) findViewById(R.id.subtitle_view);
        colorSwatch = findViewById(R.id.color_swatch);
        // Icons for the fullscreen toggle; setUp assigns the same values again before every setup.
        mShrinkImageRes = R.drawable.mid_exit_window;
        mEnlargeImageRes = R.drawable.mid_full_window;
        // Restored before the seek bar listener is attached, so the stored size neither triggers a
        // save nor touches the label. The updateSubtitleStyle call at the end fills the label.
        textSizeSeekBar.setProgress(playerConfig.getTextSize());


        showTypeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until playback has started.
                if (!mHadPlay) return;
                // Cycles 0 to 1 to 2 to 3 to 4 and back to 0, then lets updateShowType apply the
                // new mode.
                if (showType == 0) {
                    showType = 1;
                } else if (showType == 1) {
                    showType = 2;
                } else if (showType == 2) {
                    showType = 3;
                } else if (showType == 3) {
                    showType = 4;
                } else if (showType == 4) {
                    showType = 0;
                }
                updateShowType();
            }
        });

        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mHadPlay) return;
                // Rotation is measured relative to mRotate. After three quarter turns the
                // difference is 270, so the next click resets to mRotate. With mRotate 0 the
                // sequence is 0, 90, 180, 270, 0. The exact float comparison works because only
                // multiples of 90 are ever added.
                if (mTextureView.getRotation() - mRotate == 270.0f) {
                    mTextureView.setRotation(mRotate);
                    mTextureView.applyTransform();
                } else {
                    mTextureView.setRotation(mTextureView.getRotation() + 90.0f);
                    mTextureView.applyTransform();
                }
            }
        });

        mirrorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mHadPlay) return;
                // Cycles none, horizontal, vertical and back to none; applyTextureMatrix builds
                // the matching matrix.
                if (mirrorMode == 0) {
                    mirrorMode = 1;
                } else if (mirrorMode == 1) {
                    mirrorMode = 2;
                } else if (mirrorMode == 2) {
                    mirrorMode = 0;
                }
                applyTextureMatrix();
            }
        });

        screenshotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                File downloadsDir;
                // Saves into the public DCIM directory, with a file name built from the current
                // time down to milliseconds plus ".jpg".
                downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File outputFile = new File(downloadsDir, TimeUtils.date2String(new Date(),"yyyyMMddhhmmssSSS")+".jpg");
                // When saveFrame reports back, the callback asks the media scanner to index the
                // file so galleries list it, then toasts the absolute path.
                saveFrame(outputFile, new FrameSaveCallback() {
                    @Override
                    public void result(boolean success, File file) {
                        com.blankj.utilcode.util.FileUtils.notifySystemToScan(file);
                        ToastUtils.showShort("截图已保存到:"+file.getAbsolutePath());
                    }
                });
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check keeps ++currentIndex at or below the last index. On the last
                // item the click does nothing, with no wrap-around.
                if (hasPlaylist && currentIndex < playList.size() - 1) {
                    playItem( videoItemAdapter.getItem(++currentIndex));
                }
            }
        });

        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button: on the first item nothing happens, so --currentIndex
                // never goes below 0.
                if (hasPlaylist && currentIndex > 0) {
                    playItem(videoItemAdapter.getItem(--currentIndex));
                }
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base class toggles play and pause, and the icon then follows the resulting
                // mCurrentState. setStateAndUi also updates the icon on later state changes.
                clickStartIcon();
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    playButton.setImageResource(R.drawable.ic_checked);
                } else {
                    playButton.setImageResource(R.drawable.ic_unchecked);
                }
            }
        });

        subtitleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is created and loaded only once, from the folder that holds the
                // current video (the parent of mOriginUrl). Later clicks reuse that same list.
                if (subtitleAdapter == null) {
                    subtitleAdapter = new SubtitleAdapter(getContext());
                    File parentFolder = new File(mOriginUrl);
                    subtitleAdapter.loadSubtitles(parentFolder.getParent());
                }
                // The layout manager and adapter are attached again on every click.
                subtitleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                subtitleRecyclerView.setAdapter(subtitleAdapter);
                bottomControls.setVisibility(VISIBLE);
                // showTypeLabel is shown only when the folder gave no subtitle entries, and hidden
                // otherwise.
                if (subtitleAdapter.getData().size() > 0) {
                    showTypeLabel.setVisibility(GONE);
                    // The current file is marked as selected only if a path is set and the
                    // subtitle view is showing; the empty string clears the selection.
                    if (!TextUtils.isEmpty(subtitlePath) && subtitleView.getVisibility() == VISIBLE) {
                        subtitleAdapter.setSelectedPath(subtitlePath);
                    } else {
                        subtitleAdapter.setSelectedPath("");
                    }
                    subtitleAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                    subtitleAdapter.setCheckedListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking a file stores its path and restarts the current item, so
                            // startPrepare hands the new subtitle to prepare. Checking the file
                            // already in use does nothing. Unchecking only clears the path and
                            // hides the view; playback goes on, and the next prepare loads no
                            // subtitles.
                            if (isChecked) {
                                String path = buttonView.getTag().toString();
                                if (TextUtils.isEmpty(subtitlePath) || (!TextUtils.isEmpty(subtitlePath) && !subtitlePath.equals(path))) {
                                    subtitlePath = path;
                                    restartCurrentItem();
                                }
                            } else {
                                subtitlePath = "";
                                subtitleView.setVisibility(View.GONE);
                            }
                        }
                    });

                } else {
                    showTypeLabel.setVisibility(VISIBLE);
                }
            }
        });

        fileListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed again by touchSurfaceDown or by choosing a speed.
                menuPanel.setVisibility(VISIBLE);
            }
        });

        listButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // touchSurfaceUp hides this panel again.
                subtitleListPanel.setVisibility(VISIBLE);
            }
        });


        // All six speed labels share onSpeedClicked, which tells them apart by view id.
        speed05Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });

        speed075Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });

        speed10Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });

        speed125Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });

        speed15Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });

        speed20Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });

        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Updates the in-memory config and the label on every step; saving and restyling
                // happen once, when the drag ends.
                playerConfig.setTextSize(progress);
                textSizeValueText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Save first, so the persisted size matches what updateSubtitleStyle then applies.
                playerConfig.save();
                updateSubtitleStyle();
            }
        });

        colorSwatch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On selection it stores the colour int, repaints the swatch, saves the config and
                // restyles the subtitles.
                ColorPickerDialog dialog = new ColorPickerDialog(getContext(),
                        new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(ColorInfo color) {
                                playerConfig.setTextColor(color.getColorInt());
                                colorSwatch.setBackgroundColor(color.getColorInt());
                                playerConfig.save();
                                updateSubtitleStyle();
                            }
                        });
                dialog.show(v);
            }
        });
        // Applies the stored size and colour to the subtitle view, label and swatch at startup.
        updateSubtitleStyle();
    }

    /**
     * Builds the caption style from the config text colour. Every other argument is 0, which makes
     * the background and window colours fully transparent and sets the edge type to none, so only
     * the text is drawn. Size is set in dip, so it does not scale with the video.
     */
    private void updateSubtitleStyle() {
        textSizeValueText.setText("" + playerConfig.getTextSize());
        colorSwatch.setBackgroundColor(playerConfig.getTextColor());
        int textColor = playerConfig.getTextColor();
        int bgColor = 0x00000000;
        subtitleView.setStyle(new CaptionStyleCompat(textColor, bgColor, 0x00000000, 0x00000000, 0x00000000, null));
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, playerConfig.getTextSize());
    }

    private LinearLayout fileListContainer;

    /**
     * Sets up without caching and starts playback, which runs the setUp override and then
     * startPrepare with the current subtitlePath.
     */
    private void playItem(FileItem fileItem) {
        setUp(fileItem.getPath(), false, fileItem.getName());
        startPlayLogic();
    }

    /**
     * Maps the clicked id to a rate; an unknown id keeps 1.0. It resets all six labels to white,
     * marks the clicked one blue, closes the menu and applies the speed.
     */
    private void onSpeedClicked(View v) {
        float speed = 1.0f;
        int id = v.getId();
        if (id == R.id.speed_05) {
            speed = 0.5f;
        } else if (id == R.id.speed_075) {
            speed = 0.75f;
        } else if (id == R.id.speed_10) {
            speed = 1.0f;
        } else if (id == R.id.speed_125) {
            speed = 1.25f;
        } else if (id == R.id.speed_15) {
            speed = 1.5f;
        } else if (id == R.id.speed_20) {
            speed = 2.0f;
        }

        speed05Text.setTextColor(Color.WHITE);
        speed075Text.setTextColor(Color.WHITE);
        speed10Text.setTextColor(Color.WHITE);
        speed125Text.setTextColor(Color.WHITE);
        speed15Text.setTextColor(Color.WHITE);
        speed20Text.setTextColor(Color.WHITE);
        ((TextView) v).setTextColor(Color.BLUE);

        menuPanel.setVisibility(View.GONE);
        setSpeed(speed);
    }

    /**
     * Each case replaces the texture transform with a new matrix. Mode 0 scales by (1,1), the
     * identity, which clears an earlier flip. Mode 1 mirrors around x = width/2: with width 1080
     * the pivot is 540, and a pixel at x=100 moves to 980. Mode 2 mirrors around y = height/2. The
     * pivot is read from the current size, which is why surface size changes call this again.
     */
    protected void applyTextureMatrix() {
        switch (mirrorMode) {
            case 0:
                Matrix matrix = new Matrix();
                matrix.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(matrix);
                mTextureView.invalidate();
                break;
            case 1:
                Matrix matrix2 = new Matrix();
                matrix2.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(matrix2);
                mTextureView.invalidate();
                break;
            case 2:
                Matrix matrix3 = new Matrix();
                matrix3.setScale(1, -1, 0, mTextureView.getHeight() / 2);
                mTextureView.setTransform(matrix3);
                mTextureView.invalidate();
                break;
        }
    }

    /**
     * Maps showType to library values (1 to 1, 2 to 2, 3 to 4, 4 to -4, 0 to 0) with a matching
     * icon. It then asks the base class to re-lay out the texture and reapplies its transform.
     */
    private void updateShowType() {
        if (!mHadPlay) return;
        if (showType == 1) {
            showTypeButton.setImageResource(R.drawable.ic_full);
            GSYVideoType.setShowType(1);
        } else if (showType == 2) {
            showTypeButton.setImageResource(R.drawable.ic_16_9);
            GSYVideoType.setShowType(2);
        } else if (showType == 3) {
            showTypeButton.setImageResource(R.drawable.ic_4_3);
            GSYVideoType.setShowType(4);
        } else if (showType == 4) {
            showTypeButton.setImageResource(R.drawable.ic_rotato);
            GSYVideoType.setShowType(-4);
        } else if (showType == 0) {
            showTypeButton.setImageResource(R.drawable.ic_show_type);
            GSYVideoType.setShowType(0);
        }
        changeTextureViewShowType();
        if (mTextureView != null) {
            mTextureView.applyTransform();
        }
    }


    /**
     * Stores the list and sets the flag even if the views are missing; the adapter is then built
     * only when fileRecyclerView exists. Each call makes a fresh adapter, and cloneParams calls
     * this on the fullscreen copy.
     */
    public void setList(ArrayList<FileItem> fileItemList) {
        playList = fileItemList;
        hasPlaylist = true;
        if (fileRecyclerView == null) {
            return;
        }
        videoItemAdapter = new VideoItemAdapter(getContext());
        videoItemAdapter.addAll(playList);
        listButton.setVisibility(VISIBLE);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fileRecyclerView.setAdapter(videoItemAdapter);
        videoItemAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The index is updated before playing, so next, previous and auto-advance continue
                // from the clicked item.
                currentIndex = position;
                playItem(videoItemAdapter.getItem(position));
            }
        });
    }


    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                playButton.setImageResource(R.drawable.ic_checked);
                break;
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_ERROR:
                playButton.setImageResource(R.drawable.ic_unchecked);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                playButton.setImageResource(R.drawable.ic_unchecked);
                if (playerListener != null) {
                    playerListener.onComplete();
                }
                break;
        }
    }

    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
        if (playerListener != null) {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
                playerListener.onResume();
            } else {
                if (mCurrentState == CURRENT_STATE_PAUSE) {
                    playerListener.onPause();
                }
            }
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        MyGSYVideoPlayer player = (MyGSYVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        player.rotateMode = this.rotateMode;
        player.showType = this.showType;
        player.mirrorMode = this.mirrorMode;
        player.subtitlePath = this.subtitlePath;
        player.applyTextureMatrix();
        player.updateShowType();
        player.reapplyRotation();
        return player;
    }

    @Override
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        mShrinkImageRes = R.drawable.mid_exit_window;
        mEnlargeImageRes = R.drawable.mid_full_window;
        return super.setUp(url, cacheWithPlay, cachePath, title, changeState);
    }

    public MyGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_player;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initViews();
    }


    /**
     * Given to prepare in startPrepare. It forwards each cue group to the inline view and, once
     * cloneParams has set it, to fullscreenSubtitleView. cloneParams shares this same instance
     * with the fullscreen copy.
     */
    private Player.Listener exoListener = new Player.Listener() {
        @Override
        public void onCues(CueGroup cueGroup) {
            Player.Listener.super.onCues(cueGroup);
            subtitleView.setCues(cueGroup.cues);
            if (fullscreenSubtitleView != null) {
                fullscreenSubtitleView.setCues(cueGroup.cues);
            }
        }
    };

    @Override
    protected void startPrepare() {
        if (subtitleView != null) {
            subtitleView.setCues(null);
        }

        // Tells the manager's previously registered listener that its playback has ended before
        // this player takes the slot. When restartCurrentItem replays an item, this is where
        // onCompletion here sees autoPlayNext.
        if (getGSYVideoManager().listener() != null) {
            getGSYVideoManager().listener().onCompletion();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        // Registers this player with the manager, then records its play tag and position.
        getGSYVideoManager().setListener(this);
        //设置时加载tag
        getGSYVideoManager().setPlayTag(mPlayTag);
        getGSYVideoManager().setPlayPosition(mPlayPosition);
        // Requests transient audio focus on the music stream before playback starts.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            // Keeps the screen on only when the context is an Activity; any exception is printed
            // and ignored, so preparation still proceeds.
            if (mContext instanceof Activity) {
                ((Activity) mContext).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBackUpPlayingBufferState = -1;
        // Subtitle visibility follows whether a path is set for this prepare.
        if (TextUtils.isEmpty(subtitlePath)) {
            subtitleView.setVisibility(View.GONE);
            subtitleEnabled = false;
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleEnabled = true;
        }
        // A null header map is replaced by an empty one.
        getGSYVideoManager().prepare(mUrl, subtitlePath, exoListener, mMapHeadData == null ? new HashMap<String, String>() : mMapHeadData, mLooping, mSpeed, mCache, mCachePath, mOverrideExtension);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /**
     * True while the long-press 2x mode is active.
     */
    boolean fastForwarding = false;
    /**
     * Message 1 is posted by touchSurfaceDown with a 1000 ms delay. If a move or release has not
     * removed it by then, playback switches to 2x and the hint panel appears.
     */
    Handler longPressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                fastForwarding = true;
                setSpeed(2f);
                speedHintPanel.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        super.touchSurfaceMove(deltaX, deltaY, y);
        if (mChangePosition || mChangeVolume) {
            longPressHandler.removeMessages(1);
            if (fastForwarding) {
                fastForwarding = false;
                setSpeed(1f);
                speedHintPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void touchSurfaceDown(float x, float y) {
        super.touchSurfaceDown(x, y);
        longPressHandler.sendEmptyMessageDelayed(1, 1000);
        menuPanel.setVisibility(View.GONE);
    }

    @Override
    protected void touchSurfaceUp() {
        super.touchSurfaceUp();
        longPressHandler.removeMessages(1);
        if (fastForwarding) {
            fastForwarding = false;
            setSpeed(1f);
            speedHintPanel.setVisibility(View.GONE);
        }
        subtitleListPanel.setVisibility(View.GONE);
        bottomControls.setVisibility(View.GONE);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        MyGSYVideoPlayer src = (MyGSYVideoPlayer) from;
        MyGSYVideoPlayer dst = (MyGSYVideoPlayer) to;
        dst.hasPlaylist = src.hasPlaylist;
        dst.currentIndex = src.currentIndex;
        dst.subtitlePath = src.subtitlePath;
        if (!hasPlaylist) {
            dst.listButton.setVisibility(INVISIBLE);
        } else {
            dst.setList(src.playList);
        }
        dst.exoListener = src.exoListener;
        if (TextUtils.isEmpty(dst.subtitlePath)) {
            dst.subtitleView.setVisibility(GONE);
        } else {
            src.fullscreenSubtitleView = dst.subtitleView;
        }
        super.cloneParams(from, to);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(controlPanel, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(controlPanel, VISIBLE);
    }

    @Override
    public VideoManager getGSYVideoManager() {
        VideoManager.instance().init(getContext().getApplicationContext());
        return VideoManager.instance();
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(controlPanel, INVISIBLE);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            MyGSYVideoPlayer videoPlayer = (MyGSYVideoPlayer) gsyVideoPlayer;
            rotateMode = videoPlayer.rotateMode;
            showType = videoPlayer.showType;
            mirrorMode = videoPlayer.mirrorMode;
            updateShowType();
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (hasPlaylist && currentIndex < playList.size() - 1) {
            playItem(videoItemAdapter.getItem(++currentIndex));
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (autoPlayNext) {
            autoPlayNext = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGSYVideoManager().seekTo(savedPosition);
                }
            }, 500);
        }
    }

    private boolean autoPlayNext = false;

    /**
     * Needs setList to have run, since it reads playList. Example: at 42000 ms a new subtitle is
     * checked; the item is prepared again with the new subtitlePath, and about 500 ms after
     * onCompletion the manager seeks back to 42000.
     */
    public void restartCurrentItem() {
        autoPlayNext = true;
        savedPosition = getGSYVideoManager().getCurrentPosition();
        playItem(playList.get(currentIndex));
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        applyTextureMatrix();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Surface 就绪后重新应用旋转和镜像
        reapplyRotation();
        applyTextureMatrix();
    }

    /**
     * Lets the host set the playlist position to match the item it started. It does not start
     * playback; next, previous, auto-advance and restartCurrentItem read it.
     */
    public void setCIndex(int cIndex) {
        this.currentIndex = cIndex;
    }
}
