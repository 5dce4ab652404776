package com.renviro;

/**
 * IDs under type byte 0x08. These constants are resource IDs, not the integers themselves; read
 * the values through Resources.getInteger.
 */
public final class R$integer {
  public static final int abc_config_activityDefaultDur=0x7f080000;
  public static final int abc_config_activityShortDur=0x7f080001;
  public static final int animation_default_duration=0x7f080002;
  public static final int cancel_button_image_alpha=0x7f080003;
  public static final int config_tooltipAnimTime=0x7f080004;
  public static final int status_bar_notification_info_maxnum=0x7f080005;
  public static final int svanimation_default_duration=0x7f080006;
}
