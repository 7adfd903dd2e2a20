package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.xml.SpellDatParser;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer {
    public static List<PlayCard> PlayCardList;
    public static Vector<Action> m_actions;
    public static Player m_me;
    public static byte m_meFigure;
    static byte m_mySeat;
    public static int sHeight;
    public static int sWidth;
    /**
     * Seven avatar slots indexed by switchSeat: slots 0 to 2 run up the left column (y 138, 70,
     * 2), slot 3 sits top middle, and slots 4 to 6 run down the right column (y 2, 70, 138).
     */
    static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};
    static Player[] Players = new Player[7];
    int m_isMan;
    HistroyUi m_midText;
    MsgGameUsePlayCard msgUsePlayCard;
    History his = new History();
    boolean m_flagZY = false;
    public boolean m_flagText = false;
    String szmsg = "";

    /**
     * Writes one history line for a card play. Only destId[0] supplies the target name, so it
     * stays empty when destCount is 0. clor stays -1 for every line.
     */
    void ProcessGameCardView(byte srcSeatId, byte[] destId, int destCount, int cardId) {
        int clor = -1;
        String CharacterName = "";
        if (destCount > 0) {
            Player destPlayer = GetPlayer(destId[0]);
            if (destPlayer != null) {
                CharacterName = destPlayer.GetCharacterName();
            }
        }

        Player srcPlayer = GetPlayer(srcSeatId);
        if (srcPlayer != null) {
            String srcCharacterName = srcPlayer.GetCharacterName();
            // Set before the card lookup, so the gender updates even when cardId matches no card.
            m_isMan = srcPlayer.GetCharacterGender();
            PlayCard pCard = GetPlayCard(cardId);
            if (pCard != null) {
                final int spellId = pCard.GetSpellId();
                String shaName = "";
                switch (spellId) {
                    case 1:// 杀
                        shaName = pCard.getColor() + pCard.getNum() + "【杀】";
                        // Image ids 42 and 43 replace the plain label with the fire and thunder
                        // variants. The spell id stays 1 for all three.
                        if (pCard.m_imgId == 42)
                            shaName = pCard.getColor() + pCard.getNum() + "【火杀】";
                        else if (pCard.m_imgId == 43)
                            shaName = pCard.getColor() + pCard.getNum() + "【雷杀】";
                        zym.pt("sha xiaoguo0");
                        // Checks the first queued action. HasShaAction returns false for an empty
                        // queue, so the later branches are tried.
                        if (HasShaAction(0)) { /* 要出杀 */
                            setView();
                            zym.pt("sha xiaoguo1");
                            if (destCount == 1) {
                                his.add(srcSeatId, srcCharacterName + "对" + CharacterName
                                                + "使用" + shaName, clor);
                            }
                        } else if (HasAction(m_actions.size() - 2, 13, 32)) {
                            his.add(srcSeatId, srcCharacterName + "帮刘备对"
                                    + CharacterName + "出了" + shaName, clor);
                        } else if (HasAction(0, 1, 8) || HasAction(0, 3, 68)) {
                            his.add(srcSeatId, srcCharacterName + "【决斗】中对"
                                    + CharacterName + "使用了" + shaName, clor);
                        } else if (HasAction(0, 1, 9)) {
                            his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                    + shaName, clor);
                        } else if (HasAction(0, 1, 14)) {
                        }
                        break;
                    case 2:// 闪
                        if (HasAction(m_actions.size() - 2, 13, 43)) {
                            his.add(srcSeatId, srcCharacterName + "帮曹操使用了"
                                    + pCard.getColor() + pCard.getNum()
                                    + "【闪】", clor);
                        } else {
                            his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                    + pCard.getColor() + pCard.getNum()
                                    + "【闪】", clor);
                        }
                        break;
                    case 3:// 桃
                        if (destCount == 0) {
                            his.add(srcSeatId, srcCharacterName + "对自己使用了"
                                    + pCard.getColor() + pCard.getNum()
                                    + "【桃】", clor);
                        } else {
                            his.add(srcSeatId, srcCharacterName + "对"
                                    + CharacterName + "使用了" + pCard.getColor()
                                    + pCard.getNum() + "【桃】", clor);
                        }
                        break;

                    case 4:// 顺手牵羊
                        setView();
                        his.add(srcSeatId, srcCharacterName + "对"
                                + CharacterName + "使用了" + pCard.getColor()
                                + pCard.getNum() + "【顺手牵羊】", clor);
                        break;
                    case 5:// 过河拆桥
                        setView();
                        his.add(srcSeatId, srcCharacterName + "对"
                                + CharacterName + "使用了" + pCard.getColor()
                                + pCard.getNum() + "【过河拆桥】", clor);
                        break;
                    case 6:// 五谷
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【五谷丰登】", clor);
                        break;
                    case 7:// 无中生有
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【无中生有】", clor);
                        break;
                    case 8:// 决斗
                        setView();
                        his.add(srcSeatId, srcCharacterName + "对"
                                + CharacterName + "使用了" + pCard.getColor()
                                + pCard.getNum() + "【决斗】", clor);
                        break;
                    case 9:// 南蛮
                        // Marks every seated player: 5 for the card's source and 4 for everyone
                        // else. The source is taken from msgUsePlayCard, not from srcSeatId.
                        for (int i = 0; i < 7; i++) {
                            if (Players[i] == null)
                                continue;
                            if (msgUsePlayCard.srcSeatId == Players[i].m_seatId) {
                                Players[i].m_ViewId = 5;
                            } else {
                                Players[i].m_ViewId = 4;
                            }
                        }
                        // m_me is updated on its own, apart from the Players loop, so
                        // msgUsePlayCard and m_me must both be set before this runs.
                        if (msgUsePlayCard.srcSeatId == m_me.m_seatId) {
                            m_me.m_ViewId = 5;
                        } else {
                            m_me.m_ViewId = 4;
                        }
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum()
                                + "【南蛮入侵】", clor);
                        break;
                    case 10:// 万箭
                        for (int i = 0; i < 7; i++) {
                            if (Players[i] == null)
                                continue;
                            if (msgUsePlayCard.srcSeatId == Players[i].m_seatId) {
                                Players[i].m_ViewId = 5;
                            } else {
                                Players[i].m_ViewId = 4;
                            }
                        }
                        if (msgUsePlayCard.srcSeatId == m_me.m_seatId) {
                            m_me.m_ViewId = 5;
                        } else {
                            m_me.m_ViewId = 4;
                        }
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum()
                                + "【万箭齐发】", clor);
                        break;
                    case 11:// 闪电
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【闪电】", clor);
                        break;
                    case 12:// 桃园
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【桃园结义】", clor);
                        break;
                    case 13:// 无懈可击
                        his.add(srcSeatId, srcCharacterName + "对"
                                + CharacterName + "使用了" + pCard.getColor()
                                + pCard.getNum() + "【无懈可击】", clor);
                        m_midText.AddText(srcCharacterName, "使用了卡牌",
                                "【无懈可击", pCard);
                        break;
                    case 14:// 借刀
                        Player player1;
                        // Reads destId[1] whatever destCount is, so the array must hold at least
                        // two seats. The second seat is the player the sha is aimed at.
                        player1 = GetPlayer(destId[1]);
                        if (player1 != null) {
                            setView();
                            his.add(srcSeatId, srcCharacterName + "对"
                                    + CharacterName + "使用了" + pCard.getColor()
                                    + pCard.getNum() + "【借刀杀人】", clor);
                            his.add(srcSeatId, "指使其对"
                                    + player1.GetCharacterName()
                                    + "使用" + pCard.getColor() + pCard.getNum()
                                    + "【杀】", clor);
                        }
                        break;
                    case 15:// 乐不思蜀
                        setView();
                        his.add(srcSeatId, srcCharacterName + "对"
                                + CharacterName + "使用了" + pCard.getColor()
                                + pCard.getNum() + "【乐不思蜀】", clor);
                        break;
                    case 16:// 八卦
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【八卦阵】", clor);
                        break;
                    case 17:// 赤兔
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【赤兔】", clor);
                        break;
                    case 18:// 紫骍
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【紫\u9a02】", clor);
                        break;
                    case 19:// 大宛
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【大宛】", clor);
                        break;
                    case 20:// 绝影
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【绝影】", clor);
                        break;
                    case 21:// 的卢
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【的卢】", clor);
                        break;
                    case 22:// 爪黄飞电
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【爪黄飞电】", clor);
                        break;
                    case 23:// 诸葛连弩
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【诸葛连弩】", clor);
                        break;
                    case 24:// 雌雄双股剑
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【雌雄双股剑】", clor);
                        break;
                    case 25:// 青釭剑
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【青\u91ed剑】", clor);
                        break;
                    case 26:// 青龙偃月刀
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【青龙偃月刀】", clor);
                        break;
                    case 27:// 丈八蛇矛
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【丈八蛇矛】", clor);
                        break;
                    case 28:// 贯石斧
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【贯石斧】", clor);
                        break;
                    case 29:// 方天画戟
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【方天画戟】", clor);
                        break;
                    case 30:// 麒麟弓
                        his.add(srcSeatId, srcCharacterName + "使用了卡牌"
                                + pCard.getColor() + pCard.getNum() + "【麒麟弓】", clor);
                        break;
                    case 83:// 火攻

                        setView();
                        his.add(srcSeatId, srcCharacterName + "对"
                                + CharacterName + "使用了" + pCard.getColor()
                                + pCard.getNum() + "【火攻】", clor);
                        break;
                    case 85:// 铁索连环 / 重铸
                        // With targets the card is used as a chain. With none it is being recast,
                        // and only the recast line is logged.
                        if (destCount > 0) {
                            setView();

                            // Walks the whole array rather than destCount, appending each later
                            // seat that resolves to a player with a character card. For example,
                            // "A和B和C".
                            for (int i = 1; i < destId.length; i++) {
                                Player p = GetPlayer( destId[i]);
                                if (p != null && p.m_characterCard != null)
                                    CharacterName = CharacterName + "和" + p.GetCharacterName();
                            }
                            his.add(srcSeatId, srcCharacterName + "对"
                                    + CharacterName + "使用了" + pCard.getColor()
                                    + pCard.getNum() + "【铁索连环】", clor);
                        } else {
                            his.add(srcSeatId, srcCharacterName + "打出了"
                                    + pCard.getColor() + pCard.getNum()
                                    + "【铁索连环】进行重铸", clor);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Packet layout: p[1] is the figure, p[2] the card count, and p[3] onward the card ids.
     */
    void ProcessPlayerInfoInGame(byte[] p) {
        m_meFigure = p[1];
        int count = p[2];
        // The outer loop runs over the master list, so cards join the hand in PlayCardList order,
        // not packet order. An id repeated in the packet adds the card twice. Cards already in the
        // hand are kept.
        Iterator<PlayCard> iterator = PlayCardList.iterator();
        while (iterator.hasNext()) {
            PlayCard card = iterator.next();
            for (int i = 0; i < count; i++) {
                // Packet ids are signed bytes, so a card only matches if its id lies in -128..127.
                if (card.GetCardId() == p[i + 3]) {
                    m_me.m_handCardList.add(card);
                }
            }
        }
    }

    /**
     * p[0] is the seat. The state is copied from p[2] only when p[1] is 1. Any other flag value
     * resets it to 0.
     */
    void ProcessPlayerFlagChange(byte[] p) {
        Player srcPlayer = GetPlayer(p[0]);
        if (srcPlayer != null) {
            if (p[1] == 1) {
                srcPlayer.m_isState = p[2];
            } else {
                srcPlayer.m_isState = 0;
            }
        }
    }

	void ProcessSelColor(byte[] p) {

		for (byte i = 0; i < p.length; i++) {
			zym.pt( "p:" + (int) p[i]);
		}
		
		// The seat is a short at offset 0 and the guessed suit a short at offset 2. Suits 0..3 map
		// to hearts, diamonds, spades and clubs. Any other value logs nothing.
		int seatId = zym.getShortFromPack(p,0);
		Player player = GetPlayer(seatId);
		if (player != null) {
			int aNum = zym.getShortFromPack(p,2);
			switch (aNum) {
			case 0:
				his.add(seatId, player.GetCharacterName() + "猜测的花色是红桃", -1);
				break;
			case 1:
				his.add(seatId, player.GetCharacterName() + "猜测的花色是方块", -1);
				break;
			case 2:
				his.add(seatId, player.GetCharacterName() + "猜测的花色是黑桃", -1);
				break;
			case 3:
				his.add(seatId, player.GetCharacterName() + "猜测的花色是梅花", -1);
				break;
			}
		}
	}

	void ProcessGuHuoQuestionRsp(byte[] p) {
		Player pPlayer = GetPlayer(p[0]);
		if (pPlayer != null) {
			String strPlayerName = pPlayer.GetCharacterName();
			// The spell id is a short at offset 1, so p[3] is the first byte after it.
			Spell pSpell = SpellDatParser.getSpell(zym.getShortFromPack(p,1));
			if (pSpell != null) {
				String strSpellName = pSpell.GetName();
				// Only 1 counts as questioning. Every other value is logged as not questioning.
				if (p[3] == 1) {
					his.add(p[0], strPlayerName + "对于吉的『蛊惑』"
							+ strSpellName, -1);
					his.add(p[0], "表示质疑", -1);
				} else {
					his.add(p[0], strPlayerName + "对于吉的『蛊惑』"
							+ strSpellName, -1);
					his.add(p[0], "表示不质疑", -1);
				}
				// Cleared only when both the player and the spell are found. An unknown seat or
				// spell leaves the flag as it was.
				m_flagZY = false;
			}
		}
	}

	byte buQudisCardCount;
	Button b_buquEnter;

	void ProcessBuQuDisCardRep(byte[] p) {
		// The discard count sits at p[5]. Bytes 0 to 4 are not read here.
		buQudisCardCount = p[5];
		// Resets the confirm button's frame. m_flagText then makes the szmsg prompt show.
		b_buquEnter.frameId = 0;
		szmsg = "请弃掉" + p[5] + "张『不屈』状态卡牌";
		m_flagText = true;
	}

    /**
     * Linear search that returns the first card with this id, or null when none matches.
     */
    public static PlayCard GetPlayCard(int cardId) {
        Iterator<PlayCard> iterator = PlayCardList.iterator();
        while (iterator.hasNext()) {
            PlayCard card = iterator.next();
            if (card.GetCardId() == cardId) {
                return card;
            }
        }
        return null;
    }

    /**
     * An index outside the queue returns false. A type 1 action counts only with spell id 1. A
     * type 3 action counts only if the source player owns the skill and its spell id is 32, 33, 37
     * or 73.
     */
    boolean HasShaAction(int idx) {
        if (idx >= 0 && idx < m_actions.size()) {
            Action pAction = m_actions.elementAt(idx);
            switch (pAction.GetType()) {
                case 1: {
                    Action_PlayCard pPlayCardAc = (Action_PlayCard) pAction;
                    if (pPlayCardAc != null && pPlayCardAc.GetSpellId() == 1) {
                        return true;
                    }
                    break;
                }
                case 3: {
                    Action_UseCharacterSkill pSpellAc = (Action_UseCharacterSkill) pAction;
                    // A missing player or skill means the action is not treated as a sha.
                    Player player = GetPlayer(pSpellAc.GetSrcSeatId());
                    if (player == null) {
                        return false;
                    }
                    Spell pSpell = player.GetCharacterSpell(pSpellAc.GetSpellId());
                    if (pSpell == null) {
                        return false;
                    }
                    // skills that count as playing a sha
                    if (pSpell.GetSpellId() == 33 || pSpell.GetSpellId() == 32 || pSpell.GetSpellId() == 37
                            || pSpell.GetSpellId() == 73) {
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return false;
    }

    // index of the player in Players for a seat id, or 7 if not found
    static byte switchSeat(int SeatId) {
        for (byte i = 0; i < 7; i++) {
            if (Players[i] != null && Players[i].m_seatId == SeatId) {
                return i;
            }
        }
        return 7;
    }

    // screen position of a seat: own seat at the bottom centre, others at their avatar centre
    static Point switchPos(int seat) {
        Point point;
        if (seat == m_mySeat) {
            // sWidth >> 1 halves the width, e.g. 480 gives 240.
            point = new Point(sWidth >> 1, sHeight - zym.getHeight(497));
        } else {
            int i = switchSeat(seat);
            point = i < PlayersPosX.length
                    ? new Point(PlayersPosX[i] + 10 + zym.getWidth(760) / 2,
                    PlayersPosY[i] + 10 + zym.getHeight(760) / 2) : new Point();
        }
        return point;
    }
}
