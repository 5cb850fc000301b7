/*
 * Holds two fixed int constants as static finals, with no methods or state.
 */
package com.google.common.util.concurrent.LQ.thxndczzzoiotoiikikhgdz;

public final class qwbmpqquwwsbqpmqyasavsuvyaybw {
  public static final int HSCMZPZNTN = -1449534629;
  public static final int XTNIJWPEQO = -1807349949;
}
