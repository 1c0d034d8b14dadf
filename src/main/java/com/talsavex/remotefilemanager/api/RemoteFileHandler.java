package com.talsavex.remotefilemanager.api;

import android.content.Context;

public final class RemoteFileHandler extends e.h.a.g.j.c_2 {
    private Object delegate;

    public RemoteFileHandler(Object obj,
                             e.h.a.g.k.b requestMapper,
                             e.h.a.g.k.a responseMapper,
                             e.h.a.g.i.a config) {
        super(obj, requestMapper, responseMapper, config);
        // The same object goes to the superclass and builds every response body below.
        this.delegate = obj;
    }

    @Override
    protected e.h.a.g.l.c_2 i(e.h.a.h.c_2 request, e.h.a.h.d_2 response) {
        Context context = (Context) request.a("android.context");
        String path = request.getPath();
        e.h.a.h.b method = request.getMethod();
        Object obj = request.a("http.message.converter");
        if (obj != null
                && obj instanceof e.h.a.g.e_2) {
            e.h.a.g.e_2 messageConverter = (e.h.a.g.e_2) obj;
        }

        if (request instanceof e.h.a.h.o.c_2) {
            e.h.a.h.o.c_2 typedRequest = (e.h.a.h.o.c_2) request;
        }

        if (method.a()) {
            request.p();
        }

        c(path);

        // The delegate must implement FileApi, or this cast throws ClassCastException; a null
        // delegate throws NullPointerException here.
        e.h.a.h.i_2 body = ((FileApi) delegate).createBody(response);
        return new e.h.a.g.l.b(true, body);
    }
}
