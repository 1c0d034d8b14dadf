package com.eltetec.txtreaderlib.mvvm.base.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData基类
 */

public class BaseLiveData<T> extends MutableLiveData<T> {

}
