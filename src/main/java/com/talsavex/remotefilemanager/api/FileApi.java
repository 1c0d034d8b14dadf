/*
 * Request logic for a web file manager served from an Android phone: each method turns
 * already-parsed request values into a JSON string, plain text, or a file body streamed from
 * external storage. Listing methods such as listFiles first check the request against
 * ServerConfig, and login creates the random token that this check looks for. Some calls must come
 * in order and share state held in fields: prepareDownload saves a download id in pendingFiles for
 * serveFileRange to look up, and readClipboard fills clipboardText for a later getClipboard call.
 * The push methods and syncClipboard share lastClipboard, which decides whether a sync reports new
 * phone clipboard text.
 */
package com.talsavex.remotefilemanager.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talsavex.remotefilemanager.FileStreamBody;
import com.talsavex.remotefilemanager.ServerConfig;
import com.talsavex.remotefilemanager.bean.FileInfo;
import com.talsavex.remotefilemanager.bean.FileItemInfoBean;
import com.talsavex.remotefilemanager.bean.OpFiles;
import com.talsavex.remotefilemanager.util.ClipboardHelper;
import com.talsavex.remotefilemanager.util.FileUtils;
import com.talsavex.remotefilemanager.util.MediaHelper;
import com.talsavex.remotefilemanager.util.ResponseUtils;
import com.talsavex.remotefilemanager.util.SimpleLogger;
import com.talsavex.remotefilemanager.sort.FileDateComparator;
import com.talsavex.remotefilemanager.sort.FileNameComparator;
import com.talsavex.remotefilemanager.sort.FileSizeComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ZipUtils;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.andserver.framework.body.FileBody;
import com.yanzhenjie.andserver.framework.body.StringBody;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.http.multipart.MultipartFile;

