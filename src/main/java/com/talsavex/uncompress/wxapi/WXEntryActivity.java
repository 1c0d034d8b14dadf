/*
 * Entry activity that the WeChat SDK launches to return a result: onCreate hands the launching
 * intent to the SDK, which calls back onResp. A successful response is posted on the RxManager
 * under the login key as a SendAuth.Resp, while a non-zero error code just closes the screen.
 */
package com.talsavex.uncompress.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talsavex.library.rx.RxManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信启动app
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    protected RxManager authHelper = new RxManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read from the manifest meta-data entry WX_APPID, so it must be declared
        // there.
        wxApi = WXAPIFactory.createWXAPI(this, com.blankj.utilcode.util.MetaDataUtils.getMetaDataInApp("WX_APPID"));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        if (authHelper != null) {
            authHelper.clear();
        }

        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode != 0) {
            finish();
        } else {
            // The cast assumes that every successful response arriving here is an auth response.
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            String code = resp.code;
            authHelper.post("login", resp);
        }
        finish();
    }
}
