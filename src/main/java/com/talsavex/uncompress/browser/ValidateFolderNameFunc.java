package com.talsavex.uncompress.browser;

import i.o.e_2;

/**
 * Feeds both name checks and the name into FolderValidationResultCombiner, which yields the path
 * or null.
 */
class ValidateFolderNameFunc implements e_2<String, i.e_2<String>> {

    final CreateFolderClickListener clickListener;


    ValidateFolderNameFunc(CreateFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public i.e_2<String> call(String newFolderName) {
        i.e_2<Boolean> nameTaken= i.e_2.k(newFolderName).g(new FolderNameExistsPredicate(this));

        i.e_2<Boolean> nameInvalid= i.e_2.k(newFolderName).g(new FolderNameInvalidPredicate(this));

        i.e_2<String> nameValid= i.e_2.k(newFolderName);

        // All three inputs are passed together, so the combiner sees both results at once.
        return i.e_2.G(nameTaken,nameInvalid,nameValid,new FolderValidationResultCombiner(this));
    }
}
