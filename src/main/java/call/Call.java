package call;

import request.Request;

/**
 * One request as it is carried out.
 */
public class Call {
    private final Request request;

    public Call(Request request) {
        this.request = request;
    }

    public Request request() {
        return request;
    }
}
