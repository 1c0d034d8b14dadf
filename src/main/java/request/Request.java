package request;

import body.FormBody;
import callback.Callback;
import method.HttpMethod;

/**
 * A request to the URL given: GET unless a method is set, an optional form body, and the callback
 * that enqueue names.
 */
public class Request {
    private final String url;
    private FormBody body;
    private HttpMethod method = HttpMethod.Get;
    private Callback<String> callback;

    public Request(String url) {
        this.url = url;
    }

    public Request body(FormBody body) {
        this.body = body;
        return this;
    }

    public Request method(HttpMethod method) {
        this.method = method;
        return this;
    }

    public Request enqueue(Callback<String> callback) {
        this.callback = callback;
        return this;
    }

    public String url() {
        return url;
    }

    public FormBody body() {
        return body;
    }

    public HttpMethod method() {
        return method;
    }

    public Callback<String> callback() {
        return callback;
    }
}
