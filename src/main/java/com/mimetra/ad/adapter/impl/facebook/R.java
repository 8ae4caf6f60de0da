package com.mimetra.ad.adapter.impl.facebook;

public final class R {
	public static final class anim {
		public static final int  cycle_7 = 0x7f040000;
		
		public static final int  left_to_right = 0x7f040001;
		
		public static final int  left_to_right_out = 0x7f040002;
		
		public static final int  move_down_1 = 0x7f040003;
		
		public static final int  right_to_left = 0x7f040004;
		
		public static final int  shake = 0x7f040005;
		
		public static final int  slide_down = 0x7f040006;
		
		public static final int  slide_down_0 = 0x7f040007;
		
		public static final int  slide_up = 0x7f040008;
		
		public static final int  zoom_in = 0x7f040009;
		
		public static final int  zoom_out = 0x7f04000a;
	}
	public static final class attr {
		public static final int  adSize = 0x7f010000;
		
		public static final int  adSizes = 0x7f010001;
		
		public static final int  adUnitId = 0x7f010002;
		
		public static final int  buttonSize = 0x7f01001e;
		
		public static final int  circleCrop = 0x7f010010;
		
		public static final int  colorScheme = 0x7f01001f;
		
		public static final int  imageAspectRatio = 0x7f01000f;
		
		public static final int  imageAspectRatioAdjust = 0x7f01000e;
		
		public static final int  layoutManager = 0x7f010011;
		
		public static final int  rcBackgroundColor = 0x7f01001d;
		
		public static final int  rcBackgroundPadding = 0x7f010019;
		
		public static final int  rcMax = 0x7f010017;
		
		public static final int  rcProgress = 0x7f010016;
		
		public static final int  rcProgressColor = 0x7f01001b;
		
		public static final int  rcRadius = 0x7f01001a;
		
		public static final int  rcReverse = 0x7f010015;
		
		public static final int  rcSecondaryProgress = 0x7f010018;
		
		public static final int  rcSecondaryProgressColor = 0x7f01001c;
		
		public static final int  reverseLayout = 0x7f010013;
		
		public static final int  scopeUris = 0x7f010020;
		
		public static final int  spanCount = 0x7f010012;
		
		public static final int  stackFromEnd = 0x7f010014;
	}
	public static final class color {
		public static final int  black = 0x7f090000;
		
		public static final int  blue = 0x7f090001;
		
		public static final int  blue_1 = 0x7f090002;
		
		public static final int  blue_2 = 0x7f090003;
		
		public static final int  brown = 0x7f090004;
		
		public static final int  brown_2 = 0x7f090005;
		
		public static final int  brown_3 = 0x7f090006;
		
		public static final int  common_action_bar_splitter = 0x7f09001d;
		
		public static final int  common_google_signin_btn_text_dark = 0x7f09004a;
		
		public static final int  common_google_signin_btn_text_dark_default = 0x7f09001e;
		
		public static final int  common_google_signin_btn_text_dark_disabled = 0x7f09001f;
		
		public static final int  common_google_signin_btn_text_dark_focused = 0x7f090020;
		
		public static final int  common_google_signin_btn_text_dark_pressed = 0x7f090021;
		
		public static final int  common_google_signin_btn_text_light = 0x7f09004b;
		
		public static final int  common_google_signin_btn_text_light_default = 0x7f090022;
		
		public static final int  common_google_signin_btn_text_light_disabled = 0x7f090023;
		
		public static final int  common_google_signin_btn_text_light_focused = 0x7f090024;
		
		public static final int  common_google_signin_btn_text_light_pressed = 0x7f090025;
		
		public static final int  common_plus_signin_btn_text_dark = 0x7f09004c;
		
		public static final int  common_plus_signin_btn_text_dark_default = 0x7f090026;
		
		public static final int  common_plus_signin_btn_text_dark_disabled = 0x7f090027;
		
		public static final int  common_plus_signin_btn_text_dark_focused = 0x7f090028;
		
		public static final int  common_plus_signin_btn_text_dark_pressed = 0x7f090029;
		
		public static final int  common_plus_signin_btn_text_light = 0x7f09004d;
		
		public static final int  common_plus_signin_btn_text_light_default = 0x7f09002a;
		
		public static final int  common_plus_signin_btn_text_light_disabled = 0x7f09002b;
		
		public static final int  common_plus_signin_btn_text_light_focused = 0x7f09002c;
		
		public static final int  common_plus_signin_btn_text_light_pressed = 0x7f09002d;
		
		public static final int  deep_blue_color = 0x7f09002e;
		
		public static final int  default_background_color = 0x7f09002f;
		
		public static final int  default_text_color = 0x7f090030;
		
		public static final int  fleet_black = 0x7f090032;
		
		public static final int  gray = 0x7f090033;
		
		public static final int  gray_2 = 0x7f090034;
		
