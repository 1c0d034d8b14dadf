/*
 * Process-wide singleton that starts and binds the extraction service, forwards commands to its
 * binder, and relays the service's events to registered observers on the main thread. The service
 * reports through the messenger field, which wraps each event in a Message with a MSG_ code and an
 * object payload. MessageHandler unpacks that on the main looper and calls the matching dispatch
 * method, which loops over the observers. Until onServiceConnected sets bound and service, void
 * commands do nothing and queries return false or null, so startService or startAndBind must come
 * first and the connection must complete. busy is a stored flag, toggled around extraction start
 * and finish only when autoToggle is set.
 */
package com.talsavex.uncompress.newservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

import net.sf.sevenzipjbinding.IInArchive;

public class ExtractServiceManager {

    private static volatile ExtractServiceManager instance;
    /**
     * A zero-length array used only as the monitor for creating the singleton.
     */
    private static byte[] instanceLock =  new byte[0];
    /**
     * service and bound are set together in onServiceConnected, and every command checks both
     * before using the binder.
     */
    ZipExtraService.ServiceBinder service;
    boolean bound = false;
    /**
     * Copy-on-write lets the dispatch loops iterate while an observer adds or removes itself
     * inside a callback, without a ConcurrentModificationException.
     */
    private List<ExtractObserver> observers = new CopyOnWriteArrayList<>();
    private Context appContext;
    private MessageHandler handler;
    private boolean busy = false;
    private boolean autoToggle = false;

    /**
     * Each code is a Message.what value that pairs one messenger method with one case in
     * MessageHandler.
     */
    private static final int MSG_ARCHIVE_LOADED = 1;
    private static final int MSG_ITEM_EXTRACTING = 2;
    private static final int MSG_FILE_LIST = 3;
    private static final int MSG_EXTRACT_STARTED = 4;
    private static final int MSG_EXTRACT_FINISHED = 5;
    private static final int MSG_RUNNING_CHANGED = 6;
    private static final int MSG_CURRENT_FILE = 7;
    private static final int MSG_IDLE = 8;
    private static final int MSG_EXTRACT_PROGRESS = 9;
    private static final int MSG_STOPPED = 10;
    private static final int MSG_ERROR = 11;
    private static final int MSG_PANUSE_CHANGED = 12;
    private static final int MSG_PASSWORD_CHECKED = 13;

    private ExtractServiceManager(Context context){
        // Keeps the application context, so the singleton does not hold on to the Activity or
        // Service that first asked for it.
        this.appContext = context.getApplicationContext();
        // With the main looper, observers run on the UI thread whichever thread the service
        // reports from.
        handler = new MessageHandler(Looper.getMainLooper());
    }

    private void dispatchExtractFinished(ExtractInfo finalProgress){
        for(ExtractObserver observer: observers){
            observer.onExtractFinished(finalProgress);
        }
    }

    private void dispatchExtractStarted(ExtractInfo initialProgress) {
        for(ExtractObserver observer: observers){
            observer.onExtractStarted(initialProgress);
        }
    }

    private void dispatchFileList(ArrayList<FileItem> list) {
        for(ExtractObserver observer: observers){
            observer.onFileListLoaded(list);
        }
    }

    private void dispatchRunningChanged(boolean running) {
        for(ExtractObserver observer: observers){
            observer.onRunningChanged(running);
        }
    }

    private void dispatchArchiveLoaded(IInArchive inArchive) {
        for(ExtractObserver observer: observers){
            observer.onArchiveLoaded(inArchive);
        }
    }

    private void dispatchItemExtracting(FileItem item, String targetPath) {
        for(ExtractObserver observer: observers){
            observer.onItemExtracting(item, targetPath);
        }
    }

