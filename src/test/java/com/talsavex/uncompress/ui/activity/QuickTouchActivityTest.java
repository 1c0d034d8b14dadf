/*
 * Covers the screens reached from the main screen's drawer and the quick-access screen,
 * QuickTouchActivity, against the server from BackendTestBase. drawerRow lays out the drawer,
 * clicks one row and returns the intent the main screen started. The other tests use await to wait
 * for the quick screen's list, or for its no-app and offline layouts. They also check that tapping
 * an app row finishes the quick screen and moves the main screen that is already open to that
 * app's folder.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The drawer's screens, and the quick-access screen sending the main screen to an app's folder. */
@RunWith(RobolectricTestRunner.class)
public class QuickTouchActivityTest extends BackendTestBase {

    /**
     * The tall 4000-pixel layout leaves room to bind rows further down the list than the
     * 1920-pixel layouts used elsewhere.
     */
    private static Intent drawerRow(FileListActivity main, int position) {
        RecyclerView drawer = main.findViewById(R.id.recycler_view);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 800, 4000);
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric does not start the screen, so the returned intent only names it.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerRowsOpenTheScreens() {
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        Class<?>[] screens = {QianDaoActivity.class, JuanZengActivity.class, UserShareListActivity.class, QuickTouchActivity.class,
                FeedBackActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Rows from position 3 on open the five screens in array order, so position 3 is
            // QianDaoActivity and position 7 is FeedBackActivity.
            assertEquals(screens[i].getName(), drawerRow(main, 3 + i).getComponent().getClassName());
        }
    }

    @Test
    public void aTappedAppFolderIsListedOnTheMainScreen() {
        new File(root, "Download").mkdirs();
        // Storage is reported as mounted, and Download exists under root as the folder the tapped
        // app row is expected to open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Chrome becomes an installed package, so the quick list should hold exactly one row once
        // it has loaded.
        installApp("com.android.chrome", "Chrome");
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        QuickTouchActivity quick = Robolectric.buildActivity(QuickTouchActivity.class).setup().get();
        // The list fills asynchronously, so the test polls until its one row is present.
        await(() -> quick.adapter.getItemCount() == 1);
        quick.mRecyclerView.measure(0, 0);
        quick.mRecyclerView.layout(0, 0, 1080, 1920);
        quick.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A single tap finishes the quick screen and changes the path of the main screen launched
        // earlier.
        assertTrue(quick.isFinishing());
        assertEquals(new File(root, "Download").getPath(), main.browser.getCurrentPath());
    }

    @Test
    public void noInstalledAppOrNoServerIsShown() {
        QuickTouchActivity quick = Robolectric.buildActivity(QuickTouchActivity.class).setup().get();
        // With no app installed the no-app layout appears, and after server.stop a new screen
        // shows the offline layout instead.
        await(() -> quick.mLayoutNoapp.getVisibility() == View.VISIBLE);
        server.stop();
        QuickTouchActivity offline = Robolectric.buildActivity(QuickTouchActivity.class).setup().get();
        await(() -> offline.mLayoutNetWorkNotAvailable.getVisibility() == View.VISIBLE);
    }
}
