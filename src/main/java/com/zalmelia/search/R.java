package com.zalmelia.search;

public final class R {
  private R() {}

  public static final class drawable {
    public static int bg_splash = 2131230924;

    public static int logo_splash = 2131231301;

    private drawable() {}
  }

  public static final class id {
    public static int imageView2 = 2131362289;

    public static int splash_logo = 2131362968;

    private id() {}
  }

  public static final class layout {
    public static int layout_splash = 2131558671;

    private layout() {}
  }

  public static final class string {
    public static int abc_action_bar_down_description = 2131951622;

    private string() {}
  }
}
