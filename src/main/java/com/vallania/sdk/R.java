package com.vallania.sdk;

public final class R {
    private R() {}
    
    public static final class attr {
        public static final int zmMinTextSize = 0x7f0406a2;
        public static final int zmPrecision = 0x7f0406a3;
        public static final int zmSizeToFit = 0x7f0406a4;

        private attr() {}
    }
    
    
    public static final class bool {
        public static final int exported_flag = 0x7f050007;

        private bool() {}
    }
    
    
    public static final class color {
        public static final int ad_close_dra_solid = 0x7f06001e;
        public static final int black = 0x7f060047;
        public static final int card_view_dra_solid = 0x7f060061;
        public static final int co_26 = 0x7f060066;
        public static final int co_app_name = 0x7f060067;
        public static final int co_card_view_bg = 0x7f060068;
        public static final int co_container_video_view_bg = 0x7f060069;
        public static final int co_cta_ed1 = 0x7f06006a;
        public static final int co_desc = 0x7f06006b;
        public static final int co_desc_80 = 0x7f06006c;
        public static final int co_end_card1_cta_dra = 0x7f06006d;
        public static final int co_end_card1_desc = 0x7f06006e;
        public static final int co_end_card1_title = 0x7f06006f;
        public static final int co_endcard = 0x7f060070;
        public static final int co_land_scape_line = 0x7f060071;
        public static final int co_normal = 0x7f060072;
        public static final int co_press = 0x7f060073;
        public static final int co_tv_count = 0x7f060074;
        public static final int co_white = 0x7f060075;
        public static final int cta_button_color = 0x7f060086;
        public static final int end_card1_cta_button_color = 0x7f0600c6;
        public static final int no_ad_cta_button_color = 0x7f060494;
        public static final int purple_200 = 0x7f0604bb;
        public static final int purple_500 = 0x7f0604bc;
        public static final int purple_700 = 0x7f0604bd;
        public static final int teal_200 = 0x7f0604d2;
        public static final int teal_700 = 0x7f0604d3;
        public static final int volume_dra_solid = 0x7f0604f7;
        public static final int white = 0x7f0604fa;
        public static final int zm_loading_bg_color = 0x7f0604fb;
        public static final int zm_loading_color = 0x7f0604fc;
        public static final int zm_template_theme_color = 0x7f0604fd;
        public static final int zmoticoo_icon_solid = 0x7f0604fe;

