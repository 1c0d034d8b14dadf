/*
 * Reads two required integer parameters, sortBy and sortOrder, parses each with Integer.valueOf
 * and passes both to FileApi.listMediaSorted. The resulting string is returned as a REST
 * ObjectView. sortBy is checked and parsed completely before sortOrder is read, so when both are
 * bad only the sortBy problem is reported. A missing or empty value raises ParamMissingException.
 * Text that is not a base-10 int raises ParamValidateException.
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

/**
 * 调用 FileApi.listMediaSorted，参数 sortBy 和 sortOrder 必填
 */
public final class SortHandler extends MappingHandler {
	/**
	 * Cast to FileApi in onHandle, so it must be a FileApi or the request fails with
	 * ClassCastException.
	 */
	private Object target;

	public SortHandler(Object target, Mapping httpResponseSender,
			Addition requestMapping, CrossOrigin controllerMethodFactory) {
		super(target, httpResponseSender, requestMapping, controllerMethodFactory);
		this.target = target;
	}

	@Override
	protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) {
		Context context = (Context) httpRequest.getAttribute("android.context");
		String path = httpRequest.getPath();
		HttpMethod method = httpRequest.getMethod();
		Object obj = httpRequest.getAttribute("http.message.converter");
		MessageConverter messageConverter = null;
		if (obj != null && obj instanceof MessageConverter) {
			messageConverter = (MessageConverter)obj;
		}
		MultipartRequest session = null;
		if (httpRequest instanceof MultipartRequest) {
			session = (MultipartRequest)httpRequest;
		}
		if (method.allowBody()) {
			httpRequest.getBody();
		}
		getPathVariable(path);
		String sort_by = httpRequest.getParameter("sortBy");
		// Example: sortBy= with no value throws ParamMissingException here, while sortBy=abc
		// passes this check and fails in the parse below.
		if (TextUtils.isEmpty(sort_by)) {
			throw new ParamMissingException("sortBy");
		}
		Integer sort_by_value = null;
		// Integer.valueOf rejects non-integers and values outside int range, such as "1.5" or
		// "3000000000", and the exception is rethrown wrapped in ParamValidateException. A signed value like
		// "-1" parses to -1.
		try {sort_by_value = Integer.valueOf(sort_by);}
		catch(Throwable e) {throw new ParamValidateException(e);}
		String sort_order = httpRequest.getParameter("sortOrder");
		if (TextUtils.isEmpty(sort_order)) {
			throw new ParamMissingException("sortOrder");
		}
		Integer sort_order_value = null;
		// The same rules apply as for sortBy; " 1" with a leading space fails, since
		// Integer.valueOf does not trim, while "+1" parses to 1.
		try {sort_order_value = Integer.valueOf(sort_order);}
		catch(Throwable e) {throw new ParamValidateException(e);}
		// Both Integers are non-null here. Their values are passed without any range check, so
		// deciding which numbers are meaningful is left to listMediaSorted.
		String receiver = ((FileApi)target).listMediaSorted(sort_by_value,sort_order_value);
		return new ObjectView(true, receiver);
	}
}
