/*
 * Fills a ViewPager with one zoomable page per image and keeps the toolbar title and counter in
 * step with the page shown. initData reads the list and start index from the intent, then builds
 * pages on demand: each page is a PhotoView that Glide loads from a file or document URI.
 * showNumber is called once for the start page and again by the page listener on every swipe. It
 * needs images to be set and the position to lie inside it.
 */
package com.talsavex.uncompress.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.ui.fragment.AlbumAndImageFragment;
import com.talsavex.uncompress.ui.widget.ViewPagerFixed;
import com.talsavex.uncompress.util.FileUriUtils;

import java.io.File;
import java.util.List;

/**
 * Pages through the images FileOpener hands over (the intent's list, else the static media list),
 * starting at the given position; the toolbar shows the name and "n/total".
 */
public class ImageBrowserActivity extends ThematicActivity {
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    TextView mTvNumber;
    ViewPagerFixed mViewPager;
    List<FileItem> images;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar(mToolbar, mAppBarLayout);
        images = (List<FileItem>) getIntent().getSerializableExtra(getString(R.string.KEY_IMAGE_LIST));
        // With no list in the intent, the static list shared with the album screen is used.
        if (images == null) {
            images = AlbumAndImageFragment.mediaList;
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so a plain
                // identity check matches key and view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView view = new PhotoView(container.getContext());
                File file = new File(images.get(position).getPath());
                // Paths FileUriUtils counts as scoped are loaded through their DocumentFile's URI;
                // other paths use a file URI.
                Uri uri = FileUriUtils.isScopedPath(file)
                        ? FileTransfer.getDocumentFileForPath(container.getContext(), file.getPath()).getUri()
                        : Uri.fromFile(file);
                Glide.with(container.getContext()).load(uri).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        int position = getIntent().getIntExtra(getString(R.string.KEY_IMAGE_POISITON), 0);
        mViewPager.setCurrentItem(position);
        // The listener only fires on a page change, and index 0 is already current, so without
        // this call the title would stay unset when starting at 0; e.g. position 2 of 5 images
        // shows "3/5".
        showNumber(position);
    }

    private void showNumber(int position) {
        getSupportActionBar().setTitle(images.get(position).getName());
        mTvNumber.setText((position + 1) + "/" + images.size());
    }
}
