package com.velvovik.adapters.admob;

public final class R {

   public static final class color {

      public static final int mbridge_black = 2131100539;

      public static final int mbridge_black_66 = 2131100540;

      public static final int mbridge_black_alpha_50 = 2131100541;

      public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100542;

      public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100543;

      public static final int mbridge_color_999999 = 2131100544;

      public static final int mbridge_color_cc000000 = 2131100545;

      public static final int mbridge_common_white = 2131100546;

      public static final int mbridge_cpb_blue = 2131100547;

      public static final int mbridge_cpb_blue_dark = 2131100548;

      public static final int mbridge_cpb_green = 2131100549;

      public static final int mbridge_cpb_green_dark = 2131100550;

      public static final int mbridge_cpb_grey = 2131100551;

      public static final int mbridge_cpb_red = 2131100552;

      public static final int mbridge_cpb_red_dark = 2131100553;

      public static final int mbridge_cpb_white = 2131100554;

      public static final int mbridge_dd_grey = 2131100555;

      public static final int mbridge_ee_grey = 2131100556;

      public static final int mbridge_interstitial_black = 2131100557;

      public static final int mbridge_interstitial_white = 2131100558;

      public static final int mbridge_more_offer_list_bg = 2131100559;

      public static final int mbridge_purple_200 = 2131100566;

      public static final int mbridge_purple_500 = 2131100567;

      public static final int mbridge_purple_700 = 2131100568;

      public static final int mbridge_reward_black = 2131100569;

      public static final int mbridge_reward_cta_bg = 2131100570;

      public static final int mbridge_reward_desc_textcolor = 2131100571;

      public static final int mbridge_reward_endcard_hor_bg = 2131100572;

      public static final int mbridge_reward_endcard_land_bg = 2131100573;

      public static final int mbridge_reward_endcard_line_bg = 2131100574;

      public static final int mbridge_reward_endcard_vast_bg = 2131100575;

      public static final int mbridge_reward_kiloo_background = 2131100576;

      public static final int mbridge_reward_layer_text_bg = 2131100577;

      public static final int mbridge_reward_minicard_bg = 2131100578;

      public static final int mbridge_reward_six_black_transparent = 2131100579;

      public static final int mbridge_reward_six_black_transparent1 = 2131100580;

      public static final int mbridge_reward_six_black_transparent2 = 2131100581;

      public static final int mbridge_reward_title_textcolor = 2131100582;

      public static final int mbridge_reward_white = 2131100583;

      public static final int mbridge_teal_200 = 2131100584;

      public static final int mbridge_teal_700 = 2131100585;

      public static final int mbridge_video_common_alertview_bg = 2131100586;

      public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100587;

      public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100588;

      public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100589;

      public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100590;

      public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100591;

      public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100592;

      public static final int mbridge_video_common_alertview_content_textcolor = 2131100593;

      public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100594;

      public static final int mbridge_video_common_alertview_title_textcolor = 2131100595;

      public static final int mbridge_white = 2131100596;
   }

   public static final class dimen {

      public static final int mbridge_video_common_alertview_bg_padding = 2131166026;

      public static final int mbridge_video_common_alertview_button_height = 2131166027;

      public static final int mbridge_video_common_alertview_button_margintop = 2131166028;

      public static final int mbridge_video_common_alertview_button_radius = 2131166029;

      public static final int mbridge_video_common_alertview_button_textsize = 2131166030;

      public static final int mbridge_video_common_alertview_button_width = 2131166031;

      public static final int mbridge_video_common_alertview_content_margintop = 2131166032;

      public static final int mbridge_video_common_alertview_content_size = 2131166033;

      public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131166034;

      public static final int mbridge_video_common_alertview_contentview_minwidth = 2131166035;

      public static final int mbridge_video_common_alertview_title_size = 2131166036;
   }

   public static final class drawable {

      public static final int mbridge_banner_close = 2131231268;

      public static final int mbridge_bottom_media_control = 2131231269;

      public static final int mbridge_cm_alertview_bg = 2131231270;

      public static final int mbridge_cm_alertview_cancel_bg = 2131231271;

      public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231272;

      public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231273;

      public static final int mbridge_cm_alertview_confirm_bg = 2131231274;

      public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231275;

      public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231276;

      public static final int mbridge_cm_backward = 2131231277;

      public static final int mbridge_cm_backward_disabled = 2131231278;

      public static final int mbridge_cm_backward_nor = 2131231279;

      public static final int mbridge_cm_backward_selected = 2131231280;

      public static final int mbridge_cm_btn_shake = 2131231281;

      public static final int mbridge_cm_circle_50black = 2131231282;

