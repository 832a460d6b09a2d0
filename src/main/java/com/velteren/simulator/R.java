package com.velteren.simulator;

public final class R {
  private R() {
  }

  public static final class drawable {
    /**
     * Drawable resource: com.velteren.simulator.R.drawable.ic_launcher_background
     */
    public static int ic_launcher_background = 2131099748;

    private drawable() {
    }
  }

  public static final class mipmap {
    /**
     * Mipmap resource: com.velteren.simulator.R.mipmap.ic_launcher
     */
    public static int ic_launcher = 2131427328;

    /**
     * Mipmap resource: com.velteren.simulator.R.mipmap.ic_launcher_foreground
     */
    public static int ic_launcher_foreground = 2131427329;

    /**
     * Mipmap resource: com.velteren.simulator.R.mipmap.ic_launcher_round
     */
    public static int ic_launcher_round = 2131427330;

    private mipmap() {
    }
  }

  public static final class string {
    /**
     * String resource: com.velteren.simulator.R.string.app_name
     */
    public static int app_name = 2131492892;

    private string() {
    }
  }

  public static final class style {
    /**
     * Style resource: com.velteren.simulator.R.style.Theme_VelteRenSimulator
     */
    public static int Theme_VelteRenSimulator = 2131558668;

    private style() {
    }
  }

  public static final class xml {
    /**
     * XML resource: com.velteren.simulator.R.xml.backup_rules
     */
    public static int backup_rules = 2131689472;

    /**
     * XML resource: com.velteren.simulator.R.xml.data_extraction_rules
     */
    public static int data_extraction_rules = 2131689473;

    /**
     * XML resource: com.velteren.simulator.R.xml.provider_paths
     */
    public static int provider_paths = 2131689474;

    private xml() {
    }
  }
}
