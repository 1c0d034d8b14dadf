/*
 * Reports storage capacity and finds storage root paths. The capacity methods read StatFs and
 * divide bytes by 1024 three times to get GB, returning 0.0 when StatFs throws.
 * getStorageUsageText combines them as "used/total". getExternalSdCardPath scans /proc/mounts and
 * falls back to the primary external storage directory. getStoragePath walks StorageManager
 * volumes through reflection.
 */
package com.talsavex.uncompress.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public final class StorageUtils {

    /**
     * 获得sd卡总容量
     */
    public static double getTotalStorageGb(String path) {
        // 获取总存储空间
        try {
            StatFs statfs = new StatFs(path);
            if (Build.VERSION.SDK_INT > 18) {
                return statfs.getTotalBytes() / 1024.0 / 1024.0 / 1024.0;
            }
            // Casting the block count to long before multiplying avoids int overflow: 1,000,000
            // blocks × 4096 bytes is 4,096,000,000, beyond int's range.
            return Math.abs(((long) statfs.getBlockCount() * statfs.getBlockSize()) / 1024.0 / 1024.0 / 1024.0);
        } catch (Exception ex) {

        }
        // Also returned for a bad path, since StatFs then throws and the exception is swallowed.
        return 0.0;
    }

    public static String getExternalSdCardPath() {
        // First determine whether there is mounted external storage before execution
        if (!isExternalStorageMounted())
            return null;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;// 用来存储linux的命令执行的結果
        BufferedReader bufrIn = null;// 用来读取linux命令执行的结果
        try {
            try {
                // 执行命令cat /proc/mounts
                process = runtime.exec("cat /proc/mounts");
                bufrIn = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getInputStream())));

                String line = null;

                while ((line = bufrIn.readLine()) != null) {
                    // Keeps a mount line only if it contains both markers. The second
                    // space-separated field is the mount point, so "/mnt/x/.android_secure"
                    // becomes "/mnt/x/".
                    if (line.contains("sdcard") && line.contains(".android_secure")) {
                        String[] strArray = line.split(" ");
                        if (5 <= strArray.length) {
                            String result = strArray[1].replace("/.android_secure", "") + File.separator;
                            return result;
                        }
                    }
                    // waitFor blocks until cat exits. An exit value of 1 ends the scan early.
                    if (process.waitFor() != 0 && process.exitValue() == 1) {// 结果是0就是正常退出，1是非正常退出。
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // 关闭资源
            com.talsavex.library.util.CloseUtil.closeQuietly(bufrIn);
        }
        // Used when nothing matched or the command failed, with a trailing separator like the
        // matched path.
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    public static String getStorageUsageText(String path) {
        double free = getFreeStorageGb(path);

        double total = getTotalStorageGb(path);

        DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留一位小数

        // Used space is total minus free, for example 64.0 and 20.3 give "43.7GB/64.0GB".
        // DecimalFormat follows the default locale, so the decimal mark may be a comma.
        return decimalFormat.format(total - free) + "GB" +
                '/' + decimalFormat.format(total) + "GB";
    }

    /**
     * 获得sd卡剩余容量，即可用大小
     */
    public static double getFreeStorageGb(String path) {
        // 获取剩余存储空间
        try {
            StatFs statfs = new StatFs(path);
            double avaliableByte;
            if (Build.VERSION.SDK_INT > 18) {
                // getFreeBytes counts all free blocks, while the older branch below counts only
                // available blocks, so the two branches can differ on one volume.
                avaliableByte = statfs.getFreeBytes();
                return avaliableByte / 1024.0 / 1024.0 / 1024.0;
            }

            avaliableByte = Math.abs((long) statfs.getAvailableBlocks() * statfs.getBlockSize());
            return avaliableByte / 1024.0 / 1024.0 / 1024.0;
        } catch (Exception ex) {

        }
        return 0.0;
    }

    /**
     * @param removable 是否是移动设备，true代表是，false代表否
     *
     */
    public static String getStoragePath(Context context,boolean removable) {

        //使用getSystemService(String)检索一个StorageManager用于访问系统存储功能。
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz = null;
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // 获取到 getVolumeList 方法
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            // 获取到 getPath 方法
            Method getPath = storageVolumeClazz.getMethod("getPath");
            // 获取到 isRemovable 方法
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            //执行 getVolumeList 方法
            Object result = getVolumeList.invoke(mStorageManager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                //获取路径
                String path = (String) getPath.invoke(storageVolumeElement);
                //判断是否是可被移动的
                boolean removableResult = (boolean) isRemovable.invoke(storageVolumeElement);
                // Returns the first volume whose removable flag equals the one requested. The
                // result is null if none matches or one of the four caught reflection errors
                // occurs.
                if (removable == removableResult) {
                    return path;
                }
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean isExternalStorageMounted() {
        // Checks only the primary external storage, not secondary volumes.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
