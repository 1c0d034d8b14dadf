/*
 * Base screen for activities that pair with a presenter. onCreate sets the layout, registers the
 * activity with AppManager and binds views with ButterKnife. It then obtains a presenter, gives it
 * this activity as context and attaches the view from getView. Only after that do initView,
 * onSetupActivity and initData run, in that order. onDestroy undoes the same steps: it detaches
 * the presenter, clears the RxManager, unbinds the views and unregisters the activity.
 */
package com.talsavex.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talsavex.library.app.AppManager;
import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.base.ActivityConfig;
import com.talsavex.library.base.BasePresenter;
import com.talsavex.library.rx.RxManager;
import com.talsavex.library.util.TypeUtils;

public abstract class BaseActivity<V extends ActivityConfig, P extends BasePresenter<V>> extends AppCompatActivity {


    protected P presenter;
    public RxManager helper = new RxManager();

    /**
     * activity  的View事件
     */
    protected V getView() {
        // Returning null here means the presenter is attached with a null view unless a subclass
        // overrides this.
        return null;
    }
    /**
     * 数据加载
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * The presenter of a screen whose class names none as its second type argument; null for none.
     */
    protected Object createPresenter() {
        return null;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void onSetupActivity(Bundle savedInstanceState) {
    }

    /**
     * 获得当前layoutid
     */
    @LayoutRes
    protected abstract int getLayoutId();
    private Unbinder unbinder;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(getLayoutId());
        AppManager.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        // Type argument index 1 is P. createPresenter is consulted only when this lookup yields
        // null, and when both give null all of the presenter steps are skipped.
        presenter = (P) TypeUtils.getInstance(this, 1);
        if (presenter == null) presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.context = this;
            //绑定V视图
            presenter.attachView(getView());
            presenter.start();
        }
        initView(savedInstanceState);
        onSetupActivity(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override protected void onDestroy() {
        if (presenter != null) presenter.detachView();
        if (this.helper!=null)  this.helper.clear();
        // unbinder is only assigned in onCreate, so this relies on onCreate having reached the
        // bind call.
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
        BaseApplication.getRefWatcher().watch(this);
        super.onDestroy();
    }

    protected void startActivity(Class<? extends Activity> cls) {//启动activity操作
        startActivity(cls, null);
    }

    protected void startActivity(Class<? extends Activity> cls, Bundle bundle) {//携带数据的页面跳转
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle leaves the intent without extras, which is how the shorter overload uses
        // it.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startActivityForResult(Class<? extends Activity> cls, int requestCode) {//返回结果的页面跳转
        startActivityForResult(cls, null, requestCode);
    }

    protected void startActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
