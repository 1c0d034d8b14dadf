/*
 * Holds the state of the text reader screen: where the text comes from, the parsed theme list, the
 * current theme, and the menu and icon flags. A caller runs loadIntentData to take a file path or
 * a raw string from the intent, loadThemes to parse the bundled theme XML and pick the current
 * theme, then startReader, which after a short delay publishes sourceType. Icon and text-colour
 * LiveData are derived from isNightMode or customTheme and follow them automatically. User-facing
 * errors are posted as text through message.
 */
package com.eltetec.txtreaderlib.mvvm.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.main.ThemeManager;
import com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData;
import com.eltetec.txtreaderlib.mvvm.base.model.BaseViewModel;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import utils.Logger;
import com.blankj.utilcode.util.UriUtils;

import state.PlayerState;

public class HwTxtPlayerViewModel extends BaseViewModel {

    private String filePath;
    private String fileName;
    private String contentStr;
    public final float fadeFactor = 0.98f;
    /**
     * Created on the thread that builds the view model, so posted callbacks run on that thread's
     * looper; the setValue calls inside them require that to be the main thread.
     */
    public Handler handler = new Handler();
    public BaseLiveData<String> message = new BaseLiveData<>();
    //所有主题
    public BaseLiveData<List<PlayerState>> themeList = new BaseLiveData<>();
    // 来源方式 0 文件路徑 1 字符串
    public BaseLiveData<Integer> sourceType = new BaseLiveData<>();
    public BaseLiveData<PlayerState> currentTheme = new BaseLiveData<>();//当前主题
    public BaseLiveData<Boolean> isNightMode = new BaseLiveData<>();//是否夜间模式
    public BaseLiveData<Boolean> customTheme = new BaseLiveData<>();//是否自定义主题
    public BaseLiveData<Integer> fontSizeLevel = new BaseLiveData<>(); //字体大小等级
    public BaseLiveData<Boolean> showMenu = new BaseLiveData<>();//显示菜单
    public BaseLiveData<Boolean> backIconState = new BaseLiveData<>();
    //依赖于isNightMode的一些监听
    public LiveData<Integer> backIcon = Transformations.map(isNightMode, (isNightMode) ->
            HwTxtPlayerViewModel.backIconRes(isNightMode)
    );
    /**
     * Each mapped LiveData recomputes only while observed and whenever its source is set; for
     * example, setting isNightMode to true makes this one emit the ic_more2 resource.
     */
    public LiveData<Integer> moreIcon = Transformations.map(isNightMode, (isNightMode) ->
            HwTxtPlayerViewModel.moreIconRes(isNightMode)
    );
    public LiveData<Integer> chapterIcon = Transformations.map(isNightMode, (isNightMode) ->
            HwTxtPlayerViewModel.chapterIconRes(isNightMode)
    );
    public LiveData<Integer> brightnessIcon = Transformations.map(isNightMode, (isNightMode) ->
            HwTxtPlayerViewModel.brightnessIconRes(isNightMode)
    );
    public LiveData<Integer> settingIcon = Transformations.map(isNightMode, (isNightMode) ->
            HwTxtPlayerViewModel.settingIconRes(isNightMode)
    );
    /**
     * Unlike the other icons, this one follows customTheme: true yields the daytime mode icon,
     * false the night one.
     */
    public LiveData<Integer> modeIcon = Transformations.map(customTheme, (customTheme) ->
            HwTxtPlayerViewModel.modeIconRes(customTheme)
    );
    public LiveData<Integer> textColor = Transformations.map(isNightMode, (isNightMode) ->
            HwTxtPlayerViewModel.textColorRes(isNightMode)
    );

    private static Integer chapterIconRes(Boolean is) {
        return is ? R.drawable.ic_bottom_chapter_w : R.drawable.ic_bottom_chapter;
    }

    private static Integer brightnessIconRes(Boolean is) {
        return is ? R.drawable.ic_brightness_w : R.drawable.ic_brightness;
    }

    private static Integer moreIconRes(Boolean is) {
        return is ? R.drawable.ic_more2 : R.drawable.ic_more;
    }

    private static Integer settingIconRes(Boolean is) {
        return is ? R.drawable.ic_bottom_setting_w : R.drawable.ic_bottom_setting;
    }

    private static Integer backIconRes(Boolean is) {
        return is ? R.drawable.ic_back_w : R.drawable.ic_back_b;
    }


    private static Integer textColorRes(Boolean isNightMode) {
        return isNightMode ? R.color.color_withe : R.color.color_black;
    }

    private static Integer modeIconRes(Boolean customTheme) {
        return customTheme ? R.drawable.ic_mode_daytime : R.drawable.ic_mode_night;
    }

