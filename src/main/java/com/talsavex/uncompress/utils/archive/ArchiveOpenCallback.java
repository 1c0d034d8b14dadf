/*
 * Supplies the password while 7-Zip-JBinding opens an archive and logs open progress. An optional
 * listener is told whenever a password is requested. It is called synchronously before the value
 * is returned.
 */
package com.talsavex.uncompress.utils.archive;

import com.talsavex.uncompress.util.LogUtils;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IArchiveOpenCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;

public class ArchiveOpenCallback implements IArchiveOpenCallback, ICryptoGetTextPassword {
    String TAG = "ArchiveOpenCallback";
    /**
     * Public, so it can be replaced before or during a password request.
     */
    public String mPassword = "";
    ArchiveFormat mArchiveFormat;
    /**
     * Optional. When null, password requests are answered silently.
     */
    IsNeedPassword isNeedPassword;

    public ArchiveOpenCallback(ArchiveFormat archiveFormat, String password) {
        mArchiveFormat = archiveFormat;
        mPassword = password;
    }

    @Override
    public void setCompleted(Long files, Long bytes) {
        LogUtils.logInfo(TAG, "Archive open, completed: " + files + " files, " + bytes + " bytes");
    }


    @Override
    public void setTotal(Long files, Long bytes) {
        LogUtils.logInfo(TAG, "Archive open, total work: " + files + " files, " + bytes + " bytes");
    }

    @Override
    public String cryptoGetTextPassword() {
        // For ZIP the returned value is rebuilt from mPassword after the listener runs, so a
        // change made in onNeedPassword takes effect. Other formats return the value read before
        // the listener.
        String tempPass = mPassword;
        try {
            if (isNeedPassword != null) {
                isNeedPassword.onNeedPassword();
            }
            if (mArchiveFormat == ArchiveFormat.ZIP)
                tempPass = new String(mPassword.getBytes("gbk"), "ISO-8859-1");
        } catch (Exception ex) {
            tempPass = mPassword;
        }
        return tempPass;
    }

    public IsNeedPassword getIsNeedPassword() {
        return isNeedPassword;
    }

    public void setIsNeedPassword(IsNeedPassword isNeedPassword) {
        this.isNeedPassword = isNeedPassword;
    }


    /**
     * Called on the thread asking for the password, each time one is requested while opening.
     */
    public interface IsNeedPassword {
        void onNeedPassword();
    }
}
