package keyboard;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Makes the activity's window shrink above the soft keyboard, so the chat input stays visible.
 */
public class KeyboardHelper {

    public KeyboardHelper(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
