/*
 * Lists the user's shared archives, fetched from the server, and lets each one be unshared or have
 * its password copied. setupList builds the adapter and requests the share list asynchronously
 * behind a progress dialog, then fills the adapter from the parsed JSON result. Tapping an item
 * opens a popup whose actions read the tapped position from the adapter. cancelShare asks the
 * server to remove a share and drops the entry whose md5 equals the trimmed response body.
 * Whenever the list ends up empty, showNoData swaps it for a placeholder tinted in the current
 * theme's color.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talsavex.uncompress.bean.QueryMap;
import com.talsavex.uncompress.bean.Result;
import com.talsavex.uncompress.bean.ZipInfo;
import com.talsavex.uncompress.adapter.ShareListAdapter;
import com.talsavex.uncompress.util.ClipboardUtil;
import com.talsavex.uncompress.util.DesCipher;
import com.talsavex.uncompress.util.UrlBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;
import com.maning.mndialoglibrary.MProgressDialog;
import com.mengpeng.mphelper.ToastUtil;

import java.util.ArrayList;

public class UserShareListActivity extends ThematicActivity {
    ArrayList<ZipInfo> dataListBean=new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    ShareListAdapter adapter;
    @BindView(R.id.image_nodata)
    ImageView imageNodata;
    /**
     * Tint for the empty-list image, set by showNoData. It is -1 until then.
     */
    private int color=-1;

    @Override
    protected ActivityConfig getView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_share_list;
    }

    @Override
    protected void initData(Bundle bundle) {
        toolbar.setTitle(R.string.text_my_share);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the toolbar setup and the start of the request happen here. The list arrives later,
        // in the request listener.
        setupList();
    }
    private void setupList(){
        adapter=new ShareListAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Each request builds its own LiteHttp client.
        LiteHttp liteHttp = LiteHttp.build(this).create();
        //获取分享列表
        AbstractRequest<String> request = new StringRequest(UrlBuilder.shareListUrl(QueryMap.getTmKey("", this)));
        request.setHttpListener(new HttpListener<String>() {
            @Override
            public void onSuccess(String data, Response<String> response) {
                super.onSuccess(data, response);
                // The progress dialog shown in onStart is dismissed on both success and failure.
                MProgressDialog.dismissProgress();
                try {
                    // The body is parsed as a Result wrapping a list of ZipInfo. A parse error, or
                    // a result with no data, is caught by the empty catch and leaves the list as
                    // it was.
                    Result<ArrayList<ZipInfo>> result= new Gson().fromJson(data,
                            new TypeToken<Result<ArrayList<ZipInfo>>>() {}.getType());
                    adapter.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    // The placeholder appears only when the adapter is still empty after adding,
                    // for example when the server returns an empty list.
                    if(adapter.getData().size()==0){
                        showNoData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                super.onFailure(e, response);
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onStart(AbstractRequest<String> request) {
                super.onStart(request);
                MProgressDialog.showProgress(UserShareListActivity.this);
            }
        });
        liteHttp.executeAsync(request);

        // The position is captured when the menu opens and read again when an action is picked.
        // Each action therefore uses the adapter's entry at that index at the moment of the pick.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                PopupMenu pm=new PopupMenu(UserShareListActivity.this,v.findViewById(R.id.view_menu));
                MenuItem cancelItem=pm.getMenu().add("取消分享");
                cancelItem.setOnMenuItemClickListener(item -> {
                    cancelShare(adapter.getData().get(position).getMd5());
                    return false;
                });
                MenuItem copyItem=pm.getMenu().add("复制密码");
                copyItem.setOnMenuItemClickListener(item -> {
                    // The item's en value is decrypted with DesCipher before copying, so the
                    // clipboard gets the decrypted text.
                    ClipboardUtil.copyToClipboard( DesCipher.getInstance().decrypt(adapter.getData().get(position).getEn()));
                    ToastUtil.i("密码已复制到剪贴板。");
                    return false;
                });
                pm.show();
            }
        });
    }
    /**
     * Sends the removal request for the share with this md5. On success, it removes the matching
     * entry from the adapter.
     */
    private void cancelShare(String md5){
        LiteHttp liteHttp = LiteHttp.build(this).create();
        AbstractRequest<String> request = new StringRequest(UrlBuilder.removeShareUrl(md5,QueryMap.getTmKey("", this)));
        request.setHttpListener(new HttpListener<String>() {
            @Override
            public void onSuccess(String data, Response<String> response) {
                super.onSuccess(data, response);
                try {
                    // The trimmed response body is compared with each entry's md5, and only the
                    // first match is removed. A body of abc followed by a newline removes the
                    // entry whose md5 is abc. An empty body removes nothing.
                    if(!TextUtils.isEmpty(data)){
                        for (int i=0;i<adapter.getData().size();i++){
                            if(adapter.getData().get(i).getMd5().equals(data.trim())){
                                adapter.removeItem(i);
                                break;
                            }
                        }
                        // The placeholder appears once the last entry is gone.
                        if(adapter.getData().size()==0){
                            showNoData();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                super.onFailure(e, response);
            }
        });
        liteHttp.executeAsync(request);
    }

    /**
     * Picks the tint by theme name: names "1" to "13" each map to a color, and any other name
     * falls back to colorPrimary.
     */
    private void showNoData() {
        switch (getThemeName()) {
            case "1":
                color=getResources().getColor(R.color.blue_primary_gray);
                break;
            case "2":
                color=getResources().getColor(R.color.red_primary);
                break;
            case "3":
                color=getResources().getColor(R.color.blue_primary);
                break;
            case "4":
                color=getResources().getColor(R.color.green_primary);
                break;
            case "5":
                color=getResources().getColor(R.color.pink_primary);
                break;
            case "6":
                color=getResources().getColor(R.color.black_primary);
                break;
            case "7":
                color=getResources().getColor(R.color.spreen_primary);
                break;
            case "8":
                color=getResources().getColor(R.color.walnut_primary);
                break;
            case "9":
                color=getResources().getColor(R.color.yellow_primary);
                break;
            case "10":
                color=getResources().getColor(R.color.brown_primary);
                break;
            case "11":
                color=getResources().getColor(R.color.midnight_primary);
                break;
            case "12":
                color=getResources().getColor(R.color.iris_primary);
                break;
            case "13":
                color=getResources().getColor(R.color.tea_primary);
                break;
            default:
                color=getResources().getColor(R.color.colorPrimary);
        }
        // The tinted vector icon fills the placeholder, and the list itself is hidden.
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_drawer_sharelist, getTheme());
        vectorDrawableCompat.setTint(color);
        imageNodata.setImageDrawable(vectorDrawableCompat);
        recyclerview.setVisibility(View.GONE);
        layoutNodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Starts this screen with no extras.
     */
    public static void startActivity(Context mContext){
        Intent intent=new Intent(mContext,UserShareListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home arrow closes the screen, and the call still goes on to the superclass.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
