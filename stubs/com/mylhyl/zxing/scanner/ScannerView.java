// Stand-in for the mylhyl zxing scanner library (not served): no camera; it shows the tip text and
// decodes a picture of a code handed to decode(Bitmap) with ZXing core.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

public class ScannerView extends FrameLayout {
    private final TextView tipView;
    private OnScannerCompletionListener listener;
    private boolean scanning;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new TextView(context);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setScannerOptions(ScannerOptions options) {
        tipView.setText(options.tipText);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    /** Decodes the code in the picture, if any, while the scanner is resumed. */
    public void decode(Bitmap picture) {
        if (!scanning || listener == null) {
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            listener.onScannerCompletion(result, ResultParser.parseResult(result), picture);
        } catch (NotFoundException e) {
            // no code in this picture: keep scanning
        }
    }
}
