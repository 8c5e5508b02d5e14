package com.dorviria.xengine_android;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int xengine_input_cursor = 2131232826;
    public static final int xengine_input_edittext = 2131232827;
    public static final int xengine_input_submit_button = 2131232828;

    private drawable() {}
  }

  public static final class id {
    public static final int background = 2131361965;
    public static final int button = 2131362054;
    public static final int editText = 2131362280;

    private id() {}
  }

  public static final class layout {
    public static final int xengine_input_activity_layout = 2131559192;

    private layout() {}
  }
}
