package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.ui.widget.player.MyGSYVideoPlayer;
import com.talsavex.uncompress.ui.widget.player.VideoManager;

import java.util.ArrayList;

/**
 * Plays one video full screen in MyGSYVideoPlayer; its play button starts it.
 */
public class PlayerActivity extends ThematicActivity {
    static final String KEY_FILE = "key_file";

    public static void start(Context context, FileItem item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(KEY_FILE, item);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        FileItem item = (FileItem) getIntent().getSerializableExtra(KEY_FILE);
        MyGSYVideoPlayer player = findViewById(R.id.player);
        // A one-item list, so a subtitle choice (which restarts the current list item) has an item.
        ArrayList<FileItem> list = new ArrayList<>();
        list.add(item);
        player.setList(list);
        player.setCIndex(0);
        player.setUp(item.getPath(), false, item.getName());
    }

    @Override
    protected void onDestroy() {
        VideoManager.instance().release();
        super.onDestroy();
    }
}
