package com.talsavex.uncompress.browser;

import i.o.e_2;

/**
 * True when localFileHelper reports the resolved path as already taken.
 */
class FolderNameExistsPredicate implements e_2<String, Boolean> {
    final ValidateFolderNameFunc validator;

    FolderNameExistsPredicate(ValidateFolderNameFunc validator) {
        this.validator = validator;
    }

    @Override
    public Boolean call(String name) {
        return validator.clickListener.dialogListener.presenter.localFileHelper.isNameTaken(name);
    }
}
