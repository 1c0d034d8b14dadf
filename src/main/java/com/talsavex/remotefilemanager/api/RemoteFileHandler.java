/*
 * An AndServer mapping handler that answers each matched request by treating its target object as
 * a FileApi and returning, as an ObjectView, whatever that object's redirectToServer yields for
 * the response. The constructor hands the target and its mapping, addition and cross-origin
 * settings to MappingHandler and keeps the target for onHandle.
 */
package com.talsavex.remotefilemanager.api;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class RemoteFileHandler extends MappingHandler {
    /**
     * Same object given to the superclass; onHandle casts it to FileApi, so the target must
     * implement FileApi or each request throws ClassCastException.
     */
    private Object delegate;

    public RemoteFileHandler(Object obj,
                             Mapping requestMapper,
                             Addition responseMapper,
                             CrossOrigin config) {
        super(obj, requestMapper, responseMapper, config);
        this.delegate = obj;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object obj = request.getAttribute("http.message.converter");
        if (obj != null
                && obj instanceof MessageConverter) {
            MessageConverter messageConverter = (MessageConverter) obj;
        }

        if (request instanceof MultipartRequest) {
            MultipartRequest typedRequest = (MultipartRequest) request;
        }

        if (method.allowBody()) {
            request.getBody();
        }

        getPathVariable(path);

        // The result depends only on the response object passed in, not on the request path,
        // method or body.
        ResponseBody body = ((FileApi) delegate).redirectToServer(response);
        // The first argument is AndServer's rest flag, so the body is written out as data rather
        // than resolved as a view name.
        return new ObjectView(true, body);
    }
}
