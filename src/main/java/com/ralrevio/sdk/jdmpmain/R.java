package com.ralrevio.sdk.jdmpmain;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int dmp_sdk_bar_color = 0x7f060094;
        public static final int dmp_sdk_button_normal_bg = 0x7f060095;
        public static final int dmp_sdk_button_press_bg = 0x7f060096;
        public static final int dmp_sdk_loading_bg = 0x7f060097;
        public static final int dmp_sdk_verify_code_activity_bg = 0x7f060098;
        public static final int dmp_sdk_verify_code_bg = 0x7f060099;
        public static final int dmp_sdk_verify_code_desc_color = 0x7f06009a;
        public static final int dmp_sdk_verify_code_guide_bg = 0x7f06009b;
        public static final int dmp_sdk_verify_code_guide_button_color = 0x7f06009c;
        public static final int dmp_sdk_verify_code_guide_desc_color = 0x7f06009d;
        public static final int dmp_sdk_verify_code_guide_title_color = 0x7f06009e;
        public static final int dmp_sdk_verify_code_title_color = 0x7f06009f;
        public static final int dmp_sdk_window_bg = 0x7f0600a0;
    }

    public static final class dimen {
        private dimen() {}

        public static final int dmp_sdk_close_iv_padding = 0x7f0700ac;
        public static final int dmp_sdk_close_iv_size = 0x7f0700ad;
        public static final int dmp_sdk_verify_code_desc_size = 0x7f0700ae;
        public static final int dmp_sdk_verify_code_float_margin_bottom = 0x7f0700af;
        public static final int dmp_sdk_verify_code_float_margin_end = 0x7f0700b0;
        public static final int dmp_sdk_verify_code_float_margin_start = 0x7f0700b1;
        public static final int dmp_sdk_verify_code_float_margin_top = 0x7f0700b2;
        public static final int dmp_sdk_verify_code_guide_desc_size = 0x7f0700b3;
        public static final int dmp_sdk_verify_code_guide_title_size = 0x7f0700b4;
        public static final int dmp_sdk_verify_code_title_size = 0x7f0700b5;
        public static final int dmp_sdk_verify_code_title_start_margin = 0x7f0700b6;
        public static final int dmp_sdk_verify_code_title_top_margin = 0x7f0700b7;
        public static final int dmp_sdk_verify_code_view_margin_bottom = 0x7f0700b8;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_guide_dashes_btn = 0x7f08006d;
        public static final int common_shape_x35_loading = 0x7f0800b1;
        public static final int common_utils_rotate_loading = 0x7f0800b5;
        public static final int common_utils_rotate_loading_white = 0x7f0800b6;
        public static final int gesture_verify_guide = 0x7f0800e1;
        public static final int ic_launcher_background = 0x7f0800ec;
        public static final int ic_launcher_foreground = 0x7f0800ed;
        public static final int selector_button_common = 0x7f080165;
        public static final int shape_security_auth_bg = 0x7f0801d1;
    }

    public static final class id {
        private id() {}

        public static final int dialog_close_iv = 0x7f0901cd;
        public static final int dialog_loading_black_pb = 0x7f0901d2;
        public static final int dialog_loading_ll = 0x7f0901d3;
        public static final int dialog_loading_tv = 0x7f0901d4;
        public static final int dialog_loading_white_ll = 0x7f0901d5;
        public static final int dialog_loading_white_pb = 0x7f0901d6;
        public static final int iv_guide = 0x7f09033a;
        public static final int loading_iv = 0x7f09039a;
        public static final int loading_tv = 0x7f09039d;
        public static final int retry_button = 0x7f09050c;
        public static final int retry_container = 0x7f09050d;
        public static final int statusbarutil_fake_status_bar_view = 0x7f0905ac;
        public static final int statusbarutil_translucent_view = 0x7f0905ad;
        public static final int tv_got_it = 0x7f090683;
        public static final int tv_tips = 0x7f0906c4;
        public static final int tv_title = 0x7f0906c7;
        public static final int verify_view = 0x7f0906ec;
    }

    public static final class layout {
        private layout() {}

        public static final int common_loading_x35_layout = 0x7f0c0061;
        public static final int common_utils_dialog_loading_layout = 0x7f0c0065;
        public static final int dmpsdk_login_activity_gesture_auth = 0x7f0c00c2;
        public static final int dmpsdk_login_layout_gesture_verify_guide = 0x7f0c00c3;
        public static final int example_auth_retry_layout = 0x7f0c00c4;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int gesture_verify_guide = 0x7f0d00cc;
        public static final int ic_launcher = 0x7f0d00dc;
        public static final int ic_launcher_round = 0x7f0d00dd;
        public static final int icon_loading = 0x7f0d00ea;
        public static final int icon_loading_pre = 0x7f0d00eb;
        public static final int safety_img_cam = 0x7f0d0251;
        public static final int safety_img_table = 0x7f0d0252;
        public static final int setting_save_loading = 0x7f0d0265;
        public static final int verification_ic_close = 0x7f0d027e;
    }

    public static final class string {
        private string() {}

        public static final int login_safety_certification = 0x7f100443;
        public static final int login_safety_certification_describe = 0x7f100444;
        public static final int login_safety_certification_hint = 0x7f100445;
        public static final int ok = 0x7f1005b4;
        public static final int preview_network_error = 0x7f100683;
    }

    public static final class style {
        private style() {}

        public static final int Animation = 0x7f110004;
        public static final int AppTheme = 0x7f11000a;
        public static final int common_utils_loading_dialog = 0x7f1102fc;
        public static final int common_utils_loading_pro = 0x7f1102fd;
        public static final int common_utils_loading_pro_white = 0x7f1102fe;
        public static final int gesture_verify_code_style = 0x7f110300;
    }

    public static final class xml {
        private xml() {}

        public static final int dmp_timezones = 0x7f130001;
    }
}
