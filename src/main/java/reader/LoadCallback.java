package reader;

import model.LoadError;

/**
 * Result of loading a book. All calls come on the main thread.
 */
public interface LoadCallback {
    void onSuccess();

    void onFail(LoadError error);

    /**
     * A note about the load in progress, such as the charset the file was read in.
     */
    void onMessage(String message);
}
