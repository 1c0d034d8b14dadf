package reader;

/**
 * Taps on the middle third of the reader. The argument is the tap's x as a fraction of the width.
 */
public interface CenterAreaClickListener {

    /**
     * Called first for a tap in the middle. Return true to consume it.
     */
    boolean onCenterClick(float progress);

    /**
     * Called when onCenterClick left the tap: the reader hands it over as a menu request. Return
     * true to consume it.
     */
    boolean onCenterPress(float progress);
}
