// Stand-in for USB storage (libaums' FileSystem).
package usb;

public interface UsbFileSystem {
}