		public static final int  gray_c = 0x7f090035;
		
		public static final int  gray_emoji_1 = 0x7f090036;
		
		public static final int  green_1 = 0x7f090037;
		
		public static final int  green_2 = 0x7f090038;
		
		public static final int  green_3 = 0x7f090039;
		
		public static final int  light_black = 0x7f09003a;
		
		public static final int  light_black_2 = 0x7f09003b;
		
		public static final int  light_black_3 = 0x7f09003c;
		
		public static final int  purple_1 = 0x7f09003d;
		
		public static final int  red = 0x7f09003e;
		
		public static final int  red_1 = 0x7f09003f;
		
		public static final int  red_2 = 0x7f090040;
		
		public static final int  round_corner_progress_bar_background_default = 0x7f090041;
		
		public static final int  round_corner_progress_bar_progress_default = 0x7f090042;
		
		public static final int  round_corner_progress_bar_secondary_progress_default = 0x7f090043;
		
		public static final int  text_blue = 0x7f090044;
		
		public static final int  white = 0x7f090045;
		
		public static final int  yellow_1 = 0x7f090046;
		
		public static final int  yellow_2 = 0x7f090047;
	}
	public static final class dimen {
		public static final int  ap_baseMargin = 0x7f070000;
		
		public static final int  ap_doubleMargin = 0x7f070001;
		
		public static final int  ap_menuButtonFontSize = 0x7f070002;
		
		public static final int  ap_normalButtonFontSize = 0x7f070003;
		
		public static final int  ap_normalButtonPadding = 0x7f070004;
		
		public static final int  ap_normalFontSize = 0x7f070005;
		
		public static final int  ap_promoPopupAppIconSize = 0x7f070006;
		
		public static final int  ap_promoPopupSubTitleFontSize = 0x7f070007;
		
		public static final int  ap_promoPopupTitleFontSize = 0x7f070008;
		
		public static final int  ap_storeTitleFontSize = 0x7f070009;
		
		public static final int  app4Hint5StarImgHeight = 0x7f07000a;
		
		public static final int  app4Hint5StarImgWidth = 0x7f07000b;
		
		public static final int  app4HintIconSize = 0x7f07000c;
		
		public static final int  app4HintTextSize = 0x7f07000d;
		
		public static final int  hintOoptionButtonMarginTop = 0x7f07005b;
		
		public static final int  hintOptionButtonFontSize = 0x7f070013;
		
		public static final int  hintOptionButtonMarginSide = 0x7f070014;
		
		public static final int  hintOptionButtonMarginTop = 0x7f070015;
		
		public static final int  hintOptionButtonPadding = 0x7f070016;
		
		public static final int  item_touch_helper_max_drag_scroll_per_frame = 0x7f070088;
	}
	public static final class drawable {
		public static final int  btn_blue = 0x7f02003f;
		
		public static final int  btn_blue_fb = 0x7f020040;
		
		public static final int  btn_gray = 0x7f020042;
		
		public static final int  btn_gray_2 = 0x7f020043;
		
		public static final int  btn_green = 0x7f020044;
		
		public static final int  btn_green_2 = 0x7f020045;
		
		public static final int  btn_green_3 = 0x7f020046;
		
		public static final int  btn_rc_blue_1_normal = 0x7f020051;
		
		public static final int  btn_rc_gray_1 = 0x7f020052;
		
		public static final int  btn_rc_gray_1_normal = 0x7f020053;
		
		public static final int  btn_rc_gray_1_pressed = 0x7f020054;
		
		public static final int  btn_rc_green_1 = 0x7f020055;
		
		public static final int  btn_rc_green_1_normal = 0x7f020056;
		
		public static final int  btn_rc_green_1_pressed = 0x7f020057;
		
		public static final int  btn_rc_red_1_normal = 0x7f020058;
		
		public static final int  btngray = 0x7f02005c;
		
		public static final int  common_full_open_on_phone = 0x7f020099;
		
		public static final int  common_google_signin_btn_icon_dark = 0x7f02009a;
		
		public static final int  common_google_signin_btn_icon_dark_disabled = 0x7f02009b;
		
		public static final int  common_google_signin_btn_icon_dark_focused = 0x7f02009c;
		
		public static final int  common_google_signin_btn_icon_dark_normal = 0x7f02009d;
		
		public static final int  common_google_signin_btn_icon_dark_pressed = 0x7f02009e;
		
		public static final int  common_google_signin_btn_icon_light = 0x7f02009f;
		
		public static final int  common_google_signin_btn_icon_light_disabled = 0x7f0200a0;
		
		public static final int  common_google_signin_btn_icon_light_focused = 0x7f0200a1;
		
		public static final int  common_google_signin_btn_icon_light_normal = 0x7f0200a2;
		
		public static final int  common_google_signin_btn_icon_light_pressed = 0x7f0200a3;
		