    /**
     * Given to the service in onServiceConnected. Each method only queues a Message and returns at
     * once, and the main looper's queue keeps the events in the order they were sent.
     */
    ExtractMessenger messenger = new ExtractMessenger() {

        @Override
        public void onArchiveLoaded(IInArchive archive) {
            Message message = handler.obtainMessage(MSG_ARCHIVE_LOADED);
            message.obj = archive;
            message.sendToTarget();
        }

        @Override
        public void onItemExtracting(FileItem item, String targetPath) {
            Message message = handler.obtainMessage(MSG_ITEM_EXTRACTING);
            // The two values are packed in this order, and the MSG_ITEM_EXTRACTING case unpacks
            // them in the same order.
            message.obj = new Object[]{item, targetPath};
            message.sendToTarget();
        }

        @Override
        public void onExtractProgress(ExtractInfo extractInfo) {
            Message message = handler.obtainMessage(MSG_EXTRACT_PROGRESS);
            message.obj = extractInfo;
            message.sendToTarget();
        }

        @Override
        public void onCurrentFile(String currentFile) {
            Message message = handler.obtainMessage(MSG_CURRENT_FILE);
            message.obj = currentFile;
            message.sendToTarget();
        }

        @Override
        public void onExtractStarted(ExtractInfo initialProgress) {
            Message message = handler.obtainMessage(MSG_EXTRACT_STARTED);
            message.obj = initialProgress;
            message.sendToTarget();
        }

        @Override
        public void onExtractFinished(ExtractInfo finalProgress) {
            Message message = handler.obtainMessage(MSG_EXTRACT_FINISHED);
            message.obj = finalProgress;
            message.sendToTarget();
        }

        @Override
        public void onFileListLoaded(ArrayList<FileItem> list) {//文件列表加载完成
            Message message = handler.obtainMessage(MSG_FILE_LIST);
            message.obj = list;
            message.sendToTarget();
        }

        @Override
        public void onRunningChanged(boolean running) {
            Message message = handler.obtainMessage(MSG_RUNNING_CHANGED);
            // The boolean is boxed into obj, and the handler casts it back to Boolean.
            message.obj = running;
            message.sendToTarget();
        }

        @Override
        public void onIdle() {
            Message message = handler.obtainMessage(MSG_IDLE);
            message.sendToTarget();
        }

        @Override
        public void onPausedChanged(boolean paused) {
            Message message = handler.obtainMessage(MSG_PANUSE_CHANGED);
            message.obj = paused;
            message.sendToTarget();
        }

        @Override
        public void onStopped() {
            Message message = handler.obtainMessage(MSG_STOPPED);
            message.sendToTarget();
        }

        @Override
        public void onPasswordChecked(boolean success) {
            Message message = handler.obtainMessage(MSG_PASSWORD_CHECKED);
            message.obj = success;
            message.sendToTarget();
        }

        @Override
        public void onError(String message1) {
            Message message = handler.obtainMessage(MSG_ERROR);
            message.obj = message1;
            message.sendToTarget();
        }
    };

    private void dispatchCurrentFile(String currentFile) {
        for(ExtractObserver observer: observers){
            observer.onCurrentFile(currentFile);
        }
    }

    private void dispatchPausedChanged(boolean paused) {
        for(ExtractObserver observer: observers){
            observer.onPausedChanged(paused);
        }
    }

    private void dispatchError(String message) {
        for(ExtractObserver observer: observers){
            observer.onError2(message);
        }
    }

    private void dispatchProgress(ExtractInfo extractInfo) {
        for(ExtractObserver observer: observers){
            observer.onExtractProgress(extractInfo);
        }
    }

    private void dispatchIdle() {
        for(ExtractObserver observer: observers){
            observer.onIdle();
        }
    }