      public static final int mbridge_cm_end_animation = 2131231283;

      public static final int mbridge_cm_exits = 2131231284;

      public static final int mbridge_cm_exits_nor = 2131231285;

      public static final int mbridge_cm_exits_selected = 2131231286;

      public static final int mbridge_cm_feedback_btn_bg = 2131231287;

      public static final int mbridge_cm_feedback_choice_btn_bg = 2131231288;

      public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231289;

      public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231290;

      public static final int mbridge_cm_feedback_dialog_view_bg = 2131231291;

      public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231292;

      public static final int mbridge_cm_forward = 2131231293;

      public static final int mbridge_cm_forward_disabled = 2131231294;

      public static final int mbridge_cm_forward_nor = 2131231295;

      public static final int mbridge_cm_forward_selected = 2131231296;

      public static final int mbridge_cm_head = 2131231297;

      public static final int mbridge_cm_highlight = 2131231298;

      public static final int mbridge_cm_progress = 2131231299;

      public static final int mbridge_cm_progress_drawable = 2131231300;

      public static final int mbridge_cm_progress_icon = 2131231301;

      public static final int mbridge_cm_refresh = 2131231302;

      public static final int mbridge_cm_refresh_nor = 2131231303;

      public static final int mbridge_cm_refresh_selected = 2131231304;

      public static final int mbridge_cm_tail = 2131231305;

      public static final int mbridge_download_message_dialog_star_sel = 2131231308;

      public static final int mbridge_download_message_dilaog_star_nor = 2131231309;

      public static final int mbridge_finger_media_control = 2131231310;

      public static final int mbridge_icon_click_circle = 2131231311;

      public static final int mbridge_icon_click_hand = 2131231312;

      public static final int mbridge_icon_play_bg = 2131231313;

      public static final int mbridge_interstitial_close = 2131231314;

      public static final int mbridge_interstitial_over = 2131231315;

      public static final int mbridge_order_layout_list_bg = 2131231341;

      public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231342;

      public static final int mbridge_reward_close = 2131231343;

      public static final int mbridge_reward_close_ec = 2131231344;

      public static final int mbridge_reward_end_close_shape_oval = 2131231345;

      public static final int mbridge_reward_end_land_shape = 2131231346;

      public static final int mbridge_reward_end_pager_logo = 2131231347;

      public static final int mbridge_reward_end_shape_oval = 2131231348;

      public static final int mbridge_reward_flag_cn = 2131231349;

      public static final int mbridge_reward_flag_en = 2131231350;

      public static final int mbridge_reward_more_offer_default_bg = 2131231351;

      public static final int mbridge_reward_notice = 2131231352;

      public static final int mbridge_reward_popview_close = 2131231353;

      public static final int mbridge_reward_shape_choice = 2131231354;

      public static final int mbridge_reward_shape_choice_rl = 2131231355;

      public static final int mbridge_reward_shape_end_pager = 2131231356;

      public static final int mbridge_reward_shape_mf_selector = 2131231357;

      public static final int mbridge_reward_shape_mof_like_normal = 2131231358;

      public static final int mbridge_reward_shape_mof_like_pressed = 2131231359;

      public static final int mbridge_reward_shape_order = 2131231360;

      public static final int mbridge_reward_shape_order_history = 2131231361;

      public static final int mbridge_reward_shape_progress = 2131231362;

      public static final int mbridge_reward_shape_videoend_buttonbg = 2131231363;

      public static final int mbridge_reward_sound_close = 2131231364;

      public static final int mbridge_reward_sound_open = 2131231365;

      public static final int mbridge_reward_two_title_arabia_land = 2131231366;

      public static final int mbridge_reward_two_title_arabia_por = 2131231367;

      public static final int mbridge_reward_two_title_en_land = 2131231368;

      public static final int mbridge_reward_two_title_en_por = 2131231369;

      public static final int mbridge_reward_two_title_france_land = 2131231370;

      public static final int mbridge_reward_two_title_france_por = 2131231371;

      public static final int mbridge_reward_two_title_germany_land = 2131231372;

      public static final int mbridge_reward_two_title_germany_por = 2131231373;

      public static final int mbridge_reward_two_title_japan_land = 2131231374;

      public static final int mbridge_reward_two_title_japan_por = 2131231375;

      public static final int mbridge_reward_two_title_korea_land = 2131231376;

      public static final int mbridge_reward_two_title_korea_por = 2131231377;

      public static final int mbridge_reward_two_title_russian_land = 2131231378;

      public static final int mbridge_reward_two_title_russian_por = 2131231379;

      public static final int mbridge_reward_two_title_zh = 2131231380;

