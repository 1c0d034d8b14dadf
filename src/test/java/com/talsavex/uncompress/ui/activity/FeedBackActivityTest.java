/*
 * Exercises FeedBackActivity against the server stub. A sent text is stored under the device id,
 * the 10-second refresh pulls in new replies, and swipe-to-refresh loads the next older page.
 * texts flattens the adapter into "senderId:message" strings, so one assertion can compare the
 * whole thread and its order. Going by the expectations, a page holds ten messages. With thirteen
 * replies, the newest ten load first, and a swipe puts the remaining three above them, oldest
 * first.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talsavex.uncompress.ui.adapter.feedback.ChatAdapter;
import com.talsavex.uncompress.ui.adapter.feedback.Message;
import com.talsavex.uncompress.ui.adapter.feedback.TextMsgBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import util.DeviceHelper;

/** The feedback thread: a sent text, replies shown by the 10-second refresh, older pages by swipe. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends BackendTestBase {

    /**
     * Casts every body to TextMsgBody, so it works only while the thread holds text messages
     * alone.
     */
    private static List<String> texts(FeedBackActivity activity) {
        List<String> texts = new ArrayList<>();
        for (Message message : ((ChatAdapter) activity.mRvChat.getAdapter()).getData()) {
            texts.add(message.getSenderId() + ":" + ((TextMsgBody) message.getBody()).getMessage());
        }
        return texts;
    }

    @Test
    public void sentTextAndRepliesAreShownAndPaged() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.mEtContent.setText("hello");
        activity.mBtnSend.performClick();
        awaitToast("感谢您的反馈，我们会尽快回复。");
        String device = DeviceHelper.getDeviceId();
        // feedbackOf returns the device's stored entries as maps, and the first holds the sent
        // content.
        assertEquals("hello", server.feedbackOf(device).get(0).get("content"));

        server.reply(device, "已收到");
        // Advances the main looper's clock so the periodic refresh fires. The own message is
        // "right" and replies are "left".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> texts(activity).equals(List.of("right:hello", "left:已收到")));

        // Nine more replies make eleven messages. The next refresh shows only the newest ten, so
        // hello drops out until the older page is loaded.
        for (int i = 1; i <= 9; i++) {
            server.reply(device, "r" + i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> texts(activity).size() == 10 && texts(activity).get(9).equals("left:r9"));

        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection fetches it and calls onRefresh as a swipe would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.mSwipeRefresh)).onRefresh();
        await(() -> texts(activity).size() == 11);
        assertEquals("right:hello", texts(activity).get(0));
    }

    @Test
    public void anOlderPageReadsOldestToNewestAboveTheNewerOne() throws Exception {
        List<String> thread = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            server.reply(DeviceHelper.getDeviceId(), "vf-" + i);
            thread.add("left:vf-" + i);
        }
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // subList(3, 13) is vf-4 to vf-13, the newest ten of the thirteen.
        await(() -> texts(activity).equals(thread.subList(3, 13)));
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.mSwipeRefresh)).onRefresh();
        await(() -> texts(activity).size() == 13);
        // The older page of three is prepended oldest to newest, restoring the full thread in
        // order.
        assertEquals(thread, texts(activity));
    }

    @Test
    public void anEmptyTextIsNotSentAndAServerDownChangesNothing() {
        // The server is down from the start, so neither the initial load nor a send can add
        // anything.
        server.stop();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The button is enabled by hand and onViewClicked is called directly, so the handler's own
        // empty-text check is what produces the toast.
        activity.mBtnSend.setEnabled(true);
        activity.onViewClicked(activity.mBtnSend);
        awaitToast("不能反馈空信息");
        assertEquals(0, activity.mRvChat.getAdapter().getItemCount());
    }
}
