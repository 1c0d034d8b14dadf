/*
 * Serves one AndServer mapped route with no request parameters. onHandle takes the request body
 * when the HTTP method allows one and passes it to FileApi.pushClipboardFromBody on the stored
 * service. The returned string is sent as the response body. The service is given at construction
 * and shared by every request.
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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class RequestBodyHandler extends MappingHandler {
    /**
     * Held so onHandle can cast it to FileApi. Registering another type makes that cast throw
     * ClassCastException.
     */
    private Object service;
    public RequestBodyHandler(Object service, Mapping parser,
            Addition validator, CrossOrigin interceptor) {
        super(service, parser, validator, interceptor);
        this.service = service;
    }
    /**
     * Runs per request. No parameter checks are made, so every request reaches the service call.
     */
    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) {
        final Context contextWaiter = (Context)request.getAttribute("android.context");
        final String sPath = request.getPath();
        final HttpMethod method = request.getMethod();
        Object oMessageConverter = request.getAttribute("http.message.converter");

        MessageConverter msgConverter = null;
        if (oMessageConverter != null && (oMessageConverter instanceof MessageConverter)) {
            msgConverter = (MessageConverter)oMessageConverter;
        }
        final MultipartRequest multipartRequest = (request instanceof MultipartRequest) ? (MultipartRequest)request : null;
        // dataBody stays null for methods without a body. pushClipboardFromBody therefore receives
        // null for such requests, for example a GET.
        RequestBody dataBody = null;
        if (method.allowBody()) {
            dataBody = request.getBody();
        }
        getPathVariable(sPath);
        // Call the service method..
        final String mResult = ((FileApi)this.service).pushClipboardFromBody(dataBody);
        // true makes mResult the response body, not a view name.
        return new ObjectView(true, mResult);
    }
}
