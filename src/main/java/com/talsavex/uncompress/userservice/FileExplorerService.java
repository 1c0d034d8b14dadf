/*
 * Serves file-system requests arriving over Binder: listing directories, creating, copying, moving
 * and deleting files, reading text, APK icons, video frames and MD5 strings, and random-access
 * reads. Random access is stateful. buildRandomAccessFile opens one read-write handle per path
 * string and keeps it in fileCache, so seek, read, getFilePointer and length calls on the same
 * path share one file pointer until close(path) drops it. getFileBytes keeps a separate single
 * stream tied to mCurentFilePath, which closeInputStream releases. Retrievers made by
 * loadMp4FirstFrame are kept until closeMediaMetadataRetriever releases them.
 */
package com.talsavex.uncompress.userservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.util.FileTypeUtil;
import com.talsavex.uncompress.bean.BeanFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import charsetdetect.CharsetDetector;

import fileutil.FileSizeFormatter;

import fileops.FileOperations;

public class FileExplorerService extends IFileExplorerService.Stub {
    /**
     * Keyed by the path string exactly as the caller passes it, so two spellings of the same file
     * get separate handles with separate pointers.
     */
    private HashMap<String, RandomAccessFile> fileCache;
    private HashMap<String, MediaMetadataRetriever> mediaMetadataRetrieverCache;
    private Context mContext;
    /**
     * Only one sequential stream exists at a time; asking getFileBytes for a different path
     * replaces it.
     */
    private InputStream mInputStream;
    private String mCurentFilePath;
    private  RandomAccessFile mRandomAccessFile;
    private long length;

    /**
     * The context supplies the PackageManager for icons and starts the install activity.
     */
    public FileExplorerService(Context context){
        fileCache = new HashMap<>();
        mediaMetadataRetrieverCache = new HashMap<>();
        mContext = context;
    }

    /**
     * Mode "rw" creates the file when it is missing, so every caller of this helper may create an
     * empty file as a side effect; the handle is then reused until close(path).
     */
    private RandomAccessFile buildRandomAccessFile(String path) throws IOException {
        RandomAccessFile randomAccessFile;
        if (fileCache.containsKey(path)){
            randomAccessFile = fileCache.get(path);
        }else{
            randomAccessFile = new RandomAccessFile(path, "rw");
            fileCache.put(path,randomAccessFile);
            Log.d("ww_info", "创建文件 ..." + path);
        }
        return randomAccessFile;
    }