    private void dispatchStopped() {
        for(ExtractObserver observer: observers){
            observer.onStopped();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            bound = true;
            service = (ZipExtraService.ServiceBinder) binder;
            // The callback is installed on each new connection; the isBinderAlive result below is
            // discarded.
            service.setCallback( messenger );
            if( bound && service != null){
                service.isBinderAlive();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public static ExtractServiceManager getInstance(Context context){
        // A null context is accepted only once an instance exists. The first call needs a real
        // one, because the constructor calls getApplicationContext on it.
        if(context == null && instance != null ){
            context = instance.appContext;
        }
        // Double-checked locking: instance is volatile, so a thread that sees it non-null also
        // sees it fully built.
        if( instance == null ){
            synchronized (instanceLock){
                if(instance == null)
                instance = new ExtractServiceManager(context);
            }
        }
        return instance;
    }

    private class MessageHandler extends Handler {

        public MessageHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_ARCHIVE_LOADED:
                    final IInArchive archive = (IInArchive)msg.obj;
                    dispatchArchiveLoaded(archive);
                    break;
                case MSG_ITEM_EXTRACTING:
                    final Object[] result = (Object[])msg.obj;
                    dispatchItemExtracting((FileItem) result[0], (String)result[1]);
                    break;
                case MSG_FILE_LIST:
                    ArrayList<FileItem> list = (ArrayList<FileItem>) msg.obj ;
                    dispatchFileList(list);
                    break;
                case MSG_EXTRACT_STARTED:
                    final ExtractInfo startProgress = (ExtractInfo)msg.obj;
                    dispatchExtractStarted(startProgress);
                    // busy is set only after the observers have been told about the start.
                    if(autoToggle){
                        setBusy(true);
                    }
                    break;
                case MSG_EXTRACT_FINISHED:
                    final ExtractInfo finishProgress = (ExtractInfo)msg.obj;
                    dispatchExtractFinished(finishProgress);
                    if(autoToggle){
                        setBusy(false);
                    }
                    break;
                case MSG_RUNNING_CHANGED:
                    final Boolean aBoolean = (Boolean)msg.obj;
                    dispatchRunningChanged(aBoolean);
                    break;
                case MSG_CURRENT_FILE:
                    dispatchCurrentFile((String)msg.obj);
                    break;
                case MSG_IDLE:
                    dispatchIdle();
                    break;
                case MSG_EXTRACT_PROGRESS:
                    ExtractInfo info = (ExtractInfo)msg.obj;
                    dispatchProgress(info);
                    break;
                case MSG_STOPPED:
                    dispatchStopped();
                    break;
                case MSG_ERROR:
                    // The payload's toString is handed on as the error text.
                    dispatchError(msg.obj.toString());
                    break;
                case MSG_PANUSE_CHANGED:
                    boolean paused = (Boolean)msg.obj;
                    dispatchPausedChanged(paused);
                    break;
                case MSG_PASSWORD_CHECKED:
                    // Handled inline instead of through a dispatch method; the payload is unboxed
                    // once for each observer.
                    for (ExtractObserver observer : observers) {
                        observer.onPasswordChecked((Boolean) msg.obj);
                    }
                    break;
            }
        }
    }

    public void startService() {
        //start service
        startAndBind(false);// service started and bound
    }

    public void startAndBind(boolean onlyAndroid8) {
        try {
            int  targetSdk = appContext.getApplicationInfo().targetSdkVersion;
            // On Android 8 or later with a matching target SDK, a plain startService can throw
            // while the app is in the background. The fallback then starts a foreground service
            // with the notification flag, unless onlyAndroid8 is true.
            if(targetSdk >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                try {
                    appContext.startService(ZipExtraService.createIntent(appContext));
                }catch (Exception e){
                    if(!onlyAndroid8){
                        Intent i = ZipExtraService.createIntent( appContext );
                        i.putExtra("flag_must_to_show_notification", true);
                        appContext.startForegroundService( i );
                    }
                    e.printStackTrace();
                }
            }else {
                appContext.startService(ZipExtraService.createIntent(appContext));
            }
            // Binding follows the start attempt, and BIND_AUTO_CREATE creates the service if
            // needed. Any exception that reaches the outer catch, including one from
            // startForegroundService, skips this call and is only printed.
            appContext.bindService( ZipExtraService.createIntent( appContext), connection,
                    Context.BIND_AUTO_CREATE);
        }catch( Exception x ){
            x.printStackTrace();
        }
    }

    public void loadItems() {
        if(bound && service != null){
            service.loadItems();
        }
    }

    public boolean isServiceAlive() {
        // True only after onServiceConnected has run.
        return bound && service != null;
    }

    public boolean isBusy(){
        return busy;
    }

    public boolean isMultiVolume() {
        if(bound && service != null){
            // Returns false when not connected, so false can also mean the state is not known yet.
            return service.isMultiVolume();
        }
        return false;
    }

    public boolean needsPassword(){
        if(bound && service != null ){
            // Without a connection this reports false, the same as an archive with no password.
            return service.needsPassword();
        }
        return false;
    }

    public boolean isSuccess(){
        if(bound && service != null){
            return service.isSuccess();
        }
        return false;
    }

    public void openArchive(FileItem fileItem) {
        if(bound && this.service != null){
            service.openArchive( fileItem );
        }
    }

    public void removeObserver(ExtractObserver observer) {
        if(observer != null && observers != null ) {
            observers.remove(observer);
        }
    }

    public void reset() {
        if(bound && this.service != null){
            this.service.reset();
        }
    }

    public void setCharset(String charset) {
        if(bound && this.service != null){
            service.setCharset(charset);
        }
    }

    public void setOptions(boolean skipExisting, boolean keepBroken) {
        if(bound && this.service != null) {
            service.setOverwriteFlags(skipExisting, keepBroken);
        }
    }

    public void setAutoToggle(boolean autoToggle) {
        this.autoToggle = autoToggle;
    }

    public void setBusy(boolean busy){
        this.busy = busy;
    }

    public void setPassword(String password) {
        if(bound && this.service!= null){
            service.setPassword(password);
        }
    }

    public void deleteItems(int index) {
        if(bound && this.service != null){
            service.deleteItems(index);
        }
    }

    public void addFiles(List<FileItem> items, String dirInArchive) {
        if(bound && this.service != null){
            service.addFiles(items, dirInArchive);
        }
    }

    public void cancel() {
        if(bound && this.service != null){
             service.cancel();
        }
    }

    public void addObserver(ExtractObserver observer) {
        // Null and duplicate observers are ignored, so each observer gets an event once.
        if(observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void verifyPassword(String password) {
        if(bound && this.service != null){
            service.verifyPassword(password);
        }
    }

    public void clearObservers() {
        // Clears every observer, including ones other screens added.
        observers.clear();
    }

    public void extractIndices(int[] indices, String path, boolean overrideName) {
        // The indices, path and flag go to the service unchanged; nothing happens before the
        // connection.
        if(bound && this.service != null){
            service.extract(indices,  path, overrideName);
        }
    }

    public Lock getLock() {
        if(bound && this.service != null){
            return service.getLock();
        }
        // null before the connection, so callers must handle a missing lock.
        return null;
    }
}
