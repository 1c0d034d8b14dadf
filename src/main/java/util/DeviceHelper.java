package util;

import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.util.DeviceIdUtils;

/**
 * The device id the feedback calls carry: the same one as the other backend calls.
 */
public class DeviceHelper {

    public static String getDeviceId() {
        return DeviceIdUtils.getDeviceId(BootApplication.getInstance());
    }
}
