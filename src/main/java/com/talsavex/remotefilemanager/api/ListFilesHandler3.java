package com.talsavex.remotefilemanager.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * 调用 FileApi.listDirectoryInfo，参数 path 可为空
 */
public final class ListFilesHandler3 extends e.h.a.g.j.c_2 {
	/**
	 * Cast to FileApi on every call, so a target of any other type fails with ClassCastException
	 * at that cast.
	 */
	private Object target;

	public ListFilesHandler3(Object target, e.h.a.g.k.b httpResponseSender,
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
		String path_param = httpRequest.s("path");
		// path is optional: null or empty becomes "", so listDirectoryInfo never receives null.
		if (TextUtils.isEmpty(path_param)) {
			path_param = "";
		}
		String path_value = null;
		// path_param is a non-null String here, so valueOf returns the same text.
		try {path_value = String.valueOf(path_param);}
		catch(Throwable e) {throw new e.h.a.f.m(e);}
		String receiver = ((FileApi)target).listDirectoryInfo(path_value);
		return new e.h.a.g.l.b(true, receiver);
	}
}
