/*
 * Sets up process-wide state at launch and exposes it through a static instance. onCreate starts
 * the debug guard and fetches a public key from native code, exiting if the key is "error". It
 * then creates the "Compress" preference store, initialises LitePal, reads version and channel
 * info, and sets up ads only once the "ys" Once tag has been marked done. Most getters read the
 * preference store, so they must not run before onCreate has created it.
 */
package com.talsavex.uncompress.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.talsavex.auth.JNIUtils;
import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.util.PreferenceStore;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.DebugGuard;
import com.talsavex.uncompress.config.AdProvider;
import com.talsavex.uncompress.config.AdSlots;
import com.talsavex.uncompress.util.AdSdkHelper;
import com.talsavex.uncompress.util.LocaleUtils;
import com.talsavex.uncompress.utils.update.UmengTools;
import com.cuieney.rxpay_annotation.WX;
import com.ifmvo.togetherad.core.TogetherAd;
import com.ifmvo.togetherad.csj.TogetherAdCsj;
import com.ifmvo.togetherad.gdt.TogetherAdGdt;
import com.ifmvo.togetherad.gdt.other.DownloadApkConfirmDialogWebView;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jonathanfinerty.once.Once;

import org.litepal.LitePal;
import com.talsavex.uncompress.R;

public class BootApplication extends BaseApplication {

    private PreferenceStore preferences;
    private String channel = "";

    private int versionCode ;
    private String versionName = "";
    /**
     * A value of -1 means not yet loaded. getCs and setCs keep this cache in step with the stored
     * value.
     */
    private int cachedCs = -1;

    public boolean isBannerEnabled() {
        // Reads a value through UmengTools with false as the default, whereas shouldShowBanner
        // reads local preferences.
        return UmengTools.getBoolean (this,"banner", "banner", false);
    }

    public String getChannel() {
        return channel;
    }

    public static BootApplication getInstance() {
        // Casts the instance field kept by BaseApplication to this type.
        return (BootApplication) instance;
    }


    public PreferenceStore getPreferences() {
        return preferences;
    }

