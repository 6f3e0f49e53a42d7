package me.dm7.barcodescanner.zxing;

public final class R {

    public static final class attr {
        public static final int shouldScaleToFill = 2130903428;
    }

    public static final class color {
        public static final int viewfinder_border = 2131034703;
        public static final int viewfinder_laser = 2131034705;
        public static final int viewfinder_mask = 2131034706;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131296260;
        public static final int viewfinder_border_width = 2131296261;
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {2130903428};
        public static final int BarcodeScannerView_shouldScaleToFill = 0;
    }
}
