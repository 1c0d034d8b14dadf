package reader;

import model.TextRange;

/**
 * The selection handles ("sliders").
 */
public interface SliderListener {

    /**
     * The handles stop showing a settled selection: a handle drag began, or the selection was
     * cleared.
     */
    void onSliderStart();

    /**
     * The handles show a settled selection holding this text.
     */
    void onSliderChanged(String text);

    /**
     * A handle being dragged is now on this character.
     */
    void onSliderSelected(TextRange textRange);
}
