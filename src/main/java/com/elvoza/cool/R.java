package com.elvoza.cool;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;
    public static final int purple_200 = 0x7f050064;
    public static final int purple_500 = 0x7f050065;
    public static final int purple_700 = 0x7f050066;
    public static final int teal_200 = 0x7f050073;
    public static final int teal_700 = 0x7f050074;
    public static final int white = 0x7f050077;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background = 0x7f07006e;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_fragment_main_buy = 0x7f08004a;
    public static final int btn_test_show_fragment = 0x7f08004b;
    public static final int iv_main_img = 0x7f080085;
    public static final int tv_fragment_loop = 0x7f0800db;
    public static final int viewPager = 0x7f0800e1;
    public static final int vp_fragment_main = 0x7f0800e6;

    private id() {}
  }

  public static final class layout {
    public static final int actiity_test = 0x7f0b001c;
    public static final int activity_main = 0x7f0b001d;
    public static final int dialog_test = 0x7f0b0026;
    public static final int fragment_loop = 0x7f0b0027;
    public static final int fragment_main = 0x7f0b0028;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0e001c;
    public static final int facebook_app_id = 0x7f0e0034;
    public static final int fb_login_protocol_scheme = 0x7f0e0035;
    public static final int flow_app_flyer_dev_key = 0x7f0e0036;

    private string() {}
  }
}
