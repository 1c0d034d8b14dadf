/*
 * Base for the app's activities. It applies the saved theme and language before the view is
 * created and redraws the screen when the theme changes. A ModeSettings helper is built in each
 * onCreate and asked in onResume whether the theme changed. If it has, the activity is recreated
 * so that it picks up the new theme. The other members read the same helper, or the app settings,
 * for subclasses.
 */
package com.talsavex.uncompress.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.talsavex.library.base.BasePresenter;
import com.talsavex.library.ui.BaseActivity;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.LocaleUtils;
import com.talsavex.uncompress.util.ModeSettings;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Activity的基类 - 修改Activity的主题颜色
 *
 */

public abstract class ThematicActivity<P extends BasePresenter> extends BaseActivity {
    /**
     * Created in onCreate. The methods below read it, so they must not run before onCreate.
     */
    private ModeSettings themeHelper;

    public String getThemeName() {
        return themeHelper.getMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and the language must be set before super.onCreate so views inflate with them.
        themeHelper = new ModeSettings(this);
        setTheme(themeHelper.getResourceId());   // 设置主题 -> 颜色
        LocaleUtils.applySavedLocale(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreating runs onCreate again, which builds a fresh ModeSettings and sets the theme
        // from it.
        if (themeHelper.isChanged()) {
            setTheme(themeHelper.getResourceId());  // 设置主题 -> 颜色
            recreateActivity();             // 重绘UI
        }
    }

    /**
     * 是否需要重绘Activity
     *
     * @return 主题变化
     */
    protected boolean needsRecreate() {
        return themeHelper.isChanged();
    }

    /**
     * 主题 -> 黑色主题
     *
     * @return isDark
     */
    public boolean isDarkTheme() {
        return themeHelper.isModeNotDefault();
    }

    public boolean isDarkMode() {
        return isDarkTheme();
    }

    public boolean isNightMode() {
        return AppSettings.isNightMode();
    }

    /**
     * 重绘Activity
     */
    public void recreateActivity() {
        recreate();
    }

    /**
     * 设置Toolbar的颜色主题
     *
     * @param toolbar 工具栏对象
     * @param appbar  AppBar布局对象
     */
    protected void setupToolbar(Toolbar toolbar, AppBarLayout appbar) {
        setSupportActionBar(toolbar);
        // The dark overlay styles for the app bar and popup are used whenever isDarkTheme is true.
        // Otherwise the default overlays are used.
        if (isDarkTheme()) {
            appbar.getContext().setTheme(R.style.AppTheme_AppBarOverlay_Dark);
            toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay_Dark);
        } else {
            appbar.getContext().setTheme(R.style.AppTheme_AppBarOverlay);
            toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // 使用Toolbar自定义布局时，左上角的返回箭头

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow behaves like the back key.
                onBackPressed();
            }
        });
    }
}