      public static final int mbridge_reward_two_title_zh_trad = 2131231381;

      public static final int mbridge_reward_user = 2131231382;

      public static final int mbridge_reward_vast_end_close = 2131231383;

      public static final int mbridge_reward_vast_end_ok = 2131231384;

      public static final int mbridge_reward_video_icon = 2131231385;

      public static final int mbridge_reward_video_progress_bg = 2131231386;

      public static final int mbridge_reward_video_progressbar_bg = 2131231387;

      public static final int mbridge_reward_video_time_count_num_bg = 2131231388;

      public static final int mbridge_shape_btn = 2131231389;

      public static final int mbridge_shape_line = 2131231390;

      public static final int mbridge_shape_splash_corners_14 = 2131231391;

      public static final int mbridge_slide_hand = 2131231392;

      public static final int mbridge_slide_rightarrow = 2131231393;

      public static final int mbridge_splash_adchoice = 2131231394;

      public static final int mbridge_splash_button_bg_gray = 2131231395;

      public static final int mbridge_splash_button_bg_gray_55 = 2131231396;

      public static final int mbridge_splash_button_bg_green = 2131231397;

      public static final int mbridge_splash_close_bg = 2131231398;

      public static final int mbridge_splash_notice = 2131231399;

      public static final int mbridge_video_common_full_star = 2131231400;

      public static final int mbridge_video_common_full_while_star = 2131231401;

      public static final int mbridge_video_common_half_star = 2131231402;
   }

   public static final class id {

      public static final int ad_advertiser = 2131361894;

      public static final int ad_app_icon = 2131361895;

      public static final int ad_body = 2131361896;

      public static final int ad_call_to_action = 2131361897;

      public static final int ad_headline = 2131361900;

      public static final int ad_media = 2131361901;

      public static final int mbridge_animation_click_view = 2131362527;

      public static final int mbridge_bottom_finger_bg = 2131362528;

      public static final int mbridge_bottom_icon_iv = 2131362529;

      public static final int mbridge_bottom_item_rl = 2131362530;

      public static final int mbridge_bottom_iv = 2131362531;

      public static final int mbridge_bottom_play_bg = 2131362532;

      public static final int mbridge_bottom_ration = 2131362533;

      public static final int mbridge_bottom_title_tv = 2131362534;

      public static final int mbridge_bt_container = 2131362535;

      public static final int mbridge_bt_container_root = 2131362536;

      public static final int mbridge_center_view = 2131362537;

      public static final int mbridge_choice_frl = 2131362538;

      public static final int mbridge_choice_one_countdown_tv = 2131362539;

      public static final int mbridge_cta_layout = 2131362540;

      public static final int mbridge_ec_layout_center = 2131362541;

      public static final int mbridge_ec_layout_top = 2131362542;

      public static final int mbridge_interstitial_iv_close = 2131362556;

      public static final int mbridge_interstitial_pb = 2131362557;

      public static final int mbridge_interstitial_wv = 2131362558;

      public static final int mbridge_iv_adbanner = 2131362559;

      public static final int mbridge_iv_adbanner_bg = 2131362560;

      public static final int mbridge_iv_appicon = 2131362561;

      public static final int mbridge_iv_close = 2131362562;

      public static final int mbridge_iv_flag = 2131362563;

      public static final int mbridge_iv_icon = 2131362564;

      public static final int mbridge_iv_iconbg = 2131362565;

      public static final int mbridge_iv_link = 2131362566;

      public static final int mbridge_iv_logo = 2131362567;

      public static final int mbridge_iv_vastclose = 2131362573;

      public static final int mbridge_iv_vastok = 2131362574;

      public static final int mbridge_layout_bottomLayout = 2131362575;

      public static final int mbridge_lv_desc_tv = 2131362578;

      public static final int mbridge_lv_icon_iv = 2131362579;

      public static final int mbridge_lv_item_rl = 2131362580;

      public static final int mbridge_lv_iv = 2131362581;

      public static final int mbridge_lv_iv_bg = 2131362582;

      public static final int mbridge_lv_iv_burl = 2131362583;

      public static final int mbridge_lv_iv_cover = 2131362584;

      public static final int mbridge_lv_sv_starlevel = 2131362585;

      public static final int mbridge_lv_title_tv = 2131362586;

      public static final int mbridge_lv_tv_install = 2131362587;

      public static final int mbridge_more_offer_ll_item = 2131362588;

      public static final int mbridge_moreoffer_hls = 2131362589;

      public static final int mbridge_native_ec_controller = 2131362591;

      public static final int mbridge_native_ec_layer_layout = 2131362592;

