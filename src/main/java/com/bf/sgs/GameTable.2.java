package com.bf.sgs;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import com.bf.sgs.anim.SgsAnim;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.ui.ChatInput;
import com.bf.sgs.ui.cQxButton;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.SaxReadxml;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for the game table. Seat, action queue, card list and game state are static, so every
 * GameTable instance shares them.
 */
public class GameTable
implements GLSurfaceView.Renderer {
    public static int s_status;
    int m_state;
    /**
     * Seven screen slots, indexed by the result of switchSeat. Both arrays must keep the same
     * length and order, because PlayerPos.length (7) is the bound checked before indexing them.
     */
    static int[] PlayersPosX = new int[]{3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY = new int[]{138, 70, 2, 2, 2, 70, 138};
    Context context;
    GLGameSurfaceView Glview;
    MainActivity m_activity;
    public TableInside m_table;
    public WarrInfoDlg mWarrInfoDlg;
    ExitDlg mExitDlg;
    public SgsAnim mSgsAnim;
    IGMDialog mIGMdlg;
    public PreGameStart m_start;
    static int m_gameState;
    public static Player m_me;
    static short m_loadingProgress;
    ChatInput mChatDlg;
    public short headPoX = 366;
    public short headPoY = 245;
    public boolean m_autoSel = false;
    static byte m_phyLoadingState;
    public static List<PlayCard> PlayCardList;
    public static Vector<Action> m_actions;
    static int m_curSeatId;
    static byte m_mySeat;
    static PlayCard[] m_otherCardList;
    Vibrator vibrator;
    /**
     * Row n holds n+1 slot indices, each in 0..6, into PlayersPosX/PlayersPosY.
     */
    byte[][] PlayerPos = new byte[][]{{3}, {1, 5}, {1, 3, 5}, {0, 2, 4, 6}, {0, 1, 3, 5, 6}, {0, 1, 2, 4, 5, 6}, {0, 1, 2, 3, 4, 5, 6}};
    byte[][] PlayerPos3v3 = new byte[][]{{0, 1, 3, 4, 5}, {1, 2, 3, 5, 6}, {0, 2, 3, 4, 6}};
    byte[][] PlayerPos1v3 = new byte[][]{{2, 3, 4}, {2, 5, 6}, {0, 3, 6}, {0, 1, 4}};
    boolean bAlreadySetChars = false;
    boolean m_flagAutoSel = false;
    gameResult[] m_Result = new gameResult[8];
    String toolName = "";
    boolean m_shouqiFlag = false;
    private byte mHuaShenNum;
    private byte mHuaShenSeat;
    cQxButton mBtnHuaShen;
    UI_HuaShenGl mUiHuaShenGL;
    private byte mQiXingNum;
    private byte mQiXingSeat;
    cQxButton mBtnQiXing;
    UI_QiXing mUiQiXing;
    UI_GongXin mUiGongXin;
    UI_SheLie mUiSheLie;
    UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
    UI_YeYan mUiYeYan;
    UI_LuoYing mUiLuoYing;
    UI_BuYi mUiBuYi;
    UI_QiaoBian mUiQiaoBian;
    UI_GuZheng mUiGuZheng;
    UI_BiFa mUiBiFa;

    /**
     * Resets the static s_status and replaces the static action queue and other-card list, so
     * building a new table drops whatever the previous one held.
     */
    public GameTable(Context context, MainActivity m, GLGameSurfaceView view) {
        s_status = 0;
        this.m_state = 0;
        this.context = context;
        this.Glview = view;
        this.m_activity = m;
        m_actions = new Vector<>();
        m_otherCardList = new PlayCard[8];
        this.m_table = new TableInside(context);
        MainActivity.mSwitchView.mTableInside = this.m_table;
        this.mWarrInfoDlg = new WarrInfoDlg(context, this);
        this.mExitDlg = new ExitDlg(context, this);
        this.mSgsAnim = new SgsAnim(this.m_activity);
        this.mIGMdlg = new IGMDialog(m, this);
        this.m_start = new PreGameStart(context, this.m_activity);
        this.vibrator = (Vibrator)m.getSystemService("vibrator");
        // Keep both setContext calls ahead of the getSpellList and getWarriors loads below.
        SpellDatParser.setContext(context);
        XmlWarriorHandler.setContext(context);
        SpellDatParser.getSpellList();
        XmlWarriorHandler.getWarriors();
        // load the card definitions bundled with the app
        try {
            // On a missing or unparsable file the error is only printed, and PlayCardList keeps
            // its previous value, which is null on first construction.
            InputStream inputStream = context.getAssets().open("Cards.xml");
            PlayCardList = SaxReadxml.readXml(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mChatDlg = new ChatInput(context);
        zym.pt("gouzhaochenggong");
    }

    void SetMySeatId(int seatId) {
        m_mySeat = (byte)seatId;
    }

    public static byte GetMySeatId() {
        return m_mySeat;
    }

    public static Vector<Action> GetAction() {
        return m_actions;
    }

    public static boolean IsCurrentPlayer(int seatId) {
        return seatId == m_curSeatId;
    }

    public static int GetGameState() {
        return m_gameState;
    }

    /**
     * Dead or absent seats are ignored, and the total has no upper limit.
     */
    public static void addToYeYanList(int yeYanSeat, int yeYanNum) {
        Player player = GetPlayer(yeYanSeat);
        if (player != null && !player.IsDead() ) {
            player.mYeYan += yeYanNum;
        }
    }

    public static void removeYeYanFromSeat(int yeYanSeat, int yeYanNum) {
        Player player = GetPlayer(yeYanSeat);
        if (player != null && !player.IsDead() ) {
            // Clamped at zero, so 2 marks minus 3 leaves 0, not -1.
            player.mYeYan -= yeYanNum;
            if (player.mYeYan < 0) {
                player.mYeYan = 0;
            }
        }
    }

    /**
     * Counts living players on seats 0..7 holding at least one mark.
     */
    public static int getPlayerCntWithYeYan() {
        int cnt = 0;
        for (byte seat = 0; seat < 8; ++seat) {
            Player player = GetPlayer(seat);
            if (player == null || player.IsDead() ) continue;
            if (player.mYeYan > 0) {
                ++cnt;
                continue;
            }
        }
        return cnt;
    }

    public void showHelp() {
    }

    public void reset_Loadingbar() {
        m_loadingProgress = 0;
    }

    void switchStatus(int newsta) {
        s_status = newsta;
    }

    public void reset_Loading() {
        m_phyLoadingState = 0;
    }

    public int getHuaShenNum() {
        return this.mHuaShenNum;
    }

    public void setHuaShenNum(int num) {
        this.mHuaShenNum = (byte)num;
    }

    /**
     * Tracks only the first seat, scanning 0..7, whose player has spell 135. When none is found
     * the seat stays -1 and the button is dropped. The button is enabled only on the local
     * player's own head area.
     */
    public void refreshHuaShenBtn() {
        this.mHuaShenSeat = -1;
        Player zuoCi = null;
        for (byte seat = 0; seat < 8; ++seat) {
            Player player = GetPlayer(seat);
            if (player == null || player.GetCharacterSpell(135) == null) continue;
            zuoCi = player;
            this.mHuaShenSeat = seat;
            break;
        }
        if (zuoCi == null) {
            this.mBtnHuaShen = null;
        } else {
            if (this.mBtnHuaShen == null) {
                this.mBtnHuaShen = new cQxButton(888, 538, 615);
            }
            // The count is copied on every refresh, so call setHuaShenNum before refreshing to
            // show a new value.
            this.mBtnHuaShen.setQxNum(this.mHuaShenNum);
            if (zuoCi.m_seatId == GameTable.m_mySeat) {
                this.mBtnHuaShen.setPos(this.headPoX + zym.getWidth(662) - this.mBtnHuaShen.width(), this.headPoY);
                this.mBtnHuaShen.setInvalid(false);
            } else {
                int szIdx = GameTable.switchSeat(zuoCi.m_seatId);
                if (szIdx < 0 || szIdx >= this.PlayerPos.length) {
                    // The early return leaves the button at its old position while keeping the new
                    // count and seat.
                    return;
                }
                int qxX = PlayersPosX[szIdx] + zym.ToScaled(12) + zym.getWidth(760) - this.mBtnHuaShen.width();
                int qxY = PlayersPosY[szIdx] + zym.ToScaled(13);
                this.mBtnHuaShen.setPos(qxX, qxY);
                this.mBtnHuaShen.setInvalid(true);
            }
        }
    }

    /**
     * Zeroing the count also makes touches on the button do nothing until a new count is set.
     */
    void removeHuaShenBtn() {
        this.mBtnHuaShen = null;
        this.mHuaShenNum = 0;
    }

    /**
     * The button is kept but not drawn while its owner is dead.
     */
    void drawHuaShenBtn(GL10 gl) {
        if (this.mBtnHuaShen != null && this.mHuaShenSeat != -1) {
            Player player = GameTable.GetPlayer(this.mHuaShenSeat);
            if (player == null || player.IsDead() ) {
                return;
            }
            this.mBtnHuaShen.draw(gl);
        }
    }

    /**
     * Acts only with a positive count and while the panel is not already open. The panel opens
     * view-only.
     */
    void onTouchHuaShenBtn(MotionEvent event) {
        if (this.mBtnHuaShen != null && this.mHuaShenNum > 0 && this.mBtnHuaShen.onTouch(event) && (this.mUiHuaShenGL == null || !this.mUiHuaShenGL.isShowing())) {
            if (this.mUiHuaShenGL == null) {
                this.mUiHuaShenGL = new UI_HuaShenGl();
                this.mUiHuaShenGL.setOnlyShowing(true);
                this.mUiHuaShenGL.show();
            } else if (!this.mUiHuaShenGL.isShowing() || this.mUiHuaShenGL.isOnlyShowing()) {
                this.mUiHuaShenGL.setOnlyShowing(true);
                this.mUiHuaShenGL.show();
            }
        }
    }

    public int getQiXingNum() {
        return this.mQiXingNum;
    }

    public void setQiXingNum(int num) {
        this.mQiXingNum = (byte)num;
    }

    /**
     * Same lookup as the HuaShen button, using spell 307. The local button is anchored to the
     * bottom of the head area instead of the right.
     */
    public void refreshQiXingButton() {
        this.mQiXingSeat = -1;
        Player shenZhuGe = null;
        for (byte seat = 0; seat < 8; ++seat) {
            Player player = GetPlayer(seat);
            if (player == null || player.GetCharacterSpell(307) == null) continue;
            shenZhuGe = player;
            this.mQiXingSeat = seat;
            break;
        }
        if (shenZhuGe == null) {
            this.mBtnQiXing = null;
        } else {
            if (this.mBtnQiXing == null) {
                this.mBtnQiXing = new cQxButton(888, 889, 615);
            }
            this.mBtnQiXing.setQxNum(this.mQiXingNum);
            if (shenZhuGe.m_seatId == GameTable.m_mySeat) {
                this.mBtnQiXing.setPos(this.headPoX, this.headPoY + zym.getHeight(760) - this.mBtnQiXing.height());
                this.mBtnQiXing.setInvalid(false);
            } else {
                int szIdx = GameTable.switchSeat(shenZhuGe.m_seatId);
                if (szIdx < 0 || szIdx >= this.PlayerPos.length) {
                    return;
                }
                int qxX = PlayersPosX[szIdx] + zym.ToScaled(12);
                int qxY = PlayersPosY[szIdx] + zym.ToScaled(13) + zym.getHeight(662) - this.mBtnQiXing.height();
                // Players with m_isState above 1 get the button raised by a further offset.
                if (shenZhuGe.m_isState > 1) {
                    qxY -= zym.getHeight(1105);
                }
                this.mBtnQiXing.setPos(qxX, qxY);
                this.mBtnQiXing.setInvalid(true);
            }
        }
    }

    void removeQiXingBtn() {
        this.mBtnQiXing = null;
        this.mQiXingNum = 0;
    }

    /**
     * Also hidden while the owner has isDuanChang set.
     */
    void drawQiXingBtn(GL10 gl) {
        if (this.mBtnQiXing != null && this.mQiXingSeat != -1) {
            Player player = GameTable.GetPlayer(this.mQiXingSeat);
            if (player == null || player.IsDead() || player.isDuanChang) {
                return;
            }
            this.mBtnQiXing.draw(gl);
        }
    }

    void onTouchQiXingBtn(MotionEvent event) {
        if (this.mBtnQiXing != null && this.mQiXingNum > 0 && this.mBtnQiXing.onTouch(event) && (this.mUiQiXing == null || !this.mUiQiXing.isShowing())) {
            if (this.mUiKuangFeng_DaWu == null) {
                this.mUiKuangFeng_DaWu = new UI_KuangFeng_DaWu(this);
                // The cards are read from m_me only when the panel is first created. Later touches
                // reshow it without reloading them.
                this.mUiKuangFeng_DaWu.setCards(m_me.getQiXingCards(), true);
                this.mUiKuangFeng_DaWu.setOnlyShowing(true);
                this.mUiKuangFeng_DaWu.show();
            } else if (!this.mUiKuangFeng_DaWu.isShowing() || this.mUiKuangFeng_DaWu.isOnlyShowing()) {
                this.mUiKuangFeng_DaWu.setOnlyShowing(true);
                this.mUiKuangFeng_DaWu.show();
            }
        }
    }

    /**
     * Panels are dismissed but kept, not nulled, so later touches reuse the same instances.
     */
    void closeAllSpellUIs() {
        if (this.mUiSheLie != null) {
            this.mUiSheLie.dismiss();
        }
        if (this.mUiGongXin != null) {
            this.mUiGongXin.dismiss();
        }
        if (this.mUiYeYan != null) {
            this.mUiYeYan.dismiss();
        }
        if (this.mUiQiXing != null) {
            this.mUiQiXing.dismiss();
        }
        if (this.mUiKuangFeng_DaWu != null) {
            this.mUiKuangFeng_DaWu.dismiss();
        }
        if (this.mUiLuoYing != null) {
            this.mUiLuoYing.dismiss();
        }
        if (this.mUiBuYi != null) {
            this.mUiBuYi.dismiss();
        }
        if (this.mUiQiaoBian != null) {
            this.mUiQiaoBian.dismiss();
        }
        if (this.mUiGuZheng != null) {
            this.mUiGuZheng.dismiss();
        }
        if (this.mUiHuaShenGL != null) {
            this.mUiHuaShenGL.dismiss();
        }
        if (this.mUiBiFa != null) {
            this.mUiBiFa.dismiss();
        }
    }
}
