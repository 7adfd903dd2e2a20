package com.bf.sgs;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;

/**
 * 处理一些特殊的消息
 */
public class DealMsg {

    /**
     * 设置武将牌
     */
    public void ProccesSetCharacter(GameTable g, byte[] Package) {
        g.emperorFlag = false;
        g.refreshQiXingButton();
        g.refreshHuaShenBtn();
        // Each record is seat, warrior id and country after the count byte in Package[0], so the
        // stride is 3. In a single game the id is a short and the stride is 4. For example, record
        // t=2 starts at 7 with stride 3, or at 9 with stride 4 (id in bytes 10-11, country at 12).
        int off = 3;
        if (Def.isSingleGame) {
            off = 4;
        }
        for (byte t = 0; t < Package[0]; t++) {
            // read the warrior id as an unsigned byte
            int warriorId = Package[t * off + 2] & 0xff;
            // The country is a signed byte. A value of 0 keeps the card's own country (see the
            // check below).
            int country = Package[t * off + 3];
            if (Def.isSingleGame) {
                warriorId = zym.getShortFromPack(Package, t * off + 2);
                country = Package[t * off + 4];
            }
            if (MainActivity.m_CurrentInModeInfo != null
                    && MainActivity.m_CurrentInModeInfo.nModel
                    == 17) {
                if (warriorId == 192) {
                    SoundManager.releasePlayerList();
                    Speaker.playMusicHLG();
                }
            }
            // 设置非自己角色
            if (Package[t * off + 1] != GameTable.m_mySeat) {
                // Only the first seat matching the record is used, because of the break. A record
                // whose seat matches none of the 7 slots changes nothing.
                for (int i = 0; i < 7; i++) {
                    if (Package[t * off + 1] == GameTable.PlayersSeat[i]) {
                        CharacterCard warr = XmlWarriorHandler.getCharacter(warriorId);
                        // remove the emperor spells
                        if (GameTable.Players[i].m_figure != 1 && warr.m_spell != null) {
                            ArrayList<Integer> usefulSps = new ArrayList<Integer>();
                            for (Spell sp : warr.m_spell) {
                                if (sp != null && !sp.isEmperorSpell()) {
                                    usefulSps.add(sp.GetSpellId());
                                }
                            }
                            if (usefulSps.size() < warr.m_spell.length) {
                                int[] temp = new int[usefulSps.size()];
                                for (int k = 0; k < temp.length; k++) {
                                    temp[k] = usefulSps.get(k);
                                }
                                warr.setSpells(temp);
                            }
                        }
                        GameTable.Players[i].SetCharacterCard(warr);
                        GameTable.Players[i].resetMarks();
                        if (country != 0) {
                            GameTable.Players[i].GetCharacterCard().setCountry(country);
                        }
                        // 1v1
                        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                            GameTable.Players[i].m_state.clear();
                        }
                        // In model 17, a positive rest count marks the player dead, as
                        // ProcessPlayerRest does.
                        if (MainActivity.m_CurrentInModeInfo.getModel() == 17
                                && GameTable.Players[i].m_restCnt > 0) {
                            GameTable.Players[i].m_isDead = true;
                        }
                        // the emperor gets one extra hp with more than four players
                        if (g.m_playerCount > 4
                                && GameTable.Players[i].m_figure == 1) {
                            GameTable.Players[i].SetMaxHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                            GameTable.Players[i].SetCurHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                        } else {
                            GameTable.Players[i].SetMaxHp(GameTable.Players[i].m_characterCard.getMaxHp());
                            GameTable.Players[i].SetCurHp(GameTable.Players[i].m_characterCard.getMaxHp());
                        }
                        // In 3v3, figure 4 also gets card max hp plus 1. This is recomputed from
                        // the card rather than added to the value above.
                        if (MainActivity.m_CurrentInModeInfo.is3v3()
                                && GameTable.Players[i].m_figure == 4) {
                            GameTable.Players[i].SetMaxHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                            GameTable.Players[i].SetCurHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                        }
                        GameTable.Players[i].m_seatId = Package[t * off + 1];

                        if (MainActivity.m_CurrentInModeInfo.getModel() != 17
                                && MainActivity.m_CurrentInModeInfo.getModel() != 10) {
                            zym.pt("moshi" + MainActivity.m_CurrentInModeInfo.getModel());
                            if (g.selId == i && GameTable.m_meFigure != 1) {
                                g.selChar[0] = GameTable.Players[i];
                            }
                        }
                        // 1v1
                        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                            // The new entry shares the same character card object as the player.
                            g.othersChar[g.othersListIndex] = new Player();
                            g.othersChar[g.othersListIndex].m_characterCard = GameTable.Players[i].m_characterCard;
                            g.othersListIndex++;
                        }
                        // 3v3: deactivate characters that were already chosen
                        if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                            // Entries in selChar with the same card id are deactivated, so a taken
                            // character cannot be picked again.
                            for (byte k = 0; k < g.selChar.length; k++) {
                                if (g.selChar[k] != null
                                        && g.selChar[k].GetCharacterCard()
                                        .GetCardId()
                                        == GameTable.Players[i]
                                        .GetCharacterCard()
                                        .GetCardId()) {
                                    g.selChar[k].m_isActive = false;
                                }
                            }
                        }
                        // record the choice in the history
                        if (g.his != null && GameTable.Players[i] != null) {
                            g.his.add(
                                    GameTable.PlayersSeat[i],
                                    g.PlayersNick[i] + "选择了"
                                            + "“"
                                            + GameTable.Players[i]
                                            .GetCharacterName() + "”"
                                            + "作为武将", -1);
                        }
                        zym.pt("create char successful" + i
                                + g.m_activity.ChannelMode);
                        break;
                    }
                }
            }
            // 如果是自己
            else {
                // m_me is created on first use. Marks are reset, and figure and seat are copied
                // from the table before the card is set.
                if (GameTable.m_me == null) {
                    GameTable.m_me = new Player();
                }
                GameTable.m_me.resetMarks();
                GameTable.m_me.m_figure = GameTable.m_meFigure;
                GameTable.m_me.m_seatId = GameTable.m_mySeat;
                CharacterCard warr = XmlWarriorHandler.getCharacter(warriorId);
                // remove the emperor spells
                if (GameTable.m_me.m_figure != 1 && warr.m_spell != null) {
                    ArrayList<Integer> usefulSps = new ArrayList<Integer>();
                    for (Spell sp : warr.m_spell) {
                        if (sp != null && !sp.isEmperorSpell()) {
                            usefulSps.add(sp.GetSpellId());
                        }
                    }
                    if (usefulSps.size() < warr.m_spell.length) {
                        int[] temp = new int[usefulSps.size()];
                        for (int k = 0; k < temp.length; k++) {
                            temp[k] = usefulSps.get(k);
                        }
                        warr.setSpells(temp);
                    }
                }
                GameTable.m_me.SetCharacterCard(warr);
                // The spell buttons are built after the stripping above, so removed emperor spells
                // never get a button.
                g.constructSpellButtons(GameTable.m_me.m_characterCard);
                g.mChatDlg
                        .updateInstantList(warriorId);
                if (country != 0) {
                    GameTable.m_me.GetCharacterCard().setCountry(country);
                }
                // 1v1
                if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                    GameTable.m_me.m_state.clear();
                }
                if (MainActivity.m_CurrentInModeInfo.getModel() == 17
                        && GameTable.m_me.m_restCnt > 0) {
                    GameTable.m_me.m_isDead = true;
                }
                // the emperor gets one extra hp with more than four players
                if (g.m_playerCount > 4
                        && GameTable.m_me.m_figure == 1) {
                    GameTable.m_me.SetMaxHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                    GameTable.m_me.SetCurHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                } else {
                    GameTable.m_me.SetMaxHp(GameTable.m_me.m_characterCard.getMaxHp());
                    GameTable.m_me.SetCurHp(GameTable.m_me.m_characterCard.getMaxHp());
                }
                if (MainActivity.m_CurrentInModeInfo.is3v3()
                        && GameTable.m_me.m_figure == 4) {
                    GameTable.m_me.SetMaxHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                    GameTable.m_me.SetCurHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                }

                g.selCharFlag = false;
                g.selHeadFlag = true;
                g.m_flagText = false;
                zym.pt("sel" + g.selCharFlag);
                g.timeFlag = false;
                // Outside model 17 and 3v3, a local emperor resets the choice timers and records
                // its own seat as the emperor.
                if (MainActivity.m_CurrentInModeInfo.getModel() != 17
                        && !MainActivity.m_CurrentInModeInfo.is3v3()
                        && GameTable.m_meFigure == 1) {
                    g.timeframeOther = 0;
                    g.timeSpd4 = 0;
                    GameTable.m_emperorID = GameTable.m_mySeat;
                    g.selectFlag = true;
                }
                if (g.his != null && GameTable.m_me != null) {
                    g.his.add(GameTable.m_mySeat, "你"
                            + "选择了" + "“"
                            + GameTable.m_me.GetCharacterName()
                            + "”" + "作为武将", -1);
                }
            }
        }
        byte m_PlayerCnt = 0;
        for (int i = 0; i < 7; i++) {
            if (GameTable.Players[i] != null
                    && GameTable.Players[i].m_characterCard != null) {
                m_PlayerCnt += 1;
            }

        }
        // offer the emperor's spells 132 and 80 to players of the matching country
        Player king = GameTable.GetPlayer(GameTable.GetEmperorID());
        if (king != null && king.GetSeatID() != GameTable.m_me.GetSeatID()) {
            // The else-if adds at most one button: 132 for country 3, or else 80 for country 4. It
            // is offered only when the local player is not the emperor.
            if (king.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
                g.appendNewOutSpellButton(GameTable.GetEmperorID(), 132);
            }
            else if (king.GetCharacterSpell(80) != null && GameTable.m_me.GetCharacterCountry() == 4) {
                g.appendNewOutSpellButton(GameTable.GetEmperorID(), 80);
            }
        }
        // Players holds only the other seats, so all characters are set once the count of other
        // players with a card equals m_playerCount - 1 and m_me also has one. In states 0 and 1
        // this only sets a flag; otherwise the prompt closes and the status moves to 4.
        if (m_PlayerCnt == g.m_playerCount - 1
                && GameTable.m_me.m_characterCard != null) {
            if (GameTable.s_status == 0 || GameTable.s_status == 1) {
                g.bAlreadySetChars = true;
            } else {
                if (g.mPrompt != null) {
                    g.mPrompt.closeDialog();
                }
                g.m_setFigure = false;
                GameTable.s_status = 4;
                g.mIGMenu.setInvalid(false);
            }
        }
    }

    /**
     * 处理掉血
     */
    void ProcessUpdateHp(GameTable g, byte[] Package) {
        byte seatId = Package[0];
        Player player = GameTable.GetPlayer(seatId);
        // The result is discarded, so this lookup has no effect on what follows.
        GameTable.GetPlayer(Package[2]); // 伤害值来源
        byte hp = Package[1];
        int spellId = zym.getShortFromPack(Package, 3);
        // The layout is [0] seat, [1] new hp, [2] source seat (-1 for none), [3..4] spell id,
        // [5..8] mark.
        int mark = zym.getIntFromPack(Package, 5); // 掉血的类型
        if (player != null) {
            // Mark 32 changes only max hp. It returns before the current hp is set at the end.
            if (mark == 32) {
                player.SetMaxHp(hp);
                return;
            } else {
                if (spellId == 306) {
                    player.mYeYan = 0;
                }
                // A loss is shown only for a living player whose hp actually drops. For example,
                // current 4 and new 2 gives m_bloodnum 2.
                if (player.GetCurHp() > hp && !player.IsDead()) { // 掉血
                    g.m_bloodnum = player.GetCurHp() - hp;
                    g.his.add(seatId,
                            player.GetCharacterName() + "体力值减少" + g.m_bloodnum
                                    + "点", -1757136);
                    if (seatId == GameTable.m_me.m_seatId) {
                        // Index 7 stands for the local player, past the other-seat indices 0-6.
                        g.m_daoSeatId = 7;
                    } else {
                        for (int i = 0; i < 7; i++) {
                            if (GameTable.Players[i] != null) {

                                if (seatId == GameTable.Players[i].m_seatId) {
                                    g.m_daoSeatId = (byte) i;
                                }

                            }
                        }
                    }// 确定掉血武将位置，以生成动画

                    if (zym.getShortFromPack(Package, 3) == 11
                            || zym.getShortFromPack(Package, 3) == 78) {
                        g.m_flagSD = true;
                        g.A_indexSD = 0;
                    }
                    // All element flags are cleared first so that exactly one of HS, LS, TS or PS
                    // stays set below.
                    g.m_flagDG = true;
                    g.m_aphBloodNum = 0xff;
                    g.m_aphDecBloodFlag = true;
                    g.m_flagHS = false;
                    g.m_flagLS = false;
                    g.m_flagPS = false;
                    g.m_flagTS = false;
                    g.A_indexHS = 0;
                    g.A_index2 = 0;
                    // Marks 2 and 10 are fire, 4 and 12 are thunder, and 16 plays the old hit
                    // sound. Any other mark is treated as a normal hit.
                    if (mark == 2) {// 火 属性伤害
                        SoundManager.playSound("snd/raw_hit_huo.ogg", false,false);
                        g.m_flagHS = true;// 火属性
                    } else if (mark == 4) {// 雷 属性伤害
                        SoundManager.playSound("snd/raw_hit_lei.ogg", false,false);
                        g.m_flagLS = true;// 雷属性
                    } else if (mark == 10) {
                        g.m_flagHS = true;
                        SoundManager.playSound("snd/raw_hit_huo.ogg", false,false);
                    } else if (mark == 12) {
                        SoundManager.playSound("snd/raw_hit_lei.ogg", false,false);
                        g.m_flagLS = true;
                    } else if (mark == 16) {
                        g.m_flagTS = true;
                        SoundManager.playSound("snd/raw_hit_old.ogg", false,false);
                    } else// 普通属性
                    {
                        g.m_flagPS = true;
                        SoundManager.playSound("snd/raw_hit_new.ogg", false,false);
                    }
                } else {
                    // This branch also covers unchanged hp and dead players, so m_bloodnum may be
                    // zero or negative here. The heal animation runs only for a positive gain from
                    // a known source.
                    g.m_bloodnum = hp - player.GetCurHp();
                    // only show healing that has a source
                    if (Package[2] != (byte) (-1) && g.m_bloodnum > 0 && player.GetCharacterCard() != null) {
                        g.m_flagAB = true;
                        if (seatId == GameTable.m_me.m_seatId) {
                            g.m_TaoSeatId = 7;
                        } else {
                            for (int i = 0; i < 7; i++) {
                                if (GameTable.Players[i] != null) {
                                    if (seatId == GameTable.Players[i].m_seatId) {
                                        g.m_TaoSeatId = (byte) i;
                                    }
                                }
                            }
                        }
                        g.m_aphBloodNum = 0xff;
                        g.m_aphAddBloodFlag = true; // 加血动画
                        g.his.add(seatId,
                                player.GetCharacterName() + "体力值增加"
                                        + g.m_bloodnum + "点",
                                -13441738);// 加血
                    }
                }
            }

            // Current hp is overwritten for every mark except 32, even when no animation ran.
            player.SetCurHp(hp);
        }
    }

    /**
     * 处理休息
     */
    void ProcessPlayerRest(GameTable g, byte[] Package) {
        // Package[1] is the rest count. A positive count marks the player dead, and zero or less
        // revives them. The count is stored in both cases.
        Player player = GameTable.GetPlayer(Package[0]);
        if (player != null) {
            if (Package[1] > 0) {
                player.m_isDead = true;
                player.m_restCnt = Package[1];
            } else {
                player.m_restCnt = Package[1];
                player.m_isDead = false;
            }

        }
    }

}
