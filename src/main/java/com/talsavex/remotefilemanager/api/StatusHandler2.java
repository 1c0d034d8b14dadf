package com.talsavex.remotefilemanager.api;

import android.content.Context;

/**
 * 调用 FileApi.getDeviceInfo
 */
public final class StatusHandler2 extends e.h.a.g.j.c_2 {
	/**
	 * Cast to FileApi on every call, so a target of any other type fails with ClassCastException
	 * at that cast.
	 */
	private Object target;

	public StatusHandler2(Object target, e.h.a.g.k.b httpResponseSender,
			e.h.a.g.k.a requestMapping, e.h.a.g.i.a controllerMethodFactory) {
		super(target, httpResponseSender, requestMapping, controllerMethodFactory);
		this.target = target;
	}

	@Override
	protected e.h.a.g.l.c_2 i(e.h.a.h.c_2 httpRequest, e.h.a.h.d_2 httpResponse) {
		Context context = (Context) httpRequest.a("android.context");
		String path = httpRequest.getPath();
		e.h.a.h.b method = httpRequest.getMethod();
		Object obj = httpRequest.a("http.message.converter");
		e.h.a.g.e_2 messageConverter = null;
		if (obj != null && obj instanceof e.h.a.g.e_2) {
			messageConverter = (e.h.a.g.e_2)obj;
		}
		e.h.a.h.o.c_2 session = null;
		if (httpRequest instanceof e.h.a.h.o.c_2) {
			session = (e.h.a.h.o.c_2)httpRequest;
		}
		if (method.a()) {
			httpRequest.p();
		}
		c(path);
		// No request parameters are read before getDeviceInfo is called. Its result is wrapped
		// with true, as in the other FileApi handlers.
		String receiver = ((FileApi)target).getDeviceInfo();
		return new e.h.a.g.l.b(true, receiver);
	}
}
