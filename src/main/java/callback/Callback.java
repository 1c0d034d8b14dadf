package callback;

import call.Call;
import response.Response;

/**
 * What a request reports, on the main thread: onSuccess or onFailure, then onEnd.
 */
public abstract class Callback<T> {

    public void onSuccess(T result, Response<T> response) {
    }

    public void onFailure(Call call, Response<T> response) {
    }

    public void onEnd(Response<T> response) {
    }
}
