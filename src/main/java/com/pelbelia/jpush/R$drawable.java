/*
 * Maps drawable names to fixed int IDs through static final fields and has no behavior of its own:
 * no methods, no mutable state and no instances. The only path through it is a caller reading a
 * field, such as R$drawable.tt_mute, and passing the number to whatever resolves drawables. The
 * values rise strictly from the first field to the last, from 2131230726 to 2131231236, so no two
 * fields share a value and any subset of them can sit together as case labels without a
 * duplicate-label error. The numbers do not run without gaps from top to bottom, so callers should
 * name the field they need rather than reach one ID from another by adding an offset.
 */
package com.pelbelia.jpush;

/**
 * Holds the integer IDs of drawable resources for the com.pelbelia.jpush package. Every field is a
 * compile-time constant, so javac copies the literal into any class that reads it, and those
 * classes can use these fields as switch case labels. If a value here changes, classes compiled
 * earlier still hold the old number until they are recompiled. Each value must match the entry the
 * resource table gives the same name, or lookups by these IDs return a different drawable or fail
 * at run time.
 */
public final class R$drawable {
  /**
   * Smallest value in the class. From here down to abc_vector_test the IDs run with no gap: 83
   * fields cover 2131230726 through 2131230808, since 2131230808 minus 2131230726 is 82 steps of
   * one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
  
  public static final int abc_action_bar_item_background_material = 2131230727;
  
  public static final int abc_btn_borderless_material = 2131230728;
  
  public static final int abc_btn_check_material = 2131230729;
  
  /**
   * The 000 and 015 in these two names carry no arithmetic meaning: the IDs are 2131230730 and
   * 2131230731, one apart. Code that builds a frame number from the suffix cannot turn it into an
   * ID by adding it to either value.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
  
  public static final int abc_btn_colored_material = 2131230732;
  
  public static final int abc_btn_default_mtrl_shape = 2131230733;
  
  public static final int abc_btn_radio_material = 2131230734;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
  
  /**
   * The same holds here: suffixes 00001 and 00012 map to the adjacent values 2131230737 and
   * 2131230738, not to values 11 apart.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
  
  public static final int abc_cab_background_internal_bg = 2131230739;
  
  public static final int abc_cab_background_top_material = 2131230740;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
  
  public static final int abc_control_background_material = 2131230742;
  
  public static final int abc_dialog_material_background = 2131230743;
  
  public static final int abc_edit_text_material = 2131230744;
  
  public static final int abc_ic_ab_back_material = 2131230745;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
  
  public static final int abc_ic_clear_material = 2131230747;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
  
  public static final int abc_ic_go_search_api_material = 2131230749;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
  
  public static final int abc_ic_menu_overflow_material = 2131230752;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
  
  public static final int abc_ic_search_api_material = 2131230756;
  
  public static final int abc_ic_star_black_16dp = 2131230757;
  
  public static final int abc_ic_star_black_36dp = 2131230758;
  
  public static final int abc_ic_star_black_48dp = 2131230759;
  
  public static final int abc_ic_star_half_black_16dp = 2131230760;
  
  public static final int abc_ic_star_half_black_36dp = 2131230761;
  
  public static final int abc_ic_star_half_black_48dp = 2131230762;
  
  public static final int abc_ic_voice_search_api_material = 2131230763;
  
  public static final int abc_item_background_holo_dark = 2131230764;
  
  public static final int abc_item_background_holo_light = 2131230765;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230766;
  
  public static final int abc_list_focused_holo = 2131230767;
  
  public static final int abc_list_longpressed_holo = 2131230768;
  
  public static final int abc_list_pressed_holo_dark = 2131230769;
  
  public static final int abc_list_pressed_holo_light = 2131230770;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230772;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230773;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230774;
  
  public static final int abc_list_selector_holo_dark = 2131230775;
  
  public static final int abc_list_selector_holo_light = 2131230776;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
  
  public static final int abc_popup_background_mtrl_mult = 2131230778;
  
  public static final int abc_ratingbar_indicator_material = 2131230779;
  
  public static final int abc_ratingbar_material = 2131230780;
  
  public static final int abc_ratingbar_small_material = 2131230781;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
  
  public static final int abc_seekbar_thumb_material = 2131230787;
  
  public static final int abc_seekbar_tick_mark_material = 2131230788;
  
  public static final int abc_seekbar_track_material = 2131230789;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230790;
  
  public static final int abc_spinner_textfield_background_material = 2131230791;
  
  public static final int abc_switch_thumb_material = 2131230792;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230793;
  
  public static final int abc_tab_indicator_material = 2131230794;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
  
  public static final int abc_text_cursor_material = 2131230796;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
  
  public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
  
  public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230804;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
  
  public static final int abc_textfield_search_material = 2131230807;
  
  /**
   * Last field of the unbroken run that starts at abc_ab_share_pack_mtrl_alpha. The next field,
   * anim_loading, is 2131230810, so 2131230809 has no name in this class, and a reverse table
   * built from these fields would have no entry for it.
   */
  public static final int abc_vector_test = 2131230808;
  
