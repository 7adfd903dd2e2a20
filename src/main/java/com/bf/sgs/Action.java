/*
 * Carries one game action: a type code from the TYPE_ constants, source, target and asked seats,
 * spell and card ids, HP values and a per-seat reply table. Fields are public or package-private
 * and are set directly or through plain Get/Set accessors; the two seat-reply readers are the only
 * methods that range-check their argument.
 */
package com.bf.sgs;

public class Action
{
  public static final int TYPE_USE_SKILL = 0;
  public static final int TYPE_PLAY_CARD = 1;
  public static final int TYPE_USE_WEAPON_SKILL = 2;
  public static final int TYPE_USE_CHARACTER_SKILL = 3;
  public static final int TYPE_JUDGE_REQUEST = 4;
  public static final int TYPE_JUDGE_RESPONSE = 5;
  public static final int TYPE_DEAL_CARD = 6;
  public static final int TYPE_DISCARD = 7;
  public static final int TYPE_INC_HP = 8;
  public static final int TYPE_DEC_HP = 9;
  public static final int TYPE_ASK_FOR_TAO = 10;
  public static final int TYPE_ASK_FOR_WXKJ = 11;
  public static final int TYPE_CANCEL_EXE_SPELL = 12;
  public static final int TYPE_ASK_FOR_PLAYCARD = 13;
  public static final int TYPE_SPELL_TOUCH = 14;
  public static final int TYPE_SPELL_EFFECT = 15;
  public static final int TYPE_SHOW_PLAYCARD = 16;
  public static final int TYPE_ADD_EQUIP = 17;
  public static final int TYPE_DIS_EQUIP = 18;
  public static final int TYPE_CHANGE_TARGET = 19;
  public static final int TYPE_BU_QU_DISCARD_REQUEST = 20;
  public static final int TYPE_USE_GU_HUO = 21;
  public static final int TYPE_GU_HUO_QUESTION = 22;
  /**
   * Reply codes stored in column 0 of m_reply; their values overlap the TYPE_ codes but form a
   * separate set.
   */
  public static final int REPLY_TAO = 2;
  public static final int REPLY_NOT = 1;
  public static final int NO_REPLY = 0;
  public int m_type;
  public int m_srcSeatId;
  int m_destSeatId;
  public int m_askdestSeatId;
  public int m_spellId;
  int m_IncHp;
  int m_useCount;
  int m_cardId;
  boolean m_over;
  boolean m_isOver;
  int m_murderSeatId;
  int m_hp;
  int m_replyCount;
  /**
   * One row per seat 0–7; column 0 holds a reply code and columns 1–3 hold card slots. A new
   * Action is all zeros, which reads as NO_REPLY for every seat.
   */
  int[][] m_reply = new int[8][4];

  /**
   * Reads the flag written by SetOver.
   */
  public boolean IsOver() {
    return this.m_isOver;
  }

  public Action() {
  }

  int GetType() {
    return this.m_type;
  }

  public void SetDestSeatId(int seatId) {
    this.m_destSeatId = seatId;
  }

  public int GetDestSeatId() {
    return this.m_destSeatId;
  }

  void SetAskDestSeatId(int seatId) {
    this.m_askdestSeatId = seatId;
  }

  int GetAskDestSeatId() {
    return this.m_askdestSeatId;
  }

  public void SetSrcSeatId(int seatId) {
    this.m_srcSeatId = seatId;
  }

  public int GetSrcSeatId() {
    return this.m_srcSeatId;
  }

  public int GetHpForHelp() {
    return this.m_hp;
  }

  public void SetHpForHelp(int hp) {
    this.m_hp = hp;
  }

  /**
   * Counts filled card slots, but only for a seat whose reply is REPLY_TAO; e.g. row {2, 15, -1,
   * 40} gives 2, while row {1, 15, 40, 7} gives 0. Seats outside 0–7 give 0.
   */
  public int GetSeatReplyTaoCnt(int seatNo) {
    if ((seatNo < 0) || (seatNo >= 8))
    {
      return 0;
    }

    int type = this.m_reply[seatNo][0];
    int cnt = 0;
    if (type == REPLY_TAO) {
      for (int i = 1; i < 4; i++) {
        // -1 marks an unused slot
        if (this.m_reply[seatNo][i] != -1) {
          cnt++;
        }
      }
    }
    return cnt;
  }

  public int GetSeatReplyType(int seatNo) {
    if ((seatNo < 0) || (seatNo >= 8)) {
      return NO_REPLY;
    }
    return this.m_reply[seatNo][0];
  }

  public void SetCardId(int id)
  {
    this.m_cardId = id;
  }

  int GetCardId() {
    return this.m_cardId;
  }

  public void SetSpellId(int spellId) {
    this.m_spellId = spellId;
  }

  public int GetSpellId() {
    return this.m_spellId;
  }

  void SetOver(boolean bOver) {
    this.m_isOver = bOver;
  }
}
