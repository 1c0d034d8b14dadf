/*
 * Android service that runs the AndServer web server and keeps a notification showing its address.
 * onCreate reads the port from ServerConfig, installs an unzip listener and builds the server
 * bound to the local IP. The server's start, error and stop events are forwarded to ServerManager.
 * Each start command either starts the server or, if it is already running, reports its address
 * again, and then posts the notification. onDestroy shuts the server down and cancels that
 * notification by the same id.
 */
package com.talsavex.remotefilemanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.talsavex.remotefilemanager.util.NetworkUtils;
import com.talsavex.remotefilemanager.util.NotificationHelper;
import com.talsavex.uncompress.fileops.ExtractModel;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 服务
 */
public class CoreService extends Service {

    private Server server;
    private int port;



    private String hostAddress = "";
    private int serverType = 1;

    /**
     * START_STICKY asks the system to recreate the service after it has been killed.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {//后台任务开启
        startForeground();
        return START_STICKY;
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {

        port = ServerConfig.getInstance().getPort();//端口
        ServerConfig.getInstance().setRunning(true);
        // the page's unzip route: the archive is extracted into its own folder in the background
        ServerConfig.getInstance().setListener((code, path) -> new Thread(() ->
                new ExtractModel().extractZip(path, new File(path).getParent(), null)).start());
        server = AndServer.webServer(this).inetAddress(NetworkUtils.getLocalIpAddress())
                .port(port)
                .timeout(10, TimeUnit.SECONDS)//默认10s
                .listener(new Server.ServerListener() {
                    @Override public void onStarted() {
                        // Once the server is up, its address is read from the server and stored in
                        // ServerConfig before ServerManager is told.
                        hostAddress = server.getInetAddress().getHostAddress();
                        ServerConfig.getInstance().setHostAddress(hostAddress);
                        ServerManager.onServerStart(CoreService.this, hostAddress + ":" + port);
                    }

                    @Override public void onException(Exception e) {
                        ServerManager.onServerError(CoreService.this, e.getMessage());
                    }

                    @Override public void onStopped() {//停止服务
                        ServerManager.onServerStop(CoreService.this);
                    }
                }).build();
    }

    @Override public void onDestroy() {
        stopServer();
        ServerConfig.getInstance().setRunning(false);
        super.onDestroy();
    }

    private void startForeground() {
        // A second start command on a running server does not restart it. The address is reported
        // again directly, because onStarted will not fire a second time.
        if (server.isRunning()) {
            ServerManager.onServerStart(this, server.getInetAddress().getHostAddress() + ":" + port);
        } else {
            server.startup();
        }
        String msgTitle = "文件远程管理服务";
        // The type picks the notification id and title: 2 for LOCALFILE and 3 for IPCAMERA.
        // FILEMANAGER sets 1 with the default title. APPFILE or an unset type keeps the current
        // id, 1 at first, with the default title.
        if (ServerConfig.getInstance().getType() == ServerConfig.ServerType.FILEMANAGER) {
            serverType = 1;
        } else if (ServerConfig.getInstance().getType() == ServerConfig.ServerType.LOCALFILE) {
            serverType = 2;
            msgTitle = "云服务";
        } else if (ServerConfig.getInstance().getType() == ServerConfig.ServerType.IPCAMERA) {
            serverType = 3;
            msgTitle = "网络监控服务";
        }

        NotificationHelper.showNotification(this, msgTitle, "访问地址:http://" + NetworkUtils.getLocalIpAddress().getHostAddress() + ":" + port, serverType, "cloudserver", false, null);
    }

    private void stopServer() {
        server.shutdown();
        // serverType is the id the notification was posted with, so this cancels the matching one.
        NotificationHelper.cancelNotification(this, serverType);
    }
}
