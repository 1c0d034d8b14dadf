/*
 * Checks on the main thread whether the typed folder path is already taken. It runs two existence
 * checks on the same path and zips them with the path into CheckResultCombiner, which returns
 * either the path or null.
 */
package com.talsavex.uncompress.ui.activity;

import com.talsavex.library.util.FileUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * Used as the flatMap step of the confirm chain, so each joined path becomes one Observable that
 * emits once.
 */
class CheckNameFunc implements Func1<String, Observable<String>> {
    final ConfirmClickListener confirmListener;

    CheckNameFunc(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public Observable<String> call(final String folderPath) {

        // zip waits for one value from each of the three sources, so the combiner runs exactly
        // once per path.
        return Observable.zip(
                Observable.just(folderPath).exists(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String path) {
                        // True only when something exists at the path and it is a directory.
                        return FileUtil.isFileExists(path)
                                && !FileUtil.isFile(path);
                    }
                }),
                Observable.just(folderPath).exists(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String path) {
                        // True only when a regular file already exists at the path.
                        return FileUtil.isFileExists(path)
                                && FileUtil.isFile(path);
                    }
                }),
                Observable.just(folderPath),
                new CheckResultCombiner(this)
        );
    }
}
