/*
 * Holds integer handles for style and theme resources, applied through calls such as
 * Context.setTheme or ContextThemeWrapper.
 */
package com.velvovik.adapters.unity;

public final class R$style {
    /**
     * The four ids run consecutively from 0x7f1304f4 to 0x7f1304f7.
     */
    public static final int mbridge_common_activity_style = 0x7f1304f4;
    public static final int mbridge_reward_theme = 0x7f1304f5;
    public static final int mbridge_transparent_common_activity_style = 0x7f1304f6;
    public static final int mbridge_transparent_theme = 0x7f1304f7;
}
