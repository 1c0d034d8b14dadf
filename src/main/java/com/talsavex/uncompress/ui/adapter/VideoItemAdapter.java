/*
 * Shows video entries as a title plus a centre-cropped thumbnail loaded by Glide. The image source
 * is chosen from whichever file handle the item carries.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class VideoItemAdapter extends CommonRecyclerViewAdapter<FileItem> {

    public VideoItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, FileItem item, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_title);
        ImageView imageView = (ImageView) holder.getView(R.id.iv);
        name.setText(item.getName());

      // A new options set is built on each bind: automatic disk caching, the file logo as both
      // placeholder and error image, and centre crop.
      RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestOptions.placeholder(R.drawable.place_holder_file_logo);
        requestOptions.error(R.drawable.place_holder_file_logo);
        requestOptions.centerCrop();

        // Source order: the USB file first, then the plain path when there is no DocumentFile,
        // otherwise the DocumentFile's URI. Example: an item with no USB file and a DocumentFile
        // loads by URI, even if a path is also set.
        if (item.getUsbFile()!=null){
            // Glide ties each load to the context's lifecycle, and a new load into the same
            // ImageView replaces the earlier request for a recycled row.
            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(item.getUsbFile())
                    .into(imageView);
        }else  if (item.getDocumentFile()==null) {
            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(item.getPath())
                    .into(imageView);
        }else {
            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(item.getDocumentFile().getUri())
                    .into(imageView);
        }


    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_video;
    }
}
