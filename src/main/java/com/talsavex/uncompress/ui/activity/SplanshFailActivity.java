/*
 * Shows one full-screen express ad over whatever screen started it, with a five-second countdown
 * on the skip label. It closes itself when the countdown ends, when the ad fails to load or
 * render, or when skip is tapped after three seconds. initData records the start time, creates the
 * ad loader and calls loadSplashAd. The load callback starts the countdown and hands the first ad
 * to bindAdListeners, whose render callback puts the ad view into layoutContent. The ad is kept in
 * a field so onDestroy can release it.
 */
package com.talsavex.uncompress.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talsavex.library.base.ActivityConfig;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.ifmvo.togetherad.core.utils.ScreenUtil;

import java.util.List;

public class SplanshFailActivity extends ThematicActivity {
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.splansh_text_name)
    TextView splanshTextName;
    @BindView(R.id.splansh_text_ver)
    TextView splanshTextVer;
    @BindView(R.id.skip_view)
    TextView skipView;
    /**
     * The single loaded ad. It stays null until a load returns at least one ad, which is why
     * onDestroy checks it.
     */
    private TTNativeExpressAd ad;
    TTAdNative adNative;
    /**
     * Time initData ran, in epoch milliseconds. The skip handler measures elapsed time against it.
     */
    long startTime = 0;

    @Override
    protected ActivityConfig getView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splansh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData(Bundle bundle) {
        startTime = System.currentTimeMillis();
        skipView.setVisibility(View.VISIBLE);
        splanshTextVer.setText("V" + BootApplication.getInstance().getVersionName());
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        loadSplashAd();
    }
    /**
     * Created in loadSplashAd but started only once an ad load succeeds. Its onFinish ends the
     * activity.
     */
    CountDownTimer countDownTimer;
    /**
     * Requests a single ad sized to the full display width and the display height minus
     * ConvertUtils.dp2px(100), leaving room below the ad.
     */
    private void loadSplashAd(){
        // Both accepted sizes are in pixels. On a 1080x2340 display where 100dp is 300px, the
        // request is 1080x2040.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConstants.csjInterstitialId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtil.INSTANCE.getDisplayMetricsWidth(this), ScreenUtil.INSTANCE.getDisplayMetricsHeight(this)- ConvertUtils.dp2px(100))
                .setExpressViewAcceptedSize(ScreenUtil.INSTANCE.getDisplayMetricsWidth(this), ScreenUtil.INSTANCE.getDisplayMetricsHeight(this)- ConvertUtils.dp2px(100))
                .build();


        // Five seconds in total, ticking each second. onTick rounds the remaining milliseconds to
        // whole seconds, so 4980 ms shows 5 and 3400 ms shows 3.
        countDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (skipView != null) {
                    skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
                }
            }

            public void onFinish() {
                finish();
            }
        };
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error clears the content area and closes the screen, so the countdown is
                // never started.
                layoutContent.removeAllViews();
                finish();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The timer starts on any successful load, even an empty one.
                countDownTimer.start();
                if (list.size()>0){
                    // Only the first ad is used, which matches setAdCount(1).
                    ad = list.get(0);

                    // Listeners are attached before render so that the render result reaches
                    // onRenderSuccess or onRenderFail.
                    bindAdListeners(ad);
                    ad.render();
                }else{
                    finish();
                }
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    long now=System.currentTimeMillis();
                    // Taps within three seconds of initData are ignored. A tap at 2500 ms does
                    // nothing, while one at 3100 ms closes the screen.
                    if(now-startTime>3000){
                        finish();
                    }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Adds the render callbacks that show the ad or close the screen. For download-type ads only,
     * it also adds a download listener.
     */
    private void bindAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                finish();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // The rendered ad view replaces whatever the layout held.
                layoutContent.removeAllViews();
                layoutContent.addView(view);
            }
        });
        // Ads of any other interaction type return here, so only download ads get a download
        // listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Every download callback is empty, so download progress is not shown on this screen.
        ad.setDownloadListener(new TTAppDownloadListener() {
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }



}
