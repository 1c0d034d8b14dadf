/*
 * Called through flatMap with the full path, not the bare name. Each check runs as a one-item
 * stream, and exists on a single item reduces to the predicate's own answer. Zipping both checks
 * with the path emits exactly one value, a path or null.
 */
package com.talsavex.uncompress.browser;

import rx.functions.Func1;
import rx.Observable;

class ValidateFileNameFunc implements Func1<String, Observable<String>>{

    final CreateFileClickListener clickListener;


    ValidateFileNameFunc(CreateFileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Observable<String> call(String newFileName) {
        Observable<Boolean> nameTaken= Observable.just(newFileName).exists(new FileNameExistsPredicate(this));

        Observable<Boolean> nameInvalid= Observable.just(newFileName).exists(new FileNameInvalidPredicate(this));

        Observable<String> nameValid= Observable.just(newFileName);

        return Observable.zip(nameTaken,nameInvalid,nameValid,new FileValidationResultCombiner(this));
    }
}