    @Override
    public AssetFileDescriptor buildAssetFileDescriptor(String path) {
        try{
            File file = new File(path);
            if (! file.exists()){
                if (TextUtils.isEmpty(file.getParent())){
                    new File(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/"))).mkdirs();
                }else{
                    File p = new File(file.getParent());
                    if (!p.exists()){
                        p.mkdirs();
                    }
                }
                if (file.isDirectory()){
                    file.mkdir();
                }else{
                    file.createNewFile();
                }
            }
            Log.d("ww_info", "开始准备构建 ...");
            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_WRITE);
            Log.d("ww_info", "ParcelFileDescriptor 构建完成 ...");
            AssetFileDescriptor fileDescriptor =  new AssetFileDescriptor(parcelFileDescriptor, 0, file.length());
            Log.d("ww_info", "AssetFileDescriptor 构建完成 ...");
            return  fileDescriptor;
        }catch (IOException e){
            Log.d("ww_info", "构建错误 > " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The loop returns on its first match, so it acts as a single find(): true if any character
     * falls in the pattern's range.
     */
    public boolean checkcountname(String str){
        //含有中文返回true
        //不含有 返回false
         String regExp="[\u4e00-\u9fa5]";
         Pattern p  = Pattern.compile(regExp);
        Matcher  m  = p.matcher(str);
        while(m.find()){
            return true ;
        }
        return false;
    }
    @Override
    public void close(String path) throws RemoteException {
        RandomAccessFile randomAccessFile = fileCache.get(path);
        if (randomAccessFile != null){
            try {
                randomAccessFile.close();
                fileCache.remove(path);
                Log.d("ww_info", "关闭文件 ..." + path);
            } catch (IOException e) {
                Log.d("ww_info", "关闭文件发生异常 ..." + path + " >> " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void closeInputStream() {
        if (mInputStream != null){
            try {
                mInputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            mInputStream = null;
            mCurentFilePath = null;
        }
    }

    @Override
    public void closeMediaMetadataRetriever(String path) throws RemoteException {
        MediaMetadataRetriever mediaMetadataRetriever = mediaMetadataRetrieverCache.get(path);
        if (mediaMetadataRetriever != null){
            try {
                mediaMetadataRetriever.release();
                mediaMetadataRetrieverCache.remove(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean copyFile(String oldPath, String newPath) throws RemoteException {
        Log.d("ww_info", "准备利用shizuku复制文件 >> " + oldPath + " >> " + newPath);
        boolean is = FileUtils.copy(new File(oldPath), new File( newPath));
        Log.d("ww_info", newPath +  " >> 复制文件是否成功 ?? " + is);
        return is;
    }


    @Override
    public boolean createFolder(String path) throws RemoteException {
        File file = new File(path);
        if (!file.exists()){
            return file.mkdirs();
        }
        return false;
    }

    @Override
    public boolean createNewFile(String path) throws RemoteException {
        try {
            boolean is = new File(path).createNewFile();
            Log.d("ww_info", "创建文件是否成功 ?? " + is);
            return is;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * A null file gives false; an existing path counts only if it is a directory.
     */
    public boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * An existing path is accepted only if it is a regular file; otherwise parent folders are
     * created before the file itself.
     */
    public boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean delete(String path) throws RemoteException {
        boolean is = false;
        File file = new File(path);
        Log.d("ww_info", "需要删除文件是否存在 ?? " + file.exists());
        if (file.exists()) {
            if (!file.isDirectory()) {
                is = file.delete();
            } else {
                if (FileOperations.isSafeToDelete(file.getAbsolutePath())) {
                    is = file.delete();
                }
            }
        }
        Log.d("ww_info", "删除结果 ?? " + is);
        return is;
    }

    @Override
    public boolean detectionName(String dir, String name) throws RemoteException {
        boolean exists = false;
        File parentDir = new File(dir);
        if (parentDir.exists() && parentDir.isDirectory()) {
            File[] files = parentDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().equals(name)) {
                        return true;
                    }
                }
            }
        }
        return exists;
    }

    @Override
    public boolean exists(String path) {
        return new File(path).exists();
    }

    @Override
    public Bitmap getAppIcon(String filePath) throws RemoteException{
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            // 获取应用图标
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.sourceDir = filePath;
            appInfo.publicSourceDir = filePath;
            Bitmap b = ImageUtils.drawable2Bitmap(packageManager.getApplicationIcon(appInfo));
            return b;
        }
        return null;
    }

    @Override
    public long getDirLength(String path) {
        return FileSizeFormatter.getDirSize(path);
    }

    @Override
    public byte[] getFileBytes(String path, int length) {
        if (mCurentFilePath == null || !mCurentFilePath.equals(path) || mInputStream == null){
            File file = new File(path);
            if (file.exists()){
                try {
                   mInputStream = new FileInputStream(file);
                   mCurentFilePath = path;
                } catch (FileNotFoundException e) {
                   throw new RuntimeException(e);
                }
            } else {
                return null;
            }
        }
        try {
            byte [] temp = new byte[mInputStream.available()];
            mInputStream.read(temp);
           return temp;
        } catch (IOException e) {
           return null;
        }
    }

    @Override
    public String getFileMD5ToString(String filePath) throws RemoteException {
        try {
            String result = FileSizeFormatter.getFileMd5(ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY));
            return  result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public long getFilePointer(String path) throws RemoteException {
        try {
            long l =  buildRandomAccessFile(path).getFilePointer();
            Log.d("ww_info", "获取文件指针 ..." + l);
            return l;
        } catch (IOException e) {
            Log.d("ww_info", "获取文件指针发生异常 ..." + path + " >> " + e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public String getUniqueName(String parent, String fileName, boolean dir) throws RemoteException {
        File parentFile = new File(parent);
        if (!parentFile.exists()){
            return fileName;
        }

        String ext = "";
        String namePart = fileName;

        if (!dir) {
            int extIndex = fileName.lastIndexOf('.');
            if (extIndex != -1) {
                ext = fileName.substring(extIndex);
                namePart = fileName.substring(0, fileName.lastIndexOf('.'));
            }
        }

        int counter = 1;
        int parenStart = namePart.lastIndexOf('(');
        int parenEnd = namePart.lastIndexOf(')');

        if (parenStart > -1 && parenEnd > parenStart) {
            try {
                counter = Integer.parseInt(namePart.substring(parenStart + 1, parenEnd));
                namePart = namePart.substring(0, parenStart);
            } catch (NumberFormatException ignored) {
                // Unexpected number format, do nothing.
            }
        }

        File checkFile = new File(parent,fileName);
        while (checkFile.exists()) {
            String newFileName = namePart + "(" + counter + ")";
            if (!dir) {
                newFileName += ext;
            }
            checkFile = new File(parent,newFileName);
            counter++;
        }

        return checkFile.getName();
    }

    @Override
    public void installApk(String path) throws RemoteException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri = FileProvider.getUriForFile(mContext, "com.talsavex.uncompress.fileprovider", new File(path));
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    @Override
    public long length(String path) throws RemoteException {
        try {
            long l = buildRandomAccessFile(path).length();
            Log.d("ww_info", "获取文件长度 ..." + l);
            return l;
        } catch (IOException e) {
            Log.d("ww_info", "获取文件长度发生异常 ..." + path + " >> " + e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public List<BeanFile> listFiles(String path,boolean shouldShowHiddenFiles) throws RemoteException
    {

        List<BeanFile> list = new ArrayList<>();
        File parentFile = new File(path);
        File[] files =parentFile.listFiles();
        if (files != null){
            for (File file : files){
                BeanFile beanFile = new BeanFile();
                if (file.isDirectory()){
                    File[] childs = file.listFiles();
                    if (childs != null && childs.length >  0){

                        int hiddenCount = 0;
                        for (File child : childs){
                            if (child.isHidden() && ! shouldShowHiddenFiles){
                                hiddenCount++;
                            }
                        }
                        beanFile.childFileCount = childs.length - hiddenCount;
                    }
                }else{
                    beanFile.length = file.length();
                }
                beanFile.type = FileTypeUtil.getTypeByExtension(FileUtil.getFileExtension(file.getName()));
                beanFile.name = file.getName();
                beanFile.path = file.getPath();
                beanFile.isDir = file.isDirectory();
                beanFile.isGrantedPath = false;
                beanFile.pathPackageName = file.getName();
                beanFile.parent = file.getParent();
                beanFile.lastModified = file.lastModified();
                list.add(beanFile);
            }
        }
        return list;
    }

    @Override
    public Bitmap loadMp4FirstFrame(String path) throws RemoteException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        mediaMetadataRetrieverCache.put(path,retriever);
        retriever.setDataSource(path);
        Bitmap frame = retriever.getFrameAtTime();
        return frame;
    }

    @Override
    public BeanFile newFile(String path)  {
        File file = new File(path);
        BeanFile beanFile = new BeanFile();
        beanFile.name = file.getName();
        beanFile.path = file.getPath();
        beanFile.isDir = file.isDirectory();
        beanFile.isGrantedPath = false;
        beanFile.pathPackageName = file.getName();
        beanFile.parent = file.getParent();
        beanFile.exists = file.exists();
        beanFile.lastModified = file.lastModified();
        return beanFile;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // transaction that asks this service process to exit
            case 16777115:{
                System.exit(0);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public String openTextFile(String filePath) throws RemoteException {
        Log.d("ww_info","打开文件路径 >> " + filePath);
        File file = new File(filePath);
        CharsetDetector charsetDetector = new CharsetDetector();
        String s = charsetDetector.detectCharset(file);
        String d = s.contains(",") ? s.split(",")[0] : s;
        String c = FileIOUtils.readFile2String(file.getAbsolutePath(), d);
        Log.d("ww_info","加载文件内容 >> " + c);
        return c;
    }

    @Override
    public boolean probePermission(String path) {
        File file = new File(path);
        return file.exists();
    }

    @Override
    public int read(String path, byte[] b) throws RemoteException {
        try {
            RandomAccessFile raf = buildRandomAccessFile(path);
            Log.d("dd_pointer",path +" : " + raf.getFilePointer());

            int realSize = raf.read(b);
            return realSize;
        } catch (IOException e) {
            Log.d("ww_info", "读取文件发生异常 ..." + path + " >> " + e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public boolean renameTo(String oldPath, String  newPath) throws RemoteException {
        Log.d("ww_info", " 原始文件是否存在 ? " + new File(oldPath).exists());
        boolean is = FileUtils.move(new File(oldPath), new File(newPath));
        Log.d("ww_info", "移动文件是否完成 ? " + is);
        return is;
    }

    @Override
    public long seek(String path, long pos) throws RemoteException {
        try {
            Log.d("ww_info", "设置文件指针 ..." + pos);
            buildRandomAccessFile(path).seek(pos);
            Log.d("ww_info", "设置文件指针 完成");
        } catch (IOException e) {
            Log.d("ww_info", "设置文件指针发生异常 ..." + path + " >> " + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean writeFileFromString(String path, String content) throws RemoteException {
        try {
            OutputStream outputStream = new FileOutputStream(path);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(content);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            outputStream.flush();
            outputStream.close();
            return true;
        }catch (IOException e){
            e.printStackTrace();
        }
        return false;
    }
}