		public static final int  common_google_signin_btn_text_dark = 0x7f0200a4;
		
		public static final int  common_google_signin_btn_text_dark_disabled = 0x7f0200a5;
		
		public static final int  common_google_signin_btn_text_dark_focused = 0x7f0200a6;
		
		public static final int  common_google_signin_btn_text_dark_normal = 0x7f0200a7;
		
		public static final int  common_google_signin_btn_text_dark_pressed = 0x7f0200a8;
		
		public static final int  common_google_signin_btn_text_light = 0x7f0200a9;
		
		public static final int  common_google_signin_btn_text_light_disabled = 0x7f0200aa;
		
		public static final int  common_google_signin_btn_text_light_focused = 0x7f0200ab;
		
		public static final int  common_google_signin_btn_text_light_normal = 0x7f0200ac;
		
		public static final int  common_google_signin_btn_text_light_pressed = 0x7f0200ad;
		
		public static final int  common_ic_googleplayservices = 0x7f0200ae;
		
		public static final int  common_plus_signin_btn_icon_dark = 0x7f0200af;
		
		public static final int  common_plus_signin_btn_icon_dark_disabled = 0x7f0200b0;
		
		public static final int  common_plus_signin_btn_icon_dark_focused = 0x7f0200b1;
		
		public static final int  common_plus_signin_btn_icon_dark_normal = 0x7f0200b2;
		
		public static final int  common_plus_signin_btn_icon_dark_pressed = 0x7f0200b3;
		
		public static final int  common_plus_signin_btn_icon_light = 0x7f0200b4;
		
		public static final int  common_plus_signin_btn_icon_light_disabled = 0x7f0200b5;
		
		public static final int  common_plus_signin_btn_icon_light_focused = 0x7f0200b6;
		
		public static final int  common_plus_signin_btn_icon_light_normal = 0x7f0200b7;
		
		public static final int  common_plus_signin_btn_icon_light_pressed = 0x7f0200b8;
		
		public static final int  common_plus_signin_btn_text_dark = 0x7f0200b9;
		
		public static final int  common_plus_signin_btn_text_dark_disabled = 0x7f0200ba;
		
		public static final int  common_plus_signin_btn_text_dark_focused = 0x7f0200bb;
		
		public static final int  common_plus_signin_btn_text_dark_normal = 0x7f0200bc;
		
		public static final int  common_plus_signin_btn_text_dark_pressed = 0x7f0200bd;
		
		public static final int  common_plus_signin_btn_text_light = 0x7f0200be;
		
		public static final int  common_plus_signin_btn_text_light_disabled = 0x7f0200bf;
		
		public static final int  common_plus_signin_btn_text_light_focused = 0x7f0200c0;
		
		public static final int  common_plus_signin_btn_text_light_normal = 0x7f0200c1;
		
		public static final int  common_plus_signin_btn_text_light_pressed = 0x7f0200c2;
		
		public static final int  exit_bg_color = 0x7f0200ed;
		
		public static final int  ha_fclq = 0x7f02012b;
		
		public static final int  ha_lqfp = 0x7f02012c;
		
		public static final int  ha_lqfp_amazon = 0x7f02012d;
		
		public static final int  ha_nflq = 0x7f02012e;
		
		public static final int  ha_nflq_amazon = 0x7f02012f;
		
		public static final int  ha_wf = 0x7f020130;
		
		public static final int  house_ad_default = 0x7f02013d;
		
		public static final int  house_ad_default_1 = 0x7f02013e;
		
		public static final int  house_ad_default_2 = 0x7f02013f;
		
		public static final int  ic_fb_logoquiz = 0x7f020145;
		
		public static final int  ic_flag_logoquiz = 0x7f020146;
		
		public static final int  ic_launcher = 0x7f020147;
		
		public static final int  ic_logoquiz = 0x7f020148;
		
		public static final int  ic_play_game_icon = 0x7f020149;
		
		public static final int  ic_plusone_medium_off_client = 0x7f02014a;
		
		public static final int  ic_plusone_small_off_client = 0x7f02014b;
		
		public static final int  ic_plusone_standard_off_client = 0x7f02014c;
		
		public static final int  ic_plusone_tall_off_client = 0x7f02014d;
		
		public static final int  ic_weapon_list = 0x7f02014e;
		
		public static final int  ic_weaponfight = 0x7f02014f;
		
		public static final int  icon_256 = 0x7f020150;
		
		public static final int  item_line = 0x7f02015f;
		
		public static final int  many_coins = 0x7f02019e;
		
		public static final int  rate_5_star = 0x7f020204;
		
		public static final int  shape = 0x7f020225;
		
		public static final int  shape_bottom_roundcorner = 0x7f020226;
		
		public static final int  shape_top_roundcorner_green = 0x7f020227;
		
		public static final int  shape_top_roundcorner_white = 0x7f020228;
		