        private color() {}
    }
    
    
    public static final class dimen {
        public static final int ad_100dp = 0x7f070052;
        public static final int ad_10dp = 0x7f070053;
        public static final int ad_12dp = 0x7f070054;
        public static final int ad_140dp = 0x7f070055;
        public static final int ad_14dp = 0x7f070056;
        public static final int ad_16dp = 0x7f070057;
        public static final int ad_1dp = 0x7f070058;
        public static final int ad_200dp = 0x7f070059;
        public static final int ad_20dp = 0x7f07005a;
        public static final int ad_20sp = 0x7f07005b;
        public static final int ad_22dp = 0x7f07005c;
        public static final int ad_235dp = 0x7f07005d;
        public static final int ad_24dp = 0x7f07005e;
        public static final int ad_25dp = 0x7f07005f;
        public static final int ad_26dp = 0x7f070060;
        public static final int ad_28dp = 0x7f070061;
        public static final int ad_2dp = 0x7f070062;
        public static final int ad_300dp = 0x7f070063;
        public static final int ad_30dp = 0x7f070064;
        public static final int ad_320dp = 0x7f070065;
        public static final int ad_32dp = 0x7f070066;
        public static final int ad_335dp = 0x7f070067;
        public static final int ad_343dp = 0x7f070068;
        public static final int ad_34dp = 0x7f070069;
        public static final int ad_3dp = 0x7f07006a;
        public static final int ad_40dp = 0x7f07006b;
        public static final int ad_44dp = 0x7f07006c;
        public static final int ad_48dp = 0x7f07006d;
        public static final int ad_4dp = 0x7f07006e;
        public static final int ad_50dp = 0x7f07006f;
        public static final int ad_54dp = 0x7f070070;
        public static final int ad_5dp = 0x7f070071;
        public static final int ad_60dp = 0x7f070072;
        public static final int ad_64dp = 0x7f070073;
        public static final int ad_6dp = 0x7f070074;
        public static final int ad_75dp = 0x7f070075;
        public static final int ad_80dp = 0x7f070076;
        public static final int ad_8dp = 0x7f070077;
        public static final int ad_90dp = 0x7f070078;
        public static final int ad_close_margin_left_6dp = 0x7f070079;
        public static final int co_app_name_18px = 0x7f0700ac;
        public static final int cta_button_70dp = 0x7f0700b4;
        public static final int cta_button_dra = 0x7f0700b5;
        public static final int cta_button_margin_bottom12 = 0x7f0700b6;
        public static final int cta_button_margin_bottom16 = 0x7f0700b7;
        public static final int cta_button_margin_bottom_58dp = 0x7f0700b8;
        public static final int cta_button_margin_left12 = 0x7f0700b9;
        public static final int cta_button_margin_left32 = 0x7f0700ba;
        public static final int cta_button_margin_right12 = 0x7f0700bb;
        public static final int cta_button_margin_top12 = 0x7f0700bc;
        public static final int cta_button_margin_top16 = 0x7f0700bd;
        public static final int cta_button_margin_top_154dp = 0x7f0700be;
        public static final int cta_button_max_width = 0x7f0700bf;
        public static final int cta_button_text_size16 = 0x7f0700c0;
        public static final int cta_button_text_size18 = 0x7f0700c1;
        public static final int di_tv_count = 0x7f07010b;
        public static final int ed_icon_corners = 0x7f070150;
        public static final int ic_volume_margin5 = 0x7f0701a7;
        public static final int ic_volume_margin8 = 0x7f0701a8;
        public static final int no_ad_cta_button_dra = 0x7f0705a4;
        public static final int video_bottom_app_img = 0x7f07065b;
        public static final int video_bottom_app_margin_left12 = 0x7f07065c;
        public static final int video_bottom_app_margin_right12 = 0x7f07065d;
        public static final int video_bottom_app_margin_top16 = 0x7f07065e;
        public static final int video_header_view_margin15 = 0x7f07065f;
        public static final int video_header_view_margin16 = 0x7f070660;
        public static final int video_header_view_margin5 = 0x7f070661;
        public static final int volume_radius_dp = 0x7f070662;
        public static final int zmoticoo_icon_margin_right2dp = 0x7f070663;
        public static final int zmoticoo_icon_margin_top2dp = 0x7f070664;
        public static final int zmoticoo_icon_radius = 0x7f070665;

        private dimen() {}
    }
    
    
    public static final class drawable {
        public static final int ad_close_dra = 0x7f080086;
        public static final int banner_button_ba = 0x7f0800c6;
        public static final int browser_forwrad = 0x7f08016a;
        public static final int card_view_dra = 0x7f080179;
        public static final int cta_area_dra = 0x7f080197;
        public static final int cta_button_dra = 0x7f080198;
        public static final int cta_button_has_app_dra = 0x7f080199;
        public static final int cta_button_press_dra = 0x7f08019a;
        public static final int cta_button_press_has_app_dra = 0x7f08019b;
        public static final int cta_press_has_app_selector = 0x7f08019c;
        public static final int cta_press_selector = 0x7f08019d;
        public static final int ed1_icon_dra = 0x7f0801b2;
        public static final int ed2_icon_dra = 0x7f0801b3;
        public static final int end_card1_cta_button_dra = 0x7f0801b4;
        public static final int end_card1_cta_button_white_dra = 0x7f0801b5;
        public static final int end_card1_land_scape_cta_button_dra = 0x7f0801b6;
        public static final int end_card1_middle_dra = 0x7f0801b7;
        public static final int endcard_2601_bottom_bg = 0x7f0801b8;
        public static final int endcard_2601_copy_code_bg = 0x7f0801b9;
        public static final int endcard_2601_cta_bg = 0x7f0801ba;
        public static final int endcard_2601_land_info_bg = 0x7f0801bb;
        public static final int ic_launcher_background = 0x7f08024c;
        public static final int ic_launcher_foreground = 0x7f08024d;
        public static final int ic_sound_selector = 0x7f080268;
        public static final int video_bottom_app_img_fra_dra = 0x7f080481;
        public static final int volume_dra = 0x7f080482;
        public static final int zm_video_progress_bar = 0x7f080485;
        public static final int vallania_btn_gold_bg = 0x7f080486;
        public static final int vallania_btn_gray_bg = 0x7f080487;
        public static final int vallania_button_bg = 0x7f080488;
        public static final int vallania_dialog_bg = 0x7f080489;
        public static final int vallania_dialog_header_bg = 0x7f08048a;
        public static final int vallania_icon_dra = 0x7f08048b;
        public static final int vallania_label_bg = 0x7f08048c;
        public static final int vallania_shape_ad_viewing = 0x7f08048d;
        public static final int vallania_shape_save_bg = 0x7f08048e;
        public static final int vallania_shape_white_8 = 0x7f08048f;
        public static final int vallania_template_1202_coupon_bg = 0x7f080490;
        public static final int vallania_template_1202_watching_bg = 0x7f080491;
        public static final int vallania_template_bg = 0x7f080492;
        public static final int vallania_text_bg_native_close_reason = 0x7f080493;

