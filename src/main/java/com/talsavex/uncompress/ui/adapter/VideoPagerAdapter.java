/*
 * Pages through video files and inflates one player view per page. Each page gets its source and
 * the shared callback, and is tagged "video" plus its position so the host can find the player for
 * a page.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;

import java.io.File;
import java.util.List;

import videoplayer.VideoPlayerCallback;

import utils.FileUtils;
import document.DocumentHelper;

public class VideoPagerAdapter extends PagerAdapter {

    public VideoPagerAdapter(Context context, List<FileItem> items, VideoPlayerCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;

    }

    private Context context;
    private List<FileItem> items;
    private VideoPlayerCallback callback;


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items==null?0:items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_simple_video_pager, container, false);
        EasyVideoPlayer player = view.findViewById(R.id.player);
        final File file = new File(items.get(position).getPath());

        // When FileUtils.isEncrypted reports false, the file plays from a file URI; otherwise the
        // URI is resolved through DocumentHelper from the same path.
        if (!FileUtils.isEncrypted(file)) {
            player.setSource(Uri.fromFile(file));
        } else {
            player.setSource(DocumentHelper.fromPath(context, file.getPath()).getUri());

        }
        player.setCallback(callback);
        // Example: the page at position 3 is tagged "video3", so it can be found with
        // findViewWithTag.
        view.setTag("video" + position);

        container.addView(view);
        return view;
    }
}