		public static final int  todays_offer_bg = 0x7f020250;
		
		public static final int  todays_offer_cross_icon = 0x7f020251;
	}
	public static final class id {
		public static final int  ScrollView01 = 0x7f0a00ba;
		
		public static final int  adjust_height = 0x7f0a0009;
		
		public static final int  adjust_width = 0x7f0a000a;
		
		public static final int  adsBottom = 0x7f0a0000;
		
		public static final int  app_list_linear_view = 0x7f0a0024;
		
		public static final int  app_list_scroll_view = 0x7f0a0023;
		
		public static final int  ask_text = 0x7f0a00b6;
		
		public static final int  auto = 0x7f0a000f;
		
		public static final int  btnCancel = 0x7f0a0037;
		
		public static final int  btnDownloadPromoApp = 0x7f0a004f;
		
		public static final int  btnRate = 0x7f0a0036;
		
		public static final int  btn_close = 0x7f0a0045;
		
		public static final int  btn_layout = 0x7f0a00b7;
		
		public static final int  btn_no = 0x7f0a00b9;
		
		public static final int  btn_yes = 0x7f0a00b8;
		
		public static final int  button_cancel = 0x7f0a0060;
		
		public static final int  button_close = 0x7f0a005d;
		
		public static final int  button_download = 0x7f0a005c;
		
		public static final int  button_exit_2 = 0x7f0a005f;
		
		public static final int  button_panel_1 = 0x7f0a005b;
		
		public static final int  button_panel_2 = 0x7f0a005e;
		
		public static final int  center_content_panel = 0x7f0a0054;
		
		public static final int  dark = 0x7f0a0010;
		
		public static final int  debug_text = 0x7f0a0001;
		
		public static final int  download_words_1 = 0x7f0a0057;
		
		public static final int  download_words_2 = 0x7f0a005a;
		
		public static final int  download_words_2_panel = 0x7f0a0058;
		
		public static final int  help_dialog_content = 0x7f0a007b;
		
		public static final int  help_dialog_scroll_view = 0x7f0a007a;
		
		public static final int  houseAdImgView = 0x7f0a0002;
		
		public static final int  icon_in_splash = 0x7f0a00c3;
		
		public static final int  icon_only = 0x7f0a000c;
		
		public static final int  image_many_coins = 0x7f0a0059;
		
		public static final int  img_layout = 0x7f0a00b5;
		
		public static final int  item_touch_helper_previous_elevation = 0x7f0a0004;
		
		public static final int  layout_background = 0x7f0a007c;
		
		public static final int  layout_progress = 0x7f0a007f;
		
		public static final int  layout_progress_holder = 0x7f0a007d;
		
		public static final int  layout_secondary_progress = 0x7f0a007e;
		
		public static final int  light = 0x7f0a0011;
		
		public static final int  loading_text = 0x7f0a00c5;
		
		public static final int  none = 0x7f0a000b;
		
		public static final int  normal_dialog_scroll_view = 0x7f0a00ac;
		
		public static final int  normal_dialog_text = 0x7f0a00ad;
		
		public static final int  plus_one_button = 0x7f0a00b2;
		
		public static final int  progress_1 = 0x7f0a00c6;
		
		public static final int  promo_app_icon = 0x7f0a004c;
		
		public static final int  promo_app_name = 0x7f0a0055;
		
		public static final int  promo_app_words = 0x7f0a0056;
		
		public static final int  promo_dialog_1st_layer = 0x7f0a0051;
		
		public static final int  promo_dialog_root = 0x7f0a0050;
		
		public static final int  promo_error_text = 0x7f0a00b3;
		
		public static final int  promo_popup_content = 0x7f0a004e;
		
		public static final int  promo_popup_content_1 = 0x7f0a004d;
		
		public static final int  promo_popup_sub_title = 0x7f0a004b;
		
		public static final int  promo_popup_title = 0x7f0a004a;
		
		public static final int  rate_dialog_text = 0x7f0a00bb;
		
		public static final int  reuqest_update_text = 0x7f0a00bf;
		
		public static final int  root_layout = 0x7f0a0008;
		
		public static final int  root_view = 0x7f0a0038;
		
		public static final int  share_item_icon = 0x7f0a00c0;
		
		public static final int  share_item_text1 = 0x7f0a00c1;
		
		public static final int  share_item_text2 = 0x7f0a00c2;
		
		public static final int  splash_progressbar = 0x7f0a00c4;
		
		public static final int  standard = 0x7f0a000d;
		
		public static final int  thankyou_text = 0x7f0a00b4;
		
		public static final int  todayOfferAppIcon = 0x7f0a00d2;
		
		public static final int  todayOfferContainer = 0x7f0a00d1;
		
		public static final int  todayOfferH1 = 0x7f0a00d4;
		
