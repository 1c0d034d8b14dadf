/*
 * Receives the position of the preview page that becomes selected.
 */
package previewlistener;

public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
