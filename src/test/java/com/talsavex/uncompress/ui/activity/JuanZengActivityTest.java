/*
 * Tests the remove-ads screen, whose goods list loads from a test backend, and the ways it offers:
 * a daily rewarded credit, a daily credit for returning from another app, and a purchase. Each
 * test opens the screen through open, taps a goods row by its tid through tap and waits for the
 * toast that answers. Counts are kept both in local preferences and by the server, so tests change
 * one side at a time to reach each limit. The payment library's test answer is reset after each
 * test.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.cuieney.sdk.rxpay.RxPay;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.GoodsInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods, free credits, purchase and the menu of the remove-ads screen. */
@RunWith(RobolectricTestRunner.class)
public class JuanZengActivityTest extends BackendTestBase {
    /**
     * Kept so tests can pause and resume the screen, which is when the return-to-claim credit is
     * granted.
     */
    ActivityController<JuanZengActivity> controller;

    private JuanZengActivity open() {
        prefs.putBoolean("banner", true);
        controller = Robolectric.buildActivity(JuanZengActivity.class).setup();
        JuanZengActivity activity = controller.get();
        // Tests wait here because the goods list arrives asynchronously. Calling open again builds
        // a fresh screen and replaces the controller.
        await(() -> activity.goodsAdapter.getItemCount() > 0);
        return activity;
    }

    private static void tap(JuanZengActivity activity, int tid, String toast) {
        // Old toasts are cleared so that awaitToast can only match the toast this tap produces.
        ShadowToast.reset();
        for (int i = 0; i < activity.goodsAdapter.getItemCount(); i++) {
            if (activity.goodsAdapter.getItem(i).getTid() == tid) {
                // The list is measured and laid out so its view holders exist; otherwise
                // findViewHolderForAdapterPosition returns null.
                activity.recyclerview.measure(0, 0);
                activity.recyclerview.layout(0, 0, 1080, 1920);
                activity.recyclerview.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.action).performClick();
                if (toast != null) awaitToast(toast);
                return;
            }
        }
        // Reached only when no row has the given tid.
        throw new AssertionError("no goods " + tid);
    }

    @After
    public void unpaid() {
        // Without this reset, the paid answer set in the purchase test would carry into later
        // tests.
        RxPay.answerPaidForTest(false);
    }

    @Test
    public void rewardVideoGivesThreeCreditsADay() {
        JuanZengActivity activity = open();
        assertEquals(3, activity.goodsAdapter.getItemCount());
        // tid 100 is the rewarded-credit row. Three taps each grant one credit, and the fourth tap
        // is refused.
        for (int i = 0; i < 3; i++) {
            tap(activity, 100, "恭喜您成功获得1次云解密机会！");
        }
        tap(activity, 100, "今天免费获取云解密的次数已经用完了！");
        assertTrue(((GoodsInfo) activity.goodsAdapter.getData().get(0)).getTitle().contains("3</font>/3"));
        await(() -> activity.textVipendtime.getText().toString().equals("剩余云解密次数：0"));

        // A new day starts the count again.
        prefs.putString(AppConstants.clickAdDateKey, "2000-01-01");
        // open() builds a new screen that reads the rewritten click date, and that is what lets
        // the count restart.
        tap(open(), 100, "恭喜您成功获得1次云解密机会！");
    }

    @Test
    public void fmAppCreditIsClaimedOnReturnOnceADay() {
        prefs.putBoolean("fm", true);
        JuanZengActivity activity = open();
        // Before the other app is installed, tapping row 99 shows a dialog instead of a toast. The
        // dialog's positive button starts a view of a download page.
        tap(activity, 99, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://app.download-site.example/compress/fmapp.php", download.getDataString());

        installApp("com.talsavex.fmradio", "FM");
        // Once the app is installed, the tap asks the user to come back later; the credit is
        // granted on the pause and resume that follow, not on the tap.
        tap(activity, 99, "请收听30秒后返回领取");
        controller.pause().resume();
        awaitToast("恭喜您成功获得1次云解密机会！");
        await(() -> activity.textVipendtime.getText().toString().equals("剩余云解密次数：1"));
        tap(activity, 99, "今天免费获取云解密的次数已经用完了！");

        // The server counts by its own day too.
        prefs.putInt(AppConstants.clickAdTimes2Key, 0);
        // With the local count cleared, the server still refuses on the same day. Moving the
        // server one day on lets the tap through again.
        tap(activity, 99, "今天已经领取过了");
        server.shiftDays(1);
        tap(activity, 99, "请收听30秒后返回领取");
    }

    @Test
    public void purchaseNeedsAnAccountAndIsUnpaidUnlessWeChatSaysPaid() {
        JuanZengActivity activity = open();
        // Without stored account ids, the purchase stops at a login toast.
        tap(activity, 1, "请登录帐号后再购买！");
        prefs.putString("wxuser_openid", "o1");
        prefs.putString("wxuser_unionid", "u1");
        // With ids but no paid answer, the payment step fails with the install-check toast.
        tap(activity, 1, "请检查微信是否正确安装！");
        RxPay.answerPaidForTest(true);
        tap(activity, 1, "感谢您的支持，您的广告已经去除");
        // A paid purchase writes vipendtime, while the vip flag stays false.
        await(() -> prefs.contains("vipendtime"));
        assertFalse(prefs.getBoolean("vip", false));
    }

    @Test
    public void menuOpensPurchaseRecordsAndTheRecoverPage() {
        JuanZengActivity activity = open();
        MenuBuilder menu = new MenuBuilder(activity);
        // The menu is built by hand on a MenuBuilder so its two items can be counted.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertEquals(2, menu.size());
        shadowOf(activity).clickMenuItem(R.id.buy);
        // Viewing the records needs an account too; without ids a toast appears instead.
        awaitToast("请先登录！");

        prefs.putString("wxuser_openid", "o1");
        prefs.putString("wxuser_unionid", "u1");
        shadowOf(activity).clickMenuItem(R.id.buy);
        Intent records = shadowOf(activity).getNextStartedActivity();
        VipBuyListActivity list = Robolectric.buildActivity(VipBuyListActivity.class, records).setup().get();
        // The records list comes from the test server, which has none, so the no-data layout
        // shows.
        await(() -> list.layoutNodata.getVisibility() == View.VISIBLE);

        shadowOf(activity).clickMenuItem(R.id.buy_info);
        Intent page = shadowOf(activity).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The recover page's URL puts the stored account ids as query parameters after the
        // server's address.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(server.url() + "/recover.php?openid=o1&unionid=u1&"));
    }
}
