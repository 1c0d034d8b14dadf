// Stand-in for USB storage (libaums' UsbFileStreamFactory): no USB device can be read here.
package usb;

import java.io.IOException;
import java.io.InputStream;

public class UsbStreams {
    public static InputStream open(UsbFile file, UsbFileSystem fileSystem) throws IOException {
        throw new IOException("USB storage is not available");
    }
}