      public static final int mbridge_native_ec_layout = 2131362593;

      public static final int mbridge_native_endcard_feed_btn = 2131362594;

      public static final int mbridge_native_order_camp_controller = 2131362595;

      public static final int mbridge_native_order_camp_feed_btn = 2131362596;

      public static final int mbridge_order_view_h_lv = 2131362601;

      public static final int mbridge_order_view_iv_close = 2131362602;

      public static final int mbridge_order_view_lv = 2131362603;

      public static final int mbridge_order_viewed_tv = 2131362604;

      public static final int mbridge_playercommon_ll_loading = 2131362605;

      public static final int mbridge_playercommon_ll_sur_container = 2131362606;

      public static final int mbridge_playercommon_rl_root = 2131362607;

      public static final int mbridge_progressBar = 2131362609;

      public static final int mbridge_progressBar1 = 2131362610;

      public static final int mbridge_reward_bottom_widget = 2131362611;

      public static final int mbridge_reward_choice_one_like_iv = 2131362612;

      public static final int mbridge_reward_click_tv = 2131362613;

      public static final int mbridge_reward_cta_layout = 2131362614;

      public static final int mbridge_reward_desc_tv = 2131362615;

      public static final int mbridge_reward_end_card_item_iv = 2131362616;

      public static final int mbridge_reward_end_card_item_title_tv = 2131362617;

      public static final int mbridge_reward_end_card_like_tv = 2131362618;

      public static final int mbridge_reward_end_card_more_offer_rl = 2131362619;

      public static final int mbridge_reward_end_card_offer_title_rl = 2131362620;

      public static final int mbridge_reward_icon_riv = 2131362621;

      public static final int mbridge_reward_logo_iv = 2131362622;

      public static final int mbridge_reward_popview = 2131362623;

      public static final int mbridge_reward_root_container = 2131362624;

      public static final int mbridge_reward_segment_progressbar = 2131362625;

      public static final int mbridge_reward_stars_mllv = 2131362626;

      public static final int mbridge_reward_title_tv = 2131362627;

      public static final int mbridge_rl_content = 2131362628;

      public static final int mbridge_rl_playing_close = 2131362630;

      public static final int mbridge_sound_switch = 2131362631;

      public static final int mbridge_sv_starlevel = 2131362632;

      public static final int mbridge_tag_icon = 2131362633;

      public static final int mbridge_tag_title = 2131362634;

      public static final int mbridge_temp_container = 2131362635;

      public static final int mbridge_textView = 2131362636;

      public static final int mbridge_text_layout = 2131362637;

      public static final int mbridge_title_layout = 2131362639;

      public static final int mbridge_top_control = 2131362640;

      public static final int mbridge_top_finger_bg = 2131362641;

      public static final int mbridge_top_icon_iv = 2131362642;

      public static final int mbridge_top_item_rl = 2131362643;

      public static final int mbridge_top_iv = 2131362644;

      public static final int mbridge_top_play_bg = 2131362645;

      public static final int mbridge_top_ration = 2131362646;

      public static final int mbridge_top_title_tv = 2131362647;

      public static final int mbridge_tv_appdesc = 2131362648;

      public static final int mbridge_tv_apptitle = 2131362649;

      public static final int mbridge_tv_count = 2131362650;

      public static final int mbridge_tv_cta = 2131362651;

      public static final int mbridge_tv_desc = 2131362652;

      public static final int mbridge_tv_install = 2131362653;

      public static final int mbridge_tv_number = 2131362654;

      public static final int mbridge_tv_number_layout = 2131362655;

      public static final int mbridge_tv_reward_status = 2131362656;

      public static final int mbridge_tv_title = 2131362657;

      public static final int mbridge_tv_vasttag = 2131362658;

      public static final int mbridge_tv_vasttitle = 2131362659;

      public static final int mbridge_vec_btn = 2131362660;

      public static final int mbridge_vec_iv_close = 2131362661;

      public static final int mbridge_vec_iv_icon = 2131362662;

      public static final int mbridge_vec_tv_desc = 2131362663;

      public static final int mbridge_vec_tv_title = 2131362664;

      public static final int mbridge_vfpv = 2131362665;

      public static final int mbridge_vfpv_fl = 2131362666;

      public static final int mbridge_video_common_alertview_cancel_button = 2131362667;

      public static final int mbridge_video_common_alertview_confirm_button = 2131362668;

      public static final int mbridge_video_common_alertview_contentview = 2131362669;

      public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362670;

      public static final int mbridge_video_common_alertview_titleview = 2131362672;

      public static final int mbridge_video_progress_bar = 2131362673;

