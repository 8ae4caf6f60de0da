package com.google.android.gms.plus;

public final class R
{
  public static final class attr
  {
    public static final int adSize = 2130771968;
    public static final int adSizes = 2130771969;
    public static final int adUnitId = 2130771970;
    public static final int buttonSize = 2130771998;
    public static final int circleCrop = 2130771984;
    public static final int colorScheme = 2130771999;
    public static final int imageAspectRatio = 2130771983;
    public static final int imageAspectRatioAdjust = 2130771982;
    public static final int scopeUris = 2130772000;
  }

  public static final class color
  {
    public static final int common_action_bar_splitter = 2131296285;
    public static final int common_google_signin_btn_text_dark = 2131296330;
    public static final int common_google_signin_btn_text_dark_default = 2131296286;
    public static final int common_google_signin_btn_text_dark_disabled = 2131296287;
    public static final int common_google_signin_btn_text_dark_focused = 2131296288;
    public static final int common_google_signin_btn_text_dark_pressed = 2131296289;
    public static final int common_google_signin_btn_text_light = 2131296331;
    public static final int common_google_signin_btn_text_light_default = 2131296290;
    public static final int common_google_signin_btn_text_light_disabled = 2131296291;
    public static final int common_google_signin_btn_text_light_focused = 2131296292;
    public static final int common_google_signin_btn_text_light_pressed = 2131296293;
    public static final int common_plus_signin_btn_text_dark = 2131296332;
    public static final int common_plus_signin_btn_text_dark_default = 2131296294;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131296295;
    public static final int common_plus_signin_btn_text_dark_focused = 2131296296;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131296297;
    public static final int common_plus_signin_btn_text_light = 2131296333;
    public static final int common_plus_signin_btn_text_light_default = 2131296298;
    public static final int common_plus_signin_btn_text_light_disabled = 2131296299;
    public static final int common_plus_signin_btn_text_light_focused = 2131296300;
    public static final int common_plus_signin_btn_text_light_pressed = 2131296301;
  }

  public static final class dimen
  {
  }

  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2130837657;
    public static final int common_google_signin_btn_icon_dark = 2130837658;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837659;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837660;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837661;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837662;
    public static final int common_google_signin_btn_icon_light = 2130837663;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837664;
    public static final int common_google_signin_btn_icon_light_focused = 2130837665;
    public static final int common_google_signin_btn_icon_light_normal = 2130837666;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837667;
    public static final int common_google_signin_btn_text_dark = 2130837668;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837669;
    public static final int common_google_signin_btn_text_dark_focused = 2130837670;
    public static final int common_google_signin_btn_text_dark_normal = 2130837671;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837672;
    public static final int common_google_signin_btn_text_light = 2130837673;
    public static final int common_google_signin_btn_text_light_disabled = 2130837674;
    public static final int common_google_signin_btn_text_light_focused = 2130837675;
    public static final int common_google_signin_btn_text_light_normal = 2130837676;
    public static final int common_google_signin_btn_text_light_pressed = 2130837677;
    public static final int common_ic_googleplayservices = 2130837678;
    public static final int common_plus_signin_btn_icon_dark = 2130837679;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837680;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837681;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837682;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837683;
    public static final int common_plus_signin_btn_icon_light = 2130837684;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837685;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837686;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837687;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837688;
    public static final int common_plus_signin_btn_text_dark = 2130837689;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837690;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837691;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837692;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837693;
    public static final int common_plus_signin_btn_text_light = 2130837694;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837695;
    public static final int common_plus_signin_btn_text_light_focused = 2130837696;
    public static final int common_plus_signin_btn_text_light_normal = 2130837697;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837698;
    public static final int ic_plusone_medium_off_client = 2130837834;
    public static final int ic_plusone_small_off_client = 2130837835;
    public static final int ic_plusone_standard_off_client = 2130837836;
    public static final int ic_plusone_tall_off_client = 2130837837;
  }

  public static final class id
  {
    public static final int adjust_height = 2131361801;
    public static final int adjust_width = 2131361802;
    public static final int auto = 2131361807;
    public static final int dark = 2131361808;
    public static final int icon_only = 2131361804;
    public static final int light = 2131361809;
    public static final int none = 2131361803;
    public static final int normal = 2131361825;
    public static final int standard = 2131361805;
    public static final int wide = 2131361806;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131427333;
  }

  public static final class layout
  {
  }

  public static final class raw
  {
  }

  public static final class string
  {
    public static final int accept = 2131099699;
    public static final int auth_google_play_services_client_facebook_display_name = 2131099740;
    public static final int auth_google_play_services_client_google_display_name = 2131099741;
    public static final int common_google_play_services_api_unavailable_text = 2131099665;
    public static final int common_google_play_services_enable_button = 2131099666;
    public static final int common_google_play_services_enable_text = 2131099667;
    public static final int common_google_play_services_enable_title = 2131099668;
    public static final int common_google_play_services_install_button = 2131099669;
    public static final int common_google_play_services_install_text_phone = 2131099670;
    public static final int common_google_play_services_install_text_tablet = 2131099671;
    public static final int common_google_play_services_install_title = 2131099672;
    public static final int common_google_play_services_invalid_account_text = 2131099673;
    public static final int common_google_play_services_invalid_account_title = 2131099674;
    public static final int common_google_play_services_network_error_text = 2131099675;
    public static final int common_google_play_services_network_error_title = 2131099676;
    public static final int common_google_play_services_notification_ticker = 2131099677;
    public static final int common_google_play_services_restricted_profile_text = 2131099678;
    public static final int common_google_play_services_restricted_profile_title = 2131099679;
    public static final int common_google_play_services_sign_in_failed_text = 2131099680;
    public static final int common_google_play_services_sign_in_failed_title = 2131099681;
    public static final int common_google_play_services_unknown_issue = 2131099682;
    public static final int common_google_play_services_unsupported_text = 2131099683;
    public static final int common_google_play_services_unsupported_title = 2131099684;
    public static final int common_google_play_services_update_button = 2131099685;
    public static final int common_google_play_services_update_text = 2131099686;
    public static final int common_google_play_services_update_title = 2131099687;
    public static final int common_google_play_services_updating_text = 2131099688;
    public static final int common_google_play_services_updating_title = 2131099689;
    public static final int common_google_play_services_wear_update_text = 2131099690;
    public static final int common_open_on_phone = 2131099691;
    public static final int common_signin_button_text = 2131099692;
    public static final int common_signin_button_text_long = 2131099693;
    public static final int create_calendar_message = 2131099748;
    public static final int create_calendar_title = 2131099749;
    public static final int decline = 2131099751;
    public static final int store_picture_message = 2131099917;
    public static final int store_picture_title = 2131099918;
  }

  public static final class style
  {
    public static final int Theme_IAPTheme = 2131230756;
  }

  public static final class styleable
  {
    public static final int[] LoadingImageView = new int[] { 2130771982, 2130771983, 2130771984 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adSize = 0;
    public static final int[] AdsAttrs = new int[] { 2130771968, 2130771969, 2130771970 };
    public static final int[] SignInButton = { 2130771998, 2130771999, 2130772000 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_scopeUris = 2;
    public static final int SignInButton_colorScheme = 1;
  }
}
