/*
 * Holds a character card's name, gender, country, maximum HP and spell list, along with image ids
 * found by reflection. The spell list lives in three parallel arrays, mSpellIds, m_spell and
 * m_spellImgs, which setSpells rebuilds together from an id array; delSpell, appendNewSpell and
 * replaceSpell change the list by building a new id array and passing it to setSpells. Each image
 * lookup formats a constant name from an id, reads that static int from ImageInfo and falls back
 * to a fixed id on failure.
 */
package com.bf.sgs;

import com.bf.sgs.xml.SpellDatParser;

import java.lang.reflect.Field;
import java.util.ArrayList;

import library.opengles.ImageInfo;

public class CharacterCard extends Card
  implements Cloneable
{
  private String m_name = "未知";
  private byte mEx;
  private int m_gender;
  private int m_country;
  private int m_hp;
  public Spell[] m_spell;
  public int[] mSpellIds;
  public int mHeadImgId_me;
  public int mHeadImgId_other;
  public int mVBarImgId;
  public int[] m_spellImgs;

  public CharacterCard(int id)
  {
    super(id);
    // Until setSpells runs, m_spell is three empty slots while mSpellIds and m_spellImgs are null,
    // so CanUse and GetSpell report nothing usable.
    this.m_spell = new Spell[3];

    this.mHeadImgId_me = getWarriorHeadImgIdMe(id);
    this.mHeadImgId_other = getWarriorHeadImgIdOther(id);
    this.mVBarImgId = getWarriorVBarImgId(id);
  }

  boolean CanUse(int index) {
    if ((this.m_spell == null) || (index < 0) || (index >= this.m_spell.length)) {
      return false;
    }
    // Out-of-range indexes, a cleared list and empty slots all read as not usable.
    return this.m_spell[index] != null ? this.m_spell[index].CanUse() : false;
  }

  public boolean getEmperorChar()
  {
    // Compares this card's id with a fixed set of nine ids.
    return (GetCardId() == 1) || (GetCardId() == 8) || (GetCardId() == 15) || (GetCardId() == 32) || (GetCardId() == 41) || (GetCardId() == 43) || (GetCardId() == 45) || (GetCardId() == 53) || (GetCardId() == 54);
  }

  public void setSpells(int[] spellIds)
  {
    // A null or empty array clears all three lists to null rather than to empty arrays, so readers
    // must null-check m_spell and mSpellIds.
    if ((spellIds == null) || (spellIds.length <= 0)) {
      this.mSpellIds = null;
      this.m_spell = null;
      this.m_spellImgs = null;
      return;
    }
    // The array is kept, not copied, so in-place edits through mSpellIds, as replaceSpell makes,
    // write into that same array.
    this.mSpellIds = spellIds;

    this.m_spell = new Spell[this.mSpellIds.length];
    this.m_spellImgs = new int[this.mSpellIds.length];
    for (int i = 0; i < this.mSpellIds.length; i = (byte)(i + 1)) {
      // A rebuild re-reads every Spell from SpellDatParser, even when the ids are unchanged.
      this.m_spell[i] = SpellDatParser.getSpell(this.mSpellIds[i]);
      this.m_spellImgs[i] = getSpellTextImgId(this.mSpellIds[i]);
    }
  }

  public void delSpell(int spellId) {
    if ((this.mSpellIds == null) || (this.mSpellIds.length <= 0)) {
      return;
    }
    // Drops every occurrence of spellId and keeps the order; e.g. [3, 7, 3] minus 3 gives [7], and
    // removing the last remaining id clears the lists.
    ArrayList tempIds = new ArrayList();
    int i;
    for (i = 0; i < this.mSpellIds.length; i++) {
      if (this.mSpellIds[i] != spellId) {
        tempIds.add(Integer.valueOf(this.mSpellIds[i]));
      }
    }
    if (tempIds.size() <= 0) {
      setSpells(null);
    } else {
      int[] ids = new int[tempIds.size()];
      for (i = 0; i < tempIds.size(); i++) {
        ids[i] = ((Integer)tempIds.get(i)).intValue();
      }
      setSpells(ids);
    }
  }

  public void delAllSpells() {
    setSpells(null);
  }

  public void appendNewSpell(int spellId) {
    if (this.mSpellIds != null) {
      boolean exist = false;
      for (int i = 0; i < this.mSpellIds.length; i++) {
        if (this.mSpellIds[i] == spellId) {
          exist = true;
          break;
        }
      }
      // A duplicate is not added, but setSpells still runs and rebuilds the arrays.
      if (!exist) {
        int[] temp = new int[this.mSpellIds.length + 1];
        System.arraycopy(this.mSpellIds, 0, temp, 0, this.mSpellIds.length);
        temp[(temp.length - 1)] = spellId;
        this.mSpellIds = temp;
      }
    } else {
      this.mSpellIds = new int[1];
      this.mSpellIds[0] = spellId;
    }
    setSpells(this.mSpellIds);
  }

  public void replaceSpell(int spellId_old, int spellId_new) {
    if (this.mSpellIds != null) {
      boolean exist = false;
      for (int i = 0; i < this.mSpellIds.length; i++) {
        // Only the first match is replaced; if spellId_old is absent, spellId_new is appended even
        // when already present, e.g. [4, 9] with old 5 and new 9 gives [4, 9, 9].
        if (this.mSpellIds[i] == spellId_old) {
          this.mSpellIds[i] = spellId_new;
          exist = true;
          break;
        }
      }
      if (!exist) {
        int[] temp = new int[this.mSpellIds.length + 1];
        System.arraycopy(this.mSpellIds, 0, temp, 0, this.mSpellIds.length);
        temp[(temp.length - 1)] = spellId_new;
        this.mSpellIds = temp;
      }
    } else {
      this.mSpellIds = new int[1];
      this.mSpellIds[0] = spellId_new;
    }
    setSpells(this.mSpellIds);
  }

  Spell GetSpell(int index)
  {
    if ((this.m_spell == null) || (index < 0) || (index >= this.m_spell.length)) {
      return null;
    }
    return this.m_spell[index];
  }

  public void setName(String name) {
    this.m_name = name;
  }

  public String getName()
  {
    return this.m_name;
  }

  public void setCountry(int country) {
    this.m_country = country;
  }

  public int getCountry()
  {
    return this.m_country;
  }

  public void setGender(int gender) {
    this.m_gender = gender;
  }

  public int getGender()
  {
    return this.m_gender;
  }

  public void setEx(byte ex) {
    this.mEx = ex;
  }

  public byte getEx()
  {
    return this.mEx;
  }

  int getMaxHp()
  {
    return this.m_hp;
  }

  public void setMaxHp(int hp) {
    this.m_hp = hp;
  }

  // Image ids are looked up by constant name; the default image is used when none exists.
  public static int getWarriorHeadImgIdMe(int warriorId)
  {
    // Ids are zero-padded to three digits: 7 looks up ID_myHead007 and 123 looks up ID_myHead123.
    // A missing field or any reflection error is swallowed, leaving the default 662.
    int result = 662;
    try {
      Field f = ImageInfo.class.getField(String.format("ID_myHead%03d", new Object[] { Integer.valueOf(warriorId) }));
      if (f != null) {
        result = f.getInt(null);
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static int getWarriorHeadImgIdOther(int warriorId)
  {
    int result = 760;
    try {
      Field f = ImageInfo.class.getField(String.format("ID_otherHead%03d", new Object[] { Integer.valueOf(warriorId) }));
      if (f != null) {
        result = f.getInt(null);
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static int getWarriorVBarImgId(int warriorId)
  {
    int result = 1573;
    try
    {
      Field f = ImageInfo.class.getField(String.format("ID_character%03d", new Object[] { Integer.valueOf(warriorId) }));
      if (f != null) {
        result = f.getInt(null);
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static int getSpellTextImgId(int spellId)
  {
    int result = 1296;
    try {
      // Keyed by spell id rather than warrior id.
      Field f = ImageInfo.class.getField(String.format("ID_spText%03d", new Object[] { Integer.valueOf(spellId) }));
      if (f != null) {
        result = f.getInt(null);
      }
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
