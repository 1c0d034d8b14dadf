/*
 * Tests the extract dialog's cloud-password button against the backend stub. Each test reaches the
 * password dialog through passwordDialog, which opens an encrypted zip from outside and confirms
 * the extract. The first test extracts with the right password and waits until the server holds a
 * share under the archive's MD5. It then reopens the dialog with one jiemitimes credit and checks
 * that the button fills in the password and spends the credit, and that a press with no credit
 * left starts QianDaoActivity. The second test looks up an archive that was never shared and
 * expects the not-found toast.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.R;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The extract dialog's cloud password: uploaded after an extract, looked up by the archive's MD5. */
@RunWith(RobolectricTestRunner.class)
public class CloudPasswordTest extends BackendTestBase {
    FileListActivity activity;

    /**
     * Builds a zip in root holding b.txt, encrypted with the standard zip method under the given
     * password. It relies on b.txt already being in root. The zip file does not exist before
     * addFile creates it.
     */
    private File encryptedZip(String name, String password) throws Exception {
        File zip = new File(root, name);
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        parameters.setPassword(password);
        new ZipFile(zip).addFile(new File(root, "b.txt"), parameters);
        return zip;
    }

    /** Opens the archive from outside and confirms the extract: the password dialog shows. */
    private AlertDialog passwordDialog(File zip) {
        // Reassigns the field on every call, so the final getNextStartedActivity check reads the
        // activity of the second dialog, not the first.
        activity = launch(new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.fromFile(zip)));
        // The first dialog is the extract confirmation, and its positive button brings up the
        // password dialog that is returned.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        return latestDialog();
    }

    @Test
    public void passwordOfAnExtractIsFoundAgainWithinTheQuota() throws Exception {
        File zip = encryptedZip("secret.zip", "pw123");
        AlertDialog dialog = passwordDialog(zip);
        ((EditText) dialog.findViewById(R.id.input_text)).setText("pw123");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The MD5 of the archive file is the key the share is stored under. await polls because
        // the upload finishes after the extract, not during the button press.
        String md5 = FileUtil.getMd5(zip.getPath(), null);
        await(() -> server.hasShare(md5));

        // Exactly one credit is given, so the lookup is expected to take it from 1 to 0, leaving
        // none for the second press.
        prefs.putBoolean("banner", true);
        prefs.putInt("jiemitimes", 1);
        dialog = passwordDialog(zip);
        EditText input = dialog.findViewById(R.id.input_text);
        dialog.findViewById(R.id.btn_yunpojie).performClick();
        // The lookup answers asynchronously, so the test waits until the typed field holds the
        // password found for this MD5.
        await(() -> input.getText().toString().equals("pw123"));
        assertEquals(0, prefs.getInt("jiemitimes", 0));

        // None left: the sign-in screen is offered instead.
        dialog.findViewById(R.id.btn_yunpojie).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QianDaoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anArchiveNobodySharedIsNotFound() throws Exception {
        // A credit is granted so the press queries the server; with none, the first test shows it
        // goes to QianDaoActivity instead.
        prefs.putInt("jiemitimes", 1);
        AlertDialog dialog = passwordDialog(encryptedZip("other.zip", "x"));
        dialog.findViewById(R.id.btn_yunpojie).performClick();
        awaitToast("未找到此文件的解压密码。");
    }
}
