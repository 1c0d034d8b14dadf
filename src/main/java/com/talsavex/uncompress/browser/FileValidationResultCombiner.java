/*
 * Merges both checks into one value for CreateFileObserver. A taken name wins over an invalid one,
 * each showing its message and yielding null. Only when both checks are false is the path passed
 * on. For example, exists=true and invalid=true shows only "already exists".
 */
package com.talsavex.uncompress.browser;

import rx.functions.Func3;

import com.talsavex.uncompress.R;

class FileValidationResultCombiner implements Func3<Boolean, Boolean, String, String> {
    final ValidateFileNameFunc validator;

    FileValidationResultCombiner(ValidateFileNameFunc validator) {
        this.validator = validator;
    }

    @Override
    public String call(Boolean exists, Boolean invalid, String filePath) {
        if (exists) {
            validator.clickListener.dialogListener.presenter.view.showMessage(validator.clickListener.dialogListener.presenter.view.getString(R.string.already_exists));
        } else if (invalid) {
            validator.clickListener.dialogListener.presenter.view.showMessage(validator.clickListener.dialogListener.presenter.view.getString(R.string.invalid_name));
        } else {
            return filePath;
        }

        return null;
    }
}
