package com.garvidor.crave;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static int enable_google_pay = 2130968578;
        public static int google_pay_is_testing = 2130968579;
    }

    public static final class color {
        private color() {}

        public static int ic_launcher_background = 2131034225;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165367;
        public static int ic_launcher_foreground = 2131165368;
        public static int splash = 2131165453;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131820572;
        public static int country_code = 2131820614;
        public static int custom_url_scheme = 2131820615;
        public static int gcm_defaultSenderId = 2131820631;
        public static int google_api_key = 2131820632;
        public static int google_app_id = 2131820633;
        public static int google_crash_reporting_api_key = 2131820634;
        public static int google_storage_bucket = 2131820635;
        public static int merchant_display_name = 2131820684;
        public static int package_name = 2131820752;
        public static int project_id = 2131820758;
        public static int publishable_key = 2131820759;
        public static int stripe_account = 2131820790;
        public static int title_activity_main = 2131821093;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131886089;
        public static int AppTheme_NoActionBar = 2131886090;
        public static int AppTheme_NoActionBarLaunch = 2131886091;
    }

    public static final class xml {
        private xml() {}

        public static int config = 2132017152;
        public static int file_paths = 2132017153;
    }
}
