package com.talsavex.uncompress.browser;

import i.o.e_2;

/**
 * True when localFileHelper reports the resolved path as already taken.
 */
class FileNameExistsPredicate implements e_2<String, Boolean> {
    final ValidateFileNameFunc validator;

    FileNameExistsPredicate(ValidateFileNameFunc validator) {
        this.validator = validator;
    }

    @Override
    public Boolean call(String name) {
        return validator.clickListener.dialogListener.presenter.localFileHelper.isNameTaken(name);
    }
}