		public static final int  todayOfferLabel1 = 0x7f0a00d5;
		
		public static final int  todayOfferLabel2 = 0x7f0a00d6;
		
		public static final int  todayOfferTextPanel = 0x7f0a00d3;
		
		public static final int  todaysOfferClose = 0x7f0a00d7;
		
		public static final int  top_title_bar = 0x7f0a0052;
		
		public static final int  top_title_bar_text = 0x7f0a0053;
		
		public static final int  tv_rate_when_unlock_level = 0x7f0a0033;
		
		public static final int  unlock_level_content = 0x7f0a0032;
		
		public static final int  unlock_level_title = 0x7f0a0031;
		
		public static final int  view_btn_to_rate = 0x7f0a0035;
		
		public static final int  wide = 0x7f0a000e;
	}
	public static final class integer {
		public static final int  flag_all = 0x7f0b0000;
		
		public static final int  flag_scale = 0x7f0b0001;
		
		public static final int  flag_scale_left = 0x7f0b0002;
		
		public static final int  flag_scale_top = 0x7f0b0003;
		
		public static final int  flag_scale_unique = 0x7f0b0004;
		
		public static final int  google_play_services_version = 0x7f0b0005;
		
		public static final int  tag_real_project = 0x7f0b0006;
	}
	public static final class layout {
		public static final int  app_list_layout = 0x7f030000;
		
		public static final int  dialog_promo_app = 0x7f030008;
		
		public static final int  dialog_promo_app_2016 = 0x7f030009;
		
		public static final int  dialog_promo_app_2016_backup = 0x7f03000a;
		
		public static final int  dialog_promo_app_dip_backup = 0x7f03000b;
		
		public static final int  dialog_promo_app_wtw = 0x7f03000c;
		
		public static final int  dialog_unlock_level = 0x7f03000e;
		
		public static final int  help_dialog_layout = 0x7f030011;
		
		public static final int  layout_round_corner_progress_bar = 0x7f030012;
		
		public static final int  main = 0x7f030016;
		
		public static final int  normal_dialog_layout = 0x7f03001d;
		
		public static final int  plusone_pref = 0x7f03001f;
		
		public static final int  promo_error = 0x7f030020;
		
		public static final int  promo_exit_more = 0x7f030021;
		
		public static final int  rate_dialog = 0x7f030022;
		
		public static final int  request_update_layout = 0x7f030024;
		
		public static final int  resolve_list_item_custom = 0x7f030025;
		
		public static final int  splash_main = 0x7f030026;
		
		public static final int  splash_simple = 0x7f030027;
		
		public static final int  todays_offer = 0x7f03002a;
		
		public static final int  widget_banner_ad_container = 0x7f03002b;
		
		public static final int  widget_house_ad_banner = 0x7f03002c;
		
		public static final int  widget_plusone_pref = 0x7f03002d;
	}
	public static final class string {
		public static final int  Download_new_Game = 0x7f060031;
		
		public static final int  accept = 0x7f060033;
		
		public static final int  ad_appodeal_app_key = 0x7f060034;
		
		public static final int  ad_banner_admob_1_id = 0x7f060035;
		
		public static final int  ad_chartboost_app_id = 0x7f060036;
		
		public static final int  ad_chartboost_app_signature = 0x7f060037;
		
		public static final int  ad_facebook_ad_banner_id = 0x7f060038;
		
		public static final int  ad_facebook_ad_interstitial_id = 0x7f060039;
		
		public static final int  ad_heyzap_publisher_id = 0x7f06003a;
		
		public static final int  ad_interstitial_admob_1_id = 0x7f06003b;
		
		public static final int  ad_interstitial_admob_2_id = 0x7f06003c;
		
		public static final int  ad_interstitial_admob_3_id = 0x7f06003d;
		
		public static final int  ad_interstitial_admob_4_id = 0x7f06003e;
		
		public static final int  ad_interstitial_admob_5_id = 0x7f06003f;
		
		public static final int  ad_interstitial_admob_6_id = 0x7f060040;
		
		public static final int  ad_interstitial_fan_1_id = 0x7f060041;
		
		public static final int  ad_interstitial_fan_2_id = 0x7f060042;
		
		public static final int  ad_interstitial_fan_3_id = 0x7f060043;
		
		public static final int  ad_ogury_presage_key = 0x7f060044;
		
		public static final int  ad_pollfish_api_key_id = 0x7f060045;
		
		public static final int  ad_unityads_game_id = 0x7f060046;
		
		public static final int  ad_video_vungle_id = 0x7f060047;
		
		public static final int  alert_null_intent_plus_one = 0x7f060049;
		
		public static final int  android_api_low_not_match_facebook = 0x7f06004a;
		
		public static final int  app_id = 0x7f06004c;
		
		public static final int  app_name = 0x7f060053;
		
		public static final int  ask_resolve_logo_content = 0x7f06005b;
		
