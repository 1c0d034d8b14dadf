/*
 * Supplies pager pages that each hold a video player for one file in the list. instantiateItem
 * inflates a page, points its player at the file (a file URI normally, a document URI for
 * scoped-storage paths), attaches the shared callback, tags the page and adds it to the container.
 * destroyItem removes it again. The page view itself is the key object for each position, so
 * isViewFromObject compares by identity.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.easyvideoplayer.EasyVideoPlayerCallback;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;

import java.io.File;
import java.util.List;

public class VideoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<FileItem> items;
    /**
     * A single callback is shared by every page's player, so events from all pages arrive at one
     * place.
     */
    private EasyVideoPlayerCallback callback;

    public VideoPagerAdapter(Context context, List<FileItem> fileItems, EasyVideoPlayerCallback callBack) {
        this.context = context;
        this.items = fileItems;
        this.callback = callBack;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_item, container, false);
        EasyVideoPlayer player = view.findViewById(R.id.player);
        File file = new File(items.get(position).getPath());
        if(!FileUriUtils.isScopedPath(file)){
            player.setSource(Uri.fromFile(file));
        }else {
            player.setSource(FileTransfer.getDocumentFileForPath(context,file.getPath()).getUri());
        }
        player.setCallback(callback);
        // The tag joins "video" with the position, for example "video3" for the fourth page, so
        // each page's view can be located by its position.
        view.setTag("video" + position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


}
