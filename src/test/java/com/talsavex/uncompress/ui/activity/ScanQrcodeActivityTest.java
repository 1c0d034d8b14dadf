package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talsavex.uncompress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The scanner, opened from the main screen's options menu. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrcodeActivityTest extends ScreenTestBase {

    static Bitmap qrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void aScannedCodeIsShownOnTheMainScreen() throws WriterException {
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        menu(main, R.id.action_scan);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, scan.requestCode);
        ScanQrcodeActivity scanner = Robolectric.buildActivity(ScanQrcodeActivity.class, scan.intent).setup().get();
        scanner.scanViewScanner.decode(qrCode("https://files.example/a.zip"));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("https://files.example/a.zip", message.getText().toString());
    }
}
