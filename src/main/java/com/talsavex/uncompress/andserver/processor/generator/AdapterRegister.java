package com.talsavex.uncompress.andserver.processor.generator;

import android.content.Context;

import com.talsavex.remotefilemanager.api.FileApiAdapter;
import com.talsavex.remotefilemanager.api.RootControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

/**
 * Hands the controllers' adapters to a server of the default group. AndServer's ComponentRegister
 * finds this class by name: for each asset named PACKAGE.andserver it loads
 * PACKAGE.andserver.processor.generator.AdapterRegister (and ConfigRegister), so it works without
 * scanning a dex (and so under Robolectric); the asset is assets/com.talsavex.uncompress.andserver.
 */
public final class AdapterRegister implements OnRegister {
    @Override
    public void onRegister(Context context, String group, Register register) {
        if ("default".equals(group)) {
            for (HandlerAdapter adapter : new HandlerAdapter[]{new FileApiAdapter(), new RootControllerAdapter()}) {
                register.addAdapter(adapter);
            }
        }
    }
}