        private drawable() {}
    }
    
    
    public static final class id {
        public static final int ad_close = 0x7f0a0059;
        public static final int bannerClosedView = 0x7f0a00ae;
        public static final int banner_ad_label = 0x7f0a00b2;
        public static final int banner_advertisers_choices = 0x7f0a00b4;
        public static final int banner_card_view = 0x7f0a00b6;
        public static final int banner_close = 0x7f0a00b7;
        public static final int banner_cta_button = 0x7f0a00ba;
        public static final int banner_description = 0x7f0a00bb;
        public static final int banner_right_top_logo = 0x7f0a00bd;
        public static final int banner_title = 0x7f0a00be;
        public static final int banner_video_container = 0x7f0a00bf;
        public static final int banner_webview_container = 0x7f0a00c1;
        public static final int blur_background = 0x7f0a0110;
        public static final int card_container = 0x7f0a013f;
        public static final int card_view = 0x7f0a0140;
        public static final int card_view_no_app = 0x7f0a0141;
        public static final int closeReasonView = 0x7f0a015b;
        public static final int container_end_card1_middle = 0x7f0a016b;
        public static final int container_video_view = 0x7f0a016c;
        public static final int copy_code_button = 0x7f0a0173;
        public static final int copy_code_container = 0x7f0a0174;
        public static final int count_fra = 0x7f0a0176;
        public static final int couponView = 0x7f0a0178;
        public static final int coupon_container = 0x7f0a0179;
        public static final int coupon_desc = 0x7f0a017a;
        public static final int coupon_icon = 0x7f0a017b;
        public static final int ctaView = 0x7f0a017f;
        public static final int cta_button = 0x7f0a0181;
        public static final int description = 0x7f0a0190;
        public static final int dialog_confirm_close = 0x7f0a0198;
        public static final int dialog_continue_watch = 0x7f0a0199;
        public static final int dialog_game_logo = 0x7f0a019a;
        public static final int dialog_message = 0x7f0a019c;
        public static final int disclaimerLayout = 0x7f0a01a3;
        public static final int disclaimerMenu = 0x7f0a01a4;
        public static final int ed_ad_icon = 0x7f0a01c8;
        public static final int ed_bottom_icon_image = 0x7f0a01c9;
        public static final int endcard_container = 0x7f0a01dd;
        public static final int endcard_container_img = 0x7f0a01de;
        public static final int fra_container = 0x7f0a022e;
        public static final int ic_volume = 0x7f0a0276;
        public static final int img_safety = 0x7f0a028f;
        public static final int info_container = 0x7f0a0295;
        public static final int iv_close_reason_back = 0x7f0a03a5;
        public static final int layoutWatching = 0x7f0a03ae;
        public static final int layout_ad_root = 0x7f0a03b1;
        public static final int layout_video_container = 0x7f0a03b7;
        public static final int layout_webview_container = 0x7f0a03b9;
        public static final int lea_description = 0x7f0a03ba;
        public static final int llAbout = 0x7f0a03c9;
        public static final int llCopyLink = 0x7f0a03ca;
        public static final int logView = 0x7f0a03d2;
        public static final int main_image = 0x7f0a03d6;
        public static final int main_image_container = 0x7f0a03d7;
        public static final int native_image_container = 0x7f0a04e8;
        public static final int native_video_container = 0x7f0a04eb;
        public static final int pendingLayout = 0x7f0a053c;
        public static final int rela_container = 0x7f0a0593;
        public static final int rela_main = 0x7f0a0594;
        public static final int startButton = 0x7f0a0601;
        public static final int tag_zm_view_anim = 0x7f0a0629;
        public static final int templateButton = 0x7f0a0635;
        public static final int templateImage = 0x7f0a0636;
        public static final int templateLayout = 0x7f0a0637;
        public static final int templateTitle = 0x7f0a0638;
        public static final int template_overlay = 0x7f0a0639;
        public static final int text_lea = 0x7f0a0645;
        public static final int title = 0x7f0a0651;
        public static final int tvAboutDesc = 0x7f0a066f;
        public static final int tvAdvertiserInfo = 0x7f0a0670;
        public static final int tvPrice = 0x7f0a0672;
        public static final int tvRewardTime = 0x7f0a0673;
        public static final int tvSavePrice = 0x7f0a0674;
        public static final int tvWatch = 0x7f0a0675;
        public static final int tvWatchCount = 0x7f0a0676;
        public static final int tv_close_not_interested = 0x7f0a0677;
        public static final int tv_close_title = 0x7f0a0678;
        public static final int tv_count = 0x7f0a067a;
        public static final int video_bottom_icon_image = 0x7f0a0693;
        public static final int video_header_view = 0x7f0a0696;
        public static final int video_progress = 0x7f0a0698;
        public static final int view_loading_container = 0x7f0a069a;
        public static final int volume_fra = 0x7f0a06a7;
        public static final int zm_ad_price = 0x7f0a06b9;
        public static final int zm_ad_save_price = 0x7f0a06ba;
        public static final int zm_ad_sold_count_display = 0x7f0a06bb;
        public static final int zm_template_button = 0x7f0a06bc;
        public static final int zm_template_image = 0x7f0a06bd;
        public static final int zm_template_title = 0x7f0a06be;
        public static final int zm_watching_ad_text = 0x7f0a06bf;
        public static final int vallania_icon = 0x7f0a06c0;

