/*
 * Holds 126 named view-id constants, all starting with 0x7f0a and rising strictly in declaration
 * order. Several names here also appear in other tables with other values, for example
 * mbridge_bt_container is 0x7f0a02e7 here and 0x7f0d00fe in R$layout. Callers therefore need to
 * name the right class, not just the field.
 */
package com.velvovik.adapters.ironsource;

public final class R$id {
    /**
     * Values run from 0x7f0a02df to 0x7f0a037a with gaps of between 2 and 14. The largest gap,
     * from 0x7f0a02ee to 0x7f0a02fc, comes right after mbridge_ec_layout_top, so ids cannot be
     * computed by counting.
     */
    public static final int mbridge_animation_click_view = 0x7f0a02df;
    public static final int mbridge_bottom_finger_bg = 0x7f0a02e0;
    public static final int mbridge_bottom_icon_iv = 0x7f0a02e1;
    public static final int mbridge_bottom_item_rl = 0x7f0a02e2;
    public static final int mbridge_bottom_iv = 0x7f0a02e3;
    public static final int mbridge_bottom_play_bg = 0x7f0a02e4;
    public static final int mbridge_bottom_ration = 0x7f0a02e5;
    public static final int mbridge_bottom_title_tv = 0x7f0a02e6;
    /**
     * This shares its name with the R$layout entry, but the value is 0x7f0a02e7 against 0x7f0d00fe
     * there. Passing one where the other is expected will not match.
     */
    public static final int mbridge_bt_container = 0x7f0a02e7;
    public static final int mbridge_bt_container_root = 0x7f0a02e8;
    public static final int mbridge_center_view = 0x7f0a02e9;
    public static final int mbridge_choice_frl = 0x7f0a02ea;
    public static final int mbridge_choice_one_countdown_tv = 0x7f0a02eb;
    public static final int mbridge_cta_layout = 0x7f0a02ec;
    public static final int mbridge_ec_layout_center = 0x7f0a02ed;
    public static final int mbridge_ec_layout_top = 0x7f0a02ee;
    /**
     * The interstitial close, progress and webview ids are consecutive, 0x7f0a02fc to 0x7f0a02fe,
     * but they are still three unrelated keys.
     */
    public static final int mbridge_interstitial_iv_close = 0x7f0a02fc;
    public static final int mbridge_interstitial_pb = 0x7f0a02fd;
    public static final int mbridge_interstitial_wv = 0x7f0a02fe;
    public static final int mbridge_iv_adbanner = 0x7f0a02ff;
    public static final int mbridge_iv_adbanner_bg = 0x7f0a0300;
    public static final int mbridge_iv_appicon = 0x7f0a0301;
    public static final int mbridge_iv_close = 0x7f0a0302;
    public static final int mbridge_iv_flag = 0x7f0a0303;
    public static final int mbridge_iv_icon = 0x7f0a0304;
    public static final int mbridge_iv_iconbg = 0x7f0a0305;
    public static final int mbridge_iv_link = 0x7f0a0306;
    public static final int mbridge_iv_logo = 0x7f0a0307;
    public static final int mbridge_iv_vastclose = 0x7f0a030d;
    public static final int mbridge_iv_vastok = 0x7f0a030e;
    /**
     * The mixed case in this name, in mbridge_progressBar and in mbridge_textView is part of the
     * name. Java field names are case-sensitive, so a differently cased reference does not
     * compile.
     */
    public static final int mbridge_layout_bottomLayout = 0x7f0a030f;
    public static final int mbridge_lv_desc_tv = 0x7f0a0312;
    public static final int mbridge_lv_icon_iv = 0x7f0a0313;
    public static final int mbridge_lv_item_rl = 0x7f0a0314;
    public static final int mbridge_lv_iv = 0x7f0a0315;
    public static final int mbridge_lv_iv_bg = 0x7f0a0316;
    public static final int mbridge_lv_iv_burl = 0x7f0a0317;
    public static final int mbridge_lv_iv_cover = 0x7f0a0318;
    public static final int mbridge_lv_sv_starlevel = 0x7f0a0319;
    public static final int mbridge_lv_title_tv = 0x7f0a031a;
    public static final int mbridge_lv_tv_install = 0x7f0a031b;
    public static final int mbridge_more_offer_ll_item = 0x7f0a031c;
    public static final int mbridge_moreoffer_hls = 0x7f0a031d;
    public static final int mbridge_native_ec_controller = 0x7f0a031f;
    public static final int mbridge_native_ec_layer_layout = 0x7f0a0320;
    public static final int mbridge_native_ec_layout = 0x7f0a0321;
    public static final int mbridge_native_endcard_feed_btn = 0x7f0a0322;
    public static final int mbridge_native_order_camp_controller = 0x7f0a0323;
    public static final int mbridge_native_order_camp_feed_btn = 0x7f0a0324;
    public static final int mbridge_order_view_h_lv = 0x7f0a0329;
    public static final int mbridge_order_view_iv_close = 0x7f0a032a;
    public static final int mbridge_order_view_lv = 0x7f0a032b;
    public static final int mbridge_order_viewed_tv = 0x7f0a032c;
    public static final int mbridge_playercommon_ll_loading = 0x7f0a032d;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f0a032e;
    public static final int mbridge_playercommon_rl_root = 0x7f0a032f;
    /**
     * mbridge_progressBar and mbridge_progressBar1 are separate ids, 0x7f0a0331 and 0x7f0a0332.
     * The trailing digit is only part of the name.
     */
    public static final int mbridge_progressBar = 0x7f0a0331;
    public static final int mbridge_progressBar1 = 0x7f0a0332;
    public static final int mbridge_reward_bottom_widget = 0x7f0a0333;
    public static final int mbridge_reward_choice_one_like_iv = 0x7f0a0334;
    public static final int mbridge_reward_click_tv = 0x7f0a0335;
    public static final int mbridge_reward_cta_layout = 0x7f0a0336;
    public static final int mbridge_reward_desc_tv = 0x7f0a0337;
    public static final int mbridge_reward_end_card_item_iv = 0x7f0a0338;
    public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a0339;
    public static final int mbridge_reward_end_card_like_tv = 0x7f0a033a;
    public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a033b;
    public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a033c;
    public static final int mbridge_reward_icon_riv = 0x7f0a033d;
    public static final int mbridge_reward_logo_iv = 0x7f0a033e;
    public static final int mbridge_reward_popview = 0x7f0a033f;
    public static final int mbridge_reward_root_container = 0x7f0a0340;
    public static final int mbridge_reward_segment_progressbar = 0x7f0a0341;
    public static final int mbridge_reward_stars_mllv = 0x7f0a0342;
    public static final int mbridge_reward_title_tv = 0x7f0a0343;
    /**
     * After this entry the value skips 0x7f0a0345 and goes on at 0x7f0a0346.
     */
    public static final int mbridge_rl_content = 0x7f0a0344;
    public static final int mbridge_rl_playing_close = 0x7f0a0346;
    public static final int mbridge_sound_switch = 0x7f0a0347;
    public static final int mbridge_sv_starlevel = 0x7f0a0348;
    public static final int mbridge_tag_icon = 0x7f0a0349;
    public static final int mbridge_tag_title = 0x7f0a034a;
    public static final int mbridge_temp_container = 0x7f0a034b;
    public static final int mbridge_textView = 0x7f0a034c;
    public static final int mbridge_text_layout = 0x7f0a034d;
    public static final int mbridge_title_layout = 0x7f0a034f;
    /**
     * The top_ and bottom_ groups mirror each other name for name, but their values are not a
     * fixed distance apart, for example top_iv is 0x7f0a0354 and bottom_iv is 0x7f0a02e3. Code
     * cannot map one group onto the other by offset.
     */
    public static final int mbridge_top_control = 0x7f0a0350;
    public static final int mbridge_top_finger_bg = 0x7f0a0351;
    public static final int mbridge_top_icon_iv = 0x7f0a0352;
    public static final int mbridge_top_item_rl = 0x7f0a0353;
    public static final int mbridge_top_iv = 0x7f0a0354;
    public static final int mbridge_top_play_bg = 0x7f0a0355;
    public static final int mbridge_top_ration = 0x7f0a0356;
    public static final int mbridge_top_title_tv = 0x7f0a0357;
    public static final int mbridge_tv_appdesc = 0x7f0a0358;
    public static final int mbridge_tv_apptitle = 0x7f0a0359;
    public static final int mbridge_tv_count = 0x7f0a035a;
    public static final int mbridge_tv_cta = 0x7f0a035b;
    public static final int mbridge_tv_desc = 0x7f0a035c;
    public static final int mbridge_tv_install = 0x7f0a035d;
    public static final int mbridge_tv_number = 0x7f0a035e;
    public static final int mbridge_tv_number_layout = 0x7f0a035f;
    public static final int mbridge_tv_reward_status = 0x7f0a0360;
    public static final int mbridge_tv_title = 0x7f0a0361;
    public static final int mbridge_tv_vasttag = 0x7f0a0362;
    public static final int mbridge_tv_vasttitle = 0x7f0a0363;
    public static final int mbridge_vec_btn = 0x7f0a0364;
    public static final int mbridge_vec_iv_close = 0x7f0a0365;
    public static final int mbridge_vec_iv_icon = 0x7f0a0366;
    public static final int mbridge_vec_tv_desc = 0x7f0a0367;
    public static final int mbridge_vec_tv_title = 0x7f0a0368;
    public static final int mbridge_vfpv = 0x7f0a0369;
    public static final int mbridge_vfpv_fl = 0x7f0a036a;
    /**
     * The alert-view ids skip 0x7f0a036f between the contentview scrollview and the titleview.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a036b;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a036c;
    public static final int mbridge_video_common_alertview_contentview = 0x7f0a036d;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a036e;
    public static final int mbridge_video_common_alertview_titleview = 0x7f0a0370;
    public static final int mbridge_video_progress_bar = 0x7f0a0371;
    public static final int mbridge_video_templete_container = 0x7f0a0372;
    public static final int mbridge_video_templete_progressbar = 0x7f0a0373;
    public static final int mbridge_video_templete_videoview = 0x7f0a0374;
    public static final int mbridge_video_templete_webview_parent = 0x7f0a0375;
    /**
     * After this entry the value skips 0x7f0a0377. The last three ids run from 0x7f0a0378 to
     * 0x7f0a037a.
     */
    public static final int mbridge_videoview_bg = 0x7f0a0376;
    public static final int mbridge_viewgroup_ctaroot = 0x7f0a0378;
    public static final int mbridge_windwv_close = 0x7f0a0379;
    public static final int mbridge_windwv_content_rl = 0x7f0a037a;
}
