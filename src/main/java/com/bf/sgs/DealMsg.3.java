package com.bf.sgs;

import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

public class DealMsg {

    /**
     * Layout: [0] seat, [1] state id, [2..5] int value. A nonzero value opens the state and zero
     * closes it, then the switch applies extra per-id effects.
     */
    void ProcessRoleDataNft(GameTable g, byte[] Package) {
        int i;
        for (i = 0; i < Package.length; i++) {
            zym.pt(String.format("updateRoleData %1$d= %2$d", i, Package[i]));
        }

        Player p = g.GetPlayer(Package[0]);
        // Cleared on every packet, even when the seat resolves to no player.
        if (g.m_me != null) {
            g.m_me.m_isActive = false;
        }
        if (p != null) {
            p.dataId = Package[1];
            p.data = zym.getIntFromPack(Package, 2);
            boolean isSetTieSuoOn;
            if (p.data != 0) {
                if (p.dataId == 1) // 杀状态
                {
                    zym.pt("sha zhuangtai");
                }
                // Read before the open/close below changes it: setTsLockOnOff gets the inverse of
                // state 4 as it was before this packet, so the order of these two lines matters.
                isSetTieSuoOn = p.IsPlayerStateOpen(4);
                p.OpenPlayerState(p.dataId);
                if(p.dataId == 4) {
                    p.setTsLockOnOff(!isSetTieSuoOn);
                }
            } else {
                if (p.dataId == 1) // 杀状态
                {
                    zym.pt("guanbi sha zhuangtai");
                }
                // Same order rule as the open branch: state 4 is sampled before ClosePlayerState
                // runs.
                isSetTieSuoOn = p.IsPlayerStateOpen(4);
                p.ClosePlayerState(p.dataId);
                if(p.dataId == 4) {
                    p.setTsLockOnOff(!isSetTieSuoOn);
                }
            }
            switch (p.dataId) {
                case 18:
                    // Cast keeps only the low 8 bits; a value of 300 would be stored as 44.
                    p.mRage = (byte) p.data;
                    break;
                case 16:
                    p.nightmare = (byte) p.data;
                    break;
                case 2:
                    // Only a value of 1 acts; other values leave the icon and flag untouched.
                    if (p.data == 1) {
                        if (Package[0] == g.m_mySeat) {
                            g.m_flagBQ2 = true;
                            g.b_buquIcon.setPox(g.m_headBgX + Constant.m_buQuXOff, g.m_headBgY
                                    + Constant.m_buQuYOff);
                            g.b_buquEnter.frameId = 2;
                        } else {
                            // Scans the 7 opponent slots and rebuilds the icon at the matching
                            // slot. If no slot matches, the old icon stays but the flag is still
                            // set.
                            for (i = 0; i < 7; i++) {
                                if (g.Players[i] != null && Package[0] == g.Players[i].m_seatId) {
                                    g.b_buquIcon = new Button(107, 108);
                                    g.b_buquIcon.setPox(g.PlayersPosX[i] + Constant.m_buQuXOff2,
                                            g.PlayersPosY[i] + Constant.m_buQuYOff2);
                                }
                            }
                            g.m_flagBQ2 = true;
                            g.b_buquEnter.frameId = 2;
                        }
                    }
                    break;
                case 12:
                    if (p.data == 1) {
                        // Only values 1 and 2 are forwarded; any other value leaves the result
                        // unchanged.
                        p.setPlayStateResult(p.dataId, 1);
                    } else if (p.data == 2) {
                        p.setPlayStateResult(p.dataId, 2);
                    }
                    break;
                case 13: {
                    if (p.data > 0) {
                        p.m_characterCard.appendNewSpell(p.data);
                        if (p.m_seatId == g.m_mySeat) {
                        	g.constructSpellButtons(p.m_characterCard);
                        }

                        // Same out-spell rescan as in proccessUpdateRoleDataExNtf; it runs after
                        // every successful spell append.
                        boolean hasOutSpell = false;
                        for (i = 0; i < 8; i++) {
                        	Player otherPlayer = g.GetPlayer(i);
                            if(otherPlayer != null && otherPlayer.GetSeatID() != g.GetMySeatId()) {
                                if (otherPlayer.GetCharacterSpell(132) != null && g.m_me.GetCharacterCountry() == 3) {
                                	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 132);
                                    hasOutSpell = true;
                                } else if (otherPlayer.GetCharacterSpell(80) != null && g.m_me.GetCharacterCountry() == 4) {
                                	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 80);
                                    hasOutSpell = true;
                                }
                            }
                        }
                        if (!hasOutSpell) {
                        	g.clearOutSpellBtns();
                        }
                    } else {
                        zym.pt(String.format("ProcessRoleDataNft \u6dfb\u52a0\u6280\u80fd\u4e0d\u6210\u529f, %s, data=%d",
                                p.GetCharacterName(), p.data));
                    }
                    break;
                }
                case 5:
                    p.m_isTurnOver = p.data != 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Layout: [0..3] int time, [4] seat, [5] type; type 2 also carries [6..9] as the discard
     * count. The timer bar, show-card flags and selections are reset for every seat before
     * branching.
     */
    synchronized void ProcessRoleOptNtf(GameTable g, byte[] Package) {
        int time = zym.getIntFromPack(Package, 0);
        byte seatId = Package[4];
        g.setTimeBar(seatId, time);
        byte type = Package[5];
        for (MoveCard mv : g.showCard) {
            if(mv != null && mv.m_card!=null) {
                mv.m_card.m_timeFlag = true;
            }
        }
        g.useCard.clear();
        g.selPlayers.clear();
        if (seatId == g.m_mySeat)
        {
            if (type == 1) {
                // Equip slot 3 holding spell 23 opens state 101 for this turn; otherwise it is
                // closed.
                PlayCard weap = g.GetEquipCard(3);
                if(weap != null && weap.GetSpellId() == 23) {
                    g.m_me.OpenPlayerState(101);
                } else {
                    g.m_me.ClosePlayerState(101);
                }
                g.DelAction();
                g.DelView();
                g.delSelButton();
                g.delSelWeapon();
                g.setCardLight();
                g.setCancel(false);
                g.SetAllPlayerActive(true);

                g.ActiveConfirmPlayButton(true);
                g.ActiveCancelPlayButton(true);
                g.buttonAble = false;
                g.m_flagText = false;
                g.m_flagSpell = false;
                g.m_flagWgfd = false;
                g.buttonWxkj = false;
                g.m_flagXL = false;
                g.tuxiCount = 0;
            } else if (type == 2) {
                g.delSelWeapon();
                g.delSelButton();
                g.delSelWxkj();
                GameTable.setSpellBtnsInvisible();

                g.buttonAble = false;
                g.buttonDirect = false;

                if (g.m_me.GetCharacterSpell(139) != null) {
                    g.m_flagTT = false;
                }
                g.setHandCardsAnim(true);
                Action_DisCard pAc = new Action_DisCard();
                if (pAc != null) {
                    pAc.SetSrcSeatId(Package[4]);

                    // The count is also kept on the table so the prompt text and the action agree.
                    g.disCardCount = zym.getIntFromPack(Package, 6);
                    pAc.SetDisCardCount(g.disCardCount);
                    g.AddAction(pAc);

                    g.szmsg = "请抽出要弃掉的手牌,然后<确定>，您必须弃掉" + g.disCardCount + "张手牌";
                    g.m_flagText = true;

                    for (int j = 0; j < g.m_me.m_handCardList.size(); j++) {
                        g.m_me.m_handCardList.elementAt(j).m_isSel = false;
                        g.m_me.m_handCardList.elementAt(j).m_isLight = true;
                    }
                    g.ActiveConfirmPlayButton(true);
                    // Cancel is disabled, so the discard can only end through confirm.
                    g.ActiveCancelPlayButton(false);
                    g.SetAllPlayerActive(true);
                }
                // The returned card is added after the loop above, so only its m_isSel is reset
                // here and its m_isLight is left as is.
                if (g.m_getBack) {
                    g.m_getBackCard.m_isSel = false;
                    g.m_me.m_handCardList.add(g.m_getBackCard);
                    g.m_getBack = false;
                }
                g.delSelWeapon();
            }
        } else {
            if (type == 1) {
                g.m_flagWgfd = false;
                g.m_flagText = false;
                g.m_flagSpell = false;
                g.buttonWxkj = false;
                g.DelAction();
                g.delSelButton();
                g.DelView();
                g.delSelWeapon();
                g.setCardDark();
            }
        }
        // Spell UIs close on type 1 whichever seat acts.
        if (type == 1) {
        	g.closeAllSpellUIs();
        }
    }

    /**
     * 角色数据更新
     */
    void proccessUpdateRoleDataExNtf(GameTable g, byte[] pack) {
        int i;
        for (i = 0; i < pack.length; i++) {
            zym.pt(String.format("updateRoleDataEx %1$d= %2$d", i, pack[i]));
        }

        Player p = g.GetPlayer(pack[0]);
        boolean isSpell = (pack[1] != 0);
        int id = zym.getShortFromPack(pack, 2);
        int dataCnt = pack[4];

        int[] data = new int[dataCnt];
        for (i = 0; i < data.length; i++) {
            data[i] = zym.getIntFromPack(pack, 5 + i * 4);
        }

        if (p != null) {
            if (isSpell) {
                Spell spell = SpellDatParser.getSpell(id);
                // Only a nonzero first value marks a limited or wake skill as used.
                if (spell != null && data != null && data.length > 0 && data[0] != 0) {
                    if (spell.m_isLimitedSpell) {
                        p.mUsedLimitedSkill = true;
                    }
                    if (spell.m_isWakeSpell) {
                        p.mUsedWakeSkill = true;
                    }
                }

                switch (id) {
                    case 32: {
                        // Any positive value closes state 8, and only once.
                        for (i = 0; i < data.length; i++) {
                            if (data[i] > 0) {
                            	p.ClosePlayerState(8);
                                break;
                            }
                        }
                        break;
                    }
                    case 135: {
                    	// Needs at least two values: [0] the fake warrior id, [1] its spell id.
                    	p.mFakeWarriorId = data[0];
                    	p.mFakeSpellId = data[1];
                        if(p.GetSeatID() == g.GetMySeatId() && data[0] > 0
        						&& g.mUiHuaShenGL != null && g.mUiHuaShenGL.isShowing()) {
                        	g.mUiHuaShenGL.dismiss();
                        }
                        break;
                    }
                    case 213: {
                        // The list is static, so it is shared across tables and replaced
                        // wholesale; an empty payload leaves it empty.
                        if (GameTable.mSongCiSeats == null) {
                            GameTable.mSongCiSeats = new ArrayList<>();
                        }
                        GameTable.mSongCiSeats.clear();
                        for (int seat : data) {
                            GameTable.mSongCiSeats.add(seat);
                        }
                        break;
                    }
                    case 403 : {
                    	// Needs at least three values; [0] is ignored and [2] is truncated to a
                    	// byte.
                    	p.mXZ_FP_result = Player.XianZhen_FightPoints_Result.valueOf(data[1]);
                    	p.mXZ_FP_object = (byte)data[2];
                        break;
                    }
                    default:
                        break;
                }
            } else {
                switch (id) {
                    case 1:
                        // Appends only when the first value is positive; zero entries further on
                        // are skipped.
                        if (dataCnt > 0 && data[0] > 0) {
                            for (i = 0; i < data.length; i++) {
                                if (data[i] > 0) {
                                    p.m_characterCard.appendNewSpell(data[i]);
                                }
                            }
                            if (p.m_seatId == g.m_mySeat) {
                            	g.constructSpellButtons(p.m_characterCard);
                            }
                            // A deferred deletion from case 2 is applied only after the new spells
                            // are appended, then the buttons are rebuilt a second time.
                            if (p.m_seatId == g.m_mySeat && g.m_me.m_isDelSpell) {
                            	g.m_me.m_isDelSpell = false;
                                if (g.m_me.mSpellIdsDelayToDel != null) {
                                    for (i = 0; i < g.m_me.mSpellIdsDelayToDel.length; i++) {
                                    	g.m_me.m_characterCard.delSpell(
                                    			g.m_me.mSpellIdsDelayToDel[i]);
                                    }
                                    g.m_me.mSpellIdsDelayToDel = null;
                                }
                                g.constructSpellButtons(g.m_me.m_characterCard);
                            }

                            // Rescans seats 0..7, skipping mine. Spell 132 is offered when my
                            // country is 3, and spell 80 when it is 4. Because of the else-if, a
                            // player holding both only yields 132. With no match the out-spell
                            // buttons are cleared; g.m_me must be non-null here.
                            boolean hasOutSpell = false;
                            for (i = 0; i < 8; i++) {
                            	Player otherPlayer = g.GetPlayer(i);
                                if(otherPlayer != null && otherPlayer.GetSeatID() != g.GetMySeatId()) {
                                    if (otherPlayer.GetCharacterSpell(132) != null && g.m_me.GetCharacterCountry() == 3) {
                                    	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 132);
                                        hasOutSpell = true;
                                    } else if (otherPlayer.GetCharacterSpell(80) != null && g.m_me.GetCharacterCountry() == 4) {
                                    	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 80);
                                        hasOutSpell = true;
                                    }
                                }
                            }
                            if (!hasOutSpell) {
                            	g.clearOutSpellBtns();
                            }
                        }
                        
                        // Runs even with no values, so the character card must be non-null.
                        if(p.GetCharacterCard().GetCardId() == 165) {
                        	p.isFuHun = true;
                        }
                        
                        break;

                    case 2:
                    {
                        // Deletion is deferred when my seat has state 11 open or the player has
                        // spell 209. The data array itself is kept and consumed later, either by
                        // case 1 here or at phase 6 in ProcessGamePhase.
                        if (dataCnt > 0) {
                            if (p.IsPlayerStateOpen(11)
                                    && p.GetSeatID() == g.GetMySeatId()) {
                                p.m_isDelSpell = true;
                                p.mSpellIdsDelayToDel = data;
                            } else if (p.GetCharacterSpell(209) != null) {
                                p.m_isDelSpell = true;
                                p.mSpellIdsDelayToDel = data;
                            } else {
                                for (i = 0; i < data.length; i++) {
                                    if (data[i] > 0) {
                                        p.m_characterCard.delSpell(data[i]);
                                    }
                                }

                                if (p.m_seatId == g.m_mySeat) {
                                	g.constructSpellButtons(p.m_characterCard);
                                }
                            }

                            if(p.GetCharacterCard().GetCardId() == 165) {
                            	p.isFuHun = false;
                            }
                        }
                        break;
                    }

                    case 8:
                        // The first value selects the flag; at least one value is required, and
                        // unknown ids are ignored. Case 9 clears the same flags.
                        switch (data[0]) {
                            case 212:
                            	p.isBiFa = true;
                                break;
                            case 138:
                            	p.isDuanChang = true;
                                break;
                            case 406:
                            	p.isZhiChi = true;
                                break;
                            case 308: {
                            	p.mbKuangfeng = true;
                                break;
                            }
                            case 309: {
                            	p.mbDaWu = true;
                                break;
                            }
                        }
                        break;

                    case 9:
                        switch (data[0]) {
                            case 212:
                            	p.isBiFa = false;
                                break;
                            case 138:
                            	p.isDuanChang = false;
                                break;
                            case 406:
                            	p.isZhiChi = false;
                                break;
                            case 308: {
                            	p.mbKuangfeng = false;
                                break;
                            }
                            case 309: {
                            	p.mbDaWu = false;
                                break;
                            }
                        }
                        break;
                    case 10:
                    	if(p.m_characterCard != null) {
                    		// Replaces the whole spell set rather than appending. The out-spell
                    		// rescan below runs even when the card is null.
                    		p.m_characterCard.setSpells(data);
                	        if (p.m_seatId == g.m_mySeat) {
                	        	g.constructSpellButtons(p.m_characterCard);
                            }
                    	}

                        boolean hasOutSpell = false;
                        for (i = 0; i < 8; i++) {
                        	Player otherPlayer = g.GetPlayer(i);
                            if(otherPlayer != null && otherPlayer.GetSeatID() != g.GetMySeatId()) {
                                if (otherPlayer.GetCharacterSpell(132) != null && g.m_me.GetCharacterCountry() == 3) {
                                    g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 132);
                                    hasOutSpell = true;
                                } else if (otherPlayer.GetCharacterSpell(80) != null && g.m_me.GetCharacterCountry() == 4) {
                                	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 80);
                                    hasOutSpell = true;
                                }
                            }
                        }
                        if (!hasOutSpell) {
                        	g.clearOutSpellBtns();
                        }
                        
                        break;
                    case 11:
                    	// Adds to the existing count, whereas case 12 sets it absolutely. For
                    	// other seats only the first id is animated, so at least one value is
                    	// required.
                    	g.setHuaShenNum(g.getHuaShenNum() + dataCnt);
                    	g.refreshHuaShenBtn();
                        if (p.GetSeatID() == g.GetMySeatId()) {
                        	for(i = 0; i < data.length; ++i) {
                        		if(data[i] > 0) {
                        			p.addFakeWarrior(data[i]); 
                                	GameTable.setHuaShenAnim(data[i], p.GetSeatID());
                        		}
                        	}
                        	
                			// Created lazily and then refilled from the player's full fake warrior
                			// list.
                			if(g.mUiHuaShenGL == null) {
                				g.mUiHuaShenGL = new UI_HuaShenGl();
                			}
                			g.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
                        } else {
                        	GameTable.setHuaShenAnim(data[0], p.GetSeatID());
                        }
                        break;
                    case 12:
                    	g.setHuaShenNum(dataCnt);
                    	g.refreshHuaShenBtn();
                        if (p.GetSeatID() == g.GetMySeatId()) {
                            for(i = 0; i < data.length; ++i) {
                        		if(data[i] > 0) {
                        			p.addFakeWarrior(data[i]);
                        		}
                        	}
                            
                			if(g.mUiHuaShenGL == null) {
                				g.mUiHuaShenGL = new UI_HuaShenGl();
                			}
                			g.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
                        }
                        break;
                    case 13: {
                        if(p.m_characterCard != null) {
                        	p.m_characterCard.setCountry(data[0]);
                        }
                        break;

                    }
                    case 14:
                    	if(p.m_characterCard != null) {
                    		p.m_characterCard.setGender(data[0]);
                    	}
                        break;
                    default: {
                        break;
                    }
                }

            }
        }
    }

    /**
     * 游戏阶段变化
     */
    void ProcessGamePhase(GameTable g, byte[] Package) {
        g.m_curSeatId = Package[0];
        g.m_gameState = Package[1];
        zym.pt("zhuangtai" + g.m_gameState);
        if (g.m_shouqiFlag) {
            g.m_shouqiFlag = false;
        }

        // Any phase other than 4 dismisses the YeYan UI and resets mYeYan on all eight seats.
        if (g.m_gameState != 4) {
            if(g.mUiYeYan != null && g.mUiYeYan.isShowing()) {
            	g.mUiYeYan.dismiss();
            }
            for (int i = 0; i < 8; ++i) {
                Player p = g.GetPlayer(i);
                if(p != null) {
                	p.mYeYan = 0;
                }
            }
        }

        g.setOutSpellLight();

        Player p = g.GetPlayer(Package[0]);

        if(p != null && !p.IsDead()) {
        	p.bYGBHShow = false;
        }

        if (g.m_curSeatId == g.m_mySeat) {

            // Phase values of 7 or more are clamped to 6 for my own state.
            if (Package[1] < 7) {
                g.m_me.m_gameState = Package[1];
            } else {
                g.m_me.m_gameState = 6;
            }

            g.m_flagState = true;
            if (g.m_gameState == 0) {
                g.playVibrator();
            }

            if (g.m_gameState == 1) {
                g.clearUsedTimesForSpellBtnsFromOut();

                g.m_me.ClearUseCount();
                g.m_me.clearCharSkillCardUseCnt();
                g.m_me.OpenPlayerState(1);

                if(g.m_me.GetCharacterCountry() == 4) {
                    // With my country at 4, every seat holding spell 80 gets state 7, including my
                    // own.
                    for (byte i = 0; i < 8; ++i) {
                    	Player p1 = g.GetPlayer(i);
                        if(p1 != null) {
                            if(p1.GetCharacterSpell(80) != null) {
                            	p1.OpenPlayerState(7);
                            }
                        }
                    }
                }

                g.buttonVis = true;
            } else if (g.m_gameState == 4) {
                g.DelAction();

                if (g.m_me.GetCharacterSpell(34) != null) {
                    g.m_me.OpenPlayerState(100);
                }

                g.DelView();

                g.delSelWeapon();
                g.m_flagText = false;
                g.m_flagSpell = false;
                g.tuxiCount = 0;
            } else if (g.m_gameState == 6) {
                for (int i = 0; i < g.m_me.m_handCardList.size(); i++) {
                    g.m_me.m_handCardList.elementAt(i).m_isSel = false;
                }

                g.setCardOff();
                g.setCardDark();
                g.SetAllPlayerActive(true);
                g.ActiveConfirmPlayButton(false);
                g.ActiveCancelPlayButton(false);

                g.delSelWeapon();
                g.delSelButton();
                g.delSelChar();
                
                g.m_flagText = false;
                g.m_me.m_isActive = false;
                g.buttonVis = false;

                // 延迟删除的技能在此时删除
                if (g.m_me.m_isDelSpell) {
                	g.m_me.m_isDelSpell = false;
                    zym.pt("删除双雄");
                    if (g.m_me.mSpellIdsDelayToDel != null) {
                        for (int i = 0; i < g.m_me.mSpellIdsDelayToDel.length; i++) {
                        	g.m_me.m_characterCard.delSpell(g.m_me.mSpellIdsDelayToDel[i]);
                        }
                        g.m_me.mSpellIdsDelayToDel = null;
                    }
                    g.constructSpellButtons(g.m_me.m_characterCard);
                }
            }
        } else {
            // Same seat as Package[0], looked up again through m_curSeatId.
            p = g.GetPlayer(g.m_curSeatId);
            // Phase values of 7 or more are stored as 6 per player, while g.m_gameState keeps the
            // raw value.
            if (p != null) {
                p.m_flagState = true;

                if (Package[1] < 7) {
                    p.m_gameState = Package[1];
                } else {
                    p.m_gameState = 6;
                }
            }
        }
    }
}
