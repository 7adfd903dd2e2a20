/*
 * Layout sizes computed once at class load by passing fixed base values to zym.ToScaled and
 * narrowing each result to short.
 */
package com.bf.sgs;

public class Constant
{
  public static final short M_GUANXINW = (short)zym.ToScaled(492);
  public static final short m_guanXinH = (short)zym.ToScaled(72);
  public static final short m_guanXinH2 = (short)zym.ToScaled(236);
  public static final short M_XINZHAN = (short)zym.ToScaled(338);
  public static final short m_buQuXOff = (short)zym.ToScaled(11);
  public static final short m_buQuYOff = (short)zym.ToScaled(73);
  public static final short m_buQuXOff2 = (short)zym.ToScaled(12);
  public static final short m_buQuYOff2 = (short)zym.ToScaled(79);

  public static final short m_buttonOff = (short)zym.ToScaled(340);
}
