/*
 * Serves one AndServer mapped route. onHandle reads four required request parameters in a fixed
 * order: path, sortBy, sortOrder and showHiddenFiles. It converts the last three to Integer,
 * Integer and Boolean, then passes them with the request to FileApi.listFiles on the stored
 * service. The first missing or unparsable parameter stops the request with an exception. The
 * returned string becomes either the response body or, when it starts with "forward:", a view for
 * the framework to resolve. The service is set at construction and shared across requests.
 */
package com.talsavex.remotefilemanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class ListFilesHandler extends MappingHandler {
    /**
     * Held so onHandle can cast it to FileApi. Registering any other type makes that cast throw
     * ClassCastException.
     */
    private Object service;
    public ListFilesHandler(Object service, Mapping parser,
            Addition validator, CrossOrigin interceptor) {
        super(service, parser, validator, interceptor);
        this.service = service;
    }
    /**
     * Runs per request. Because checks run in order, a request missing several parameters reports
     * only the first one.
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
        // Only methods that allow a body have it requested.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(sPath);
        // Validate the parameters..

        String sParamString = request.getParameter("path");
        // Null and "" both count as missing, for this and the three parameters below.
        if (TextUtils.isEmpty(sParamString)) {
            throw new ParamMissingException("path");
        }
        String valueOf;
        try {
            valueOf = String.valueOf(sParamString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        sParamString = request.getParameter("sortBy");
        if (TextUtils.isEmpty(sParamString)) {
            throw new ParamMissingException("sortBy");
        }
        Integer sortBy;
        try {
            // Integer.valueOf accepts a signed decimal integer. For example, sortBy=2 gives 2,
            // while sortBy=name or sortBy=2.5 throws NumberFormatException, which is rethrown as
            // ParamValidateException.
            sortBy = Integer.valueOf(sParamString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        sParamString = request.getParameter("sortOrder");
        if (TextUtils.isEmpty(sParamString)) {
            throw new ParamMissingException("sortOrder");
        }
        Integer sortOrder;
        try {
            // Parsed the same way as sortBy. For example, sortOrder=1 gives 1 and sortOrder=asc is
            // rejected.
            sortOrder = Integer.valueOf(sParamString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        sParamString = request.getParameter("showHiddenFiles");
        if (TextUtils.isEmpty(sParamString)) {
            throw new ParamMissingException("showHiddenFiles");
        }
        Boolean showHiddenFiles;
        try {
            // Boolean.valueOf never throws: it is true only for "true" in any letter case. For
            // example, TRUE gives true, while yes or 1 quietly give false.
            showHiddenFiles = Boolean.valueOf(sParamString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Call the service method..
        final String mResult = ((FileApi)this.service).listFiles(request, valueOf, sortBy, sortOrder, showHiddenFiles);
        // listFiles must not return null, since startsWith is called on it. A result such as
        // "forward:/x" gives false, so it is resolved as a view instead of being written as the
        // body.
        return new ObjectView(!mResult.startsWith("forward:"), mResult);
    }
}
