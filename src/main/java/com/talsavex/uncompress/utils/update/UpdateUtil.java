/*
 * Fetches remote configuration, mirrors it into BootApplication's preferences, and runs the UI
 * built on it: update prompts with APK download and install, config-driven dialogs that open a
 * link or copy text and launch another app, a rating prompt, and a VIP status check. One instance
 * lives in a static field, and all instances share one static LiteHttp client made on first
 * construction. UpdataConfig parses the reply into mUpdateInfo, and setData writes its fields to
 * preference keys that UmengTools, initConfig, isCanShowTC and showHPDialog read back later. The
 * isFinish flag stops overlapping config requests and is cleared when one fails.
 */
package com.talsavex.uncompress.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsavex.library.rx.RxManager;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.QueryMap;
import com.talsavex.uncompress.bean.WxUserInfo;
import com.talsavex.uncompress.util.ProgressDialogUtils;
import com.talsavex.uncompress.util.UrlBuilder;
import com.google.gson.Gson;
import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.request.StringRequest;
import com.maning.mndialoglibrary.MProgressBarDialog;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import jonathanfinerty.once.Once;

public class UpdateUtil {
    public static long did = -1L;

    /**
     * Gson target for the checkVip reply; a field missing from the JSON stays false or null, so a
     * reply without isvip takes the non-member branch.
     */
    public class VipModel {
        private boolean isvip;
        public String endtime;
        private boolean islogout;
        public String msg;
    }

    /**
     * Shared by every UpdateUtil; created once by initLiteHttp and used for both the config
     * request and checkVip.
     */
    private static LiteHttp liteHttp = null;
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Null until a config reply parses; once it is set, UpdataConfig sends no further request for
     * the life of this instance.
     */
    public UpdateInfo mUpdateInfo;
    static UpdateUtil updateUtil;
    Activity mActivity;
    /**
     * Set before a config request is sent and again on success; cleared by a failure or a parse
     * error so that a later UpdataConfig call can retry.
     */
    boolean isFinish = false;
    private boolean isNeedShow = false;//默认不自动显示检测更新

    /**
     * Repoints the shared instance at the given Activity, so dialogs, intents and downloads
     * started afterwards use the latest caller rather than the one that created it.
     */
    public static UpdateUtil getInstance(Activity aty) {
        if (updateUtil == null) {
            updateUtil = new UpdateUtil(aty);
        } else {
            updateUtil.mActivity = aty;
        }
        return updateUtil;
    }

    public UpdateUtil(Activity aty) {
        mActivity = aty;
        initLiteHttp();
    }

    /**
     * Runs its body only while the static client is null, so the first UpdateUtil's Activity is
     * the one passed to LiteHttp.build, and these settings are never reapplied.
     */
    private void initLiteHttp() {
        if (liteHttp == null) {
            // 初始化共享的网络请求实例
            HttpConfig builder = LiteHttp.build(mActivity);
            builder.setHttpClient(new com.litesuits.http.impl.huc.HttpUrlClientImpl());
            builder.setJsonConvertor(new com.litesuits.http.data.GsonImpl());
            builder.setDebugged(true);
            builder.setDoStatistics(true);
            builder.setDetectNetwork(true);
            // 配置 User Agent
            builder.setUserAgent("Mozilla/5.0 (...)");
            builder.setSocketTimeout(10000);
            builder.setConnectTimeout(10000);

            liteHttp = builder.create();
        }
    }

