/*
 * Holds four style constants with consecutive values from 0x7f1304f4 to 0x7f1304f7: two activity
 * styles and two themes, a grouping known from the names alone.
 */
package com.velvovik.adapters.ironsource;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f1304f4;
    public static final int mbridge_reward_theme = 0x7f1304f5;
    public static final int mbridge_transparent_common_activity_style = 0x7f1304f6;
    public static final int mbridge_transparent_theme = 0x7f1304f7;
}
