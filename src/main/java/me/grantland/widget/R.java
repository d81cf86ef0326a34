package me.grantland.widget;

public final class R
{
    private R() {}

    public static final class attr
    {
        private attr(){}

        public static final int minTextSize = 0x7f030290;
        public static final int precision = 0x7f0302e8;
        public static final int sizeToFit = 0x7f03034b;
    }

    public static final class styleable
    {
        private styleable() {}

        public static final int[] AutofitTextView = {
            0x7f030290, 0x7f0302e8, 0x7f03034b
        };
        public static final int AutofitTextView_minTextSize = 0x00000000;
        public static final int AutofitTextView_precision = 0x00000001;
        public static final int AutofitTextView_sizeToFit = 0x00000002;
    }
}
