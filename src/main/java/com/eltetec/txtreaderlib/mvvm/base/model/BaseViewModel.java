package com.eltetec.txtreaderlib.mvvm.base.model;

import androidx.lifecycle.ViewModel;

/**
 * BaseViewModel
 */

public abstract class BaseViewModel extends ViewModel {
}
