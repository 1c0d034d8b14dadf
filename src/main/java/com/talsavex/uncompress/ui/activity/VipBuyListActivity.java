/*
 * Shows the signed-in user's purchase orders in a list fetched over HTTP. initData sets up the
 * toolbar and then calls loadBuyList. loadBuyList attaches an empty adapter and starts an
 * asynchronous request; on success the JSON array is parsed into BuyInfo entries and added to the
 * adapter. When nothing arrives, showNoData hides the list and shows a placeholder image tinted by
 * the current theme. Tapping an order opens a popup whose single entry decrypts that order's
 * number and copies it to the clipboard.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsavex.library.base.ActivityConfig;
import com.talsavex.library.ui.OnItemClickListener;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.BuyInfo;
import com.talsavex.uncompress.bean.QueryMap;
import com.talsavex.uncompress.bean.WxUserInfo;
import com.talsavex.uncompress.adapter.VipBuyAdapter;
import com.talsavex.uncompress.util.ClipboardUtil;
import com.talsavex.uncompress.util.DesCipher;
import com.talsavex.uncompress.util.UrlBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.StringRequest;

import java.util.ArrayList;

public class VipBuyListActivity extends ThematicActivity {
    VipBuyAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.image_nodata)
    ImageView imageNodata;
    /**
     * Starts as white and is replaced in showNoData before the placeholder is tinted.
     */
    private int nodataColor = Color.WHITE;

    @Override
    protected ActivityConfig getView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through VipBuyListActivity_ViewBinding. Until this runs,
        // toolbar, recyclerview and the placeholder views are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化toolbar
        toolbar.setTitle(R.string.buy_list);
        setSupportActionBar(toolbar);
        // Shows the up arrow on the toolbar just installed; its tap arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //加载订单列表
        loadBuyList();
    }

    private void loadBuyList() {
        // A new adapter is built and attached before the request starts, so the list is empty
        // until the response is parsed.
        adapter = new VipBuyAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        LiteHttp liteHttp = LiteHttp.build(this).create();
        // The request URL combines the current WxUserInfo with a key derived from that user's
        // unionid and this context.
        AbstractRequest<String> httpRequest = new StringRequest(UrlBuilder.buyListUrl(WxUserInfo.get(), QueryMap.getTmKey(WxUserInfo.get().getUnionid(), this)));
        httpRequest.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
            @Override
            public void onStart(AbstractRequest<String> request) {
                super.onStart(request);
                // The progress dialog opened here is dismissed in both onSuccess and onFailure, so
                // it closes whichever way the request ends.
                com.maning.mndialoglibrary.MProgressDialog.showProgress(VipBuyListActivity.this);
            }

            @Override
            public void onSuccess(String data, com.litesuits.http.response.Response<String> response) {
                super.onSuccess(data, response);
                com.maning.mndialoglibrary.MProgressDialog.dismissProgress();
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type ArrayList<BuyInfo>,
                    // so Gson builds BuyInfo objects rather than generic maps.
                    ArrayList<BuyInfo> listJson = gson.fromJson(data, new TypeToken<ArrayList<BuyInfo>>() {
                    }.getType());
                    adapter.addAll(listJson);
                    adapter.notifyDataSetChanged();
                    //如果没有数据
                    if (adapter.getData().size() == 0) {
                        showNoData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, com.litesuits.http.response.Response<String> response) {
                super.onFailure(e, response);
                com.maning.mndialoglibrary.MProgressDialog.dismissProgress();
            }
        });
        // executeAsync returns at once; the listener callbacks run later, so the click listener
        // below is attached before any data arrives.
        liteHttp.executeAsync(httpRequest);

        //点击复制订单号
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup is anchored to the tapped row's iv_more icon rather than to the whole
                // row.
                View ivMore = view.findViewById(R.id.iv_more);
                PopupMenu popup = new PopupMenu(VipBuyListActivity.this, ivMore);
                MenuItem copy = popup.getMenu().add("复制订单号");
                copy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The order is looked up by the captured position when the menu entry is
                        // tapped, not when the row is tapped.
                        String bnum = adapter.getData().get(position).getBnum();
                        // The order number is held encrypted in BuyInfo, and DesCipher decrypts it
                        // so the clipboard receives readable text.
                        ClipboardUtil.copyToClipboard(DesCipher.getInstance().decrypt(bnum));
                        com.mengpeng.mphelper.ToastUtil.i("订单号已复制到剪贴板。");
                        return false;
                    }
                });
                popup.show();
            }
        });
    }


    private void showNoData() {


        // Maps the theme name "1" to "13" to that theme's primary-dark color. Any other name, such
        // as "0", falls through to the purple color.
        switch (getThemeName()) {
            case "1":
                nodataColor = getResources().getColor(R.color.indigo_theme_color_primary_dark);
                break;
            case "2":
                nodataColor = getResources().getColor(R.color.cyan_theme_color_primary_dark);
                break;
            case "3":
                nodataColor = getResources().getColor(R.color.teal_theme_color_primary_dark);
                break;
            case "4":
                nodataColor = getResources().getColor(R.color.green_theme_color_primary_dark);
                break;
            case "5":
                nodataColor = getResources().getColor(R.color.blue_theme_color_primary_dark);
                break;
            case "6":
                nodataColor = getResources().getColor(R.color.red_theme_color_primary_dark);
                break;
            case "7":
                nodataColor = getResources().getColor(R.color.pinkALittle_theme_color_primary_dark);
                break;
            case "8":
                nodataColor = getResources().getColor(R.color.pink_theme_color_primary_dark);
                break;
            case "9":
                nodataColor = getResources().getColor(R.color.bluegray_theme_color_primary_dark);
                break;
            case "10":
                nodataColor = getResources().getColor(R.color.deeppurple_theme_color_primary_dark);
                break;
            case "11":
                nodataColor = getResources().getColor(R.color.a_ba_theme_color_primary_dark);
                break;
            case "12":
                nodataColor = getResources().getColor(R.color.dark_theme_color_primary_dark);
                break;
            case "13":
                nodataColor = getResources().getColor(R.color.a_8dbf4c_theme_color_primary_dark);
                break;
            default:
                nodataColor = getResources().getColor(R.color.purple_theme_color_primary_dark);
                break;
        }
        // The vector is inflated with the activity's theme and then tinted, so the empty-state
        // icon matches the chosen color.
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_nodata, getTheme());
        vectorDrawable.setTint(nodataColor);
        imageNodata.setImageDrawable(vectorDrawable);
        // The list and the empty-state layout swap visibility, so only one of them shows.
        recyclerview.setVisibility(View.GONE);
        layoutNodata.setVisibility(View.VISIBLE);
    }

    /**
     * Launches this screen from any Context; no extras are passed, because the user comes from
     * WxUserInfo.get().
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, VipBuyListActivity.class));
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // finish() closes the screen on the up arrow, and the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain toolbar, appbar, recyclerview, layout_nodata and image_nodata,
        // because binding each of those ids is required.
        return R.layout.activity_buy_list;
    }

}
