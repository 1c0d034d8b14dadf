/*
 * Routes each app launch. The privacy terms must be handled first. After that, the launch either
 * resolves an opened file to a readable local path or hands off to FileListActivity with the
 * splash ad on top. For VIEW intents, handleIntent tries several Uri resolvers in turn and opens
 * the file in place when a usable path is found. Otherwise a worker thread copies the content into
 * a cache folder and reports back through handler. The path field is shared between the resolver
 * step, the handler and openFileListActivity.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.talsavex.library.base.ActivityConfig;
import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.dialog.PrivacyDialog;
import com.talsavex.uncompress.util.FileUriUtils;
import com.mengpeng.mphelper.ToastUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import jonathanfinerty.once.Once;

/**
 * Entry point for opened files. VIEW intents are resolved to a local path, and any other launch is
 * forwarded to FileListActivity with the splash ad over it. Until the privacy terms are agreed to,
 * they are asked for first.
 */
public class StartActivity extends ThematicActivity {
    /**
     * Request code for the full terms screen, matched in onActivityResult.
     */
    private static final int PRIVACY_REQUEST = 102;
    /**
     * Shows copy progress while content is copied from a Uri.
     */
    @BindView(R.id.mTextCopyTip)
    TextView mTextCopyTip;

    @Override
    protected ActivityConfig getView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The privacy terms come first: BootApplication starts the ads only once they are agreed to.
        if (!Once.beenDone(0, "ys")) {
            showPrivacyDialog();
            return;
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        if(Intent.ACTION_VIEW.equals(action)){
            handleIntent(intent);
        }else{
            Intent itt=new Intent(this,FileListActivity.class);
            if(intent!=null){
                // On a launch that is not a VIEW action, any data Uri is still passed on as a VIEW
                // request, so the file list can open it.
                Uri uri=intent.getData();
                if(uri!=null){
                    itt.setData(uri);
                    itt.setAction(Intent.ACTION_VIEW);
                }
            }
            startActivity(itt);
            // The splash ad shows over the main screen and closes itself.
            startActivity(new Intent(this, SplanshFailActivity.class));
            finish();
        }
    }

    /**
     * Agreeing starts the app. Refusing opens the full terms, whose refusal ends the app.
     */
    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setCancelable(false);
        dialog.setListener(new PrivacyDialog.Callback() {
            @Override
            public void onAgree(View v) {
                onPrivacyAgreed();
            }

            @Override
            public void onCancel(View v) {
                startActivityForResult(new Intent(StartActivity.this, PrivacyAgreementActivity.class), PRIVACY_REQUEST);
            }
        });
        dialog.show();
    }

    /**
     * Starts the ads, then reruns the launch routing with no saved state.
     */
    private void onPrivacyAgreed() {
        BootApplication.getInstance().initAds();
        initData(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored. From the terms screen, any result other
        // than RESULT_OK ends the activity.
        if (requestCode == PRIVACY_REQUEST) {
            if (resultCode == RESULT_OK) {
                onPrivacyAgreed();
            } else {
                finish();
            }
        }
    }
    /**
     * Path of the file to open. It is set by handleIntent or by a message 1 from the copy thread,
     * and openFileListActivity reads it.
     */
    String path;
    /**
     * Built when the activity is created on the main thread, so every message runs there, even
     * those sent from the copy thread. Message 1 opens the copied file, 0 reports failure, and 103
     * updates the progress label.
     */
    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if(msg.what==1){
                path=msg.obj.toString();
                openFileListActivity();
            }else if(msg.what==0){
                ToastUtil.e("打开失败！");
                finish();
            }else if(msg.what==103){
                HashMap<String, Long> map=
                        (HashMap<String, Long>)msg.obj;
                // Progress uses long arithmetic before the int cast. For example, 512 of 2048
                // bytes gives 51200 / 2048 = 25%.
                long curent=map.get("curent");
                long total=map.get("total");
                mTextCopyTip.setText("当前加载进度："+(int)(curent*100L/total)+"%"+" 总大小："+
                        ConvertUtils.byte2FitMemorySize(total));
            }
        }
    };
    /**
     * The file list receives the path as the AbsolutePath extra with a VIEW action, and this
     * activity then closes.
     */
    private void openFileListActivity(){
        Intent itt=new Intent(this,FileListActivity.class);
        itt.setAction(Intent.ACTION_VIEW);
        itt.putExtra("AbsolutePath",path);
        startActivity(itt);
        finish();
    }
    /**
     * Returns the tempopen folder under the external cache, with a trailing separator, and creates
     * it when it is absent.
     */
    private String getTempOpenDir() {
        String path = getExternalCacheDir().getPath() + File.separator + "tempopen" + File.separator;
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * Copies the Uri's content into tempopen under the last segment of the decoded Uri string.
     * Returns the new file's path, or an empty string on any failure. It runs on the copy thread
     * and passes handler on to the stream copy.
     */
    private String copyUriToFile(Uri u) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(u, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            FileInputStream fis = new FileInputStream(fileDescriptor);
            String path=Uri.decode(u.toString());
            // The name keeps its leading slash: a Uri ending in /docs/a.zip yields /a.zip, which
            // new File then joins as a child of baseDir.
            String filename = path.substring(path.lastIndexOf("/"));
            Log.d("dbg", filename);
            File baseDir = new File(getTempOpenDir());
            File newfile = new File(baseDir, Uri.decode(filename));
            // The name is decoded a second time, so it may hold path steps such as ../. A name
            // whose canonical path falls outside baseDir returns an empty string and nothing is
            // written.
            if(!newfile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)){
                return "";
            }
            // A cached file with the same name is replaced by a fresh copy.
            if(newfile.exists()){
                newfile.delete();
            }
            FileOutputStream fos = new FileOutputStream(newfile);
            FileUtil.copyStream(fis, fos,handler);
            return newfile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The AbsolutePath extra is tried first, then four resolvers in order. Each later step runs
     * only while the path is still empty.
     */
    private void handleIntent(Intent intent) {
        final Uri uri = intent.getData();
        path=intent.getStringExtra("AbsolutePath") ;
        if(TextUtils.isEmpty(path)){
            path= FileUriUtils.getFilePathFromProvider(this,uri);
        }
        if(TextUtils.isEmpty(path)){
            path=FileUriUtils.resolveExternalPath(uri);
        }
        if(TextUtils.isEmpty(path)){
            path=FileUriUtils.getDownloadPath(uri);
        }
        if(TextUtils.isEmpty(path)){
            path=FileUriUtils.getRealPathFromUri(uri);
        }
        // When no resolver finds a path, the content is copied from the Uri.
        if(!TextUtils.isEmpty(path)&&new File(path).exists()&&new File(path).isFile()){
            int sdkInt=android.os.Build.VERSION.SDK_INT;
            // Up to API 29, any existing file opens in place. Above API 29, a path under
            // /Android/data/ falls through to the copy instead.
            if(sdkInt<=29 || sdkInt>29&&(!path.contains("/Android/data/"))){
                openFileListActivity();
                return;
            }
        }
        // The copy runs off the main thread. Its result comes back as message 1 with the path, or
        // as 0 when the copy returned nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filepath =copyUriToFile(uri);
                Message message=new Message();
                if(!TextUtils.isEmpty(filepath)){
                    message.what=1;
                    message.obj=filepath;
                    handler.sendMessage(message);
                }else{
                    message.what=0;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
