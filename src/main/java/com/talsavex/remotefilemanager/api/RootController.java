package com.talsavex.remotefilemanager.api;

import com.talsavex.remotefilemanager.ServerConfig;
import com.yanzhenjie.andserver.http.HttpRequest;

/**
 * The site's entry routes (views, not REST): the folder page, or the login page for a request
 * that has not logged in while a password is set.
 */
class RootController {

    String listRedirect() {
        return "redirect:/index.html";
    }

    String loginRedirect(HttpRequest request) {
        return ServerConfig.getInstance().isAuthorized(request) ? "redirect:/index.html" : "forward:/login.html";
    }
}
