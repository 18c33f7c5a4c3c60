/*
 * Holds eleven alert-view dimension constants, which run without gaps from 0x7f07034a to
 * 0x7f070354. All start with 0x7f07, so they never equal a value in R$color, R$drawable or the
 * other sibling tables.
 */
package com.velvovik.adapters.ironsource;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f07034a;
    public static final int mbridge_video_common_alertview_button_height = 0x7f07034b;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f07034c;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f07034d;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f07034e;
    public static final int mbridge_video_common_alertview_button_width = 0x7f07034f;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f070350;
    public static final int mbridge_video_common_alertview_content_size = 0x7f070351;
    /**
     * The maxwidth and minwidth entries are separate keys, 0x7f070352 and 0x7f070353. Nothing here
     * checks that one is not smaller than the other.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070352;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070353;
    public static final int mbridge_video_common_alertview_title_size = 0x7f070354;
}