  /**
   * Stands alone between two runs: one value above the gap after abc_vector_test, and directly
   * followed by the six appdownloader_ fields at 2131230811 through 2131230816.
   */
  public static final int anim_loading = 2131230810;
  
  public static final int appdownloader_action_bg = 2131230811;
  
  public static final int appdownloader_ad_detail_download_progress = 2131230812;
  
  public static final int appdownloader_detail_download_progress_bar_horizontal = 2131230813;
  
  public static final int appdownloader_detail_download_success_bg = 2131230814;
  
  public static final int appdownloader_download_progress_bar_horizontal = 2131230815;
  
  /**
   * The night variant is its own constant, one above the plain bar at 2131230815. Nothing here
   * links the two, so picking one for the current theme has to be written out by the caller.
   */
  public static final int appdownloader_download_progress_bar_horizontal_night = 2131230816;
  
  /**
   * The hide and show pair take adjacent IDs, 2131230817 and 2131230818. Code that swaps between
   * them must still name both fields, because adjacency is not promised for other pairs, as
   * tt_mute and tt_unmute show further down.
   */
  public static final int avd_hide_password = 2131230817;
  
  public static final int avd_show_password = 2131230818;
  
  public static final int bg_bind_ali_account_commit = 2131230819;
  
  public static final int bg_bt_corners_violet = 2131230820;
  
  /**
   * Follows bg_bt_corners_violet at 2131230820 with a step of three, so 2131230821 and 2131230822
   * belong to no field. Steps between neighbouring fields vary from here on and cannot be assumed
   * to be one.
   */
  public static final int bg_btn_common_small = 2131230823;
  
  public static final int bg_btn_follow = 2131230824;
  
  /**
   * The next field, bg_chat_btn_face, is 2131230842, 15 above this one and the widest step inside
   * the bg_ group. The 14 values from 2131230828 to 2131230841 have no field in this class.
   */
  public static final int bg_btn_pri_chat = 2131230827;
  
  public static final int bg_chat_btn_face = 2131230842;
  
  public static final int bg_chat_btn_voice = 2131230843;
  
  public static final int bg_chat_face_item = 2131230844;
  
  public static final int bg_chat_point = 2131230845;
  
  public static final int bg_chat_room_input = 2131230846;
  
  public static final int bg_chat_room_input_0 = 2131230847;
  
  public static final int bg_chat_voice_input = 2131230848;
  
  /**
   * With the _0 and _1 pair, adding an index to bg_chat_voice_record_0 happens to reach
   * bg_chat_voice_record_1 (2131230849 plus 1 is 2131230850). The same sum fails for bg_dialog and
   * bg_dialog_3: 2131230851 plus 3 is 2131230854, while bg_dialog_3 holds 2131230853. An
   * index-based pick therefore needs an explicit table of fields.
   */
  public static final int bg_chat_voice_record_0 = 2131230849;
  
  public static final int bg_chat_voice_record_1 = 2131230850;
  
  public static final int bg_dialog = 2131230851;
  
  /**
   * Two above bg_dialog and three below bg_dialog_input (2131230856), so the _3 in the name does
   * not match either distance.
   */
  public static final int bg_dialog_3 = 2131230853;
  
  public static final int bg_dialog_input = 2131230856;
  
  public static final int bg_dialog_user_more = 2131230857;
  
  /**
   * Four above bg_dialog_user_more (2131230857). The values 2131230858 to 2131230860 between them
   * belong to no field.
   */
  public static final int bg_horizontal_progressbar = 2131230861;
  
  public static final int bg_invite_code_red_half_c = 2131230862;
  
  public static final int bg_invite_code_white_half_c = 2131230863;
  
  /**
   * Six above bg_invite_code_white_half_c (2131230863). From here the IDs climb by one through
   * bg_main_me_white at 2131230874.
   */
  public static final int bg_list_btn = 2131230869;
  
