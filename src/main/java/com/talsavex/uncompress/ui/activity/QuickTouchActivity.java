/*
 * Shows a list of storage folders for apps installed on the device and lets the user pick one.
 * initData resolves the storage root, sets up the toolbar and builds the list, which at once
 * fetches a JSON list of AppPath entries from the server. loadAppList keeps only entries whose
 * package is installed, on an IO thread, prefixes each target path with the storage root, and adds
 * them to the adapter on the main thread. Picking an item stores its full path under "toPath" and
 * closes the screen. A network failure or an unreadable reply shows the no-network layout, and an
 * empty result shows the no-app layout.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.talsavex.library.base.BasePresenter;
import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.adapter.AppListAdapter;
import com.talsavex.uncompress.bean.AppPath;
import com.talsavex.uncompress.bean.QueryMap;
import com.talsavex.uncompress.dialog.LoadingDialog;
import com.talsavex.uncompress.util.UrlBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.http.LiteHttp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QuickTouchActivity extends ThematicActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mLayout_network_not_available)
    LinearLayout mLayoutNetWorkNotAvailable;

    @BindView(R.id.mLayout_noapp)
    LinearLayout mLayoutNoapp;

    AppListAdapter adapter;
    ArrayList<AppPath> appPaths;

    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, QuickTouchActivity.class);
        context.startActivity(starter);
    }

    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_touch;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If PathUtils throws or returns an empty path, the default root below is used instead.
        try {
            storagePath = PathUtils.getExternalStoragePath();
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = "/storage/emulated/0";
        }
        // The dialog must exist before initRecyclerView, because requestAppList shows it straight
        // away.
        loadingDialog = new LoadingDialog(this);
        if (Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
        }
        //设置toolbar
        setSupportActionBar(toolbar);
        if (isDarkTheme()) {
            appbar.getContext().setTheme(R.style.ToolbarTheme);
            toolbar.setPopupTheme(R.style.ToolbarPopupThemeDark);
        } else {
            appbar.getContext().setTheme(R.style.ToolbarThemeLight);
            toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // initRecyclerView creates the adapter, so it has to run before the click listener is
        // attached.
        initRecyclerView();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The stored path already carries the storage root prefix added in loadAppList.
                helper.setValue("toPath", adapter.getItem(position).getTargPath());
                finish();
            }
        });
    }

    private void loadAppList(final List<AppPath> appList) {
    	
        // 只发射已安装应用的路径
        Observable.create(new Observable.OnSubscribe<AppPath>() {
            @Override
            public void call(Subscriber<? super AppPath> emitter) {
                for (int i = 0; i < appList.size(); i++) {
				AppPath appPath = appList.get(i);
                if (AppUtils.isAppInstalled(appPath.getPackName())) {
                    // The AppPath is changed in place; with root "/storage/emulated/0" and target
                    // "/Download", the result is "/storage/emulated/0/Download".
                    appPath.setTargPath(storagePath + appPath.getTargPath());
                    emitter.onNext(appPath);	
					}
					}
				
				emitter.onCompleted();	
				}			
        })
                .subscribeOn(Schedulers.io())  //被观察者在IO线程准备数据（被观察者在IO线程发射数据）
                .observeOn(AndroidSchedulers.mainThread())  //消费者接收数据在主线程
				.subscribe(new Subscriber<AppPath>() {
					@Override
				    public void onCompleted() {
				
						loadingDialog.dismiss();
						// The empty check waits for completion, because items arrive one at a time
						// through onNext.
						if (adapter.getData().size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLayoutNoapp.setVisibility(View.VISIBLE);
                }	
				
				}	
				// On an error only the dialog is closed; the list keeps whatever items have
				// already arrived.
				@Override
				    public void onError(Throwable e) {
						loadingDialog.dismiss();
				}	
				@Override
				    public void onNext(AppPath appPath) {
				
						adapter.addItem(appPath);
				
				}	})

                ;
    }

    /**
     * The adapter starts empty; the server request fills it later through loadAppList.
     */
    private void initRecyclerView() {
        appPaths = new ArrayList<>();
        adapter = new AppListAdapter(this, isDarkTheme());
        adapter.addAll(appPaths);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        requestAppList();
    }

    /**
     * Default root, kept when initData cannot get a non-empty path from PathUtils.
     */
    String storagePath = "/storage/emulated/0";

    private void requestAppList() {
        loadingDialog.show();
        LiteHttp liteHttp = LiteHttp.build(this).create();
        String url = UrlBuilder.appPathUrl(QueryMap.getTmKey("", this));
        com.litesuits.http.request.AbstractRequest<String> stringHttpRequest = new com.litesuits.http.request.StringRequest(url);
        stringHttpRequest.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onFailure(com.litesuits.http.exception.HttpException e, com.litesuits.http.response.Response<String> response) {
                super.onFailure(e, response);
                loadingDialog.dismiss();
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNetWorkNotAvailable.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String data, com.litesuits.http.response.Response<String> response) {
                super.onSuccess(data, response);
                // A TypeToken is needed because a plain List.class would lose the element type,
                // and Gson would not build AppPath objects.
                java.lang.reflect.Type type = new TypeToken<List<AppPath>>() {
                }.getType();
                List<AppPath> appPaths = null;
                try {
                    appPaths = new Gson().fromJson(data, type);
                } catch (com.google.gson.JsonParseException e) {
                    appPaths = null;
                }
                // Null covers both a parse exception and a reply that Gson turns into null, for
                // example an empty body.
                if (appPaths == null) {
                    loadingDialog.dismiss();
                    mRecyclerView.setVisibility(View.GONE);
                    mLayoutNetWorkNotAvailable.setVisibility(View.VISIBLE);
                    return;
                }
                loadAppList(appPaths);
            }
        });
        liteHttp.executeAsync(stringHttpRequest);
    }
}
