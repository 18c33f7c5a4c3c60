/*
 * Holds 33 named layout constants, all starting with 0x7f0d, in strictly rising order with gaps.
 * These are separate from the view ids in R$id even where the names match.
 */
package com.velvovik.adapters.ironsource;

public final class R$layout {
    public static final int mbridge_bt_container = 0x7f0d00fe;
    public static final int mbridge_cm_alertview = 0x7f0d00ff;
    /**
     * After the alertview entry at 0x7f0d00ff the sequence skips 0x7f0d0100 and goes on at
     * 0x7f0d0101.
     */
    public static final int mbridge_cm_feedbackview = 0x7f0d0101;
    public static final int mbridge_cm_loading_layout = 0x7f0d0102;
    public static final int mbridge_interstitial_activity = 0x7f0d0103;
    public static final int mbridge_more_offer_activity = 0x7f0d0104;
    /**
     * The value jumps from 0x7f0d0104 to 0x7f0d0109 here, a step of 5.
     */
    public static final int mbridge_order_layout_item = 0x7f0d0109;
    /**
     * The landscape and portrait list layouts are separate constants. Choosing between them by
     * orientation has to name both fields, and the same holds for the end-card and same_choice_one
     * pairs below.
     */
    public static final int mbridge_order_layout_list_landscape = 0x7f0d010a;
    public static final int mbridge_order_layout_list_portrait = 0x7f0d010b;
    public static final int mbridge_playercommon_player_view = 0x7f0d010c;
    public static final int mbridge_reward_activity_video_templete = 0x7f0d010d;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d010e;
    public static final int mbridge_reward_clickable_cta = 0x7f0d010f;
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d0110;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d0111;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d0112;
    public static final int mbridge_reward_endcard_h5 = 0x7f0d0113;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d0114;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d0115;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0d0116;
    public static final int mbridge_reward_endcard_native_land = 0x7f0d0117;
    public static final int mbridge_reward_endcard_vast = 0x7f0d0118;
    public static final int mbridge_reward_layer_floor = 0x7f0d0119;
    /**
     * The digits in the three suffixed floor entries are part of the names only. Their values are
     * simply the next three in the sequence, 0x7f0d011a to 0x7f0d011c.
     */
    public static final int mbridge_reward_layer_floor_302 = 0x7f0d011a;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0d011b;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0d011c;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0d011d;
    public static final int mbridge_reward_more_offer_view = 0x7f0d011e;
    public static final int mbridge_reward_videoend_cover = 0x7f0d011f;
    public static final int mbridge_reward_videoview_item = 0x7f0d0120;
    public static final int mbridge_reward_view_tag_item = 0x7f0d0121;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d0122;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d0123;
}
