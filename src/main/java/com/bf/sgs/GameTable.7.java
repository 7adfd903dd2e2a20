package com.bf.sgs;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.JavaFont;

public class GameTable implements GLSurfaceView.Renderer {
    static PlayCard[] m_otherCardList;
    public static Vector<Action> m_actions;

    public static Player m_me;

    public static int sWidth;

    static byte m_mySeat;

    static Player[] Players = new Player[7];

    public static JavaFont m_gameText;

    Player[] selChar = new Player[10];

    boolean m_flagZY = false;

    short m_moveCardX, m_moveCardY;
    boolean m_flagMoveCard = false;

    boolean m_fanJianFlag = false;
    short m_fanJianX = 30, m_fanJianY = 40;

    boolean m_flagWgfd = false;
    short wgfdPosX = 67, wgfdPosY = 22;
    /**
     * Eight slots in two rows of four, 72 units apart horizontally. Indexes line up with wgfdY and
     * with m_wgfd.
     */
    short[] wgfdX = new short[]{50,122,194,266,50,122,194,266};
    short[] wgfdY = new short[]{45,45,45,45,150,150,150,150};

    // 技能选择对话框
    short spellPosX = 67, spellPosY = 22;
    short spellOff = 150;

    Player d_spellPlayer;
    PlayCard[] d_spellequipHand;
    byte d_spellHandSel = -1;
    byte d_spellEquipSel = -1;
    byte d_spellJudgeSel = -1;
    int d_spellId = 0;
    byte d_spellhandCount = 0;
    byte d_spellequipCount = 0;

    int m_spellFont = 0;
    boolean m_flagSpell = false;

    public short cardW = 73;
    public short cardH = 103;

    static int m_gameState;