        private id() {}
    }
    
    
    public static final class layout {
        public static final int activity_adflow_component_test = 0x7f0d001c;
        public static final int activity_zm_end_card1 = 0x7f0d0023;
        public static final int activity_zm_end_card1_land_scape = 0x7f0d0024;
        public static final int activity_zm_end_card2 = 0x7f0d0025;
        public static final int activity_zm_end_card2_land_scape = 0x7f0d0026;
        public static final int activity_zm_fullscreen_banner_vertical = 0x7f0d0027;
        public static final int activity_zm_fullscreen_endcard_banner = 0x7f0d0028;
        public static final int activity_zm_video_land_scape = 0x7f0d0029;
        public static final int activity_zm_video_vertical = 0x7f0d002a;
        public static final int container_end_card1_land_scape_middle = 0x7f0d00f6;
        public static final int container_end_card1_middle = 0x7f0d00f7;
        public static final int container_end_card2_land_scape_middle = 0x7f0d00f8;
        public static final int container_end_card2_middle = 0x7f0d00f9;
        public static final int container_end_card_header = 0x7f0d00fa;
        public static final int container_endcard_header = 0x7f0d00fb;
        public static final int container_video_bottom_has_app = 0x7f0d00fc;
        public static final int container_video_bottom_has_app_land_scape = 0x7f0d00fd;
        public static final int container_video_bottom_no_app = 0x7f0d00fe;
        public static final int container_video_bottom_no_app_land_scape = 0x7f0d00ff;
        public static final int container_video_header = 0x7f0d0100;
        public static final int container_video_header_land_scape = 0x7f0d0101;
        public static final int layout_coupon_view = 0x7f0d014b;
        public static final int layout_watching = 0x7f0d014c;
        public static final int layout_zm_endcard_2601 = 0x7f0d014d;
        public static final int layout_zm_endcard_land_2601 = 0x7f0d014e;
        public static final int layout_zm_template_1201 = 0x7f0d014f;
        public static final int layout_zm_template_1202 = 0x7f0d0150;
        public static final int layout_zm_template_1203 = 0x7f0d0151;
        public static final int layout_zm_template_horizontal = 0x7f0d0152;
        public static final int zm_banner_video_layout = 0x7f0d022b;
        public static final int zm_banner_view_layout = 0x7f0d022c;
        public static final int zm_disclaimer_pop = 0x7f0d022d;
        public static final int zm_native_image_layout = 0x7f0d022e;
        public static final int zm_native_video_layout = 0x7f0d022f;
        public static final int vallania_activity_banner_ads = 0x7f0d0230;
        public static final int vallania_exit_confirm_dialog = 0x7f0d0231;
        public static final int vallania_exit_confirm_dialog_vertical = 0x7f0d0232;
        public static final int vallania_layout_close_reason_small = 0x7f0d0233;
        public static final int vallania_layout_closed_small = 0x7f0d0234;

