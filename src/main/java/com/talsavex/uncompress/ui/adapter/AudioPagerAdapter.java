/*
 * Builds one audio page per FileItem for a ViewPager, with cover art and a PlayerView coloured for
 * the night or day theme. When the page being built is the selected one, the adapter picks a
 * source by where the file lives. Scoped paths are either copied into a cache folder or played
 * through their document URI. Plain files are played by file URI, and USB files are copied into
 * the cache by a worker thread. Cached copies play through message 1 on playHandler, and each send
 * first clears pending message 1 so only the newest request runs.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.ui.activity.AudioBrowserActivity;
import com.talsavex.uncompress.ui.fragment.FileListFragment;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import storage.StorageHelper;

import datasource.DataSourceFactory;

import dirs.AppDirs;

import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFileStreamFactory;

import copy.CopyState;

import com.talsavex.uncompress.util.FileUriUtils;

import com.talsavex.uncompress.fileops.FileTransfer;

/**
 * One player instance is shared by every page. Each page shows its own item; only the page at the
 * position last passed to setPosition attaches the player to its PlayerView and plays its item.
 */
public class AudioPagerAdapter extends PagerAdapter {
    private ExoPlayer player;
    private Context context;
    private List<FileItem> items;
    /**
     * Index of the page that plays; it starts at 0, so the first page plays until setPosition says
     * otherwise.
     */
    private int position;
    private Handler mainHandler;
    public AudioPagerAdapter(Context context, List<FileItem> items) {
        this.context = context;
        this.items = items;
        mainHandler = new Handler(Looper.getMainLooper());
        player = new ExoPlayer.Builder(context).build();
    }
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FileItem item = items.get(position);
        String audioPath = item.getPath();
        byte[] cover = item.getBytes();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio_pager,container,false);
        PlayerView playerView = view.findViewById(R.id.player_audion);
        File audioFile = new File(audioPath);
        // Pages the ViewPager builds beside the selected one get only their cover and background;
        // none of them touches the shared player.
        if (position != this.position) {
            // a neighbouring page only shows its item
        } else if (FileUriUtils.isScopedPath(audioFile)) {
            // A cacheable scoped file is copied to rootPath/cache/tempopen/ under its own name and
            // queued with a one-second delay; removing pending message 1 first means quick swiping
            // ends with only the last page's copy playing.
            if (StorageHelper.isCacheable(audioFile.getAbsolutePath())) {
                String cachePath = BootApplication.getInstance().getRootPath() +
                        File.separator + "cache" +
                        File.separator + "tempopen" +
                        File.separator;
                StorageHelper.copy(audioFile.getAbsolutePath(),cachePath + audioFile.getName());
                File audioCache = new File(cachePath + audioFile.getName());
                playerView.setPlayer(player);
                Message msg = new Message();
                msg.obj = audioCache;
                msg.what = 1;
                playHandler.removeMessages(1);
                playHandler.sendMessageDelayed(msg,1000);
            } else {
                // A scoped file that is not cacheable plays straight from its document URI, with
                // no copy and no delay.
                MediaItem mediaItem = MediaItem.fromUri(FileTransfer.getDocumentFileForPath(context,audioFile.getPath()).getUri());
                playerView.setPlayer(player);
                player.setMediaItem(mediaItem);
                player.prepare();
                player.play();
            }
        } else {
            if (item.getUsbFile() == null) {
                // A plain local file plays at once from its file URI.
                MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(audioFile));
                playerView.setPlayer(player);
                player.setMediaItem(mediaItem);
                player.prepare();
                player.play();
            } else {
                // usb file: copy it to the local cache for playing
                String cachePath = BootApplication.getInstance().getRootPath() +
                        File.separator + "cache" +
                        File.separator + "tempopen" +
                        File.separator;
                // This returns at once. For a fresh copy the file is still being filled by a
                // background thread, which queues it for playing once it is complete.
                File audioCache = getCachedFile(FileListFragment.usbFileSystem,item.getUsbFile(),cachePath);
                playerView.setPlayer(player);
                Message msg = new Message();
                msg.obj = audioCache;
                msg.what = 1;
                // A complete cached file is queued here; an incomplete one is queued by the copy.
                if (audioCache.length() == item.getUsbFile().getLength()) {
                    playHandler.removeMessages(1);
                    playHandler.sendMessageDelayed(msg,1000);
                }
            }
        }
        ImageView mAudioCoverImg = view.findViewById(R.id.audio_icon);
        // A null cover hides the image; otherwise Glide decodes the byte array into it.
        if(cover == null){
            mAudioCoverImg.setVisibility(View.GONE);
        }else {
            mAudioCoverImg.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(cover)
                    .into(mAudioCoverImg);
        }
        // The context is cast to AudioBrowserActivity, so the adapter must be created with that
        // activity or this line throws ClassCastException.
        if(((AudioBrowserActivity)context).isNightMode()) {
            playerView.setBackgroundColor(context.getResources().getColor(R.color.dark_theme_color_primary_dark));
        }else{
            playerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The tag is built from the page's position, for example "audio3".
        view.setTag("audio"+position);
        container.addView(view );
        return view;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The view returned by instantiateItem is its own key object.
        return view.equals(object);
    }

    /** Every page is built again after notifyDataSetChanged, so the selected one plays. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
    /**
     * Read by copyToFile before each chunk; setting it true ends a running USB copy early, leaving
     * a short file that is never queued.
     */
    private boolean stopped;
    public void setStopped(boolean stopped){
        this.stopped = stopped;
    }
    public ExoPlayer getPlayer(){
        return player;
    }
    /**
     * Only stores the index; it takes effect when pages are built again, for example after
     * notifyDataSetChanged, because getItemPosition returns POSITION_NONE.
     */
    public void setPosition(int position){
        this.position = position;
    }
    /**
     * Returns at once with the cache file, creating the folder with mkdir, which makes one level
     * only, so its parent must already exist.
     */
    public File getCachedFile(FileSystem fileSystem,
                                    UsbFile usbFile,
                                    String tmpDirFinal) {
        String fileName = usbFile.getName();
        File tmpDirPath = new File(tmpDirFinal);
        if (!tmpDirPath.exists()) {
            tmpDirPath.mkdir();
        }
        File audioFileCache = new File(tmpDirPath,fileName);
        // An existing complete file with the same name is reused as it is, and no copy is started.
        if (audioFileCache.exists() && audioFileCache.length() == usbFile.getLength()) {
            return audioFileCache;
        }

        try {
            audioFileCache.createNewFile();
        } catch (IOException e) {
            // A failed create is rethrown unchecked, so it escapes instantiateItem.
            throw new RuntimeException(e);
        }
        // copy in the background; the file is queued for playing once it is complete
        new Thread(()-> {
            copyToFile(usbFile, fileSystem, audioFileCache);
            // A cancelled or failed copy ends shorter than the source and plays nothing; the next
            // build of the page sees the mismatch and copies again.
            if (audioFileCache.length() == usbFile.getLength()) {
                playHandler.removeMessages(1);
                // Sent from the worker thread, the message runs on playHandler's looper, so the
                // player is never driven from the copy thread.
                playHandler.sendMessage(playHandler.obtainMessage(1, audioFileCache));
            }
        }).start();

        return audioFileCache;
    }

    private void copyToFile(UsbFile usbFile,
                            FileSystem fileSystem,
                            File target) {
        try {
            InputStream is = UsbFileStreamFactory.createBufferedInputStream(usbFile,fileSystem);
            FileOutputStream os = new FileOutputStream(target);
            // With 8 KiB chunks, a 1,000,000-byte file takes 123 reads (122 full chunks and one of
            // 576 bytes).
            byte[] data = new byte[8 * 1024];
            int len;
            while ((len = is.read(data)) != -1) {
                // Stopping is checked after a read and before the write, so the chunk just read is
                // dropped.
                if (CopyState.isCancelled || stopped) {
                    break;
                }
                os.write(data, 0, len);
                // Flushing after every chunk writes the bytes through to the file as it grows.
                os.flush();
            }
            os.close();
            is.close();
        } catch (IOException e) {
            // The error is only printed; the caller's length check decides whether anything plays.
            e.printStackTrace();
        }
    }

    // plays the cached copy sent with message 1
    Handler playHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; the no-argument Handler delivers on the looper of the
            // thread that created the adapter.
            if(msg.what == 1){
                File audioCache = (File) msg.obj;
                DataSourceFactory factory = new DataSourceFactory(context, AppDirs.getSubDir(context,"decompress"));
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.fromFile(audioCache)));
                // setMediaSource replaces whatever the shared player had, so the latest queued
                // file wins.
                player.setMediaSource(mediaSource);
                player.prepare();
                player.play();
            }
        }
    };
}