  public static final int bg_list_head = 2131230870;
  
  public static final int bg_live_chat_indicator = 2131230871;
  
  public static final int bg_loading_dialog = 2131230872;
  
  public static final int bg_main_me_vip = 2131230873;
  
  public static final int bg_main_me_white = 2131230874;
  
  public static final int bg_recently_money = 2131230876;
  
  public static final int bg_red_corners = 2131230878;
  
  public static final int bg_red_point = 2131230879;
  
  public static final int bg_rg_violet = 2131230881;
  
  public static final int bg_rg_white = 2131230882;
  
  public static final int bg_search_input = 2131230884;
  
  public static final int bg_search_input_3 = 2131230885;
  
  /**
   * Four above bg_search_input_3 (2131230885). It is followed by bg_tv_corners_b_violet and
   * bg_tv_corners_grey at 2131230890 and 2131230891, which close the bg_ group.
   */
  public static final int bg_toast = 2131230889;
  
  public static final int bg_tv_corners_b_violet = 2131230890;
  
  public static final int bg_tv_corners_grey = 2131230891;
  
  /**
   * Sits 20 above bg_tv_corners_grey and 2 below design_bottom_navigation_item_background
   * (2131230913). Because the number is written here as a literal, renaming the field or moving it
   * in the file leaves its value unchanged.
   */
  public static final int btn_reload = 2131230911;
  
  /**
   * Starts a run of six design_ fields at 2131230913 through 2131230918, one step each. The two
   * visibility icons at 2131230915 and 2131230916 are separate constants that a caller toggles
   * between by name.
   */
  public static final int design_bottom_navigation_item_background = 2131230913;
  
  public static final int design_fab_background = 2131230914;
  
  public static final int design_ic_visibility = 2131230915;
  
  public static final int design_ic_visibility_off = 2131230916;
  
  public static final int design_password_eye = 2131230917;
  
  public static final int design_snackbar_background = 2131230918;
  
  /**
   * An isolated value: 66 above design_snackbar_background (2131230918) and 44 below
   * mobcommon_authorize_bottom_left_round_btn (2131231028).
   */
  public static final int login_btn = 2131230984;
  
  /**
   * Three adjacent mobcommon_ IDs, 2131231028 to 2131231030. The left and right button backgrounds
   * differ by one, but only these two fields tie a side to its value.
   */
  public static final int mobcommon_authorize_bottom_left_round_btn = 2131231028;
  
  public static final int mobcommon_authorize_bottom_right_round_btn = 2131231029;
  
  public static final int mobcommon_authorize_dialog_bg = 2131231030;
  
  /**
   * Two above mobcommon_authorize_dialog_bg and two below notification_action_background
   * (2131231034), so 2131231031 and 2131231033 have no field here.
   */
  public static final int navigation_empty_icon = 2131231032;
  
  /**
   * Opens a run of 12 notification fields with no gap, 2131231034 through 2131231045. The normal,
   * low and pressed variants are distinct constants, so a caller that swaps background by state
   * must list each one.
   */
  public static final int notification_action_background = 2131231034;
  
  public static final int notification_bg = 2131231035;
  
  public static final int notification_bg_low = 2131231036;
  
  public static final int notification_bg_low_normal = 2131231037;
  
  public static final int notification_bg_low_pressed = 2131231038;
  
  public static final int notification_bg_normal = 2131231039;
  
  public static final int notification_bg_normal_pressed = 2131231040;
  
  public static final int notification_icon_background = 2131231041;
  
  public static final int notification_template_icon_bg = 2131231042;
  
  public static final int notification_template_icon_low_bg = 2131231043;
  
  public static final int notification_tile_bg = 2131231044;
  
  public static final int notify_panel_notification_icon_bg = 2131231045;
  
  /**
   * Twelve above notify_panel_notification_icon_bg (2131231045). The four sle_ fields take
   * 2131231057 to 2131231060 in a row.
   */
  public static final int sle_bg_corners_violet_white = 2131231057;
  
  public static final int sle_bg_violet_white = 2131231058;
  
  public static final int sle_text_white_black = 2131231059;
  
  public static final int sle_text_white_violet = 2131231060;
  
  /**
   * Starts the longest unbroken stretch in the class. From 2131231063 here to 2131231236 at the
   * last ucrop_ field, 174 fields hold 174 consecutive values, across the ssdk_, tooltip_, tt_ and
   * ucrop_ groups.
   */
  public static final int ssdk_auth_title_back = 2131231063;
  
