/*
 * Validates two required string parameters, type and path, and passes them in that order to
 * FileApi.unzipFile, returning its string as a REST ObjectView. Both use the same null-or-empty
 * test. If either fails, a ParamMissingException naming that parameter is thrown before unzipFile
 * is called. Values pass through without trimming or other changes, so any rule on which type
 * values are allowed belongs to unzipFile.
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
 * 调用 FileApi.unzipFile，参数 type 和 path 必填
 */
public final class TypedPathHandler extends MappingHandler {
	/**
	 * Cast to FileApi in onHandle; a target of any other type throws ClassCastException on each
	 * request.
	 */
	private Object target;

	/**
	 * Hands all four arguments to MappingHandler and keeps target for that cast.
	 */
	public TypedPathHandler(Object target, Mapping httpResponseSender,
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
		// type is read with getQuery() but path with getParameter(). type is checked first, so a request missing
		// both reports type.
		String type = httpRequest.getQuery("type");
		if (TextUtils.isEmpty(type)) {
			throw new ParamMissingException("type");
		}
		String type_value = null;
		try {type_value = String.valueOf(type);}
		catch(Throwable e) {throw new ParamValidateException(e);}
		String path_param = httpRequest.getParameter("path");
		// Reached only when type is non-empty; for example, ?type=a with no path throws
		// ParamMissingException("path") here.
		if (TextUtils.isEmpty(path_param)) {
			throw new ParamMissingException("path");
		}
		String path_value = null;
		try {path_value = String.valueOf(path_param);}
		catch(Throwable e) {throw new ParamValidateException(e);}
		// unzipFile takes type before path. Both are String, so swapping them would still compile
		// but would send each value to the wrong parameter.
		String receiver = ((FileApi)target).unzipFile(type_value,path_value);
		return new ObjectView(true, receiver);
	}
}
