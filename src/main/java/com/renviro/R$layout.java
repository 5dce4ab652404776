package com.renviro;

/**
 * Marked final so the table cannot be extended by subclassing. All members are static, so no
 * instance is needed to read them.
 */
public final class R$layout {
  /**
   * Base entry: 0x7f090000 is 2131296256. Any field below equals this base plus its zero-based
   * position, so activity_privacy, at position 28, is 0x7f09001c.
   */
  public static final int abc_action_bar_title_item=0x7f090000;
  public static final int abc_action_bar_up_container=0x7f090001;
  public static final int abc_action_menu_item_layout=0x7f090002;
  public static final int abc_action_menu_layout=0x7f090003;
  public static final int abc_action_mode_bar=0x7f090004;
  public static final int abc_action_mode_close_item_material=0x7f090005;
  public static final int abc_activity_chooser_view=0x7f090006;
  public static final int abc_activity_chooser_view_list_item=0x7f090007;
  public static final int abc_alert_dialog_button_bar_material=0x7f090008;
  public static final int abc_alert_dialog_material=0x7f090009;
  public static final int abc_alert_dialog_title_material=0x7f09000a;
  public static final int abc_cascading_menu_item_layout=0x7f09000b;
  public static final int abc_dialog_title_material=0x7f09000c;
  public static final int abc_expanded_menu_layout=0x7f09000d;
  public static final int abc_list_menu_item_checkbox=0x7f09000e;
  public static final int abc_list_menu_item_icon=0x7f09000f;
  public static final int abc_list_menu_item_layout=0x7f090010;
  public static final int abc_list_menu_item_radio=0x7f090011;
  public static final int abc_popup_menu_header_item_layout=0x7f090012;
  public static final int abc_popup_menu_item_layout=0x7f090013;
  public static final int abc_screen_content_include=0x7f090014;
  public static final int abc_screen_simple=0x7f090015;
  public static final int abc_screen_simple_overlay_action_mode=0x7f090016;
  public static final int abc_screen_toolbar=0x7f090017;
  public static final int abc_search_dropdown_item_icons_2line=0x7f090018;
  public static final int abc_search_view=0x7f090019;
  public static final int abc_select_dialog_material=0x7f09001a;
  /**
   * abc_tooltip ends the abc_ run at position 27. activity_privacy comes next because 'b' sorts
   * before 'c' in the second character.
   */
  public static final int abc_tooltip=0x7f09001b;
  public static final int activity_privacy=0x7f09001c;
  public static final int cascade_address=0x7f09001d;
  public static final int getui_notification=0x7f09001e;
  public static final int gf_activity_photo_edit=0x7f09001f;
  public static final int gf_activity_photo_preview=0x7f090020;
  public static final int gf_activity_photo_select=0x7f090021;
  public static final int gf_adapter_edit_list=0x7f090022;
  public static final int gf_adapter_folder_list_item=0x7f090023;
  public static final int gf_adapter_photo_list_item=0x7f090024;
  public static final int gf_adapter_preview_viewpgaer_item=0x7f090025;
  public static final int item_adapter_mycoupon=0x7f090026;
  public static final int item_adapter_myorders=0x7f090027;
  public static final int item_adapter_mysurplus=0x7f090028;
  public static final int item_centeritem_home=0x7f090029;
  public static final int item_commandbrand_item_home=0x7f09002a;
  public static final int item_commandproduct_home=0x7f09002b;
  /**
   * item_commandproduct_home_line3 follows item_commandproduct_home because the shorter name is a
   * prefix of the longer, and a prefix sorts first. The pair gets the adjacent ids 0x7f09002b and
   * 0x7f09002c.
   */
  public static final int item_commandproduct_home_line3=0x7f09002c;
  public static final int item_release_myrelease=0x7f09002d;
  public static final int item_viewflipper_home=0x7f09002e;
  public static final int layout_adapter_myorders_orderitem=0x7f09002f;
  public static final int layout_adapter_release_quote=0x7f090030;
  public static final int layout_comment_comitem=0x7f090031;
  public static final int layout_commitorder_item=0x7f090032;
  public static final int layout_dialog_coupon=0x7f090033;
  public static final int layout_empty=0x7f090034;
  public static final int layout_loadmore=0x7f090035;
  public static final int layout_view_expandview=0x7f090036;
  /**
   * notification_action and notification_action_tombstone take 0x7f090037 and 0x7f090038. The
   * notification_media entries follow because 'a' sorts before 'm', and the notification_template
   * entries come last because 't' is later still.
   */
  public static final int notification_action=0x7f090037;
  public static final int notification_action_tombstone=0x7f090038;
  public static final int notification_media_action=0x7f090039;
  public static final int notification_media_cancel_action=0x7f09003a;
  public static final int notification_template_big_media=0x7f09003b;
  public static final int notification_template_big_media_custom=0x7f09003c;
  public static final int notification_template_big_media_narrow=0x7f09003d;
  public static final int notification_template_big_media_narrow_custom=0x7f09003e;
  public static final int notification_template_custom_big=0x7f09003f;
  public static final int notification_template_icon_group=0x7f090040;
  public static final int notification_template_lines_media=0x7f090041;
  public static final int notification_template_media=0x7f090042;
  public static final int notification_template_media_custom=0x7f090043;
  public static final int notification_template_part_chronometer=0x7f090044;
  public static final int notification_template_part_time=0x7f090045;
  /**
   * The qst_ entries span 0x7f090046 to 0x7f090057, eighteen consecutive ids. Adding one here
   * would shift every entry from this point to the end, including all zgw_ ids.
   */
  public static final int qst_activity=0x7f090046;
  public static final int qst_basefragment_layout=0x7f090047;
  public static final int qst_dialog_item_alertbutton=0x7f090048;
  public static final int qst_dialog_layout_alertview=0x7f090049;
  public static final int qst_dialog_layout_alertview_actionsheet=0x7f09004a;
  public static final int qst_dialog_layout_alertview_alert=0x7f09004b;
  public static final int qst_dialog_layout_alertview_alert_horizontal=0x7f09004c;
  public static final int qst_dialog_layout_alertview_alert_vertical=0x7f09004d;
  public static final int qst_draweractivity=0x7f09004e;
  public static final int qst_errorpage=0x7f09004f;
  /**
   * qst_errorpage_layout directly follows qst_errorpage, and qst_navbar_layout follows qst_navbar,
   * by the prefix-first rule.
   */
  public static final int qst_errorpage_layout=0x7f090050;
  public static final int qst_layout_svprogress_hud=0x7f090051;
  public static final int qst_navbar=0x7f090052;
  public static final int qst_navbar_layout=0x7f090053;
  public static final int qst_splash_activity=0x7f090054;
  public static final int qst_start_activity=0x7f090055;
  public static final int qst_textview=0x7f090056;
  public static final int qst_view_svprogress_default=0x7f090057;
  /**
   * select_dialog_item_material, the multichoice entry and the singlechoice entry get 0x7f090058,
   * 0x7f090059 and 0x7f09005a, in the order 'i' < 'm' < 's'.
   */
  public static final int select_dialog_item_material=0x7f090058;
  public static final int select_dialog_multichoice_material=0x7f090059;
  public static final int select_dialog_singlechoice_material=0x7f09005a;
  /**
   * Worked example: slidingmenumain is at position 91 (0x5b), so its value is 2131296256 + 91 =
   * 2131296347.
   */
  public static final int slidingmenumain=0x7f09005b;
  public static final int support_simple_spinner_dropdown_item=0x7f09005c;
  public static final int view_agreement_dialog_layout=0x7f09005d;
  public static final int ys_adapter_search=0x7f09005e;
  public static final int ys_empty_text=0x7f09005f;
  /**
   * The zgw_activity_ group starts at position 96 (0x60) and runs through zgw_activity_wallet at
   * 0x84 = 132, which makes 37 consecutive ids.
   */
  public static final int zgw_activity_about_us=0x7f090060;
  public static final int zgw_activity_agrement=0x7f090061;
  public static final int zgw_activity_bindbank=0x7f090062;
  public static final int zgw_activity_brandmarket=0x7f090063;
  public static final int zgw_activity_checkservice=0x7f090064;
  public static final int zgw_activity_comment=0x7f090065;
  public static final int zgw_activity_commitcode=0x7f090066;
  public static final int zgw_activity_commitorder=0x7f090067;
  public static final int zgw_activity_dispatch_photo=0x7f090068;
  public static final int zgw_activity_edit=0x7f090069;
  public static final int zgw_activity_feed_back=0x7f09006a;
  public static final int zgw_activity_login=0x7f09006b;
  public static final int zgw_activity_main=0x7f09006c;
  public static final int zgw_activity_mainsurplus=0x7f09006d;
  public static final int zgw_activity_myaddress=0x7f09006e;
  public static final int zgw_activity_mycollection=0x7f09006f;
  public static final int zgw_activity_mycoupon=0x7f090070;
  public static final int zgw_activity_myorders=0x7f090071;
  public static final int zgw_activity_myrelease=0x7f090072;
  public static final int zgw_activity_mysurplus=0x7f090073;
  public static final int zgw_activity_orderdetail=0x7f090074;
  public static final int zgw_activity_pay=0x7f090075;
  public static final int zgw_activity_register=0x7f090076;
  public static final int zgw_activity_release_products=0x7f090077;
  public static final int zgw_activity_release_products_find=0x7f090078;
  public static final int zgw_activity_revise_pass=0x7f090079;
  /**
   * search, searchservice and select_brand keep character order: searchservice follows search as
   * its prefix extension, and 'sea' sorts before 'sel'. Likewise, service_center comes before set
   * because 'r' sorts before 't'.
   */
  public static final int zgw_activity_search=0x7f09007a;
  public static final int zgw_activity_searchservice=0x7f09007b;
  public static final int zgw_activity_select_brand=0x7f09007c;
  public static final int zgw_activity_service_center=0x7f09007d;
  public static final int zgw_activity_set=0x7f09007e;
  public static final int zgw_activity_start=0x7f09007f;
  public static final int zgw_activity_surplus_detail=0x7f090080;
  public static final int zgw_activity_system_message=0x7f090081;
  public static final int zgw_activity_transactioninfo=0x7f090082;
  public static final int zgw_activity_updateorder=0x7f090083;
  public static final int zgw_activity_wallet=0x7f090084;
  /**
   * The zgw_adapter_ ids run from 0x7f090085 to 0x7f09008c, eight entries. They all come after the
   * zgw_activity_ entries because 'ac' sorts before 'ad'.
   */
  public static final int zgw_adapter_address=0x7f090085;
  public static final int zgw_adapter_comment=0x7f090086;
  public static final int zgw_adapter_image=0x7f090087;
  public static final int zgw_adapter_message=0x7f090088;
  public static final int zgw_adapter_news=0x7f090089;
  public static final int zgw_adapter_select_brand=0x7f09008a;
  public static final int zgw_adapter_shopcar=0x7f09008b;
  public static final int zgw_adapter_transactioninfo=0x7f09008c;
  /**
   * zgw_dialog_confirm_nocancle gets the id right after zgw_dialog_confirm by the prefix-first
   * rule: 0x7f09008d, then 0x7f09008e.
   */
  public static final int zgw_dialog_confirm=0x7f09008d;
  public static final int zgw_dialog_confirm_nocancle=0x7f09008e;
  public static final int zgw_dialog_minmax_price_input=0x7f09008f;
  public static final int zgw_dialog_number_short_input=0x7f090090;
  public static final int zgw_dialog_short_input=0x7f090091;
  public static final int zgw_fragment_find=0x7f090092;
  public static final int zgw_fragment_home=0x7f090093;
  public static final int zgw_fragment_my=0x7f090094;
  public static final int zgw_fragment_news=0x7f090095;
  public static final int zgw_fragment_shoppingcar=0x7f090096;
  /**
   * zgw_layout_ sorts after zgw_fragment_ and before zgw_upgradedialog and the zgw_view_ entries,
   * since 'f' < 'l' < 'u' < 'v'.
   */
  public static final int zgw_layout_homemenu=0x7f090097;
  public static final int zgw_upgradedialog=0x7f090098;
  public static final int zgw_view_home_top=0x7f090099;
  public static final int zgw_view_input_item=0x7f09009a;
  /**
   * Last entry, at position 155 (0x9b), so the table holds 156 ids. Its value is 2131296256 + 155
   * = 2131296411.
   */
  public static final int zgw_view_withdraw=0x7f09009b;
}
