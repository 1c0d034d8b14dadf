/*
 * Base fragment that wires a presenter to its view, like the activity base. The root view is
 * inflated the first time onCreateView runs and reused after that. ButterKnife binds on every
 * onCreateView and unbinds in onDestroyView. A presenter is requested from TypeUtils each time the
 * view is created, with no createPresenter fallback. initData runs from onViewCreated, once the
 * view exists.
 */
package com.talsavex.library.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.base.ActivityConfig;
import com.talsavex.library.base.BasePresenter;
import com.talsavex.library.rx.RxManager;
import com.talsavex.library.util.TypeUtils;

public abstract class BaseFragment<V extends ActivityConfig, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;
    protected RxManager helper = new RxManager();

    /**
     * activity  的View
     */
    protected abstract V getMvpView();
    /**
     * 数据加载
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 获得当前layoutid如果layoutid不正确立马崩溃
     */
    @LayoutRes
    protected abstract int getLayoutId();
    private Unbinder unbinder;
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because rootView is kept across view recreations, a fragment coming back from the back
        // stack shows the same inflated hierarchy rather than a fresh one.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        presenter = (P) TypeUtils.getInstance(this, 1);
        if (presenter != null) {
            // getContext gives the host's context, not the fragment itself.
            presenter.context = getContext();
            //绑定V视图
            presenter.attachView(getMvpView());
            presenter.start();
        }

        return rootView;
    }

    @Override public void onDestroy() {
        if (presenter != null) presenter.detachView();
        if (helper!=null) helper.clear();
        BaseApplication.getRefWatcher().watch(this);
        super.onDestroy();
    }

    protected View rootView;
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }
}
