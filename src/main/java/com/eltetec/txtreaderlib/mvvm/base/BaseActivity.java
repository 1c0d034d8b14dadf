/*
 * Base screen for the reader that builds its data-binding layout and drives subclass setup.
 * onCreate fixes the orientation, stores the context and saved state, calls initParams, sets the
 * bound layout from getLayoutId, then calls initView, so binding is still null during initParams.
 * A subclass carrying the UserEvent annotation is registered with the default EventBus on create
 * and unregistered on destroy.
 */
package com.eltetec.txtreaderlib.mvvm.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.eltetec.txtreaderlib.mvvm.base.model.BaseViewModel;
import com.eltetec.txtreaderlib.utils.anno.UserEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    //Layout对应的DataBinding
    public T binding;
    protected Context context;

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * 是否竖屏显示
     */
    public boolean isPortrait() {
        // Defaults to portrait; override and return false to lock the screen to landscape in
        // onCreate.
        return true;
    }


    /**
     * 初始化其他参数
     */
    public void initParams() {
    }

    public void back(View view) {
        finish();
    }

    /**
     * 保存恢复状态
     */
    public Bundle savedState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置App支持矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置竖屏或横屏
        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        context = this;
        // Kept so subclasses can read the restore bundle from initParams or initView; it is null
        // on a first launch.
        savedState = savedInstanceState;
        initParams();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initView();
        //当前类注解支持
        if (this.getClass().isAnnotationPresent(UserEvent.class)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        if (this.getClass().isAnnotationPresent(UserEvent.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The provider is scoped to this activity, so repeated calls with the same class return the
     * same instance, which also survives configuration changes.
     */
    public <T extends BaseViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }


}
