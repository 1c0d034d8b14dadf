/*
 * Daily sign-in screen that keeps a seven-day streak and a coin balance in the application's
 * preferences, and lets the user spend coins on cloud-decrypt attempts. Tapping the sign button
 * asks the server for a sign timestamp. A numeric reply other than "0" goes straight to
 * recordSignIn for VIP users; for other users it first loads a rewarded video, and only a verified
 * reward calls recordSignIn. recordSignIn advances "signtimes", adds currentReward to "signjinbi"
 * and stores the timestamp in "lastsigntm", then refreshes the counters and the button state.
 * checkSignState resets the streak when DateUtils.isSameWeek says the last sign and today differ,
 * and disables the button once today is signed.
 */
package com.talsavex.uncompress.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talsavex.library.base.BasePresenter;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.StepBean;
import com.talsavex.uncompress.util.AdSdkHelper;
import com.talsavex.uncompress.util.DateUtils;
import com.talsavex.uncompress.util.DeviceIdUtils;
import com.talsavex.uncompress.ui.widget.StepsView;
import com.google.android.material.appbar.AppBarLayout;
import com.litesuits.http.LiteHttp;
import com.talsavex.uncompress.util.UrlBuilder;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QianDaoActivity extends ThematicActivity {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * One StepBean per day of the week, filled by initStepView; the first argument is 1 for days
     * already signed, 0 for the next day to sign and -1 for later days.
     */
    List<StepBean> stepList = new ArrayList<>();
    @BindView(R.id.text_gold)
    TextView textGold;
    @BindView(R.id.stepView)
    StepsView stepView;
    @BindView(R.id.text_sign)
    TextView textSign;
    @BindView(R.id.text_cishu)
    TextView textCishu;

    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Coins granted by the next sign-in; initStepView overwrites it with the table entry at the
     * current streak position.
     */
    private int currentReward = 10;
    /**
     * Coins per streak day, indexed by the stored "signtimes" count; with 2 days signed, the next
     * sign-in pays rewardTable[2] = 20.
     */
    private int[] rewardTable = {10, 10, 20, 10, 10, 20, 30};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qian_dao;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The enter transition is held back; postponeEnterTransition only exists from API level
        // 21.
        if (Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
        }
        //设置toolbar
        setSupportActionBar(toolbar);
        if (isDarkTheme()) {
            appbar.getContext().setTheme(R.style.ToolbarTheme);
            toolbar.setPopupTheme(R.style.ToolbarPopupThemeDark);
        } else {
            appbar.getContext().setTheme(R.style.ToolbarThemeLight);
            toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setTitle(R.string.mine_four);

        // checkSignState must run before initStepView, so that a week change has already reset
        // "signtimes" to 0 before the steps and currentReward are built from it.
        checkSignState();
        initStepView();
        refreshCounters();

        // adNative is created here because loadRewardAd uses it to request the video.
        TTAdManager ttAdManager = AdSdkHelper.getAdManager();
        ttAdManager.requestPermissionIfNecessary(this);
        //创建TTAdNative对象
        adNative = ttAdManager.createAdNative(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * An empty "lastsigntm" means the user has never signed, so the button stays enabled.
     */
    private void checkSignState() {
        String signTm = BootApplication.getInstance().getPreferences().getString("lastsigntm", "");
        if (!TextUtils.isEmpty(signTm)) {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            // The stored value is in seconds and becomes milliseconds here; "1000" becomes
            // 1000000. recordSignIn only stores server replies that passed isDigitsOnly.
            Long lastSignTime = Long.parseLong(signTm) * 1000;
            Long nowTime = System.currentTimeMillis();

            // A last-sign time at or after the current time counts as already signed, and the week
            // check is skipped.
            if (lastSignTime < nowTime) {
                Date signDate = new Date(lastSignTime);
                Date nowDate = new Date();
                String signTmStr = sdfDate.format(signDate);
                String nowDateStr = sdfDate.format(nowDate);

                if (!DateUtils.isSameWeek(signTmStr, nowDateStr)) {
                    BootApplication.getInstance().getPreferences().putInt("signtimes", 0);
                }

                // Comparing the formatted day strings instead of the raw times makes any time on
                // the same calendar day count as signed today.
                if (signTmStr.equals(nowDateStr)) {
                    textSign.setEnabled(false);
                    textSign.setText("已签到");
                } else {
                    textSign.setEnabled(true);
                }
            } else {
                textSign.setEnabled(false);
                textSign.setText("已签到");
            }
        } else {
            textSign.setEnabled(true);
        }
    }

    /**
     * The animation starts from the count before the increment. checkSignState then checks the
     * button against the newly stored time.
     */
    private void recordSignIn(String signTm) {
        //记录签到动画
        int signTimes = BootApplication.getInstance().getPreferences().getInt("signtimes", 0);
        stepView.beginStepAnimation(signTimes);
        //保存签到时间
        BootApplication.getInstance().getPreferences().putString("lastsigntm", signTm);
        BootApplication.getInstance().getPreferences().putInt("signtimes", (signTimes + 1));
        // Adds the current day's reward to the balance; a balance of 15 with a reward of 20
        // becomes 35.
        BootApplication.getInstance().getPreferences().putInt("signjinbi", BootApplication.getInstance().getPreferences().getInt("signjinbi", 0) + currentReward);
        MToast.makeTextShort(this, "恭喜签到成功，您获得了" + currentReward + "金币！");
        refreshCounters();
        checkSignState();
    }

    /**
     * With signtimes 3, days 0 to 2 get status 1, day 3 gets status 0 and sets currentReward to
     * rewardTable[3] = 10, and days 4 to 6 get -1.
     */
    private void initStepView() {
        int stepNum = BootApplication.getInstance().getPreferences().getIntValue("signtimes");
        for (int i = 0; i < 7; i++) {
            if (i < stepNum) {
                StepBean stepBean0 = new StepBean(1, rewardTable[i]);
                stepList.add(stepBean0);
            } else if (i == stepNum) {
                StepBean stepBean0 = new StepBean(0, rewardTable[i]);
                stepList.add(stepBean0);
                currentReward = rewardTable[i];
            } else {
                StepBean stepBean0 = new StepBean(-1, rewardTable[i]);
                stepList.add(stepBean0);
            }
        }
        stepView.setStepNum(stepList);
    }

    /**
     * Scans from the last character down to the first. An empty string returns true, because the
     * loop body never runs. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isDigitsOnly(String str) {
        int len = str.length();
        while (--len >= 0) {
            if (!Character.isDigit(str.charAt(len))) {
                return false;
            }
        }
        return true;
    }

    /**
     * signTm is captured here and passed to recordSignIn only if the reward is verified. The
     * progress dialog is dismissed either on a load error, which records nothing, or when the ad
     * material arrives.
     */
    private void loadRewardAd(final String signTm) {
        MProgressDialog.showProgress(this, "正在加载...");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConstants.csjRewardVideoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(DeviceIdUtils.getDeviceId(this))
                .setMediaExtra("com.talsavex.uncompress")
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MProgressDialog.dismissProgress();
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                MProgressDialog.dismissProgress();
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

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward records the sign-in; closing, skipping or failing
                        // the video leaves the day unsigned.
                        if (rewardVerify) {
                            recordSignIn(signTm);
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
                // The ad is shown as soon as its material loads, without waiting for the local
                // cache callback.
                showRewardVideo();
            }
        });
    }

    /**
     * Both counters read 0 when their keys have never been written.
     */
    private void refreshCounters() {
        textCishu.setText("您还有" + BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0) + "次云解密机会，云解密不成功不消耗次数。");
        textGold.setText("" + BootApplication.getInstance().getPreferences().getInt("signjinbi", 0));
    }

    /**
     * The field is cleared after showing, so the same ad object cannot be shown a second time.
     */
    private void showRewardVideo() {
        if (rewardVideoAd != null) {
            //在获取到广告后展示
            rewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        }
    }

    /**
     * Prevents overlapping sign requests from repeated taps. Every listener path clears it, and it
     * is cleared as soon as the server answers, before any rewarded video has finished.
     */
    private boolean signing;

    /**
     * Sends the stored last-sign time to the server. The reply is taken as the new sign timestamp,
     * or as "0" when the user has already signed.
     */
    private void requestSignIn() {
        signing = true;
        LiteHttp liteHttp = LiteHttp.build(this).create();
        String signTm = BootApplication.getInstance().getPreferences().getString("lastsigntm", "");
        com.litesuits.http.request.AbstractRequest<String> stringHttpRequest = new com.litesuits.http.request.StringRequest(UrlBuilder.signUrl(signTm));
        stringHttpRequest.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onFailure(com.litesuits.http.exception.HttpException e, com.litesuits.http.response.Response<String> response) {
                signing = false;
                super.onFailure(e, response);
                MToast.makeTextShort(QianDaoActivity.this, "签到失败,请检查网络是否正常！");
            }

            @Override
            public void onSuccess(String data, com.litesuits.http.response.Response<String> response) {
                super.onSuccess(data, response);
                // A reply such as "1000" continues to the reward step. "0" or any reply with a
                // non-digit character is reported as already signed.
                if (!data.equals("0") && isDigitsOnly(data)) {
                    // VIP users are credited directly, without watching a video.
                    if (!BootApplication.getInstance().getPreferences().getBoolean("vip")) {
                        loadRewardAd(data);
                    } else {
                        recordSignIn(data);
                    }
                    signing = false;
                } else {
                    signing = false;
                    MToast.makeTextShort(QianDaoActivity.this, "您已经签过到了！");
                }
            }
        });
        liteHttp.executeAsync(stringHttpRequest);
    }

    @OnClick({R.id.text_exchange, R.id.text_exchange_two, R.id.text_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_exchange:
                // 10 coins buy 5 decrypt attempts. If the balance is below the price, the tap does
                // nothing and shows no message.
                if (BootApplication.getInstance().getPreferences().getInt("signjinbi", 0) >= 10) {
                    BootApplication.getInstance().getPreferences().putInt("signjinbi", BootApplication.getInstance().getPreferences().getInt("signjinbi", 0) - 10);
                    int jiemitimes = BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0);
                    BootApplication.getInstance().getPreferences().putInt("jiemitimes", jiemitimes + 5);
                    MToast.makeTextShort(this, "恭喜您,购买5次成功！");
                    refreshCounters();
                    checkSignState();
                }
                break;
            case R.id.text_exchange_two:
                // 18 coins buy 10 attempts, so this is the cheaper rate per attempt; a short
                // balance is ignored silently, as above.
                if (BootApplication.getInstance().getPreferences().getInt("signjinbi", 0) >= 18) {
                    BootApplication.getInstance().getPreferences().putInt("signjinbi", BootApplication.getInstance().getPreferences().getInt("signjinbi", 0) - 18);
                    int jiemitimes = BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0);
                    BootApplication.getInstance().getPreferences().putInt("jiemitimes", jiemitimes + 10);
                    MToast.makeTextShort(this, "恭喜您,购买10次成功！");
                    refreshCounters();
                    checkSignState();
                }
                break;
            case R.id.text_sign:
                if (!signing) {
                    requestSignIn();
                }
                break;
            default:
                break;
        }
    }
}
