/*
 * Turns the two existence flags into a result: on any clash it shows an error toast and returns
 * null, otherwise it passes the path on. CreateFolderSubscriber treats null as "do nothing".
 */
package com.talsavex.uncompress.ui.activity;

import com.talsavex.uncompress.R;
import com.mengpeng.mphelper.ToastUtil;

import rx.functions.Func3;

class CheckResultCombiner implements Func3<Boolean, Boolean, String, String> {
    final CheckNameFunc checkNameFunc;

    CheckResultCombiner(CheckNameFunc checkNameFunc) {
        this.checkNameFunc = checkNameFunc;
    }

    @Override
    public String call(Boolean isDuplicate, Boolean isIllegal, String outputPath) {

        String error = null;

        // The directory check is tested first, so when both flags are somehow true only the
        // already-exists message is shown.
        if (isDuplicate) { // 是否重复
            error = checkNameFunc.confirmListener.dialogListener.activity.getString(R.string.warn_dir_already_exists);
            ToastUtil.showError(error);
            return null;
        } else if (isIllegal) { // 是否合法
            error = checkNameFunc.confirmListener.dialogListener.activity.getString(R.string.warn_file_name_illegal);
            ToastUtil.showError(error);
            return null;
        }
        // Both flags false: the path reaches CreateFolderSubscriber for creation.
        return outputPath;
    }
}