      public static final int mbridge_video_templete_container = 2131362674;

      public static final int mbridge_video_templete_progressbar = 2131362675;

      public static final int mbridge_video_templete_videoview = 2131362676;

      public static final int mbridge_video_templete_webview_parent = 2131362677;

      public static final int mbridge_videoview_bg = 2131362678;

      public static final int mbridge_viewgroup_ctaroot = 2131362680;

      public static final int mbridge_windwv_close = 2131362681;

      public static final int mbridge_windwv_content_rl = 2131362682;
   }

   public static final class layout {

      public static final int ad_mob_native_banner_template_basic_layout = 2131558469;

      public static final int ad_mob_native_banner_template_icon_text_layout = 2131558470;

      public static final int ad_mob_native_banner_template_rect_layout = 2131558471;

      public static final int ad_mob_native_banner_template_text_cta_layout = 2131558472;

      public static final int mbridge_bt_container = 2131558654;

      public static final int mbridge_cm_alertview = 2131558655;

      public static final int mbridge_cm_feedbackview = 2131558657;

      public static final int mbridge_cm_loading_layout = 2131558658;

      public static final int mbridge_interstitial_activity = 2131558659;

      public static final int mbridge_more_offer_activity = 2131558660;

      public static final int mbridge_order_layout_item = 2131558665;

      public static final int mbridge_order_layout_list_landscape = 2131558666;

      public static final int mbridge_order_layout_list_portrait = 2131558667;

      public static final int mbridge_playercommon_player_view = 2131558668;

      public static final int mbridge_reward_activity_video_templete = 2131558669;

      public static final int mbridge_reward_activity_video_templete_transparent = 2131558670;

      public static final int mbridge_reward_clickable_cta = 2131558671;

      public static final int mbridge_reward_end_card_layout_landscape = 2131558672;

      public static final int mbridge_reward_end_card_layout_portrait = 2131558673;

      public static final int mbridge_reward_end_card_more_offer_item = 2131558674;

      public static final int mbridge_reward_endcard_h5 = 2131558675;

      public static final int mbridge_reward_endcard_native_half_landscape = 2131558676;

      public static final int mbridge_reward_endcard_native_half_portrait = 2131558677;

      public static final int mbridge_reward_endcard_native_hor = 2131558678;

      public static final int mbridge_reward_endcard_native_land = 2131558679;

      public static final int mbridge_reward_endcard_vast = 2131558680;

      public static final int mbridge_reward_layer_floor = 2131558681;

      public static final int mbridge_reward_layer_floor_302 = 2131558682;

      public static final int mbridge_reward_layer_floor_802 = 2131558683;

      public static final int mbridge_reward_layer_floor_904 = 2131558684;

      public static final int mbridge_reward_layer_floor_bottom = 2131558685;

      public static final int mbridge_reward_more_offer_view = 2131558686;

      public static final int mbridge_reward_videoend_cover = 2131558687;

      public static final int mbridge_reward_videoview_item = 2131558688;

      public static final int mbridge_reward_view_tag_item = 2131558689;

      public static final int mbridge_same_choice_one_layout_landscape = 2131558690;

      public static final int mbridge_same_choice_one_layout_portrait = 2131558691;
   }

   public static final class string {

      public static final int mbridge_cm_feedback_btn_text = 2131886435;

      public static final int mbridge_cm_feedback_dialog_close_close = 2131886436;

      public static final int mbridge_cm_feedback_dialog_close_submit = 2131886437;

      public static final int mbridge_cm_feedback_dialog_content_other = 2131886441;

      public static final int mbridge_cm_feedback_dialog_title = 2131886446;

      public static final int mbridge_reward_appdesc = 2131886447;

      public static final int mbridge_reward_apptitle = 2131886448;

      public static final int mbridge_reward_clickable_cta_btntext = 2131886449;

      public static final int mbridge_reward_endcard_ad = 2131886450;

      public static final int mbridge_reward_endcard_vast_notice = 2131886451;

      public static final int mbridge_reward_heat_count_unit = 2131886452;

      public static final int mbridge_reward_install = 2131886453;

      public static final int mbridge_reward_video_view_reward_time_complete = 2131886454;

      public static final int mbridge_reward_video_view_reward_time_left = 2131886455;

      public static final int mbridge_reward_viewed_text_str = 2131886456;
   }

   public static final class style {

      public static final int mbridge_common_activity_style = 2131952884;

      public static final int mbridge_reward_theme = 2131952885;

      public static final int mbridge_transparent_common_activity_style = 2131952886;

      public static final int mbridge_transparent_theme = 2131952887;
   }
}
