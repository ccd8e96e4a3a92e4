package com.common.android.analyticscenter;

public final class R {
  public static final class attr {
    public static final int circleCrop = 2130772135;
    public static final int imageAspectRatio = 2130772134;
    public static final int imageAspectRatioAdjust = 2130772133;
    public static final int buttonSize = 2130772156;
    public static final int colorScheme = 2130772157;
    public static final int scopeUris = 2130772158;
  }
  public static final class color {
    public static final int common_google_signin_btn_text_dark=2131427411;
    public static final int common_google_signin_btn_text_dark_default=2131427353;
    public static final int common_google_signin_btn_text_dark_disabled=2131427354;
    public static final int common_google_signin_btn_text_dark_focused=2131427355;
    public static final int common_google_signin_btn_text_dark_pressed=2131427356;
    public static final int common_google_signin_btn_text_light=2131427412;
    public static final int common_google_signin_btn_text_light_default=2131427357;
    public static final int common_google_signin_btn_text_light_disabled=2131427358;
    public static final int common_google_signin_btn_text_light_focused=2131427359;
    public static final int common_google_signin_btn_text_light_pressed=2131427360;
    public static final int common_google_signin_btn_tint=2131427413;
  }
  public static final class drawable {
    public static final int common_full_open_on_phone=2130837617;
    public static final int common_google_signin_btn_icon_dark=2130837618;
    public static final int common_google_signin_btn_icon_dark_focused=2130837619;
    public static final int common_google_signin_btn_icon_dark_normal=2130837620;
    public static final int common_google_signin_btn_icon_dark_normal_background=2130837621;
    public static final int common_google_signin_btn_icon_disabled=2130837622;
    public static final int common_google_signin_btn_icon_light=2130837623;
    public static final int common_google_signin_btn_icon_light_focused=2130837624;
    public static final int common_google_signin_btn_icon_light_normal=2130837625;
    public static final int common_google_signin_btn_icon_light_normal_background=2130837626;
    public static final int common_google_signin_btn_text_dark=2130837627;
    public static final int common_google_signin_btn_text_dark_focused=2130837628;
    public static final int common_google_signin_btn_text_dark_normal=2130837629;
    public static final int common_google_signin_btn_text_dark_normal_background=2130837630;
    public static final int common_google_signin_btn_text_disabled=2130837631;
    public static final int common_google_signin_btn_text_light=2130837632;
    public static final int common_google_signin_btn_text_light_focused=2130837633;
    public static final int common_google_signin_btn_text_light_normal=2130837634;
    public static final int common_google_signin_btn_text_light_normal_background=2130837635;
    public static final int googleg_disabled_color_18=2130837715;
    public static final int googleg_standard_color_18=2130837716;
  }
  public static final class id {
    public static final int adjust_height=2131492892;
    public static final int adjust_width=2131492893;
    public static final int auto=2131492902;
    public static final int dark=2131492903;
    public static final int icon_only=2131492899;
    public static final int light=2131492904;
    public static final int none=2131492878;
    public static final int standard=2131492900;
    public static final int wide=2131492901;
  }
  public static final class integer {
    public static final int google_play_services_version=2131361796;
  }
  public static final class string {
    public static final int app_name=2131099695;
    public static final int common_google_play_services_enable_button=2131099668;
    public static final int common_google_play_services_enable_text=2131099669;
    public static final int common_google_play_services_enable_title=2131099670;
    public static final int common_google_play_services_install_button=2131099671;
    public static final int common_google_play_services_install_text=2131099672;
    public static final int common_google_play_services_install_title=2131099673;
    public static final int common_google_play_services_notification_ticker=2131099674;
    public static final int common_google_play_services_unknown_issue=2131099675;
    public static final int common_google_play_services_unsupported_text=2131099676;
    public static final int common_google_play_services_update_button=2131099677;
    public static final int common_google_play_services_update_text=2131099678;
    public static final int common_google_play_services_update_title=2131099679;
    public static final int common_google_play_services_updating_text=2131099680;
    public static final int common_google_play_services_wear_update_text=2131099681;
    public static final int common_open_on_phone=2131099682;
    public static final int common_signin_button_text=2131099683;
    public static final int common_signin_button_text_long=2131099684;
  }
  public static final class styleable {
    /** Attributes that can be used with a LoadingImageView. */
    public static final int[] LoadingImageView = {
      2130772133, 2130772134, 2130772135
    };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    /** Attributes that can be used with a SignInButton. */
    public static final int[] SignInButton = {
      2130772156, 2130772157, 2130772158
    };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
