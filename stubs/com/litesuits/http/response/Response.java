// Stand-in for LiteHttp (not served): a request and its result.
package com.litesuits.http.response;

import com.litesuits.http.request.AbstractRequest;

public class Response<T> {

    private final AbstractRequest<T> request;
    private T result;

    public Response(AbstractRequest<T> request) {
        this.request = request;
    }

    public AbstractRequest<T> getRequest() {
        return request;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
