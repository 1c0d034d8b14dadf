/*
 * Fills a ViewPager with VideoPagerAdapter's player pages, one per video in the intent's list, and
 * keeps the toolbar title and counter in step. The activity is passed to the adapter both as
 * context and as the players' EasyVideoPlayerCallback. showNumber runs once for the start page and
 * then on each page change. It needs videos to be set and the position to lie inside it.
 */
package com.talsavex.uncompress.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.easyvideoplayer.EasyVideoPlayerCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.adapter.VideoPagerAdapter;
import com.talsavex.uncompress.bean.FileItem;

import java.util.ArrayList;

/**
 * Pages through the videos FileOpener hands over, one player page each (VideoPagerAdapter),
 * starting at the given position; the toolbar shows the name and "n/total".
 */
public class VideoBrowserActivity extends ThematicActivity implements EasyVideoPlayerCallback {
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    TextView mTvNumber;
    ViewPager mViewPager;
    ArrayList<FileItem> videos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_browser;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar(mToolbar, mAppBarLayout);
        videos = (ArrayList<FileItem>) getIntent().getSerializableExtra(getString(R.string.KEY_VIDEO_LIST));
        mViewPager.setAdapter(new VideoPagerAdapter(this, videos, this));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        int position = getIntent().getIntExtra(getString(R.string.KEY_VIDEO_POISITON), 0);
        mViewPager.setCurrentItem(position);
        // Called directly because no page change, and so no listener call, happens when the start
        // position is the already-current page 0; e.g. position 2 of 5 shows "3/5".
        showNumber(position);
    }

    private void showNumber(int position) {
        getSupportActionBar().setTitle(videos.get(position).getName());
        mTvNumber.setText((position + 1) + "/" + videos.size());
    }
}
