/*
 * Holds 254 named int constants, each a compile-time constant whose value starts at 0x7f060000 and
 * rises by exactly one per field in declaration order, ending at 0x7f0600fd. The names run in
 * ascending character order, with digits and the underscore sorting by their character codes, so
 * field order and value order always agree. Other code refers to an entry by its name. Because the
 * fields are static final ints with constant initialisers, Java copies each value into every class
 * that reads it when that class is compiled. There are no methods, no shared state and no call
 * order; the class is a flat table that is only read.
 */
package com.renviro;

/**
 * Declared final so no subclass can add or shadow entries. It declares no constructor, so Java
 * supplies a default public one, but every member is static and an instance would hold nothing.
 */
public final class R$drawable {
  /**
   * First entry, at offset zero. 0x7f060000 is 2131099648 in decimal, which is the form a printed
   * or logged id takes. Every later entry equals this base plus its zero-based position, so the
   * field at position n has the value 2131099648 + n.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f060000;
  public static final int abc_action_bar_item_background_material=0x7f060001;
  public static final int abc_btn_borderless_material=0x7f060002;
  public static final int abc_btn_check_material=0x7f060003;
  public static final int abc_btn_check_to_on_mtrl_000=0x7f060004;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f060005;
  public static final int abc_btn_colored_material=0x7f060006;
  public static final int abc_btn_default_mtrl_shape=0x7f060007;
  public static final int abc_btn_radio_material=0x7f060008;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f060009;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f06000a;
  /**
   * The digit runs 00001 and 00012 matter only for sorting by character. Here 00001 comes before
   * 00012 both by name and by value: 0x7f06000b, then 0x7f06000c.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f06000b;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f06000c;
  public static final int abc_cab_background_internal_bg=0x7f06000d;
  public static final int abc_cab_background_top_material=0x7f06000e;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f06000f;
  public static final int abc_control_background_material=0x7f060010;
  public static final int abc_dialog_material_background=0x7f060011;
  public static final int abc_edit_text_material=0x7f060012;
  public static final int abc_ic_ab_back_material=0x7f060013;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f060014;
  public static final int abc_ic_clear_material=0x7f060015;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f060016;
  public static final int abc_ic_go_search_api_material=0x7f060017;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f060018;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f060019;
  public static final int abc_ic_menu_overflow_material=0x7f06001a;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f06001b;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f06001c;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f06001d;
  public static final int abc_ic_search_api_material=0x7f06001e;
  /**
   * Numbers inside names sort as characters, not as quantities. 16dp, 36dp and 48dp come out in
   * numeric order here only because each has two digits. A name ending in 8dp would sort after
   * 48dp, since '8' is greater than '4'.
   */
  public static final int abc_ic_star_black_16dp=0x7f06001f;
  public static final int abc_ic_star_black_36dp=0x7f060020;
  public static final int abc_ic_star_black_48dp=0x7f060021;
  public static final int abc_ic_star_half_black_16dp=0x7f060022;
  public static final int abc_ic_star_half_black_36dp=0x7f060023;
  public static final int abc_ic_star_half_black_48dp=0x7f060024;
  public static final int abc_ic_voice_search_api_material=0x7f060025;
  public static final int abc_item_background_holo_dark=0x7f060026;
  public static final int abc_item_background_holo_light=0x7f060027;
  public static final int abc_list_divider_material=0x7f060028;
  public static final int abc_list_divider_mtrl_alpha=0x7f060029;
  public static final int abc_list_focused_holo=0x7f06002a;
  public static final int abc_list_longpressed_holo=0x7f06002b;
  public static final int abc_list_pressed_holo_dark=0x7f06002c;
  public static final int abc_list_pressed_holo_light=0x7f06002d;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f06002e;
  public static final int abc_list_selector_background_transition_holo_light=0x7f06002f;
  public static final int abc_list_selector_disabled_holo_dark=0x7f060030;
  public static final int abc_list_selector_disabled_holo_light=0x7f060031;
  public static final int abc_list_selector_holo_dark=0x7f060032;
  public static final int abc_list_selector_holo_light=0x7f060033;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f060034;
  public static final int abc_popup_background_mtrl_mult=0x7f060035;
  public static final int abc_ratingbar_indicator_material=0x7f060036;
  public static final int abc_ratingbar_material=0x7f060037;
  public static final int abc_ratingbar_small_material=0x7f060038;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f060039;
  /**
   * The to_pressed names ending 000 and 005 get the consecutive ids 0x7f06003a and 0x7f06003b. The
   * digits in a name affect only where it sorts, never the step between values, which is always
   * one.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f06003a;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f06003b;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f06003c;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f06003d;
  public static final int abc_seekbar_thumb_material=0x7f06003e;
  public static final int abc_seekbar_tick_mark_material=0x7f06003f;
  public static final int abc_seekbar_track_material=0x7f060040;
  public static final int abc_spinner_mtrl_am_alpha=0x7f060041;
  public static final int abc_spinner_textfield_background_material=0x7f060042;
  public static final int abc_switch_thumb_material=0x7f060043;
  public static final int abc_switch_track_mtrl_alpha=0x7f060044;
  public static final int abc_tab_indicator_material=0x7f060045;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f060046;
  public static final int abc_text_cursor_material=0x7f060047;
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f060048;
  public static final int abc_text_select_handle_left_mtrl_light=0x7f060049;
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f06004a;
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f06004b;
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f06004c;
  public static final int abc_text_select_handle_right_mtrl_light=0x7f06004d;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f06004e;
  public static final int abc_textfield_default_mtrl_alpha=0x7f06004f;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f060050;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f060051;
  public static final int abc_textfield_search_material=0x7f060052;
  /**
   * Worked example: this field is at zero-based position 83, and 0x53 is 83. Its value is
   * therefore 0x7f060000 + 83 = 0x7f060053, or 2131099731 in decimal.
   */
  public static final int abc_vector_test=0x7f060053;
  /**
   * The underscore has a lower character code than lowercase letters but a higher one than digits.
   * That is why the abc_ names above come before address_ here ('b' before 'd'), and why bg1 below
   * comes before bg_blueborder ('1' before '_').
   */
  public static final int address_choose_d=0x7f060054;
  public static final int address_delete=0x7f060055;
  public static final int address_edit=0x7f060056;
  public static final int arrow_address=0x7f060057;
  public static final int arrow_down=0x7f060058;
  public static final int arrow_up=0x7f060059;
  public static final int back=0x7f06005a;
  public static final int bg1=0x7f06005b;
  public static final int bg_blueborder=0x7f06005c;
  public static final int bg_bordergray_white=0x7f06005d;
  public static final int bg_box_checkstate=0x7f06005e;
  public static final int bg_conner10_blackborder_white=0x7f06005f;
  public static final int bg_conner10_blue=0x7f060060;
  public static final int bg_conner10_blueborder_white=0x7f060061;
  /**
   * Within the bg_conner group, the number after conner sorts as text: conner10, conner20,
   * conner28, conner3, conner5. So conner3 (0x7f060068) gets a larger value than conner28
   * (0x7f060067) even though its number is smaller.
   */
  public static final int bg_conner20_commenblue=0x7f060062;
  public static final int bg_conner20_gray=0x7f060063;
  public static final int bg_conner20_lightblue=0x7f060064;
  public static final int bg_conner20_white=0x7f060065;
  public static final int bg_conner20_whiteborder_commenblue=0x7f060066;
  public static final int bg_conner28_white=0x7f060067;
  public static final int bg_conner3_blueborder=0x7f060068;
  public static final int bg_conner3_bordergray_white=0x7f060069;
  public static final int bg_conner3_commenblue=0x7f06006a;
  public static final int bg_conner3_lightblue=0x7f06006b;
  public static final int bg_conner3_lightblueborder=0x7f06006c;
  public static final int bg_conner3_white=0x7f06006d;
  public static final int bg_conner5_white=0x7f06006e;
  public static final int bg_gf_crop_texture=0x7f06006f;
  public static final int bg_redcircle=0x7f060070;
  public static final int bgnet_location_search_edit_bg=0x7f060071;
  /**
   * Each value is fixed by position, so inserting a new name in the middle of this sequence moves
   * every later field up by one. Code compiled against the old values would then hold the value
   * now assigned to a neighbouring name until that code is recompiled.
   */
  public static final int cart_choose_d=0x7f060072;
  public static final int cart_choose_n=0x7f060073;
  public static final int cart_home_bg=0x7f060074;
  public static final int cart_home_off=0x7f060075;
  public static final int cart_lose=0x7f060076;
  public static final int cart_plus_d=0x7f060077;
  public static final int cart_plus_n=0x7f060078;
  public static final int cart_subtract_d=0x7f060079;
  public static final int cart_subtract_n=0x7f06007a;
  public static final int choice_d=0x7f06007b;
  public static final int choice_n=0x7f06007c;
  public static final int coupon_pg=0x7f06007d;
  public static final int coupon_use=0x7f06007e;
  public static final int coupon_use2=0x7f06007f;
  public static final int csb_cycle_white_bg=0x7f060080;
  public static final int csb_progress_horizontal=0x7f060081;
  /**
   * default1 and default2 come before default_head because '1' and '2' sort before '_'. The same
   * rule places label1 and label2 before label_2 further down.
   */
  public static final int default1=0x7f060082;
  public static final int default2=0x7f060083;
  public static final int default_head=0x7f060084;
  public static final int delete=0x7f060085;
  public static final int details_1=0x7f060086;
  public static final int details_2=0x7f060087;
  public static final int details_3=0x7f060088;
  public static final int details_collection_d=0x7f060089;
  public static final int details_collection_n=0x7f06008a;
  public static final int fg_center_blackline=0x7f06008b;
  public static final int gf_ic_preview=0x7f06008c;
  public static final int home_address=0x7f06008d;
  public static final int home_bottom_icon1=0x7f06008e;
  public static final int home_bottom_icon1_n=0x7f06008f;
  public static final int home_bottom_icon2=0x7f060090;
  public static final int home_bottom_icon2_n=0x7f060091;
  public static final int home_bottom_icon3=0x7f060092;
  public static final int home_bottom_icon3_n=0x7f060093;
  public static final int home_bottom_icon4=0x7f060094;
  public static final int home_bottom_icon4_n=0x7f060095;
  public static final int home_bottom_icon5=0x7f060096;
  public static final int home_bottom_icon5_n=0x7f060097;
  public static final int home_details_release=0x7f060098;
  /**
   * These eight names share one prefix and differ in a single digit, so their values are
   * consecutive: home_icon1 is 0x7f060099, and home_icon8 is 0x7f060099 + 7 = 0x7f0600a0.
   */
  public static final int home_icon1=0x7f060099;
  public static final int home_icon2=0x7f06009a;
  public static final int home_icon3=0x7f06009b;
  public static final int home_icon4=0x7f06009c;
  public static final int home_icon5=0x7f06009d;
  public static final int home_icon6=0x7f06009e;
  public static final int home_icon7=0x7f06009f;
  public static final int home_icon8=0x7f0600a0;
  public static final int home_point_d=0x7f0600a1;
  public static final int home_point_n=0x7f0600a2;
  public static final int home_purchase=0x7f0600a3;
  public static final int home_recommend1=0x7f0600a4;
  public static final int home_recommend2=0x7f0600a5;
  public static final int home_recommend3=0x7f0600a6;
  /**
   * Values stay distinct inside this class because each position is used once. They also differ
   * from every id in the integer, layout and mipmap tables, whose values start at 0x7f080000,
   * 0x7f090000 and 0x7f0a0000. The upper half of an id alone therefore tells which of these tables
   * it belongs to.
   */
  public static final int ic_delete_photo=0x7f0600a7;
  public static final int ic_folder_check=0x7f0600a8;
  public static final int ic_gf_back=0x7f0600a9;
  public static final int ic_gf_camera=0x7f0600aa;
  public static final int ic_gf_clear=0x7f0600ab;
  public static final int ic_gf_crop=0x7f0600ac;
  public static final int ic_gf_crop_tile=0x7f0600ad;
  public static final int ic_gf_default_photo=0x7f0600ae;
  public static final int ic_gf_done=0x7f0600af;
  public static final int ic_gf_preview=0x7f0600b0;
  public static final int ic_gf_rotate=0x7f0600b1;
  /**
   * icon_voice follows every ic_ entry because 'ic_' sorts before 'ico', the underscore being
   * lower than 'o'.
   */
  public static final int ic_gf_triangle_arrow=0x7f0600b2;
  public static final int icon_voice=0x7f0600b3;
  public static final int label1=0x7f0600b4;
  public static final int label2=0x7f0600b5;
  public static final int label_2=0x7f0600b6;
  public static final int logo=0x7f0600b7;
  public static final int ls_delete=0x7f0600b8;
  public static final int more=0x7f0600b9;
  /**
   * navbar_message_red directly follows navbar_message because a name that is a prefix of another
   * sorts first. The two get the adjacent ids 0x7f0600ba and 0x7f0600bb.
   */
  public static final int navbar_message=0x7f0600ba;
  public static final int navbar_message_red=0x7f0600bb;
  /**
   * These are constant expressions, so they can serve as case labels in a switch statement. That
   * use also depends on the values staying unique, because two equal case labels would not
   * compile.
   */
  public static final int notification_action_background=0x7f0600bc;
  public static final int notification_bg=0x7f0600bd;
  public static final int notification_bg_low=0x7f0600be;
  public static final int notification_bg_low_normal=0x7f0600bf;
  public static final int notification_bg_low_pressed=0x7f0600c0;
  public static final int notification_bg_normal=0x7f0600c1;
  public static final int notification_bg_normal_pressed=0x7f0600c2;
  public static final int notification_icon_background=0x7f0600c3;
  public static final int notification_template_icon_bg=0x7f0600c4;
  public static final int notification_template_icon_low_bg=0x7f0600c5;
  public static final int notification_tile_bg=0x7f0600c6;
  public static final int notify_panel_notification_icon_bg=0x7f0600c7;
  /**
   * pay_1 to pay_3 take 0x7f0600c8 to 0x7f0600ca, which is 2131099648 plus 200, 201 and 202, since
   * 0xc8 is 200.
   */
  public static final int pay_1=0x7f0600c8;
  public static final int pay_2=0x7f0600c9;
  public static final int pay_3=0x7f0600ca;
  public static final int qst_bg_overlay_gradient=0x7f0600cb;
  public static final int qst_bg_svprogress_hud_default=0x7f0600cc;
  public static final int qst_dialog_bg_actionsheet_cancel=0x7f0600cd;
  public static final int qst_dialog_bg_actionsheet_header=0x7f0600ce;
  public static final int qst_dialog_bg_alertbutton_bottom=0x7f0600cf;
  public static final int qst_dialog_bg_alertbutton_left=0x7f0600d0;
  public static final int qst_dialog_bg_alertbutton_none=0x7f0600d1;
  public static final int qst_dialog_bg_alertbutton_right=0x7f0600d2;
  public static final int qst_dialog_bg_alertview_alert=0x7f0600d3;
  public static final int qst_enter_btn=0x7f0600d4;
  public static final int qst_login_back=0x7f0600d5;
  public static final int qst_net_error=0x7f0600d6;
  /**
   * The qst_progress_default_ entries come before qst_progressbar_bg because the underscore after
   * progress sorts before 'b'.
   */
  public static final int qst_progress_default_ic_svstatus_error=0x7f0600d7;
  public static final int qst_progress_default_ic_svstatus_info=0x7f0600d8;
  public static final int qst_progress_default_ic_svstatus_loading=0x7f0600d9;
  public static final int qst_progress_default_ic_svstatus_success=0x7f0600da;
  public static final int qst_progressbar_bg=0x7f0600db;
  public static final int qst_reload_bg=0x7f0600dc;
  public static final int qst_right=0x7f0600dd;
  public static final int qst_shadow=0x7f0600de;
  public static final int qst_start_logo=0x7f0600df;
  public static final int red_blue=0x7f0600e0;
  public static final int release_picture=0x7f0600e1;
  public static final int search=0x7f0600e2;
  /**
   * The selector_ names run from 0x7f0600e3 to 0x7f0600eb: nine consecutive ids for the nine names
   * from selector_address_choose to selector_sub.
   */
  public static final int selector_address_choose=0x7f0600e3;
  public static final int selector_arrow_updown=0x7f0600e4;
  public static final int selector_check_conner20_grayblue=0x7f0600e5;
  public static final int selector_choice=0x7f0600e6;
  public static final int selector_collection=0x7f0600e7;
  public static final int selector_message_state=0x7f0600e8;
  public static final int selector_plus=0x7f0600e9;
  public static final int selector_state=0x7f0600ea;
  public static final int selector_sub=0x7f0600eb;
  public static final int sign_in_choose_d=0x7f0600ec;
  public static final int sign_in_choose_n=0x7f0600ed;
  /**
   * start sorts before start1 by the prefix-first rule. state_1 follows because 'r' is less than
   * 't'.
   */
  public static final int start=0x7f0600ee;
  public static final int start1=0x7f0600ef;
  public static final int state_1=0x7f0600f0;
  public static final int state_3=0x7f0600f1;
  public static final int tooltip_frame_dark=0x7f0600f2;
  public static final int tooltip_frame_light=0x7f0600f3;
  public static final int voucher_1=0x7f0600f4;
  public static final int voucher_2=0x7f0600f5;
  public static final int voucher_3=0x7f0600f6;
  public static final int wheel_bg=0x7f0600f7;
  public static final int wheel_val=0x7f0600f8;
  public static final int zgw_home_tab1_selector=0x7f0600f9;
  public static final int zgw_home_tab2_selector=0x7f0600fa;
  public static final int zgw_home_tab3_selector=0x7f0600fb;
  public static final int zgw_home_tab4_selector=0x7f0600fc;
  /**
   * Last entry, at zero-based position 253 (0xfd), giving 0x7f0600fd, so the table holds 254 ids.
   * A new name sorting after this one would take 0x7f0600fe without shifting any earlier value.
   */
  public static final int zgw_home_tab5_selector=0x7f0600fd;
}
