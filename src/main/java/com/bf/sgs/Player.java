/*
 * Holds one seat's view of the card game: its character card, health, hand, equipment and pending
 * judge cards, plus skill-use counters, marks and on/off state objects. Query methods combine the
 * equipment list with the character's spells and GameTable's current selection to work out
 * distances and weapon range. Per-seat effects live here too: a skill-name animation, a toggled
 * status animation drawn through drawTS, a queue of sound effects played one after another, an
 * achievement banner that fades out, and a chat bubble. The constructor builds the status
 * animations first, because the draw and toggle methods use them without null checks.
 */
package com.bf.sgs;

import android.media.MediaPlayer;

import com.bf.sgs.anim.Anim;
import com.bf.sgs.anim.AnimMove;
import com.bf.sgs.anim.FrameNode;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.ChatBubbleDlg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.ImageInfo;
import library.opengles.JavaFont;

    public class Player
    {
    	/**
    	 * initTSAnim must run here because setTsLockOnOff and drawTS use the four status
    	 * animations without checking for null.
    	 */
    	Player() {
    		initTSAnim();
    	}

    	private ArrayList<Integer> mFakeWarrList;
    	public ArrayList<Integer> getFakeWarrList() {return mFakeWarrList;}
    	/**
    	 * The list is created on first use, and an id that is already present is not added again.
    	 */
    	public void addFakeWarrior(int resId) {
    		if (mFakeWarrList == null) mFakeWarrList = new ArrayList<Integer>();
    		if (!mFakeWarrList.contains(resId)) mFakeWarrList.add(resId);
    	}
    	
    	ArrayList<PlayCard> mQiXingCards;
    	public ArrayList<PlayCard> getQiXingCards() {return mQiXingCards;}
    	/**
    	 * A null card is ignored, but the same card may be added more than once.
    	 */
    	public void addQiXingCard(PlayCard card) {
    		if (card == null) return;
    		if (mQiXingCards == null) mQiXingCards = new ArrayList<PlayCard>();
    		mQiXingCards.add(card);
    	}
    	/**
    	 * Only the first card with a matching id is removed. The loop must break right after
    	 * remove, because carrying on over a modified ArrayList in a for-each loop throws
    	 * ConcurrentModificationException.
    	 */
    	public void removeQiXingCard(int cardId) {
    		if (mQiXingCards != null)
    			for (PlayCard card : mQiXingCards) {
    				if (card == null) continue;
    				if (card.GetCardId() == cardId) {
    					mQiXingCards.remove(card);
    					break;
    				}
    			}
    	}
    	public void clearQiXingCards() {
    		if (mQiXingCards != null) mQiXingCards.clear();
    	}    	

    	public boolean mbKuangfeng, mbDaWu;
    	/**
    	 * Clears the counters and flags listed here only; murSeatId, the skill-use counts and the
    	 * state objects are left untouched.
    	 */
    	public void resetMarks() {//重置技能标记
    		nightmare = 0;
    		mYeYan = 0;
    		mRage = 0;
    		mbKuangfeng = false;
    		mbDaWu = false;
    		mUsedLimitedSkill = false;
    		mUsedWakeSkill = false;
    	}
    	
    	public byte nightmare;
    	public byte mYeYan;
    	public byte mRage;
    	public byte murSeatId;
    	
    	public boolean bYGBHShow;
    	public boolean bYGBHFirstSet = false;
    	public int YGBHRestTime;
    	public byte YGBHMaxTime;
    	
    	public boolean mUsedLimitedSkill;
    	public boolean mUsedWakeSkill;
    	public boolean isZhiChi;
    	public boolean isFuHun;//附魂
    	public boolean isBeingTouched;
 	
        boolean m_isSel = false;
        boolean m_timeFlag = false;
        int timeSpd4 = 0;
        float timeframeOther = 0;

        public boolean m_isChange = false;
        public boolean m_isCanUse = true;
        boolean m_isEquip = false;
        boolean m_flagState = false;
        public byte m_JiuUseCount = 0;
        byte m_isState = 1;
        byte m_statecol = 50;
        boolean askTao = false;
        public boolean m_isActive = true;
        public boolean m_isDelSpell = false;
        public boolean m_isLieGong = false;

        int m_ViewId;
        int m_murderCnt = 0;
        CharacterCard m_characterCard;
        int m_curHp;//当前体力
        int m_maxHp;
        int m_seatId;
        int m_handCardCount = 0;//手牌数
        int m_figure;
        byte m_gameState;
        boolean m_isDead;
        byte m_restCnt;//复活前剩余的休息回合数
        boolean m_bIsSpellTimeBarShown;

        /**
         * For other seats this list is not kept up to date; GetHandCardCount reads m_handCardCount
         * for them instead.
         */
        Vector<PlayCard> m_handCardList = new Vector<PlayCard>();
        Vector<PlayCard> m_equipCardList = new Vector<PlayCard>();
        Vector<JudgeCard> m_needJudgeCardList = new Vector<JudgeCard>();
        /**
         * State objects are kept after they are closed, so OpenPlayerState can reopen them instead
         * of adding a second one of the same type.
         */
        Vector<State> m_state = new Vector<State>();

        public boolean m_isTurnOver;
        public byte mXZ_FP_object;
        public int[] mSpellIdsDelayToDel;
        public XianZhen_FightPoints_Result mXZ_FP_result;

        public String GetCharacterName() {
        	String rstName = "未知";
        	if (m_characterCard != null)
        		rstName = m_characterCard.getName();
            return rstName;
        }

        /**
         * For any seat other than the local one this returns true without touching the list, since
         * only the local hand is tracked card by card. Only the first card with the id is removed,
         * and false means it was not found.
         */
        boolean RemoveHandCard(int cardId) {
            zym.pt("remove handCard" + cardId);
            if (m_seatId != GameTable.GetMySeatId())
            	return true;//仅自己的手牌被移除
            for (int i = 0; i < m_handCardList.size(); ++i) {
            	if (m_handCardList.elementAt(i).GetCardId() != cardId)
            		continue;
            	m_handCardList.removeElementAt(i);
            	return true;
            }
            return false;
        }

        /**
         * Deactivating a player also clears its selection, so a player that cannot be chosen never
         * stays marked as chosen.
         */
        public void SetPlayerActive(boolean active) {
            m_isActive = active;
            if (!active)
            	m_isSel = false;
            zym.pt("active" + m_isActive);
        }

        public boolean hasLimitedSpell() {
        	if (m_characterCard != null && m_characterCard.m_spell != null)
        		for (Spell s : m_characterCard.m_spell) {
        			if (s == null) continue;
        			if (s.m_isLimitedSpell) return true;
        		}
        	return false;
        }
        
        /**
         * Parallel to m_characterCard.m_spell, with one byte per spell slot, located by searching
         * that array for the spell id.
         */
        private byte[] mUseCardCnt;
        /**
         * Returns 0 when there is no character, no spells, no array yet, or no spell with this id.
         * Otherwise it returns the byte stored at that spell's position.
         */
        public int getCharSkillCardUseCnt(int spellId) {
        	byte rst = 0;
        	if (m_characterCard != null && m_characterCard.m_spell != null && m_characterCard.m_spell.length > 0 && mUseCardCnt != null) {
            	byte idx = -1;//用本序号去索引对应的数组的值
                for (byte index=0; index < m_characterCard.m_spell.length; ++index) {
                	Spell s = m_characterCard.m_spell[index];
                    if (s == null || s.GetSpellId() != spellId) continue;
                    idx = index;
                    break;
                }
                if (idx >= 0 && idx < mUseCardCnt.length)
                	rst = mUseCardCnt[idx];
        	}
        	return rst;
        }
        /**
         * The array is reallocated, with every slot zeroed, whenever its length no longer matches
         * the spell count. Setting one spell after a character change therefore clears the others.
         * The value is cast to byte, so 200 is stored as -56, and an unknown spell id writes
         * nothing.
         */
        public void setCharSkillCardUseCnt(int spellId, int val) {
        	if (m_characterCard != null && m_characterCard.m_spell != null && m_characterCard.m_spell.length > 0) {
            	if (mUseCardCnt == null || mUseCardCnt.length != m_characterCard.m_spell.length) mUseCardCnt = new byte[m_characterCard.m_spell.length];//与技能一一对应

            	byte idx = -1;//用本序号去索引对应的数组的值
                for (byte index=0; index < m_characterCard.m_spell.length; ++index) {
                	Spell s = m_characterCard.m_spell[index];
                    if (s == null || s.GetSpellId() != spellId) continue;
                    idx = index;
                    break;
                }

                if (idx >= 0 && idx < mUseCardCnt.length)
                	mUseCardCnt[idx] = (byte)val;
        	}
        }

        /**
         * Resets only mUseCardCnt; ClearUseCount handles the separate m_useCharacterSkillCount
         * array.
         */
        public void clearCharSkillCardUseCnt() {
        	if (mUseCardCnt != null)
        		for (int i = 0; i < mUseCardCnt.length; i++) mUseCardCnt[i] = 0;
        }
        
        /**
         * Same lookup as getCharSkillCardUseCnt, but against m_useCharacterSkillCount.
         */
        public int GetCharacterSkillUseCount(int spellId) {
        	byte count = 0;
        	if (m_characterCard != null && m_characterCard.m_spell != null && m_characterCard.m_spell.length > 0 && m_useCharacterSkillCount != null) {
            	byte index0 = -1;//用本序号去索引对应的数组的值
                for (byte index=0; index < m_characterCard.m_spell.length; ++index) {
                	Spell s = m_characterCard.m_spell[index];
                    if (s == null || s.GetSpellId() != spellId) continue;
                    index0 = index;
                    break;
                }
                if (index0 >= 0 && index0 < m_useCharacterSkillCount.length)
                	count = m_useCharacterSkillCount[index0];
        	}
        	return count;
        }
        
        /**
         * A read followed by a write. If the spell is not on the character, the read gives 0 and
         * the write finds no slot, so nothing changes.
         */
        public void AddCharacterSkillUseCount(int spellId) {
        	SetCharacterSkillUseCount(spellId, GetCharacterSkillUseCount(spellId)+1);
        }
        
        /**
         * Like setCharSkillCardUseCnt, a length mismatch reallocates and zeroes the whole array
         * first. The count is truncated to a byte.
         */
        public void SetCharacterSkillUseCount(int spellId, int count) {
        	if (m_characterCard != null && m_characterCard.m_spell != null && m_characterCard.m_spell.length > 0) {
            	if (m_useCharacterSkillCount == null || m_useCharacterSkillCount.length != m_characterCard.m_spell.length) m_useCharacterSkillCount = new byte[m_characterCard.m_spell.length];//与技能一一对应
            	                
            	byte index0 = -1;//用本序号去索引对应的数组的值
                for (byte index=0; index < m_characterCard.m_spell.length; ++index) {
                	Spell s = m_characterCard.m_spell[index];
                    if (s == null || s.GetSpellId() != spellId) continue;
                    index0 = index;
                    break;
                }
                if (index0 >= 0 && index0 < m_useCharacterSkillCount.length)
                	m_useCharacterSkillCount[index0] = (byte)count;
        	}
        }
        private byte[] m_useCharacterSkillCount;


        /**
         * Also resets the drink-use count and hides the skill time bar; mUseCardCnt is not cleared
         * here.
         */
        public void ClearUseCount() {//清除技能的使用次数
            if (m_useCharacterSkillCount != null)
            	for (byte i = 0; i < m_useCharacterSkillCount.length; ++i) m_useCharacterSkillCount[i] = 0;
            m_JiuUseCount = 0;//酒的使用次数
            m_bIsSpellTimeBarShown = false;//技能的使用时间条不再显示
        }

        public Vector<PlayCard> GetEquipCardList() {
            return m_equipCardList;
        }

        public int GetEquipCardCount() {
            return m_equipCardList.size();
        }

        /**
         * Removes only the first card with the id. The break right after remove keeps the for-each
         * loop from touching the modified Vector again.
         */
        boolean RemoveEquipById(int cardId) {
        	boolean rst = false;
            if (m_equipCardList != null) 
        		for (PlayCard card : m_equipCardList)
        			if (card != null && card.GetCardId() == cardId) {
                        m_equipCardList.remove(card);
                        rst = true;
        				break;
        			}
            return rst;            
        }

        /**
         * Assigning a character also marks the player alive again.
         */
        public void SetCharacterCard(CharacterCard m_Card) {
            m_characterCard = m_Card;
            m_isDead = false;
        }

        void SetCurHp(int hp) {
        	m_curHp = hp;
            zym.pt("xue" + m_curHp);
        }

        void SetMaxHp(int hp) {
        	m_maxHp = hp;
        }

        /**
         * Subtracts only while health is above zero, and without a floor: 1 minus 3 leaves -2.
         */
        void DecHp(int hp) {
            if (hp > 0 && m_curHp > 0)
            	m_curHp -= hp;
        }

        /**
         * Adds only while below the maximum and clamps to it, so current 3, max 4, plus 2 gives 4.
         */
        void IncHp(int hp) {
            if (hp > 0 && m_curHp < m_maxHp) {
            	m_curHp += hp;
            	if (m_curHp > m_maxHp)
            		m_curHp = m_maxHp;
            }
        }

        public int GetMaxHp() {
            return m_maxHp;
        }

        public int GetCurHp() {
            return m_curHp;
        }

        int GetViewID() {
            return m_ViewId;
        }

        public int GetSeatID() {
            return m_seatId;
        }

        void CancelHandCardUse() {
        }

        /**
         * Adds to the stored count rather than replacing it, so callers pass the change in hand
         * size.
         */
        public void SetHandCards(int handCardCount) {
            m_handCardCount += handCardCount;
        }

        /**
         * The local seat counts its real card list; other seats rely on the running total kept by
         * SetHandCards.
         */
        public int GetHandCardCount() {
            if (GameTable.GetMySeatId() == m_seatId)
                return m_handCardList.size();
            else
                return m_handCardCount;
        }

        public void SetHandCardLight() {
            for (int i = 0; i < m_handCardList.size(); i++) {
                m_handCardList.get(i).m_isLight = true;
            }
        }

        public Vector<PlayCard> GetHandCardList() {
            return m_handCardList;
        }

        public CharacterCard GetCharacterCard() {
            return m_characterCard;
        }

        void SetDead(boolean dead) {
            m_isDead = dead;
        }

        public boolean IsDead() {
        	return m_isDead;
        }

        public boolean IsRealPlayer() {
            return !m_isDead;
        }

        public int GetCharacterGender() {
            return m_characterCard != null ? m_characterCard.getGender() : -1;
        }

        public int GetCharacterCountry() {
            return m_characterCard != null ? m_characterCard.getCountry() : -1;
        }

        /**
         * Indexes a four-entry name table by country. A missing character (-1) or any value
         * outside 0 to 3 gives an empty string.
         */
        public String getCountryName() {
            String[] names = {"魏", "蜀", "吴", "群"};
            int country = GetCharacterCountry();
            return country >= 0 && country < names.length ? names[country] : "";
        }

        public boolean HasHandCardByCardId(int cardId) {
        	boolean rst = false;
            for (int i = 0; i < m_handCardList.size(); ++i) {
            	PlayCard pCard = m_handCardList.elementAt(i);
                if (pCard != null && pCard.GetCardId() == cardId)
                	rst = true;
            }
            return rst;
        }

        /**
         * Compares only with the most recently added judge card. With no pending judge cards the
         * answer is false.
         */
        public boolean IsHangOnByColor(PlayCard card) {
            PlayCard pCard = null;
            boolean rst = false;
            if (!m_needJudgeCardList.isEmpty()) {
                JudgeCard judgeCard = m_needJudgeCardList.lastElement();
                pCard = judgeCard.pJudgeCard;
                rst = (pCard.GetColor() == card.GetColor());
            }
            return rst;
        }

        /**
         * Scans the whole list rather than stopping at the first match; the result is the same.
         */
        boolean IsHangOn(int cardId) {
        	boolean rst = false;
            for (int i = 0; i < m_needJudgeCardList.size(); ++i) {
                PlayCard pCard = m_needJudgeCardList.elementAt(i).pJudgeCard;
                if (pCard != null && pCard.GetCardId() == cardId)
                	rst = true;
            }
            return rst;
        }

        /**
         * Returns the card of the first pending judge entry with this spell id, or null. It gives
         * the same result as GetNeedJudgeCardBySpellId.
         */
        public PlayCard IsHangOnBySpellId(int spellId) {
            PlayCard pCard = null;
            for (int i = 0; i < m_needJudgeCardList.size(); ++i) {
                JudgeCard judgeCard = m_needJudgeCardList.elementAt(i);
                if (judgeCard.spellId != spellId) continue;
            	pCard = judgeCard.pJudgeCard;
            	break;
            }
            return pCard;
        }

        public PlayCard GetNeedJudgeCardBySpellId(int spellId) {
        	PlayCard pCard = null;
        	for (int i = 0; i < m_needJudgeCardList.size(); i++) {
        		JudgeCard judgeCard = m_needJudgeCardList.elementAt(i);
        		if (judgeCard.GetSpellId() != spellId) continue;
        		pCard = judgeCard.pJudgeCard;
        		break;
        	}
        	return pCard;
        }

        public Vector<JudgeCard> GetNeedJudgeCardList() {
            return m_needJudgeCardList;
        }

        /**
         * A spellId of -1 means the card's own spell id is used. Nothing is added if a pending
         * entry already has the same card id or the same spell id.
         */
        public void AddHangOn(PlayCard card, int spellId) {
            if (card == null)
            	return;
            if (spellId == -1)
            	spellId = card.GetSpellId();
            for (JudgeCard j : m_needJudgeCardList)
            	if (j.getCard().GetCardId() == card.GetCardId() || j.spellId == spellId)//同一张牌或同一技能不放入多次
            		return;

            JudgeCard jCard = new JudgeCard();
            jCard.pJudgeCard = card;
            jCard.spellId = spellId;
            m_needJudgeCardList.add(jCard);
        }

        /**
         * Removes only the first entry whose card has this id; a missing id leaves the list
         * unchanged.
         */
        public void DelHangOn(short cardId) {
            for (int i = 0; i < m_needJudgeCardList.size(); ++i) {
            	if (m_needJudgeCardList.elementAt(i).pJudgeCard.GetCardId() != cardId) continue;
                m_needJudgeCardList.removeElementAt(i);
            	break;
            }
        }

        public Spell GetCharacterSpell(int spellId) {
            if (m_characterCard != null && m_characterCard.m_spell != null) {
                for (int i = 0; i < m_characterCard.m_spell.length; ++i) {
                	Spell spell = m_characterCard.m_spell[i];
                	if (spell != null && spell.m_id == spellId)
                        return spell;
                }
            }
            return null;
        }

        /**
         * Counts one per type-6 equipment card. The loop stops early if a character spell is
         * selected and that card is marked selected. Holding spell 204 with health of 2 or less
         * adds one, and holding spell 311 adds one more.
         */
        int GetDefHorseRange() {
            int horseRange = 0;
            for (int i = 0; i < m_equipCardList.size(); i++) {
                PlayCard pCard = m_equipCardList.elementAt(i);
                if (pCard != null && pCard.GetType() == 6) {
                    Spell spell = GameTable.GetSelectedCharacterSpell();
                    if (spell != null && pCard.m_isSel)
                        break;
                    horseRange++;
                }
            }
            if (GetCharacterSpell(204) != null && GetCurHp() <= 2) {
                horseRange++;
            }
            if (GetCharacterSpell(311) != null) {
                horseRange++;
            }
            return horseRange;
        }

        /**
         * Returns a value that is zero or below: each type-5 equipment card subtracts one, with
         * the same early stop on selection as GetDefHorseRange. Spell 123 subtracts the tuntian
         * count minus the selected tian cards. Spell 70 subtracts one, and spell 204 subtracts one
         * when health is above 2. For example, one unselected type-5 card plus spell 70 gives -2.
         */
        public int GetAttHorseRange() {
            int horseRange = 0;
            for (int i = 0; i < m_equipCardList.size(); i++) {
                PlayCard pCard = m_equipCardList.elementAt(i);
                if (pCard != null && pCard.GetType() == 5) {
                    Spell spell = GameTable.GetSelectedCharacterSpell();
                    if (spell != null && pCard.m_isSel)
                        break;
                    horseRange--;
                }
            }
            if (GetCharacterSpell(123) != null)
            	horseRange -= (GameTable.GetTunTianCount() - GameTable.GetSelectTianCardCount());
            if (GetCharacterSpell(70) != null)
            	horseRange--;
            if (GetCharacterSpell(204) != null && GetCurHp() > 2)
            	horseRange--;
            return horseRange;
        }

        /**
         * Starts at 1 and looks only at the first type-3 equipment card. That card's spell range
         * is used unless a character spell is selected while the local weapon is also selected, in
         * which case the result stays 1.
         */
        public int GetWeaponAttRange() {
        	int rst = 1;
        	for (int i = 0; i < m_equipCardList.size(); ++i) {
                PlayCard pCard = m_equipCardList.elementAt(i);
                if (pCard == null || pCard.GetType() != 3) continue;
                Spell spell = GameTable.GetSelectedCharacterSpell();
                if (spell == null || !GameTable.IsMyWeaponSelected()) {
                	zym.pt("aa" + pCard.GetSpell().GetRange());
                	rst = pCard.GetSpell().GetRange();
                }
                break;
            }
            return rst;
        }

        /**
         * Returns the type-3 card only when it is marked selected; otherwise it returns null.
         */
        public PlayCard GetWeaponCard() {
        	PlayCard pCard = null;
            for (int i = 0; i < m_equipCardList.size(); ++i) {
            	PlayCard equipCard = m_equipCardList.elementAt(i);
                if (equipCard.type != 3) continue;
            	if (m_equipCardList.elementAt(i).m_isSel) {
        			pCard = m_equipCardList.elementAt(i);
        			break;
                }
            }
            return pCard;
        }

        /**
         * Gives the id of the first equipment card of the given type, or -1 when there is none.
         */
        public int GetEquipCardId(int type) {
            for (int i = 0; i < m_equipCardList.size(); ++i) {
            	PlayCard pCard = m_equipCardList.elementAt(i);
                if (pCard != null && pCard.GetType() == type)
                	return pCard.GetCardId();
            }
            return -1;
        }

        public boolean HasWeapon() {
            for (int i = 0; i < m_equipCardList.size(); ++i) {
            	PlayCard pCard = m_equipCardList.elementAt(i);
                if (pCard != null && pCard.GetType() == 3)
                	return true;
            }
            return false;
        }

        public boolean IsEquipOn(int cardId) {
            for (int i = 0; i < m_equipCardList.size(); ++i) {
            	PlayCard pCard = m_equipCardList.elementAt(i);
                if (pCard != null && pCard.GetCardId() == cardId)
                	return true;
            }
            return false;
        }

        /**
         * True as soon as the equipment list holds any non-null entry.
         */
        public boolean HasEquipOn() {
            for (int i = 0; i < m_equipCardList.size(); ++i) {
            	if (m_equipCardList.elementAt(i) != null)
                	return true;
            }
            return false;
        }

        public boolean IsEquipOnBySpellId(int spellId) {
            for (int i = 0; i < m_equipCardList.size(); ++i) {
            	PlayCard pCard = m_equipCardList.elementAt(i);
                if (pCard != null && pCard.GetSpellId() == spellId)
                	return true;
            }
            return false;
        }

        public byte dataId;
        public int data;

        public int mFakeSpellId, mFakeWarriorId;

        public int mBiFaCardId;
        public boolean isBiFa;

        // --------------------------------------------------------------------
        // 确认某状态是否开启
        public boolean IsPlayerStateOpen (int stt) {
            // Only an open state counts; a closed object of the same type is ignored.
            State pState = GetStateByType(stt, true);
            return (pState != null);
        }        
        // 设置状态的结果
        public void setPlayStateResult(int stt, int value) {
        	// Writes only to an open state and is silently skipped otherwise. The value survives a
        	// later close and reopen, because the same object is reused.
        	State pState = GetStateByType(stt, true);
        	if (pState != null)
        		pState.m_result = value;
        }       
        // 确认某状态的结果是否为2
        public boolean IsPlayerStateReslut(int stt) {
        	// True only when an open state of this type exists and its stored result is exactly 2.
        	State pState = GetStateByType(stt, true);
        	
        	if (pState == null || pState.m_result != 2)
        		return false;
        	else
        		return true;
        }
        
        /**
         * A typed on/off record. m_state holds the type constant, m_bEffect tells whether it is
         * open, and m_result holds a value set through setPlayStateResult.
         */
        public class State
        {
            int m_state;
            boolean m_bEffect;
            int m_result;

 /*数据区*/
            public final static int DATA_INVALID   = 0;
            public final static int DATA_CAN_USE_SHA   = 1;// 是否可以用杀
            public final static int DATA_IS_BUQU_STATE = 2;// 是否_BuQu_
            public final static int DATA_IS_FIGURE_TAP = 3;
            public final static int DATA_IS_CHARCARD_TAP = 4;
            public final static int DATA_IS_CHARCARD_TURN_OVER = 5;// 角色牌是否翻面
            public final static int DATA_IS_JIU_STATE = 6;// 是否酒
            public final static int DATA_IS_LUO_YI_STATE = 10;// 是否裸衣
            public final static int DATA_SHUANG_XIOING_RESULT = 11;
            public final static int DATA_TIAN_YI_RESULT = 12;
            public final static int DATA_CAN_JI_JIANG_CNT = 8;
            public final static int DATA_CAN_USE_HU_JIA = 9;
            public final static int DATA_ADD_EX_SPELL = 13;
            public final static int DATA_NIE_PAN = 14;
            public final static int DATA_DEL_EX_SPELL = 15;
            public final static int DATA_MENG_YAN_FLAG = 16;
            public final static int DATA_ADD_GAME_WAIT_TIME = 17;
            public final static int DATA_BAO_NU_FLAG = 18;
            public final static int DATA_MAX = 18;
            public final static int DATA_JIU_USE_TIMES = 19;//酒的使用次数

 /*状态区*/
            public final static int STATE_HUANG_TIAN = 7;
            public final static int STATE_PAOXIAO    = 100;// 咆哮
            public final static int STATE_ZHUGE      = 101;// 诸葛
            public final static int STATE_LEBUSISHU  = 102;// 乐不思蜀
            public final static int STATE_KONGCHENG  = 103;// 空城
             
            // 返回状态类型
            int GetStateType() {
                return m_state;
            }

            // 是否生效
            boolean IsEffect() {
                return m_bEffect;
            }

            // 开启状态
            void Open() {
                m_bEffect = true;
            }

            // 关闭状态
            void Close() {
                m_bEffect = false;
            }

        }

        // --------------------------------------------------------------------
        public boolean isDuanChang;
    	
    	/**
    	 * A pending judge entry pairs a card with the spell id it was hung on for. AddHangOn uses
    	 * both fields to reject duplicates.
    	 */
    	public class JudgeCard
    	{
    		PlayCard pJudgeCard;
    		int spellId;

        	public PlayCard getCard()
        		{return pJudgeCard;}
        	public int GetSpellId()
    		{return spellId;}
    	}
    	
    	/**
    	 * Each State subclass only fixes the type and starts open. OpenPlayerState picks the
    	 * subclass that matches the type requested.
    	 */
    	class State_Sha extends State
    	{
    		State_Sha()
    			{m_state = DATA_CAN_USE_SHA;m_bEffect = true;}
    	}
    	
    	class State_PaoXiao extends State
    	{
    		State_PaoXiao()
    			{m_state = STATE_PAOXIAO;m_bEffect = true;}
    	}
    	
    	class State_ZhuGe extends State
        {
            State_ZhuGe() {
                m_state = STATE_ZHUGE;
                m_bEffect = true;
            }
        }
    	
    	/**
    	 * First looks for a closed state of this type and reopens it. If none exists but an open
    	 * one does, it returns false, so a type is never held open twice. Otherwise it creates the
    	 * matching subclass, and a type outside the switch yields false with nothing added. A new
    	 * state is appended to m_state and opened.
    	 */
    	boolean OpenPlayerState(int stt) {
            zym.pt("state1");
            State pState = GetStateByType(stt, false);
            zym.pt("state11");
            if (pState == null) {
                zym.pt("state2");
                pState = GetStateByType(stt, true);
                if (pState != null) return false;

                zym.pt("state3");
            	switch (stt) {
                case State.DATA_CAN_USE_SHA: pState = new State_Sha(); break;
                case State.STATE_PAOXIAO: 	pState = new State_PaoXiao(); break; // 咆哮
                case State.STATE_ZHUGE: 	pState = new State_ZhuGe(); break;// 诸葛
                case State.STATE_LEBUSISHU: pState = new State_LeBuSiShu(); break; 
                case State.STATE_KONGCHENG: pState = new State_KongCheng(); break;
                case State.STATE_HUANG_TIAN: pState = new State_HuangTian(); break;
                case State.DATA_IS_BUQU_STATE: pState = new State_BuQu(); break;
                case State.DATA_IS_FIGURE_TAP: pState = new State_FigureTap(); break;
                case State.DATA_IS_CHARCARD_TAP: pState = new State_TieSuo(); break;
                case State.DATA_IS_CHARCARD_TURN_OVER: pState = new State_CharTurnOver(); break;
                case State.DATA_IS_JIU_STATE: pState = new State_Jiu(); break;
                case State.DATA_CAN_JI_JIANG_CNT: pState = new State_JiJiang(); break;
                case State.DATA_SHUANG_XIOING_RESULT: pState = new State_ShuangXiong(); break;
                case State.DATA_TIAN_YI_RESULT: pState = new State_TianYi(); break;
                }
                if (pState == null) return false;
                m_state.add(pState);
            }

        	zym.pt("state3");
        	pState.Open();
            return true;
    	}
    	
    	/**
    	 * Closes the first open state of this type but keeps it in m_state for reuse; an unknown
    	 * or already closed type is a no-op.
    	 */
    	public void ClosePlayerState(int stt) {
            State pState = GetStateByType(stt, true);
            if (pState == null) return;            
            pState.Close();
    	}

	    /**
	     * Returns the first entry whose type matches and whose open flag equals bEffect, or null.
	     */
	    State GetStateByType(int stt, boolean bEffect) {
	        State pState = null;
	        for (int j = 0; j < m_state.size(); ++j) {
	            if (m_state.elementAt(j) != null && m_state.elementAt(j).GetStateType() == stt && m_state.elementAt(j).IsEffect() == bEffect) {
	                pState = m_state.elementAt(j);
	                break;
	            }
	        }
	        return pState;
	    }

    	class State_HuangTian extends State
    	{
    		State_HuangTian()
    			{m_state = STATE_HUANG_TIAN;m_bEffect = true;}
    	}
    	
    	class State_BuQu extends State
    	{
    		State_BuQu()
    			{m_state = DATA_IS_BUQU_STATE;m_bEffect = true;}
    	}
    	
    	class State_FigureTap extends State
    	{
    		State_FigureTap()
    			{m_state = DATA_IS_FIGURE_TAP;m_bEffect = true;}
    	}
    	
    	class State_TieSuo extends State
    	{
    		State_TieSuo()
    			{m_state = DATA_IS_CHARCARD_TAP;m_bEffect = true;}
    	}
    	
    	class State_CharTurnOver extends State
    	{
    		State_CharTurnOver()
    			{m_state = DATA_IS_CHARCARD_TURN_OVER;m_bEffect = true;}
    	}
    	
    	class State_Jiu extends State
    	{
    		State_Jiu()
    			{m_state = DATA_IS_JIU_STATE;m_bEffect = true;}
    	}
    	
    	class State_JiJiang extends State
    	{
    		State_JiJiang()
    			{m_state = DATA_CAN_JI_JIANG_CNT;m_bEffect = true;}
    	}
    	
    	class State_ShuangXiong extends State
    	{
    		State_ShuangXiong()
    			{m_state = DATA_SHUANG_XIOING_RESULT;m_bEffect = true;}
    	}
    	
    	class State_TianYi extends State
    	{
    		State_TianYi()
    			{m_state = DATA_TIAN_YI_RESULT;m_bEffect = true;}
    	}
    	
    	class State_LeBuSiShu extends State// 乐不思蜀
        {
            State_LeBuSiShu() {
                m_state = STATE_LEBUSISHU;
                m_bEffect = true;
            }
        }
    	
    	class State_KongCheng extends State// 空城
        {
            State_KongCheng() {
                m_state = STATE_KONGCHENG;
                m_bEffect = true;
            }
        }
    	
        public enum XianZhen_FightPoints_Result
        {
            HAVENT_FOUGHT,
            FIGHT_SUCCESS,
            FIGHT_FAIL;
            
            /**
             * Maps an ordinal to a constant, so 1 gives FIGHT_SUCCESS. Any number outside 0 to 2
             * falls back to HAVENT_FOUGHT. This overloads, rather than replaces, the enum's
             * built-in valueOf(String).
             */
            public static XianZhen_FightPoints_Result valueOf(int i) {
            	XianZhen_FightPoints_Result rst = HAVENT_FOUGHT;
            	for (XianZhen_FightPoints_Result state : values()) {
            		if (state.ordinal() == i) {rst = state;break;}
            	}
            	
            	return rst;
            }
        }
        
        // 动画
        boolean m_bEffect;
                
        AnimMove mAnimMoveSkillTxt;
        AnimMove mAnimMoveFrm0, mAnimMoveFrm1;
        /**
         * Builds three layered animations at (x, y). The two frame layers use one image for the
         * local seat and another for other seats. The skill-name image is found by reflection on
         * an ImageInfo field named from the id, so skill 7 looks up ID_skills_007. If that field
         * does not exist, the exception is swallowed and the fallback image remains. The text
         * layer starts 60 units right of x and then moves to x. Each AnimMove is reset so it
         * replays from its first node.
         */
        public void setSkillAnimData(int x, int y, int skillId) {
        	if (mAnimMoveSkillTxt == null) mAnimMoveSkillTxt = new AnimMove();
        	if (mAnimMoveFrm0 == null) mAnimMoveFrm0 = new AnimMove();

        	Anim frm0 = new Anim(); 
        	if (m_seatId != GameTable.m_mySeat) frm0.setFrmImgs(1293);
        	else frm0.setFrmImgs(1294);
        	mAnimMoveFrm0.setAnim(frm0);
        	if (mAnimMoveFrm1 == null) mAnimMoveFrm1 = new AnimMove();
        	Anim frm1 = new Anim(); 
        	if (m_seatId != GameTable.m_mySeat) frm1.setFrmImgs(1293);
        	else frm1.setFrmImgs(1294);
        	mAnimMoveFrm1.setAnim(frm1);
        	
        	Anim anim = new Anim();
        	int resId = 1295;
        	try {
        		//按技能编号查找对应的技能名图片
        		Field f = ImageInfo.class.getField(String.format("ID_skills_%03d", skillId));
                if (f != null) resId = f.getInt(null);
        	} catch (Exception e) {}
        	anim.setFrmImgs(resId);
            ArrayList<FrameNode> frmNodes = new ArrayList<FrameNode>();
            frmNodes.add(new FrameNode(x+60, y, 0, 6, 0, 1.0f));
            frmNodes.add(new FrameNode(x, y, 0, 20, 255, 1.0f));
            frmNodes.add(new FrameNode(x, y, 0, 5, 255, 1.0f));
            frmNodes.add(new FrameNode(x, y, 0, 1, 0, 1.0f));
            mAnimMoveSkillTxt.setAnim(anim);
            mAnimMoveSkillTxt.setFrameNodes(frmNodes);
            mAnimMoveSkillTxt.reset();
            
            ArrayList<FrameNode> frmNodes0 = new ArrayList<FrameNode>();
            frmNodes0.add(new FrameNode(x, y, 0, 5, 0, 1.0f));//起始位置
            frmNodes0.add(new FrameNode(x, y, 0, 10, 255, 1.0f));
            frmNodes0.add(new FrameNode(x, y, 0, 1, 255, 1.0f));
            mAnimMoveFrm0.setFrameNodes(frmNodes0);
            mAnimMoveFrm0.reset();
            
            ArrayList<FrameNode> frmNodes1 = new ArrayList<FrameNode>();
            frmNodes1.add(new FrameNode(x, y, 0, 6, 255, 1.0f));
            frmNodes1.add(new FrameNode(x, y, 0, 1, 0, 2.0f));
            mAnimMoveFrm1.setFrameNodes(5, frmNodes1);
            mAnimMoveFrm1.reset();
        }
        /**
         * Stops drawing once all three animations report over. The draw order puts the first frame
         * layer at the back, the skill name in the middle and the second frame layer on top.
         */
        public void skillAnimate(GL10 gl) {
        	if (mAnimMoveSkillTxt == null || mAnimMoveFrm0 == null || mAnimMoveFrm1 == null
        			|| (mAnimMoveFrm0.isOver() && mAnimMoveFrm1.isOver() && mAnimMoveSkillTxt.isOver())) return;
        	mAnimMoveFrm0.draw(gl);
        	mAnimMoveSkillTxt.draw(gl);
        	mAnimMoveFrm1.draw(gl);
        }
        
        /**
         * Turning on gives the on animation one loop and the off animation none; turning off does
         * the reverse. drawTS then plays whichever one is not yet over.
         */
        public void setTsLockOnOff(boolean enable) {
    		mAnimTSOff.setLoop(enable?0:1);
    		mAnimTSOn.setLoop(enable?1:0);
        }
        Anim mAnimTSOn, mAnimTSOff;
        Anim mAnimTSBlink;
        Anim mAnimTSNormal;
        boolean mIsTsBlink;

        public void setTSBlink(boolean isBlink) {
        	mIsTsBlink = isBlink;
        }
        /**
         * A running on or off transition takes priority and ends the call. Only when both are over
         * is the resting image drawn, and only while the DATA_IS_CHARCARD_TAP state is open. The
         * blink overlay is added on top when setTSBlink has enabled it.
         */
        public void drawTS(GL10 gl, int x, int y) {
        	if (!mAnimTSOn.isOver()) {
        		mAnimTSOn.setPos(x, y);
        		mAnimTSOn.draw(gl);
        		return;
        	} else if (!mAnimTSOff.isOver()) {
        		mAnimTSOff.setPos(x, y);
        		mAnimTSOff.draw(gl);
        		return;
        	}
        	if (IsPlayerStateOpen(State.DATA_IS_CHARCARD_TAP)) {
	        	mAnimTSNormal.setPos(x, y);
	        	mAnimTSNormal.draw(gl);
	        	
        		if (mIsTsBlink) {
		        	mAnimTSBlink.setPos(x, y);
		        	mAnimTSBlink.draw(gl);
	        	}
        	}
        }
        /**
         * Both transitions start with a loop count of 0, and the blink gets -1. The off frames are
         * the on frames in reverse, and the resting image is the last on frame. When Def.bLiteSrc
         * is set, no frames are assigned at all.
         */
        public void initTSAnim() {
            if (mAnimTSOn == null) mAnimTSOn = new Anim();
    		mAnimTSOn.setLoop(0);
            if (mAnimTSOff == null) mAnimTSOff = new Anim();
    		mAnimTSOff.setLoop(0);
            if (mAnimTSBlink == null) mAnimTSBlink = new Anim();
    		mAnimTSBlink.setLoop(-1);
            if (mAnimTSNormal == null) mAnimTSNormal = new Anim();
            
            if (!Def.bLiteSrc) {
            	int baseId = 1532;
            	//on(0-->19)
                mAnimTSOn.setFrmImgs(new int[][] {
                		{baseId}, {baseId+1}, {baseId+2}, {baseId+3}, {baseId+4},
                		{baseId+5}, {baseId+6}, {baseId+7}, {baseId+8}, {baseId+9},
                		{baseId+10}, {baseId+11}, {baseId+12}, {baseId+13}, 
                		{baseId+14}, {baseId+15}, {baseId+16}, {baseId+17}, 
                		{baseId+18}, {baseId+19},
                		});
                //off(19-->0)
                mAnimTSOff.setFrmImgs(new int[][] {
                		{baseId+19},{baseId+18}, {baseId+17}, {baseId+16},
                		{baseId+15}, {baseId+14}, {baseId+13}, {baseId+12},
                		{baseId+11}, {baseId+10}, {baseId+9}, {baseId+8},
                		{baseId+7}, {baseId+6}, {baseId+5}, {baseId+4},
                		{baseId+3}, {baseId+2}, {baseId+1}, {baseId},});
                mAnimTSBlink.setFrmImgs(new int[][] {
                		{1527}, {1528}, {1529}, {1530}, {1531},
                		});
                mAnimTSNormal.setFrmImgs(new int[][] {{baseId+19},});
            }
        }
        
        /**
         * Returns false for any idx other than -1. With -1 it is true if any of the three listed
         * states is open.
         */
        public boolean HasShaState(int idx) {
        	return idx == -1 && (HasState(idx, State.DATA_CAN_USE_SHA) || HasState(idx, State.STATE_PAOXIAO) || HasState(idx, State.STATE_ZHUGE));
        }

	    /**
	     * An index of -1 searches every state. Any other index checks only the state at that
	     * position in m_state, and an out-of-range index yields false.
	     */
	    public boolean HasState(int index, int stt) {
	        boolean rst = false;
	        if (index == -1) {
	            for (State state : m_state)
	                if (state != null && state.GetStateType() == stt && state.IsEffect())
	                	rst = true;
	                	            	
	        } else {
	            if (index >= 0 && index < m_state.size()
	                    && m_state.elementAt(index) != null
	                    && m_state.elementAt(index).GetStateType() == stt
	                    && m_state.elementAt(index).IsEffect())
	            	rst = true;
	        }
	        return rst;
	    }

	    /**
	     * Plays the head of the sound queue. An empty queue releases the player. While the app is
	     * in the background the call returns and leaves the queue intact. A new player takes its
	     * volume from the setting divided by 100, so 80 gives 0.8, and either silent flag sets it
	     * to 0. On completion, the listener releases the player, drops the head and calls play
	     * again, so queued sounds play one after another. Synchronized so calls from the game
	     * thread and the completion callback do not overlap.
	     */
	    private synchronized void play() {		    
			try {
				if (mSoundList == null || mSoundList.size() <= 0) {
					releasePlayer();
					return;
				}
				if (MainActivity.onBackGround) return;
				
				if (mSoundPlayer == null) {
					mSoundPlayer = MediaPlayer.create(
							MainActivity.context, mSoundList.get(0));
					float vol = MainActivity.GameSetting.getSoundValue()/100.0f;
					if (MainActivity.bSilentMode || MainActivity.silentFlag) {//静音
						vol = 0;
					}
					mSoundPlayer.setVolume(vol, vol);
				}
				if (!mSoundPlayer.isPlaying()) {
					mSoundPlayer.start();
				
					mSoundPlayer.setOnCompletionListener(
							new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							releasePlayer();
							mSoundList.remove(0);
							play();							
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	    
	    /**
	     * Nulling the field after release lets play create a fresh player for the next queued
	     * sound.
	     */
	    private void releasePlayer() {				
			try {
				if (mSoundPlayer != null) {
		        	mSoundPlayer.release();		        	
					mSoundPlayer = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ArrayList<Integer> mSoundList;
		MediaPlayer mSoundPlayer;
		/**
		 * Appends the resource and tries to play. If a sound is already playing, the new one just
		 * waits in the queue for the completion chain.
		 */
		public void playSound(int resId) {
			if (mSoundList == null) mSoundList = new ArrayList<Integer>();
			mSoundList.add(resId);
			
			play();
		}

		ArrayList<String> mAchvNames;
		int mAchvFrmCnt;
		
		/**
		 * Blank names are ignored. Each add resets the frame counter, so the name at the head of
		 * the queue restarts its display from the first frame.
		 */
		public void addAchv(String achvName) {
			if (achvName == null || "".equals(achvName.trim())) return;
			if (mAchvNames == null) mAchvNames = new ArrayList<String>();
			mAchvNames.add(achvName);
			mAchvFrmCnt = 0;
		}
		
    	/**
    	 * Shows the head name fully for 37 calls, then fades over 8 more. At count 41 the alpha is
    	 * 255*(8-4)/8 = 127, and at count 45 it reaches 0. After the call made at count 45, the
    	 * counter passes 45, so the name is dropped and the next one starts at 0. The font colour
    	 * keeps its low three bytes and carries the fade in the top byte. It is restored
    	 * afterwards because the font is shared.
    	 */
    	public void showAchv(JavaFont font, int x, int y) {
    		if (mAchvNames == null || mAchvNames.size() <= 0) return;
    		final int PRIVILEGED_FRMS = 37;
    		final int FADE_OUT_FRMS = 8;
    		
    		int clr;
    		if (mAchvFrmCnt < PRIVILEGED_FRMS)
    			zym.drawImage(24, x, y);
    		else
    			zym.drawImage(24, 255*(FADE_OUT_FRMS-(mAchvFrmCnt-PRIVILEGED_FRMS)) / FADE_OUT_FRMS, x, y);//淡出
    		
    		if (font != null) {
    			clr = font.getColor();
    			if (mAchvFrmCnt < PRIVILEGED_FRMS)
    				font.setColor(0xFFFFFF00|(0xFF<<24));
    			else
    				font.setColor(0x00FFFF00|(255*(FADE_OUT_FRMS-(mAchvFrmCnt-PRIVILEGED_FRMS)) / FADE_OUT_FRMS<<24));
    			font.drawText(mAchvNames.get(0), x+zym.ToScaled(70), y+zym.getHeight(24)/2-8);
    			font.setColor(clr);//恢复字体颜色
    		}    		
    		mAchvFrmCnt++;
    		if (mAchvFrmCnt > PRIVILEGED_FRMS+FADE_OUT_FRMS) {
    			mAchvFrmCnt = 0;
    			mAchvNames.remove(0);
    		}
    	}
    	
    	ChatBubbleDlg mChatDlg;
    	/**
    	 * Null or empty messages are ignored. The bubble is created once and reused, and any
    	 * exception from creating or showing it is only printed.
    	 */
    	public void showChat(int x, int y, String msg) {
    		try {
		        if (msg != null && !"".equals(msg)) {
		    		if (mChatDlg == null)
		    			mChatDlg = new ChatBubbleDlg(MainActivity.context);
					mChatDlg.show(msg, x, y);
		        }
    		}catch (Exception e) { e.printStackTrace(); }
    	}
    }
