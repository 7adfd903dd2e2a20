package com.bf.sgs;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.TableInside;
import java.util.Vector;
import library.opengles.CTexture;

public class GameTable implements GLSurfaceView.Renderer {
    public static int sWidth = 0;
    public static int sHeight = 0;

    /**
     * m_meFigure 以我自己的为角度来看，自己是处于第几张座
     */
    public static byte m_meFigure;

    /**
     * 主体控制游戏流程的状态变量
     */
    public static int s_status;
    /**
     * 选角色的控制变量
     */
    static int[] PlayersPosX = new int[]{3, 3, 3, 131, 315, 315, 315,};
    static int[] PlayersPosY = new int[]{138, 70, 2, 2, 2, 70, 138,};
    public int m_headBgX;
    public int m_headBgY;

    /**
     * 手牌的处理
     */
    public static Vector<Action> m_actions; // 我当前可以执行的行为
    public static Player m_me = null; // 这个是主角色
    public static UI_GuHuo m_guHuo;
    Player[] selChar = new Player[10];
    public short cardW = 73;


    DealTouch DT = new DealTouch(this);
    // 选角色位置
    int vs1SelCharX; // 选择八张人时的位置
    int vs1SelCharY;
    int vs1SelOff = 78;
    int vs1CharW;
    int vs1CharH;
    byte m_selCharNum = 5; // 总共显示人的角色

    // 判断是否在修罗
    boolean m_flagXL = false;
    // 判断能否移动手牌
    boolean m_flagMoveCard = false;

    short selCardId = 0;

    short selPosX = 35;
    short selPosY = 70;
    short selOff = 100;
    byte selChange = 0;

    /* 技能按钮 */
    short buttonPox = 295;
    short buttonPoy = 238;
    short buttonOff;
    byte buttonIndex = 0;
    byte buttonIndex2 = 0;
    byte buttonIndex3 = 2; // 弃牌按钮
    int buttonState = 112;
    boolean buttonWxkj = false; // 无懈可击
    boolean buttonVis = false; // 选择按钮可见性
    boolean buttonAble = true; // 选择按钮可用性
    boolean buttonCz = false; // 重做按钮
    boolean buttonDirect = false; // 新手引导相关
    Button b_chongZou;

    public TableInside m_table;
    public PreGameStart m_start;
    public IGMenu mIGMenu;
    byte mNoTouchTimes;
    boolean isPressDown;
    long mLongClkStart;
    float cardAreaWid;
    int mCrtFrm;
    boolean isSelectingCountry;

    Bitmap bmResult;
    CTexture ctResult;
    cImgButton mBtnResultBack;
    cImgButton mBtnResultGoOn;

    /**
     * 我的手牌
     */
    float[] xOff0;

    int mCN = 1;
    int startId = 0;
    boolean isSpreading = false;
    boolean isTapHandCards = false;
    int cardWDelta = 5;
    int m_taoAph = 255;
    short m_resPox = 480;
    boolean timeFlag = false;

    /**
     * Sets xOff, xOffB and xOffS for the current hand size. It does nothing until m_me and its
     * hand list exist.
     */
    void calcCardOff() {
        if (m_me == null || m_me.m_handCardList == null) {
            return;
        }

        // The float division sets the common gap between the left edges of neighbouring hand
        // cards. The span covers size - 1 gaps. For example (600 - 73) / 9 = 58.6 for ten cards.
        // With one card the divisor is zero, and with an empty hand it is -1.
        xOff = (cardAreaWid - cardW) / (m_me.m_handCardList.size() - 1);
        // A gap is capped at cardW + cardWDelta (78), so a short hand does not spread across the
        // whole area. An infinite or non-positive result also falls back to 78, so three cards in
        // a 600 area sit 78 apart rather than 263.5.
        if (xOff > cardW + cardWDelta || xOff <= 0) {
            xOff = cardW + cardWDelta;
        }
        xOffB = xOffS = xOff;

        // For a crowded hand (gap between 2 and 30), the tapped group from startId to startId + 2
        // * mCN gets wider gaps (xOffB) and the rest shrink (xOffS, never below 2). The total
        // stays (size - 1) * xOff. With 30 cards in 600, xOff = 18.17 and startId = 0 give N1 = 26
        // and N2 = 3. That yields xOffB = 73 and xOffS = 11.84, and 26 * 11.84 + 3 * 73 = 527.
        if (xOff > 2 && xOff < 30) {
            int N1, N2;
            // When the group reaches the last card, that card's gap does not count toward the
            // span, so only 2 * mCN widened gaps are shared out instead of 2 * mCN + 1.
            if (startId < m_me.m_handCardList.size() - 1 - mCN * 2) {
                N1 = m_me.m_handCardList.size() - 1 - (mCN * 2 + 1);
                N2 = mCN * 2 + 1;
            } else {
                N1 = m_me.m_handCardList.size() - 1 - (mCN * 2);
                N2 = mCN * 2;
            }
            float X = N1 * (xOff - 2);
            float a = X / N2;
            // A widened gap may not exceed a full card width. The width the group could not absorb
            // goes back to the other cards as X, and without this branch those cards keep the
            // minimum gap of 2.
            if (xOff + a > cardW) {
                xOffB = (cardW);
                X = N2 * (a - (cardW - xOff));
            } else {
                xOffB = xOff + a;
                X = 0;
            }
            xOffS = X / N1 + 2;
        }
    }

