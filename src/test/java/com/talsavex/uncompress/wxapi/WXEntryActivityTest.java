package com.talsavex.uncompress.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.talsavex.library.rx.RxManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answer to a sign-in request, as the WeChat app sends it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    static List<SendAuth.Resp> answer(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "code-1";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresult";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on its answers

        List<SendAuth.Resp> posted = new ArrayList<>();
        new RxManager().<SendAuth.Resp>subscribe("login", posted::add);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return posted;
    }

    @Test
    public void aSignInIsPostedAsLogin() {
        List<SendAuth.Resp> posted = answer(0);
        assertEquals(1, posted.size());
        assertEquals("code-1", posted.get(0).code);
    }

    @Test
    public void aRefusedSignInPostsNothing() {
        assertEquals(0, answer(SendAuth.Resp.ErrCode.ERR_USER_CANCEL).size());
    }
}
