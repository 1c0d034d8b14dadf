package com.talsavex.uncompress.browser;

import i.o.e_2;

/**
 * Feeds both name checks and the name into FileValidationResultCombiner, which yields the path or
 * null.
 */
class ValidateFileNameFunc implements e_2<String, i.e_2<String>>{

    final CreateFileClickListener clickListener;


    ValidateFileNameFunc(CreateFileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public i.e_2<String> call(String newFileName) {
        i.e_2<Boolean> nameTaken= i.e_2.k(newFileName).g(new FileNameExistsPredicate(this));

        i.e_2<Boolean> nameInvalid= i.e_2.k(newFileName).g(new FileNameInvalidPredicate(this));

        i.e_2<String> nameValid= i.e_2.k(newFileName);

        // All three inputs are passed together, so the combiner sees both results at once.
        return i.e_2.G(nameTaken,nameInvalid,nameValid,new FileValidationResultCombiner(this));
    }
}
