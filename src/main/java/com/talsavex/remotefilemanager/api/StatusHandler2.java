/*
 * Calls FileApi.getDeviceInfo with no arguments for each mapped request and returns its string in
 * a REST ObjectView. No parameter is read or checked, so query and body values do not reach
 * getDeviceInfo.
 */
package com.talsavex.remotefilemanager.api;

import android.content.Context;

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
 * 调用 FileApi.getDeviceInfo
 */
public final class StatusHandler2 extends MappingHandler {
	/**
	 * Cast to FileApi in onHandle; a target of another type throws ClassCastException there.
	 */
	private Object target;

	/**
	 * Passes its four arguments to MappingHandler in order and keeps target for the cast.
	 */
	public StatusHandler2(Object target, Mapping httpResponseSender,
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
		// Nothing here catches exceptions, so anything thrown by getDeviceInfo leaves onHandle
		// unchanged.
		String receiver = ((FileApi)target).getDeviceInfo();
		return new ObjectView(true, receiver);
	}
}