    /** The settings screen's values (the default shared preferences). */
    public android.content.SharedPreferences getSettings() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(this);
    }

    public int getCs() {
        // Loads from preferences only on the first call, defaulting to 0 when nothing is stored.
        // Later calls return the cache, so writes must go through setCs.
        if (cachedCs == -1) {
            cachedCs = getPreferences().getInt(AppConstants.userCsKey, 0);
        }
        return cachedCs;
    }

    /** The app's folder on external storage, which holds its cache folder. */
    public String getRootPath() {
        return getExternalCacheDir().getParent();
    }

    public String  getVersionName() {
        return versionName;
    }

    public int  getVersionCode() {
        return versionCode;
    }

    /**
     * Makes repeated initAds calls do nothing once setup has succeeded. It stays false if setup
     * throws, so a later call retries.
     */
    boolean adsInitialized = false;


    private void initAppInfo() {
        try {
            // Once must be initialised before onCreate asks it whether the "ys" tag has been done.
            jonathanfinerty.once.Once.initialise(this);
            Context context = getApplicationContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            versionName = packageInfo.versionName;
             versionCode = packageInfo.versionCode;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The channel comes from the BaiduMobAd_CHANNEL manifest meta-data entry.
            String msg = appInfo.metaData.getString("BaiduMobAd_CHANNEL");

            channel = msg;
            // Stores the launch time as whole seconds in a string, so 12345 ms becomes "12".
            getInstance().getPreferences().putString("launchtime", "" + System.currentTimeMillis()/1000);

        } catch (PackageManager.NameNotFoundException e) {
            // Huh, package should already be installed
            e.printStackTrace();
        }
    }

    public void setCs(int cs) {
        getPreferences().putInt(AppConstants.userCsKey, cs);
        // Persists the value first, then updates the cache so getCs returns it without rereading.
        cachedCs = cs;
    }

    public void initAds() {
        if (adsInitialized) return;

        try {
            // A failure here is logged and does not stop the provider setup below.
            AdSdkHelper.init(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // 穿山甲
        try {
            HashMap<String, String> csjMap = new HashMap<>();
            csjMap.put(AdSlots.splashSlot, "887311027");
            csjMap.put(AdSlots.bannerSlot, "945679030");
            csjMap.put(AdSlots.rewardSlot, "945180297");
            csjMap.put(AdSlots.interSlot, "947946257");

            // init gdt
            HashMap<String, String> gdtMap = new HashMap<>();
            gdtMap.put(AdSlots.splashSlot, AppConstants.gdtBannerPosId);
            gdtMap.put(AdSlots.bannerSlot, AppConstants.gdtInterstitialPosId);
            gdtMap.put(AdSlots.interSlot, "5062840972427662");

            TogetherAdCsj.INSTANCE.init(this, AdProvider.CSJ.getType(), "YOUR_CSJ_APP_ID", getString(R.string.app_name),csjMap);
            TogetherAdGdt.INSTANCE.init(this, AdProvider.GDT.getType(), AppConstants.gdtAppId,gdtMap);

            // Each ratio defaults to 1, so both providers get equal shares unless other values are
            // stored under their type keys.
            LinkedHashMap<String, Integer> public_sdk_ration = new LinkedHashMap<>();
            int csjRatio = preferences.getInt(AdProvider.CSJ.getType(), 1);
            int gdtRatio = preferences.getInt(AdProvider.GDT.getType(), 1);
            public_sdk_ration.put(AdProvider.CSJ.getType(), csjRatio);
            public_sdk_ration.put(AdProvider.GDT.getType(), gdtRatio);
            TogetherAd.INSTANCE.setPublicProviderRatio(public_sdk_ration);

            // The extra download handling applies only while the "candown" preference is false or
            // absent.
            if (!getInstance().getPreferences().getBoolean("candown", false)) {

                //穿山甲下载设置
                TogetherAdCsj.INSTANCE.setDirectDownloadNetworkType(5);
                TogetherAdCsj.INSTANCE.setDownloadType(1);

                //设置自定义的下载页面
                //优量汇下载监听

                TogetherAdGdt.INSTANCE.setDownloadConfirmListener(new DownloadConfirmListener() {
                    @Override
                    public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                        // Shows a web-view dialog that reports the user's choice through the
                        // supplied callback.
                        new DownloadApkConfirmDialogWebView(activity, s, downloadConfirmCallBack).show();
                    }
                });

            }

            // Reached only if every call above succeeded. Otherwise the empty catch leaves the
            // flag false.
            adsInitialized = true;
        }catch (Exception e) {

        }

    }

    public boolean shouldShowBanner() {
        // Any stored "vip" key hides the banner, even one set to false, while isVip reads the
        // stored value itself.
        if (getInstance().getPreferences().contains("vip")) {
            return false;
        }
        return getInstance().getPreferences().getBoolean("banner", false);
    }

    public boolean isDarkMode() {
        return (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isVip() {
        return getPreferences().getBoolean("vip", false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved locale after each configuration change so the saved choice stays in
        // effect.
        LocaleUtils.applySavedLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the debugger checks start before any other setup.
        DebugGuard.start2(getApplicationContext());
        com.mengpeng.mphelper.ToastUtil.getInstance().init(this);

        // 从本地库读取公钥，失败则退出

        AppConstants.publicKey = JNIUtils.getPublicKey(this);

        // An "error" result ends the process before preferences exist, so none of the later steps
        // run.
        if (AppConstants.publicKey.equals("error"))
        {
            System.exit(0);
            return;
        }

        // Must exist before initAppInfo and initAds run, since both use it.
        preferences = new PreferenceStore("Compress");

        LitePal.initialize(this);
        initAppInfo();
        // Until the "ys" tag is marked done, ads are not set up at launch.
        if (Once.beenDone(0, "ys")) {
            initAds();
        }

        try {
            // Failures of these two library initialisations are swallowed so that startup
            // continues.
            Utils.init(this);

            //注册adrouter
            com.alibaba.android.arouter.launcher.ARouter.init(this);

        }catch (Exception e) {

        }

        if (isDarkMode()) {
            Log.d("zbx","暗色模式！");

        } else {
            Log.d("zbx", "亮色模式！");
        }
    }
    @WX(packageName = "com.talsavex.uncompress")
    public class XXActivity extends Activity {

    }
}
