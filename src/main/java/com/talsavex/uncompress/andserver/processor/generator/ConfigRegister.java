package com.talsavex.uncompress.andserver.processor.generator;

import android.content.Context;

import com.talsavex.remotefilemanager.WebsiteConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

/**
 * Applies WebsiteConfig to a server of the default group: its websites serve the pages (found as
 * AdapterRegister is).
 */
public final class ConfigRegister implements OnRegister {
    @Override
    public void onRegister(Context context, String group, Register register) {
        if ("default".equals(group)) {
            Delegate delegate = Delegate.newInstance();
            new WebsiteConfig().onConfig(context, delegate);
            for (Website website : delegate.getWebsites()) {
                register.addAdapter(website);
            }
        }
    }
}
