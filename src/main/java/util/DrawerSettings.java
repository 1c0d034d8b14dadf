package util;

/**
 * The drawer's text mode: "1" draws its labels white for a dark background, anything else black.
 */
public class DrawerSettings {
    private final String value;

    public DrawerSettings(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
