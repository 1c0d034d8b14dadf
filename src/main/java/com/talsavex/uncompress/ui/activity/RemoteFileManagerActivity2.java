/*
 * Runs a screen that starts and stops a local file-manager server and shows the address a PC
 * browser should open. onCreate applies the saved theme, loads the two switches from app
 * preferences, sets the server type and, if enabled, the password on the ServerConfig singleton,
 * then registers a ServerManager and auto-starts the server when the network type is 0. Start,
 * stop and error outcomes arrive through the ServerCallback methods. Each closes the shared
 * loading dialog, swaps which buttons are visible, tints the status icon, and sets or clears the
 * url field that the browse button opens. A banner ad is requested only when the "banner" flag
 * read through UmengTools is on and the user is not VIP.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talsavex.remotefilemanager.BaseManagerActivity;
import com.talsavex.remotefilemanager.ServerCallback;
import com.talsavex.remotefilemanager.ServerConfig;
import com.talsavex.remotefilemanager.ServerManager;
import com.talsavex.remotefilemanager.util.NetworkUtils;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.dialog.LoadingDialog;
import com.talsavex.uncompress.util.AdSdkHelper;
import com.talsavex.uncompress.util.ModeSettings;
import com.talsavex.uncompress.utils.update.UmengTools;

import java.util.LinkedList;
import java.util.List;

public class RemoteFileManagerActivity2 extends BaseManagerActivity implements View.OnClickListener, ServerCallback {

    private Button startButton;
    private Button stopButton;
    private Button browseButton;
    private TextView statusText;
    private String url;
    private ImageView statusImage;
    private LoadingDialog loadingDialog;
    private Switch keepScreenOnSwitch;
    private Switch passwordSwitch;
    private ModeSettings themeHelper;
    private LinearLayout adContainer;
    private TTAdNative adNative;
    private TTNativeExpressAd bannerAd;
    /**
     * Becomes true on the first active-download callback of a download-type banner, and stays true
     * after that.
     */
    private boolean downloadStarted=false;
    /**
     * Created and registered in onCreate. onClick and onDestroy dereference it without a check, so
     * it must be set before either can run.
     */
    private ServerManager mManager;

    /**
     * Calls ServerConfig.getInstance(context).init() before starting the activity, so that setup
     * happens before onCreate reaches the no-argument getInstance() calls.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RemoteFileManagerActivity2.class);
        ServerConfig.getInstance(context).init();
        context.startActivity(intent);
    }
    /**
     * Attaches listeners to the banner chosen in loadBannerAd. Only render success has an effect
     * on display; the other display callbacks are empty. Ads that fail the interaction-type check
     * below keep only the display listener and get no download listener.
     */
    private void setupBannerAd(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removing all views before adding keeps the container down to this one ad view,
                // even if render succeeds more than once.
                if(adContainer!=null){
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }
        });
        // 4: download-type ad
        if(ad.getInteractionType()!=4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }
            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                // The flag flips once; later progress callbacks leave it true.
                if(!downloadStarted){
                    downloadStarted=true;
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Does nothing when the dialog was never created or is already hidden. Because of this, every
     * server callback can call it whichever path led there.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
    /**
     * Builds a dialog that cannot be cancelled, with a plain ProgressBar as its body.
     * showLoadingDialog creates it on first use, and the same instance is then reused for every
     * start and stop.
     */
    private void createLoadingDialog() {
        loadingDialog = new LoadingDialog(RemoteFileManagerActivity2.this);
        loadingDialog.setTitle("正在初始化服务");
        loadingDialog.setMessage("正在初始化..");
        loadingDialog.setDialogCancelable(false);
        loadingDialog.setViewFactory(new LoadingDialog.ViewFactory() {
            @Override
            public View createView(LinearLayout container) {
                return new ProgressBar(container.getContext());
            }
        });
    }
    /**
     * Initializes ads through BootApplication before asking AdSdkHelper for a loader bound to this
     * activity. It then requests banner express ads for AppConstants.csjBannerId, up to 3 at an
     * express size of 640x150; only the first ad returned is shown.
     */
    private void loadBannerAd(){
        BootApplication.getInstance().initAds();
        adNative=AdSdkHelper.getAdManager().createAdNative(RemoteFileManagerActivity2.this);

        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId(AppConstants.csjBannerId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(640f,150f)
                .setImageAcceptedSize(640,320)

                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error empties the container so no earlier ad view stays on screen.
                if(adContainer!=null){
                    adContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {
                // With a null or empty list nothing is rendered, and the container keeps its
                // current content.
                if(ttNativeExpressAds==null||ttNativeExpressAds.size()==0){
                    return;
                }
                // setupBannerAd must run before render() so the render-success listener is in
                // place before rendering reports back.
                bannerAd=ttNativeExpressAds.get(0);
                setupBannerAd(bannerAd);
                bannerAd.render();
            }
        });

    }
    /**
     * Copies the switch's checked state onto the window's keep-screen-on flag. It runs once at the
     * end of onCreate and again on every toggle.
     */
    private void applyKeepScreenOn(){
        if(keepScreenOnSwitch.isChecked()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The isShowing check keeps a second start or stop click from calling show() on a dialog that
     * is already visible.
     */
    private void showLoadingDialog(){
        if (null == loadingDialog) {
            createLoadingDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * Pre-fills the editor with the saved password. Confirm always stores the text, even an empty
     * one, but pushes it into ServerConfig only when the need-password preference is true. A
     * password typed while protection is off is therefore kept for later without taking effect.
     * Cancel discards the edit.
     */
    private void showPasswordDialog(){
        final EditText editText=new EditText(this);
        editText.setText(BootApplication.getInstance().getPreferences().getString(AppConstants.remotePasswordKey));
        new AlertDialog.Builder(this).setView(editText)
                .setTitle("访问密码").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                BootApplication.getInstance().getPreferences().putString(AppConstants.remotePasswordKey,editText.getText().toString());
                boolean needPwd=BootApplication.getInstance().getPreferences().getBoolean(AppConstants.remoteNeedPasswordKey,false);
                if(needPwd){
                    ServerConfig.getInstance().setPassword(editText.getText().toString());
                }
                dialogInterface.dismiss();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * Resets to the stopped layout, but leaves the stop button INVISIBLE, so it keeps its space,
     * where onServerStopped uses GONE. The parameter shadows the field: this.url is the field
     * being cleared, while the bare url passed to setText is the callback's argument.
     */
    @Override
    public void onServerError(String url) {
        dismissLoadingDialog();
        this.url = null;
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        browseButton.setVisibility(View.GONE);
        VectorDrawableCompat compat = VectorDrawableCompat
                .create(getResources(), R.drawable.ic_computer, getTheme());
        compat.setTint(getResources().getColor(R.color.color_error));
        statusImage.setImageDrawable(compat);
        statusText.setText(url);
    }
    /**
     * Dispatches on the view id. Start and stop both raise the loading dialog, which stays up
     * until onServerStarted, onServerStopped or onServerError closes it. Any other id, meaning the
     * browse button, opens url with ACTION_VIEW.
     */
    @Override
    public void onClick(View view)
    {
        final int id = view.getId();
        if (id == startButton.getId()) {
            // network type 0 is WLAN
            if (NetworkUtils.getNetworkType(RemoteFileManagerActivity2.this
            ) != 0) {
                Toast.makeText(RemoteFileManagerActivity2.this
                        , "远程管理需要连接WLAN", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            showLoadingDialog();
            mManager.startServer();
        } else if (id == stopButton.getId()) {
            showLoadingDialog();
            mManager.stopServer();
        } else {
            // url is non-empty only after onServerStarted received a non-empty address, so before
            // start or after a stop this click does nothing.
            if (!TextUtils.isEmpty(url)) {
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                i.setData(Uri.parse(url));
                // NEW_TASK opens the viewer in its own task rather than on top of this activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }

    }

    /**
     * setTheme has to come before super.onCreate and setContentView so the ModeSettings theme
     * applies to the inflated layout. Both switches get their saved values before their listeners
     * are attached, so setChecked here writes nothing back to preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeHelper=new ModeSettings(this);
        setTheme(themeHelper.getResourceId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_filemanager_layout);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        adContainer=(LinearLayout)findViewById(R.id.banner_container);
        statusImage = (ImageView) findViewById(R.id.start_status_image);
        keepScreenOnSwitch=(Switch)findViewById(R.id.keeplightswitch);
        passwordSwitch=(Switch)findViewById(R.id.remotepwdswitch);
        //设置默认值
        keepScreenOnSwitch.setChecked(BootApplication.getInstance().getPreferences().getBoolean(AppConstants.remoteKeepLightKey,true));
        passwordSwitch.setChecked(BootApplication.getInstance().getPreferences().getBoolean(AppConstants.remoteNeedPasswordKey,false));
        toolbar.setTitle("无线管理");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();

                }

            });
        startButton = (Button) findViewById(R.id.manager_start_server);
        stopButton = (Button) findViewById(R.id.manager_close_server);
        browseButton = (Button) findViewById(R.id.manager_path_button);
        statusText = (TextView) findViewById(R.id.start_status);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        browseButton.setOnClickListener(this);
        // The server type is set before the ServerManager exists and before the auto-start below
        // can call startServer.
        ServerConfig.getInstance().setType(ServerConfig.ServerType.FILEMANAGER);
        //获取设置中的值，如果需要访问，设置一下密码，不需要则不用考虑
        boolean needPwd=BootApplication.getInstance().getPreferences().getBoolean(AppConstants.remoteNeedPasswordKey,false);
        if(needPwd){
            ServerConfig.getInstance().setPassword(BootApplication.getInstance().getPreferences().getString(AppConstants.remotePasswordKey));
        }

        // This activity serves as both the context and the ServerCallback. register() runs before
        // any startServer call.
        mManager = new ServerManager(RemoteFileManagerActivity2.this
            , RemoteFileManagerActivity2.this);
        mManager.register();

        // network type 0 is WLAN
        if (NetworkUtils.getNetworkType(this) == 0) {
            // performClick goes through onClick, so the auto-start repeats the network check,
            // shows the loading dialog and calls startServer.
            startButton.performClick();
        } else {
            // Otherwise the server stays stopped and the status asks the user to connect to Wi-Fi.
            statusText.setText(R.string.server_info_connect_wifi);
        }
        if (UmengTools.getBoolean(this, "banner", "banner", false)&&!BootApplication.getInstance().isVip())
        {
            loadBannerAd();
        }
        keepScreenOnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                BootApplication.getInstance().getPreferences().putBoolean(AppConstants.remoteKeepLightKey,isChecked);
                applyKeepScreenOn();
            }
        });
        // Turning the switch on with no saved password opens the dialog. Because the preference
        // was just written as true, confirming there pushes the password into ServerConfig.
        // Turning it off clears the ServerConfig password with "" but keeps the stored one, so
        // switching it back on reuses it without a prompt.
        passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                BootApplication.getInstance().getPreferences().putBoolean(AppConstants.remoteNeedPasswordKey,isChecked);
                if(isChecked){
                    String pwd=BootApplication.getInstance().getPreferences().getString(AppConstants.remotePasswordKey);
                    if(TextUtils.isEmpty(pwd)){
                        showPasswordDialog();
                    }else{
                        ServerConfig.getInstance().setPassword(pwd);
                    }
                }else{
                    ServerConfig.getInstance().setPassword("");
                }
            }
        });
        // Applies the saved keep-screen-on state once, since setChecked ran before the listener
        // existed.
        applyKeepScreenOn();

    }


    /**
     * Leaving the screen unregisters the manager and then requests a server stop.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mManager.unregister();
        mManager.stopServer();

    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The menu entry opens the same dialog used when protection is enabled with no stored
        // password. The item is still passed on to super.
        if(item.getItemId()==R.id.password_set_id)
        {
            showPasswordDialog();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.remote_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Restores the idle state: only start is visible, the status shows the default text, the icon
     * gets the error tint, and url is cleared so browse clicks do nothing.
     */
    @Override
    public void onServerStopped()
    {
        dismissLoadingDialog();
        url = null;
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        browseButton.setVisibility(View.GONE);
        statusText.setText(R.string.server_info_start_manager);
        VectorDrawableCompat compat = VectorDrawableCompat
                .create(getResources(), R.drawable.ic_computer, getTheme());
        compat.setTint(getResources().getColor(R.color.color_error));
        statusImage.setImageDrawable(compat);
    }

    @Override
    public void onServerStarted(String address)
    {
        dismissLoadingDialog();
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        browseButton.setVisibility(View.VISIBLE);
        VectorDrawableCompat compat = VectorDrawableCompat
                .create(getResources(), R.drawable.ic_computer, getTheme());
        compat.setTint(getResources().getColor(R.color.color_pressed));
        statusImage.setImageDrawable(compat);
        if (!TextUtils.isEmpty(address)) {
            List<String> list=new LinkedList<>();
            url = "http://" + address +  "/";
            list.add("请在PC端浏览器输入:");
            list.add(url);
            statusText.setText(TextUtils.join("\n", list));
        } else {
            // With an empty address the browse button is visible, but url stays null, so clicking
            // it does nothing; the status reports that there is no network.
            url = null;
            statusText.setText(R.string.server_info_none_network);
        }
    }
}
