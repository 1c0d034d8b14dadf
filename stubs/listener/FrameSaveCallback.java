// Stand-in for GSYVideoPlayer's frame-save listener (not served), under the name the code gives it.
package listener;

import java.io.File;

public interface FrameSaveCallback {
    void result(boolean success, File file);
}