		public static final int  auth_google_play_services_client_facebook_display_name = 0x7f06005c;
		
		public static final int  auth_google_play_services_client_google_display_name = 0x7f06005d;
		
		public static final int  cancel = 0x7f060060;
		
		public static final int  close = 0x7f060061;
		
		public static final int  coins_unit = 0x7f060062;
		
		public static final int  common_google_play_services_api_unavailable_text = 0x7f060011;
		
		public static final int  common_google_play_services_enable_button = 0x7f060012;
		
		public static final int  common_google_play_services_enable_text = 0x7f060013;
		
		public static final int  common_google_play_services_enable_title = 0x7f060014;
		
		public static final int  common_google_play_services_install_button = 0x7f060015;
		
		public static final int  common_google_play_services_install_text_phone = 0x7f060016;
		
		public static final int  common_google_play_services_install_text_tablet = 0x7f060017;
		
		public static final int  common_google_play_services_install_title = 0x7f060018;
		
		public static final int  common_google_play_services_invalid_account_text = 0x7f060019;
		
		public static final int  common_google_play_services_invalid_account_title = 0x7f06001a;
		
		public static final int  common_google_play_services_network_error_text = 0x7f06001b;
		
		public static final int  common_google_play_services_network_error_title = 0x7f06001c;
		
		public static final int  common_google_play_services_notification_ticker = 0x7f06001d;
		
		public static final int  common_google_play_services_restricted_profile_text = 0x7f06001e;
		
		public static final int  common_google_play_services_restricted_profile_title = 0x7f06001f;
		
		public static final int  common_google_play_services_sign_in_failed_text = 0x7f060020;
		
		public static final int  common_google_play_services_sign_in_failed_title = 0x7f060021;
		
		public static final int  common_google_play_services_unknown_issue = 0x7f060022;
		
		public static final int  common_google_play_services_unsupported_text = 0x7f060023;
		
		public static final int  common_google_play_services_unsupported_title = 0x7f060024;
		
		public static final int  common_google_play_services_update_button = 0x7f060025;
		
		public static final int  common_google_play_services_update_text = 0x7f060026;
		
		public static final int  common_google_play_services_update_title = 0x7f060027;
		
		public static final int  common_google_play_services_updating_text = 0x7f060028;
		
		public static final int  common_google_play_services_updating_title = 0x7f060029;
		
		public static final int  common_google_play_services_wear_update_text = 0x7f06002a;
		
		public static final int  common_open_on_phone = 0x7f06002b;
		
		public static final int  common_signin_button_text = 0x7f06002c;
		
		public static final int  common_signin_button_text_long = 0x7f06002d;
		
		public static final int  create_calendar_message = 0x7f060064;
		
		public static final int  create_calendar_title = 0x7f060065;
		
		public static final int  decline = 0x7f060067;
		
		public static final int  download = 0x7f060068;
		
		public static final int  download_it_to_get = 0x7f06006a;
		
		public static final int  download_our_new_game = 0x7f06006b;
		
		public static final int  error_colon = 0x7f06006d;
		
		public static final int  exit = 0x7f06006e;
		
		public static final int  exit_game = 0x7f06006f;
		
		public static final int  facebook_fesgames_url = 0x7f060071;
		
		public static final int  fb_app_id = 0x7f060073;
		
		public static final int  fb_app_namespace = 0x7f060074;
		
		public static final int  feed_back_mail = 0x7f060075;
		
		public static final int  feedbacok_to_us = 0x7f060077;
		
		public static final int  flag_all = 0x7f060078;
		
		public static final int  flag_scale = 0x7f060079;
		
		public static final int  flag_scale_but_not_padding = 0x7f06007a;
		
		public static final int  flag_scale_left = 0x7f06007b;
		
		public static final int  flag_scale_top = 0x7f06007c;
		
		public static final int  flag_scale_unique = 0x7f06007d;
		
		public static final int  follow_twitter = 0x7f06007e;
		
		public static final int  follow_us = 0x7f060080;
		
		public static final int  free_mianfei = 0x7f060082;
		
		public static final int  free_new_game = 0x7f060083;
		
		public static final int  gamehelper_app_misconfigured = 0x7f060084;
		
		public static final int  gamehelper_license_failed = 0x7f060085;
		
		public static final int  gamehelper_sign_in_failed = 0x7f060086;
		
		public static final int  gamehelper_unknown_error = 0x7f060087;
		
		public static final int  general = 0x7f060088;
		
		public static final int  google_plus_one = 0x7f06008d;
		
		public static final int  gps_achievement_1 = 0x7f06008e;
		
		public static final int  gps_leaderboard_1 = 0x7f06008f;
		
		public static final int  hello = 0x7f060092;
		
		public static final int  help = 0x7f060093;
		
		public static final int  hight_score_text = 0x7f06002f;
		
