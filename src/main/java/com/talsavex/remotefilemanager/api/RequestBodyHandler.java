package com.talsavex.remotefilemanager.api;

import android.content.Context;

public final class RequestBodyHandler extends e.h.a.g.j.c_2 {
    private Object service;
    public RequestBodyHandler(Object service, e.h.a.g.k.b parser,
            e.h.a.g.k.a validator, e.h.a.g.i.a interceptor) {
        super(service, parser, validator, interceptor);
        this.service = service;
    }
    @Override
    protected e.h.a.g.l.c_2 i(e.h.a.h.c_2 request, e.h.a.h.d_2 response) {
        final Context contextWaiter = (Context)request.a("android.context");
        final String sPath = request.getPath();
        final e.h.a.h.b method = request.getMethod();
        Object oMessageConverter = request.a("http.message.converter");

        e.h.a.g.e_2 msgConverter = null;
        if (oMessageConverter != null && (oMessageConverter instanceof e.h.a.g.e_2)) {
            msgConverter = (e.h.a.g.e_2)oMessageConverter;
        }
        final e.h.a.h.o.c_2 multipartRequest = (request instanceof e.h.a.h.o.c_2) ? (e.h.a.h.o.c_2)request : null;
        e.h.a.h.f_2 dataBody = null;
        if (method.a()) {
            dataBody = request.p();
        }
        c(sPath);
        // Call the service method..
        final String mResult = ((FileApi)this.service).pushClipboardFromBody(dataBody);
        return new e.h.a.g.l.b(true, mResult);
    }
}