  public static final int ssdk_back_arr = 2131231064;
  
  public static final int ssdk_checkboxed = 2131231065;
  
  public static final int ssdk_country_back_arrow = 2131231066;
  
  public static final int ssdk_country_cl_divider = 2131231067;
  
  public static final int ssdk_country_clear_search = 2131231068;
  
  public static final int ssdk_country_search_icon = 2131231069;
  
  public static final int ssdk_country_sharesdk_icon = 2131231070;
  
  public static final int ssdk_exception_icon = 2131231071;
  
  public static final int ssdk_identify_icon = 2131231072;
  
  public static final int ssdk_input_bg_focus = 2131231073;
  
  public static final int ssdk_left_back = 2131231074;
  
  public static final int ssdk_load_dot_white = 2131231075;
  
  public static final int ssdk_loading = 2131231076;
  
  public static final int ssdk_logo = 2131231077;
  
  public static final int ssdk_mobile_logo = 2131231078;
  
  public static final int ssdk_oks_classic_accountkit = 2131231079;
  
  public static final int ssdk_oks_classic_alipay = 2131231080;
  
  public static final int ssdk_oks_classic_alipaymoments = 2131231081;
  
  public static final int ssdk_oks_classic_bluetooth = 2131231082;
  
  public static final int ssdk_oks_classic_check_checked = 2131231083;
  
  public static final int ssdk_oks_classic_check_default = 2131231084;
  
  public static final int ssdk_oks_classic_cmcc = 2131231085;
  
  public static final int ssdk_oks_classic_dingding = 2131231086;
  
  public static final int ssdk_oks_classic_douban = 2131231087;
  
  public static final int ssdk_oks_classic_dropbox = 2131231088;
  
  public static final int ssdk_oks_classic_email = 2131231089;
  
  public static final int ssdk_oks_classic_evernote = 2131231090;
  
  public static final int ssdk_oks_classic_facebook = 2131231091;
  
  public static final int ssdk_oks_classic_facebookmessenger = 2131231092;
  
  public static final int ssdk_oks_classic_flickr = 2131231093;
  
  public static final int ssdk_oks_classic_foursquare = 2131231094;
  
  public static final int ssdk_oks_classic_googleplus = 2131231095;
  
  public static final int ssdk_oks_classic_instagram = 2131231096;
  
  public static final int ssdk_oks_classic_instapaper = 2131231097;
  
  public static final int ssdk_oks_classic_kaixin = 2131231098;
  
  public static final int ssdk_oks_classic_kakaostory = 2131231099;
  
  public static final int ssdk_oks_classic_kakaotalk = 2131231100;
  
  public static final int ssdk_oks_classic_laiwang = 2131231101;
  
  public static final int ssdk_oks_classic_laiwangmoments = 2131231102;
  
  public static final int ssdk_oks_classic_line = 2131231103;
  
  public static final int ssdk_oks_classic_linkedin = 2131231104;
  
  public static final int ssdk_oks_classic_meipai = 2131231105;
  
  public static final int ssdk_oks_classic_mingdao = 2131231106;
  
  public static final int ssdk_oks_classic_pinterest = 2131231107;
  
  /**
   * The two fields after this one spell the middle word differently from this name. A text search
   * for one spelling finds only part of the trio, whose IDs are 2131231108, 2131231109 and
   * 2131231110.
   */
  public static final int ssdk_oks_classic_platform_cell_back = 2131231108;
  
  public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131231109;
  
  public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131231110;
  
  public static final int ssdk_oks_classic_pocket = 2131231111;
  
  public static final int ssdk_oks_classic_progressbar = 2131231112;
  
  public static final int ssdk_oks_classic_qq = 2131231113;
  
  public static final int ssdk_oks_classic_qzone = 2131231114;
  
  public static final int ssdk_oks_classic_reddit = 2131231115;
  
  public static final int ssdk_oks_classic_renren = 2131231116;
  
  public static final int ssdk_oks_classic_shortmessage = 2131231117;
  
  public static final int ssdk_oks_classic_sinaweibo = 2131231118;
  
  public static final int ssdk_oks_classic_telecom = 2131231119;
  
  public static final int ssdk_oks_classic_telegram = 2131231120;
  
  public static final int ssdk_oks_classic_tencentweibo = 2131231121;
  
  public static final int ssdk_oks_classic_tumblr = 2131231122;
  
  public static final int ssdk_oks_classic_twitter = 2131231123;
  
  public static final int ssdk_oks_classic_vkontakte = 2131231124;
  
