package com.norvitix.tonictoken;

public final class R {
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000a;
        public static final int common_signin_btn_text_light=0x7f04000b;
    }
    public static final class drawable {
        public static final int common_signin_btn_icon_dark=0x7f020000;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020003;
        public static final int common_signin_btn_icon_disabled_light=0x7f020004;
        public static final int common_signin_btn_icon_focus_dark=0x7f020005;
        public static final int common_signin_btn_icon_focus_light=0x7f020006;
        public static final int common_signin_btn_icon_light=0x7f020007;
        public static final int common_signin_btn_icon_normal_dark=0x7f020008;
        public static final int common_signin_btn_icon_normal_light=0x7f020009;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000b;
        public static final int common_signin_btn_text_dark=0x7f02000c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02000f;
        public static final int common_signin_btn_text_disabled_light=0x7f020010;
        public static final int common_signin_btn_text_focus_dark=0x7f020011;
        public static final int common_signin_btn_text_focus_light=0x7f020012;
        public static final int common_signin_btn_text_light=0x7f020013;
        public static final int common_signin_btn_text_normal_dark=0x7f020014;
        public static final int common_signin_btn_text_normal_light=0x7f020015;
        public static final int common_signin_btn_text_pressed_dark=0x7f020016;
        public static final int common_signin_btn_text_pressed_light=0x7f020017;
        public static final int ic_launcher=0x7f020018;
    }
    public static final class id {
        public static final int aboutAppInfo=0x7f070005;
        public static final int aboutAppRules=0x7f070009;
        public static final int aboutBottom=0x7f070006;
        public static final int aboutOK=0x7f070007;
        public static final int creditAppInfo=0x7f07000a;
        public static final int creditBottom=0x7f07000b;
        public static final int creditLinearLayout=0x7f07000d;
        public static final int creditOK=0x7f07000c;
        public static final int hybrid=0x7f070004;
        public static final int none=0x7f070000;
        public static final int normal=0x7f070001;
        public static final int rulesLinearLayout=0x7f070008;
        public static final int satellite=0x7f070002;
        public static final int terrain=0x7f070003;
        public static final int webView=0x7f07000e;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int credits=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int achievement_cpu_outoftime=0x7f06001a;
        public static final int achievement_low_time=0x7f060019;
        public static final int achievement_play_10=0x7f06001b;
        public static final int achievement_play_100=0x7f06001d;
        public static final int achievement_play_50=0x7f06001c;
        public static final int achievement_win_100=0x7f06001e;
        public static final int achievement_win_challenging=0x7f060018;
        public static final int achievement_win_easy=0x7f060016;
        public static final int achievement_win_moderate=0x7f060017;
        public static final int app_id=0x7f060015;
        public static final int app_name=0x7f060026;
        public static final int auth_client_availability_notification_title=0x7f06000f;
        public static final int auth_client_play_services_err_notification_msg=0x7f060010;
        public static final int auth_client_requested_by_msg=0x7f060011;
        public static final int coded_by=0x7f060028;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_unknown_issue=0x7f060009;
        public static final int common_google_play_services_unsupported_text=0x7f06000b;
        public static final int common_google_play_services_unsupported_title=0x7f06000a;
        public static final int common_google_play_services_update_button=0x7f06000c;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f06000d;
        public static final int common_signin_button_text_long=0x7f06000e;
        public static final int credits=0x7f06002b;
        public static final int creditsTitle=0x7f06002a;
        public static final int language=0x7f06002f;
        public static final int leaderboard_easy_4x4=0x7f06001f;
        public static final int leaderboard_easy_5x5=0x7f060022;
        public static final int leaderboard_hard_4x4=0x7f060021;
        public static final int leaderboard_hard_5x5=0x7f060025;
        public static final int leaderboard_medium_4x4=0x7f060020;
        public static final int leaderboard_medium_5x5=0x7f060024;
        public static final int leaderboard_medium_5x5_old=0x7f060023;
        public static final int location_client_ulr_inactive_age_under_13=0x7f060012;
        public static final int location_client_ulr_inactive_age_unknown=0x7f060013;
        public static final int location_client_ulr_inactive_unknown_restriction=0x7f060014;
        public static final int rules=0x7f060027;
        public static final int rulesTitle=0x7f060029;
        public static final int signing_error=0x7f06002e;
        public static final int signing_in=0x7f06002c;
        public static final int signing_out=0x7f06002d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
    public static final class styleable {
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
    }
}
