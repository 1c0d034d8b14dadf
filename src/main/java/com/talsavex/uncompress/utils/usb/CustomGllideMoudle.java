/*
 * Plugs extra components into Glide when it runs registerComponents. StorageFile and BeanFile
 * models are each paired with InputStream through their own loader factory. InputStream data is
 * paired with VectorImage through a decoder, and VectorImage with PictureDrawable through a
 * transcoder, so a stream can be carried on to a drawable.
 */
package com.talsavex.uncompress.utils.usb;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.talsavex.uncompress.bean.BeanFile;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

import beanglide.BeanFileLoaderFactory;

import vectorimage.VectorImage;

import storage.StorageFile;

import glidebase.BaseAppGlideModule;

@GlideModule
public class CustomGllideMoudle extends BaseAppGlideModule {
    @Override
    public void registerComponents(@NotNull Context context, @NotNull Glide glide, @NotNull Registry registry) {
        registry.綩私(StorageFile.class, InputStream.class, new storageglide.StorageFileLoaderFactory());
        registry.綩私(BeanFile.class, InputStream.class, new BeanFileLoaderFactory());
        // The decoder registration is chained on the value this call returns, so both vector steps
        // are added in one expression. Together they cover InputStream to VectorImage to
        // PictureDrawable.
        registry.耣怳匮色紝参凵蛴纆勚躄(VectorImage.class, PictureDrawable.class, new vectorglide.VectorImageDrawableTranscoder())
                .肌緭(InputStream.class, VectorImage.class, new vectorglide.VectorImageDecoder());

    }
}
