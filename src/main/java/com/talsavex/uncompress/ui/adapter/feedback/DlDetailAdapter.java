/*
 * Shows a list of DlDetailInfo rows with name, size, type, icon and an action label, and opens a
 * full-screen image preview when an image row's tap area is pressed. onCreateViewHolder inflates
 * each row, onBindViewHolder hands the position to ViewHolder.setData to fill the views, and
 * setData ends in setListen to attach the click handler. On a tap, rebuildFilePaths collects the
 * image paths from mData in list order, and lookImageView starts ImagePreviewManager at the tapped
 * image. mData and filePaths are state shared by the adapter and every holder.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import previewlistener.ImageClickListener;
import previewlistener.ImageLongClickListener;
import previewlistener.OnPageSelectedListener;

import previewtype.PreviewTypes;

import previewconfig.PreviewConfig;

import fileutil.FileUtils;

import previewmanager.ImagePreviewManager;

import toast.ToastUtils;

public class DlDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by the two-argument constructor; the click handler passes it to lookImageView to
     * inflate the indicator and start the preview.
     */
    private Context context;
    private LayoutInflater mInflate;
    /**
     * Held by reference from the constructor, so reload's clear and addAll also change the list
     * the caller passed in.
     */
    private List<DlDetailInfo> mData;
    /**
     * Image paths of the list, rebuilt in list order before each preview (so they can be fewer
     * than the rows, at other indexes), and handed whole to the preview as its image list.
     */
    ArrayList<String> filePaths = new ArrayList<>();

    public DlDetailAdapter() {
    }

    /**
     * Returns a new adapter on each call, not a shared one.
     */
    public static DlDetailAdapter getInstance() {
        return new DlDetailAdapter();
    }

    public DlDetailAdapter(List<DlDetailInfo> newlist, Context context) {
        mData = newlist;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The row count follows mData directly, so it stays correct only when changes to the list
        // are followed by a notify call, as reload does.
        return mData.size();
    }

    /**
     * Here position is used both as the preview's start index and, plus one, as the first number
     * in the indicator text.
     */
    public void lookImageView(Context context, ArrayList<String> filePaths, ImageView mIvTitle, int position) {
        // A default PreviewConfig; no options are set on it before it goes to the builder.
        PreviewConfig config = new PreviewConfig();
        // Inflated with no parent; the preview manager gets the view through setIndicatorView and
        // lays it over the preview itself.
        View indicatorView = LayoutInflater.from(context).inflate(R.layout.layout_preview_indicator, null);
        ImageView iv_close_indicator = (ImageView) indicatorView.findViewById(R.id.iv_close);
        TextView tv_number_indicator = (TextView) indicatorView.findViewById(R.id.tv_number_indicator);
        // The close icon on the custom indicator is the way out of the preview, since
        // setShowDefaultButtons(false) hides the built-in buttons below.
        iv_close_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewManager.close();
            }
        });
        // Shows position plus one over the total until the first page change, e.g. position 1
        // with 3 paths gives "2/3".
        tv_number_indicator.setText((position + 1) + "/" + filePaths.size());
        // Starts at index position in filePaths, with the number indicator drawn by indicatorView,
        // and opens with an animation from mIvTitle, the tapped row's icon.
        ImagePreviewManager.with(context)
                .setTransformType(PreviewTypes.TransformType.Transform_Default)
                .setIndicatorType(PreviewTypes.IndicatorType.Indicator_Number)
                .setShowDefaultButtons(false)
                .setIndicatorView(indicatorView) // 自定义indicator图层
                .setIndicatorOffset(0)
                .setIndex(position) // 设置起始下标
                .setConfig(config)
                .setImageList(filePaths)
                .setScreenOrientation(PreviewTypes.ScreenOrientation.Screenorientation_Default) //设置方向
                .setImageClickListener(new ImageClickListener() {
                    @Override
                    public void onClick(FragmentActivity fragmentActivity, ImageView view,
                                        int position, String shareUrl) {
                        //预览图控件点击事件回调
                    }
                }).setImageLongClickListener(new ImageLongClickListener() {
            @Override
            public void onLongClick(FragmentActivity fragmentActivity, ImageView view, int position, String shareUrl) {
                //预览图控件长按事件回调
            }
        }).setOnPageSelectedListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int i) {
                if (tv_number_indicator != null) {
                    // Reads the size from the manager's current image list, e.g. moving to page
                    // index 2 of 5 images shows "3/5".
                    tv_number_indicator.setText((i + 1) + "/" + ImagePreviewManager.getImageList().size());
                }
            }
        })
                .setBackgroundFadeEnabled(true)
                .setEnterAnimation(R.anim.preview_enter)
                .setExitAnimation(R.anim.preview_exit)
                .setScaleFixEnabled(true)
                .start(mIvTitle);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this inner ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row takes its layout params
        // from the RecyclerView without being attached twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_dl_detail_file, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView nameTv, speedTv, typeTv;
        TextView playBtn; //播放按钮
        RelativeLayout relativeLayout; //布局对象
        RelativeLayout mRvItemPlay; //点击区域
        ImageView mIvFileIcon; //图标

        /**
         * Looks up every row view once per holder, so rebinding a recycled row does no further
         * findViewById calls.
         */
        public ViewHolder(View view) {
            super(view);

            nameTv = (TextView) view.findViewById(R.id.name_tv);
            speedTv = (TextView) view.findViewById(R.id.speed_tv);
            playBtn = (TextView) view.findViewById(R.id.play_or_pause_btn);
            typeTv = (TextView) view.findViewById(R.id.type_tv);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            mIvFileIcon = view.findViewById(R.id.iv_file_icon); //icon
            mRvItemPlay = view.findViewById(R.id.rv_item_play);
        }

        public void setData(int position) {
            DlDetailInfo data = mData.get(position);

            //父布局设置可见
            relativeLayout.setVisibility(View.VISIBLE);
            //名字
            nameTv.setText(FileUtils.formatName(data.getName()));
            speedTv.setText(data.getSize());
            // Every non-video row gets "打开", the only label the click handler in setListen acts
            // on, so only these rows can open a preview.
            if (!FileUtils.isVideo(data.getName())) {
                playBtn.setText("打开");
            } else {
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setText("边下边播");
                // When the setting "open_detail_type_125" is "complete", video rows read "播放"
                // instead of "边下边播"; the default "" keeps "边下边播".
                if (BootApplication.getInstance().getSettings().getString("open_detail_type_125", "").equals("complete")) {
                    playBtn.setText("播放");
                }
            }
            // isDirectory is false for a path that does not exist, so such a row falls through to
            // the type derived from its name.
            if (new File(data.getFilePath()).isDirectory()) {
                typeTv.setText("文件夹");
            } else
                typeTv.setText(FileType.fileType(data.getName()));

            //图标
            if (FileUtils.isVideo(data.getName())) {
                mIvFileIcon.setBackgroundResource(R.mipmap.ic_item_video);
            } else if (FileUtils.isImage(data.getName())) {
                mIvFileIcon.setBackgroundResource(R.mipmap.ic_item_img);
            } else {
                mIvFileIcon.setBackgroundResource(R.mipmap.ic_item_x);
            }
            // Runs on every bind because holders are recycled; setOnClickListener replaces the
            // listener left by the row's previous item.
            setListen(position);
        }

        public void setListen(int position) {
            // Captured at bind time, so a tap uses this item until the row is bound again.
            DlDetailInfo dlInfo = mData.get(position);
            //点击事件
            mRvItemPlay.setOnClickListener((View v) -> {
                // The action is chosen from the label text set in setData, not from the data, so
                // the video labels do nothing on a tap.
                String str = playBtn.getText().toString().trim();
                if ("打开".equals(str)) {
                    if (FileUtils.isImage(dlInfo.getName())) {
                        //打开预览页面
                        rebuildFilePaths();
                        // Index of the tapped path among image paths only, e.g. rows [a.mp4,
                        // b.jpg, c.png] give [b.jpg, c.png], and tapping c.png gives index 1 and
                        // "2/2"; with duplicate paths, indexOf returns the first one.
                        lookImageView(context, filePaths, mIvFileIcon, filePaths.indexOf(dlInfo.getFilePath()));
                    } else {
                        ToastUtils.show("暂不支持该类型文件预览");
                    }
                }
            });
        }
    }

    public void reload(List<DlDetailInfo> list) {
        //清空
        mData.clear();
        mData.addAll(list);
        // Rebinds every row, which also rebuilds each click listener against the new items.
        notifyDataSetChanged();
    }

    private void rebuildFilePaths() {
        // Cleared first so that repeated taps do not add the same paths to the preview list again.
        filePaths.clear();
        for (DlDetailInfo info : mData) {
            if (FileUtils.isImage(info.getName())) {
                filePaths.add(info.getFilePath());
            }
        }
    }
}