    /**
     * One screen position per seat slot, indexed like Players, which has 7 entries.
     */
    static int[] PlayersPosX = new int[]{3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY = new int[]{138, 70, 2, 2, 2, 70, 138};

    MsgGameUsePlayCard msgUsePlayCard;

    int m_isMan;

    // 移动的手牌卡
    PlayCard m_moveCard;

    // 观星对话框显示位置
    short m_guanXinPoX = 66, m_guanXinPoY = 44;
    short m_guanXinOff = 85;
    byte m_guanXinType = 0;

    PlayCard[] m_otherCardList2;
    PlayCard m_guanXin[] = new PlayCard[10];
    byte m_guanSel = -1;
    boolean m_guanXinFlag = false;
    Button b_guanXin;
    short m_guanXinW;

    MoveCard m_moveGiveCard[] = new MoveCard[4];
    boolean m_flagCard = false;
    short m_moveCardCount = 0;

    Vector<MoveCard> m_renDe = new Vector<MoveCard>();

    MoveCard m_ssqyCard = new MoveCard();

    boolean m_wgfdFlag = false;
    MoveCard m_wgfd[] = new MoveCard[8];

    // getShowHLGPlayerSeat 查找的身份
    byte m_hlgFigure = 2;

    boolean buttonDirect = false;
    public boolean m_flagText = false;
    boolean timeFlag = false;

    String toolName = "";
    boolean m_shouqiFlag = false;

    Context context;
    GL10 gl;


    void displaySelExplain() {
        Player pPlayer = null;
        // If several entries are marked selected, the last one in the array wins.
        for (byte i = 0; i < selChar.length; i++) {
            if (selChar[i] != null) {
                if (selChar[i].m_isSel) {
                    pPlayer = selChar[i];
                }
            }
        }

        if (pPlayer != null) {
            if (pPlayer.GetCharacterCard() != null) {
                if (pPlayer.GetCharacterCard().m_spell != null) {
                    ArrayList<String> textList = new ArrayList<String>();
                    for (Spell sp : pPlayer.GetCharacterCard().m_spell) {
                        if (sp != null) {
                            textList.add(sp.GetName() + ": " + sp.GetDesc());
                        }
                    }
                    if (m_gameText != null) {
                        int spanText = 4;
                        int nLines = 0;
                        for (String text : textList) {
                            if (null != text) {
                                int textW = m_gameText.getTextWidth(text);
                                // Counts wrapped lines by rounding the text width up over the
                                // inner width sWidth - 8. With sWidth 480 and a text 1000 wide:
                                // 1000 / 472 is 2 with a remainder, so 3 lines. sWidth must exceed
                                // 8 or this divides by zero.
                                nLines += textW / (sWidth - spanText * 2);
                                if (textW % (sWidth - spanText * 2) != 0)
                                    nLines++;
                            }
                        }
                        // With no spell text the box is still one line high, enough for the
                        // fallback message.
                        if (textList.size() <= 0) {
                            nLines = 1;
                        }
                        int textH = nLines * (int) (MainActivity.scaled * m_gameText.getFontHeight());
                        zym.fillRect(gl, 0x40000000, 0, 0, sWidth, textH + spanText * 2);
                        zym.drawRect(gl, 0xFFFFFFFF, spanText / 2, spanText / 2, sWidth - spanText,
                                textH + spanText + spanText / 2);
                        int textX = spanText;
                        int textY = spanText;
                        if (textList.size() > 0) {
                            for (String text : textList) {
                                if (null != text) {
                                    m_gameText.drawMultiText(text, textX, textY,
                                            sWidth - spanText * 2, new int[]{0, 1},
                                            new int[]{0xFF00FF00, 0xFF00FF00});
                                    // Advances by the same rounded-up line count used for
                                    // measuring, so the drawn text matches the box height.
                                    textY += (int) (MainActivity.scaled * m_gameText.getFontHeight())
                                            * (m_gameText.getTextWidth(text) / (sWidth - spanText * 2) + (m_gameText.getTextWidth(text) % (sWidth - spanText * 2) != 0 ? 1
                                            : 0));
                                }
                            }
                        } else {
                            m_gameText.drawText("暂不支持该武将或该武将无技能", textX, textY);
                        }

                    }
                }
            }
        }
    }

    void displayMovingCard() {
        // display moving card
        if (m_flagMoveCard)
            if (m_moveCard != null) {
                m_moveCard.draw(m_moveCardX, m_moveCardY);
            }
    }

    void displayFanJian() {
        if (m_fanJianFlag) {
            CardUi.displayDialog(gl, m_fanJianX, m_fanJianY, zym.ToScaled(530), zym.ToScaled(146), 410);
            for (byte i = 0; i < 4; i++) {
                zym.drawImage(475 + i, m_fanJianX + 45 + zym.ToScaled(120) * i, m_fanJianY + 40);
            }
        }
    }

    void drawMenu() {
    }

    void displayWgfd() {
        if (m_flagWgfd) {
            CardUi.displayDialog(gl, wgfdPosX, wgfdPosY, zym.ToScaled(386), zym.ToScaled(290), 404);
            // The list is copied on every frame, so m_otherCardList2 must be at least as long as
            // m_otherCardList. Because the draw loop indexes wgfdX and wgfdY, m_otherCardList2
            // must also hold no more than 8 entries.
            for (byte i = 0; i < m_otherCardList.length; i++) {
                m_otherCardList2[i] = m_otherCardList[i];
            }
            for (int i = 0; i < m_otherCardList2.length; i++) {
                if (m_otherCardList2[i] != null) {
                    m_otherCardList2[i].draw(wgfdPosX + zym.ToScaled(wgfdX[i]), wgfdPosY + zym.ToScaled(wgfdY[i]));
                    if (m_otherCardList2[i].charId != -1) {
                        float scale = 1;
                        float cardw = zym.getWidth(122);
                        if (cardw > 0) {
                            // "aa" times 5 is the width of ten such characters, so a name that
                            // long fills the card width.
                            scale = cardw / (getTextWidth("aa") * 5);
                        }
                        String name = XmlWarriorHandler.getCharacter(m_otherCardList2[i].charId).getName();
                        // Centres the scaled name on the card and places it two scaled font
                        // heights plus 10 above the card's bottom edge.
                        int x = (int) (wgfdPosX + zym.ToScaled(wgfdX[i]) + (cardW - getTextWidth(name) * scale) / 2);
                        int y = (int) (wgfdPosY + zym.ToScaled(wgfdY[i]) + (cardH - scale * 2 * getFontHeight() - 10));
                        int textClr = 0xffede9cc;
                        int borderClr = 0xff000000;
                        drawBorderString(name, x, y, textClr, borderClr, scale);
                    }
                    // Unlit cards are always dimmed. A lit card is dimmed too when it carries a
                    // character name, so only lit cards with charId -1 show at full brightness.
                    if (!m_otherCardList2[i].m_isLight)
                        zym.fillRect(gl, 0x71000000, wgfdPosX + zym.ToScaled(wgfdX[i]), wgfdPosY + zym.ToScaled(wgfdY[i]), cardW, cardH);
                    else {
                        if (m_otherCardList2[i].charId != -1)
                            zym.fillRect(gl, 0x71000000, wgfdPosX + zym.ToScaled(wgfdX[i]), wgfdPosY + zym.ToScaled(wgfdY[i]), cardW, cardH);
                    }
                }
            }
        }
    }

    void displaySelect() {
        displayGameBg();
        for (int i = 0; i < Players.length; i++) {
            if (Players[i] != null) {
                zym.drawImage(491, PlayersPosX[i], PlayersPosY[i]);
                if (Players[i].m_timeFlag) {
                    displayTimeBarOthers(Players[i], PlayersPosX[i] + zym.ToScaled(7),
                            PlayersPosY[i] + zym.ToScaled(98));
                }
                int headx = PlayersPosX[i] + zym.ToScaled(12);
                int heady = PlayersPosY[i] + zym.ToScaled(13);
                if (Players[i].m_characterCard != null) {
                    zym.drawImage(Players[i].m_characterCard.mHeadImgId_other,
                            headx, heady);
                    CardUi.drawBlood(Players[i].m_maxHp, Players[i].m_curHp, headx, heady + zym.getHeight(662), false);
                }
                displayOtherFigure(i);
            }
        }
    }

    void displaySpell() {
        if (m_flagSpell) {
            int offeq = zym.ToScaled(73);
            // Spell 5 shows only equipment of type 5 or 6. Other cards are skipped but keep their
            // index position, so gaps remain.
            if (d_spellId == 5) {
                CardUi.displayDialog(gl, spellPosX, spellPosY, zym.ToScaled(530), zym.ToScaled(290), 405);
                for (int i = 0; i < d_spellequipCount; i++) {
                    if (d_spellequipHand[i].GetType() == 5
                            || d_spellequipHand[i].GetType() == 6) {
                        if (d_spellEquipSel == i)
                            d_spellequipHand[i].draw(spellPosX + 30 + i * offeq,
                                    spellPosY + spellOff - 4);
                        else
                            d_spellequipHand[i].draw(spellPosX + 30 + i * offeq,
                                    spellPosY + spellOff);
                    }
                }
            } else {
                CardUi.displayDialog(gl, spellPosX, spellPosY, zym.ToScaled(530), zym.ToScaled(290), m_spellFont);
                int off;
                // Up to six hand cards sit offeq apart. Beyond that the spacing shrinks so the
                // last card still ends 480 scaled units from the first. With 8 cards the step is
                // (480 - 73) / 7, about 58 before scaling.
                if (d_spellhandCount > 6)
                    off = (zym.ToScaled(480) - offeq) / (d_spellhandCount - 1);
                else
                    off = offeq;
                int i;
                for (i = 0; i < d_spellhandCount; i++) {
                    // The selected hand card is drawn 8 higher, while a selected equipment or
                    // judge card is drawn 4 higher.
                    if (d_spellHandSel == i)
                        zym.drawImage(122, spellPosX + 30 + i * off, spellPosY + 32);
                    else
                        zym.drawImage(122, spellPosX + 30 + i * off, spellPosY + 40);
                }
                // Spell 1 shows hand cards only and spell 2 adds equipment. Every other id also
                // shows the pending judge cards, which needs d_spellPlayer to be set.
                if (d_spellId != 1) {
                    for (i = 0; i < d_spellequipCount; i++) {
                        if (d_spellEquipSel == i)
                            d_spellequipHand[i].draw(spellPosX + 30 + i * offeq,
                                    spellPosY + spellOff - 4);
                        else
                            d_spellequipHand[i].draw(spellPosX + 30 + i * offeq,
                                    spellPosY + spellOff);
                    }
                    if (d_spellId != 2) {
                        for (i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++) {
                            if (d_spellJudgeSel == i)
                                d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.draw(spellPosX + zym.ToScaled(350)
                                        + i * offeq, spellPosY + spellOff - 4);
                            else
                                d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.draw(spellPosX + zym.ToScaled(350)
                                        + i * offeq, spellPosY + spellOff);
                        }
                    }
                }
            }
        }
    }

    void displayGuanXin() {
        if (m_guanXinFlag) {
            int conW = zym.ToScaled(386);
            if (m_guanXinType == 0) {
                CardUi.displayDialog(gl, m_guanXinPoX, m_guanXinPoY, m_guanXinW, conW, 411);
                zym.drawImage(412, m_guanXinPoX + (m_guanXinW - zym.ToScaled(124)) / 2, m_guanXinPoY + 32);
                zym.drawImage(413, m_guanXinPoX + (m_guanXinW - zym.ToScaled(124)) / 2, m_guanXinPoY + zym.ToScaled(190));
            } else {
                CardUi.displayDialog(gl, m_guanXinPoX, m_guanXinPoY, m_guanXinW, conW, 417);
                zym.drawImage(412, m_guanXinPoX + (m_guanXinW - zym.ToScaled(124)) / 2, m_guanXinPoY + 32);
                zym.drawImage(418, m_guanXinPoX + (m_guanXinW - zym.ToScaled(124)) / 2, m_guanXinPoY + zym.ToScaled(190));
            }

            // Type 0 has ten slots in two rows of five (t = 4), and type 1 has six in two rows of
            // three (t = 2). An index above t goes to the lower row at column i - t - 1. m_guanXin
            // holds 10 entries, which bounds type 0.
            for (byte i = 0; i < (m_guanXinType == 0 ? 10 : 6); i++) {
                int t;
                if (m_guanXinType == 0)
                    t = 4;
                else
                    t = 2;
                int i1 = zym.ToScaled(34);
                // The slot frame is drawn even when the slot is empty.
                zym.drawImage(391, m_guanXinPoX+i1+(i>t?i-t-1:i)*m_guanXinOff-3, m_guanXinPoY+(i>t?zym.ToScaled(236):zym.ToScaled(72))-6);
                if (m_guanXin[i] != null) {
                    m_guanXin[i].draw(m_guanXinPoX+i1+(i>t?i-t-1:i)*m_guanXinOff,
                            m_guanXinPoY+(i>t?zym.ToScaled(236):zym.ToScaled(72)));
                    if (m_guanSel == i) {
                        zym.drawImage(601, m_guanXinPoX+i1+(i>t?i-t-1:i)*m_guanXinOff-5, m_guanXinPoY+(i>t?zym.ToScaled(236):zym.ToScaled(72))-6);
                    }
                }
            }

            b_guanXin.display();
        }
    }

    public void displayGiveCard() {
        if (m_flagCard) {
            // Capped at 4 to match the length of m_moveGiveCard.
            for (byte i = 0; i < m_moveCardCount; i++) {
                if (i < 4)
                    if (m_moveGiveCard[i] != null) {
                        m_moveGiveCard[i].disAphCard();
                    }
            }
        }
    }

    public void displayRenDe() {
        byte i = 0;
        // Every entry is drawn before finished ones are dropped, so a card still shows on the
        // frame it ends. The byte index only reaches 127, so the list is expected to stay below
        // 128 entries.
        for (i = 0; i < m_renDe.size(); i++) {
            if (m_renDe.get(i) != null) {
                m_renDe.get(i).disPlayCard();
            }
        }
        for (i = 0; i < m_renDe.size(); i++) {
            if (m_renDe.get(i) != null) {
                if (!m_renDe.get(i).m_isVis) {
                    // Removing at index i shifts the next entry into slot i and the loop then
                    // steps past it, so that entry is checked only on the next call.
                    m_renDe.remove(i);
                }
            }
        }
    }

    public void displaySsqy() {
        m_ssqyCard.disPlayCard();
    }

    void displayWgfdMove() {
        if (m_wgfdFlag) {
            for (byte i = 0; i < 8; i++) {
                if (m_wgfd[i] != null)
                    m_wgfd[i].disPlayCard();
            }
        }
    }

    public Bitmap createImage(int sImg) {
        Bitmap bitmap = null;

        // Any decoding failure is swallowed, so callers get null instead of an exception.
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), sImg);
        } catch (Exception ex) {

        }
        return bitmap;
    }

    public Bitmap createImage(String resource) throws IOException {
        // Asset paths are relative, so a leading slash is dropped before opening.
        if (resource.startsWith("/")) {
            resource = resource.substring(1, resource.length());
        }

        InputStream inputStream = context.getAssets().open(resource);
        return createImage(inputStream);
    }

    public Bitmap createImage(InputStream inputStream) throws IOException {
        Bitmap bitmap = null;
        // BitmapFactory returns null when the stream cannot be decoded.
        bitmap = BitmapFactory.decodeStream(inputStream);
        return bitmap;
    }

    /**
     * Returns the seat of the first player whose figure equals m_hlgFigure. When none matches the
     * result is 0, which cannot be told apart from seat 0.
     */
    byte getShowHLGPlayerSeat() {
        byte i = 0;
        for (i = 0; i < 7; i++) {
            if (Players[i] != null) {
                if (Players[i].m_figure == m_hlgFigure)
                    return (byte) Players[i].m_seatId;
            }
        }
        i = 0;
        return i;
    }

    /**
     * Same search for figure 1. Here too 0 means either seat 0 or no match.
     */
    byte getShow3v3PlayerSeat() {
        byte i = 0;
        for (i = 0; i < 7; i++) {
            if (Players[i] != null) {
                if (Players[i].m_figure == 1)
                    return (byte) Players[i].m_seatId;
            }
        }
        i = 0;
        return i;
    }

    // 玩家按取消键
    void CancelPlay() {

        Player pPlayer;

        pPlayer = GetPlayer(m_mySeat);

        if (null != pPlayer) {
            // Order matters here: m_shouqiFlag is checked before m_flagZY, which is checked before
            // buttonDirect. Each of these returns before the general cancel.
            if (m_shouqiFlag) {
                // 手气卡取消
                m_shouqiFlag = false;
                toolName = "手气卡";
                send(20813);
                m_flagText = false;
                timeFlag = false;
                delSelButton();
                ActiveConfirmPlayButton(false);
                ActiveCancelPlayButton(false);
                return;
            }
            if (m_flagZY) {
                ConfirmZhiYi(false);
                return;
            }
            if (buttonDirect) {
                Card pCard = GetSelectedHandCard(1);
                // With no selected hand card this branch does nothing, and the cancel falls
                // through to the general handling below.
                if (pCard != null) {

                    // Six bytes: the seat, the card id as a two-byte short, then the flag bytes 0,
                    // 1, 0. The seven-byte 21220 packets below follow one layout: seat, byte,
                    // short, byte, short.
                    byte[] p = new byte[6];
                    int index = 0;
                    p[index++] = GetMySeatId();
                    index = zym.insertShortToPack((short) pCard.GetCardId(), p, index);

                    p[index++] = 0;
                    p[index++] = 1;
                    p[index++] = 0;

                    SendPacket(p, 21210);
                    buttonDirect = false;
                    ActiveConfirmPlayButton(false);
                    ActiveCancelPlayButton(false);

                    msgUsePlayCard = new MsgGameUsePlayCard();
                    msgUsePlayCard.srcSeatId = (byte) m_me.m_seatId;
                    msgUsePlayCard.cardId = (short) pCard.GetCardId();
                    msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
                    m_isMan = m_me.GetCharacterGender();
                    playGameSound(msgUsePlayCard.spellId);

                    return;
                }
            }

            boolean doSkip = false;

            // When the last action has type 7 and the game state is 5, nothing below runs. No
            // packet is sent, and the selection and buttons stay as they are.
            if (!HasAction(m_actions.size() - 1, 7, -1) || m_gameState != 5) {
                if (HasAction(m_actions.size() - 1, 15, -1)) {
                    // A type 15 action at the last index is taken to mean the last element is an
                    // Action_SpellEffect, and the cast relies on that.
                    Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions.lastElement();
                    // These checks are independent, so one cancel can send more than one 21220
                    // packet, for example when triggerSpellId is 0 and m_spellId is 96.
                    if (pTouchAc.triggerSpellId == 0) {
                        int i = 0;
                        byte p[] = new byte[7];
                        p[i++] = m_mySeat;
                        p[i++] = 16;
                        i = zym.insertShortToPack((short) 0, p, i);
                        p[i++] = 1;
                        i = zym.insertShortToPack((short) 0, p, i);
                        SendPacket(p, 21220);
                        doSkip = true;
                    }
                    if (pTouchAc.m_spellId == 96) {
                        int i = 0;
                        byte p[] = new byte[7];
                        p[i++] = m_mySeat;
                        p[i++] = 16;
                        i = zym.insertShortToPack((short) 96, p, i);
                        p[i++] = 1;
                        i = zym.insertShortToPack((short) 0, p, i);
                        SendPacket(p, 21220);
                        doSkip = true;
                    }

                    if (pTouchAc.m_spellId == 108
                            || pTouchAc.m_spellId == 111
                            || pTouchAc.m_spellId == 126
                            || pTouchAc.m_spellId == 405) {
                        if (pTouchAc.m_spellType == 24) {
                            doSkip = true;
                            int i = 0;
                            byte p[] = new byte[7];
                            p[i++] = m_mySeat;
                            p[i++] = 16;
                            i = zym.insertShortToPack((short) pTouchAc.m_spellId, p, i);
                            p[i++] = 1;

                            if (pTouchAc.m_spellId == 126) {
                                i = zym.insertShortToPack((short) 2, p, i);
                            } else if (pTouchAc.m_spellId == 405) {
                                i = zym.insertShortToPack((short) 1, p, i);
                            } else {
                                i = zym.insertShortToPack((short) 0, p, i);
                            }
                            SendPacket(p, 21220);
                        }
                    }

                    if (pTouchAc != null && pTouchAc.triggerSpellId == 43) {
                        // Sent only when my own character lacks spell 43.
                        if (m_me.GetCharacterSpell(43) == null) {
                            byte p[] = new byte[7];
                            int i = 0;
                            p[i++] = m_mySeat;
                            p[i++] = 1;
                            i = zym.insertShortToPack((short) 43, p, i);
                            p[i++] = 1;
                            i = zym.insertShortToPack((short) 0, p, i);
                            SendPacket(p, 21220);
                            doSkip = true;
                        }
                    }

                    if (pTouchAc.triggerSpellId == 305 && pTouchAc.m_spellId == 305) {
                        zym.pt("qinyin, cancel=reduce blood");
                        int i = 0;
                        byte p[] = new byte[7];
                        p[i++] = m_mySeat;
                        p[i++] = 0;
                        i = zym.insertShortToPack((short) 305, p, i);
                        p[i++] = 1;
                        i = zym.insertShortToPack((short) 0, p, i);
                        SendPacket(p, 21220);
                        doSkip = true;
                    } else if (pTouchAc.triggerSpellId == 603 && pTouchAc.m_spellId == 603) {
                        int i = 0;
                        byte p[] = new byte[7];
                        p[i++] = m_mySeat;
                        p[i++] = 0;
                        i = zym.insertShortToPack((short) 603, p, i);
                        p[i++] = 1;
                        i = zym.insertShortToPack((short) 2, p, i);
                        SendPacket(p, 21220);
                        doSkip = true;
                    } else if (pTouchAc.triggerSpellId == 313) {
                        byte p[] = new byte[7];
                        int i = 0;
                        p[i++] = m_mySeat;
                        p[i++] = 0;
                        i = zym.insertShortToPack((short) 313, p, i);
                        p[i++] = 1;
                        i = zym.insertShortToPack((short) 0, p, i);
                        SendPacket(p, 21220);
                        doSkip = true;
                    }
                }
                // Any spell-specific reply above replaces the generic 21219 cancel, so the two are
                // never both sent.
                if (!doSkip) {
                    // Three bytes: the seat, then the short t, which insertShortToPack writes as
                    // two bytes from index 1.
                    byte p[] = new byte[3];
                    int index = 0;
                    p[index++] = m_mySeat;
                    short t;
                    // t is 1 only when my own state is 4 and no action is queued. Every other
                    // cancel sends 2.
                    if (m_me.m_gameState == 4
                            && m_actions.size() <= 0) {
                        t = 1;
                        zym.pt("ass");
                    } else {
                        t = 2;
                        zym.pt("ass22");
                    }
                    zym.insertShortToPack(t, p, index);
                    SendPacket(p, 21219);
                }

                for (int j = 0; j < m_me.m_handCardList.size(); j++) {
                    m_me.m_handCardList.elementAt(j).m_isSel = false;
                    m_me.m_handCardList.elementAt(j).m_isLight = false;
                }
                m_flagText = false;
                timeFlag = false;
                delSelButton();
                ActiveConfirmPlayButton(false);
                ActiveCancelPlayButton(false);
            }

        }

    }
}