		public static final int  hint = 0x7f060094;
		
		public static final int  hints = 0x7f060096;
		
		public static final int  how_to_play = 0x7f06009a;
		
		public static final int  iap_error_message = 0x7f06009b;
		
		public static final int  iap_error_to_reopen = 0x7f06009c;
		
		public static final int  iap_item_already_own = 0x7f0600a4;
		
		public static final int  iap_security_public_key = 0x7f0600a5;
		
		public static final int  install_and_earn_xx = 0x7f0600ad;
		
		public static final int  instruction = 0x7f0600ae;
		
		public static final int  later = 0x7f0600af;
		
		public static final int  leaderboard = 0x7f0600b0;
		
		public static final int  like_facebook_page = 0x7f0600b2;
		
		public static final int  loading = 0x7f0600b5;
		
		public static final int  loading_free_coins_options = 0x7f0600b7;
		
		public static final int  no = 0x7f0600ba;
		
		public static final int  no_email_client = 0x7f0600bc;
		
		public static final int  no_internet = 0x7f0600be;
		
		public static final int  no_new_game_to_download = 0x7f0600bf;
		
		public static final int  no_survey_available = 0x7f0600c0;
		
		public static final int  no_video_ad_available = 0x7f0600c2;
		
		public static final int  not_enough_coins = 0x7f0600c3;
		
		public static final int  not_enough_coins_title = 0x7f0600c4;
		
		public static final int  not_now = 0x7f0600c6;
		
		public static final int  not_support_fb_by_api_level = 0x7f0600c7;
		
		public static final int  not_support_google_play_service = 0x7f0600c8;
		
		public static final int  notice = 0x7f0600ca;
		
		public static final int  notify_msg_tap_to_award_coins = 0x7f0600cb;
		
		public static final int  notify_msg_to_play = 0x7f0600cc;
		
		public static final int  only_one_hints_this_game = 0x7f0600ce;
		
		public static final int  option = 0x7f0600cf;
		
		public static final int  others = 0x7f0600d0;
		
		public static final int  play_app_with_me = 0x7f0600d1;
		
		public static final int  play_new_free_game = 0x7f0600d2;
		
		public static final int  play_this_fun_app = 0x7f0600d3;
		
		public static final int  post = 0x7f0600d5;
		
		public static final int  privacy_policy = 0x7f0600d6;
		
		public static final int  privacy_policy_url = 0x7f0600d7;
		
		public static final int  promo_app_content = 0x7f0600d8;
		
		public static final int  promo_app_content_1 = 0x7f0600d9;
		
		public static final int  promo_app_content_3 = 0x7f0600da;
		
		public static final int  promo_app_content_4 = 0x7f0600db;
		
		public static final int  promo_app_content_5 = 0x7f0600dc;
		
		public static final int  promo_app_title = 0x7f0600dd;
		
		public static final int  promo_app_title_1 = 0x7f0600de;
		
		public static final int  promo_app_title_2 = 0x7f0600df;
		
		public static final int  r_u_sure_exit = 0x7f0600e1;
		
		public static final int  r_u_sure_restart_game = 0x7f0600e2;
		
		public static final int  rate = 0x7f0600e3;
		
		public static final int  rate_5_stars = 0x7f0600e4;
		
		public static final int  rate_app = 0x7f0600e5;
		
		public static final int  rate_content = 0x7f0600e6;
		
		public static final int  rate_content_2 = 0x7f0600e7;
		
		public static final int  rate_later = 0x7f0600e8;
		
		public static final int  rate_when_unlock = 0x7f0600e9;
		
		public static final int  rate_when_unlock_1 = 0x7f0600ea;
		
		public static final int  resolve_logo = 0x7f0600f3;
		
		public static final int  restart = 0x7f0600f4;
		
		public static final int  score_text = 0x7f060030;
		
		public static final int  send_mail = 0x7f0600f8;
		
		public static final int  share = 0x7f0600f9;
		
		public static final int  share_on_facebook = 0x7f0600fd;
		
		public static final int  sign_in = 0x7f060101;
		
		public static final int  sign_out = 0x7f060102;
		
		public static final int  signin_view_leaderboard = 0x7f060103;
		
		public static final int  skip = 0x7f060104;
		
		public static final int  sound_off = 0x7f060105;
		
		public static final int  sound_on = 0x7f060106;
		
		public static final int  start_game = 0x7f06010b;
		
		public static final int  store_picture_message = 0x7f06010d;
		
		public static final int  store_picture_title = 0x7f06010e;
		
		public static final int  subscribe_youtube_url = 0x7f06010f;
		
		public static final int  take_survey = 0x7f060110;
		
		public static final int  tell_a_friend = 0x7f060111;
		
		public static final int  today_offer_label2 = 0x7f060116;
		
		public static final int  twitter_website_url = 0x7f060117;
		
