/*
 * Passes the optional path query value to FileApi.listDirectoryInfo and returns its string as a
 * REST ObjectView. Unlike CreateFolderHandler, a missing or empty path is not an error. It is
 * replaced with an empty string, so listDirectoryInfo always gets a non-null value and must decide
 * itself what "" means.
 */
package com.talsavex.remotefilemanager.api;

import android.content.Context;
import android.text.TextUtils;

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
 * 调用 FileApi.listDirectoryInfo，参数 path 可为空
 */
public final class ListFilesHandler3 extends MappingHandler {
	/**
	 * Cast to FileApi in onHandle, so it must be a FileApi or the request fails with
	 * ClassCastException.
	 */
	private Object target;

	public ListFilesHandler3(Object target, Mapping httpResponseSender,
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
		String path_param = httpRequest.getQuery("path");
		// A request with no path query gives null, and one with path= gives "". Both become ""
		// here, so listDirectoryInfo cannot tell the two apart.
		if (TextUtils.isEmpty(path_param)) {
			path_param = "";
		}
		String path_value = null;
		// String.valueOf of a non-null String returns the same text, so path_value equals
		// path_param.
		try {path_value = String.valueOf(path_param);}
		catch(Throwable e) {throw new ParamValidateException(e);}
		String receiver = ((FileApi)target).listDirectoryInfo(path_value);
		return new ObjectView(true, receiver);
	}
}