    float[] xOff1, xOff2;
    float xOff, xOffB, xOffS;

    /**
     * Starts a spread animation. Both offset arrays are rebuilt to the current hand size, and
     * mCrtFrm restarts at frame 0. calcCardOff must run first because the arrays are filled from
     * its results.
     */
    void setHandCardsAnim(boolean bAverage) {
        if (m_me == null || m_me.m_handCardList == null) {
            return;
        }
        calcCardOff();
        isSpreading = true;
        mCrtFrm = 0;
        xOff1 = new float[m_me.m_handCardList.size()];
        xOff2 = new float[m_me.m_handCardList.size()];
        for (int i = 0; i < m_me.m_handCardList.size(); i++) {
            // Per-card widths apply only while timeFlag and isTapHandCards are both set. Otherwise
            // every card gets the uniform gap, and xOffB and xOffS are forced to match it.
            if (timeFlag && isTapHandCards) {
                if (i >= startId && i <= (startId + mCN * 2)) {
                    xOff2[i] = xOff1[i] = (xOffB);
                } else {
                    xOff2[i] = xOff1[i] = (xOffS);
                }
            } else {
                xOff2[i] = xOff1[i] = xOff;
                xOffB = xOffS = xOff;
            }
        }
    }

    /**
     * Same layout as setHandCardsAnim, but written straight into xOff0 with no animation. Here
     * only timeFlag decides whether the tapped group is widened.
     */
    void setCardOff() {
        if (m_me == null || m_me.m_handCardList == null) {
            return;
        }
        calcCardOff();
        xOff0 = new float[m_me.m_handCardList.size()];
        if (!timeFlag) {
            xOffB = xOffS = xOff;
            for (int a = 0; a < m_me.m_handCardList.size(); a++) {
                xOff0[a] = xOff;
            }
        } else {
            for (int a = 0; a < m_me.m_handCardList.size(); a++) {
                if (a >= startId && a <= (startId + mCN * 2)) {
                    xOff0[a] = xOffB;
                } else {
                    xOff0[a] = xOffS;
                }
            }
        }

    }

    public boolean OnClickMenu(int x, int y) {

        return false;
    }

    public void OnMoveSeatPlayer(int x, int y) {

    }