  public static final int ssdk_oks_classic_wechat = 2131231125;
  
  public static final int ssdk_oks_classic_wechatfavorite = 2131231126;
  
  public static final int ssdk_oks_classic_wechatmoments = 2131231127;
  
  public static final int ssdk_oks_classic_whatsapp = 2131231128;
  
  public static final int ssdk_oks_classic_yixin = 2131231129;
  
  public static final int ssdk_oks_classic_yixinmoments = 2131231130;
  
  public static final int ssdk_oks_classic_youdao = 2131231131;
  
  public static final int ssdk_oks_classic_youtube = 2131231132;
  
  public static final int ssdk_oks_ptr_ptr = 2131231133;
  
  public static final int ssdk_title_div = 2131231134;
  
  public static final int ssdk_weibo_common_shadow_top = 2131231135;
  
  public static final int ssdk_weibo_empty_failed = 2131231136;
  
  /**
   * The dark and light tooltip frames take 2131231137 and 2131231138, right after the last ssdk_
   * field at 2131231136 and right before the first tt_ field.
   */
  public static final int tooltip_frame_dark = 2131231137;
  
  public static final int tooltip_frame_light = 2131231138;
  
  /**
   * First of 86 tt_ fields, running from 2131231139 to 2131231224 with no gap, since 2131231224
   * minus 2131231139 is 85.
   */
  public static final int tt_ad_cover_btn_begin_bg = 2131231139;
  
  public static final int tt_ad_cover_btn_draw_begin_bg = 2131231140;
  
  public static final int tt_ad_download_progress_bar_horizontal = 2131231141;
  
  public static final int tt_ad_logo = 2131231142;
  
  public static final int tt_ad_logo_background = 2131231143;
  
  public static final int tt_ad_logo_reward_full = 2131231144;
  
  public static final int tt_ad_logo_small = 2131231145;
  
  public static final int tt_ad_skip_btn_bg = 2131231146;
  
  public static final int tt_back_video = 2131231147;
  
  public static final int tt_browser_download_selector = 2131231148;
  
  public static final int tt_browser_progress_style = 2131231149;
  
  public static final int tt_circle_solid_mian = 2131231150;
  
  public static final int tt_close_move_detail = 2131231151;
  
  public static final int tt_close_move_details_normal = 2131231152;
  
  public static final int tt_close_move_details_pressed = 2131231153;
  
  public static final int tt_custom_dialog_bg = 2131231154;
  
  public static final int tt_detail_video_btn_bg = 2131231155;
  
  public static final int tt_dislike_bottom_seletor = 2131231156;
  
  public static final int tt_dislike_cancle_bg_selector = 2131231157;
  
  public static final int tt_dislike_icon = 2131231158;
  
  public static final int tt_dislike_middle_seletor = 2131231159;
  
  public static final int tt_dislike_top_bg = 2131231160;
  
  public static final int tt_dislike_top_seletor = 2131231161;
  
  public static final int tt_download_corner_bg = 2131231162;
  
  public static final int tt_enlarge_video = 2131231163;
  
  public static final int tt_forward_video = 2131231164;
  
  public static final int tt_install_bk = 2131231165;
  
  public static final int tt_install_btn_bk = 2131231166;
  
  public static final int tt_leftbackbutton_titlebar_photo_preview = 2131231167;
  
  public static final int tt_leftbackicon_selector = 2131231168;
  
  public static final int tt_leftbackicon_selector_for_dark = 2131231169;
  
  public static final int tt_lefterbackicon_titlebar = 2131231170;
  
  public static final int tt_lefterbackicon_titlebar_for_dark = 2131231171;
  
  public static final int tt_lefterbackicon_titlebar_press = 2131231172;
  
  public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131231173;
  
  /**
   * Paired with tt_unmute by name only. That field is 2131231217, 43 above this one, so a toggle
   * between the two must name both fields and cannot add or subtract one.
   */
  public static final int tt_mute = 2131231174;
  
  public static final int tt_mute_btn_bg = 2131231175;
  
  public static final int tt_new_pause_video = 2131231176;
  
  public static final int tt_new_pause_video_press = 2131231177;
  
  public static final int tt_new_play_video = 2131231178;
  
  public static final int tt_normalscreen_loading = 2131231179;
  
  public static final int tt_play_movebar_textpage = 2131231180;
  
  public static final int tt_refreshing_video_textpage = 2131231181;
  
  public static final int tt_refreshing_video_textpage_normal = 2131231182;
  
