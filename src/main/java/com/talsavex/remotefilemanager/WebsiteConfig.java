/*
 * Serves the pages in the app's assets from the web server by adding an assets website at "/web".
 */
package com.talsavex.remotefilemanager;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;

/**
 * The server's web pages: assets/web (login.html, index.html).
 */
public class WebsiteConfig implements WebConfig {
    @Override
    public void onConfig(Context context, Delegate delegate) {
        delegate.addWebsite(new AssetsWebsite(context, "/web"));
    }
}
