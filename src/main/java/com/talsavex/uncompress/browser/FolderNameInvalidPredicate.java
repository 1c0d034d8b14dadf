/*
 * Create-folder predicate: asks the presenter's local file helper whether the full path from
 * ResolveFolderPathFunc is an invalid name.
 */
package com.talsavex.uncompress.browser;

import rx.functions.Func1;

class FolderNameInvalidPredicate implements Func1<String, Boolean> {
    final ValidateFolderNameFunc validator;

    FolderNameInvalidPredicate(ValidateFolderNameFunc validator) {
        this.validator = validator;
    }

    @Override
    public Boolean call(String name) {
        return validator.clickListener.dialogListener.presenter.localFileHelper.isNameInvalid(name);
    }
}
