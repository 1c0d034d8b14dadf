package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsavex.uncompress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's shared passwords: listed, copied, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class UserShareListActivityTest extends BackendTestBase {
    private static final String MD5 = "0123456789abcdef0123456789abcdef";

    /** Taps the row, then the popup's entry at index (0 cancel, 1 copy). */
    private static void choose(UserShareListActivity activity, int index) {
        activity.recyclerview.measure(0, 0);
        activity.recyclerview.layout(0, 0, 1080, 1920);
        activity.recyclerview.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        list.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aSharedPasswordIsListedCopiedAndCancelled() {
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.browser.submitPassword(MD5, "pw1");
        await(() -> server.hasShare(MD5));

        UserShareListActivity activity = Robolectric.buildActivity(UserShareListActivity.class).setup().get();
        await(() -> activity.adapter.getItemCount() == 1);
        activity.recyclerview.measure(0, 0);
        activity.recyclerview.layout(0, 0, 1080, 1920);
        TextView password = activity.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_password);
        assertEquals("密码：pw1", password.getText().toString());

        choose(activity, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pw1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        choose(activity, 0);
        await(() -> activity.layoutNodata.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.adapter.getItemCount());
        await(() -> !server.hasShare(MD5));
    }
}
