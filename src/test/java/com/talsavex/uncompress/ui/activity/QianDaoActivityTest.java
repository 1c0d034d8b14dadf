/*
 * Checks the daily sign-in screen against the test backend from BackendTestBase. Signing in grants
 * gold, which is shown on screen and stored in prefs under signjinbi. A second sign-in on the same
 * day is refused, and shifting the server's clock allows the next one. The exchange buttons then
 * turn stored gold into jiemitimes counts.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QianDaoActivityTest extends BackendTestBase {

    private QianDaoActivity open() {
        return Robolectric.buildActivity(QianDaoActivity.class).setup().get();
    }

    @Test
    public void signsInOnceADayByServerTimeAndExchangesGold() {
        QianDaoActivity activity = open();
        activity.textSign.performClick();
        awaitToast("恭喜签到成功，您获得了10金币！");
        assertEquals("10", activity.textGold.getText().toString());
        // After a success the sign button is disabled, so later attempts call onViewClicked
        // directly.
        assertFalse(activity.textSign.isEnabled());

        // The same day again: the server refuses, and the screen can ask again.
        for (int i = 0; i < 2; i++) {
            // Toasts are cleared each round so that the refusal has to appear again.
            ShadowToast.reset();
            activity.onViewClicked(activity.textSign);
            awaitToast("您已经签过到了！");
        }

        // The next day by the server's clock pays the second step.
        server.shiftDays(1);
        activity = open();
        activity.onViewClicked(activity.textSign);
        awaitToast("恭喜签到成功，您获得了10金币！");
        // Gold adds up in prefs across days: 10 on the first day plus 10 on the next gives 20.
        assertEquals(20, prefs.getInt("signjinbi", 0));

        activity.onViewClicked(activity.findViewById(com.talsavex.uncompress.R.id.text_exchange_two));
        activity.onViewClicked(activity.findViewById(com.talsavex.uncompress.R.id.text_exchange));
        // Together the two exchanges took 18 of the 20 gold and set jiemitimes to 10.
        assertEquals(2, prefs.getInt("signjinbi", 0));
        assertEquals(10, prefs.getInt("jiemitimes", 0));
        prefs.putInt("signjinbi", 10);
        activity.onViewClicked(activity.findViewById(com.talsavex.uncompress.R.id.text_exchange));
        // With gold reset to 10, one more text_exchange adds 5 uses, and the label shows the new
        // total of 15.
        assertEquals(15, prefs.getInt("jiemitimes", 0));
        assertEquals("您还有15次云解密机会，云解密不成功不消耗次数。", activity.textCishu.getText().toString());
    }

    @Test
    public void serverDownLeavesTheSignInOpen() {
        // With the backend stopped, the sign-in shows the network failure toast and stores no
        // gold.
        server.stop();
        QianDaoActivity activity = open();
        activity.textSign.performClick();
        awaitToast("签到失败,请检查网络是否正常！");
        assertEquals(0, prefs.getInt("signjinbi", 0));
    }
}
