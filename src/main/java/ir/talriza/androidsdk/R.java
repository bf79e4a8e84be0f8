package ir.talriza.androidsdk;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] AdadBannerAd = {2130903511};
        public static final int AdadBannerAd_token = 0;
        public static final int[] AdsAttrs = {2130903074, 2130903075, 2130903076};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130903258, 2130903259, 2130903260, 2130903261, 2130903262, 2130903263};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903256, 2130903264, 2130903265, 2130903266, 2130903521};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = {2130903165, 2130903293, 2130903294};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130903129, 2130903188, 2130903384};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755291;
        public static final int TextAppearance_Compat_Notification_Info = 2131755292;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755293;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755294;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755295;
        public static final int TextAppearance_Compat_Notification_Media = 2131755296;
        public static final int TextAppearance_Compat_Notification_Time = 2131755297;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755298;
        public static final int TextAppearance_Compat_Notification_Title = 2131755299;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755300;
        public static final int Theme_IAPTheme = 2131755354;
        public static final int Theme_Light_AdAdTranslucent = 2131755355;
        public static final int Theme_Light_AdadActivity = 2131755356;
        public static final int Theme_Light_NoActionBar_FullScreen = 2131755357;
        public static final int Widget_Compat_NotificationActionContainer = 2131755471;
        public static final int Widget_Compat_NotificationActionText = 2131755472;

        private style() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689520;
        public static final int common_google_play_services_enable_text = 2131689521;
        public static final int common_google_play_services_enable_title = 2131689522;
        public static final int common_google_play_services_install_button = 2131689523;
        public static final int common_google_play_services_install_text = 2131689524;
        public static final int common_google_play_services_install_title = 2131689525;
        public static final int common_google_play_services_notification_channel_name = 2131689526;
        public static final int common_google_play_services_notification_ticker = 2131689527;
        public static final int common_google_play_services_unknown_issue = 2131689528;
        public static final int common_google_play_services_unsupported_text = 2131689529;
        public static final int common_google_play_services_update_button = 2131689530;
        public static final int common_google_play_services_update_text = 2131689531;
        public static final int common_google_play_services_update_title = 2131689532;
        public static final int common_google_play_services_updating_text = 2131689533;
        public static final int common_google_play_services_wear_update_text = 2131689534;
        public static final int common_open_on_phone = 2131689535;
        public static final int common_signin_button_text = 2131689536;
        public static final int common_signin_button_text_long = 2131689537;
        public static final int notification_channel_adv = 2131689552;
        public static final int s1 = 2131689569;
        public static final int s2 = 2131689570;
        public static final int s3 = 2131689571;
        public static final int s4 = 2131689572;
        public static final int s5 = 2131689573;
        public static final int s6 = 2131689574;
        public static final int s7 = 2131689575;
        public static final int status_bar_notification_info_overflow = 2131689577;

        private string() {
        }
    }

    public static final class raw {
        public static final int keep = 2131623937;

        private raw() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427384;
        public static final int notification_action_tombstone = 2131427385;
        public static final int notification_media_action = 2131427386;
        public static final int notification_media_cancel_action = 2131427387;
        public static final int notification_template_big_media = 2131427388;
        public static final int notification_template_big_media_custom = 2131427389;
        public static final int notification_template_big_media_narrow = 2131427390;
        public static final int notification_template_big_media_narrow_custom = 2131427391;
        public static final int notification_template_custom_big = 2131427392;
        public static final int notification_template_icon_group = 2131427393;
        public static final int notification_template_lines_media = 2131427394;
        public static final int notification_template_media = 2131427395;
        public static final int notification_template_media_custom = 2131427396;
        public static final int notification_template_part_chronometer = 2131427397;
        public static final int notification_template_part_time = 2131427398;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296271;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230728;
        public static final int action_container = 2131230736;
        public static final int action_divider = 2131230738;
        public static final int action_image = 2131230739;
        public static final int action_text = 2131230745;
        public static final int actions = 2131230746;
        public static final int adjust_height = 2131230750;
        public static final int adjust_width = 2131230751;
        public static final int async = 2131230758;
        public static final int auto = 2131230759;
        public static final int blocking = 2131230769;
        public static final int cancel_action = 2131230778;
        public static final int chronometer = 2131230785;
        public static final int dark = 2131230796;
        public static final int end_padder = 2131230809;
        public static final int forever = 2131230823;
        public static final int icon = 2131230829;
        public static final int icon_group = 2131230830;
        public static final int icon_only = 2131230831;
        public static final int info = 2131230846;
        public static final int italic = 2131230847;
        public static final int light = 2131230854;
        public static final int line1 = 2131230855;
        public static final int line3 = 2131230856;
        public static final int media_actions = 2131230861;
        public static final int none = 2131230883;
        public static final int normal = 2131230885;
        public static final int notification_background = 2131230886;
        public static final int notification_main_column = 2131230887;
        public static final int notification_main_column_container = 2131230888;
        public static final int right_icon = 2131230926;
        public static final int right_side = 2131230927;
        public static final int standard = 2131230970;
        public static final int status_bar_latest_event_content = 2131230972;
        public static final int text = 2131230993;
        public static final int text2 = 2131230994;
        public static final int time = 2131231006;
        public static final int title = 2131231008;
        public static final int wide = 2131231036;

        private id() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165286;
        public static final int common_google_signin_btn_icon_dark = 2131165287;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165288;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165289;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165290;
        public static final int common_google_signin_btn_icon_disabled = 2131165291;
        public static final int common_google_signin_btn_icon_light = 2131165292;
        public static final int common_google_signin_btn_icon_light_focused = 2131165293;
        public static final int common_google_signin_btn_icon_light_normal = 2131165294;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165295;
        public static final int common_google_signin_btn_text_dark = 2131165296;
        public static final int common_google_signin_btn_text_dark_focused = 2131165297;
        public static final int common_google_signin_btn_text_dark_normal = 2131165298;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165299;
        public static final int common_google_signin_btn_text_disabled = 2131165300;
        public static final int common_google_signin_btn_text_light = 2131165301;
        public static final int common_google_signin_btn_text_light_focused = 2131165302;
        public static final int common_google_signin_btn_text_light_normal = 2131165303;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165304;
        public static final int googleg_disabled_color_18 = 2131165314;
        public static final int googleg_standard_color_18 = 2131165315;
        public static final int ic_adad_add_box = 2131165321;
        public static final int ic_adad_airplane = 2131165322;
        public static final int ic_adad_alarm = 2131165323;
        public static final int ic_adad_announcement = 2131165324;
        public static final int ic_adad_apps = 2131165325;
        public static final int ic_adad_attach = 2131165326;
        public static final int ic_adad_attach_money = 2131165327;
        public static final int ic_adad_audiotrack = 2131165328;
        public static final int ic_adad_build = 2131165329;
        public static final int ic_adad_business = 2131165330;
        public static final int ic_adad_call = 2131165331;
        public static final int ic_adad_cancel = 2131165332;
        public static final int ic_adad_card_giftcard = 2131165333;
        public static final int ic_adad_chat = 2131165334;
        public static final int ic_adad_check = 2131165335;
        public static final int ic_adad_check_box = 2131165336;
        public static final int ic_adad_clear_24px = 2131165337;
        public static final int ic_adad_close = 2131165338;
        public static final int ic_adad_delete = 2131165339;
        public static final int ic_adad_edit = 2131165340;
        public static final int ic_adad_email = 2131165341;
        public static final int ic_adad_empty = 2131165342;
        public static final int ic_adad_event = 2131165343;
        public static final int ic_adad_exit_to_app = 2131165344;
        public static final int ic_adad_favorite = 2131165345;
        public static final int ic_adad_file_download = 2131165346;
        public static final int ic_adad_file_upload = 2131165347;
        public static final int ic_adad_flag = 2131165348;
        public static final int ic_adad_forward = 2131165349;
        public static final int ic_adad_group = 2131165350;
        public static final int ic_adad_help = 2131165351;
        public static final int ic_adad_highlight_off = 2131165352;
        public static final int ic_adad_history = 2131165353;
        public static final int ic_adad_home = 2131165354;
        public static final int ic_adad_image = 2131165355;
        public static final int ic_adad_info = 2131165356;
        public static final int ic_adad_language = 2131165357;
        public static final int ic_adad_local_cafe = 2131165358;
        public static final int ic_adad_local_dining = 2131165359;
        public static final int ic_adad_local_offer = 2131165360;
        public static final int ic_adad_loyalty = 2131165361;
        public static final int ic_adad_map = 2131165362;
        public static final int ic_adad_mood = 2131165363;
        public static final int ic_adad_mood_bad = 2131165364;
        public static final int ic_adad_notifications = 2131165365;
        public static final int ic_adad_open_in_browser = 2131165366;
        public static final int ic_adad_pause_24px = 2131165367;
        public static final int ic_adad_pause_circle_filled = 2131165368;
        public static final int ic_adad_payment = 2131165369;
        public static final int ic_adad_person = 2131165370;
        public static final int ic_adad_phone_android = 2131165371;
        public static final int ic_adad_photo_camera = 2131165372;
        public static final int ic_adad_place = 2131165373;
        public static final int ic_adad_play_arrow_24px = 2131165374;
        public static final int ic_adad_poll = 2131165375;
        public static final int ic_adad_reply = 2131165376;
        public static final int ic_adad_save = 2131165377;
        public static final int ic_adad_school = 2131165378;
        public static final int ic_adad_search = 2131165379;
        public static final int ic_adad_settings = 2131165380;
        public static final int ic_adad_share = 2131165381;
        public static final int ic_adad_shopping_basket = 2131165382;
        public static final int ic_adad_shopping_cart = 2131165383;
        public static final int ic_adad_skip_next_24px = 2131165384;
        public static final int ic_adad_sms = 2131165385;
        public static final int ic_adad_star = 2131165386;
        public static final int ic_adad_store = 2131165387;
        public static final int ic_adad_sync = 2131165388;
        public static final int ic_adad_thumb_down = 2131165389;
        public static final int ic_adad_thumb_up = 2131165390;
        public static final int ic_adad_view_list = 2131165391;
        public static final int ic_adad_visibility = 2131165392;
        public static final int ic_adad_visibility_off = 2131165393;
        public static final int ic_adad_volume_off_24px = 2131165394;
        public static final int ic_adad_volume_up_24px = 2131165395;
        public static final int ic_adad_work = 2131165396;
        public static final int notification_action_background = 2131165482;
        public static final int notification_bg = 2131165484;
        public static final int notification_bg_low = 2131165485;
        public static final int notification_bg_low_normal = 2131165486;
        public static final int notification_bg_low_pressed = 2131165487;
        public static final int notification_bg_normal = 2131165488;
        public static final int notification_bg_normal_pressed = 2131165489;
        public static final int notification_icon_background = 2131165490;
        public static final int notification_template_icon_bg = 2131165491;
        public static final int notification_template_icon_low_bg = 2131165492;
        public static final int notification_tile_bg = 2131165493;
        public static final int notify_panel_notification_icon_bg = 2131165494;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099730;
        public static final int compat_button_inset_vertical_material = 2131099731;
        public static final int compat_button_padding_horizontal_material = 2131099732;
        public static final int compat_button_padding_vertical_material = 2131099733;
        public static final int compat_control_corner_material = 2131099734;
        public static final int notification_action_icon_size = 2131099851;
        public static final int notification_action_text_size = 2131099852;
        public static final int notification_big_circle_margin = 2131099853;
        public static final int notification_content_margin_start = 2131099854;
        public static final int notification_large_icon_height = 2131099855;
        public static final int notification_large_icon_width = 2131099856;
        public static final int notification_main_column_padding_top = 2131099857;
        public static final int notification_media_narrow_margin = 2131099858;
        public static final int notification_right_icon_size = 2131099859;
        public static final int notification_right_side_padding_top = 2131099860;
        public static final int notification_small_icon_background_padding = 2131099861;
        public static final int notification_small_icon_size_as_large = 2131099862;
        public static final int notification_subtext_size = 2131099863;
        public static final int notification_top_pad = 2131099864;
        public static final int notification_top_pad_large_text = 2131099865;

        private dimen() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034166;
        public static final int common_google_signin_btn_text_dark_default = 2131034167;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034168;
        public static final int common_google_signin_btn_text_dark_focused = 2131034169;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034170;
        public static final int common_google_signin_btn_text_light = 2131034171;
        public static final int common_google_signin_btn_text_light_default = 2131034172;
        public static final int common_google_signin_btn_text_light_disabled = 2131034173;
        public static final int common_google_signin_btn_text_light_focused = 2131034174;
        public static final int common_google_signin_btn_text_light_pressed = 2131034175;
        public static final int common_google_signin_btn_tint = 2131034176;
        public static final int notification_action_color_filter = 2131034238;
        public static final int notification_icon_bg_color = 2131034239;
        public static final int notification_material_background_media_default_color = 2131034240;
        public static final int primary_text_default_material_dark = 2131034245;
        public static final int ripple_material_light = 2131034250;
        public static final int secondary_text_default_material_dark = 2131034251;
        public static final int secondary_text_default_material_light = 2131034252;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
        public static final int enable_system_alarm_service_default = 2130968579;
        public static final int enable_system_job_service_default = 2130968580;
        public static final int workmanager_test_configuration = 2130968582;

        private bool() {
        }
    }

    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int buttonSize = 2130903129;
        public static final int circleCrop = 2130903165;
        public static final int colorScheme = 2130903188;
        public static final int font = 2130903256;
        public static final int fontProviderAuthority = 2130903258;
        public static final int fontProviderCerts = 2130903259;
        public static final int fontProviderFetchStrategy = 2130903260;
        public static final int fontProviderFetchTimeout = 2130903261;
        public static final int fontProviderPackage = 2130903262;
        public static final int fontProviderQuery = 2130903263;
        public static final int fontStyle = 2130903264;
        public static final int fontWeight = 2130903266;
        public static final int imageAspectRatio = 2130903293;
        public static final int imageAspectRatioAdjust = 2130903294;
        public static final int scopeUris = 2130903384;
        public static final int token = 2130903511;

        private attr() {
        }
    }
}
