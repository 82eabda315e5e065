package com.cyrarix.sdk;

public final class R {
  private R() {}

  public static final class layout {
    private layout() {}
    public static final int pemss_activity = 0x7f0c00a5;
    public static final int pemission_activity = 0x7f0c00a4;
  }

  public static final class style {
    private style() {}
    public static final int PermissionActivityTheme = 0x7f1100d4;
  }

  public static final class string {
    private string() {}
    public static final int dpi_qualifier = 0x7f10003e;
    public static final int screen_width_class = 0x7f1000bc;
    public static final int size_qualifier = 0x7f1000be;
  }

  public static final class raw {
    private raw() {}
    public static final int dictionary = 0x7f0f0014;
  }
}
