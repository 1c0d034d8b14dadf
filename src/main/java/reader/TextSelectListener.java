package reader;

import model.TextRange;

/**
 * Text selection made with a long press and the selection handles.
 */
public interface TextSelectListener {

    /**
     * The selection has settled (finger lifted) on this text.
     */
    void onTextSelected(String content);

    /**
     * The selection is being changed and now holds this text.
     */
    void onTextChanged(String str);

    /**
     * The selection now runs from start to end, both inclusive.
     */
    void onRangeChanged(TextRange start, TextRange end);
}
