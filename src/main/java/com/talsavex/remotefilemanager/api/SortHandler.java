package com.talsavex.remotefilemanager.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * 调用 FileApi.listMediaSorted，参数 sortBy 和 sortOrder 必填
 */
public final class SortHandler extends e.h.a.g.j.c_2 {
	/**
	 * Cast to FileApi on every call, so a target of any other type fails with ClassCastException.
	 */
	private Object target;

	public SortHandler(Object target, e.h.a.g.k.b httpResponseSender,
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
		String sort_by = httpRequest.q("sortBy");
		// sortBy is checked before sortOrder, so a request missing both reports sortBy.
		if (TextUtils.isEmpty(sort_by)) {
			throw new e.h.a.f.l("sortBy");
		}
		Integer sort_by_value = null;
		// Integer.valueOf rejects non-integers and values outside int range, such as "1.5" or
		// "3000000000", and the exception is rethrown wrapped in e.h.a.f.m. A signed value like
		// "-1" parses to -1.
		try {sort_by_value = Integer.valueOf(sort_by);}
		catch(Throwable e) {throw new e.h.a.f.m(e);}
		String sort_order = httpRequest.q("sortOrder");
		if (TextUtils.isEmpty(sort_order)) {
			throw new e.h.a.f.l("sortOrder");
		}
		Integer sort_order_value = null;
		// The same parsing rules apply as for sortBy.
		try {sort_order_value = Integer.valueOf(sort_order);}
		catch(Throwable e) {throw new e.h.a.f.m(e);}
		String receiver = ((FileApi)target).listMediaSorted(sort_by_value,sort_order_value);
		return new e.h.a.g.l.b(true, receiver);
	}
}
