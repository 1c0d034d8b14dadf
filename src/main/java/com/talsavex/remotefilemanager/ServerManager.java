/*
 * Used in two roles. A screen builds an instance with its callback, calls register() before
 * startServer() so the first report is not missed, and unregisters when done. The service reports
 * through the static methods, which need only a Context and share the action and extra keys with
 * onReceive.
 */
package com.talsavex.remotefilemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Starts and stops CoreService for a screen, and hands the service's reports (started with its
 * address, error, stopped) back to the screen's ServerCallback through an app-only broadcast.
 */
public class ServerManager extends BroadcastReceiver {
    /**
     * The action is shared by sender and receiver; send also limits delivery to this package.
     */
    private static final String ACTION = "com.talsavex.remotefilemanager.SERVER_STATE";
    private static final String CMD_KEY = "CMD_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";
    /**
     * A missing command reads as 0, which matches no case, so such a broadcast is ignored.
     */
    private static final int CMD_START = 1;
    private static final int CMD_ERROR = 2;
    private static final int CMD_STOP = 4;

    private final Context context;
    private final ServerCallback callback;
    /**
     * One intent serves both startServer and stopServer.
     */
    private final Intent service;

    public ServerManager(Context context, ServerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.service = new Intent(context, CoreService.class);
    }

    public static void onServerStart(Context context, String address) {
        send(context, CMD_START, address);
    }

    public static void onServerError(Context context, String message) {
        send(context, CMD_ERROR, message);
    }

    public static void onServerStop(Context context) {
        // A stop carries no message, so MESSAGE_KEY holds null.
        send(context, CMD_STOP, null);
    }

    private static void send(Context context, int cmd, String message) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra(CMD_KEY, cmd);
        intent.putExtra(MESSAGE_KEY, message);
        context.sendBroadcast(intent);
    }

    public void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        // From API 33 a receiver must say whether it is exported; NOT_EXPORTED accepts only
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister() {
        // Throws IllegalArgumentException if this receiver is not registered, for example on a
        // second call.
        context.unregisterReceiver(this);
    }

    public void startServer() {
        // From API 26 a background start must use startForegroundService, after which the service
        // has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    public void stopServer() {
        context.stopService(service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(MESSAGE_KEY);
        // Runs on the main thread, so the callbacks may touch views directly.
        switch (intent.getIntExtra(CMD_KEY, 0)) {
            case CMD_START:
                callback.onServerStarted(message);
                break;
            case CMD_ERROR:
                callback.onServerError(message);
                break;
            case CMD_STOP:
                callback.onServerStopped();
                break;
        }
    }
}
