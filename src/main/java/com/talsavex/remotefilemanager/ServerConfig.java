/*
 * Process-wide server settings shared between the service and the request handlers: port, host
 * address, storage root, server type, access password and issued auth tokens. getInstance creates
 * the single instance on its first call and keeps the context given then. Later calls ignore their
 * argument, so the first call needs a context, since init falls back to that context's files
 * directory. isAuthorized lets every request through while the password is empty. Otherwise it
 * requires an auth cookie whose value is a key in authTokens.
 */
package com.talsavex.remotefilemanager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talsavex.remotefilemanager.util.FileUtils;

import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.cookie.Cookie;
import com.yanzhenjie.andserver.util.IOUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ServerConfig {
    private static ServerConfig instance;
    private Context context;
    private String hostAddress = "";
    private String localAddress;
    private int port = 8090;
    private File rootDir;

    private ServerType serverType;
    public ServerConfig(Context c){
        context = c;
    }
    @NonNull public static ServerConfig getInstance() {
        return getInstance(null);
    }
    @NonNull public static ServerConfig getInstance(Context c) {
        if (instance == null)
            instance = new ServerConfig(c);
        return instance;
    }


    /**
     * 文件存储对象
     */
    private void initRootDir(Context c) {
        // This runs only once; later calls keep the first directory.
        if (rootDir != null) return;
        if (FileUtils.isExternalStorageWritable())
            rootDir = Environment.getExternalStorageDirectory();//公开目录
        else rootDir = c.getFilesDir();//只能自已使用
        // Either base gets an AndServer subfolder, which is created through IOUtils.createFolder.
        rootDir = new File(rootDir, "AndServer");
        IOUtils.createFolder(rootDir);
    }
    public void init(){
        initRootDir(context);
    }

    //消息接口回调
    public interface OnMessageListener {
        void onMessage(int code, String message);
    }
    private OnMessageListener listener;
    public void setListener(OnMessageListener l){
        listener = l;
    }
    /**
     * Returns false when no listener is set, so callers can tell that the message was not
     * delivered.
     */
    public boolean notifyListener(int code, String message){
        if (listener != null) {
            listener.onMessage(code, message);
            return true;
        }
        return false;
    }
    public void setRunning(boolean b){
    }
    /**
     * The keys are what isAuthorized checks, and the values are not read here. getAuthTokens hands
     * out this same map for callers to fill.
     */
    private Map<String, String> authTokens = new HashMap<>();
    // 访问密码
    private String password = "";
    public boolean isAuthorized(HttpRequest req){
        if (TextUtils.isEmpty(password))
            return true;
        Cookie authHeader = req.getCookie("auth");
        // Only the cookie named auth is checked. A missing cookie or a value that is not a known
        // key is refused.
        if (authHeader != null && authTokens.containsKey(authHeader.getValue().toString()))
            return true;
        return false;
    }

    //运行类型
    public enum ServerType implements Serializable {
        FILEMANAGER,//文件管理
        LOCALFILE,//本地文件服务
        APPFILE,//安装的应用文件
        IPCAMERA//监控
    }

    public Context getContext(){
        return context;
    }
    public String getHostAddress(){
        return hostAddress;
    }
    public ServerType getType(){
        return serverType;
    }
    public void setHostAddress(String address){
        hostAddress = address;
    }
    public void setType(ServerType s){
        serverType = s;
    }
    public int getPort(){
        return port;
    }
    public String getPassword(){
        return password;
    }
    public void setPassword(String p){
        password = p;
    }
    public Map<String, String> getAuthTokens(){
        return authTokens;
    }
    public String getLocalAddress(){
        return localAddress;
    }

}
