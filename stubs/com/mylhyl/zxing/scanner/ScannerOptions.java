// Stand-in for the mylhyl zxing scanner library (not served): the look of the scan frame.
package com.mylhyl.zxing.scanner;

public class ScannerOptions {
    String tipText;

    public enum LaserStyle {
        RES_GRID
    }

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setLaserStyle(LaserStyle style, int drawableRes) {
            return this;
        }

        public Builder setTipText(String tipText) {
            options.tipText = tipText;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
