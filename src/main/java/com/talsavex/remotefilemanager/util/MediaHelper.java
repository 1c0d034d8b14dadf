/*
 * Queries the shared MediaStore tables for audio, images and video through the context held by
 * ServerConfig and turns the rows into AudioInfo, AlbumInfo and VideoInfo beans. Rows whose file
 * no longer exists are skipped. The path-by-id lookups map the ids listed by queryImageIds,
 * queryAlbums and the video queries back to file paths. Video thumbnails come from
 * MediaMetadataRetriever and are cached as files in a temp folder under the external cache
 * directory, keyed by video path. Each query closes its cursor before returning normally.
 */
package com.talsavex.remotefilemanager.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talsavex.remotefilemanager.ServerConfig;
import com.talsavex.remotefilemanager.bean.AlbumInfo;
import com.talsavex.remotefilemanager.bean.AudioInfo;
import com.talsavex.remotefilemanager.bean.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MediaHelper {
    /**
     * sortby goes straight to the resolver as the ORDER BY clause, and null leaves the provider's
     * default order. Returns null only when the query yields no cursor.
     */
    public static ArrayList<AudioInfo> queryAudios(String sortby) {
        String[] mAudioColumns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATE_ADDED};

        Cursor mAudioCursor = ServerConfig.getInstance().getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                mAudioColumns, null, null, sortby);

        if (mAudioCursor != null) {
            ArrayList<AudioInfo> ret = new ArrayList<>();

            while (mAudioCursor.moveToNext()) {

                String path = mAudioCursor.getString(mAudioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long size = mAudioCursor.getLong(mAudioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                // DATE_ADDED is stored in seconds
                long addDate = mAudioCursor.getLong(mAudioCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                // Uses a two-digit year, a 12-hour clock with an AM/PM marker and the day of the
                // week, in the default locale and time zone. DATE_ADDED of 60 seconds becomes
                // 60000 milliseconds here.
                String dateTime = new SimpleDateFormat("yy-MM-dd hh:mm:ss a E")
                        .format(new Date(addDate * 1000L));
                String name = mAudioCursor.getString(mAudioCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                int id = mAudioCursor.getInt(mAudioCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                long duration = mAudioCursor.getLong(mAudioCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String artist = mAudioCursor.getString(mAudioCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));

                // MediaStore rows can outlive their files, so only paths that still exist are
                // returned.
                File file = new File(path);
                if (file.exists()) {
                    AudioInfo audioInfo = new AudioInfo();
                    audioInfo.setName(name);
                    audioInfo.setId(id);
                    audioInfo.setAbsoultePath(path);
                    audioInfo.setDuration(duration);
                    audioInfo.setDateAdded(dateTime);
                    audioInfo.setSize(size);
                    audioInfo.setArtist(artist);
                    ret.add(audioInfo);
                }
            }
            mAudioCursor.close();
            return ret;
        }
        return null;
    }


    /**
     * parentPath is matched exactly against BUCKET_DISPLAY_NAME, the folder's display name, and a
     * null or empty value lists every image. Always returns a list, with ids as decimal strings.
     * The list is empty when nothing matches or no cursor comes back.
     */
    public static ArrayList<String> queryImageIds(String parentPath) {
        String[] mImageColumns = {MediaStore.Images.Media._ID};
        
        Cursor mImageCursor;
        if (!TextUtils.isEmpty(parentPath)) {
            mImageCursor = MediaStore.Images.Media.query(ServerConfig.getInstance().getContext().getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageColumns, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? ", new String[]{parentPath}, null);
        }
        else{
            mImageCursor = MediaStore.Images.Media.query(ServerConfig.getInstance().getContext().getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageColumns, null, null, null);    
        }
        
        ArrayList<String> result = new ArrayList<String>();
        if (mImageCursor != null) {

            while (mImageCursor.moveToNext()) {
                // Column 0 is _ID, the only column in the projection.
                int imageId = mImageCursor.getInt(0);
                result.add(imageId+"");
            }
            mImageCursor.close();
        }
        return result;
    }

    /**
     * Returns the DATA path of the first matching row. Returns an empty string when no image has
     * that id or no cursor comes back. The cursor is closed on both paths.
     */
    public static String getImagePathById(String imgId){
        String[] mImageColumns = {MediaStore.Images.Media.DATA};
        
        Cursor mImageCursor = MediaStore.Images.Media.query(ServerConfig.getInstance().getContext().getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageColumns, MediaStore.Images.Media._ID + " = ? ", new String[]{imgId}, null);
        ArrayList<String> result = new ArrayList<String>();
        if (mImageCursor != null) {

            while (mImageCursor.moveToNext()) {
                String path = mImageCursor.getString(0);
                mImageCursor.close();
                return path;
            }
            mImageCursor.close();
        }
        return "";
    }
    
    /**
     * Groups every image into albums keyed by BUCKET_ID in a LinkedHashMap, so albums come out in
     * the order their first image appears in the ascending DISPLAY_NAME sort. For example, rows
     * a.jpg (bucket 7), b.jpg (bucket 3) and c.jpg (bucket 7) give album 7 with the ids of a and
     * c, then album 3 with b. An album's path is the parent folder of its first image. Images
     * whose file is missing or whose bucket name is empty are left out.
     */
    public static ArrayList<AlbumInfo> queryAlbums() {
        String[] mImagePathColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
        Cursor mPathCursor = MediaStore.Images.Media.query(ServerConfig.getInstance().getContext().getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImagePathColumns, null, MediaStore.Images.Media.DISPLAY_NAME + " asc");
        Map<String, AlbumInfo> albumInfoMap = new LinkedHashMap<String, AlbumInfo>();
        if (mPathCursor != null) {

            while (mPathCursor.moveToNext()) {
                // These indices follow the projection order above, so any reordering of
                // mImagePathColumns must be matched in these reads.
                int imageId = mPathCursor.getInt(0);
                String path = mPathCursor.getString(1);
                String imgName = mPathCursor.getString(2);
                long addeTime = mPathCursor.getLong(3);
                int folderId = mPathCursor.getInt(4);
                String folderName = mPathCursor.getString(5);
                String size = mPathCursor.getString(6);
                String updatetime = mPathCursor.getString(7);
                String imgMd5Suffix = path.substring(path.lastIndexOf(File.separator) + 1);

                File file = new File(path);

                if (file.exists() && !TextUtils.isEmpty(folderName)) {
                    // Keys are the bucket id as a string, so the get and the put must build the
                    // key the same way.
                    AlbumInfo albumInfo = albumInfoMap.get("" + folderId);
                    if (albumInfo != null) {
                        albumInfo.getImageIds().add(imageId + "");
                    } else {
                        albumInfo = new AlbumInfo();
                        albumInfo.setFolderName(folderName);
                        albumInfo.setAbsoultePath(new File(path).getParent());
                        albumInfo.setImageIds(new ArrayList<String>());
                        albumInfo.getImageIds().add(imageId + "");
                        albumInfoMap.put(folderId + "", albumInfo);
                    }
                }
            }
            mPathCursor.close();
        }

        ArrayList<AlbumInfo> result = new ArrayList<AlbumInfo>();
        Set<Map.Entry<String, AlbumInfo>> entrys = albumInfoMap.entrySet();
        for (Iterator<Map.Entry<String, AlbumInfo>> it = entrys.iterator(); it.hasNext(); ) {
            Map.Entry<String, AlbumInfo> entry = it.next();
            result.add(entry.getValue());
        }
        return result;
    }

    /**
     * Returns the temp folder path with a trailing separator and creates the folder if it is
     * missing.
     */
    public static String getTempDirectory(){
        String dir= ServerConfig.getInstance().getContext().getExternalCacheDir()+ File.separator + "temp" + File.separator;
        File ret = new File(dir);
        if (!ret.exists()){
            ret.mkdirs();
        }
        return dir;
    }

    /**
     * Builds a path inside the temp folder and ensures that folder exists, but does not create the
     * file. Callers test whether the file exists in order to reuse it, as saveVideoThumbnail does.
     */
    public static String getTempFile(String name){

        String dir= ServerConfig.getInstance().getContext().getExternalCacheDir()+ File.separator + "temp" + File.separator + name;

        File ret = new File(dir);
        if (!ret.getParentFile().exists()){
            ret.getParentFile().mkdirs();
        }
        return dir;
    }
    /**
     * Groups videos by parent directory. Each result entry is a folder VideoInfo with isFolder
     * true and the folder's last path segment as its name, and its children are the videos inside
     * it. The LinkedHashMap keeps folders in the order their first video is met, which is the
     * provider's order because no sort is requested. Returns null when no cursor comes back.
     */
    public static ArrayList<VideoInfo> queryVideoFolders() {
        String[] mVideoColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME};

        Cursor mVideoCursor = ServerConfig.getInstance().getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mVideoColumns, null, null, null);
        Map<String, VideoInfo> videoInfoMap = new LinkedHashMap<String, VideoInfo>();
        if (mVideoCursor != null) {
            while (mVideoCursor.moveToNext()) {
                String path = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String size = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                String modificationTime = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                String name = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                long duration = mVideoCursor.getLong(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                int id = mVideoCursor.getInt(mVideoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                // Entry names use the last segment of the path rather than DISPLAY_NAME.
                String imgMd5Suffix = path.substring(path.lastIndexOf(File.separator) + 1);

                File file = new File(path);
                if (file.exists()) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setName(imgMd5Suffix);
                    videoInfo.setDuration(duration);
                    videoInfo.setId(id);
                    videoInfo.setAbsoultePath(path);
                    videoInfo.setIsFolder(false);

                    String parent = new File(videoInfo.getAbsoultePath()).getParent();
                    // Keyed by the parent's absolute path, so /s/Movies/a.mp4 and /s/Movies/b.mp4
                    // share one folder entry with two children.
                    VideoInfo parentInfo = videoInfoMap.get(parent);
                    if (parentInfo != null) {
                        parentInfo.getChildren().add(videoInfo);
                    } else {
                        parentInfo = new VideoInfo();
                        parentInfo.setChildren(new ArrayList<VideoInfo>());
                        parentInfo.getChildren().add(videoInfo);
                        parentInfo.setIsFolder(true);
                        parentInfo.setAbsoultePath(parent);
                        parentInfo.setName(new File(parent).getName());
                        videoInfoMap.put(parent, parentInfo);
                    }
                }
            }
            mVideoCursor.close();
            ArrayList<VideoInfo> result = new ArrayList<VideoInfo>();
            Set<Map.Entry<String, VideoInfo >> entrys = videoInfoMap.entrySet();
            for (Iterator<Map.Entry<String, VideoInfo>> it = entrys.iterator(); it.hasNext(); ) {
                Map.Entry<String, VideoInfo> entry = it.next();
                result.add(entry.getValue());
            }
            return result;
        }
        return null;
    }

    /**
     * With a prefix, keeps rows whose DATA path starts with it, through LIKE prefix%. A % or _
     * inside prefix also acts as a wildcard. Returns a flat list of non-folder entries, or null
     * when no cursor comes back.
     */
    public static ArrayList<VideoInfo> queryVideos(String prefix) {
        String[] mVideoColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME};
        Cursor mVideoCursor;
        if (TextUtils.isEmpty(prefix)) {
            mVideoCursor = ServerConfig.getInstance().getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mVideoColumns, null, null, null);
        } else {
            mVideoCursor = ServerConfig.getInstance().getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mVideoColumns, MediaStore.Video.Media.DATA + " like ?", new String[]{prefix + "%"}, null);
        }
        if (mVideoCursor != null) {
            ArrayList<VideoInfo> result = new ArrayList<VideoInfo>();
            while (mVideoCursor.moveToNext()) {
                String path = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String size = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                String modificationTime = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                String name = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                long duration = mVideoCursor.getLong(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                int id = mVideoCursor.getInt(mVideoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                String imgMd5Suffix = path.substring(path.lastIndexOf(File.separator) + 1);

                File file = new File(path);
                if (file.exists()) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setName(imgMd5Suffix);
                    videoInfo.setDuration(duration);
                    videoInfo.setId(id);
                    videoInfo.setAbsoultePath(path);
                    videoInfo.setIsFolder(false);
                    result.add(videoInfo);
                }
            }
            mVideoCursor.close();
           
            return result;
        }
        return null;
    }

    /**
     * Same contract as getImagePathById but against the video table: the first DATA value, or an
     * empty string.
     */
    public static String getVideoPathById(String videoId) {
        String[] mVideoColumns = {MediaStore.Video.Media.DATA};
        
        Cursor mImageCursor = ServerConfig.getInstance().getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mVideoColumns,  MediaStore.Video.Media._ID + " = ? ", new String[]{videoId}, null);
        if (mImageCursor != null) {
            while (mImageCursor.moveToNext()) {
                String path = mImageCursor.getString(0);
                mImageCursor.close();
                return path;
            }
            mImageCursor.close();
        }
        return "";
    }
    /**
     * Takes the frame nearest 1 second (1,000,000 microseconds) and falls back to the frame
     * nearest 3 seconds when that gives null. Returns null when both fail or the source cannot be
     * opened. The finally block releases the retriever on every path, including the early returns.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);
            if (bitmap!=null) {
                return bitmap;
            }
            bitmap = retriever.getFrameAtTime(3000000, MediaMetadataRetriever.OPTION_CLOSEST);
            return bitmap;
        }  catch(Exception e) {
          
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    /**
     * Caches the thumbnail in the temp folder under a name built from the hex hash of the full
     * path plus the video's file name. Same-named videos in different folders therefore normally
     * get different files, so ".../clip.mp4" becomes "<hash>_clip.mp4.jpg". An existing file is
     * returned without being regenerated. Returns an empty string when no frame could be taken.
     */
    public static String saveVideoThumbnail(String videoPath) {
        String imgName = Integer.toHexString(videoPath.hashCode()) + "_" + new File(videoPath).getName();
        String dstPath = MediaHelper.getTempFile(imgName+".jpg");
        if (new File(dstPath).exists()) {
            return dstPath;
        }
        Bitmap bitmap = MediaHelper.getVideoThumbnail(videoPath);
        if (bitmap!=null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(dstPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, even when compress or flush threw.
                try {
                    if (fos!=null) {
                        fos.close();
                    }
                    
                }catch (Exception e) {
                    e.printStackTrace();
                    
                }
            }
            return dstPath;
        }
        return "";
    }

}
