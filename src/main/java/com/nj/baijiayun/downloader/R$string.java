/*
 * Holds int identifiers for string resources used in the downloader package, one public static
 * final constant per string name. Code can pass a name such as R$string.app_name to a resource
 * lookup instead of a raw number. The class keeps no state and has no behaviour beyond these
 * constants.
 */
package com.nj.baijiayun.downloader;

/**
 * Marked final and given only a private constructor, so it acts purely as a namespace for the
 * constants below and can neither be subclassed nor instantiated.
 */
public final class R$string {
    /**
     * The values rise strictly from top to bottom and no two are equal, so each name maps to its
     * own identifier. Numbers skipped between entries, such as those between 0x7F10001B and
     * 0x7F100021, belong to no name in this class.
     */
    public static final int abc_action_bar_home_description = 0x7F100001;
    public static final int abc_action_bar_up_description = 0x7F100002;
    public static final int abc_action_menu_overflow_description = 0x7F100003;
    public static final int abc_action_mode_done = 0x7F100004;
    public static final int abc_activity_chooser_view_see_all = 0x7F100005;
    public static final int abc_activitychooserview_choose_application = 0x7F100006;
    public static final int abc_capital_off = 0x7F100007;
    public static final int abc_capital_on = 0x7F100008;
    public static final int abc_menu_alt_shortcut_label = 0x7F100009;
    public static final int abc_menu_ctrl_shortcut_label = 0x7F10000A;
    public static final int abc_menu_delete_shortcut_label = 0x7F10000B;
    public static final int abc_menu_enter_shortcut_label = 0x7F10000C;
    public static final int abc_menu_function_shortcut_label = 0x7F10000D;
    public static final int abc_menu_meta_shortcut_label = 0x7F10000E;
    public static final int abc_menu_shift_shortcut_label = 0x7F10000F;
    public static final int abc_menu_space_shortcut_label = 0x7F100010;
    public static final int abc_menu_sym_shortcut_label = 0x7F100011;
    public static final int abc_prepend_shortcut_label = 0x7F100012;
    public static final int abc_search_hint = 0x7F100013;
    public static final int abc_searchview_description_clear = 0x7F100014;
    public static final int abc_searchview_description_query = 0x7F100015;
    public static final int abc_searchview_description_search = 0x7F100016;
    public static final int abc_searchview_description_submit = 0x7F100017;
    public static final int abc_searchview_description_voice = 0x7F100018;
    public static final int abc_shareactionprovider_share_with = 0x7F100019;
    public static final int abc_shareactionprovider_share_with_application = 0x7F10001A;
    public static final int abc_toolbar_collapse_description = 0x7F10001B;
    public static final int app_name = 0x7F100021;
    /**
     * Each field is a static final int with a constant initializer, so Java treats it as a
     * compile-time constant and copies the value into referencing classes; changing a value here
     * does not reach callers until they are recompiled.
     */
    public static final int bjplayer_error_unknow = 0x7F100032;
    public static final int bjplayer_play_loading = 0x7F100033;
    public static final int bjplayer_play_no_wifi = 0x7F100034;
    public static final int bjplayer_video_frame_1080p = 0x7F100036;
    public static final int bjplayer_video_frame_720p = 0x7F100037;
    public static final int bjplayer_video_frame_high = 0x7F100038;
    public static final int bjplayer_video_frame_low = 0x7F100039;
    public static final int bjplayer_video_frame_super = 0x7F10003A;
    public static final int bjplayer_video_functions_frame_normal = 0x7F10003B;
    public static final int bjplayer_video_functions_rate = 0x7F10003C;
    public static final int bjplayer_video_functions_segments = 0x7F10003D;
    public static final int bjplayer_video_goon = 0x7F10003E;
    public static final int bjplayer_video_info_init = 0x7F10003F;
    public static final int bjplayer_video_info_init_failed = 0x7F100040;
    public static final int bjplayer_video_player_error_no_network = 0x7F100041;
    /**
     * The rate entries skip 0x7F100042 and 0x7F100044, so neither value has a name here.
     */
    public static final int bjplayer_video_rate_1 = 0x7F100043;
    public static final int bjplayer_video_rate_1_5 = 0x7F100045;
    public static final int bjplayer_video_rate_2 = 0x7F100046;
    public static final int bjplayer_video_reload = 0x7F100047;
    public static final int ijkplayer_dummy = 0x7F1000E4;
    public static final int search_menu_title = 0x7F100345;
    public static final int status_bar_notification_info_overflow = 0x7F10035B;
    public static final int video_data_loading = 0x7F1003BA;

    /**
     * Empty on purpose: all access goes through the static fields, and no instance is ever needed.
     */
    private R$string() {
    }
}
