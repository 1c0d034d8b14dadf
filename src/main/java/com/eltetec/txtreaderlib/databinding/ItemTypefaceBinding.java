/*
 * Holds the three typed views and the view model variable of the item_typeface layout, and
 * inflates that layout into a concrete binding whose subclass supplies setViewModel.
 */
package com.eltetec.txtreaderlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;

public abstract class ItemTypefaceBinding extends ViewDataBinding {

    @Bindable
    protected HwTxtPlayerViewModel mViewModel;

    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ImageView selectedImage;
    @NonNull
    public final TextView fontNameText;

    /**
     * The three views arrive already located in the inflated item; _localFieldCount tells the base
     * class how many observed fields to track.
     */
    protected ItemTypefaceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView previewImage, ImageView selectedImage, TextView fontNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
        this.selectedImage = selectedImage;
        this.fontNameText = fontNameText;
    }

    public abstract void setViewModel(@Nullable HwTxtPlayerViewModel viewModel);

    @NonNull
    public static ItemTypefaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemTypefaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_typeface and returns its binding. With attachToRoot false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ItemTypefaceBinding>inflateInternal(inflater, R.layout.item_typeface, root, attachToRoot, component);
    }

}
