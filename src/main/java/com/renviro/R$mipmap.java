package com.renviro;

/**
 * A single ID under type byte 0x0a, with entry index zero.
 */
public final class R$mipmap {
  public static final int ic_launcher=0x7f0a0000;
}
