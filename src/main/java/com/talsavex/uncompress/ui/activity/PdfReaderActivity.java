/*
 * Opens a PDF viewer for one FileItem: start puts the item in the intent under KEY_FILE, and
 * initData reads it back to title the toolbar and hand its path to PdfAdapter, which fills a list
 * of pages.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.ui.adapter.PdfAdapter;

/**
 * Shows a PDF's pages one below the other, rendered by PdfAdapter.
 */
public class PdfReaderActivity extends ThematicActivity {
    /**
     * Shared by start and initData, so the writer and the reader of the extra use one key.
     */
    static final String KEY_FILE = "key_file";

    public static void start(Context context, FileItem item) {
        Intent intent = new Intent(context, PdfReaderActivity.class);
        intent.putExtra(KEY_FILE, item);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_reader;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar((Toolbar) findViewById(R.id.toolbar), (AppBarLayout) findViewById(R.id.appbar));
        FileItem item = (FileItem) getIntent().getSerializableExtra(KEY_FILE);
        getSupportActionBar().setTitle(item.getName());
        RecyclerView pages = findViewById(R.id.recyclerView);
        // LinearLayoutManager defaults to vertical, which stacks the pages top to bottom.
        pages.setLayoutManager(new LinearLayoutManager(this));
        pages.setAdapter(new PdfAdapter(this, item.getPath()));
    }
}
