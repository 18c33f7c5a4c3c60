/*
 * Holds Android string resource identifiers, type byte 0x12 under package byte 0x7f, entries
 * 0x0163 to 0x0178 in the names' character order, 22 in all; each int names a string for a
 * Resources lookup and holds no text itself.
 */
package com.velvovik.adapters.mintegral;

public final class R$string {
  public static final int mbridge_cm_feedback_btn_text = 0x7f120163;
  
  public static final int mbridge_cm_feedback_dialog_close_close = 0x7f120164;
  
  public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f120165;
  
  /**
   * The six dialog_content_ fields hold 0x0166 to 0x016b in name order, between
   * mbridge_cm_feedback_dialog_close_submit and mbridge_cm_feedback_dialog_privacy_des.
   */
  public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f120166;
  
  public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f120167;
  
  public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f120168;
  
  public static final int mbridge_cm_feedback_dialog_content_other = 0x7f120169;
  
  public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f12016a;
  
  public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f12016b;
  
  public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f12016c;
  
  public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f12016d;
  
  public static final int mbridge_cm_feedback_dialog_title = 0x7f12016e;
  
  /**
   * Numbering continues from the cm_ fields into the reward_ fields at 0x016f without a gap.
   */
  public static final int mbridge_reward_appdesc = 0x7f12016f;
  
  public static final int mbridge_reward_apptitle = 0x7f120170;
  
  public static final int mbridge_reward_clickable_cta_btntext = 0x7f120171;
  
  public static final int mbridge_reward_endcard_ad = 0x7f120172;
  
  public static final int mbridge_reward_endcard_vast_notice = 0x7f120173;
  
  public static final int mbridge_reward_heat_count_unit = 0x7f120174;
  
  public static final int mbridge_reward_install = 0x7f120175;
  
  public static final int mbridge_reward_video_view_reward_time_complete = 0x7f120176;
  
  public static final int mbridge_reward_video_view_reward_time_left = 0x7f120177;
  
  /**
   * Last slot: 0x0163 + 21 = 0x0178.
   */
  public static final int mbridge_reward_viewed_text_str = 0x7f120178;
}
