/*
 * Holds integer handles for dimension resources, resolved through calls such as
 * Resources.getDimensionPixelSize, which turns the stored dimension into pixels for the current
 * screen density.
 */
package com.velvovik.adapters.unity;

public final class R$dimen {
    /**
     * The eleven ids run without gaps from 0x7f07034a to 0x7f070354 under the shared type prefix
     * 0x7f07. They are still compile-time constants inlined into readers, not values looked up at
     * run time.
     */
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f07034a;
    public static final int mbridge_video_common_alertview_button_height = 0x7f07034b;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f07034c;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f07034d;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f07034e;
    public static final int mbridge_video_common_alertview_button_width = 0x7f07034f;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f070350;
    public static final int mbridge_video_common_alertview_content_size = 0x7f070351;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070352;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070353;
    public static final int mbridge_video_common_alertview_title_size = 0x7f070354;
}
