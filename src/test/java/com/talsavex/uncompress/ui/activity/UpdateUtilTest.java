package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsavex.uncompress.utils.update.UpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The remote config and the VIP check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest extends BackendTestBase {
    @Test
    public void configTurnsOnTheRewardItemsAndNobodyIsVip() {
        UpdateUtil update = new UpdateUtil(Robolectric.buildActivity(QianDaoActivity.class).setup().get());
        update.UpdataConfig();
        await(() -> prefs.getBoolean("banner", false));
        assertTrue(prefs.getBoolean("fm", false));
        // A weight the config leaves out keeps its default.
        assertEquals(1, prefs.getInt("csj", -1));

        // A user stored as VIP is told otherwise, and the VIP credits go back to 10.
        prefs.putBoolean("vip", true);
        prefs.putInt("jiemitimes", 99999);
        update.checkVip();
        await(() -> !prefs.getBoolean("vip", true));
        assertEquals(10, prefs.getInt("jiemitimes", 0));
    }
}
