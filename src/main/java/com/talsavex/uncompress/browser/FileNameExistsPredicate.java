/*
 * Create-file predicate: asks the presenter's local file helper whether the full path from
 * ResolveFilePathFunc is already taken.
 */
package com.talsavex.uncompress.browser;

import rx.functions.Func1;

class FileNameExistsPredicate implements Func1<String, Boolean> {
    final ValidateFileNameFunc validator;

    FileNameExistsPredicate(ValidateFileNameFunc validator) {
        this.validator = validator;
    }

    @Override
    public Boolean call(String name) {
        return validator.clickListener.dialogListener.presenter.localFileHelper.isNameTaken(name);
    }
}