		public static final int  unlock_level_award_coins = 0x7f060118;
		
		public static final int  unlock_level_content_1 = 0x7f06011a;
		
		public static final int  unlock_level_content_2 = 0x7f06011b;
		
		public static final int  unlock_level_content_old = 0x7f06011c;
		
		public static final int  unlock_level_title = 0x7f06011d;
		
		public static final int  unlock_level_title_2 = 0x7f06011e;
		
		public static final int  update_content = 0x7f06011f;
		
		public static final int  update_title = 0x7f060120;
		
		public static final int  vibrate_off = 0x7f060123;
		
		public static final int  vibrate_on = 0x7f060124;
		
		public static final int  video_complete_no_award = 0x7f060125;
		
		public static final int  want_more_free_coins = 0x7f060126;
		
		public static final int  want_more_free_hints = 0x7f060127;
		
		public static final int  watch_video_ad = 0x7f060128;
		
		public static final int  xx_free_coins = 0x7f060129;
		
		public static final int  xx_free_hints = 0x7f06012a;
		
		public static final int  yes = 0x7f06012b;
	}
	public static final class style {
		public static final int  ActionBarItem = 0x7f080001;
		
		public static final int  AuthorListItem = 0x7f080002;
		
		public static final int  Dialog = 0x7f08000e;
		
		public static final int  LeftInDialog = 0x7f080012;
		
		public static final int  LeftInDialogAnimation = 0x7f080013;
		
		public static final int  LeftInRightOutDialog = 0x7f080014;
		
		public static final int  LeftInRightOutDialogAnimation = 0x7f080015;
		
		public static final int  Theme_IAPTheme = 0x7f080024;
		
		public static final int  bold_small_text = 0x7f080026;
		
		public static final int  bold_small_text_app_hint = 0x7f080027;
		
		public static final int  buttonBase = 0x7f080028;
		
		public static final int  hintOptionButton = 0x7f08003e;
		
		public static final int  large_body_text = 0x7f08003f;
		
		public static final int  large_title_text = 0x7f080040;
		
		public static final int  menuButtonBase = 0x7f08004b;
		
		public static final int  normalBoldTextNoShadow = 0x7f08004c;
		
		public static final int  normalButton = 0x7f08004d;
		
		public static final int  normalButtonBoldText = 0x7f08004e;
		
		public static final int  normalButtonBoldTextDown = 0x7f08004f;
		
		public static final int  normalButtonBoldTextNoShadow = 0x7f080050;
		
		public static final int  normalButtonText = 0x7f080052;
		
		public static final int  normalButtonTextNoShadow = 0x7f080053;
		
		public static final int  small_body_gray_text = 0x7f08005b;
		
		public static final int  small_body_text = 0x7f08005c;
		
		public static final int  small_title_text = 0x7f08005d;
	}
	public static final class styleable {
		public static final int[] AdsAttrs = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		
		public static final int  AdsAttrs_adSize = 0;
		
		public static final int  AdsAttrs_adSizes = 1;
		
		public static final int  AdsAttrs_adUnitId = 2;
		
		public static final int[] LoadingImageView = {
			0x7f01000e, 0x7f01000f, 0x7f010010
		};
		
		public static final int  LoadingImageView_circleCrop = 2;
		
		public static final int  LoadingImageView_imageAspectRatio = 1;
		
		public static final int  LoadingImageView_imageAspectRatioAdjust = 0;
		
		public static final int[] RecyclerView = {
			0x010100c4, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014
		};
		
		public static final int  RecyclerView_android_orientation = 0;
		
		public static final int  RecyclerView_layoutManager = 1;
		
		public static final int  RecyclerView_reverseLayout = 3;
		
		public static final int  RecyclerView_spanCount = 2;
		
		public static final int  RecyclerView_stackFromEnd = 4;
		
		public static final int[] RoundCornerProgress = {
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d
		};
		
		public static final int  RoundCornerProgress_rcBackgroundColor = 8;
		
		public static final int  RoundCornerProgress_rcBackgroundPadding = 4;
		
		public static final int  RoundCornerProgress_rcMax = 2;
		
		public static final int  RoundCornerProgress_rcProgress = 1;
		
		public static final int  RoundCornerProgress_rcProgressColor = 6;
		
		public static final int  RoundCornerProgress_rcRadius = 5;
		
		public static final int  RoundCornerProgress_rcReverse = 0;
		
		public static final int  RoundCornerProgress_rcSecondaryProgress = 3;
		
		public static final int  RoundCornerProgress_rcSecondaryProgressColor = 7;
		
		public static final int[] SignInButton = {
			0x7f01001e, 0x7f01001f, 0x7f010020
		};
		
		public static final int  SignInButton_buttonSize = 0;
		
		public static final int  SignInButton_colorScheme = 1;
		
		public static final int  SignInButton_scopeUris = 2;
	}
}