    public void checkPlayersTouched(MotionEvent event) {
        try {
            int x = (int) event.getX();
            int y = (int) event.getY();
            for (int i = 0; i < Players.length; i++) {
                if (Players[i] != null) {
                    // A release clears every touched flag. Other actions mark only the seat under
                    // the finger, sized by image 491.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Players[i].isBeingTouched = false;
                    } else if (InsideRectangle(x, y, PlayersPosX[i], PlayersPosY[i],
                            zym.getWidth(491), zym.getHeight(491))) {
                        Players[i].isBeingTouched = true;
                    } else {
                        Players[i].isBeingTouched = false;
                    }
                }
            }
            if (m_me != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    m_me.isBeingTouched = false;
                } else if (InsideRectangle(x, y, m_headBgX, m_headBgY,
                        zym.getWidth(662), zym.getHeight(662))) {
                    m_me.isBeingTouched = true;
                } else {
                    m_me.isBeingTouched = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean bShowCardInfo;
    int touchx;
    int touchy;

    TGpin mTGpin;
    TGpin mPausePin;

    UI_BiFa mUiBiFa;
    UI_BuYi mUiBuYi;
    UI_GongXin mUiGongXin;
    UI_GuZheng mUiGuZheng;
    UI_HuaShenGl mUiHuaShenGL;
    UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
    UI_LuoYing mUiLuoYing;
    UI_QiXing mUiQiXing;
    UI_QiaoBian mUiQiaoBian;
    UI_SheLie mUiSheLie;
    UI_YeYan mUiYeYan;

    public boolean onTouchEvent(MotionEvent event) {
        // Status 2 skips the menu, the pins, the spell dialogs and the result buttons. Its touches
        // go only to m_table below.
        if (s_status != 2) {
            if (mIGMenu != null) {
                mIGMenu.onTouch(event);
                // While the menu bar is showing it takes the whole event. isPressDown is cleared
                // so a held finger does not count toward a long press.
                if (mIGMenu.isShowBar) {
                    isPressDown = false;
                    return true;
                }
            }
            if (Def.isSingleGame) {
                if ((mPausePin != null) && (m_me != null)) {
                    final int tgResult = mPausePin.onTouch(event);
                    // Pin result 0 pauses the single game and result 1 resumes it. Any other
                    // result lets the touch fall through to the table.
                    if (tgResult == 0) {
                        isPressDown = false;
                        SingleGame.pauseGame(true);
                        MainActivity.mSwitchView.mDealLogicFrame.ShowTip("暂停时锁屏或后台，崩溃之，不可。", 1);
                        return true;
                    } else if (tgResult == 1) {
                        isPressDown = false;
                        SingleGame.pauseGame(false);
                        return true;
                    }
                }
            } else {
                if ((mTGpin != null) && (m_me != null)) {
                    final int tgResult = mTGpin.onTouch(event);
                    // Result 0 sets state 2, under which displayButton draws no action buttons,
                    // and result 1 sets state 1. Both report the change with message 21229.
                    if (tgResult == 0) {
                        isPressDown = false;
                        m_me.m_isState = 2;
                        send(21229);
                        return true;
                    } else if (tgResult == 1) {
                        isPressDown = false;
                        m_me.m_isState = 1;
                        send(21229);
                        return true;
                    }
                }
            }
            // The dialogs are checked in a fixed order, and the first one showing takes the event.
            // The order decides which dialog wins when two are open at once.
            if (s_status == 4) {
                if ((mUiSheLie != null) && (mUiSheLie.isShowing())) {
                    mUiSheLie.onTouch(event);
                    return true;
                }
                if ((mUiGongXin != null) && (mUiGongXin.isShowing())) {
                    mUiGongXin.onTouch(event);
                    return true;
                }
                // YeYan and KuangFeng_DaWu get every game touch whether shown or not, and they
                // never end the event. While either is showing, the action buttons ignore
                // ACTION_DOWN.
                if (mUiYeYan != null) {
                    mUiYeYan.onTouch(event);
                }
                if (mUiQiXing != null && mUiQiXing.isShowing()) {
                    mUiQiXing.onTouch(event);
                    return true;
                }
                if (mUiKuangFeng_DaWu != null) {
                    mUiKuangFeng_DaWu.onTouch(event);
                }
                if (mUiLuoYing != null && mUiLuoYing.isShowing()) {
                    mUiLuoYing.onTouch(event);
                    return true;
                }
                if (mUiBuYi != null && mUiBuYi.isShowing()) {
                    mUiBuYi.onTouch(event);
                    return true;
                }
                if (mUiQiaoBian != null && mUiQiaoBian.isShowing()) {
                    mUiQiaoBian.onTouch(event);
                    return true;
                }
                if (mUiGuZheng != null && mUiGuZheng.isShowing()) {
                    mUiGuZheng.onTouch(event);
                    return true;
                }
                if ((mUiHuaShenGL != null) && (mUiHuaShenGL.isShowing())) {
                    mUiHuaShenGL.onTouch(event);
                    return true;
                }
                if ((mUiBiFa != null) && (mUiBiFa.isShowing())) {
                    mUiBiFa.onTouch(event);
                    return true;
                }
                onTouchQiXingBtn(event);
                onTouchHuaShenBtn(event);
                onTouchSpellBtnsFromOut(event);
                checkPlayersTouched(event);
            }
            touchSelectCountry(event);
            switch (s_status) {
                case 5:

                    // Continuing frees the result bitmap and texture and nulls both, so the next
                    // round never draws a recycled image. m_resPox returns to the game width.
                    if ((mBtnResultGoOn != null) && mBtnResultGoOn.onTouch(event)) {
                        /*
                         * 释放资源，以便进入下一局
                         */
                        releaseRes();
                        if (bmResult != null)
                            bmResult.recycle();
                        bmResult = null;
                        if (ctResult != null)
                            ctResult.removeTexture();
                        ctResult = null;
                        m_resPox = (short) MainActivity.nGameWidth;
                        if (Def.isSingleGame) {
                            MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
                            MainActivity.mSwitchView.showLoginScreen(2);
                        } else {
                            // Mode class 5 opens the rank view. The next-game dialog appears only
                            // if that view was created.
                            if (MainActivity.m_CurrentInModeInfo.nModelClass == 5) {// 比赛模式：显示排行榜，开始下一场界面
                                MainActivity.mSwitchView.showMatchRank(MainActivity.m_CurrentInModeInfo.matchId, true);
                                if (MainActivity.mSwitchView.mMatchRankView != null)
                                {
                                    MainActivity.mSwitchView.mMatchRankView.mNextGameDlg.showDlg();
                                }
                            } else {
                                if (m_table != null) {
                                    MainActivity.mSwitchView.showTableInsideScreen(m_table.isbIsMaster());
                                } else {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }
                    // The back button acts only in mode class 5. In other modes a touch on it does
                    // nothing.
                    if ((mBtnResultBack != null) && mBtnResultBack.onTouch(event)) {
                        if (MainActivity.m_CurrentInModeInfo.nModelClass == 5) {
                            MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
                            MainActivity.mSwitchView.showLoginScreen(2);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        // The press time and point are recorded for long-click detection, and card info is hidden
        // on every new press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLongClkStart = System.currentTimeMillis();
            isPressDown = true;
            mNoTouchTimes = 0;
            touchx = (int) event.getX();
            touchy = (int) event.getY();
            Log.d("longclick", "Got touch point");
            bShowCardInfo = false;
            int x = (int) event.getX();
            int y = (int) event.getY();
            int i = sHeight - 22;
            switch (s_status) {
                case 2:
                    m_table.doActionDown(x, y);
                    break;
                case 3:
                    /*
                     * 选人
                     */
                    zym.pt("touch GAME_STATUS_SELECT");
                    if (MainActivity.m_CurrentInModeInfo.is3v3()) {//3v3
                        DT.OnClickDown3v3SelChar(x, y);
                    } else {
                        DT.OnClickDownSelChar(x, y);
                    }
                    break;
                case 4:
                    /*
                     * 游戏绘制
                     */
                    zym.pt("touch GAME_STATUS_GAME");

                    OnClickDowenTestSel(x, y);

                    if ((mUiKuangFeng_DaWu == null || !mUiKuangFeng_DaWu.isShowing())
                            && (mUiYeYan == null || !mUiYeYan.isShowing()))
                        DT.OnClickDownButton(x, y); // 按钮
                    // A hit on the 3v3 action selector takes the whole press, and none of the
                    // handlers below run.
                    if (!DT.OnclickDown3v3SelAction(x, y)) {
                        DT.OnClickDownGuanXin(x, y);// 观星弹框
                        OnClickDownBuQu(x, y);// 步驱弹框
                        OnClickDownSpellButton(x, y); // 技能按钮
                        DT.OnClickHandPlayCard(x, y); // 手牌
                        OnClickDownSpellDialog(x, y);// 武圣弹框
                        OnClickDownWeapon(x, y); // 武器技能
                        if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                            DT.OnClickDown3v3SelCharOperation(x, y);
                        }
                        checkShowDis();
                        if (m_flagXL)
                            DT.OnClickDownXiuLuo(x, y);
                    }
                    break;
                case 6:
                /*
                 * 1V1 选卡
                 */
                    if (!DT.OnclickDown3v3SelAction(x, y)) {
                        // The top row holds indices 0 to m_selCharNum - 1 and the bottom row, 129
                        // pixels lower, holds m_selCharNum + k. If boxes overlap, the last match
                        // wins.
                        for (byte k = 0; k < m_selCharNum; k++) {
                            if (InsideRectangle(x, y,
                                    vs1SelCharX + 13 + 10 + vs1SelOff * k,
                                    vs1SelCharY + 20, vs1CharW, vs1CharH)) {
                                selCardId = k;
                            }
                        }// 上排剩余牌
                        for (byte k = 0; k < m_selCharNum; k++) {
                            if (InsideRectangle(x, y,
                                    vs1SelCharX + 13 + 10 + vs1SelOff * k,
                                    vs1SelCharY + 20 + 19 + 90, vs1CharW,
                                    vs1CharH)) {
                                selCardId =(short)( m_selCharNum + k);
                            }
                        }// 下排双方所选牌
                        if (InsideRectangle(x, y, buttonPox, buttonPoy,
                                zym.getWidth(109), zym.getHeight(109))) {
                            buttonIndex = 1;
                        }
                    }
                    break;
                case 7:
                    m_start.checkDoGameStart();// 开始
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isPressDown = false;
            mLongClkStart = System.currentTimeMillis();
            int x = (int) event.getX();
            int y = (int) event.getY();
            int offY = sHeight - 22;
            switch (s_status) {
                case 2:
                    m_table.doActionUp(x, y);
                    break;
                case 4:
                    // A tap on the GuHuo panel confirms at once and skips every other release
                    // handler.
                    if (m_guHuo != null && m_guHuo.isTouch(x, y)) {
                        IsConfirmPlayActive();
                        return true;
                    }
                    if (DT.OnclickDown3v3SelAction(x, y)) {
                        return true;
                    }
                    OnClickUpFanJian(x, y);// 反间
                    OnClickUpBuQu(x, y);// 步驱
                    OnClickUpGuanXin(x, y);// 关心
                    if (DT.OnClickUpButton(x, y)) {
                        return true;
                    }
                    DT.OnClickUpWeapon(x, y); // 武技弹框
                    OnClickUpSpellButton(x, y); // 技能按钮
                    OnClickUpTunTian(x, y);
                    // While a hand card is being moved, a release does not select a seat.
                    if (!m_flagMoveCard) {
                        DT.OnClickSeatPlayer(x, y);
                    }
                    OnClickUpSpellDialog(x, y);
                    OnClickUpWgfd(x, y);
                    IsConfirmPlayActive();
                    if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                        DT.OnClickUp3v3SelCharOperation(x, y);
                        DT.OnClickFigureSel(x, y);
                    }
                    break;
                case 3:
                    zym.pt("touch GAME_STATUS_SELECT");
                    if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                        DT.OnClickUp3v3SelChar(x, y);
                        DT.OnClickFigureSel(x, y);
                    }
                    break;
                case 6:
                    OnClickUp1vs1SelectView(x, y);
                    break;
                case 10:

                    if (InsideRectangle(x, y, sWidth - 40, offY, 50, 50)) {

                    }
                    break;

                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            short x = (short) event.getX();
            short y = (short) event.getY();
            if (s_status == 2) {
                m_table.doActionMove(x, y);
            }
            if (s_status == 4) { // 游戏绘制
                OnClickMenu(x, y);
                OnClickDownSpellDialog(x, y);
                OnMoveSpellButton(x, y);
                if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                    DT.OnClickMove3v3SelCharOperation(x, y);
                }
            }
            if (s_status == 3) {
                if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                    DT.OnClickMove3v3SelChar(x, y);
                }
            }
        }
        return true;
    }

    void AddAction(Action ac) {
        m_actions.add(ac);
        zym.pt("add act succ");
    }

    void DelAction() {
        // Clearing the actions also resets m_taoAph to 0.
        m_taoAph = 0;

        m_actions.clear();
        zym.pt("del act succ");
    }

    /**
     * Resets the view id and the peach request on every seat and on m_me, which is cleared on its
     * own.
     */
    void DelView() {
        for (int k = 0; k < Players.length; k++) {
            if (Players[k] != null) {
                Players[k].m_ViewId = 0;
                Players[k].askTao = false;
            }
        }
        if (m_me != null) {
            m_me.m_ViewId = 0;
            m_me.askTao = false;
        }
    }

    /**
     * Every edge is inclusive. With cardx = 10 and w = 5, x from 10 to 15 hits, and a zero width
     * still matches x = cardx.
     */
    public static boolean InsideRectangle(float x, float y,
                                           float cardx, float cardy,
                                           float w, float h) {
        return ((x >= cardx) && (x <= cardx + w) && (y >= cardy) && (y <= cardy + h));
    }

    /**
     * Seven seats. Seat i is hit-tested at PlayersPosX[i] and PlayersPosY[i], so all three arrays
     * must keep the same length.
     */
    static Player[] Players = new Player[7];

    public void displaySelChar() {

        byte k = 0;
        // The column comes from the slot index i, not from the count k, so an empty slot leaves a
        // gap.
        for (int i = 0; i < selChar.length; ++i) {
            if (selChar[i] != null && selChar[i].m_characterCard != null) {
                if (selChar[i].m_characterCard.mHeadImgId_me == 662) {
                    zym.drawImage(1573, selPosX + selOff * i, selPosY);
                } else
                    zym.drawImage(selChar[i].m_characterCard.mVBarImgId, selPosX
                            + selOff * i, selPosY);
                // The change marker is drawn only outside model 17, 3v3 and single games, aligned
                // to the bottom of image 183.
                if (MainActivity.m_CurrentInModeInfo.getModel() != 17
                        && !MainActivity.m_CurrentInModeInfo.is3v3()
                        && !Def.isSingleGame) {
                    if (selChar[i].m_isChange && selChar[i].m_isCanUse) {
                        zym.drawImage(selChange + 279, selPosX
                                + selOff * i, selPosY
                                + zym.getHeight(183) - zym.getHeight(279));
                    }
                }
                if (!selChar[i].m_isCanUse) {
                    zym.drawImage(1572, selPosX
                            + selOff * i + zym.ToScaled(47), selPosY);
                }
                if (selChar[i].m_isSel) {
                    zym.drawImage(1049, selPosX + selOff * i -zym.ToScaled(16), selPosY- zym.ToScaled(16));
                }
                k++;
            }
        }


        if (MainActivity.m_CurrentInModeInfo.getModel() != 17
                && !MainActivity.m_CurrentInModeInfo.is3v3()) {
            // Seat 1 draws image 1052 alone. Any other seat draws 1050 over the first slot plus
            // image 1051 + m_meFigure, so seat 3 draws 1054.
            if (m_meFigure != 1) {
                // 不是主
                zym.drawImage(1050, selPosX, selPosY);
                zym.drawImage(1052 - 1 + m_meFigure, zym.getMidPosX(1052),
                        sHeight - zym.ToScaled(60));
            } else {
                zym.drawImage(1052, zym.getMidPosX(1052),
                        sHeight - zym.ToScaled(60));
            }
        }
    }

    void setCancel(boolean flag) {
        // displayButton draws buttonState + buttonIndex2, so true gives images 111 or 112 and
        // false gives 113 or 114.
        buttonState = flag ? 111 : 113;
    }

    public void displayButton() {
        if (Def.isSingleGame && SingleGame.isSinglePause) {
            return;
        }
        if (isSelectingCountry) {
            return;
        }

        // In state 2 no buttons are drawn. A value of 2 in buttonIndex, buttonIndex2 or
        // buttonIndex3 hides that button.
        if (buttonVis && m_me != null && m_me.m_isState != 2) {
            if (buttonIndex != 2) {
                // With two buttons the pair is centred across 380 scaled pixels. With the discard
                // button also shown it is 490 wide. Taking ToScaled(490) as 490 on an 800 width,
                // the buttons sit at 155, 325 and 495.
                if (buttonIndex2 != 2) {
                    buttonPox = (short) ((sWidth - zym.ToScaled(380)) / 2);
                    buttonOff = (short) zym.ToScaled(220);
                    if (buttonIndex3 != 2) {
                        buttonPox = (short) ((sWidth - zym.ToScaled(490)) / 2);
                        buttonOff = (short) zym.ToScaled(170);// 有弃牌按钮时
                    }
                } else {
                    // With a single button it is centred by its own image width.
                    buttonPox = (short) ((sWidth - zym.getWidth(109)) / 2);//居中
                }
                if (buttonDirect) {
                    zym.drawImage(buttonIndex + 9, buttonPox, buttonPoy);
                    zym.drawImage(buttonIndex2 + 11, buttonPox + buttonOff, buttonPoy);
                } else {
                    if (buttonAble) {
                        zym.drawImage(buttonIndex + 109, buttonPox, buttonPoy);
                    } else {
                        zym.drawImage(118, buttonPox, buttonPoy);
                    }
                    if (buttonIndex2 != 2) {
                        zym.drawImage(buttonState + buttonIndex2, buttonPox
                                + buttonOff, buttonPoy);
                    }//确定取消|全取消/全确定
                }
            }
            // The discard slot is always buttonPox + 340 scaled. Redo replaces the discard image,
            // and the WuXieKeJi image is drawn over it.
            if (buttonIndex3 != 2) {
                if (buttonCz) {
                    b_chongZou.setPox(buttonPox + zym.ToScaled(340), buttonPoy);
                    b_chongZou.display();
                } else {
                    zym.drawImage(buttonIndex3 + 115,
                            buttonPox + zym.ToScaled(340), buttonPoy); // 弃牌
                    if (buttonWxkj) {
                        zym.drawImage(117,
                                buttonPox + zym.ToScaled(340), buttonPoy);
                    }
                }
            }
        }
    }

}
