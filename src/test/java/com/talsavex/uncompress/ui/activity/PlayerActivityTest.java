/*
 * Follows a video file from FileOpener to the player screen. A FileItem of type 55 is opened from
 * a bare Activity, the intent it starts is checked, and that intent then builds PlayerActivity.
 * The test reads private fields of the player widget by reflection, presses play and checks that
 * the player held by the VideoManager singleton has the file's URI. Finally it picks a subtitle
 * colour from the popup grid.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.bean.PlayerConfig;
import com.talsavex.uncompress.ui.widget.player.MyGSYVideoPlayer;
import com.talsavex.uncompress.ui.widget.player.VideoManager;
import com.talsavex.uncompress.util.FileOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** A video of type 55 opens PlayerActivity, whose player is set up with it and plays it on the play button. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void type55VideoPlaysInThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "v.mp4");
        ScreenTestBase.write(file, 10);
        FileItem item = new FileItem();
        item.setName("v.mp4");
        item.setPath(file.getPath());
        item.setType(55);

        // A plain Activity is enough as the caller, because only the intent it is asked to start
        // is inspected.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FileOpener.openFile(item, from);
        // Robolectric records started activities instead of launching them, so the next started
        // intent is read back from the shadow.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        MyGSYVideoPlayer player = activity.findViewById(R.id.player);
        // The player keeps the path and the title in private fields, which are read through
        // ReflectionHelpers.
        assertEquals(file.getPath(), ReflectionHelpers.getField(player, "mOriginUrl"));
        assertEquals("v.mp4", ReflectionHelpers.getField(player, "mTitle"));

        player.findViewById(R.id.ctrl_play).performClick();
        // Play hands the file to the shared VideoManager player as a file URI built from the same
        // path.
        assertEquals(Uri.fromFile(file),
                VideoManager.instance().getPlayer().getCurrentMediaItem().localConfiguration.uri);

        // The subtitle colour is picked from the swatch grid.
        player.findViewById(R.id.color_swatch).performClick();
        // The swatch's popup window is taken from the application shadow, and its content view is
        // the RecyclerView of colours.
        RecyclerView grid = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView();
        grid.measure(0, 0);
        // Without a measure and layout pass the grid has no children to click.
        grid.layout(0, 0, 400, 400);
        // The second swatch, child 1, sets Color.YELLOW as the text colour in the player's config.
        grid.getChildAt(1).performClick();
        assertEquals(Color.YELLOW, ((PlayerConfig) ReflectionHelpers.getField(player, "playerConfig")).getTextColor());
    }
}
