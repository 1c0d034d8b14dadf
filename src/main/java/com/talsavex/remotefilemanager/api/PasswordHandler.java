/*
 * Reads the password parameter, rejects it when it is null or empty, and passes it to
 * FileApi.login. login's string is returned as a REST ObjectView. The value is read with
 * getParameter, the same lookup that PathHandler and SortHandler use. It is not read with getQuery
 * as in CreateFolderHandler. When the check fails, login is not called.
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
 * 调用 FileApi.login，参数 password 必填
 */
public final class PasswordHandler extends MappingHandler {
	/**
	 * Cast to FileApi in onHandle; a target of another type throws ClassCastException on the first
	 * request.
	 */
	private Object target;

	/**
	 * Hands all four arguments to MappingHandler and keeps target for the cast below.
	 */
	public PasswordHandler(Object target, Mapping httpResponseSender,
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
		String password = httpRequest.getParameter("password");
		// A null or empty password throws ParamMissingException("password") before login runs, so login only
		// ever sees a non-empty value.
		if (TextUtils.isEmpty(password)) {
			throw new ParamMissingException("password");
		}
		String password_value = null;
		// The value is the same non-empty string, so login gets exactly what the client sent,
		// including any leading or trailing spaces; no trimming happens.
		try {password_value = String.valueOf(password);}
		catch(Throwable e) {throw new ParamValidateException(e);}
		// Whatever login returns is wrapped as-is in the ObjectView; no check on the result is
		// made here.
		String receiver = ((FileApi)target).login(password_value);
		return new ObjectView(true, receiver);
	}
}
