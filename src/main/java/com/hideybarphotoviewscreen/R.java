package com.hideybarphotoviewscreen;

public final class R {
    public static final class id {
        public static final int picturePhotoView = 0x7f0d002e;
        public static final int progressView = 0x7f0d002f;
    }
    public static final class dimen {
        public static final int progress_view_size = 0x7f080069;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f02007f;
    }
    public static final class string {
        public static final int app_name = 0x7f0a0003;
    }
    public static final class layout {
        public static final int activity_hidey_bar_photo_view = 0x7f030003;
    }
    public static final class style {
        public static final int AppTheme_ActionBarOverlay = 0x7f0b0004;
        public static final int _AppTheme = 0x7f0b002d;
    }
}
