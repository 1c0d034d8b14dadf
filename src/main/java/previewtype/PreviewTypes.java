package previewtype;

/**
 * The kinds of transition, indicator and orientation of the image preview.
 */
public class PreviewTypes {
    public enum TransformType {Transform_Default}

    public enum IndicatorType {Indicator_Number}

    public enum ScreenOrientation {Screenorientation_Default}
}
