package appsupport;

/**
 * The switch CharSetSelectDialogFragment reads before it pre-selects the saved charset.
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        return true;
    }
}