class FileApi {
    /**
     * 列出目录下文件
     *
     * @param psort    排序方式
     * @param porder   为 1 时倒序
     * @param showHide 是否显示隐藏文件
     */
    String listFiles(HttpRequest request, String pPath, int psort, int porder, boolean showHide) {
        // Unauthorized callers get a forward to the login page instead of JSON, so the client has
        // to handle both kinds of reply.
        if (!ServerConfig.getInstance().isAuthorized(request)) {
            return "forward:/login.html";
        }
        // Each shortcut below is an absolute path under this root; any other value is used as a
        // path exactly as given.
        String rootPath = Environment.getExternalStorageDirectory().toString();
        // 将快捷路径映射为实际目录
        if (pPath.equals("/")) {
            pPath = rootPath;
        }
        if (pPath.equals("/download")) {
            pPath = rootPath + "/download";
        }
        // The STFile shortcut creates its folder on first use, so listing it never fails just
        // because the folder is missing.
        if (pPath.equals("/STFile")) {
            pPath = rootPath + "/STFile";
            if (!new File(pPath).exists()) {
                new File(pPath).mkdirs();
            }
        }
        if (pPath.equals("/WX")) {
            pPath = FileUtils.getWeChatDownloadDirectory();
        }
        // The constant comes first in this comparison, but pPath.equals above would already throw
        // on a null pPath, so a null can only reach this point from the WeChat or QQ lookup.
        if ("/QQ".equals(pPath)) {
            pPath = FileUtils.getQqReceiveDirectory();
        }
        // Covers the case where the WeChat or QQ folder lookup returns null, so the listing falls
        // back to the storage root.
        if (pPath == null) {
            pPath = rootPath;
        }
        File file = new File(pPath);
        FileInfo fileInfo = FileInfo.create(file, rootPath);
        fileInfo.setRootPath(rootPath);
        List<FileInfo> children = new ArrayList<FileInfo>();
        // listFiles returns null for a non-directory or an unreadable directory; the loop
        // condition then yields an empty children list.
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!showHide) {
                // With showHide false, entries whose names start with a dot are skipped, for
                // example ".nomedia".
                if (files[i].getName().startsWith(".")) {
                    continue;
                }
            }
            children.add(FileInfo.create(files[i], rootPath));
        }
        // 先排序
        if (psort == 1) {// 时间
            Collections.sort(children, new FileDateComparator());
        } else if (psort == 2) {// 大小
            Collections.sort(children, new FileSizeComparator());
        } else {// 默认名称
            Collections.sort(children, new FileNameComparator());
        }
        // The order is reversed only when porder is exactly 1, after sorting, so for example psort
        // 2 with porder 1 lists the largest files first.
        if (porder == 1) {
            Collections.reverse(children);
        }
        fileInfo.setChildren(children);
        return ResponseUtils.toJsonString(fileInfo);
    }

    String checkLogin(HttpRequest request) {
        // Reports code "0" when the request is authorized and "-1" otherwise, so a page can check
        // its session without asking for data.
        Map<String, Object> map = new HashMap<>();
        if (ServerConfig.getInstance().isAuthorized(request)) {
            map.put("code", "0");
        } else {
            map.put("code", "-1");
        }
        return ResponseUtils.toJsonString(map);
    }

    /**
     * 获取微信或qq的文件目录
     *
     * @param type 微信、qq
     */
    String getAppRootPath(String type) {
        Environment.getExternalStorageDirectory().toString();
        String path = null;
        // Any type other than "qq" (including "wx" or an empty string) resolves to the WeChat
        // download folder.
        if (type.equals("qq")) {
            path = FileUtils.getQqReceiveDirectory();
        } else {
            path = FileUtils.getWeChatDownloadDirectory();
        }
        // A null path means the app folder was not found; the reply then holds only flag "0" and
        // no path.
        if (path == null) {
            return "{\n" + "\"flag\":\"0\"\n" + "}";
        }
        // The JSON is built by hand, so the path is inserted exactly as returned.
        StringBuilder builder = new StringBuilder();
        builder.append("{\n");
        builder.append("\"flag\":\"1\",\n");
        builder.append("\"path\":\"" + path + "\"\n");
        builder.append("}");
        return builder.toString();
    }

    /**
     * 创建文件夹
     */
    String createFolder(String path, String folderName) {
        // Does the same as createDirectory, but answers with code/message keys instead of
        // flag/msg, so each client reads the key set it expects.
        boolean result = FileUtils.createDirectory(path, folderName);
        Map<String, Object> map = new HashMap<>();
        if (result) {
            map.put("code", "0");
            map.put("message", "创建文件夹成功！");
        } else {
            map.put("code", "-1");
            map.put("message", "创建文件夹失败！");
        }
        return ResponseUtils.toJsonString(map);
    }

    /**
     * 创建文件夹
     */
    String createDirectory(String path, String folderName) {
        // Same folder creation as createFolder; the failure message points to missing write
        // permission in the parent folder.
        boolean result = FileUtils.createDirectory(path, folderName);
        Map<String, Object> map = new HashMap<>();
        if (result) {
            map.put("flag", "1");
            map.put("msg", "ok!" + "已成功创建");
        } else {
            map.put("flag", "0");
            map.put("msg", "创建目录出错!" + "可能由于您没有权限在此目录创建文件夹");
        }
        return ResponseUtils.toJsonString(map);
    }

    String getTab() {
        // Returns a fixed tab value of 4 with code 0; no request data changes it.
        Map<String, Object> map = new HashMap<>();
        map.put("tab", 4);
        map.put("code", 0);
        return ResponseUtils.toJsonString(map);
    }

    /**
     * 删除目录及目录里面内容
     *
     * @param filePath
     * @return
     */
    String deleteFolder(String filePath) {
        // Replies with plain text rather than JSON, unlike most of the delete methods.
        boolean delet = FileUtils.deletePath(filePath);
        if (delet) {
            return "删除成功!";
        } else {
            return "删除失败!\n可能由于您没有权限在此目录删除文件夹";
        }
    }

    /**
     * 删除文件 - 简单方法
     *
     * @param filePath
     * @return
     */
    String deleteFileSimple(String filePath) {
        // Answers with a hand-built JSON object holding flag "1" or "0" and a message.
        boolean flag = FileUtils.deleteFileOrDirectory(filePath);
        if (flag) {
            return "{\n" + "\"flag\":\"1\",\n" + "\"msg\":\"删除成功!\"\n" + "}";
        } else {
            return "{\n" + "\"flag\":\"0\",\n" + "\"msg\":\"删除失败!\"\n" + "}";
        }
    }

    /**
     * 删除文件
     */
    String deleteFiles(RequestBody request, String pathType) {
        Map<String, Object> map = new HashMap<>();
        try {
            // With no pathType, the body is read as a JSON OpFiles list of paths; otherwise
            // pathType itself is the single path to delete.
            if (TextUtils.isEmpty(pathType)) {
                String content = request.string();
                OpFiles opFiles = JSON.parseObject(content, OpFiles.class);
                boolean result = true;
                // Keeps deleting after a failure so every path is tried; a single failure makes
                // the whole reply code "-1", and an empty path list counts as success.
                for (int i = 0; i < opFiles.getPaths().size(); i++) {
                    if (!FileUtils.deleteFile(opFiles.getPaths().get(i))) {
                        result = false;
                    }
                }
                if (result) {
                    map.put("code", "0");
                    map.put("message", "删除成功");
                    return ResponseUtils.toJsonString(map);
                } else {
                    map.put("code", "-1");
                    map.put("message", "删除失败");
                    return ResponseUtils.toJsonString(map);
                }
            } else {
                boolean result = true;
                boolean flag = FileUtils.deleteFile(pathType);
                if (!flag) {
                    result = false;
                }
                if (result) {
                    map.put("code", "0");
                    map.put("message", "删除成功");
                    return ResponseUtils.toJsonString(map);
                } else {
                    map.put("code", "-1");
                    map.put("message", "删除失败");
                    return ResponseUtils.toJsonString(map);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            map.put("code", -1);
            map.put("message", "删除失败");
            return ResponseUtils.toJsonString(map);
        }
    }

    String renameFile(String path, String name) {
        // Reports only whether FileUtils managed the rename; the reply uses flag/msg keys like
        // createDirectory.
        boolean isok = FileUtils.renameFile(path, name);
        HashMap params = new HashMap();
        if (isok) {
            params.put("flag", "1");
            params.put("msg", "重命名成功！");
        } else {
            params.put("flag", "0");
            params.put("msg", "重命名失败！");
        }
        return ResponseUtils.toJsonString(params);
    }

    /**
     * 在浏览器中打开文件
     *
     * @param path 文件路径
     */
    ResponseBody previewFile(HttpResponse response, String path) {
        // An empty path gets a plain-text reply instead of a status error, so callers must tell
        // text from file content themselves.
        if (TextUtils.isEmpty(path)) {
            return new StringBody("文件路径为空");
        }
        try {
            File applicationFile = new File(path);
            // Directories fail the isFile check, so only regular files are sent.
            if (applicationFile.isFile() && applicationFile.exists()) {
                FileBody fileBody = new FileBody(applicationFile);
                response.setStatus(200);
                response.setHeader("Accept-Ranges", "bytes");
                // "inline" lets the browser show the file in place, which is the only difference
                // from the download methods below, where "attachment" makes it save the file.
                response.setHeader("Content-Disposition", "inline;fileName=" + applicationFile.getName());
                return fileBody;
            } else {
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception ex) {
            SimpleLogger.logError("下载文件异常：" + ex.getMessage());
            return new StringBody("下载文件异常：" + ex.getMessage());
        }
    }

    /**
     * 下载文件
     *
     * @param path 文件路径
     */
    ResponseBody downloadLocalFile(HttpResponse response, String path) {
        if (TextUtils.isEmpty(path)) {
            return new StringBody("文件路径为空");
        }
        try {
            File applicationFile = new File(path);
            // Same checks and headers as downloadFile, with the file sent as an attachment; the
            // name is put in the header without encoding.
            if (applicationFile.isFile() && applicationFile.exists()) {
                FileBody fileBody = new FileBody(applicationFile);
                response.setStatus(200);
                response.setHeader("Accept-Ranges", "bytes");
                response.setHeader("Content-Disposition", "attachment;fileName=" + applicationFile.getName());
                return fileBody;
            } else {
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception ex) {
            SimpleLogger.logError("下载文件异常：" + ex.getMessage());
            return new StringBody("下载文件异常：" + ex.getMessage());
        }
    }

    /**
     * 下载文件
     *
     * @param path 文件路径
     */
    ResponseBody downloadFile(HttpResponse response, String path) {
        if (TextUtils.isEmpty(path)) {
            return new StringBody("文件路径为空");
        }
        try {
            File applicationFile = new File(path);
            // Sends the whole file with status 200 and ignores any Range header; use streamFile or
            // serveFileRange for resumable reads.
            if (applicationFile.isFile() && applicationFile.exists()) {
                FileBody fileBody = new FileBody(applicationFile);
                response.setStatus(200);
                response.setHeader("Accept-Ranges", "bytes");
                response.setHeader("Content-Disposition", "attachment;fileName=" + applicationFile.getName());
                return fileBody;
            } else {
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception ex) {
            SimpleLogger.logError("下载文件异常：" + ex.getMessage());
            return new StringBody("下载文件异常：" + ex.getMessage());
        }
    }

    ResponseBody streamFile(HttpResponse response, HttpRequest request, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return new StringBody("文件路径为空");
        }
        // 解析http请求头
        // 是否是断点续传
        boolean ispart = false;
        // Start offset for a ranged read; it stays 0 when there is no Range header or it cannot be
        // parsed.
        int firstxpoint = 0;
        try {
            if (request.getHeader("Range") != null) {
                try {
                    // The parser expects an open-ended range such as "bytes=200-": removing the
                    // prefix gives "200-", dropping the last character gives 200. A closed range
                    // like "bytes=0-99" becomes "0-9" after the cut, parseInt throws, and the
                    // reply is a full 200 response from offset 0.
                    String rang = request.getHeader("Range").replaceFirst("bytes=", "");
                    firstxpoint = Integer.parseInt(rang.substring(0, rang.length() - 1));
                    ispart = true;
                } catch (Exception e) {
                    ispart = false;
                }
            }
            File applicationFile = new File(filePath);
            if (applicationFile.isFile() && applicationFile.exists()) {
                // FileStreamBody starts reading at firstxpoint, so the body and the Content-Range
                // header below must use the same offset.
                FileStreamBody fileInputStream = new FileStreamBody(applicationFile, firstxpoint);
                response.setHeader("Accept-Ranges", "bytes");
                if (ispart) {
                    // For a 1000-byte file requested from byte 200, the header reads "bytes
                    // 200-999/1000" and the status is 206 Partial Content.
                    response.setStatus(206);
                    response.setHeader("Content-Range",
                            "bytes " + firstxpoint + "-" + (applicationFile.length() - 1) + "/" + applicationFile.length());
                } else {
                    response.setStatus(200);
                }
                response.setHeader("Accept", "*/*");
                // 以客户端浏览器在下载时显示文件名字
                response.setHeader("Content-Disposition", "inline;fileName=" + URLEncoder.encode(applicationFile.getName()));
                return fileInputStream;
            } else {
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception ex) {
            SimpleLogger.logError("下载文件异常：" + ex.getMessage());
            return new StringBody("下载文件异常：" + ex.getMessage());
        }
    }

    String openPath(String path) {
        // Asks FileUtils to open the file on the phone itself; nothing is sent to the browser.
        boolean isok = FileUtils.openFile(path);
        if (isok) {
            return "{\n" + "\"flag\":\"1\",\n" + "\"msg\":\"打开成功!\"\n" + "}";
        } else {
            return "{\n" + "\"flag\":\"1\",\n" + "\"msg\":\"打开失败!\"\n" + "}";
        }
    }

    ResponseBody redirectToServer(HttpResponse response) {
        // Sends the browser to this device's host address on fixed port 2232; the "success" body
        // only matters if the client ignores the redirect.
        response.sendRedirect("http://" + ServerConfig.getInstance().getHostAddress() + ":2232");
        return new StringBody("success");
    }

    /**
     * 列出音频并排序（名称、艺术家、时长、添加时间）
     */
    String listMediaSorted(int psort, int porder) {
        // If psort is outside 0 to 3, order stays empty and only the direction word is appended.
        String order = "";
        if (psort == 0) {// 名称
            order = MediaStore.Audio.Media.DISPLAY_NAME;
        } else if (psort == 1) {// 艺术家
            order = MediaStore.Audio.Media.ARTIST;
        } else if (psort == 2) {// 时长
            order = MediaStore.Audio.Media.DURATION;
        } else if (psort == 3) {// 添加时间
            order = MediaStore.Audio.Media.DATE_ADDED;
        }
        // Here porder 0 means ascending and any other value descending, which differs from
        // listFiles, where only 1 reverses the order.
        if (porder == 0) {
            // The column name and direction make a MediaStore sort clause, for example "duration
            // desc" for psort 2 with porder 1.
            order = order + " asc";
        } else {
            order = order + " desc";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("children", MediaHelper.queryAudios(order));
        map.put("code", 0);
        return ResponseUtils.toJsonString(map);
    }

    String listVideos(HttpRequest request, String albumName) {
        if (!ServerConfig.getInstance().isAuthorized(request)) {
            return "请先登录";
        }
        Map<String, Object> map = new HashMap<>();
        // Videos are filtered by albumName; the other fixed keys (id, children, isFolder) give the
        // reply the same shape as a folder node.
        map.put("videoList", MediaHelper.queryVideos(albumName));
        map.put("code", 0);
        map.put("id", 0);
        map.put("children", new ArrayList<>());
        // The album name is echoed back as absoultePath only when one was given.
        if (!TextUtils.isEmpty(albumName)) {
            map.put("absoultePath", albumName);
        }
        map.put("id", 0);
        map.put("isFolder", false);
        return ResponseUtils.toJsonString(map);
    }

    String listAlbums() {
        Map<String, Object> map = new HashMap<>();
        // Unlike listVideos, this returns video folders, with no authorization check.
        map.put("children", MediaHelper.queryVideoFolders());
        map.put("code", 0);
        map.put("id", 0);
        map.put("isFolder", false);
        return ResponseUtils.toJsonString(map);
    }

    String listImages(HttpRequest request) {
        if (!ServerConfig.getInstance().isAuthorized(request)) {
            return "请先登录";
        }
        Map<String, Object> map = new HashMap<>();
        // Passes an empty filter to MediaHelper and returns image ids only; clients fetch each
        // image later with sendImage or sendCompressedImage.
        map.put("imageIds", MediaHelper.queryImageIds(""));
        map.put("code", 0);
        map.put("message", "");
        return ResponseUtils.toJsonString(map);
    }

    String listFolders(HttpRequest request) {
        if (!ServerConfig.getInstance().isAuthorized(request)) {
            return "请先登录";
        }
        Map<String, Object> map = new HashMap<>();
        // Album folders come from MediaHelper; the reply has no paging, so every folder comes back
        // at once.
        map.put("folders", MediaHelper.queryAlbums());
        map.put("code", 0);
        return ResponseUtils.toJsonString(map);
    }

    /**
     * 返回文件夹结构
     *
     * @param absolutePath 目录路径，不以根目录开头时会补上根目录
     */
    String listDirectoryInfo(String absolutePath) {
        FileItemInfoBean fileInfoBean = new FileItemInfoBean();
        String rootPath = Environment.getExternalStorageDirectory().toString();
        // Paths not already under the storage root are treated as relative to it: "/DCIM" becomes
        // root + "/DCIM".
        if (!absolutePath.startsWith(rootPath)) {
            absolutePath = rootPath + absolutePath;
        }
        if (FileUtils.isDirectory2(absolutePath)) {
            List fileList = FileUtils.listFileItems(absolutePath);
            if (fileList != null && fileList.size() > 0) {
                // Sorting uses the natural ordering of the items FileUtils returns; empty or null
                // lists are left unsorted.
                Collections.sort(fileList);
            }
            fileInfoBean.setIsDir(1);
            fileInfoBean.setList(fileList);
        } else {
            // For a file or a missing path, isDir is 0 and no list is set.
            fileInfoBean.setIsDir(0);
        }
        return ResponseUtils.toJsonString(fileInfoBean);
    }

    String rotateCamera() {
        // Sends a broadcast with CMD_KEY 2 for rotation; the reply reports success as soon as it
        // is sent, whether or not any receiver acts.
        Intent intent = new Intent("com.cjkj.oldphonetool.camera.receiver");
        intent.putExtra("CMD_KEY", 2);
        ServerConfig.getInstance().getContext().sendBroadcast(intent);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("message", "旋转成功！");
        resultMap.put("code", 0);
        return ResponseUtils.toJsonString(resultMap);
    }

    String takePhoto() {
        // Same broadcast as rotateCamera, but with CMD_KEY 1 to request a photo; success is
        // reported right away.
        Intent intent = new Intent("com.cjkj.oldphonetool.camera.receiver");
        intent.putExtra("CMD_KEY", 1);
        ServerConfig.getInstance().getContext().sendBroadcast(intent);

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("message", "拍照成功！");
        resultMap.put("code", 0);
        return ResponseUtils.toJsonString(resultMap);
    }

    String readClipboard() {
        try {
            // Clears the cached text first so that getClipboard answers "no content" until the
            // background read finishes.
            this.clipboardText = "";
            ClipboardReadThread clipboardReadThread = new ClipboardReadThread();
            clipboardReadThread.start();
            // Returns "1" at once, before the read thread has run; the text must be fetched later
            // through getClipboard.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }

    String pushClipboard(String text) {
        try {
            // The write runs on its own thread, so the reply means the push was started, not that
            // the clipboard changed.
            ClipboardPushThread t = new ClipboardPushThread(text);
            t.start();
            return "已推送至手机剪切板";
        } catch (Exception e) {
            e.printStackTrace();
            return "推送失败";
        }
    }

    String pushClipboardFromBody(RequestBody request) {
        Map<String, Object> resultMap = new HashMap<>();
        try {
            JSONObject tempJson = JSON.parseObject(request.string());
            // Recording the pushed text as lastClipboard keeps the next syncClipboard from sending
            // the same text back as a phone-side change.
            this.lastClipboard = tempJson.getString("text");
            ClipboardPushThread t = new ClipboardPushThread(tempJson.getString("text"));
            t.start();
            resultMap.put("code", 0);
            resultMap.put("message", "已推送至手机剪切板");
            return ResponseUtils.toJsonString(resultMap);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("code", -1);
            resultMap.put("message", "推送失败");
            return ResponseUtils.toJsonString(resultMap);
        }
    }

    String getClipboard() {
        Map<String, Object> params = new HashMap<>();
        // Flag "2" covers both an empty clipboard and a read that has not finished yet, because
        // both leave clipboardText as "".
        if (this.clipboardText.equals("")) {
            params.put("flag", "2");
            params.put("msg", "手机剪贴板无内容!");
        } else {
            params.put("flag", "1");
            params.put("msg", this.clipboardText);
        }
        return ResponseUtils.toJsonString(params);
    }

    ResponseBody sendThumbnail(HttpResponse response, String videoId, String path) {
        String filePath = path;
        // A videoId takes precedence over path; the path is checked for emptiness only when no id
        // is given.
        if (TextUtils.isEmpty(videoId)) {
            if (TextUtils.isEmpty(path)) {
                return new StringBody("文件路径为空");
            }
            filePath = path;
        } else {
            filePath = MediaHelper.getVideoPathById(videoId);
        }
        try {
            File applicationFile = new File(filePath);
            if (applicationFile.isFile() && applicationFile.exists()) {
                // The thumbnail is generated from the video file, and the reply is a failure
                // message when no thumbnail file is produced.
                String smallThumbnailPath = MediaHelper.saveVideoThumbnail(filePath);
                File thumbnailFile = new File(smallThumbnailPath);
                if (!thumbnailFile.exists()) {
                    return new StringBody("获取封面失败");
                }
                FileBody fileBody = new FileBody(thumbnailFile);
                response.setStatus(200);
                response.setHeader("Accept-Ranges", "bytes");
                response.setHeader("Content-Disposition", "inline;fileName=" + URLEncoder.encode(thumbnailFile.getName()));
                return fileBody;
            } else {
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception ex) {
            SimpleLogger.logError("下载文件异常：" + ex.getMessage());
            return new StringBody("下载文件异常：" + ex.getMessage());
        }
    }

    String syncClipboard() {
        Map<String, Object> resultMap = new HashMap<>();
        try {
            // Reads the clipboard on the request thread, unlike readClipboard, and stores the
            // result in clipboardText as well.
            this.clipboardText = ClipboardHelper.getInstance(ServerConfig.getInstance().getContext()).getText();
            // Text is returned only when it differs from lastClipboard, so repeated polling
            // reports each change once; the "000" start value makes the first sync report any
            // other text.
            if (!this.clipboardText.equals(this.lastClipboard)) {
                this.lastClipboard = this.clipboardText;
                resultMap.put("code", 0);
                resultMap.put("message", "");
                resultMap.put("text", this.lastClipboard);
            } else {
                resultMap.put("code", -1);
                resultMap.put("message", "");
                resultMap.put("text", "");
            }
            return ResponseUtils.toJsonString(resultMap);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("code", -1);
            resultMap.put("message", "");
            resultMap.put("text", "");
            return ResponseUtils.toJsonString(resultMap);
        }
    }

    class ClipboardReadThread extends Thread {
        @Override
        public void run() {
            // Looper.prepare gives this worker thread a message queue, so clipboard access that
            // needs a Looper does not fail here.
            Looper.prepare();
            FileApi.this.clipboardText = ClipboardHelper.getInstance(ServerConfig.getInstance().getContext()).getText();
            // Quitting before loop() makes loop return at once, so the thread ends right after the
            // read instead of waiting for messages forever.
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    class ClipboardPushThread extends Thread {
        /**
         * Text to write, fixed when the thread is created, so later pushes cannot change what this
         * thread writes.
         */
        private String text;

        public ClipboardPushThread(String t) {
            this.text = t;
        }

        @Override
        public void run() {
            // Uses the same Looper set-up and early quit as ClipboardReadThread so the write can
            // run off the main thread and then end.
            Looper.prepare();
            ClipboardHelper.getInstance(ServerConfig.getInstance().getContext()).setText(this.text);
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * Last clipboard text reported by syncClipboard or sent by pushClipboardFromBody; it starts as
     * "000" instead of empty.
     */
    String lastClipboard = "000";
    /**
     * Written by ClipboardReadThread and syncClipboard, and read by getClipboard; readClipboard
     * resets it to "" before each read.
     */
    String clipboardText = "";
    /**
     * Maps ids made by prepareDownload to the file path to serve; serveFileRange reads it, and no
     * method shown removes entries.
     */
    HashMap<String, String> pendingFiles = new HashMap<String, String>();

    ResponseBody prepareDownload(HttpResponse response, HttpRequest request, RequestBody postRequest) {
        Map<String, Object> map = new HashMap<>();
        try {
            OpFiles opFiles = JSON.parseObject(postRequest.string(), OpFiles.class);
            String fileId = UUID.randomUUID().toString();
            String targetPath = "";
            // A single regular file is served in place; several paths, or one directory, are first
            // zipped into a new archive.
            if (opFiles.getPaths().size() == 1 && !new File(opFiles.getPaths().get(0)).isDirectory()) {
                targetPath = opFiles.getPaths().get(0);
            } else {
                // Each archive is named after its download id inside a "temp" folder under the
                // app's external cache, so concurrent requests do not overwrite each other's zips.
                targetPath =
                        ServerConfig.getInstance().getContext().getExternalCacheDir().getPath() +
                                File.separator + "temp" + File.separator + fileId + ".zip";
                File parentFile = new File(targetPath).getParentFile();
                parentFile.mkdirs();
                ZipUtils.zipFiles(opFiles.getPaths(), targetPath);
            }
            // The id is returned only after the zip has been written, so a later serveFileRange
            // call with this id finds a complete file.
            pendingFiles.put(fileId, targetPath);
            map.put("id", fileId);
            map.put("code", 0);
            return new StringBody(ResponseUtils.toJsonString(map));
        } catch (Exception ex) {
            map.put("id", "");
            map.put("code", -1);
            return new StringBody(ResponseUtils.toJsonString(map));
        }
    }

    ResponseBody serveFileRange(HttpResponse response, HttpRequest request, String pid, String filePath) {
        try {
            // A non-empty pid replaces filePath with the path saved by prepareDownload; an unknown
            // pid gives null, the File constructor throws, and the catch replies with a generic
            // failure.
            if (!TextUtils.isEmpty(pid)) {
                filePath = pendingFiles.get(pid);
            }
            boolean ispart;
            int firstxpoint = 0;
            if (request.getHeader("Range") != null) {
                try {
                    String rang = request.getHeader("Range").replaceFirst("bytes=", "");
                    // Range parsing works as in streamFile: only open-ended ranges like
                    // "bytes=500-" give a nonzero start.
                    firstxpoint =
                            Integer.parseInt(rang.substring(0, rang.length() - 1));
                    ispart = true;
                } catch (Exception e) {
                    ispart = false;
                }
            } else {
                ispart = false;
            }
            File sourceFile = new File(filePath);
            if (!sourceFile.isFile() || !sourceFile.exists()) {
                return new StringBody("文件不存在或已经删除");
            }
            FileStreamBody fileStreamBody =
                    new FileStreamBody(sourceFile, firstxpoint);
            response.setHeader("Accept-Ranges", "bytes");
            if (ispart) {
                response.setStatus(206);
                response.setHeader("Content-Range",
                        "bytes " + (firstxpoint) + "-"
                                + (sourceFile.length() - 1) + "/"
                                + sourceFile.length());
            } else {
                response.setStatus(200);
            }
            response.setHeader("Accept", "*/*");
            response.setHeader(
                    "Content-Disposition",
                    "attachment;fileName=" + URLEncoder.encode(sourceFile.getName()));
            return fileStreamBody;
        } catch (Exception ex) {
            return new StringBody("获取文件失败");
        }
    }

    ResponseBody sendImage(HttpResponse response, String path, String imageId, boolean isOriginalSize) {
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(imageId)) {
            return new StringBody("文件路径为空");
        }
        // A non-empty path takes precedence; imageId is resolved to a path through MediaHelper
        // only when path is empty.
        String filePath = TextUtils.isEmpty(path) ? MediaHelper.getImagePathById(imageId) : path;
        try {
            File applicationFile = new File(filePath);
            // Unless the original is requested, images are shrunk; GIFs are always sent as they
            // are because re-encoding as JPEG would lose the animation.
            if (!(isOriginalSize || filePath.toLowerCase().endsWith(".gif"))) {
                // 如果是gif，就不压缩了。不然出来的图不是gif
                CompressHelper.Builder builder = new CompressHelper.Builder(ServerConfig.getInstance().getContext());
                // Caps the preview at 1920 pixels per side with JPEG quality 80, written to
                // MediaHelper's temp folder under the original file name.
                builder.setMaxWidth(1920.0F);
                builder.setMaxHeight(1920.0F);
                builder.setQuality(80);
                builder.setFileName(applicationFile.getName());
                builder.setCompressFormat(Bitmap.CompressFormat.JPEG);
                builder.setDestinationDirectoryPath(MediaHelper.getTempDirectory());
                // From here on, applicationFile refers to the compressed copy, so the checks and
                // headers below describe that copy, not the source.
                applicationFile = builder.build().compressToFile(applicationFile);
            }
            if (applicationFile.isFile() && applicationFile.exists()) {
                FileBody fileBody = new FileBody(applicationFile);
                response.setStatus(200);
                response.setHeader("Accept-Ranges", "bytes");
                response.setHeader("Content-Disposition", "inline;fileName=" + URLEncoder.encode(applicationFile.getName()));
                return fileBody;
            } else {
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception ex) {
            SimpleLogger.logError("下载文件异常：" + ex.getMessage());
            return new StringBody("下载文件异常：" + ex.getMessage());
        }
    }

    ResponseBody sendCompressedImage(HttpResponse response, String path, String imageId) {
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(imageId)) {
            return new StringBody("文件路径为空");
        }
        String filePath = TextUtils.isEmpty(path) ? MediaHelper.getImagePathById(imageId) : path;
        try {
            File applicationFile = new File(filePath);
            CompressHelper.Builder builder = new CompressHelper.Builder(ServerConfig.getInstance().getContext());
            // Thumbnail size for grids: at most 240 by 320 pixels, always re-encoded as JPEG, GIFs
            // included.
            builder.setMaxWidth(240.0F);
            builder.setMaxHeight(320.0F);
            builder.setQuality(80);
            builder.setFileName(applicationFile.getName());
            builder.setCompressFormat(Bitmap.CompressFormat.JPEG);
            builder.setDestinationDirectoryPath(MediaHelper.getTempDirectory());
            applicationFile = builder.build().compressToFile(applicationFile);
            if (applicationFile.isFile() && applicationFile.exists()) {
                FileBody fileBody = new FileBody(applicationFile);
                response.setStatus(200);
                response.setHeader("Accept-Ranges", "bytes");
                response.setHeader("Content-Disposition", "inline;fileName=" + URLEncoder.encode(applicationFile.getName()));
                return fileBody;
            } else {
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception ex) {
            SimpleLogger.logError("下载文件异常：" + ex.getMessage());
            return new StringBody("下载文件异常：" + ex.getMessage());
        }
    }

    /**
     * 接受客服端发送的文件（Multipart 接口接手）
     *
     * @param saveDir  文件存放地址
     * @param filePart 上传的文件
     */
    String receiveFile(String saveDir, MultipartFile filePart) {
        // FileUtils decides the target file from the part and saveDir; transferTo then writes the
        // uploaded bytes into it.
        File sdcardDir = FileUtils.createFile(filePart, saveDir);
        try {
            filePart.transferTo(sdcardDir);
            return "ok";
        } catch (Exception e) {
            // Any transfer failure is reduced to this fixed text, without the exception details.
            return "erro";
        }
    }

    /**
     * 上传文件
     *
     * @param path 文件保存的路径
     * @return
     */
    String uploadFile(RequestBody request, String fileName, String path) {
        Map<String, Object> map = new HashMap<>();
        // The target is path joined with fileName; an existing file is left untouched, and the
        // reply still reports success.
        File file = new File(path + File.separator + fileName);
        try {
            if (!file.exists()) {// 不存在时才创建并写入
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                while (true) {
                    // Copies the raw body in 1 KB chunks until read returns -1 at the end, or 0.
                    int size = request.stream().read(buf);
                    if (size <= 0) break;
                    fos.write(buf, 0, size);
                }
                fos.close();
            }
        } catch (Exception e) {
            map.put("message", "上传文件失败！");
            map.put("code", -1);
            return ResponseUtils.toJsonString(map);
        }
        map.put("message", "保存到:" + path);
        map.put("code", 0);
        return ResponseUtils.toJsonString(map);
    }

    String getDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        // Reports the device model, the Android release string, and the external storage root that
        // relative paths are resolved against.
        map.put("MODEL", Build.MODEL);
        map.put("SDK", Build.VERSION.RELEASE);
        map.put("ROOTPATH", Environment.getExternalStorageDirectory().toString());
        return ResponseUtils.toJsonString(map);
    }

    String login(String password) {
        Map<String, Object> map = new HashMap<>();
        // A matching password creates a new random UUID token each time, so several sessions can
        // be logged in at once.
        if (password.equals(ServerConfig.getInstance().getPassword())) {
            map.put("code", "0");
            map.put("msg", "登录成功!");
            String key = UUID.randomUUID().toString();
            // The token is stored in ServerConfig's shared token map and returned as "key" for the
            // client to send with later requests.
            ServerConfig.getInstance().getAuthTokens().put(key, "ok");
            map.put("key", key);
        } else {
            map.put("code", "-1");
            map.put("msg", "密码错误!");
        }
        return ResponseUtils.toJsonString(map);
    }

    /**
     * 解压文件
     */
    String unzipFile(String id, String zipPath) {
        // id is parsed as an integer, so a non-numeric id throws instead of producing a JSON
        // reply.
        boolean isok =
                ServerConfig.getInstance().notifyListener(Integer.parseInt(id), zipPath);
        // The reply only reflects whether the listener accepted the job; the unzip itself happens
        // outside this call.
        if (isok) {
            return "{\n" + "\"flag\":\"1\",\n" + "\"msg\":\"正在解压...\"\n" + "}";
        } else {
            return "{\n" + "\"flag\":\"1\",\n" + "\"msg\":\"解压失败!\"\n" + "}";
        }
    }
}