    /**
     * Sends a config request only when none is stored and none is pending. isFinish is set before
     * executeAsync, so a second call that arrives before the reply does nothing; the listener runs
     * when the reply or the error arrives.
     */
    public void UpdataConfig() {
        //初始化程序配置的东西
        if (mUpdateInfo == null && (!isFinish)) {
            isFinish = true;
            String url = UrlBuilder.updateUrl();
            com.litesuits.http.request.AbstractRequest<String> r = new StringRequest(url);
            r.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
                @Override
                public void onSuccess(String jsonResult, com.litesuits.http.response.Response<String> wrapper) {
                    super.onSuccess(jsonResult, wrapper);
                    try {
                        // A malformed body throws into the catch below; an empty body makes Gson
                        // return null, and then nothing is stored.
                        UpdateInfo info = new Gson().fromJson(jsonResult, UpdateInfo.class);
                        if (info != null) {
                            mUpdateInfo = info;
                            // setData reads mUpdateInfo rather than taking info as an argument, so
                            // the assignment must come first.
                            setData();
                            isFinish = true;
                            if (isNeedShow) {
                                CheckUpdate(false);
                            }
                        }
                    } catch (Exception e) {
                        // Reopens the guard; a retry actually runs only if the error came before
                        // mUpdateInfo was assigned, since the guard also needs it to be null.
                        isFinish = false;
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(com.litesuits.http.exception.HttpException e, com.litesuits.http.response.Response<String> wrapper) {
                    super.onFailure(e, wrapper);
                    isFinish = false;
                    CheckUpdate(false);
                }
            });
            liteHttp.executeAsync(r);
        }
    }

