package com.talsavex.uncompress.ui.activity;

import com.talsavex.library.util.FileUtil;

import i.o.e_2;

/**
 * Checks the joined path twice and combines the results with the path itself. An existing
 * directory counts as a duplicate and an existing file as illegal. A path that does not exist
 * passes both checks.
 */
class CheckNameFunc implements e_2<String, i.e_2<String>> {
    final ConfirmClickListener confirmListener;

    CheckNameFunc(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public i.e_2<String> call(final String folderPath) {

        return i.e_2.G(
                i.e_2.k(folderPath).g(new e_2<String, Boolean>() {
                    @Override
                    public Boolean call(String path) {
                        return FileUtil.isFileExists(path)
                                && !FileUtil.isFile(path);
                    }
                }),
                i.e_2.k(folderPath).g(new e_2<String, Boolean>() {
                    @Override
                    public Boolean call(String path) {
                        return FileUtil.isFileExists(path)
                                && FileUtil.isFile(path);
                    }
                }),
                i.e_2.k(folderPath),
                new CheckResultCombiner(this)
        );
    }
}
