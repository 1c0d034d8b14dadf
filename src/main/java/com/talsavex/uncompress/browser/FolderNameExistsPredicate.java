/*
 * Create-folder predicate: asks the presenter's local file helper whether the full path from
 * ResolveFolderPathFunc is already taken.
 */
package com.talsavex.uncompress.browser;

import rx.functions.Func1;

class FolderNameExistsPredicate implements Func1<String, Boolean> {
    final ValidateFolderNameFunc validator;

    FolderNameExistsPredicate(ValidateFolderNameFunc validator) {
        this.validator = validator;
    }

    @Override
    public Boolean call(String name) {
        return validator.clickListener.dialogListener.presenter.localFileHelper.isNameTaken(name);
    }
}
