/*
 * Holds fifteen named string constants, all starting with 0x7f12 and in rising order. These ints
 * are keys, not text, so comparing or printing one shows only the number.
 */
package com.velvovik.adapters.ironsource;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 0x7f120163;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f120164;
    /**
     * The value skips from 0x7f120165 to 0x7f120169, and then again to 0x7f12016e at the dialog
     * title, so the entries are not evenly spaced.
     */
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f120165;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f120169;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f12016e;
    public static final int mbridge_reward_appdesc = 0x7f12016f;
    public static final int mbridge_reward_apptitle = 0x7f120170;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f120171;
    public static final int mbridge_reward_endcard_ad = 0x7f120172;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f120173;
    public static final int mbridge_reward_heat_count_unit = 0x7f120174;
    public static final int mbridge_reward_install = 0x7f120175;
    /**
     * The complete and left reward-time entries are neighbours at 0x7f120176 and 0x7f120177.
     * Nothing here ties them together beyond their values being adjacent.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f120176;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f120177;
    public static final int mbridge_reward_viewed_text_str = 0x7f120178;
}
