package com.talsavex.remotefilemanager.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * 调用 FileApi.createFolder，参数 path 和 folderName 必填
 */
public final class CreateFolderHandler extends e.h.a.g.j.c_2 {
	/**
	 * Cast to FileApi on every call, so a target of any other type fails with ClassCastException.
	 */
	private Object target;

	public CreateFolderHandler(Object target, e.h.a.g.k.b httpResponseSender,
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
		// Both parameters are read with s(), whereas PathHandler reads path with q(). path is
		// checked first, so a request missing both reports path.
		String path_param = httpRequest.s("path");
		if (TextUtils.isEmpty(path_param)) {
			throw new e.h.a.f.l("path");
		}
		String path_value = null;
		// Each value is already a non-empty String, so valueOf returns the same text.
		try {path_value = String.valueOf(path_param);}
		catch(Throwable e) {throw new e.h.a.f.m(e);}
		String folder_name = httpRequest.s("folderName");
		if (TextUtils.isEmpty(folder_name)) {
			throw new e.h.a.f.l("folderName");
		}
		String folder_name_value = null;
		try {folder_name_value = String.valueOf(folder_name);}
		catch(Throwable e) {throw new e.h.a.f.m(e);}
		String receiver = ((FileApi)target).createFolder(path_value,folder_name_value);
		return new e.h.a.g.l.b(true, receiver);
	}
}
