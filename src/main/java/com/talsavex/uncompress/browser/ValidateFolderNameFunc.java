/*
 * Called through flatMap with the full path, not the bare name. Each check runs as a one-item
 * stream, and exists on a single item reduces to the predicate's own answer. Zipping both checks
 * with the path emits exactly one value, either a path or null.
 */
package com.talsavex.uncompress.browser;

import rx.functions.Func1;
import rx.Observable;

class ValidateFolderNameFunc implements Func1<String, Observable<String>> {

    final CreateFolderClickListener clickListener;


    ValidateFolderNameFunc(CreateFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Observable<String> call(String newFolderName) {
        Observable<Boolean> nameTaken= Observable.just(newFolderName).exists(new FolderNameExistsPredicate(this));

        Observable<Boolean> nameInvalid= Observable.just(newFolderName).exists(new FolderNameInvalidPredicate(this));

        Observable<String> nameValid= Observable.just(newFolderName);

        return Observable.zip(nameTaken,nameInvalid,nameValid,new FolderValidationResultCombiner(this));
    }
}
