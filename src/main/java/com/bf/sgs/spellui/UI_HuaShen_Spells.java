/*
 * Shows the skills of one chosen warrior as buttons in a panel beside the warrior list, and sends
 * the player's pick to the server. setWarriorId rebuilds the buttons from the warrior's
 * CharacterCard and lays them out by how many there are. The layout uses the panel's current x and
 * y, so the owning warrior panel must position it first. When a button reports a hit, a spell
 * option reply carrying the warrior id, the skill id and the warrior's country is packed and sent
 * with GameTable.SendPacket. The owning dialog is then dismissed.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.zym;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_HuaShen_Spells extends UI_Spell {
	/** 武将技能按钮 */
	ArrayList<cBtnHuaShenSpl> mSpellBtns;
	/**
	 * Owning warrior panel; its parent dialog is closed once a skill is sent.
	 */
	UI_HuaShen_Warriors mUiWarr;

	/** 技能按钮间的空白距离,横向空白等距 */
	int xSpan;
	/** 技能按钮间的空白距离,纵向空白等距 */
	int ySpan;
	/**
	 * Column count for the fallback grid used when a warrior has zero or more than five skills.
	 */
	int numBtnsPerRow = 2;
	/** 武将Id */
	int mWarriorId;
	
	public UI_HuaShen_Spells(UI_HuaShen_Warriors uiWarr) {
		width = zym.getWidth(539);
		height = zym.getHeight(539);
		mUiWarr = uiWarr;
		int spellImgW = zym.getWidth(1468);
		int spellImgH = zym.getHeight(1468);
		// Equal gaps for a two-column grid: three gaps share the spare width, e.g. width 300 and
		// image width 120 give (300 - 240) / 3 = 20; ySpan does the same for three rows with four
		// gaps.
		xSpan = (width - spellImgW * 2) / 3;
		ySpan = (height - spellImgH * 3) / 4;
	}
	
	/**
	 * Keeps the list object for reuse and resets the warrior id to 0.
	 */
	public void clearSpells() {
		if (mSpellBtns != null) {
			mSpellBtns.clear();
		}
		mWarriorId = 0;
	}
	
	public void setWarriorId(int warrId) {
		// Any lookup or layout failure is caught and printed, and buttons added before it remain
		// in the list.
		try {
			clearSpells();
			mWarriorId = warrId;
			CharacterCard warrCard = XmlWarriorHandler.getCharacter(warrId);
			if (warrCard.mSpellIds != null) {
				if (mSpellBtns == null) {
					mSpellBtns = new ArrayList<cBtnHuaShenSpl>();
				}
				mSpellBtns.clear();
				// One button per entry of m_spell, each carrying its spell id so the touch handler
				// can send it.
				for (int i = 0; i < warrCard.m_spell.length; i ++) {
					//获取技能 的 按钮
					int imgId = CharacterCard.getSpellTextImgId(warrCard.m_spell[i].GetSpellId());
					cBtnHuaShenSpl btn = new cBtnHuaShenSpl(imgId, 1468);
					btn.setId(warrCard.m_spell[i].GetSpellId());
					//设置无效按钮. 主公技, 觉醒技, 限定技及203号技能 无效
					if (warrCard.m_spell[i].isEmperorSpell() || warrCard.m_spell[i].m_isWakeSpell || warrCard.m_spell[i].isLimitSpell() 
							|| warrCard.m_spell[i].GetSpellId() == 203) {
						btn.setInvalid(true);
					}
					//如果技能只有一个,则技能显示居中
					int skillNum = warrCard.m_spell.length;
					// One skill is centred. Two or three form a centred column with equal gaps,
					// e.g. height 300, button height 60 and three skills give vSpan = (300 - 180)
					// / 4 = 30 and tops at 30, 120 and 210.
					if (skillNum == 1) {
						btn.setPos(x + (width - btn.width()) /2, y +(height - btn.height()) /2);
					} else if (skillNum == 2) {
						int vSpan = (height - btn.height() * skillNum) /(skillNum + 1);
						btn.setPos(x + (width - btn.width()) /2, y + vSpan + (btn.height() + vSpan) * i);
					} 
					else if (skillNum == 3) {
						int vSpan = (height - btn.height() * skillNum) /(skillNum + 1);
						btn.setPos(x + (width - btn.width()) /2, y + vSpan + (btn.height() + vSpan) * i);
					}
					else if (skillNum == 4) {
						// Four skills form a two-by-two grid with three equal gaps each way; i % 2
						// picks the column and i / 2 the row.
						int hSpan = (width - btn.width() * 2) /3;			//横向空白等距
						int vSpan = (height - btn.height() * 2) /3;			//纵向空白等距
						int bx = x + hSpan + (i % 2) * (btn.width() + hSpan);
						int by = y + vSpan + (i / 2) * (btn.height() + vSpan);
						btn.setPos(bx, by);
					} else if (skillNum == 5) {
						// Five skills use two columns and three rows; the fifth, i = 4, lands in
						// row 2 and is centred horizontally.
						int hSpan = (width - btn.width() * 2) /3;			//横向空白等距
						int vSpan = (height - btn.height() * 3) /4;			//纵向空白等距
						int bx = x + hSpan + (i % 2) * (btn.width() + hSpan);
						int by = y + vSpan + (i / 2) * (btn.height() + vSpan);
						if (i == 4) {
							bx = x + (width - btn.width()) / 2;
						}
						btn.setPos(bx, by);
					} else {
						// Any other count falls back to the two-column grid spaced by xSpan and
						// ySpan from the constructor.
						int row = i / numBtnsPerRow;
						int column = i % numBtnsPerRow;
						btn.setPos(x + xSpan + (btn.width() + xSpan) * column, y + ySpan + (btn.height() + ySpan) * row);
					}
					mSpellBtns.add(btn);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		try {
			// There is no isShowing check here; the warrior panel decides when to call this.
			CardUi.drawInnerDlg(gl, x, y, width, height);
			zym.drawImage(539, x, y);
			if (mSpellBtns != null) {
				for (cBtnHuaShenSpl btn : mSpellBtns) {
					if (btn != null) {
						btn.draw(gl);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		try {
			if (mSpellBtns != null) {
				for (cBtnHuaShenSpl btn : mSpellBtns) {
					if (btn != null) {
						//当点中按钮
						if (btn.onTouch(event)) {
							// Spell id 135 and option type 0, with three data values: warrior id,
							// the button's skill id and the warrior's country.
							MsgRoleSpellOptRep msgRoleSpellOptRep = new MsgRoleSpellOptRep();
							msgRoleSpellOptRep.seatId = GameTable.GetMySeatId();
							msgRoleSpellOptRep.SpellId = 135;
							msgRoleSpellOptRep.optType = 0;
							msgRoleSpellOptRep.dataCnt = 3;
							msgRoleSpellOptRep.data = new short[msgRoleSpellOptRep.dataCnt];
							msgRoleSpellOptRep.data[0] = (short) mWarriorId;
							msgRoleSpellOptRep.data[1] = (short) btn.getId();		//技能ID
							int country = XmlWarriorHandler.getCharacter(mWarriorId).getCountry();
							msgRoleSpellOptRep.data[2] = (short) country;
							// Packet layout is a seat byte, a 0 byte, the spell id as a short, the
							// data count byte, then each data short; three values give 5 + 3 * 2 =
							// 11 bytes.
							byte pack[] = new byte[5 + msgRoleSpellOptRep.data.length * 2];
							int index = 0;
							
							pack[index ++] = msgRoleSpellOptRep.seatId;
							pack[index ++] = 0;
							// insertShortToPack returns the next free index, which the count byte
							// then uses.
							index = zym.insertShortToPack(msgRoleSpellOptRep.SpellId, pack, index);
							pack[index ++] = (byte) msgRoleSpellOptRep.data.length;
						    //short数据
							zym.insertShortArray(msgRoleSpellOptRep.data, pack, index);
							
							GameTable.SendPacket(pack, Def.C_GS_ROLE_SPELL_OPT_REP);
							
							// Closes the whole dialog once a choice is sent, and the return keeps
							// other buttons from handling the same event.
							if (mUiWarr.mUiParent != null) {
								mUiWarr.mUiParent.dismiss();
							}
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
