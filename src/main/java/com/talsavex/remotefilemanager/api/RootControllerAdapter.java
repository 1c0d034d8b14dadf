/*
 * Binds two GET routes, "/" and "/login", to handlers around one RootController object, using
 * FileApiAdapter.add, so they get the same empty Addition and no cross-origin settings.
 */
package com.talsavex.remotefilemanager.api;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Mapping;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds RootController's handlers to their paths (see FileApiAdapter).
 */
public final class RootControllerAdapter extends MappingAdapter {
    private final Object host = new RootController();
    private final Map<Mapping, RequestHandler> mappingMap = new LinkedHashMap<>();

    public RootControllerAdapter() {
        // Exact rules, so "/" matches only the bare root, and "/login" below is a separate route.
        FileApiAdapter.add(host, mappingMap, "/", "GET", RootInfoHandler::new);
        FileApiAdapter.add(host, mappingMap, "/login", "GET", FileInfoHandler2::new);
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mappingMap;
    }

    @Override
    protected Object getHost() {
        return host;
    }
}
