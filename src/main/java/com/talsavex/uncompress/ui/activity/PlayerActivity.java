package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;

import java.io.File;

/**
 * Plays one video full screen.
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
        return R.layout.fragment_item;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        FileItem item = (FileItem) getIntent().getSerializableExtra(KEY_FILE);
        EasyVideoPlayer player = findViewById(R.id.player);
        player.setSource(Uri.fromFile(new File(item.getPath())));
    }
}
