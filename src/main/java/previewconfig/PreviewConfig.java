package previewconfig;

/**
 * Settings of the image preview; the defaults are used.
 */
public class PreviewConfig {
}
