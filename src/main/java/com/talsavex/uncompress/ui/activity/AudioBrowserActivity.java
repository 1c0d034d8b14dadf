/*
 * Shows a pager of audio files, one page per FileItem, opening at the index given by the intent's
 * KEY_MEDIA_POISiTION extra (0 when absent). The list comes from the intent's KEY_MEDIA_LIST
 * extra, or from the static audioList when the intent carries none. Each page change passes the
 * new index to AudioPagerAdapter, rebinds its pages and retitles the toolbar. onDestroy marks the
 * adapter stopped and releases its player.
 */
package com.talsavex.uncompress.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.ui.adapter.AudioPagerAdapter;

import java.util.ArrayList;

/**
 * Plays the audio files FileOpener hands over (the intent's list, else audioList) from the given
 * position, one page each, through AudioPagerAdapter's shared player.
 */
public class AudioBrowserActivity extends ThematicActivity {
    /**
     * Read only when the intent has no list. A caller must fill it before starting the screen, or
     * items is null when the title is looked up.
     */
    public static ArrayList<FileItem> audioList;
    ArrayList<FileItem> items;
    AudioPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_browser;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar((Toolbar) findViewById(R.id.toolbar), (AppBarLayout) findViewById(R.id.appbar));
        items = (ArrayList<FileItem>) getIntent().getSerializableExtra(getString(R.string.KEY_MEDIA_LIST));
        if (items == null) {
            items = audioList;
        }
        // Must be a valid index into items, because items.get(position) below reads it before any
        // page exists.
        int position = getIntent().getIntExtra(getString(R.string.KEY_MEDIA_POISiTION), 0);
        adapter = new AudioPagerAdapter(this, items);
        adapter.setPosition(position);
        getSupportActionBar().setTitle(items.get(position).getName());
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setPosition(position);
                // The adapter gets the new index first, then all pages are rebound.
                adapter.notifyDataSetChanged();
                getSupportActionBar().setTitle(items.get(position).getName());
            }
        });
        viewPager.setAdapter(adapter);
        // Set after the adapter is attached so the pager starts on the requested page rather than
        // page 0.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        // The adapter is marked stopped first, then the player it shares across pages is released,
        // then the base class is destroyed.
        adapter.setStopped(true);
        adapter.getPlayer().release();
        super.onDestroy();
    }
}
