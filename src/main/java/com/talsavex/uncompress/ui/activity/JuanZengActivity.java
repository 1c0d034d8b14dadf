/*
 * Shows the goods list fetched from the server and, for non-VIP users with the "banner" preference
 * set, up to two free rows: a reward-video row (tid 100) capped at dailyFreeLimit claims a day
 * and, when the "fm" preference is set, a radio-app row (tid 99) capped at one claim a day. The
 * daily counters live in the app preferences next to a stored date, and they are reset to zero
 * whenever that date is not today. A verified video reward, or a completed radio claim, posts
 * refreshCsEvent; that event re-reads the remaining count from the server and then posts
 * onRefreshCsEvent, which redraws the header. A paid row asks the server for a bill and hands it
 * to the payment request. The radio claim takes two steps: requestFmRadioReward sets needsRefresh,
 * and the next onResume finishes the claim.
 */
package com.talsavex.uncompress.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talsavex.library.base.BaseView;
import com.talsavex.library.ui.OnItemClickListener;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.adapter.GoodsAdapter;
import com.talsavex.uncompress.bean.GoodsInfo;
import com.talsavex.uncompress.bean.QueryMap;
import com.talsavex.uncompress.bean.Result;
import com.talsavex.uncompress.bean.WxPayBill;
import com.talsavex.uncompress.bean.WxUserInfo;
import com.talsavex.uncompress.util.DateUtils;
import com.talsavex.uncompress.util.DeviceIdUtils;
import com.talsavex.uncompress.util.FormatUtil;
import com.talsavex.uncompress.util.UrlBuilder;
import com.talsavex.uncompress.utils.update.UpdateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen where non-VIP users earn free cloud-decrypt counts and where any logged-in user can buy
 * goods; its views are filled in by the companion binding class.
 */
