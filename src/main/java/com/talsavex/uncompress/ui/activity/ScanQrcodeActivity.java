/*
 * Shows a camera scanner for QR codes and barcodes, and returns the decoded text to the caller as
 * an activity result. start() launches it for a result. initView themes the app bar for dark or
 * light mode, configures the grid laser style and tip text, and registers this activity as the
 * completion listener. onScannerCompletion puts the text under "key_scanresult", sets RESULT_OK
 * and finishes. onPause and onResume forward to the scanner view so it follows the activity
 * lifecycle.
 */
package com.talsavex.uncompress.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsavex.library.base.ActivityConfig;
import com.talsavex.uncompress.R;
import com.google.android.material.appbar.AppBarLayout;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public class ScanQrcodeActivity extends ThematicActivity implements OnScannerCompletionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.scan_view_scanner)
    ScannerView scanViewScanner;
    /**
     * start() passes this to startActivityForResult, so the scan result comes back to the caller
     * under this code.
     */
    public static int requestCode=101;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanqrcode_layout;
    }

    @Override
    protected ActivityConfig createPresenter() {
        return null;
    }

    public static void start(Activity mContext){
        Intent intent=new Intent(mContext,ScanQrcodeActivity.class);
        mContext.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // postponeEnterTransition exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
        setSupportActionBar(toolbar);
        // Dark and light modes get different app-bar and popup overlay styles.
        if(isDarkTheme()){
            appbar.getContext().setTheme(com.talsavex.uncompress.R.style.AppTheme_AppBarOverlay);
            toolbar.setPopupTheme(com.talsavex.uncompress.R.style.AppTheme_PopupOverlay);
        }else{
            appbar.getContext().setTheme(com.talsavex.uncompress.R.style.AppTheme_NO_DARK);
            toolbar.setPopupTheme(com.talsavex.uncompress.R.style.AppTheme_PopupOverlayNoDark);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();

                }

            });
        toolbar.setTitle(R.string.scanqrcodetitle);

        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        //自定义扫描框样式
        builder.setLaserStyle(ScannerOptions.LaserStyle.RES_GRID, R.drawable.grid_scan_line);
        //自定义扫描提示文字
        builder.setTipText("将条码或者二维码放入框内，即可自动扫描");
        //生成
        ScannerOptions options = builder.build();
        scanViewScanner.setScannerOptions(options);
        scanViewScanner.setOnScannerCompletionListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through ScanQrcodeActivity_ViewBinding.
        ButterKnife.bind(this);

    }
    //完成扫描后回调此方法
    @Override
    public void onScannerCompletion(Result result, ParsedResult resultInfo, Bitmap bitmap)
    {
        // The caller reads the decoded payload from the "key_scanresult" extra of the result
        // intent.
        final String scanResult = result.getText();
        Intent data=new Intent();
        data.putExtra("key_scanresult",scanResult);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scanner view is paused along with the activity and resumed with it in onResume.
        scanViewScanner.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanViewScanner.onResume();
    }
}
