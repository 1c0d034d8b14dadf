package com.talsavex.remotefilemanager.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * 调用 FileApi.unzipFile，参数 type 和 path 必填
 */
public final class TypedPathHandler extends e.h.a.g.j.c_2 {
	/**
	 * Cast to FileApi on every call, so a target of any other type fails with ClassCastException.
	 */
	private Object target;

	public TypedPathHandler(Object target, e.h.a.g.k.b httpResponseSender,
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
		// type is read with s() but path with q(). type is checked first, so a request missing
		// both reports type.
		String type = httpRequest.s("type");
		if (TextUtils.isEmpty(type)) {
			throw new e.h.a.f.l("type");
		}
		String type_value = null;
		// Both values are already non-empty Strings here, so valueOf returns the same text.
		try {type_value = String.valueOf(type);}
		catch(Throwable e) {throw new e.h.a.f.m(e);}
		String path_param = httpRequest.q("path");
		if (TextUtils.isEmpty(path_param)) {
			throw new e.h.a.f.l("path");
		}
		String path_value = null;
		try {path_value = String.valueOf(path_param);}
		catch(Throwable e) {throw new e.h.a.f.m(e);}
		String receiver = ((FileApi)target).unzipFile(type_value,path_value);
		return new e.h.a.g.l.b(true, receiver);
	}
}