public class JuanZengActivity extends ThematicActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_vipendtime)
    TextView textVipendtime;

    /**
     * Holds the rows. When the free rows are added, the video row sits at index 0 and the radio
     * row at index 1, and refreshVideoGoods and refreshChapterGoods depend on those positions.
     */
    GoodsAdapter goodsAdapter;

    /**
     * Daily limit of free cloud-decrypt claims from reward videos.
     */
    int dailyFreeLimit = 3;

    /**
     * Set after the FM radio reward was requested, so the reward is claimed when the user returns.
     */
    boolean needsRefresh = false;

    /**
     * Created in initData only when isVip is false. loadRewardVideo needs it, and the video row is
     * only listed when isVip is false.
     */
    private TTAdNative adNative;
    /**
     * Set when an ad loads and cleared as soon as it is shown, so each loaded ad is shown at most
     * once.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * Runs after a successful payment: it re-checks VIP status through UpdateUtil so the new
     * status takes effect, then thanks the user.
     */
    private void showAdRemovedThanks() {
        UpdateUtil.getInstance(this).checkVip();
        com.maning.mndialoglibrary.MToast.makeTextShort(this,"感谢您的支持，您的广告已经去除");
    }

    /**
     * Builds the free video row. Its marker tid 100 is what the click listener checks, and its
     * title shows today's count against dailyFreeLimit.
     */
    private GoodsInfo createVideoGoods() {
        final GoodsInfo videoGoods = new GoodsInfo();
        videoGoods.setTid(100);
        setVideoGoodsTitle(videoGoods);
        videoGoods.setSubtitle("赠送1次");
        return videoGoods;
    }

    /**
     * Builds the free radio row. Its marker tid 99 is what the click listener checks, and its
     * title shows today's count against a fixed limit of one.
     */
    private GoodsInfo createChapterGoods() {
        final GoodsInfo chapterGoods = new GoodsInfo();
        chapterGoods.setTid(99);
        setChapterGoodsTitle(chapterGoods);
        chapterGoods.setSubtitle("赠送1次");
        return chapterGoods;
    }

    /**
     * Called from initData. It resets stale daily counters, fetches the goods list, wires up row
     * clicks and subscribes to the count and VIP events.
     */
    private void setupContent() {



        // With the "fm" preference the video limit becomes 2, so together with the radio row's
        // limit of 1 the free total stays at 3 a day.
        final boolean isTemporary = BootApplication.getInstance()
                .getPreferences()
                .getBoolean("fm", false);

        if (isTemporary) {
            dailyFreeLimit = 2;
        }




        // Resets both daily counters when no date is stored or the stored date differs from
        // today's formatted date. For example, a date stored yesterday with 3 uses brings the
        // counters back to 0 today. The same check runs again before each increment, so a day that
        // changes while the screen is open still starts from zero.
        if (TextUtils.isEmpty(BootApplication.getInstance().getPreferences().getString(AppConstants.clickAdDateKey, ""))
                || !BootApplication.getInstance().getPreferences().getString(AppConstants.clickAdDateKey, "").equals(FormatUtil.formatDate(System.currentTimeMillis()))) {
            BootApplication.getInstance().getPreferences().putString(AppConstants.clickAdDateKey, FormatUtil.formatDate(System.currentTimeMillis()));
            BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimesKey, 0);
            BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimes2Key, 0);

        }

        goodsAdapter = new GoodsAdapter(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(goodsAdapter);

        // Fetches the goods list asynchronously. The progress dialog opens on start and is closed
        // on both failure and success.
        com.litesuits.http.LiteHttp liteHttp = com.litesuits.http.LiteHttp.build(this).create();
        com.litesuits.http.request.AbstractRequest<String> request = new com.litesuits.http.request.StringRequest(UrlBuilder.vipListUrl(QueryMap.getTmKey("",this)));
        request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onFailure(com.litesuits.http.exception.HttpException e, com.litesuits.http.response.Response<String> response) {
                super.onFailure(e, response);
                com.maning.mndialoglibrary.MProgressDialog.dismissProgress();
            }

            @Override
            public void onStart(com.litesuits.http.request.AbstractRequest<String> request) {
                super.onStart(request);
                com.maning.mndialoglibrary.MProgressDialog.showProgress(JuanZengActivity.this);

            }

            @Override
            public void onSuccess(String res, com.litesuits.http.response.Response<String> response) {
                super.onSuccess(res, response);
                com.maning.mndialoglibrary.MProgressDialog.dismissProgress();


                try {
                    Gson gson = new Gson();

                    // The TypeToken keeps the generic element type, so Gson builds GoodsInfo
                    // objects instead of plain maps.
                    Type type = new TypeToken<ArrayList<GoodsInfo>>() {
                    }.getType();
                    ArrayList<GoodsInfo> goodsInfoList = gson.fromJson(res, type);
                    // Free rows are offered only to non-VIP users with "banner" set. The video row
                    // is inserted first and, with "fm", the radio row second; this fixes the
                    // indexes the refresh methods read. Any parse error is swallowed, and the list
                    // then stays empty.
                    if(!BootApplication.getInstance().isVip() && BootApplication.getInstance().getPreferences().getBoolean("banner", false)) {

                        goodsInfoList.add(0, createVideoGoods());

                        final boolean isTemporary = BootApplication.getInstance()
                                .getPreferences()
                                .getBoolean("fm", false);

                        if (isTemporary) {
                            dailyFreeLimit = 2;
                            goodsInfoList.add(1, createChapterGoods());
                        }
                    }
                    goodsAdapter.addAll(goodsInfoList);
                    goodsAdapter.notifyDataSetChanged();

                } catch (Exception ignored) {

                }

            }
        });
        liteHttp.executeAsync(request);



        // Rows are told apart by tid. A tid of 100 plays a video unless today's video count has
        // reached dailyFreeLimit. A tid of 99 opens the radio flow unless it has already been
        // claimed today; the limit is 1, hence the "> 0" test. Any other tid starts a purchase.
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (goodsAdapter.getItem(position).getTid()==100) {
                    if (BootApplication.getInstance().getPreferences()
                            .getInt(AppConstants.clickAdTimesKey, 0) >= dailyFreeLimit) {
                        com.mengpeng.mphelper.ToastUtil.e("今天免费获取云解密的次数已经用完了！");
                    } else {
                        loadRewardVideo();
                    }

                } else if (goodsAdapter.getItem(position).getTid()==99) {
                    if (BootApplication.getInstance().getPreferences()
                            .getInt(AppConstants.clickAdTimes2Key, 0) > 0) {
                        com.mengpeng.mphelper.ToastUtil.e("今天免费获取云解密的次数已经用完了！");
                    } else {
                        promptInstallFmRadio();
                    }

                } else {
                    purchaseGoods(goodsAdapter.getItem(position).getTid());
                }

            }
        });



        // Shows the remaining count only to non-VIP users, so VIP users keep the expiry text
        // written by updateVipStatusText.
        helper.subscribe(AppConstants.onRefreshCsEvent, new rx.functions.Action1<String>(){
            @Override
            public void call(String o) {
                if (!BootApplication.getInstance().isVip()) {
                    textVipendtime.setText("剩余云解密次数：" + BootApplication.getInstance().getCs());
                }

            }
        });

        // A claim posts refreshCsEvent: the count is read again from the server, and
        // onRefreshCsEvent then shows it.
        helper.subscribe(AppConstants.refreshCsEvent, new rx.functions.Action1<String>() {
            @Override
            public void call(String o) {
                requestUserCs();
            }
        });

        // A VIP info update redraws the header with either the expiry or the remaining count.
        helper.subscribe(AppConstants.onVipInfoEvent, new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                updateVipStatusText();
            }
        });

    }

    /**
     * Fetches the remaining decrypt count. Only a body made of digits after trimming is stored:
     * for example, " 5 " sets 5, while an empty or non-numeric body keeps the old value.
     * onRefreshCsEvent is posted after every successful response so the header redraws.
     */
    private void requestUserCs() {
        com.litesuits.http.request.AbstractRequest<String> request = new com.litesuits.http.request.StringRequest(
                UrlBuilder.userCsUrl(WxUserInfo.get(), QueryMap.getTmKey("", this)));
        request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onSuccess(String res, com.litesuits.http.response.Response<String> response) {
                if (res != null && res.trim().matches("\\d+")) {
                    BootApplication.getInstance().setCs(Integer.parseInt(res.trim()));
                }
                helper.post(AppConstants.onRefreshCsEvent, "");
            }
        });
        com.litesuits.http.LiteHttp.build(this).create().executeAsync(request);
    }

    /**
     * Requests one vertical reward video, passing the device id as the user id and the unionid as
     * media extra. When the ad loads, it attaches the listeners and shows the ad straight away; on
     * an error it only closes the progress dialog.
     */
    private void loadRewardVideo() {
        com.maning.mndialoglibrary.MProgressDialog.showProgress(this,"正在加载...");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConstants.csjFullScreenId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID(DeviceIdUtils.getDeviceId(this))
                .setMediaExtra(WxUserInfo.get().getUnionid())//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                com.maning.mndialoglibrary.MProgressDialog.dismissProgress();
                Log.d("zbx","aderror"+message);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                com.maning.mndialoglibrary.MProgressDialog.dismissProgress();
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        Log.d("zbx", "aderror");
                    }

                    // Only a verified reward counts. It refreshes the server count, resets the
                    // counters if the day has changed, adds one to today's video count, and posts
                    // the redraw of the video row to the UI thread.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        if (rewardVerify) {
                            helper.post(AppConstants.refreshCsEvent,"");
                            com.mengpeng.mphelper.ToastUtil.i("恭喜您成功获得1次云解密机会！");

                            if(TextUtils.isEmpty(BootApplication.getInstance().getPreferences().getString(AppConstants.clickAdDateKey, ""))
                                    ||!BootApplication.getInstance().getPreferences().getString(AppConstants.clickAdDateKey, "").equals(FormatUtil.formatDate(System.currentTimeMillis()))) {
                                BootApplication.getInstance().getPreferences().putString(AppConstants.clickAdDateKey, FormatUtil.formatDate(System.currentTimeMillis()));
                                BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimesKey, 0);
                                BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimes2Key, 0);

                            }
                            // Read-modify-write of the stored count. For example, 1 becomes 2,
                            // which shows as 2/3 in the video title.
                            BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimesKey,
                                    BootApplication.getInstance().getPreferences().getInt(AppConstants.clickAdTimesKey, 0)+1);
                            JuanZengActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshVideoGoods();
                                }
                            });
                        }

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // Shown right after loading; showRewardVideo then clears the field so the same ad
                // is never shown twice.
                showRewardVideo();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }


        });
    }

    /**
     * Rebuilds the title at index 0 from the stored count and redraws only that row, so the video
     * row must be first in the list.
     */
    private void refreshVideoGoods() {
        GoodsInfo videoGoods = (GoodsInfo) goodsAdapter.getData().get(0);
        setVideoGoodsTitle(videoGoods);
        goodsAdapter.notifyItemChanged(0);
    }

    /**
     * Rebuilds the title at index 1 from the stored radio count and redraws only that row, so the
     * radio row must be second in the list.
     */
    private void refreshChapterGoods() {
        GoodsInfo chapterGoods = (GoodsInfo) goodsAdapter.getData().get(1);
        setChapterGoodsTitle(chapterGoods);
        goodsAdapter.notifyItemChanged(1);
    }

    /**
     * Second step of the radio claim, run from onResume once requestFmRadioReward has succeeded.
     * On code 200 it posts refreshCsEvent, bumps today's radio count (resetting both counters
     * first if the date has changed) and redraws row 1. Any other code shows the server message,
     * and a parse error sets the cached count to 0.
     */
    private void claimChapterReward() {

        final com.litesuits.http.LiteHttp liteHttp = com.litesuits.http.LiteHttp.build(this).create();
        com.litesuits.http.request.AbstractRequest<String> request = new com.litesuits.http.request.StringRequest(UrlBuilder.requestCseUrl(
                WxUserInfo.get(), QueryMap.getTmKey("", this)));
        request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onFailure(com.litesuits.http.exception.HttpException e, com.litesuits.http.response.Response<String> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onSuccess(String res, com.litesuits.http.response.Response<String> response) {
                super.onSuccess(res, response);
                try {
                    if (!TextUtils.isEmpty(res)) {
                        Result result = new Gson().fromJson(res, new TypeToken<Result<String>>() {
                        }.getType());
                        if (result.getCode() == 200) {
                            com.mengpeng.mphelper.ToastUtil.i("恭喜您成功获得1次云解密机会！");
                            helper.post(AppConstants.refreshCsEvent,"");
                            if(TextUtils.isEmpty(BootApplication.getInstance().getPreferences().getString(AppConstants.clickAdDateKey, ""))
                                    ||!BootApplication.getInstance().getPreferences().getString(AppConstants.clickAdDateKey, "").equals(FormatUtil.formatDate(System.currentTimeMillis()))) {
                                BootApplication.getInstance().getPreferences().putString(AppConstants.clickAdDateKey, FormatUtil.formatDate(System.currentTimeMillis()));
                                BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimesKey, 0);
                                BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimes2Key, 0);

                            }
                            BootApplication.getInstance().getPreferences().putInt(AppConstants.clickAdTimes2Key,
                                    BootApplication.getInstance().getPreferences().getInt(AppConstants.clickAdTimes2Key, 0)+1);
                            refreshChapterGoods();
                        } else {
                            com.mengpeng.mphelper.ToastUtil.e(result.getMessage());
                        }
                    }
                } catch (Exception ignored) {
                    BootApplication.getInstance().setCs(0);
                }
            }
        });
        liteHttp.executeAsync(request);
    }

    /**
     * The title is HTML with the used count in red. It reads count/limit, for example 1/3 after
     * one video when the limit is 3. The limit is read at call time, so it follows the current
     * dailyFreeLimit.
     */
    private void setVideoGoodsTitle(GoodsInfo videoGoods) {
        videoGoods.setTitle(
                "免费获取云解密次数（今日：<font color='#FF0000'>"
                        + BootApplication.getInstance().getPreferences().getInt(AppConstants.clickAdTimesKey, 0)
                        + "</font>/" + dailyFreeLimit + "）"
        );
    }

    /**
     * Same HTML layout as the video title, with today's radio count against a fixed limit of 1;
     * for example, 0/1 before any claim.
     */
    private void setChapterGoodsTitle(GoodsInfo chapterGoods) {
        chapterGoods.setTitle(
                "听30秒小说免费领次数（今日：<font color='#FF0000'>"
                        + BootApplication.getInstance().getPreferences().getInt(AppConstants.clickAdTimes2Key, 0)
                        + "</font>/1）"
        );
    }

    /**
     * For VIP users it shows the expiry from the "vipendtime" preference, or a permanent-VIP line
     * when the expiry, in seconds, is beyond the threshold below. For everyone else it shows the
     * remaining count.
     */
    private void updateVipStatusText() {
        if (BootApplication.getInstance().getPreferences().getBoolean("vip", false)) {
            String priceToShow = "您当前VIP到期时间为:<font color='#FF0000'>" + BootApplication.getInstance().getPreferences().getString("vipendtime") + "</font>";
            long vipEndTimestamp = DateUtils.parseDateTime(
                    BootApplication.getInstance().getPreferences().getString("vipendtime")
            ).getTime() / 1000;
            // 约为 2099 年 5 月的时间戳，作为永久性VIP的近似值
            if (vipEndTimestamp > 4082369031L) {
                priceToShow = "<font color='#FF0000'>您当前为永久VIP</font>";
            }
            Spanned result;
            // The flags overload of Html.fromHtml exists from API 24 (N); older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                result=Html.fromHtml(priceToShow, Html.FROM_HTML_MODE_LEGACY);
            } else {
                result=Html.fromHtml(priceToShow);
            }
            textVipendtime.setText(result);
        } else {
            textVipendtime.setText("剩余云解密次数：" + BootApplication.getInstance().getCs());
        }
    }

    /**
     * Does nothing when no ad has been loaded or the ad was already shown.
     */
    private void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        }
    }

    /**
     * If the radio app is installed, it is launched and the reward request is sent at once.
     * Otherwise a dialog offers a download.
     */
    private void promptInstallFmRadio() {
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.talsavex.fmradio")) {
            com.blankj.utilcode.util.AppUtils.launchApp("com.talsavex.fmradio");
            requestFmRadioReward();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("检测到您未安装【FM手机调频收音机】APP，需要先安装了APP才能免费获取云解密次数。")
                    .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final String channel = BootApplication.getInstance().getChannel();
                            try {
                                // Four store channels open the app market page. Every other
                                // channel, and any exception while starting the market intent,
                                // opens the download page through ACTION_VIEW instead.
                                if (channel.equals("huawei") || channel.equals("vivo") || channel.equals("oppo") || channel.equals("xiaomi")) {
                                    final Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("market://details?id=com.talsavex.fmradio"));
                                    startActivity(i);
                                } else {
                                    final Uri uri = Uri.parse("http://app.download-site.example/compress/fmapp.php");
                                    final Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                }
                            }catch (Exception e){
                                final Uri uri = Uri.parse("http://app.download-site.example/compress/fmapp.php");
                                final Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * First step of the radio claim. On code 200 it sets needsRefresh so that the next onResume
     * calls claimChapterReward. The server message is shown whatever the code, and a parse error
     * sets the cached count to 0.
     */
    private void requestFmRadioReward() {
        final com.litesuits.http.LiteHttp liteHttp = com.litesuits.http.LiteHttp.build(this).create();
        com.litesuits.http.request.AbstractRequest<String> request = new com.litesuits.http.request.StringRequest(UrlBuilder.requestCssUrl(WxUserInfo.get(), QueryMap.getTmKey("", this)));
        request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onFailure(com.litesuits.http.exception.HttpException e, com.litesuits.http.response.Response<String> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onSuccess(String res, com.litesuits.http.response.Response<String> response) {
                super.onSuccess(res, response);
                try {
                    if (!TextUtils.isEmpty(res)) {
                        final Result<String> result = new Gson().fromJson(res, new TypeToken<Result<String>>() {
                        }.getType());
                        if (result.getCode() == 200) {
                            needsRefresh = true;
                            com.mengpeng.mphelper.ToastUtil.i(result.getMessage());
                        } else {
                            com.mengpeng.mphelper.ToastUtil.e(result.getMessage());
                        }
                    }
                } catch (Exception ignored) {
                    BootApplication.getInstance().setCs(0);
                }
            }
        });
        liteHttp.executeAsync(request);
    }

    /**
     * Starts this screen from the given Context.
     */
    public static void startActivity(Context activity) {
        activity.startActivity(new Intent(activity, JuanZengActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_buy;
    }

    @Override
    protected BaseView getView() {
        return null;
    }

    /**
     * Sets up the toolbar with back navigation. For non-VIP users it also initialises ads and
     * creates the reward-video loader; it then builds the list and header. The loader must exist
     * before any video row is clicked.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            postponeEnterTransition();
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (!BootApplication.getInstance().isVip()) {
            BootApplication.getInstance().initAds();
            adNative = TTAdSdk.getAdManager().createAdNative(BootApplication.getInstance());
        }
        setupContent();
        updateVipStatusText();
    }


    /**
     * Requires a non-empty openid. It sends the tid together with the common query map to get a
     * payment bill and passes that bill to startWxPay. Without an openid it only shows a login
     * toast.
     */
    public void purchaseGoods(int tid) {
        HashMap<String, String> map = QueryMap.getTmKey("", this);
        map.put("tid", "" + tid);
        final com.litesuits.http.LiteHttp liteHttp = com.litesuits.http.LiteHttp.build(this).create();
        if (!TextUtils.isEmpty(WxUserInfo.get().getOpenid())) {
            com.litesuits.http.request.AbstractRequest<String> request = new com.litesuits.http.request.StringRequest(UrlBuilder.wxPayBillUrl(1, map));
            request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
                @Override
                public void onFailure(com.litesuits.http.exception.HttpException e, com.litesuits.http.response.Response<String> response) {
                    super.onFailure(e, response);
                }

                @Override
                public void onSuccess(String res, com.litesuits.http.response.Response<String> response) {
                    super.onSuccess(res, response);
                    WxPayBill bill = new Gson().fromJson(res, WxPayBill.class);
                    startWxPay(bill);
                }
            });
            liteHttp.executeAsync(request);
        } else {
            com.mengpeng.mphelper.ToastUtil.e("请登录帐号后再购买！");
        }
    }

    /**
     * Builds the payment JSON by plain string concatenation of the bill fields, so those values
     * must contain no quotes or backslashes. Success re-checks VIP status and thanks the user; a
     * false result or an error asks the user to check that the payment app is installed.
     */
    void startWxPay(WxPayBill wxPayResultBean) {

        String json = "{\"nonceStr\": \"" + wxPayResultBean.getNoncestr() + "\"," +
                "\"partnerId\": \"" + wxPayResultBean.getPartnerid() + "\", " +
                "\"packageValue\": \"" + wxPayResultBean.getPackagevalue() + "\", " +
                "\"prepayId\": \"" + wxPayResultBean.getPrepayid() + "\"," +
                "\"sign\": \"" + wxPayResultBean.getSign() + "\"," +
                "\"timeStamp\": \"" + wxPayResultBean.getTimestamp() + "\"}";

        new com.cuieney.sdk.rxpay.RxPay(this).requestWXpay(json).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean isSuccess) {
                if (isSuccess) {
                    showAdRemovedThanks();
                } else {
                    com.mengpeng.mphelper.ToastUtil.e("请检查微信是否正确安装！");
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                com.mengpeng.mphelper.ToastUtil.e("请检查微信是否正确安装！");
            }
        });

    }

    /**
     * Binds the annotated views once the base onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The buy item opens the VIP list only when a unionid is present. The buy_info item opens a
     * web page built from the openid, the unionid and the common map. Both fall through to the
     * super call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.buy) {
            if (TextUtils.isEmpty(WxUserInfo.get().getUnionid())) {
                com.mengpeng.mphelper.ToastUtil.e("请先登录！");
            } else {
                VipBuyListActivity.startActivity(this);
            }
        } else if (id == R.id.buy_info){
            final HashMap<String, String> map = QueryMap.getTmKey("", this);
            final WxUserInfo wxUserInfo = WxUserInfo.get();
            WebActivity.start(this, UrlBuilder.recoverUrl(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), map));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_juanzeng, menu);
        return true;
    }

    /**
     * Clears needsRefresh before claiming, so one radio request leads to exactly one claim. When
     * no claim is pending it re-checks VIP status instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            claimChapterReward();
        } else {
            UpdateUtil.getInstance(this).checkVip();
        }
    }
}
