/*
 * Guesses a file's charset by streaming it through jchardet. Bytes are fed only once a buffer
 * holds non-ASCII data, the observer records a confident answer, and otherwise the detector's
 * probable names are joined.
 */
package charsetdetect;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Guesses a file's charset with jchardet. The answer is one name, or several comma-separated
 * names ("UTF-8,GBK") when the detector cannot decide.
 */
public class CharsetDetector {
    private String found;

    public String detectCharset(File file) {
        // Cleared on each call so a previous file's answer does not carry over.
        found = null;
        nsDetector detector = new nsDetector(nsPSMDetector.ALL);
        detector.Init(new nsICharsetDetectionObserver() {
            @Override
            public void Notify(String charset) {
                found = charset;
            }
        });
        // Stays true only while every buffer read so far is pure ASCII; once false, the check is
        // skipped.
        boolean ascii = true;
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                if (ascii) {
                    ascii = detector.isAscii(buf, len);
                }
                // DoIt returning true means the detector is sure, so the rest of the file is not
                // read.
                if (!ascii && detector.DoIt(buf, len, false)) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Flushes the detector; Notify may set found here.
        detector.DataEnd();
        if (ascii || found != null) {
            // An all-ASCII file (or an empty one) is reported as UTF-8.
            return ascii ? "UTF-8" : found;
        }
        StringBuilder names = new StringBuilder();
        for (String name : detector.getProbableCharsets()) {
            if ("nomatch".equals(name)) {
                continue;
            }
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(name);
        }
        // If every candidate was "nomatch", UTF-8 is the fallback.
        return names.length() > 0 ? names.toString() : "UTF-8";
    }
}