    /**
     * Sends the stored WxUserInfo openid and unionid plus the QueryMap.getTmKey parameters, then
     * rewrites the vip, vipendtime and jiemitimes preferences from the reply and posts
     * AppConstants.onVipInfoEvent so listeners can refresh. The call returns at once; any
     * exception during handling is only printed.
     */
    public void checkVip() {
        HashMap<String, String> tempHashMap = QueryMap.getTmKey("", mActivity);
        WxUserInfo wxUserInfo = WxUserInfo.get();
        com.litesuits.http.request.AbstractRequest<String> request = new StringRequest(UrlBuilder.checkVipUrl(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), tempHashMap));
        request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onSuccess(String jsonResult, com.litesuits.http.response.Response<String> wrapper) {
                super.onSuccess(jsonResult, wrapper);
                try {
                    if (!TextUtils.isEmpty(jsonResult)) {
                        VipModel vm = new Gson().fromJson(jsonResult, VipModel.class);
                        if (vm == null) {
                            return;
                        } else {
                            // A member gets vip set to true, the server's end time, jiemitimes of
                            // 99999, and any pending "xufei" to-do cleared.
                            if (vm.isvip) {//是会员
                                Once.clearToDo("xufei");
                                BootApplication.getInstance().getPreferences().putBoolean("vip", true);
                                BootApplication.getInstance().getPreferences().putString("vipendtime", vm.endtime);
                                BootApplication.getInstance().getPreferences().putInt("jiemitimes",99999);
                            } else {

                                // A logout flag wipes the stored user. Otherwise, a device stored
                                // as a member with a non-empty unionid gets a "xufei" to-do once
                                // per end time; marking that end time as done keeps the same
                                // expiry from triggering it twice.
                                if (vm.islogout) {
                                    WxUserInfo.get().clean();
                                } else {
                                    //曾经有可能是会员
                                    if (BootApplication.getInstance().getPreferences().getBoolean("vip", false) && (!Once.beenDone(vm.endtime)) && (!TextUtils.isEmpty(WxUserInfo.get().getUnionid()))) {
                                        Once.markDone(vm.endtime);
                                        Once.toDo("xufei");
                                    }
                                }
                                // This test must come before vip is overwritten with false below,
                                // because it reads the previous membership state; a former member
                                // drops to 10.
                                if(BootApplication.getInstance().getPreferences().getBoolean("vip", false)){
                                    //原来是vip，则现在次数设为10
                                    BootApplication.getInstance().getPreferences().putInt("jiemitimes",10);
                                }
                                BootApplication.getInstance().getPreferences().putBoolean("vip", false);
                                BootApplication.getInstance().getPreferences().putString("vipendtime", vm.endtime);

                                // Catches a member-sized count left while vip was already false,
                                // for example jiemitimes of 99999 with vip false, which the step
                                // above skips; any count above 80000 drops to 10.
                                if(BootApplication.getInstance().getPreferences().getInt("jiemitimes")>80000){
                                    //退会后重置解密次数为10
                                    BootApplication.getInstance().getPreferences().putInt("jiemitimes", 10);
                                }

                            }
                            // Posted after both branches, but not when the body is empty, parses
                            // to null or throws.
                            new RxManager().post(AppConstants.onVipInfoEvent,"");

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        liteHttp.executeAsync(request);
    }

    public void CheckUpdate(final boolean show) {

    }

    /**
     * Copies each config field to preferences; the "um_"-prefixed keys serve UmengTools and the
     * dialog helpers, and the rest are read directly elsewhere. Most keys are overwritten on every
     * successful reply.
     */
    private void setData() {
        if (mUpdateInfo != null) {

            // um_hb and um_xf hold "|"-separated records that showHongBao, copMessage and
            // initConfig split later.
            BootApplication.getInstance().getPreferences().putInt("um_version", mUpdateInfo.version);
            BootApplication.getInstance().getPreferences().putString("um_ljmc", mUpdateInfo.ljmc);
            BootApplication.getInstance().getPreferences().putString("um_hb", mUpdateInfo.hb);
            BootApplication.getInstance().getPreferences().putString("um_xf", mUpdateInfo.xf);
            BootApplication.getInstance().getPreferences().putBoolean("um_tc", mUpdateInfo.tc);
            BootApplication.getInstance().getPreferences().putBoolean("um_banner", mUpdateInfo.banner);
            // Writes "banner" only to switch it on, so a later reply with banner false changes
            // um_banner but leaves "banner" true.
            if (mUpdateInfo.banner) {
                BootApplication.getInstance().getPreferences().putBoolean("banner", true);//一开始打开banner开关；
            }
            BootApplication.getInstance().getPreferences().putBoolean("um_hp", mUpdateInfo.hp);
            BootApplication.getInstance().getPreferences().putString("um_hpstr", mUpdateInfo.hpstr);
            BootApplication.getInstance().getPreferences().putString("um_pkg", mUpdateInfo.pkg);
            BootApplication.getInstance().getPreferences().putInt("um_maxnum", mUpdateInfo.maxnum);

            BootApplication.getInstance().getPreferences().putInt("app_pr", mUpdateInfo.pr);
            BootApplication.getInstance().getPreferences().putInt("app_sp", mUpdateInfo.sp);

            BootApplication.getInstance().getPreferences().putInt("csj", mUpdateInfo.csj);
            BootApplication.getInstance().getPreferences().putInt("gdt", mUpdateInfo.gdt);
            BootApplication.getInstance().getPreferences().putInt("csjsp", mUpdateInfo.csjsp);
            BootApplication.getInstance().getPreferences().putInt("gdtsp", mUpdateInfo.gdtsp);
            BootApplication.getInstance().getPreferences().putInt("csjbn", mUpdateInfo.csjbn);
            BootApplication.getInstance().getPreferences().putInt("gdtbn", mUpdateInfo.gdtbn);
            BootApplication.getInstance().getPreferences().putInt("csjinter", mUpdateInfo.csjinter);
            BootApplication.getInstance().getPreferences().putInt("gdtinter", mUpdateInfo.gdtinter);
            BootApplication.getInstance().getPreferences().putBoolean("fm", mUpdateInfo.fm);
            // candown and clickarea are one-way too: once "candown" is true or "clickarea" is
            // false, a later reply with the opposite value leaves them unchanged. A reply that
            // lacks candown still writes true, since that field defaults to true.
            if(mUpdateInfo.candown){
                BootApplication.getInstance().getPreferences().putBoolean("candown", mUpdateInfo.candown);//只在为true时写入
            }


            if(!mUpdateInfo.clickarea){
                BootApplication.getInstance().getPreferences().putBoolean("clickarea",mUpdateInfo.clickarea);//只在为false时写入
            }

            BootApplication.getInstance().getPreferences().putInt("backtime",mUpdateInfo.backtime);

        }
    }

    private Dialog noticeDialog;

    /**
     * Shows a non-cancelable prompt with updateinfo.info as its text; the positive button always
     * calls downloadApk. When qz is true, the negative button sends the user to this package's
     * store listing rather than only closing the dialog.
     */
    public void showUpdateDialog(final UpdateInfo updateinfo) {
        if (updateinfo.qz) {
            new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                    .setTitle("软件版本更新")
                    .setCancelable(false)
                    .setMessage(updateinfo.info)
                    .setNegativeButton("去应用商店更新", new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mActivity.getPackageName())));
                            return;
                        }
                    })
                    .setPositiveButton("直接更新", new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApk(updateinfo);
                        }
                    }).create().show();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                    .setTitle("软件版本更新")
                    .setCancelable(false)
                    .setMessage(updateinfo.info)
                    .setNegativeButton("以后再说", new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    })
                    .setPositiveButton("下载", new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApk(updateinfo);
                        }
                    }).create().show();
        }

    }

    /**
     * Keeps only the last path segment of apkName, so the file is written directly into the app
     * cache directory; empty, "." and ".." are refused because they name a directory, not a file.
     * Example: "dl/app-v2.apk" becomes <cache>/app-v2.apk, and a null apkName becomes the name
     * "null".
     */
    private void downloadApk(UpdateInfo updateinfo) {
        String apkName = new File(String.valueOf(updateinfo.apkName)).getName();
        if (apkName.isEmpty() || apkName.equals(".") || apkName.equals("..")) {
            return;
        }
        String pak_path = mActivity.getCacheDir().getPath() + "/" + apkName;
        // The library runs the download; these callbacks show and update the progress dialog, then
        // start the install-permission flow.
        com.maning.updatelibrary.InstallUtils.with(mActivity).setApkUrl(updateinfo.apkDownloadUrl)
                .setApkPath(pak_path)  //存储路径
                .setCallBack(new com.maning.updatelibrary.InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        //开始下载
                        ProgressDialogUtils.showProgress(mActivity, "正在下载..", true);
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        //更新进度
                        ProgressDialogUtils.updateProgress(current);
                        ProgressDialogUtils.setProgressMax(total);

                    }

                    @Override
                    public void onComplete(String path) {
                        // Installs at once if installing unknown apps is already allowed;
                        // otherwise it explains why and offers the system setting, whose result
                        // either installs the APK or falls back to the store listing.
                        com.maning.updatelibrary.InstallUtils.checkInstallPermission(mActivity, new com.maning.updatelibrary.InstallUtils.InstallPermissionCallBack() {

                            @Override
                            public void onGranted() {
                                // pak_path, the path given to setApkPath, is installed rather than
                                // the callback's path argument.
                                installApk(pak_path);
                            }

                            @Override
                            public void onDenied() {
                                //安装权限
                                new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                        .setTitle("温馨提示")
                                        .setMessage("必须授权才能安装APK，请设置允许安装")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                com.maning.updatelibrary.InstallUtils.openInstallPermissionSetting(mActivity, new com.maning.updatelibrary.InstallUtils.InstallPermissionCallBack() {

                                                    @Override
                                                    public void onGranted() {
                                                        //请求安装未知应用来源的权限成功，安装应用
                                                        installApk(pak_path);
                                                    }

                                                    @Override
                                                    public void onDenied() {
                                                        //请求安装未知应用来源的权限失败，禁止安装
                                                        Toast.makeText(mActivity, "直接去应用商店更新吧！", Toast.LENGTH_SHORT).show();
                                                        mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mActivity.getPackageName())));

                                                    }
                                                });
                                            }
                                        })
                                        .create().show();
                            }
                        });


                    }

                    @Override
                    public void onFail(Exception e) {
                        System.out.println(e);
                    }

                    @Override
                    public void cancle() {

                    }
                }).startDownload();
    }

    /**
     * Hands the APK at pak_path to the library installer; only a successful handoff produces a
     * toast.
     */
    final void installApk(String pak_path) {
        com.maning.updatelibrary.InstallUtils.installAPK(mActivity, pak_path, new com.maning.updatelibrary.InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mActivity, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Reads "um_hb" as six "|"-separated fields: enabled flag, action type, title, message,
     * payload and package. It acts only when there are exactly six fields and the first is "1".
     * With first true it shows the dialog overload; otherwise type "1" opens the payload as a URL,
     * and type "0" copies it and launches the package. Example: "1|0|T|M|abc|pkg" with first false
     * copies "abc" and then launches pkg.
     */
    private void showHongBao(boolean first, Activity activity) {
        String hbvalue = BootApplication.getInstance().getPreferences().getString("um_hb", "");
        // String.split drops trailing empty strings, so a value ending in "|", such as
        // "1|1|T|M|url|", yields five fields and is ignored.
        String[] hbs = hbvalue.split("\\|");
        if (hbs.length == 6) {
            String isdo = hbs[0];
            String v_type = hbs[1];
            String dialog_title = hbs[2];
            String dialog_message = hbs[3];
            String v_info = hbs[4];
            String v_pakname = hbs[5];
            if (isdo.equals("1")) {
                if (v_type.equals("1")) {
                    //跳转到网址
                    if (first) {
                        showHongBao(v_type, dialog_title, dialog_message, v_info, v_pakname, activity);
                    } else {
                        Intent it = new Intent();
                        it.setAction("android.intent.action.VIEW");
                        // 设置要跳转的URL
                        it.setData(Uri.parse(v_info));
                        // 启动浏览器
                        activity.startActivity(it);
                    }
                } else if (v_type.equals("0")) {
                    //复制到粘贴板
                    if (first) {
                        showHongBao(v_type, dialog_title, dialog_message, v_info, v_pakname, activity);
                    } else {
                        copy(v_info, activity);
                        Toast.makeText(activity, "请打开支付宝领取！", Toast.LENGTH_SHORT).show();
                        //打开支付宝
                        try {
                            Intent intent = activity.getApplicationContext()
                                    .getPackageManager().getLaunchIntentForPackage(v_pakname);
                            // getLaunchIntentForPackage gives null for a package that is not
                            // installed; the catch turns the failed launch into a toast.
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(activity, "您未安装支付宝无法领取!", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }


        }
    }

    /**
     * Uses the same six-field parse as showHongBao, but only copies the payload of an enabled type
     * "0" record, with no dialog, toast or launch.
     */
    private void copMessage(Activity activity) {
        String hbvalue = BootApplication.getInstance().getPreferences().getString("um_hb", "");
        String[] hbs = hbvalue.split("\\|");
        if (hbs.length == 6) {
            String isdo = hbs[0];
            String v_type = hbs[1];
            String dialog_title = hbs[2];
            String dialog_message = hbs[3];
            String v_info = hbs[4];
            String v_pakname = hbs[5];
            if (isdo.equals("1")) {
                if (v_type.equals("0")) {
                    //复制到粘贴板
                    copy(v_info, activity);
                }
            }
        }
    }

    public static void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }

    /**
     * Runs the startup steps driven by stored config: a possible dialog from "um_hb", gated by
     * isCanShowTC with a threshold of 2; then copMessage, with its errors swallowed; then the
     * "um_xf" record. copMessage runs whatever the gate decides, so a type "0" payload reaches the
     * clipboard even when no dialog is shown.
     */
    public void initConfig(Activity activity) {
        if (isCanShowTC(activity, 2)) {//打开弹窗配置
            showHongBao(true, activity);
        }

        try {
            copMessage(activity);
        } catch (Exception e) {

        }
        // um_xf must have exactly two fields, flag and url; the url goes to mXfUrl, and a flag of
        // "1" sets "xftag", which nothing here clears again.
        String xf = BootApplication.getInstance().getPreferences().getString("um_xf", "");
        String[] xfs = xf.split("\\|");
        if (xfs.length == 2) {
            String isdo = xfs[0];
            mXfUrl = xfs[1];
            //打开续费配置
            if (!BootApplication.getInstance().getPreferences().getBoolean("xftag", false)) {
                if (isdo.equals("1")) {
                    BootApplication.getInstance().getPreferences().putBoolean("xftag", true);
                }
            }


        }
    }

    /**
     * Url part of the last "um_xf" record parsed by initConfig; empty until then.
     */
    private String mXfUrl = "";

    /**
     * Dialog form of the action chosen by the other overload, whose arguments arrive shifted: isdo
     * carries the action type, pakname the payload (clip text or URL), and v_pakname the package
     * to launch. No dialog appears when v_pakname is empty, even for the URL action, which never
     * uses it.
     */
    private void showHongBao(final String isdo, final String dialog_title, final String dialog_message, final String pakname, final String v_pakname, final Activity activity) {
        if (!TextUtils.isEmpty(v_pakname)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(dialog_message);
            builder.setTitle(dialog_title);
            builder.setNegativeButton("下次再说", new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    return;
                }
            });
            builder.setPositiveButton("去领取", new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (isdo.equals("0")) {
                        copy(pakname, activity);
                        Toast.makeText(activity, "请打开支付宝领取！", Toast.LENGTH_SHORT).show();
                        //打开支付宝
                        try {
                            Intent intent = activity.getApplicationContext()
                                    .getPackageManager().getLaunchIntentForPackage(v_pakname);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(activity, "您未安装支付宝无法领取!", Toast.LENGTH_SHORT).show();
                        }

                    } else if (isdo.equals("1")) {
                        // 启动浏览器
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(pakname);
                        intent.setData(content_url);
                        activity.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }


    }

    /**
     * While the "um_tc" flag is on, counts calls in "canshowtc". Below times it increments the
     * count and returns false; at or above times it returns true on a winning draw and resets the
     * count to -10. A lost draw leaves the count as it is, so the next call draws again.
     */
    public boolean isCanShowTC(Context w, int times) {
        boolean um_tc = UmengTools.getBoolean(w, "tc");
        if (um_tc) {
            int tc = BootApplication.getInstance().getPreferences().getIntOrDefault("canshowtc", 0);
            System.out.println(tc+"-----");
            if (tc >= times) {
                // Math.random() * 10 truncates to 0 through 9, and values 0 to 4 win. Example with
                // times 2: counts 0 and 1 become 1 and 2 with false, the third call draws, and a
                // win sets -10, so twelve false calls come before the next draw.
                int r = (int) (Math.random() * 10);
                if (r < 5) {
                    BootApplication.getInstance().getPreferences().putInt("canshowtc", -10);
                    return true;
                }
            } else {
                BootApplication.getInstance().getPreferences().putInt("canshowtc", tc + 1);
            }
        }
        return false;
    }

    /**
     * Shows a rating prompt that uses "um_hpstr" as its message, with a built-in fallback text,
     * and "um_pkg" as the store target, defaulting to this app's package; nothing is shown when
     * that package resolves to empty.
     */
    public void showHPDialog(final Activity activity) {
        String dialog_message = BootApplication.getInstance().getPreferences().getString("um_hpstr", "给个五星好评，鼓励我们做的更好！");
        final String pakname = BootApplication.getInstance().getPreferences().getString("um_pkg", activity.getPackageName());
        if (!TextUtils.isEmpty(pakname)) {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(dialog_message);
            builder.setTitle("提示");
            builder.setNegativeButton("下次再说", new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    return;
                }
            });
            builder.setPositiveButton("现在就去", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The reward comes before the store launch: "haveHP" is set and jiemitimes
                    // grows by 10 (for example, 3 to 13) even if no store app opens, since the
                    // launch error is ignored.
                    BootApplication.getInstance().getPreferences().putBoolean("haveHP", true);
                    BootApplication.getInstance().getPreferences().putInt("jiemitimes",BootApplication.getInstance().getPreferences().getIntOrDefault("jiemitimes", 0) + 10);
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pakname)));
                    } catch (Exception e) {

                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }


    }

    /**
     * Gson mapping of the config reply; field names must equal the JSON keys. Because it is static
     * with a no-argument constructor, its initializers run, so missing keys keep the values set
     * here, such as 1 for csj through gdtinter, candown true and backtime 30.
     */
    public static class UpdateInfo implements Serializable {
        public String apkVersion;//版本号
        public int apkVerCode;//版本号
        public String apkName;//文件名
        public String apkDownloadUrl;//下载路径
        public boolean apkFlag = false;
        public int version;
        public String ljmc;
        public String hb;
        public String xf;
        public String data1;
        public String data2;
        public boolean tc;
        public boolean banner;
        public boolean hp;
        public String hpstr;
        public String pkg;//好评的包名
        public int pr;
        public int sp;
        public boolean qz = false;
        public String info;
        public int maxocr=0;
        public int maxnum = 0;
        public int csj = 1;
        public int gdt = 1;
        public int csjsp = 1;
        public int gdtsp = 1;
        public int csjbn = 1;
        public int gdtbn = 1;
        public int csjinter = 1;
        public int gdtinter = 1;
        public boolean fm = false;
        public boolean candown = true;
        public boolean clickarea = false;
        public int backtime = 30;
    }
}
