package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.fragment.SettingsFragment;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.ModeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screen, opened from the main screen's options menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ScreenTestBase {

    static ActivityController<SettingsActivity> openSettings(FileListActivity main) {
        menu(main, R.id.action_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Taps the row of the given title in a list of the screen or of a dialog. */
    static void tap(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{android.R.id.title, R.id.text}) {
                TextView text = row.findViewById(id);
                if (text != null && text.getText().toString().equals(title)) {
                    row.performClick();
                    return;
                }
            }
        }
        throw new AssertionError(title + " not listed");
    }

    static RecyclerView settingsList(SettingsActivity settings) {
        return ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.preference_holder)).getListView();
    }

    @Test
    public void hiddenFilesTurnedOnInSettingsAreListed() {
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        assertFalse(names(main).contains(".secret"));
        SettingsActivity settings = openSettings(main).get();
        tap(settingsList(settings), "显示隐藏文件");
        main.refreshList();
        assertTrue(names(main).contains(".secret"));
    }

    @Test
    public void aThemeChosenInSettingsRecreatesTheScreens() {
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ActivityController<SettingsActivity> controller = openSettings(main);
        tap(settingsList(controller.get()), "主题");
        AlertDialog dialog = latestDialog();
        tap(dialog.findViewById(R.id.recycler_view), "夜间");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.style.AppTheme_Dark, new ModeSettings(main).getResourceId());
        assertTrue(AppSettings.isNightMode());
        assertTrue(main.needsRecreate());
        assertEquals("12", controller.get().getThemeName());
    }

    @Test
    public void nightModeFollowsTheSystemOnceSetInSettings() {
        RuntimeEnvironment.setQualifiers("+night");
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        assertFalse(AppSettings.isNightMode());
        tap(settingsList(openSettings(main).get()), "夜间模式跟随系统");
        assertTrue(AppSettings.isNightMode());
    }

    @Test
    public void aLanguageChosenInSettingsApplies() {
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ActivityController<SettingsActivity> controller = openSettings(main);
        tap(settingsList(controller.get()), "语言");
        AlertDialog dialog = latestDialog();
        tap(dialog.findViewById(R.id.recycler_view), "简体中文");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("zh", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("zh", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("zh", Robolectric.buildActivity(SettingsActivity.class).setup().get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
