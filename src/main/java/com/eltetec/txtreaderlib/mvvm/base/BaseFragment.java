/*
 * Base fragment that inflates its data-binding layout in onCreateView and then calls initParams,
 * initView and initData in that order, so all three may use binding and context. Fragments
 * annotated with UserEvent join the default EventBus there and leave it in onDestroy.
 */
package com.eltetec.txtreaderlib.mvvm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.eltetec.txtreaderlib.utils.anno.UserEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    public T binding;
    private View rootView;
    protected Context context;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without attaching to the container because the framework adds the returned view
        // itself; DataBindingUtil.bind then wraps the already inflated view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        binding = DataBindingUtil.bind(rootView);
        initParams();
        initView();
        initData();
        //注册EventBus
        if (this.getClass().isAnnotationPresent(UserEvent.class)) {
            // onCreateView can run again for the same instance when its view is recreated, and
            // this check stops a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initParams();

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        if (this.getClass().isAnnotationPresent(UserEvent.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 通过Class跳转界面
     **/
    protected void startActivity(Class<?> cls) {
        // Relies on context, which is set in onCreateView, so call this only after the view
        // exists.
        startActivity(new Intent(context, cls));
    }


}
