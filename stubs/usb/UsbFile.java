// Stand-in for USB storage (libaums' UsbFile): no USB file reaches the app here.
package usb;

public interface UsbFile {
    String getName();
}