        private layout() {}
    }
    
    
    public static final class mipmap {
        public static final int ad_choices = 0x7f100000;
        public static final int endcard_img = 0x7f100003;
        public static final int exit_confirm_detail = 0x7f100004;
        public static final int vallania_about1 = 0x7f10000e;
        public static final int vallania_about2 = 0x7f10000f;
        public static final int vallania_ad_close = 0x7f100010;
        public static final int vallania_ad_close_2 = 0x7f100011;
        public static final int vallania_ad_icon = 0x7f100012;
        public static final int vallania_ad_icon2 = 0x7f100013;
        public static final int vallania_ad_large_close = 0x7f100014;
        public static final int vallania_banner_close_small = 0x7f100015;
        public static final int vallania_banner_right_below_logo = 0x7f100016;
        public static final int vallania_banner_zm_right_top_logo_small = 0x7f100017;
        public static final int vallania_copy = 0x7f100018;
        public static final int vallania_copy_link = 0x7f100019;
        public static final int vallania_end_card_app_icon = 0x7f10001a;
        public static final int vallania_end_card_app_icon_b = 0x7f10001b;
        public static final int vallania_ic_arrow_left = 0x7f10001c;
        public static final int vallania_ic_coupon = 0x7f10001d;
        public static final int vallania_ic_logo_small = 0x7f10001e;
        public static final int vallania_ic_volume_off = 0x7f10001f;
        public static final int vallania_ic_volume_up = 0x7f100020;
        public static final int vallania_more = 0x7f100021;
        public static final int vallania_refresh = 0x7f100022;
        public static final int vallania_right = 0x7f100023;

        private mipmap() {}
    }
    
    
    public static final class raw {
        public static final int omsdk_v1 = 0x7f12000d;

        private raw() {}
    }
    
    
    public static final class string {
        public static final int app_name = 0x7f130029;
        public static final int confirm_close = 0x7f1300a6;
        public static final int vallania_ad_close_reason_not_interested_short = 0x7f130373;
        public static final int vallania_ad_close_reason_title = 0x7f130374;
        public static final int vallania_ad_closed_tip = 0x7f130375;
        public static final int vallania_ad_loading = 0x7f130376;
        public static final int vallania_ad_template_people_view = 0x7f130377;
        public static final int vallania_ad_template_save = 0x7f130378;
        public static final int vallania_reward_time = 0x7f130379;

        private string() {}
    }
    
    
    public static final class styleable {
        public static final int[] ZmAutofitTextView = { 0x7f0406a2, 0x7f0406a3, 0x7f0406a4 };
        public static final int ZmAutofitTextView_zmMinTextSize = 0x00000000;
        public static final int ZmAutofitTextView_zmPrecision = 0x00000001;
        public static final int ZmAutofitTextView_zmSizeToFit = 0x00000002;

        private styleable() {}
    }
    
    
    public static final class xml {
        public static final int zm_network_security_config = 0x7f16000e;

        private xml() {}
    }
    
}
