/*
 * Holds integer handles for drawable resources such as images and shape backgrounds, to be passed
 * to calls like Resources.getDrawable, ImageView.setImageResource or View.setBackgroundResource.
 * Like the other handle classes in this package, it has no behaviour. Each field is a compile-time
 * constant inlined into the code that reads it. The values must therefore stay equal to what the
 * resource compiler assigned in the packaged table, and readers must be rebuilt whenever they
 * change.
 */
package com.velvovik.adapters.unity;

/**
 * Final and made only of static constants, so it acts purely as a namespace for drawable ids.
 */
public final class R$drawable {
    /**
     * All entries share the 0x7f08 prefix, with the top byte for the application package and the
     * second for the drawable type. Only the low 16 bits vary, and a lookup through Resources
     * fails with Resources.NotFoundException when no resource carries the id.
     */
    public static final int mbridge_banner_close = 0x7f080224;
    public static final int mbridge_bottom_media_control = 0x7f080225;
    public static final int mbridge_cm_alertview_bg = 0x7f080226;
    /**
     * Ids rise in alphabetical order of name, so a base name is followed directly by its suffixed
     * variants: 0x7f080227, then 0x7f080228 and 0x7f080229. Each variant is a separate resource
     * with its own id, not a state of the first one.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f080227;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080228;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080229;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f08022a;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f08022b;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f08022c;
    public static final int mbridge_cm_backward = 0x7f08022d;
    public static final int mbridge_cm_backward_disabled = 0x7f08022e;
    public static final int mbridge_cm_backward_nor = 0x7f08022f;
    public static final int mbridge_cm_backward_selected = 0x7f080230;
    public static final int mbridge_cm_btn_shake = 0x7f080231;
    public static final int mbridge_cm_circle_50black = 0x7f080232;
    public static final int mbridge_cm_end_animation = 0x7f080233;
    public static final int mbridge_cm_exits = 0x7f080234;
    public static final int mbridge_cm_exits_nor = 0x7f080235;
    public static final int mbridge_cm_exits_selected = 0x7f080236;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f080237;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080238;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080239;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f08023a;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f08023b;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f08023c;
    public static final int mbridge_cm_forward = 0x7f08023d;
    public static final int mbridge_cm_forward_disabled = 0x7f08023e;
    public static final int mbridge_cm_forward_nor = 0x7f08023f;
    public static final int mbridge_cm_forward_selected = 0x7f080240;
    public static final int mbridge_cm_head = 0x7f080241;
    public static final int mbridge_cm_highlight = 0x7f080242;
    public static final int mbridge_cm_progress = 0x7f080243;
    public static final int mbridge_cm_progress_drawable = 0x7f080244;
    public static final int mbridge_cm_progress_icon = 0x7f080245;
    public static final int mbridge_cm_refresh = 0x7f080246;
    public static final int mbridge_cm_refresh_nor = 0x7f080247;
    public static final int mbridge_cm_refresh_selected = 0x7f080248;
    public static final int mbridge_cm_tail = 0x7f080249;
    /**
     * The values skip from 0x7f080249 to 0x7f08024c, so drawable ids are not contiguous. Iterating
     * over them by incrementing an id would hit indexes that belong to no entry here.
     */
    public static final int mbridge_download_message_dialog_star_sel = 0x7f08024c;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f08024d;
    public static final int mbridge_finger_media_control = 0x7f08024e;
    public static final int mbridge_icon_click_circle = 0x7f08024f;
    public static final int mbridge_icon_click_hand = 0x7f080250;
    public static final int mbridge_icon_play_bg = 0x7f080251;
    public static final int mbridge_interstitial_close = 0x7f080252;
    public static final int mbridge_interstitial_over = 0x7f080253;
    /**
     * This is the largest jump in the class: from 0x7f080253 straight to 0x7f08026d, an increase
     * of 26 in the entry index.
     */
    public static final int mbridge_order_layout_list_bg = 0x7f08026d;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08026e;
    public static final int mbridge_reward_close = 0x7f08026f;
    public static final int mbridge_reward_close_ec = 0x7f080270;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080271;
    public static final int mbridge_reward_end_land_shape = 0x7f080272;
    public static final int mbridge_reward_end_pager_logo = 0x7f080273;
    public static final int mbridge_reward_end_shape_oval = 0x7f080274;
    public static final int mbridge_reward_flag_cn = 0x7f080275;
    public static final int mbridge_reward_flag_en = 0x7f080276;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f080277;
    public static final int mbridge_reward_notice = 0x7f080278;
    public static final int mbridge_reward_popview_close = 0x7f080279;
    public static final int mbridge_reward_shape_choice = 0x7f08027a;
    public static final int mbridge_reward_shape_choice_rl = 0x7f08027b;
    public static final int mbridge_reward_shape_end_pager = 0x7f08027c;
    public static final int mbridge_reward_shape_mf_selector = 0x7f08027d;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f08027e;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f08027f;
    public static final int mbridge_reward_shape_order = 0x7f080280;
    public static final int mbridge_reward_shape_order_history = 0x7f080281;
    public static final int mbridge_reward_shape_progress = 0x7f080282;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080283;
    public static final int mbridge_reward_sound_close = 0x7f080284;
    public static final int mbridge_reward_sound_open = 0x7f080285;
    /**
     * Each of these sixteen name variants has its own id. Choosing between them therefore happens
     * in the calling code, whereas Android's resource qualifiers only pick among alternatives that
     * share a single id.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f080286;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f080287;
    public static final int mbridge_reward_two_title_en_land = 0x7f080288;
    public static final int mbridge_reward_two_title_en_por = 0x7f080289;
    public static final int mbridge_reward_two_title_france_land = 0x7f08028a;
    public static final int mbridge_reward_two_title_france_por = 0x7f08028b;
    public static final int mbridge_reward_two_title_germany_land = 0x7f08028c;
    public static final int mbridge_reward_two_title_germany_por = 0x7f08028d;
    public static final int mbridge_reward_two_title_japan_land = 0x7f08028e;
    public static final int mbridge_reward_two_title_japan_por = 0x7f08028f;
    public static final int mbridge_reward_two_title_korea_land = 0x7f080290;
    public static final int mbridge_reward_two_title_korea_por = 0x7f080291;
    public static final int mbridge_reward_two_title_russian_land = 0x7f080292;
    public static final int mbridge_reward_two_title_russian_por = 0x7f080293;
    public static final int mbridge_reward_two_title_zh = 0x7f080294;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f080295;
    public static final int mbridge_reward_user = 0x7f080296;
    public static final int mbridge_reward_vast_end_close = 0x7f080297;
    public static final int mbridge_reward_vast_end_ok = 0x7f080298;
    public static final int mbridge_reward_video_icon = 0x7f080299;
    public static final int mbridge_reward_video_progress_bg = 0x7f08029a;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f08029b;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f08029c;
    /**
     * The ids keep rising in name order here too: mbridge_shape_btn at 0x7f08029d comes right
     * after mbridge_reward_video_time_count_num_bg at 0x7f08029c.
     */
    public static final int mbridge_shape_btn = 0x7f08029d;
    public static final int mbridge_shape_line = 0x7f08029e;
    public static final int mbridge_shape_splash_corners_14 = 0x7f08029f;
    public static final int mbridge_slide_hand = 0x7f0802a0;
    public static final int mbridge_slide_rightarrow = 0x7f0802a1;
    public static final int mbridge_splash_adchoice = 0x7f0802a2;
    public static final int mbridge_splash_button_bg_gray = 0x7f0802a3;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0802a4;
    public static final int mbridge_splash_button_bg_green = 0x7f0802a5;
    public static final int mbridge_splash_close_bg = 0x7f0802a6;
    public static final int mbridge_splash_notice = 0x7f0802a7;
    public static final int mbridge_video_common_full_star = 0x7f0802a8;
    public static final int mbridge_video_common_full_while_star = 0x7f0802a9;
    /**
     * The highest drawable id here is 0x7f0802aa. Because every id is folded into its readers'
     * bytecode, a resource rebuild that renumbers drawables requires regenerating this class and
     * recompiling its readers together.
     */
    public static final int mbridge_video_common_half_star = 0x7f0802aa;
}