  public static final int tt_refreshing_video_textpage_pressed = 2131231183;
  
  public static final int tt_reward_countdown_bg = 2131231184;
  
  public static final int tt_reward_full_new_bar_bg = 2131231185;
  
  public static final int tt_reward_full_new_bar_btn_bg = 2131231186;
  
  public static final int tt_reward_full_video_backup_btn_bg = 2131231187;
  
  public static final int tt_reward_video_download_btn_bg = 2131231188;
  
  public static final int tt_seek_progress = 2131231189;
  
  public static final int tt_seek_thumb = 2131231190;
  
  public static final int tt_seek_thumb_fullscreen = 2131231191;
  
  public static final int tt_seek_thumb_fullscreen_press = 2131231192;
  
  public static final int tt_seek_thumb_fullscreen_selector = 2131231193;
  
  public static final int tt_seek_thumb_normal = 2131231194;
  
  public static final int tt_seek_thumb_press = 2131231195;
  
  public static final int tt_shadow_btn_back = 2131231196;
  
  public static final int tt_shadow_btn_back_withoutnight = 2131231197;
  
  public static final int tt_shadow_fullscreen_top = 2131231198;
  
  public static final int tt_shadow_lefterback_titlebar = 2131231199;
  
  public static final int tt_shadow_lefterback_titlebar_press = 2131231200;
  
  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131231201;
  
  public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131231202;
  
  public static final int tt_shrink_fullscreen = 2131231203;
  
  public static final int tt_shrink_video = 2131231204;
  
  public static final int tt_skip_text_bg = 2131231205;
  
  /**
   * Unlike tt_mute and tt_unmute, the splash pair sits side by side: 2131231206 here and
   * 2131231207 for tt_splash_unmute.
   */
  public static final int tt_splash_mute = 2131231206;
  
  public static final int tt_splash_unmute = 2131231207;
  
  public static final int tt_star_empty_bg = 2131231208;
  
  public static final int tt_star_full_bg = 2131231209;
  
  public static final int tt_stop_movebar_textpage = 2131231210;
  
  public static final int tt_titlebar_close_drawable = 2131231211;
  
  public static final int tt_titlebar_close_for_dark = 2131231212;
  
  public static final int tt_titlebar_close_press = 2131231213;
  
  public static final int tt_titlebar_close_press_for_dark = 2131231214;
  
  /**
   * The plain and dark close selectors take 2131231215 and 2131231216. The press images they are
   * named after sit two slots earlier, at 2131231213 and 2131231214.
   */
  public static final int tt_titlebar_close_seletor = 2131231215;
  
  public static final int tt_titlebar_close_seletor_for_dark = 2131231216;
  
  public static final int tt_unmute = 2131231217;
  
  public static final int tt_video_black_desc_gradient = 2131231218;
  
  public static final int tt_video_close_drawable = 2131231219;
  
  public static final int tt_video_loading_progress_bar = 2131231220;
  
  public static final int tt_video_progress_drawable = 2131231221;
  
  public static final int tt_video_traffic_continue_play_bg = 2131231222;
  
  public static final int tt_white_lefterbackicon_titlebar = 2131231223;
  
  public static final int tt_white_lefterbackicon_titlebar_press = 2131231224;
  
  /**
   * First of 12 ucrop_ fields, 2131231225 through 2131231236, which continue the unbroken stretch
   * straight on from tt_white_lefterbackicon_titlebar_press at 2131231224.
   */
  public static final int ucrop_ic_angle = 2131231225;
  
  public static final int ucrop_ic_crop = 2131231226;
  
  public static final int ucrop_ic_cross = 2131231227;
  
  public static final int ucrop_ic_done = 2131231228;
  
  public static final int ucrop_ic_next = 2131231229;
  
  public static final int ucrop_ic_reset = 2131231230;
  
  public static final int ucrop_ic_rotate = 2131231231;
  
  public static final int ucrop_ic_scale = 2131231232;
  
  public static final int ucrop_shadow_upside = 2131231233;
  
  public static final int ucrop_vector_ic_crop = 2131231234;
  
  public static final int ucrop_vector_loader = 2131231235;
  
  /**
   * Largest value in the class. Any check that an int lies between the smallest and largest field
   * here would accept values such as 2131230809 that no field holds, because the range has gaps.
   */
  public static final int ucrop_vector_loader_animated = 2131231236;
  
  /**
   * The private constructor stops code outside the class from creating instances, so the static
   * fields are the only way to reach these values.
   */
  private R$drawable() {}
}