    /**
     * Tries the intent's data URI first and returns from there once it resolves to a path: false
     * for an empty path or a missing file, true otherwise. A null URI or an exception while
     * resolving falls through to the FilePath, FileName and ContentStr extras, where a non-null
     * string succeeds on its own and a path must name an existing file.
     */
    public boolean loadIntentData(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            Logger.log("getIntentData", uri + "");
        } else {
            Logger.log("getIntentData", "uri is null");
        }
        if (uri != null) {
            try {
                String path = UriUtils.uri2File(uri).getPath();
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                if (path.contains("/storage/")) {
                    // Drops any prefix before the storage root, e.g. "/x/storage/emulated/0/a.txt"
                    // becomes "/storage/emulated/0/a.txt".
                    path = path.substring(path.indexOf("/storage/"));
                }
                Logger.log("getIntentData", "path:" + path);
                File file = new File(path);
                if (!file.exists()) {
                    message.setValue("文件不存在");
                    return false;
                } else {
                    filePath = path;
                    fileName = file.getName();
                    return true;
                }
            } catch (Exception e) {
                // After reporting the error the method carries on to the intent extras rather than
                // returning.
                message.setValue("文件出错了");
            }
        }
        // These overwrite filePath and fileName even when the extras are absent, leaving them
        // null.
        filePath = intent.getStringExtra("FilePath");
        fileName = intent.getStringExtra("FileName");
        contentStr = intent.getStringExtra("ContentStr");
        if (contentStr != null) {
            return true;
        } else {
            return filePath != null && new File(filePath).exists();
        }
    }

    /**
     * Runs from the handler in startReader; a stored string wins over a file path, giving 1,
     * otherwise 0.
     */
    private void updateSourceType() {
        if (contentStr == null) {
            sourceType.setValue(0);
        } else {
            sourceType.setValue(1);
        }
    }

    /**
     * Parses every theme element of the bundled reader_theme_config.xml into a PlayerState,
     * reading colours with Color.parseColor and isNightMode as 1 or anything else, then selects
     * the current theme. With no saved theme from ThemeManager the first parsed theme is used;
     * otherwise the saved id is used as a list index, so theme ids must equal their position in
     * the file. A parse failure is only printed and keeps the themes read so far.
     */
    public void loadThemes(Context context) {
        List<PlayerState> themes = new ArrayList<>();
        AssetManager assets = context.getAssets();
        try {
            InputStream inputStream = assets.open("reader_theme_config.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, which is why the switch on it runs only
                // inside the START_TAG check.
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    switch (name) {
                        case "theme":
                            int id = Integer.parseInt(parser.getAttributeValue(null, "id"));
                            int textColor = Color.parseColor(parser.getAttributeValue(null, "textColor"));
                            int readerBackgroundColor = Color.parseColor(parser.getAttributeValue(null, "readerBackgroundColor"));
                            int otherTextColor = Color.parseColor(parser.getAttributeValue(null, "otherTextColor"));
                            int controllerBackgroundColor = Color.parseColor(parser.getAttributeValue(null, "controllerBackgroundColor"));
                            boolean isNightMode = Integer.parseInt(parser.getAttributeValue(null, "isNightMode")) == 1;

                            PlayerState themeBean = new PlayerState(
                                    id,
                                    textColor,
                                    readerBackgroundColor,
                                    otherTextColor,
                                    controllerBackgroundColor,
                                    isNightMode
                            );
                            themes.add(themeBean);
                            break;
                    }
                }
                event = parser.next();
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlayerState currentPlayerState = ThemeManager.getTheme(context);
        if (currentPlayerState == null) {
            PlayerState firstTheme = themes.get(0);
            currentTheme.setValue(firstTheme);
        } else {
            currentTheme.setValue(themes.get(currentPlayerState.id));
        }
        if (currentTheme.getValue() != null) {
            // Night mode holds for the theme with id 3 or when the saved theme is marked as night;
            // customTheme follows only the saved theme's flag, so with no saved theme it is false.
            isNightMode.setValue(currentTheme.getValue().id == 3 ||
                    (currentPlayerState != null && currentPlayerState.isNightMode));
            if (currentPlayerState != null && currentPlayerState.isNightMode) {
                customTheme.setValue(Boolean.TRUE);
            } else {
                customTheme.setValue(Boolean.FALSE);
            }
        }
        // Published last, after currentTheme and the mode flags are set.
        themeList.setValue(themes);
    }

    /**
     * Sets up ThemeManager, then, for a string source or an existing file, publishes sourceType
     * after 300 ms; a missing or empty path only posts the error message and never sets
     * sourceType.
     */
    public void startReader(Context context) {
        ThemeManager.initConfig(context, 400);
        if (contentStr != null) {
            handler.postDelayed(this::updateSourceType, 300);
        } else {
            //判断文件
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                message.setValue("文件不存在");
            } else {
                handler.postDelayed(this::updateSourceType, 300);
            }
        }
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getContentStr() {
        return contentStr;
    }
}
