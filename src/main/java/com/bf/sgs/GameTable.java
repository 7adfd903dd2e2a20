package com.bf.sgs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.msg.MsgGameUsePlayCard;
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
import com.bf.sgs.ui.Cheat;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.SpellButtonFromOut;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.ui.cQxButton;
import com.bf.sgs.view.Lobby;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.CFont;
import library.opengles.CTexture;
import library.opengles.JavaFont;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import com.bf.sgs.anim.SgsAnim;
import com.bf.sgs.ui.ChatInput;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.SaxReadxml;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.io.InputStream;
import android.widget.Toast;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.ui.PointAnimFactory;
import library.opengles.NativeInit;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.PlayerUi;
import android.graphics.BitmapFactory;
import com.bf.sgs.action.Action_SpellEffect;
import java.io.IOException;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_DisCard;
import android.util.Log;
import com.bf.sgs.msg.MsgMoveCard;
import android.graphics.Point;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_UseCharacterSkill;
import java.util.Iterator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_ShowPlayCard;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgUseMultiCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.KeyFilter;
import com.bf.sgs.dialog.TestKey;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.ui.InstantListElement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.microedition.khronos.egl.EGLConfig;
import library.opengles.FileManager;

public class GameTable implements GLSurfaceView.Renderer {
    MainActivity m_activity;
    static final int D0 = 30;
    static final int D1 = 2;
    static final byte DEAL_FRM_CNT = 5;
    static final short FRAME_TIME_LIMIT = 30;
    /**
     * The status codes cover 0 to 11 with no gaps and no repeats. A new status needs a number not
     * already used here.
     */
    public static final int GAME_STATUS_1VS1_SELECT = 6;
    public static final int GAME_STATUS_ABOUT_EXIT = 11;
    public static final int GAME_STATUS_GAME = 4;
    public static final int GAME_STATUS_GAME_RESTART = 10;
    public static final int GAME_STATUS_INIT = 0;
    public static final int GAME_STATUS_LOADING = 1;
    public static final int GAME_STATUS_LOGIN = 7;// 登录图
    public static final int GAME_STATUS_RESULT = 5;
    public static final int GAME_STATUS_RUN_2 = 8;
    public static final int GAME_STATUS_RUN_3 = 9;
    public static final int GAME_STATUS_SELECT = 3;
    public static final int GAME_STATUS_TABLE = 2;
    static final byte HUA_SHEN_ANIM_FADE_FRMS = 10;
    static final byte HUA_SHEN_ANIM_MOVE_FRMS = 20;
    static final byte NO_TOUCH_MAX = 4;
    /**
     * Static and not initialised here, so it is null until assigned and is shared by every
     * GameTable instance. mSpellBtns, selPlayers and TunTianCardList are the statics that start as
     * empty collections instead.
     */
    public static List<PlayCard> PlayCardList;
    static final int SPREAD_FRM_CNT = 5;
    /**
     * The phase codes run from 1 to 7. 0 is not one of them.
     */
    public static final int STATE_DEAL = 3;
    public static final int STATE_DISCARD = 5;
    public static final int STATE_JUDGE = 2;
    public static final int STATE_OTHER = 7;
    public static final int STATE_OVER = 6;
    public static final int STATE_PLAY = 4;
    public static final int STATE_START = 1;
    public static boolean isHuaShenMoving;
    /**
     * Loading steps in order: Logo 0, Bg 1, Res_0 to Res_4 as 2 to 6, GlobalEnd 7. The numbers are
     * consecutive, so inserting a step means renumbering every step after it.
     */
    static final byte k_phyLoadingBg = 1;
    static final byte k_phyLoadingGlobalEnd = 7;
    static final byte k_phyLoadingLogo = 0;
    static final byte k_phyLoadingRes_0 = 2;
    static final byte k_phyLoadingRes_1 = 3;
    static final byte k_phyLoadingRes_2 = 4;
    static final byte k_phyLoadingRes_3 = 5;
    static final byte k_phyLoadingRes_4 = 6;
    public static long mFrameSpan;
    public static byte mHuaShenAnimCnt;
    public static int mHuaShenAnimId;
    public static int mHuaShenAnimSeat;
    static ArrayList<SpellButtonFromOut> mOutSpellBtns;
    private static final int mShowDisCntFade = 80;
    private static final int mShowDisCntOn = 80;
    public static ArrayList<Integer> mSongCiSeats;
    public static ArrayList<PlayCard> mYeYanCards;
    /**
     * Vector synchronises each single call. A check followed by a get or remove is still not
     * atomic as a whole.
     */
    public static Vector<Action> m_actions;
    static int m_curSeatId; // 当前执行动作的座位ID
    static int m_emperorID;
    static int m_gameState;
    public static JavaFont m_gameText;
    public static UI_GuHuo m_guHuo;
    public static int m_guHuoSpId;
    public static PlayCard m_judge;
    public static PlayCard m_judgeSX; // 判定区牌
    static short m_loadingProgress;
    // 我的信息
    public static Player m_me;
    public static byte m_meFigure;
    static byte m_mySeat;
    static PlayCard[] m_otherCardList;
    static byte m_phyLoadingState;
    static Vector<Player> m_playerIdMap;
    public static int sHeight;
    public static int sWidth;
    public static int s_status;
    static long s_timeForFps;
    static long s_timeForLimitFps;
    public static final String TAG = GameTable.class.getSimpleName();
    public static int mImgDrewCnt = 0;
    static int FPS = 0;
    /**
     * Seven screen slots. x is 3 for slots 0 to 2, 131 for slot 3 and 315 for slots 4 to 6. y runs
     * 138, 70, 2, then 2, 70, 138. So the slots go up the left edge, across the top and down the
     * right edge. Players and PlayersSeat below use the same seven indexes.
     */
    static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};
    /**
     * Starts equal to PlayersPosX and PlayersPosY but is a separate array, so writing to one pair
     * leaves the other unchanged.
     */
    static int[] PlayersPosX2 = {3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY2 = {138, 70, 2, 2, 2, 70, 138};
    static byte[] PlayersSeat = new byte[7];
    static Player[] Players = new Player[7];
    /**
     * Created once with the class and shared by all GameTable instances. Its contents carry over
     * to a new table unless it is cleared.
     */
    static ArrayList<SpellButton> mSpellBtns = new ArrayList<>();
    public static boolean m_isHuanTian = false;
    static Vector<Player> selPlayers = new Vector<>();
    public static short weaponPoX = 6;
    public static short weaponPoY = 209;
    static Vector<PlayCard> TunTianCardList = new Vector<>();
    int A_id;
    boolean bSgsAnimTested;
    boolean bShowCardInfo;
    private boolean bShowDis;
    boolean bShowMenuBar;
    Button b_buquCancel;
    Button b_buquEnter;
    Button b_buquIcon;
    Button b_chongZou;
    Button b_guanXin;
    Button b_zhiyiCancel;
    Button b_zhiyiEnter;
    Bitmap bmResult;
    byte buQudisCardCount;
    short buttonOff;
    float cardAreaWid;
    CTexture ctResult;
    CTexture[] ct_game;
    CTexture[] ct_logo;
    CTexture[] ct_table;
    Player d_spellPlayer;
    PlayCard[] d_spellequipHand;
    byte d_srcSeat;
    int disCardCount;
    boolean flagEnter;
    boolean flagReady;
    int fpsCnt;
    byte[] gameStartPack;
    GL10 gl;                                //OpenGL ES 上下文
    SurfaceHolder holder;
    boolean isDealing;
    boolean isPressDown;
    boolean isSelectingCountry;
    cButton[] mBtnCountries;
    cQxButton mBtnHuaShen;
    cQxButton mBtnQiXing;
    cImgButton mBtnResultBack;
    cImgButton mBtnResultGoOn;
    int mCardInfoX;
    int mCardInfoY;
    short mCardPileCnt;
    PlayCard mCardShowInfo;
    Cheat mCheat;
    int mCrtFrm;
    int mDealCrtFrm;
    int mDealNum;
    CFont mFontNorm;
    MoveHead[] mHead;
    int mHnum0;
    private byte mHuaShenNum;
    private byte mHuaShenSeat;
    public IGMenu mIGMenu;
    long mLongClkStart;
    byte mNoTouchTimes;
    public boolean mNotGotExitRsp;
    TGpin mPausePin;
    public PromptDialog mPrompt;
    private byte mQiXingNum;
    private byte mQiXingSeat;
    private int mShowDisStartFrm;
    String mStrCardInfo;
    TGpin mTGpin;
    long mTimeExit;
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
    public UserBaseData mUserBaseData;
    String m_Account;
    MoveCard m_BackCard;
    byte m_GscqCount;
    byte m_GscqSeat;
    int m_ScFont;
    int m_ScNum;
    int m_ScX;
    int m_ScY;
    int m_TTIconX;
    int m_TTIconY;
    int m_bloodnum;
    int m_cardBgX;
    int m_cardBgY;
    byte m_cardBigSeat;
    short[] m_cardRec;
    CFont m_charExplain;
    CFont m_charExplain2;
    short m_charSpellSeat;
    byte m_disCardCount;
    int m_eqBgY;
    short m_fanJianClor;
    byte m_figureId;
    PlayCard m_getBackCard;
    boolean[] m_guanSelt;
    byte m_guanXinCnt;
    short m_guanXinW;
    public int m_headBgX;
    public int m_headBgY;
    int m_hisBgX;
    int m_hostSeat;
    int m_isMan;
    byte m_loadIndex;
    int m_mctx;
    int m_mcty;
    int m_meSpellX;
    int m_meSpellX2;
    HistroyUi m_midText;
    PlayCard m_moveCard;
    short m_moveCardTouchX;
    short m_moveCardTouchY;
    short m_moveCardX;
    short m_moveCardY;
    int m_numShouQiCard;
    PlayCard[] m_otherCardList2;
    int m_pingDianFont;
    short m_pingDianX;
    short m_pingDianY;
    byte m_playerCount;
    short m_renDeCount;
    long m_sessionID;
    byte m_setActType;
    int m_showCardY;
    int m_spPosx;
    short m_ssqyDstX;
    short m_ssqyDstY;
    long m_timeStart;
    short m_wgfdDestX;
    short m_wgfdDestY;
    Thread main_thread;
    MsgGameUsePlayCard msgUsePlayCard;
    short selCardId;
    int selHCardId;
    byte[] sessionID;
    Vector<MoveCard> showCard;
    byte timeLong;
    byte timeSeat;
    float timed;
    int toolPos;
    int touchx;
    int touchy;
    int tuntianPosX;
    int tuntianPosY;
    short vipCardCnt;
    int vs1CharH;
    int vs1CharW;
    int vs1ListX;
    int vs1ListY;
    int vs1SelCharX;
    int vs1SelCharY;
    int vs1SelFigX;
    int vs1SelFigY;
    int vs1SelMeX;
    int vs1SelMeY;
    int vs3ListOff;
    int vs3ListX;
    int vs3ListY;
    int vs3SelPosX;
    int vs3SelPosY;
    byte wgfdCount;
    boolean[] wgfdFlag;
    float xOff;
    float[] xOff0;
    float[] xOff1;
    float[] xOff2;
    float xOffB;
    float xOffS;
    int xiuLuoX;
    int xiuLuoY;
    String m_myNick = "";
    public boolean s_bRunning = true;
    Player[] selChar = new Player[10];
    PlayCard[] sc = new PlayCard[6];
    boolean selCharFlag = false;
    boolean selHeadFlag = false;
    boolean statusFlag = false;
    boolean m_getBack = false;
    public short cardW = 73;
    public short cardH = 103;
    History his = new History();
    short m_figureLen = 10;
    boolean m_isFirstSelFlag = true;
    String[] PlayersNick = {"", "", "", "", "", "", "", ""};
    byte[] PlayersFigure = {-1, -1, -1, -1, -1, -1, -1};
    PlayCard[] m_guanXin = new PlayCard[10];
    byte m_guanSel = -1;
    boolean m_guanXinFlag = false;
    boolean m_judgeFlag = false;
    int fontColor = -1;
    short m_240Move = 0;
    byte[] m_figure = {0, 0, 0, 0};
    byte[] m_figure2 = {0, 0, 0, 0};
    /**
     * Each row has four entries, the same length as m_figure and m_figure2. The row sums are 4, 5,
     * 6, 6, 7, 8 and 8.
     */
    byte[][] m_figureSel = {{1, 1, 1, 1}, {1, 1, 2, 1}, {1, 1, 3, 1}, {1, 1, 2, 2}, {1, 2, 3, 1}, {1, 2, 4, 1},
            {1, 2, 3, 2}};
    Player[] sel1vs1Char = new Player[16];
    byte[] sel1vs1Property = new byte[16];
    Player[] meSelChar = new Player[8];
    Player[] othersSelChar = new Player[8];
    Player[] orderChar = new Player[3];
    Player[] othersChar = new Player[3];
    byte selIndex = 0;
    boolean[] meSelVis = new boolean[8];
    byte othersSelIndex = 0;
    byte othersListIndex = 0;
    boolean m_setOrder = false;
    boolean m_setList = false;
    boolean m_setFigure = false;
    boolean m_meSelTime = false;
    Random random = new Random();
    DealMsg DM = new DealMsg();
    DealTouch DT = new DealTouch(this);
    boolean m_statusFlag = false;
    boolean m_flagSelOper = false;
    boolean m_backFlag = false;
    int m_scCardW = 75;
    boolean m_meSpellTouch = false;
    boolean m_meSpellTouch2 = false;
    // 111: back to the login screen
    Handler hr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                MainActivity.mSwitchView.showLoginScreen(0);
            }
            if (msg.what == 112) {}
            if (msg.what == 113) {}
            if (msg.what == 114) {}
        }
    };
    short m_loadAph = 255;
    String[] ct_tableName = {"wtable1.bbm", "wtable2.bbm", "wtable3.bbm", "wlobby.bbm", "xnum1.bbm", "xnum2.bbm",
            "xnum3.bbm", "xnum4.bbm", "xnum5.bbm"};
    String[] ct_SrcName = {"animation.bbm", "character.bbm", "character01.bbm", "character02.bbm", "gamebg.bbm",
            "gamecard.bbm", "gameelement.bbm", "gameelement2.bbm", "gameelement4.bbm", "jiu.bbm", "mehead.bbm",
            "otherhead.bbm", "sha.bbm", "shan.bbm", "skill.bbm", "skills0.bbm", "spellbutton.bbm", "tao.bbm"};
    /**
     * Holds the same eighteen names as ct_SrcName. The two arrays are independent, so a renamed
     * file has to be changed in both.
     */
    String[] ct_LiteSrcName = {"animation.bbm", "character.bbm", "character01.bbm", "character02.bbm", "gamebg.bbm",
            "gamecard.bbm", "gameelement.bbm", "gameelement2.bbm", "gameelement4.bbm", "jiu.bbm", "mehead.bbm",
            "otherhead.bbm", "sha.bbm", "shan.bbm", "skill.bbm", "skills0.bbm", "spellbutton.bbm", "tao.bbm"};
    int vs1SelOff = 78;
    int vs1SelAph = 255;
    float vs1SelSale = 1.0F;
    boolean m_setAction = false;
    boolean m_flagShow1v1Selchar = false;
    byte m_selCharNum = 5;
    boolean m_isSetOrder = false;
    short m_resFontAph = 0;
    boolean m_flagRes2 = true;
    boolean m_flagZY = false;
    boolean m_flagBQ = false;
    boolean m_flagBQ2 = false;
    int buQuposX = 67;
    int buQuposY = 6;
    public boolean m_flagTT = false;
    int m_flagTTIcon = -1;
    boolean m_flagXL = false;
    boolean m_flagSC = false;
    boolean m_flagPD = false;
    /**
     * m_flagPdState, m_pdCard and m_pdSeat each hold exactly two entries.
     */
    byte[] m_flagPdState = {0, 0};
    boolean m_pdAnFlag = false;
    boolean m_pdAnisWin = false;
    boolean m_pdIsOver = false;
    PlayCard[] m_pdCard = {null, null};
    byte[] m_pdSeat = {0, 0};
    int m_pdAph = 0;
    /**
     * Eight entries, one more than the seven seat slots. Index 7 (150, 150) has no counterpart in
     * PlayersPosX.
     */
    int[] PlayersEx = {34, 34, 34, 162, 146, 146, 146, 150};
    int[] PlayersEy = {163, 95, 27, 27, 27, 65, 163, 150};
    byte PlayerExSeat = 8;
    boolean m_flagMoveCard = false;
    boolean m_fanJianFlag = false;
    short m_fanJianX = 30;
    short m_fanJianY = 40;
    boolean m_flagWgfd = false;
    short wgfdPosX = 67;
    short wgfdPosY = 22;
    /**
     * Eight card slots in two rows of four. x steps by 72 from 50 to 266. y is 45 for the first
     * four and 150 for the last four. The length matches m_wgfd.
     */
    short[] wgfdX = {50, 122, 194, 266, 50, 122, 194, 266};
    short[] wgfdY = {45, 45, 45, 45, 150, 150, 150, 150};
    boolean m_charSpell = false;
    short m_charSpellId = 0;
    short m_charSpellFrame = 0;
    short spellPosX = 67;
    short spellPosY = 22;
    short spellOff = 150;
    byte d_spellHandSel = -1;
    byte d_spellEquipSel = -1;
    byte d_spellJudgeSel = -1;
    int d_spellId = 0;
    byte d_spellhandCount = 0;
    byte d_spellequipCount = 0;
    byte d_spelljudgeCount = 0;
    byte tuxiCount = 0;
    int m_spellFont = 0;
    boolean m_flagSpell = false;
    short m_guanXinPoX = 66;
    short m_guanXinPoY = 44;
    short m_guanXinOff = 85;
    byte m_guanXinType = 0;
    boolean m_flagCard = false;
    short m_moveCardCount = 0;
    boolean m_moveCardFlag = false;
    MoveCard[] m_moveGiveCard = new MoveCard[4];
    boolean m_renDeFlag = false;
    boolean m_renDeIsMe = false;
    short[] m_renDeDstX = new short[6];
    short m_rendDeOff = 20;
    Vector<MoveCard> m_renDe = new Vector<>();
    boolean m_flagSsqy = false;
    short m_ssqyX = 0;
    short m_ssqyY = 0;
    short m_ssqyAph = 0;
    byte m_ssqySwitch = 0;
    boolean m_ssqyIsMe = false;
    MoveCard m_ssqyCard = new MoveCard();
    boolean m_GscqFlag = false;
    short m_GscqAph = 255;
    short m_GscqPox = 0;
    short m_GscqPoy = 0;
    short m_GscqPosX = 160;
    short m_GscqPosY = 95;
    short m_GscqSped = 10;
    short m_wgfdPox = 160;
    short m_wgfdPoy = 95;
    boolean m_wgfdFlag = false;
    MoveCard[] m_wgfd = new MoveCard[8];
    short m_roteFlag = 0;
    boolean m_flagAnimation = true;
    byte m_hlgFigure = 2;
    Vector<PlayCard> useCard = new Vector<>();
    boolean m_flagSeatMove = true;
    // 0: long click, 1: back to the lobby, 2: close the login dialog
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    GameTable.this.onLongClick();
                    break;
                case 1:
                    {
                        MainActivity.mSwitchView.showLobbyScreen();
                        MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,
                                MainActivity.m_CurrentInModeInfo.getSection(),
                                MainActivity.m_CurrentInModeInfo.getModel(), Lobby.show_type);
                        break;
                    }
                case 2:
                    // Both checks matter. With no login module nothing happens. With a module but
                    // no entry, the dialog is still closed but no view is removed from
                    // baseContainer.
                    if (MainActivity.mSwitchView.mLoginModule != null) {
                        MainActivity.mSwitchView.mLoginModule.closeDialog();
                        if (MainActivity.mSwitchView.mLoginModule.mLoginEntry != null) {
                            GameTable.this.m_activity.baseContainer.removeView(MainActivity.mSwitchView.mLoginModule.mLoginEntry.getView());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    long LONG_CLICK_TIME = 300L;
    short selPosX = 35;
    short selPosY = 70;
    short selOff = 100;
    /**
     * Seven offsets, one per seat slot, matching the length of PlayersPosX.
     */
    short[] selOffX = {7, 7, 25, 62, 99, 122, 122};
    short[] selOffY = {48, 27, 6, 6, 6, 27, 48};
    byte selId = 0;
    byte selChange = 0;
    short buttonPox = 295;
    short buttonPoy = 238;
    byte buttonIndex = 0;
    byte buttonIndex2 = 0;
    byte buttonIndex3 = 2;
    int buttonState = 112;
    boolean buttonWxkj = false;
    boolean buttonVis = false;
    boolean buttonAble = true;
    boolean buttonCz = false;
    boolean buttonDirect = false;
    int mCN = 1;
    int startId = 0;
    boolean isSpreading = false;
    boolean isTapHandCards = false;
    public short cardPoX = 3;
    public short cardPoY = 245;
    public short cardOff = 48;
    int cardWDelta = 5;
    ArrayList<PlayCard> mDealCards = new ArrayList<>();
    Vector<PlayCard> m_hand = new Vector<>();
    public short headPoX = 366;
    public short headPoY = 245;
    short bloodPoX = 399;
    short bloodPoY = 234;
    short countryPoX = 364;
    short countryPoY = 231;
    short sbuttonPoX = 365;
    short sbuttonPoY = 290;
    short sbuttonPoX2 = 421;
    short sbuttonPoY2 = 290;
    boolean m_weapTouch = false;
    int m_weapTouchId = 0;
    short m_tuoGuanPoX = 0;
    int A_index = 0;
    int A_index1 = 0;
    int A_index3 = 0;
    boolean A_flag = false;
    int A_spellpox = 91;
    int A_spellpoy = 24;
    int A_delay = 0;
    boolean m_flagState = false;
    byte m_stateId = 0;
    byte m_statecol = 50;
    /**
     * 掉血表情
     */
    boolean m_flagDG = false;
    byte A_index2 = 0;
    byte A_indexSD = 0;
    byte A_indexHS = 0;
    byte A_indexTS = 0;
    byte m_daoSeatId = 0;
    int m_aphBloodNum = 255;
    boolean m_flagSD = false;
    boolean m_flagHS = false;
    boolean m_flagLS = false;
    boolean m_flagPS = false;
    boolean m_flagTS = false;
    boolean m_aphDecBloodFlag = false;
    /**
     * 桃加血表情
     */
    boolean m_flagAB = false;
    byte m_TaoSeatId = 0;
    boolean m_aphAddBloodFlag = false;
    public boolean m_flagText = false;
    String szmsg = "";
    int m_taoAph = 255;
    boolean m_bGameStart = false;
    Vector<PlayCard> BuQuCardList = new Vector<>();
    short m_resPox = 480;
    short m_resPoy = 0;
    boolean m_soundFlag = false;
    short A_frame = 0;
    int m_sackAngele = 0;
    /**
     * Eight entries, one more than the seven seat slots. selectFrame has the same length.
     */
    short[] selectOff = {0, 0, 0, 0, 0, 0, 0, 0};
    short[] selectFrame = {0, 0, 0, 0, 0, 0, 0, 0};
    short selectMeOff = 0;
    short selectMeFrame = 0;
    short timePox = 138;
    short timePoy = 193;
    short timeCount = 0;
    boolean timeFlag = false;
    boolean timeFlag2 = true;
    float timeframe = 0.0F;
    int timeSpd = 0;
    int timeSpd2 = 0;
    float timeSpd3 = 0.0F;
    float timeframeOther = 0.0F;
    int timeSpd4 = 0;
    boolean selectFlag = false;
    boolean emperorFlag = false;
    boolean m_isCue = true;


    // Formerly the class comment of GameTable.2.java:
    /**
     * Renderer for the game table. Seat, action queue, card list and game state are static, so every
     * GameTable instance shares them.
     */
    int m_state;
    Context context;
    GLGameSurfaceView Glview;
    public TableInside m_table;
    public WarrInfoDlg mWarrInfoDlg;
    ExitDlg mExitDlg;
    public SgsAnim mSgsAnim;
    IGMDialog mIGMdlg;
    public PreGameStart m_start;
    ChatInput mChatDlg;
    public boolean m_autoSel = false;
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


	void displaySelCharOperation() {
		if (m_flagSelOper) {
			drawSelCharOperation();
		}
	}

	void drawSelCharOperation() {
		zym.drawImage(0, vs1ListX,
				vs1ListY);

		for (byte i = 0; i < 3; i++) {
			if (orderChar[i] != null) {
				if (orderChar[i].m_isActive) {
					zym.drawImage(
							orderChar[i].m_characterCard.mHeadImgId_other,
							zym.ToScaled(23) + vs1ListX + zym.ToScaled(98) * i,
							zym.ToScaled(21) + vs1ListY);
					// && binds tighter than ||, so a dead player is always dimmed regardless of
					// state 3 or the game state.
					if (orderChar[i].IsPlayerStateOpen(3)
							&& orderChar[i].m_gameState >= 6
							|| orderChar[i].IsDead()) {
						zym.fillRect(gl, 0xA0000000,
								zym.ToScaled(23) + vs1ListX + zym.ToScaled(98) * i,
								zym.ToScaled(21) + vs1ListY,
								zym.getWidth(orderChar[i].m_characterCard.mHeadImgId_other),
								zym.getHeight(orderChar[i].m_characterCard.mHeadImgId_other));

					} else if (orderChar[i].m_isSel) {
						// selectOff cycles 0 to 5, so the frame image stays within 523 to 528.
						if (selectFrame[i]++ % 10 == 0) {
							selectOff[i] = selectOff[i] < 5 ? (short) (selectOff[i] + 1)
									: 0;
							selectFrame[i] = 0;
						}
						zym.drawSpcImage(523 + selectOff[i],
								zym.ToScaled(22) + vs1ListX + zym.ToScaled(98) * i - 6,
								zym.ToScaled(21) + vs1ListY - 6,
								zym.ToScaled(80),
								zym.ToScaled(80));
					}
				}
			}
		}
	}

	void displayMiddleText() {
		m_midText.display();
	}

	public void updateGame() {
		// 单机
		if (Def.isSingleGame) {
			// Single-player mode advances its own logic once per rendered frame, before any
			// drawing.
			SingleGame.RunOnce();
		}
		// While textures must be reloaded after returning from the background, only loading runs
		// and the frame returns early. No state below is drawn or advanced until loadRes() reports
		// completion.
		if (Def.bNeedReloadTextures
				&& MainActivity.mSwitchView.currentView == 3
				&& !MainActivity.onBackGround && MainActivity.bPauseFromGame) {
			if (loadRes()) {
				MainActivity.bPauseFromGame = false;
				if (mPrompt != null) {
					mPrompt.closeDialog();
				}
			}
			return;
		}
		if (mNotGotExitRsp) {
		}
		switch (s_status) {
		case 0:
			reset_Loadingbar();
			reset_Loading();
			s_status = 1;
			break;
		// loadRes() is called on every frame until it returns true. The loading bar is drawn only
		// for a first load, not for a texture reload.
		case 1:
			if (!Def.bNeedReloadTextures) {
				drawLoadingBar();
			}

			if (loadRes()) {
				if (mPrompt != null) {
					mPrompt.closeDialog();
				}
				// A first load goes to the logo screen and asks the handler to show the login
				// screen. A reload resumes whatever game state the reconnect logic selects.
				if (!Def.bNeedReloadTextures) {
					s_status = 7;
					hr.sendEmptyMessage(111);
				} else {
					IsReConnect();
				}

				// The logo textures are freed once, and the array is set to null so the release is
				// never repeated.
				if (ct_logo != null) {
					for (CTexture tex : ct_logo) {
						if (tex != null) {
							tex.removeTexture();
						}
					}
					ct_logo = null;
				}
			}
			break;
		case 2:
			// Single-player mode never paints the table view and moves straight to the in-game
			// state.
			if (!Def.isSingleGame)
				m_table.paint(gl);
			else
				s_status = 4;
			break;

		case 3:// 选择武将
			if (Def.isSingleGame) {
				long t = System.currentTimeMillis();
				// The toast fires at most once per 50 000 ms because the timestamp is reset when
				// it is shown.
				if (t - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = t;
				}
			}

			NativeInit.nativeBeginRender();
			displaySelect();
			if (emperorFlag) {
				displaySelectEmperor();
			}
			if (selectFlag) {
				displaySelectTime();
			}

			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (selCharFlag) {
				coutTime();
				zym.fillRect(gl, 0x79000000, 0, 0, sWidth, sHeight);
				if (MainActivity.m_CurrentInModeInfo.is3v3()) {
					displaySelChar3V3();
				} else {
					displaySelChar();
				}

				if (!mIGMenu.isShowBar) {
					displaySelExplain();
				}
				displayTimeBar(zym.getMidPosX(1563),
						sHeight - zym.ToScaled(80));
			}
			if (selHeadFlag) {
				headPoX = (short) (m_headBgX + zym.ToScaled(17));
				headPoY = (short) (m_headBgY + zym.ToScaled(30));

				zym.drawImage(
						m_me.m_characterCard.mHeadImgId_me,
						headPoX, headPoY);
				// 显示国家
				if (m_me.GetCharacterCard().GetCardId() > 200
						&& m_me.GetCharacterCard().GetCardId() < 209) {

					int[] cnty = { 287, 286, 288, 285 };

					int country = m_me.GetCharacterCountry();
					if (country >= 1 && country <= 4) {
						zym.drawImage(
								cnty[country - 1],
								headPoX
										+ zym
												.getWidth(662) - zym.getWidth(cnty[0]),
								headPoY);
					}
				}
				displayMeSpell();
				displayMeBlood();
				zym.drawImage(1051,
						zym.getMidPosX(1051), sHeight
								- zym.ToScaled(40));
			}
			displayMeFigure();

			if (mTGpin != null)
				mTGpin.paint(null);

			// 单机版暂停
			if (Def.isSingleGame && mPausePin != null)
				mPausePin.paint(gl);

			if (!selCharFlag)
				if (isSelectingCountry) {
					displayTimeBar(timePox, timePoy);
				}
			displayGameText();
			drawSelectCountry(gl);
			displayMiddleText();
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displayFigrueSel();
			}
			break;
		case 4:// 游戏开始
			if (Def.isSingleGame) {
				// 超时不处理而报的TOAST
				long t = System.currentTimeMillis();
				if (t - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = t;
				}
			}
			// The idle report is not sent in single-player mode or when the model class is 5.
			// After more than 4 idle counts, the seat and the value 2 are sent, and the counter is
			// cleared so the packet is not sent again each frame.
			if (!Def.isSingleGame
					&& MainActivity.m_CurrentInModeInfo != null
					&& MainActivity.m_CurrentInModeInfo.getModelClass() != 5) {
				if (m_me != null && m_me.m_isState != 2) {
					if (mNoTouchTimes > 4) {// 四次不做动作
						byte[] p = new byte[2];
						p[0] = m_mySeat;
						p[1] = (byte) 2;
						SendPacket(p, Def.MSG_PLAYER_FLAG_CHANGE);
						mNoTouchTimes = 0;
					}
				}

			}
			coutTime();
			displayGameBg();
			displayCharacter();
			displayOtherCharacter();
			drawShowDis();
			drawQiXingBtn(gl);
			drawHuaShenBtn(gl);
			displayTunTianIcon();
			displayCharList();
			displayTimeBar(timePox, timePoy);
			displayHandCards();
			displaySelHead();
			// 暗牌亮牌的位置
			displayShowCard();
			// 移动的动画
			displayAnimation(msgUsePlayCard);
			displayMoveCard2();
			// 刀光剑影的效果
			displayDaoGuang();
			displayAddBlood();
			// 状态显示
			displayState();
			// 技能的动画效果
			displaySpell();
			displayWgfd();
			displayWgfdMove();
			// 反间
			displayFanJian();
			displayBuQu();
			displayTunTian();
			// 修罗
			disPlayXiuLuo();

			// 堆栈区的牌
			disPlayStackCard();
			displayPingDian();
			displayGameText();
			displayGiveCard();
			displayGetBackCard();
			displaySsqy();
			displayRenDe();
			displayGuanXin();
			// 按钮显示
			displayButton();
			displaySelCharOperation();
			// 选择武将国家显示
			drawSelectCountry(gl);
			// 3对3模式时，选择武将的次序显示
			displayFigrueSel();
			// 判断回合，并闪
			checkTSblink();
			// 技能按钮
			drawSpellBtnsFromOut();
			// 化身
			drawHuaShenAnim();

			// 卡牌详细信息
			drawCardInfo();

			displayShouQiCard();

			// 动画的显示
			displayActionSel();

			// 菜单按钮
			mIGMenu.draw(gl);
			drawMenu();

			mTGpin.paint(null);

			// 单机暂停
			if (Def.isSingleGame && mPausePin != null)
				mPausePin.paint(gl);

			// While no press is active, the start time follows the clock on every frame, so
			// elapsed time counts from the frame the press began. Message 0 is sent once after 300
			// ms, because isPressDown is cleared.
			if (isPressDown) {
				long clkTime = System.currentTimeMillis() - mLongClkStart;
				if (clkTime >= LONG_CLICK_TIME) {
					mHandler.sendEmptyMessage(0);
					isPressDown = false;
				}
			} else {
				mLongClkStart = System.currentTimeMillis();
			}
			PointAnimFactory.draw(gl);
			PointAnimFactory.update();
			if (mUiSheLie != null)
				mUiSheLie.draw(gl);
			if (mUiGongXin != null) {
				mUiGongXin.draw(gl);
			}
			if (mUiYeYan != null) {
				mUiYeYan.draw(gl);
			}

			if (mUiQiXing != null) {
				mUiQiXing.draw(gl);
			}
			if (mUiKuangFeng_DaWu != null) {
				mUiKuangFeng_DaWu.draw(gl);
			}
			if (mUiLuoYing != null) {
				mUiLuoYing.draw(gl);
			}

			if (mUiBuYi != null) {
				mUiBuYi.draw(gl);
			}

			if (mUiQiaoBian != null) {
				mUiQiaoBian.draw(gl);
			}

			if (mUiGuZheng != null) {
				mUiGuZheng.draw(gl);
			}

			if (mUiHuaShenGL != null) {
				mUiHuaShenGL.draw(gl);
			}
			if (m_guHuo != null)
				m_guHuo.display(gl, zym.ToScaled(700),
						zym.ToScaled(220), zym.ToScaled(20), zym.ToScaled(40),
						zym.ToScaled(8));

			if (mUiBiFa != null) {
				mUiBiFa.draw(gl);
			}

			displayMiddleText();

			break;
		case 5:// display result

			displayGameBg();
			displayOtherCharacter();
			displayCharacter();
			if (MainActivity.ChannelMode == 2) {
				displayCharList();
			}
			drawResult();
			break;
		case 6:
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displaySelect();
			} else {
				displayGameBg();

				// Outside 3v3, image 2 sits 12 px from the left and image 1 is mirrored 12 px from
				// the right edge.
				zym.drawImage(
						2,
						12.0F,
						22.0F);
				zym.drawImage(
						1,
						sWidth
								- 12
								- zym.getWidth(
										2), m_headBgY

								- zym.getHeight(2)
								- 22);
			}
			displayMeFigure();
			display1vs1Select();
			displayActionSel();
			displayGameText();
			displayMoveHead();

			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (mTGpin != null) {
				mTGpin.paint(null);
			}

			// 单机版暂停
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}

			drawSelectCountry(gl);
			break;
		case 7:// LOGO
			m_start.paint(gl);

			break;
		default:
			break;
		}
	}

	void displayShouQiCard() {
		if (m_shouqiFlag) {
			// 背景
			int bgX = zym.getMidPosX(1093);
			int bgY = sHeight
					- zym.getHeight(1093)
					- zym.getHeight(498)
					- zym.ToScaled(100);
			int fnumX = bgX + zym.getWidth(1093) - zym.getWidth(480)
					* 2;
			int fnumY = bgY + zym.getHeight(1093) - zym.getHeight(480)
					- 10;
			zym.drawImage(1093, bgX, bgY);

			// Only two digits are drawn from image 480 onward. For example, 37 draws 480+3
			// followed by 480+7.
			int numHigh = m_numShouQiCard / 10;
			int numLow = m_numShouQiCard % 10;
			// Counts up to 60 get a red backdrop and higher counts a pale one.
			if (m_numShouQiCard <= 60) {// 检测是否超过极限，当前极限为60张牌
				zym.drawGradientRectEx(fnumX, fnumY,
						zym.getWidth(480) * 2,
						zym.getHeight(480), 0x2FFF0000,
						0xFFFF0000, 0x2FFF0000, false);
			} else {
				zym.drawGradientRectEx(fnumX, fnumY,
						zym.getWidth(480) * 2,
						zym.getHeight(480), 0x2FFFFFE0,
						0xFFFFFFE0, 0x2FFFFFE0, false);
			}
			zym.drawImage(480 + numHigh,
					fnumX, fnumY);
			zym.drawImage(480 + numLow,
					zym.getWidth(480) + fnumX, fnumY);

			QuickBuyGoods buyShouQi = MainActivity.mSwitchView.mDealLogicFrame
					.getQuickBuyGoodsByType(1003);
			ToolsInfo toolShouQi = MainActivity.mSwitchView.mDealLogicFrame
					.getGoodsByName("手气卡");
			// A price prompt is possible only when no card is owned (null or count 0) and a
			// quick-buy entry exists. szmsg is only prepared here, not shown.
			if (((toolShouQi == null) || (toolShouQi != null && toolShouQi.count == 0))
					&& buyShouQi != null) {

				if (MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(1003)) {
					szmsg = "你是否消费" + buyShouQi.goodsPrices
							+ "元宝，替换当前手牌?(当前为"
							+ MainActivity.MySelfData.yuanBao + "元宝)";
				} else {
					szmsg = "你是否要使用道具『手气卡』，替换当前手牌?(当前为"
							+ (toolShouQi == null ? 0 : toolShouQi.count) + "张)";

				}
			} else {
				if (toolShouQi != null) {
					szmsg = "你是否要使用道具『手气卡』，替换当前手牌?(当前为"
							+ toolShouQi.count + "张)";
				} else {
					szmsg = "你是否要使用道具『手气卡』，替换当前手牌?";
				}

			}
		}
	}

	/**
	 * This runs only while statusFlag is set, and most branches clear it. A reconnect in 1v1
	 * before the list is set leaves it set, so a later call decides again.
	 */
	public void IsReConnect() {
		if (statusFlag) {

			boolean is1v1 = false;

			// The mode is treated as 1v1 for model 9, or for model class 5 when a match with the
			// current matchId says so. If several matches share the id, the last one wins.
			if (MainActivity.m_CurrentInModeInfo.getModel() == 9)
				is1v1 = true;
			else if (MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
				for (Match m : MatchCfgParser_sax.getMatchList()) {
					if (m != null) {
						if (m.mId == MainActivity.m_CurrentInModeInfo.matchId)
							is1v1 = m.is1v1();
					}
				}
			}
			if (MainActivity.getReConnect()) {
				mHandler.sendEmptyMessage(2);
				if (is1v1) {// 1v1
					if (!m_setList) {
						s_status = 6;
						MainActivity.setReConnect(false);
					} else {
						// 游戏是否开始
						if (m_bGameStart) {
							s_status = 4;
							m_bGameStart = false;
							statusFlag = false;
							MainActivity.setReConnect(false);
							mIGMenu.setInvalid(false);
						}
					}
				} else {
					// 游戏是否开始
					if (m_bGameStart) {
						s_status = 4;
						MainActivity.setReConnect(false);
						m_bGameStart = false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
						if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null)
							mIGMenu.setChatInvalid((MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat));
					} else {
						MainActivity.setReConnect(false);
						s_status = 3;
						statusFlag = false;
					}
				}
			} else {
				if (is1v1) {
					s_status = 6;
					statusFlag = false;

					// Five columns are centred. For example, sWidth 800 with vs1SelOff 78 gives
					// (800 - 390) / 2 = 205.
					vs1SelCharX = (sWidth - vs1SelOff * 5) / 2;
					vs1SelMeX = (sWidth - zym.getWidth(5) * 5) / 2;
				} else {
					// Model 23 uses eight columns, so with sWidth 800 the start is (800 - 624) / 2
					// = 88.
					if (MainActivity.m_CurrentInModeInfo.getModel() == 23) {
						s_status = 6;
						m_selCharNum = 8;
						vs1SelCharX = (sWidth - vs1SelOff * 8) / 2;
						vs1SelMeX = (sWidth - zym.getWidth(5) * 8) / 2;
					} else {
						s_status = 3;
					}

					statusFlag = false;
				}
			}
		}
	}

	void displaySelChar3V3() {
		// Slots 0 to 4 form the top row and 5 to 9 a second row, one height of image 4 lower. For
		// example, i = 7 sits at vs3SelPosX + 2 * 78.
		for (int i = 0; i < selChar.length; i++) {
			if (selChar[i]!=null) {
				zym.drawImage(
						4,
						i < 5 ? ((float) (vs3SelPosX - 6 + i * vs1SelOff))
								: (float) (vs3SelPosX - 6 + (i - 5) * vs1SelOff),
						(i < 5 ? vs3SelPosY - 6 : (vs3SelPosY - 6 + zym
								.getHeight(4))));
				
				zym.drawImage(
						selChar[i].m_characterCard.mHeadImgId_other,
						i < 5 ? ((float) (vs3SelPosX + i * vs1SelOff))
								: (float) (vs3SelPosX + (i - 5) * vs1SelOff),
						(i < 5 ? vs3SelPosY : (vs3SelPosY + zym
								.getHeight(4))));

				if (!selChar[i].m_isActive) {
					GL10 g = gl;
					zym.fillRect(
							g,
							0xA0000000,
							i < 5 ? (vs3SelPosX + i * vs1SelOff)
									: (vs3SelPosX + (i - 5) * vs1SelOff),
							i < 5 ? vs3SelPosY : (vs3SelPosY + zym
									.getHeight(4)),
							zym.getWidth(selChar[i].m_characterCard.mHeadImgId_other),
							zym.getHeight(selChar[i].m_characterCard.mHeadImgId_other)

					);
				}
				if (selChar[i].m_isSel) {
					// All selected slots share selectOff[0], so their frame images animate in
					// step.
					if (selectFrame[0]++ % 6 == 0) {
						selectOff[0] = selectOff[0] < 5 ? (short) (selectOff[0] + 1)
								: 0;
						selectFrame[0] = 0;
					}
					zym.drawSpcImage(523 + selectOff[0],
							(i < 5 ? (vs3SelPosX + i * vs1SelOff)
									: (vs3SelPosX + (i - 5) * vs1SelOff))
									- 6,
							(i < 5 ? vs3SelPosY : (vs3SelPosY + zym
									.getHeight(4)))
									- 6, zym.ToScaled(80),
							zym.ToScaled(80));
				}
			}
		}
	}

	void displayMoveHead() {
		// mHead must hold at least 16 entries. Null entries are skipped.
		for (byte i = 0; i < 16; i++) {
			if (mHead[i] != null) {
				if (mHead[i].m_isVis) {
					mHead[i].disPlayCard();
				}
			}
		}
	}

	
	
	void displayOtherFigure(int i) {
		int figX = PlayersPosX[i];
		int figY = PlayersPosY[i] + zym.ToScaled(2);

		// Mode 17 reads PlayersFigure, where -1 draws nothing. The other modes read the player's
		// own m_figure.
		if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
			switch(PlayersFigure[i]){
			case 1:
				zym.drawImage(469, figX, figY);
				break;
			case 2:
				zym.drawImage(473, figX, figY);
				break;
			case 3:
				zym.drawImage(474, figX, figY);
				break;
			case 4:
				zym.drawImage(467, figX, figY);
				break;
			default:
				break;
			}
		}else if(MainActivity.m_CurrentInModeInfo.is3v3()){
			switch(Players[i].m_figure){
			case 1:
				zym.drawImage(472, figX, figY);
				break;
			case 2:
				zym.drawImage(471, figX, figY);
				break;
			case 3:
				zym.drawImage(468, figX, figY);
				break;
			case 4:
				zym.drawImage(470, figX, figY);
				break;
			default:
				break;
			}
		}else{
			// Figure 0 has its own image. Figures from 1 up map to consecutive ids, so figure 3
			// draws 494.
			if (Players[i].m_figure == 0)
			{
				zym.drawImage(466, figX, figY);
			}
			else
				zym.drawImage(492 + Players[i].m_figure - 1, figX, figY);
		}
	}

	void displayMeFigure() {
		int figX = m_headBgX + zym.ToScaled(16);
		int figY = m_headBgY + zym.ToScaled(24);

		// In mode 17 my head always shows an image, falling back to 467 for any other figure.
		if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
			switch(m_meFigure){
			case 1:
				zym.drawImage(469, figX, figY);
				break;
			case 2:
				zym.drawImage(473, figX, figY);
				break;
			case 3:
				zym.drawImage(474, figX, figY);
				break;
			default:
				zym.drawImage(467, figX, figY);
				break;
			}
		}else if(MainActivity.m_CurrentInModeInfo.is3v3()){
			switch(m_meFigure){
			case 1:
				zym.drawImage(472, figX, figY);
				break;
			case 2:
				zym.drawImage(471, figX, figY);
				break;
			case 3:
				zym.drawImage(468, figX, figY);
				break;
			case 4:
				zym.drawImage(470, figX, figY);
				break;
			default:
				break;
			}
		}else{
			zym.drawImage(492 + m_meFigure - 1, figX, figY);
		}
	}
	
	
	void checkTSblink()
	{
		boolean isTSsel = false;
		if (GetSelectHandCardCount() == 1 && GetSelectPlayerCount() == 1)
		{
			PlayCard card = GetSelectedHandCard(1);
			Player p = GetPlayer(GetSelectPlayerSeatId(1));
			Spell wSpell = GetSelectWeapSpell();
			
			if (p!=null && p.IsPlayerStateOpen(4))
			{
				if (card.GetSpellId() == 83){
					isTSsel = true;
				} else if (card.GetSpellId() == 1){
					if(card.m_imgId != 1){
						isTSsel = true;
					} else{
						if(wSpell != null && wSpell.GetSpellId() == 87)
							isTSsel = true;
					}
				}
            }
		}
		// The blink also applies when one player is selected and the latest queued action targets
		// my seat.
		if(GetSelectPlayerCount() == 1 && HasActionSpell(m_actions.size() - 1, 15, 78) && IsTarget(m_actions.size() - 1, m_mySeat)){
			Player p = GetPlayer(GetSelectPlayerSeatId(1));
			if (p!=null && p.IsPlayerStateOpen(4))
				isTSsel = true;
		}
		
		Spell char_spell = GetSelectedCharacterSpell();
		Spell weap_spell = GetSelectWeapSpell();
		
		// A selected character or weapon spell always cancels the blink.
		if(char_spell != null || weap_spell != null)	isTSsel = false;
		
		for (int i = 0; i < 8; ++i)
		{
			Player p = GetPlayer(i);
			
			// Only players with state 4 open are updated. Others keep their previous blink.
			if(p != null && p.IsPlayerStateOpen(4)){
				p.setTSBlink(isTSsel);
			}
		}
	}

	public void setAchiv(String nick, String achvName){
		// A match on my own nick wins, and the other seats are not searched.
		if(m_myNick.equals(nick)){
			if(m_me != null){
				m_me.addAchv(achvName);
			}
		}else{
			for(int i=0; i<PlayersNick.length; i++){
				if(nick != null && nick.equals(PlayersNick[i])&& Players[i]!=null){
					Players[i].addAchv(achvName);
				}
			}	
		}
		
	}
	
	void displayGetBackCard(){
		if(m_BackCard!=null)
			m_BackCard.disPlayCard();
	}
	
	synchronized void displayShowCard()
	{
		if (showCard.size() > 0) {
			byte i = 0;
			for (i = 0; i < showCard.size(); i++) {
				PlayCard p = showCard.elementAt(i).m_card;
				// Entries flagged m_isVis are neither drawn nor aged.
				if (showCard.elementAt(i).m_isVis) continue;
				if (!p.m_back && !showCard.elementAt(i).m_isAph) {
					float cardw = zym.getWidth(122);
					if(cardw > 0){
						float f = cardw / (getTextWidth("aa") * 5);
					}
					float scale = cardw / (getTextWidth("aa") * 4);
					int cardx;
					// x1 moves 2 pixels per frame toward x2. Once it reaches x2 the card is drawn
					// at x2. The darkening and overlay draws below also advance x1, so such cards
					// slide faster.
					if (p.x1 < p.x2)
						p.x1 = cardx = p.x1 + 2;
					else
						cardx = p.x2;
					int cardy = (sHeight - cardH - 60) / 2;
					p.draw(p.m_aph, cardx, cardy);
					
					if(p.charId != -1){
						String name = XmlWarriorHandler.getCharacter(p.charId).getName();
						int x = (int)(cardx + (cardW - getTextWidth(name)*scale)/2);
						int y = (int)(cardy + cardH - 2*scale*getFontHeight() - 10);
						// Alpha goes into the top byte (ARGB), so the caption fades together with
						// the card.
						int textClr = (p.m_aph << 24) | 0xede9cc;
						int borderClr = (p.m_aph << 24) | 0x000000;
						drawBorderString(name, x, y, textClr, borderClr, scale);
					}
					
					if (p.action == 1){
						String dp = "\u5f03\u724c";
						int x = (int)(cardx + (cardW - getTextWidth(dp)*scale)/2);
						int y = (int)(cardy + (cardH - getFontHeight()*scale - 5));
						int textClr = (p.m_aph << 24) | 0xFFFF00;
						int borderClr = (p.m_aph << 24) | 0x3125;
						drawBorderString(dp, x, y, textClr, borderClr, scale);
					}else if(p.action == 2){
						if (p.toCharId != -1){
							String name = "\u5bf9 " + XmlWarriorHandler.getCharacter(p.toCharId).getName();
							int x = (int)(cardx + (cardW - getTextWidth(name)*scale)/2);
							int y = (int)(cardy + (cardH - getFontHeight()*scale - 5));
							int textClr = (p.m_aph << 24) | 0xede9cc;
							int borderClr = (p.m_aph << 24) | 0x000000;
							drawBorderString(name, x, y, textClr, borderClr, scale);
						}
					}else if(p.action == 3){
						String spellName = SpellDatParser.getSpell(p.spellId).GetName();
						int x = (int)(cardx + (cardW - getTextWidth(spellName)*scale)/2);
						int y = (int)(cardy + (cardH - getFontHeight()*scale - 5));
						int textClr = (p.m_aph << 24) | 0xFFFF00;
						int borderClr = (p.m_aph << 24) | 0x3125;
						drawBorderString(spellName, x, y, textClr, borderClr, scale);
					}

					if (p.m_isDark && p.m_time > 10)				
						zym.fillRect(gl, 0x61000000, p.x1 < p.x2?(float)(p.x1 += 2):p.x2, (sHeight - cardH - 60)/2, cardW, cardH);  //变黑

					if (p.spellId == 81 && p.m_ghId != 0)
					{
						int m_aph = p.m_aph;

						int i2;
						
						if (p.x1 < p.x2)
							p.x1 = i2 = p.x1 + 2;
						else
							i2 = p.x2;
						
						zym.drawImage(504, m_aph,
								i2, ((sHeight - cardH - 60)/2) + zym.getMidPosY(122, 504));
						
						
						// The overlay is shrunk to 70% and centred on image 122. A width of 80
						// becomes 56, and on a 100-wide face that leaves px = 22.
						int ghimgW = (int) (0.7 * zym.getWidth(p.m_ghId)); //缩小后宽度
						int ghimgH = (int) (0.7 * zym.getHeight(p.m_ghId));
						
						int px = (zym.getWidth(122) - ghimgW) / 2;  //居中对齐
						int py = (zym.getHeight(122) - ghimgH) / 2;
						
						zym.drawImage(p.m_ghId, p.x1 < p.x2?(float)(p.x1 += 2):(p.x2 + px), ((sHeight - cardH - 60)/2) + py, 0.7f, p.m_aph);
					}

				}
				// The countdown runs only after something sets m_timeFlag, because AddShowCard
				// clears it. Over the last 10 ticks alpha drops 25 per tick, so 255 ends at 5
				// before the card is removed.
				if (p.m_timeFlag) {
					if (p.m_time > 0) {
						if (p.m_time <= 10)
							p.m_aph -= 25;
						p.m_time--;
					} else {
						p.action = 0;
						p.charId = 0;
						p.m_isDark = false;
					}
				}
			}
			
			for (i = 0; i < showCard.size(); i++) {
				if (showCard.elementAt(i).m_card.m_time <= 0) {
					showCard.remove(i);
					byte k = 0;					
					for (byte j = (byte) (showCard.size() - 1); j >= 0; j--) {						
						// After a removal the remaining cards are re-spread from the highest index
						// down, so the newest card takes the leftmost slot. With sWidth 800, three
						// cards left, spacing 75 and cardW 73, the slots start at (800 - 150 -
						// 73)/2 = 288, giving 288, 363 and 438.
						showCard.elementAt(j).m_card.x2 = (sWidth - (showCard.size() - 1) * m_scCardW - cardW)/2 + (m_scCardW * k++);
					}
				}
			}
		}
	}

	void setShowCardOff()
	{
		if (s_status == 4)
		{
			// Spacing shrinks only when the row would spill past the two side margins, each as
			// wide as image 491; otherwise it resets to the scaled 75. Outside status 4 the
			// previous spacing is kept.
			if (showCard.size() * zym.ToScaled(75) > sWidth - 10 - zym.getWidth(491) * 2)
				m_scCardW = (short) ((sWidth - 10 - zym.getWidth(491) * 2 - cardW) / (showCard.size()) - 1);
			else
				m_scCardW = zym.ToScaled(75);
		}
	}

	synchronized void AddShowCard(PlayCard card)
	{
		// Time is added, not set, so showing the same card again extends how long it stays.
		card.m_time += 40;
		card.m_aph = 255;
		card.m_timeFlag = false;
		card.m_isDark = false;
		card.m_vis = true;
		
		MoveCard m = new MoveCard();
		m.add(card);
		m.m_isVis = false;		//现在一律为false
		showCard.add(m);
		
		byte k = 0;
		for (byte i = (byte) (showCard.size() - 1); i >= 0; i--) {
			setShowCardOff();
			PlayCard p = showCard.elementAt(i).m_card;
			zym.pt("p.m_card.x1"+p.x1);
			if (p == card) {
				// Newest card first: k is 0 for the last element. With sWidth 800, two cards and
				// spacing 75, the new card goes to 325 and the older one to 400. Only the added
				// card jumps to x1; the others slide toward their new x2.
				p.x1 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
			}
			showCard.elementAt(i).m_card.x2 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
			k++;
		}
	}
	
	void displayMoveCard2(){//显示展示牌的移动
		for (byte i = 0; i < showCard.size(); i++) {
			MoveCard m_mc = showCard.get(i);
			m_mc.disPlayCard2();
		}	
	}

	synchronized void replaceShowCard(int id, PlayCard card2){  //身份不明确牌的替换
		for(byte j = 0; j < showCard.size(); j++) {
			if (j < showCard.size() &&  showCard.get(j).m_card.GetCardId() == id) {
				// Every shown card with this id is replaced. The new card keeps the old position
				// and timing reset, and the old overlay wins when it is set.
				card2.m_time += 40;
				card2.m_aph = 255;
				card2.m_timeFlag = false;
				card2.m_isDark = false;
				card2.m_vis = true;
				card2.x1 = showCard.get(j).m_card.x1;
				card2.x2 = showCard.get(j).m_card.x2;
				if(showCard.get(j).m_card.m_ghId != 0){
					card2.m_ghId = showCard.get(j).m_card.m_ghId;
				}
				showCard.get(j).m_card = card2;
			}
		}		
	}
	
	/**
	 * seat为发放牌的玩家座位号，用于计算飞牌起点，seat为-1时不设置起点
	 */
	synchronized void AddShowCard(PlayCard card[], int seat)			// 一个动作可有多张牌 
	{
		// If any card of the batch is already on show, the whole batch is ignored. An exception in
		// this check is only logged and adding goes on.
		try {
			for (byte i = 0; i < card.length; i++)
				for (byte j = 0; j < showCard.size(); j++) {
					if (j < showCard.size() && showCard.get(j).m_card == card[i]) return;
				}
		} catch (Exception e) {
			zym.pt("out array");
		}
		for (byte i = 0; i < card.length; i++) {
			card[i].m_time += 40;
			card[i].m_aph = 255;
			card[i].m_timeFlag = false;
			card[i].m_isDark = false;
			// Only cards without a source seat are visible at once. Flying cards start hidden.
			card[i].m_vis = seat == -1;
			
			MoveCard m = new MoveCard();
			m.add(card[i]);

			if (seat != -1)				// 非默认展示牌，设置飞牌起源
			if (seat == m_me.m_seatId) {
				m.setSrcX(getMeHandCardPos(card[i])[0]);
				m.setSrcY(cardPoY);
			} else {
				int s = switchSeat(seat);
				m.setSrcX(PlayersPosX[s] + 16);
				m.setSrcY(PlayersPosY[s] + 16);
			}
			showCard.add(m);
		}
		
		byte k = 0;
		for (byte i = (byte) (showCard.size() - 1); i >= 0; i--) {
			setShowCardOff();
			MoveCard m_mc = showCard.get(i);
			if(m_mc==null)
				break;
			zym.pt("m_mc.m_card.x1"+m_mc.m_card.x1);
			for (byte j = 0; j < card.length; j++)
				
				if (m_mc.m_card == card[j]) {
					m_mc.m_card.x1 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
					
					// The flight ends at the card's final slot, at the same y displayShowCard
					// draws it.
					m_mc.decX = m_mc.m_card.x1;
					m_mc.decY = (sHeight - cardH - 60)/2;
					
					if (seat != -1){
						if (seat == m_me.m_seatId)
							m_mc.setMeSpd();
						else
							m_mc.setOtherSpd();
					}
						
				}
			showCard.elementAt(i).m_card.x2 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
			k++;
		}
	}

	synchronized int[] getMeHandCardPos(PlayCard c)
	{
		int[] p = new int[2];
		// If c is not in the hand, k stays -1 and the start of the hand is returned. Each step
		// adds the per-card offset, or xOff past the end of xOff2, and the int sum truncates every
		// float. With xOff2 {30,30}, xOff 20 and k 3, the result is cardPoX + 80.
		int k = -1;
		byte i = 0;
		while (i < m_me.m_handCardList.size()){
			if (m_me.m_handCardList.elementAt(i)== c)
			k = i;
			i++;
		}

		int l = 0;
		for (i = 0; i < k; i++)
		{
			if (xOff2 == null || i >= xOff2.length)
			l += xOff;
			else
			l += xOff2[i];
		}

		p[0] = cardPoX + l;
		p[1] = cardPoY;

		return p;
	}

	PlayCard getMeHandCard(PlayCard c){
		for (byte i = 0; i < m_me.m_handCardList.size(); i++)
			if (m_me.m_handCardList.elementAt(i) == c)
				return m_me.m_handCardList.elementAt(i);
		return null;
	}
	
	/***
	* 增加技能发动按钮的本回合使用次数
	*/
	public void addUsedTimesForSpellBtnsFromOut(int spellId){
		if(mOutSpellBtns != null){
			for (SpellButtonFromOut btn : mOutSpellBtns) {
				if(btn != null && btn.getSpellId() == spellId){
					int times = btn.getUsedTimesPerRound() + 1;

					btn.setUsedTimesPerRound(times);
				}
			}
		}
	}
	
	/***
	 * 清理
	 */
	public void clearUsedTimesForSpellBtnsFromOut(){
		if(mOutSpellBtns != null){
			for (SpellButtonFromOut btn : mOutSpellBtns) {
				if(btn != null){
					btn.setUsedTimesPerRound(0);
				}
			}
		}
	}
	
	public void appendNewOutSpellButton(int objSeat, int spellId){
		if(mOutSpellBtns == null)
			mOutSpellBtns = new ArrayList<SpellButtonFromOut>();
		
		//检查该按钮是否已添加
		for (SpellButtonFromOut btn : mOutSpellBtns) {
			if(btn != null){
				if(btn.getObjSeat() == objSeat
					&& btn.getSpellId() == spellId)
					return;
			}
		}
		
		SpellButtonFromOut btn = new SpellButtonFromOut(objSeat, spellId);
		int x = sWidth - zym.getHeight(491) * 2 - btn.width(); 
		// Buttons stack upward from buttonPoy: the nth sits at buttonPoy - n*(height + 10). With a
		// height of 40 that is 188, then 138.
		int y = buttonPoy - (mOutSpellBtns.size()+1) * (btn.height() + 10);
		btn.setPos(x, y);
		
		mOutSpellBtns.add(btn);
	}
	
	public void clearOutSpellBtns(){
		if(mOutSpellBtns != null)
			mOutSpellBtns.clear();
	}
	
	//渲染
	public void drawSpellBtnsFromOut(){
		try {
			// Buttons are drawn only while timeFlag is set, but touches are handled either way.
			if(mOutSpellBtns != null && timeFlag){
				for (SpellButtonFromOut btn : mOutSpellBtns) {
					if(btn != null){
						btn.draw(gl);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 按钮的touch事件处理
	public void onTouchSpellBtnsFromOut(MotionEvent event){
		try {
			if(mOutSpellBtns != null){
				for (SpellButtonFromOut btn : mOutSpellBtns) {
					if(btn != null){
						btn.onTouch(event);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setOutSpellLight(){
		if(mOutSpellBtns != null){
			for (SpellButtonFromOut btn : mOutSpellBtns) {
				if(btn != null){
					btn.setLight();
				}
			}
		}
	}
	
	/***
	 * 构建spellBtn
	 */
	public void constructSpellButtons(CharacterCard cCard){
		// Cleared first so the previous character's buttons never survive a rebuild.
		mSpellBtns.clear();
		
		if(cCard != null && cCard.m_spell != null){
			for (Spell sp : cCard.m_spell) {
				if(sp != null ){
					mSpellBtns.add(new SpellButton(sp, this));
				}
			}
		}
	}
	
	public void appendNewSpellButton(int spellId){
		if(mSpellBtns != null){
			// A spell already having a button is not added again.
			for (SpellButton btn : mSpellBtns) {
				if(btn != null && btn.mSpell != null){
					if(btn.mSpell.GetSpellId() == spellId)
						return;
				}
			}
			
			Spell spell = SpellDatParser.getSpell(spellId);
			mSpellBtns.add(new SpellButton(spell, this));
		}
	}
	
	static void setSpellStateById(int spellId, int state){
		if(mSpellBtns == null)	return;
		// States outside 0..2 are ignored.
		if(state < 0 || state > 2)	return;
		
		for (SpellButton btn : mSpellBtns) {
			if(btn != null){
				if(btn.mSpell.m_id == spellId){
					btn.setState(state);
				}
			}
		}
	}
	
	static void setSpellLight(){
		if(mSpellBtns != null){
			for (SpellButton btn : mSpellBtns) {
				if(btn != null){
					btn.setLight();
				}
			}
		}
	}
	
	static void setSpellBtnsInvisible(){
		if(mSpellBtns != null){
			for (SpellButton btn : mSpellBtns) {
				if(btn != null){
					btn.setVisible(false);
				}
			}
		}
	}
	
	static void setSpellVisBySpellId(int spellId, boolean vis){
		if(mSpellBtns != null){
			for (SpellButton btn : mSpellBtns) {
				if(btn != null && btn.mSpell != null){
					if(btn.mSpell.m_id == spellId){
						btn.setVisible(vis);
						// Only the first matching button is changed. setSpellStateById changes
						// every match.
						break;
					}
				}
			}
		}
	}
	
	/** 按钮按下，选中为true， spellId为-1用来检查是否有技能按下 */
	public static boolean isSpellBtnSelected(int spellId){
		boolean flag = false;
		if(mSpellBtns != null){
			// A negative id asks whether any button is selected. Otherwise the first match
			// decides, and no match gives false.
			if(spellId < 0){
				for (SpellButton btn : mSpellBtns) {
					if(btn != null && btn.isSelected()){
						return true;
					}
				}
			}else{
				for (SpellButton btn : mSpellBtns) {
					if(btn != null && btn.mSpell != null){
						if(btn.mSpell.GetSpellId() == spellId){
							flag = btn.isSelected();
							break;
						}
					}
				}
			}
		}
		return flag;
	}
	
	//显示我方玩家技能	
	void displayMeSpell()
	{
		if (m_me == null) return;
		if (m_me.GetCharacterCard() == null) return;
		
		if(!buttonVis){			//没有按钮（只显示文字）
			displayMeSpellFont();
			return;
		}

		
		m_meSpellX = m_headBgX + zym.ToScaled(4);
		m_meSpellX2 = m_headBgX + zym.ToScaled(58);
	
		
		int spellX = headPoX;
		int spellY = m_headBgY + zym.ToScaled(73);
		
		//过滤需要隐藏的技能按钮，用于动态渲染技能
		ArrayList<SpellButton> spellsWithBtn = new ArrayList<SpellButton>();
		for (SpellButton btn : mSpellBtns) {
			if(btn != null && btn.mSpell != null){
				if(btn.mVisible &&  btn.mSpell.m_ImgId != 0){
					if(btn.mSpell.m_id == 31){
						// This image id is rewritten on every draw from my state 8.
						btn.mSpell.m_ImgId = m_me.IsPlayerStateOpen(8) ? 1001 : 1004;
					}
					spellsWithBtn.add(btn);
				}
			}
		}
		
		//渲染技能
		int cnt = spellsWithBtn.size();
		int WIDTH = zym.getWidth(662);
		// With several buttons the row is widened by 10 and shifted left by half that. Each button
		// is centred in one of cnt equal slots: with WIDTH 110 and two buttons, the centres fall
		// at 27 and 82 from spellX.
		if(cnt > 1){
			int offset = zym.ToScaled(10);
			WIDTH = WIDTH + offset;
			spellX = spellX - offset/2;		
		}
		

		for (int i=0; i<cnt; i++) {
			SpellButton btn = spellsWithBtn.get(i);
			int x = (2*i + 1) * WIDTH / (2*cnt) + spellX - (btn.getWidth()/2);
			btn.setPos(x, spellY);
			btn.draw();
		}
		
		// When no button has an image the spells fall back to text.
		if(spellsWithBtn.size() <= 0)
			displayMeSpellFont();
		
	}

    
    /**
     * Spell images share the width of image 662 equally, each capped at the width of image 1296
     * and centred in its slot. If that width is 300 with 2 spells, each slot is 150; with a cap of
     * 100 each image is offset by 25.
     */
    void displayMeSpellFont() {
		int[] spells;
		if (m_me != null && m_me.GetCharacterCard()!=null) {
			spells = m_me.GetCharacterCard().m_spellImgs;
			
			// Shows the spells of the character looked up by card id, not the current card's list;
			// no ids means nothing is drawn.
			if(m_me.isDuanChang)
			{
				// show the spells of the original character
				CharacterCard tempCard = XmlWarriorHandler.getCharacter(m_me.GetCharacterCard().GetCardId());
				if(tempCard.mSpellIds != null && tempCard.mSpellIds.length > 0)
				{
					spells = new int[tempCard.mSpellIds.length];

					for(int i = 0; i < tempCard.mSpellIds.length; i ++)
					{
						spells[i] = CharacterCard.getSpellTextImgId(tempCard.mSpellIds[i]);
					}
				}
				else
				{
					spells = null;
				}
			}
			
			ArrayList<Integer> spellList = new ArrayList<Integer>();
			if(spells != null)
				for(int s : spells)
					if(s != 0)
						spellList.add(s);
			
			if(spellList.size() > 0){
				int wid = zym.getWidth(662) / spellList.size();
				int w=wid;
				int h=zym.getHeight(1296);
				if(w>zym.getWidth(1296))
					w=zym.getWidth(1296);
				
				for (byte i = 0; i < spellList.size(); i++) {

					int x = headPoX + i * wid + (wid - w) /2;
					int y = sbuttonPoY;
					zym.drawSpcImage(spellList.get(i), x, y, w, h);
				}
			}
		}
    }
    
	// display info
	void  displayMeBlood(){
		CardUi.drawBlood(m_me.m_maxHp,  m_me.m_curHp,bloodPoX,bloodPoY,true);
	}
	
	
	/**
	 * Derives all layout from the screen size and image sizes, replacing the field defaults.
	 * Results are narrowed to short, so coordinates must stay within short range. Buttons are
	 * recreated on every call.
	 */
	void initPostion() {
		m_cardBgY = sHeight - zym.getHeight(497);
		m_cardBgX = zym.getWidth(496);
		m_eqBgY =  sHeight - zym.getHeight(496);
		m_headBgX = sWidth - zym.getWidth(498);
		m_headBgY = sHeight - zym.getHeight(498);

		cardPoX = (short) (m_cardBgX +zym.ToScaled(1));
		cardPoY= (short) (m_cardBgY +zym.ToScaled(15));
		selOff = (short) (zym.getWidth(183)+10);
		cardAreaWid = m_headBgX - cardPoX;
		
		weaponPoY= (short) (m_eqBgY +zym.ToScaled(15));
		
		headPoX = (short) (m_headBgX+zym.ToScaled(17));
		headPoY = (short) (m_headBgY + zym.ToScaled(30));
		
		sbuttonPoX = (short) (m_headBgX + zym.ToScaled(23));
		sbuttonPoY = (short) (m_headBgY + zym.ToScaled(95));
		sbuttonPoX2 = (short) (m_headBgX + zym.ToScaled(84));
		sbuttonPoY2 = (short) (m_headBgY + zym.ToScaled(95));
		bloodPoX = (short) (m_headBgX + zym.ToScaled(126));
		bloodPoY = (short) (m_headBgY + zym.ToScaled(21));

		selPosY = (short) ((sHeight - zym.getHeight(497)-zym.getHeight(183))/2);

		buttonPox  =(short) ((sWidth - 380)/2);
		buttonPoy =  (short) (sHeight - zym.ToScaled(215));

		m_guanXinPoX = (short) ((sWidth - zym.ToScaled(636))/2);
		m_guanXinPoY =  (short) ((sHeight - zym.ToScaled(386))/2);
		
		buQuposX = (sWidth - zym.ToScaled(530))/2;
		buQuposY = (sHeight - zym.getHeight(497)-zym.ToScaled(242))/2;

		tuntianPosX = (sWidth - zym.ToScaled(500))/2;
		tuntianPosY = sHeight - zym.getHeight(497)-zym.ToScaled(240);
		
		cardW = (short) zym.getWidth(122); // card width
		cardH = (short) zym.getHeight(122); // card height

		// PlayersPosX2 and PlayersPosY2 are static, so these positions are shared by every
		// instance.
		PlayersPosX2[0] = -4;
		PlayersPosY2[0] = sHeight - zym.ToScaled(255);

		PlayersPosX2[1] = -4;
		PlayersPosY2[1] = (sHeight - 2 - zym.getHeight(496)-zym.getHeight(491))/2;

		PlayersPosX2[2] = zym.ToScaled(100);
		PlayersPosY2[2] =  0;

		PlayersPosY2[3] = 0;
		PlayersPosX2[3] = (sWidth - 64-50 - zym.getWidth(491))/2+50;

		PlayersPosY2[4] = 0;
		PlayersPosX2[4] = sWidth -zym.getWidth(491) - zym.ToScaled(100);

		PlayersPosY2[5] = PlayersPosY2[1];
		PlayersPosX2[5] = sWidth - zym.getWidth(491)-4;

		PlayersPosX2[6] = sWidth - zym.getWidth(491)-4;
		PlayersPosY2[6] = sHeight - zym.ToScaled(255);

		spellPosX = (short) ((sWidth - zym.ToScaled(530)) / 2);
		spellPosY = (short) ((sHeight - zym.ToScaled(290) - zym.getHeight(497)) / 2);

		m_fanJianX = (short) ((sWidth - zym.ToScaled(530)) / 2);
		m_fanJianY = (short) ((sHeight - zym.ToScaled(188) - zym.getHeight(497)) / 2);

		wgfdPosX = (short) ((sWidth - zym.ToScaled(386)) / 2); 
		wgfdPosY = (short) ((sHeight - zym.ToScaled(290) - zym.getHeight(497)) / 2);

		m_wgfdPox = (short) ((sWidth - 50) / 2); 
		m_wgfdPoy = (short) ((sHeight - zym.getHeight(497) ) / 2);

		xiuLuoX = (sWidth - zym.ToScaled(480))/2;
		xiuLuoY = (short) ((sHeight - zym.getHeight(497) - zym.ToScaled(252))/2);

		m_ScX = (sWidth - zym.ToScaled(240))/2;
		m_ScY = (short) ((sHeight - zym.getHeight(497) - zym.ToScaled(150))/2);
		
		
		m_pingDianX = (short) ((sWidth - zym.ToScaled(200))/2);
		m_pingDianY = (short) ((sHeight - zym.getHeight(497) - zym.ToScaled(180))/2);

		m_GscqPosX = m_wgfdPox;
		m_GscqPosY = m_wgfdPoy;
		timePoy = (short) (sHeight - zym.ToScaled(138));
		timePox = (short) zym.getMidPosX(1563);
		m_showCardY  =  sHeight - cardH - 60;
		m_scCardW = zym.ToScaled(75);	
		// Right-hand seats are placed relative to the screen width.
		PlayersEx[4] = sWidth - 330;
		PlayersEx[5] = sWidth - 330;
		PlayersEx[6] = sWidth - 330;
		
		vs1SelMeX = (sWidth-5*zym.getWidth(5) - 16)/2;
		vs1SelMeY = sHeight - zym.ToScaled(100);
		
		vs1ListX = (sWidth-zym.getWidth(0))/2;
		vs1ListY =(sHeight-zym.getHeight(498)-zym.getHeight(0))/2;
		vs3ListX = vs1ListX+zym.ToScaled(23);
		vs3ListY = vs1ListY+zym.ToScaled(21);
		vs3ListOff = zym.ToScaled(98);
		vs1CharW = zym.getWidth(5);
		vs1CharH = zym.getHeight(5);
		
		
		b_guanXin = new Button(109, 110);
		b_guanXin.setPox((sWidth - zym.getWidth(109))/2, sHeight - zym.ToScaled(80));
				
		b_chongZou = new Button(283, 284);
		b_chongZou.setPox(buttonPox+340, buttonPoy);
		
		vs1SelOff = zym.getHeight(4);
		vs1SelCharX = (sWidth - vs1SelOff*5)/2;
		vs1SelCharY = (sHeight - zym.getHeight(498)  - 2 * zym.getHeight(4) -  2 * zym.ToScaled(16)) /2;

		spellOff = (short) zym.ToScaled(150);
		m_guanXinOff = (short) zym.ToScaled(85);
	}
	

	/**
	 * Drawn back to front: full background, card area, head board, then equipment board, so later
	 * images cover earlier ones.
	 */
	void displayGameBg() {
		zym.drawSpcImage(579, 0, 0, sWidth, sHeight);
		zym.drawSpcImage(497, 0, m_cardBgY, sWidth, sHeight);

		zym.drawImage(498, m_headBgX, m_headBgY);
		zym.drawImage(496, 0.0f, m_eqBgY);
		
		zym.drawImage(502, zym.getMidPosX(502), m_cardBgY+4);

		// Four equipment slots, 31 scaled units apart.
		zym.drawImage(499, zym.ToScaled(6), m_eqBgY
				+ zym.ToScaled(12));
		zym.drawImage(500,zym.ToScaled(6),m_eqBgY + zym.ToScaled(12)
				+ zym.ToScaled(31));
		zym.drawImage(501,zym.ToScaled(6),m_eqBgY + zym.ToScaled(12)
				+ zym.ToScaled(31) * 2);
		zym.drawImage(501,zym.ToScaled(6),m_eqBgY + zym.ToScaled(12)
				+ zym.ToScaled(31) * 3);
	}
	void drawLoadingBar() {
		// Logo textures are created once, on first use, and need gl to be set.
		if(ct_logo == null)
		{
			ct_logo = new CTexture[2];
			ct_logo[0] = new CTexture();
			ct_logo[0].initWithBBM(gl, "game/zstart.bbm");
			ct_logo[1] = new CTexture();
			ct_logo[1].initWithBBM(gl, "game/zstart1.bbm");
		}
		int nGap=zym.ToScaled(150);
		 int width =  zym.ToScaled(427);
	     int height =zym.ToScaled(155);
	        
		zym.drawSpcImage(572,0,0,MainActivity.nGameWidth,
				MainActivity.nGameHeight);

		// blinking loading text
		zym.drawImage(573,m_loadAph, zym.getMidPosX( 573), MainActivity.nGameHeight-nGap);
		// Alpha steps 255, 225, ... 15, -15, then back to 255, giving a blink.
		m_loadAph = (short) ((m_loadAph > 0) ? (m_loadAph - 30) : 255);
	}
	
	/**
	 * Advances one step per call, driven by m_phyLoadingState, so the caller must keep calling it
	 * each frame. It returns true only from state 4, once the last table texture is loaded, or at
	 * once when Def.bNeedReloadTextures is set or ct_tableName is empty.
	 */
	boolean loadRes() {
		boolean success = false;
		String[] curLoadResList = ct_SrcName;
		
		if(Def.bLiteSrc){
			curLoadResList = ct_LiteSrcName;
		}
		
		
		switch (m_phyLoadingState) {
		case 0:
			// resource group 1
			zym.pt("ceshi2222222222222222222222222222");
			System.gc();
			Runtime.getRuntime().gc();
			sWidth = MainActivity.nGameWidth;
			sHeight = MainActivity.nGameHeight;
			zym.pt("width"+sWidth);
			// Old textures are freed before the arrays are replaced so their GL storage is
			// released and not leaked.
			if (Def.bNeedReloadTextures) {
				// release all textures
				if (ct_game != null) {
					for (CTexture t : ct_game)
						if (t != null) t.removeTexture();
					ct_game = null;
				}

				if (ct_table != null) {
					for (CTexture t : ct_table)
						if (t != null) t.removeTexture();
					ct_table = null;
				}
			}
			// init CTexture array
			ct_game = new CTexture[curLoadResList.length];
			m_phyLoadingState++;
			break;
		// One game texture per call; m_loadingProgress must be 0 on entry to this state, since
		// this method does not reset it before case 1. With a list of 40 names this state takes 40
		// calls.
		case 1:
			CTexture.setAntiAliasParameters();
			CTexture t = new CTexture();
			ct_game[m_loadingProgress] = t;
			t.initWithBBM(gl, "game/" + curLoadResList[m_loadingProgress]);
			zym.pt("Load res: id=" + m_loadingProgress + ", " + curLoadResList[m_loadingProgress]);
			m_loadingProgress++;
			if (m_loadingProgress >= curLoadResList.length)
				m_phyLoadingState++;
			break;
		case 2:
			// init variables
			bSgsAnimTested = false;
			m_gameText = new JavaFont();
			m_gameText.Load("game/hanziku.uft");
			mFontNorm = new CFont(gl, 256, 64);
			// Must run after case 0 has set sWidth and sHeight, since every position is derived
			// from them.
			initPostion();
			
        	if(Def.bNeedReloadTextures)
        	{
	            //player icon position
	            setGamePlayerPos();
        	}

            if (his == null) {
    			his = new History();
    		}
    		mIGMenu = new IGMenu(this, MainActivity.nGameWidth, MainActivity.nGameHeight);
    		mTGpin = new TGpin(context, this, MainActivity.nGameWidth, MainActivity.nGameHeight, false);
    		mPausePin = new TGpin(context, this, MainActivity.nGameWidth, MainActivity.nGameHeight, true);
    		// A player already in state 2 starts with the pin in state 1 and the menu's tuoguan
    		// entry marked invalid.
    		if(m_me!=null && m_me.m_isState==2)
    		{
    			mTGpin.setState((byte) 1);
    			mIGMenu.setTuoguanInvalid(true);
    		} 			
        	
    		b_buquEnter = new Button(392, 393, 400);
    		b_buquCancel = new Button(394, 395);
    		b_buquIcon = new Button(105, 106);
			b_buquEnter.setPox(buQuposX +zym.ToScaled(40), buQuposY + zym.ToScaled(170));
    		b_buquEnter.frameId = 2;
			b_buquCancel.setPox(buQuposX +zym.ToScaled(360), buQuposY + zym.ToScaled(170));
			b_buquEnter.frameId = 2;
			
			b_zhiyiEnter = new Button(396, 397);
			b_zhiyiCancel = new Button(398, 399);
			b_zhiyiEnter.setPox((sWidth - 644)/2 + 30, sHeight-245);
			b_zhiyiCancel.setPox((sWidth - 644)/2 + 420, sHeight-245);
    		m_phyLoadingState++;
			break;
		case 3:
			m_phyLoadingState++;
			break;
		case 4:
        	//background board
        	if(!Def.bNeedReloadTextures)
        	{
	        	if(ct_tableName != null && ct_tableName.length > 0)
	        	{
	        		// The index restarts at 0 only when the array is first created, so a call
	        		// after the table is complete would index past its end.
	        		if(ct_table == null)
	        		{
	        			m_loadingProgress = 0;
	            		ct_table = new CTexture[ct_tableName.length];
	        		}
	        		
	            	ct_table[m_loadingProgress] = new CTexture();
	            	ct_table[m_loadingProgress].initWithBBM(gl, "game/" + ct_tableName[m_loadingProgress]);
	            	
		    		m_loadingProgress++;
	
		            if(m_loadingProgress > ct_tableName.length-1)
		        	{
		            	zym.pt("22:" + m_loadingProgress);
		            	
		            	success = true;
		        	}
	        	}
	        	else
	        	{
	        		success = true;
	        	}
        	}
        	else
        	{
        		 success = true;
        	}
	        
				
	        // Game textures were created with anti-alias parameters; everything created after
	        // loading uses alias parameters.
	        if(success)
            {
                // switch to alias texture parameters
                CTexture.setAliasParameters();
            }
	        
			break;
		case 5:
			m_phyLoadingState++;
			break;
		case 6:
			m_phyLoadingState++;
			break;
		default:
			break;

		}

		return success;
	}

	/**
	 * When m_setList is true, all three orderChar entries must be non-null; a null othersChar
	 * entry draws image 5 in its place.
	 */
	void displayCharList() {
		if(m_setList){
		zym.drawImage(2, 12.0f, 22.0f);
		zym.drawImage(1,sWidth- 12 -zym.getWidth( 2), m_headBgY - zym.getHeight(2)-22);

		byte i;
		for(i=0;i<3;i++){
			// Head image 662 is replaced by image 5 in this list.
			if(orderChar[i].m_characterCard.mHeadImgId_me==662){
				zym.drawImage(5,sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34),m_headBgY - zym.getHeight(2)-22+5+i*zym.ToScaled(69));
			}
			else{
				zym.drawImage(orderChar[i].m_characterCard.mHeadImgId_other,sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34),m_headBgY - zym.getHeight(2)-22+5+i*zym.ToScaled(69));
			}
			// Dead players get a filled rectangle and image 6 drawn over their head.
			if(orderChar[i].m_isDead){
				zym.fillRect(gl, Integer.MIN_VALUE, sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34), m_headBgY - zym.getHeight(2)-22+5+i*zym.ToScaled(69),zym.ToScaled(70),zym.ToScaled(66));
				zym.drawImage(6, sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34), m_headBgY - zym.getHeight(2)-22+12+i*zym.ToScaled(69));
			}
		}
		
		for(i=0;i<3;i++){
			if(othersChar[i]!=null){
				zym.drawImage(othersChar[i].m_characterCard.mHeadImgId_other, 18.0f, i*zym.ToScaled(69)+27);
				if(othersChar[i].m_isDead){
					zym.fillRect(gl, Integer.MIN_VALUE,18.0f, i*zym.ToScaled(69)+27,zym.ToScaled(70),zym.ToScaled(66));
					zym.drawImage(6, 19.0f, i*zym.ToScaled(69)+32);
				}
			}
			else{
				zym.drawImage(5, 18.0f, i*zym.ToScaled(69)+27);
			}
		}
		}
	}

	/**
	 * Each call moves the figure 20 px, lowers alpha by 15 and scale by 0.04. From 255 it reaches
	 * 15 after 16 calls (scale 0.36); the next call resets the position and sets alpha to 0, which
	 * stops the animation until alpha is raised again.
	 */
	void displaySelMove(){

		if(vs1SelAph>10){
			zym.drawImage(m_meFigure==1?7:8, vs1SelFigX, vs1SelFigY,vs1SelSale,vs1SelAph);
			if(vs1SelFigX<m_headBgX)vs1SelFigX+=20;
			if(vs1SelAph>20){
                vs1SelAph-=15;
    			if(vs1SelSale>0){vs1SelSale-=0.04f;}
			}
    		else{
    			vs1SelFigX = (sWidth-50-2*zym.getWidth(3))/2;
    			vs1SelFigY =(sHeight-zym.getHeight(498)-zym.getHeight(3))/2;
				vs1SelAph = 0;
    		}
			if(vs1SelFigY<sHeight)vs1SelFigY+=20;

		}
	}
	/**
	 * Two figures side by side, spaced by 50 plus the width of image 3; displayActionSel uses the
	 * same layout.
	 */
	void displayFigrueSel(){
		if(m_setFigure){
			zym.drawImage(3, vs1SelFigX, vs1SelFigY);
			zym.drawImage(3, vs1SelFigX+50+zym.getWidth(3), vs1SelFigY);
			displayTimeBar(timePox, timePoy);
		}
	}
	

	void displayActionSel(){
		if(m_setAction){
			zym.drawImage(7, vs1SelFigX, vs1SelFigY);
			zym.drawImage(8, vs1SelFigX+50+zym.getWidth(3), vs1SelFigY);
		}
	}

    
    synchronized void display1vs1Select(){
   
        displayFigrueSel();
        
        if(m_flagShow1v1Selchar){
            if (MainActivity.m_CurrentInModeInfo.is1v1())
                displaySelMove();     
            // Three views: m_setList shows the final order with the seat frames, !m_setOrder shows
            // the pick grid, and m_isSetOrder shows the order screen. The time bar is drawn under
            // all of them.
            if(m_setList)
            {
                	 	// All three orderChar entries are dereferenced here without a null check,
                	 	// unlike the order screen below.
                	 	for (byte i = 0; i < 3 ; i ++ ){
                	 		// A character whose mHeadImgId_me is 662 is drawn as image 5 in place
                	 		// of its portrait. displaySelCharList makes the same test.
                	 		if(orderChar[i].m_characterCard.mHeadImgId_me ==662)
                			zym.drawImage(5,
                								sWidth - zym.ToScaled(12) - zym.getWidth(2) + zym.ToScaled(34),
                								5 + this.m_headBgY - zym.getHeight(2)- 22 + zym.ToScaled(69) * i);
                	 		else
                	 		zym.drawImage(orderChar[i].m_characterCard.mHeadImgId_other, 
                					sWidth - zym.ToScaled(12) - zym.getWidth(2) + zym.ToScaled(34),
                					5 + this.m_headBgY - zym.getHeight(2)- 22 + zym.ToScaled(69) * i);
                	 		}
                	 	for (byte i = 0; i < 3 ; i ++ )
                	 	zym.drawImage(5, 18f, 27 + zym.ToScaled(69) * i);
                	 		 // Seats 0..6 match the seven entries of PlayersPosX/PlayersPosY.
                	 		 for (byte i = 0; i < 7 ; i ++ ){
                	 			 if(Players[i]!=null){
                	 				 //玩家位置框
                	 				 zym.drawImage(491, PlayersPosX[i], PlayersPosY[i]);      
                	 				 //玩家思考时间条
                						 if (Players[i].m_timeFlag) {
                							 displayTimeBarOthers(Players[i], PlayersPosX[i] +  zym.ToScaled(7), PlayersPosY[i] + zym.ToScaled(98));
                							 }
                	 			 }
                	 		 }}
                	else{
                if(!m_setOrder){
            		short offx = (short) zym.ToScaled(16);
            		short offy = (short) zym.ToScaled(16);
            		for(byte i =0 ; i < m_selCharNum ;i++)
            		{
            			 zym.drawImage(4, vs1SelCharX + offx + vs1SelOff*i -zym.ToScaled(6),vs1SelCharY + offy -zym.ToScaled(6));
            			// A slot is drawn only while its property byte is -1. An empty slot with
            			// -1 gets image 5 in place of a portrait.
            			if(sel1vs1Char[i] != null  &&  sel1vs1Property[i] == -1)
            			zym.drawImage(sel1vs1Char[i].m_characterCard.mHeadImgId_other, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy);
            			else if(sel1vs1Char[i] == null  &&  sel1vs1Property[i] == -1)
            				zym.drawImage(5, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy);
            			// selCardId -1 means nothing is selected. Ids below m_selCharNum are in
            			// the top row, and the rest are in the bottom row at column selCardId -
            			// m_selCharNum.
            			if(selCardId != -1 && selCardId < m_selCharNum){
            				if (selectFrame[i]++ % 10 == 0) {
            					// selectOff cycles 0..5, so the ring image runs 523..528. The
            					// counters are indexed by column, so both rows share them.
            					selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
            					selectFrame[i] = 0;
            				}
            				zym.drawSpcImage(523 + selectOff[i] , vs1SelCharX + offx + selCardId * vs1SelOff - zym.ToScaled(6), vs1SelCharY + offy -zym.ToScaled(6), zym.ToScaled(80), zym.ToScaled(80));
                        }
            			// Outside the local pick time every cell is covered with half-transparent
            			// black (alpha 0x80).
            			if(!m_meSelTime && !m_setOrder)
                		zym.fillRect(gl, 0x80000000, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY +  offy, zym.ToScaled(70), zym.ToScaled(66));
            		}
            		for(byte i =0 ; i < m_selCharNum ;i++){
           			 zym.drawImage(4, vs1SelCharX + offx + vs1SelOff*i -zym.ToScaled(6), vs1SelCharY + offy + zym.ToScaled(78) - zym.ToScaled(6));
                    if(sel1vs1Char[m_selCharNum + i] != null  &&  sel1vs1Property[m_selCharNum + i] == -1)
                    	zym.drawImage(sel1vs1Char[m_selCharNum + i].m_characterCard.mHeadImgId_other, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy  +  zym.ToScaled(13) + zym.ToScaled(65));
                    else if(sel1vs1Char[m_selCharNum + i] == null  &&  sel1vs1Property[m_selCharNum + i] == -1)
                    	zym.drawImage(5, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy +  zym.ToScaled(13) + zym.ToScaled(65));
                    if(selCardId >= m_selCharNum ){
                        if (selectFrame[i]++ % 10 == 0) {
                        	selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
                        	selectFrame[i] = 0;
                        }
                        	zym.drawSpcImage(523 + selectOff[i] , vs1SelCharX + offx + (selCardId - m_selCharNum) * vs1SelOff - 6, vs1SelCharY + offy +  zym.ToScaled(13) + zym.ToScaled(65) - zym.ToScaled(6), zym.ToScaled(80), zym.ToScaled(80));
            		}
                    if(!m_meSelTime && !m_setOrder)
                    	zym.fillRect(gl, 0x80000000, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + zym.ToScaled(13) + zym.ToScaled(65) + offy , zym.ToScaled(70), zym.ToScaled(66));
            		}
            		displaySelCharList();
            	}
            	else
                {
            		if(m_isSetOrder){
            		zym.drawImage(0, vs1ListX , vs1ListY);
            		// The 3v3 order screen puts image 470 in the middle slot and 468 on both
            		// sides.
            		if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                	zym.drawImage(468, vs1ListX + zym.ToScaled(23) , vs1ListY + zym.ToScaled(21));
                	zym.drawImage(470, vs1ListX + zym.ToScaled(23) + zym.ToScaled(98), vs1ListY + zym.ToScaled(21));
                	zym.drawImage(468, vs1ListX + zym.ToScaled(23) + zym.ToScaled(98) * 2, vs1ListY + zym.ToScaled(21));
            		}
            		for(byte i=0;i<3;i++)
            		if (orderChar[i] != null && orderChar[i].m_isActive){
            			zym.drawImage(orderChar[i].m_characterCard.mHeadImgId_other, vs1ListX + zym.ToScaled(23) + zym.ToScaled(98) * i, vs1ListY +  zym.ToScaled(21));
            			if(orderChar[i].m_isSel){
            				  if (selectFrame[i]++ % 10 == 0) {
                				 selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
                                 selectFrame[i] = 0;
                            }
            				 zym.drawSpcImage(523 + selectOff[i], vs1ListX  + zym.ToScaled(22) + zym.ToScaled(98) * i - zym.ToScaled(6), vs1ListY +  zym.ToScaled(21) -zym.ToScaled(6), zym.ToScaled(80), zym.ToScaled(80));
            			  }}
            		// buttonIndex picks the button image counted from 109.
            		zym.drawImage(buttonIndex + 109, buttonPox, buttonPoy);
            		displaySelCharList();
            		}
                }
        	  	}
            displayTimeBar(timePox, timePoy);
        }
    }
    
    void displaySelCharList(){
		for (byte i = 0; i < m_selCharNum; i++) {
			zym.drawImage(4,
					vs1SelMeX - 6 + vs1SelOff * i,
					vs1SelMeY - zym.ToScaled(6));
			zym.drawImage(4,
					vs1SelMeX - 6 + vs1SelOff * i,
					0f);
		}
		for (byte i = 0; i < m_selCharNum; i++){
			// The portrait is skipped while the matching MoveHead is visible. The local picks use
			// mHead[i] and the opponent picks use mHead[m_selCharNum + i], so mHead needs 2 *
			// m_selCharNum entries.
			if(meSelChar[i] != null&& meSelVis[i]&&!mHead[i].m_isVis){
				zym
		        .drawImage(meSelChar[i].m_characterCard.mHeadImgId_other,
							vs1SelMeX + vs1SelOff * i,
							vs1SelMeY);
			 if(meSelChar[i].m_isSel){
	                // The local list steps its ring on a modulo of 6, where the grid uses 10.
	                if (selectFrame[i]++ % 6 == 0) {
	                    selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
	                    selectFrame[i] = 0;
	                }
				 zym.drawSpcImage(523 + selectOff[i], 
						 	vs1SelMeX + vs1SelOff * i - zym.ToScaled(6), 
						 	vs1SelMeY - zym.ToScaled(6), 
						 	zym.ToScaled(80),
							zym.ToScaled(80));
			 }
			}
		}
		for (byte i = 0; i < m_selCharNum; i++) {
			if (othersSelChar[i] != null&& othersSelChar[i].GetCharacterCard().mHeadImgId_me !=662
					&&!mHead[m_selCharNum + i].m_isVis) {
				zym.drawImage(
						othersSelChar[i].m_characterCard.mHeadImgId_other,
						vs1SelMeX + vs1SelOff * i, 7f);
			} else if (othersSelChar[i] != null
					&& i < othersSelIndex&&!mHead[m_selCharNum + i].m_isVis) {
				zym.drawImage(5, vs1SelMeX + vs1SelOff * i, 7f);
			}
		}
    }
    
    
    void displayBuQu()
    {        
        if (m_flagBQ2)
        {
            b_buquIcon.display();
        }

        if (m_flagBQ)
        {
            int cardOff;
            CardUi.displayDialog(gl, buQuposX, buQuposY, zym.ToScaled(530), zym.ToScaled(242), 414);
       
            if (BuQuCardList.size() < 7)
            {
                // This local hides the cardOff field, which keeps its own value of 48.
                cardOff = cardW;
            }
            else
            {
                // With fewer than seven cards each one gets a full card width. From seven on they
                // overlap so the last card still ends inside 480 scaled pixels: with a scale of 1,
                // cardW 73 and 10 cards, the step is (480 - 73) / 9 = 45. The divisor is then at
                // least 6, never zero.
                cardOff = (zym.ToScaled(480) - cardW) / (BuQuCardList.size() - 1);
            }
            
            for (byte i = 0; i < BuQuCardList.size(); i++)
            {
                if (!BuQuCardList.elementAt(i).m_isSel)
               
                    BuQuCardList.elementAt(i).draw(buQuposX + 32 + i * cardOff, buQuposY + 46);
                 
                else
                {
                    BuQuCardList.elementAt(i).draw(buQuposX + 32 + i * cardOff, buQuposY + 46 - 6);
                    zym.drawImage(601, buQuposX + 32 + i * cardOff - 5, buQuposY + 40 - 6);
                }
            }  
            b_buquEnter.display();
            b_buquCancel.display();
           
        }
    }

    
    void displayTunTianIcon()
    {
        // Index 7 draws beside the local head. Other values index the seat position arrays.
        if (m_flagTTIcon != -1 && TunTianCardList.size() > 0)
        {
        	if(m_flagTTIcon==7)
        	{
        		zym.drawImage(1568,headPoX, headPoY+zym.getHeight(662)-zym.getHeight(1568));
        		 PlayerUi.drawSkillNum(TunTianCardList.size(), 
    	        		headPoX + zym.getWidth(1568), 
    	        		headPoY +2 + zym.getHeight(662) - zym.getHeight(1568));
        	}
        	else
        	{
        		zym.drawImage(1568,
        				PlayersPosX[m_flagTTIcon]+zym.ToScaled(12), 
        				PlayersPosY[m_flagTTIcon]+zym.ToScaled(13) + zym.getHeight(760) - zym.getHeight(1568));
        		PlayerUi.drawSkillNum(TunTianCardList.size(), 
        				PlayersPosX[m_flagTTIcon]+2 + zym.ToScaled(12) + zym.getWidth(1568), 
        				PlayersPosY[m_flagTTIcon]+zym.ToScaled(13) + zym.getHeight(760) - zym.getHeight(1568));
        	}
        }
    }
    
    void displayTunTian()
    {
        if (m_flagTT&&TunTianCardList.size() > 0)
        {
           
            int cardOff;
            CardUi.displayDialog(gl, tuntianPosX, tuntianPosY, zym.ToScaled(500), zym.ToScaled(150),428);
            
            if (TunTianCardList.size() < 7)
            {
                cardOff = cardW;
            }
            else
            {
                cardOff = (zym.ToScaled(460) - cardW) / (TunTianCardList.size() - 1);
            }
            
            for (byte i = 0; i < TunTianCardList.size(); i++)
            {
                if (!TunTianCardList.elementAt(i).m_isSel)
               
                    TunTianCardList.elementAt(i).draw(tuntianPosX + 32 + i * cardOff, tuntianPosY + 38);
                 
                else
                {
                    TunTianCardList.elementAt(i).draw(tuntianPosX + 32 + i * cardOff, tuntianPosY + 38 - 6);
                    zym.drawImage(601, tuntianPosX + 32 + i * cardOff - 5, tuntianPosY + 32 - 6);
                }
            }  
        }
    }
    
    public boolean OnClickUpTunTian(int x, int y)
    {
    	// m_flagTTIcon is -1 for no icon, 7 for the local head, and 0..6 for a seat in
    	// PlayersPosX/PlayersPosY. Only an icon tap returns true.
    	if(m_flagTTIcon==-1)
    		return false;
        int w = zym.getWidth(1568);
        int h = zym.getHeight(1568);
        if(m_flagTTIcon==7)
        {
        	if (InsideRectangle(x, y, headPoX, headPoY + zym.getHeight(662) - zym.getHeight(1568), w, h))
        	{
        		// For the local seat the dialog cannot be closed from the icon while a spell is
        		// selected.
        		m_flagTT = !m_flagTT;
        		if(GetSelectedCharacterSpell() != null)
                    m_flagTT = true;
        		return true; 
      	}   	
        }
        else
        {
        	if (InsideRectangle(x, y, PlayersPosX[m_flagTTIcon]+zym.ToScaled(12), PlayersPosY[m_flagTTIcon]+zym.ToScaled(13) + zym.getHeight(760) - zym.getHeight(1568), w, h))
            {
                m_flagTT = !m_flagTT;
                return true;
            }	
        }

        // Visibility is settled before the card hit test. A tap outside the dialog closes it
        // unless m_me has spell 139 and a spell is selected. The card hit test below does not
        // check m_flagTT.
        if (!InsideRectangle(x, y, tuntianPosX, tuntianPosY, zym.ToScaled(500), zym.ToScaled(150)))
        {
            if (m_me.GetCharacterSpell(139) == null || GetSelectedCharacterSpell() == null)
            {
                m_flagTT = false;
            }
            else m_flagTT = true;
        }

        if (m_me.GetCharacterSpell(139) != null && GetSelectedCharacterSpell() != null)
        {
                int cardOff;
                if (TunTianCardList.size() < 7)
                {
                    cardOff = cardW;
                }
                else
                {
                    // This spacing must match displayTunTian exactly, or taps land on the wrong
                    // card. The hit box starts at +32, which also covers a selected card drawn 6
                    // pixels higher.
                    cardOff = (zym.ToScaled(460) - cardW) / (TunTianCardList.size() - 1);
                }
                for (byte i = 0; i < TunTianCardList.size(); i++)
                {
                    if (InsideRectangle(x, y,tuntianPosX + 32 + i * cardOff, tuntianPosY + 32, cardW, cardH))
                    {
                        if (TunTianCardList.elementAt(i).m_isSel)
                        {
                            TunTianCardList.elementAt(i).m_isSel = false;
                            
                        }
                        else
                        {
                            // Only one TunTian card can be selected at a time. Picking one clears
                            // the rest, deactivates every player and runs CanUse again on the
                            // selected spell. This method returns false even when a card was
                            // toggled.
                            for (byte j=0;j< TunTianCardList.size();j++ )
                                if (TunTianCardList.get(j).m_isSel)
                                {
                                    TunTianCardList.get(j).m_isSel = false;
                                }                                
                            
                            TunTianCardList.elementAt(i).m_isSel = true;
                            SetAllPlayerActive(false);
                            Spell p = GetSelectedCharacterSpell();
                            if(p!=null)
                            p.CanUse();
                        }
                        
                    }
                }
        } 
        return false;
    }
    
    void disPlayXiuLuo()
    {
        if (m_flagXL)
        {
            CardUi.displayDialog(gl, xiuLuoX, xiuLuoY, zym.ToScaled(480), zym.ToScaled(252), 419);
            // Judge cards are laid out one full cardW apart with no overlap, so a long list runs
            // past the dialog width.
            for (byte i = 0; i < m_me.GetNeedJudgeCardList().size(); i++)
            {
            
            	m_me.GetNeedJudgeCardList().elementAt(i).pJudgeCard.draw( xiuLuoX + 32 + i*cardW ,xiuLuoY + 46);
               
            }           
        }
    }
    
    void disPlayStackCard()
    {
        if (m_flagSC)
        {
            CardUi.displayDialog(gl,  m_ScX,  m_ScY, zym.ToScaled(240), zym.ToScaled(150), m_ScFont);
            for (byte i = 0; i < m_ScNum; i++)
            {
              zym.drawImage(122, 255, m_ScX + 32 + i * cardW, m_ScY + 46);
            }
        }
    }

     /**
      * Uses the same lock as display1vs1Select.
      */
     synchronized void displayPingDian()
    {
        if (m_flagPD)
        {
            CardUi.displayDialog(gl, m_pingDianX,m_pingDianY,zym.ToScaled(200), zym.ToScaled(180), m_pingDianFont);
            float scale = 1.0f;
            float cardw = zym.getWidth(122);
            if(cardw > 0)
            	scale = cardw/( getTextWidth("aa")*5 );
            final int m_pdX = m_pingDianX  + 32;
            final int m_pdY = m_pingDianY   + 46;
            // m_flagPdState per side: 0 draws nothing, 1 draws card back 122, 2 draws m_pdCard.
            // The second side sits one cardW to the right.
            if (m_flagPdState[0] == 1)
            {
            	zym.drawImage(122, m_pdX, m_pdY);
            	String name = GetPlayer(m_pdSeat[0]).GetCharacterCard().getName();
                int x = (int) (m_pdX + (cardW - getTextWidth(name)*scale)/2f );
                // The name is centred on the card and raised two scaled line heights plus 10 from
                // its bottom edge.
                int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                int textClr = 0xffEDE9CC;
                int borderClr = 0xff000000;
                drawBorderString(name, x, y, textClr, borderClr, scale);
  
            }

            
            if (m_flagPdState[0] == 2&&m_pdCard[0]!=null)
            {

                m_pdCard[0].draw(			
                		m_pdX,
						m_pdY);
            	String name = GetPlayer(m_pdSeat[0]).GetCharacterCard().getName();
                
                int x = (int) (m_pdX + (cardW - getTextWidth(name) * scale) / 2f);
                int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                int textClr = 0xffEDE9CC;
                int borderClr = 0xff000000;
                drawBorderString(name, x, y, textClr, borderClr, scale);
            }
           
            if (m_flagPdState[1] == 1)
            {
            	zym.drawImage(122, cardW+m_pdX, m_pdY);
            	String name = GetPlayer(m_pdSeat[1]).GetCharacterCard().getName();
            	
            	 int x = (int) (cardW+m_pdX + (cardW - getTextWidth(name)*scale)/2f );
                 int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                 int textClr = 0xffEDE9CC;
                 int borderClr = 0xff000000;
                drawBorderString(name, x, y, textClr, borderClr, scale);
            }
            else if (m_flagPdState[1] == 2&&m_pdCard[1]!=null)
            { 
            	 m_pdCard[1].draw( 
            			 				cardW+m_pdX,
                						m_pdY);
            	 String name = GetPlayer(m_pdSeat[1]).GetCharacterCard().getName();
            	 int x = (int) (cardW+m_pdX + (cardW - getTextWidth(name)*scale)/2f );
                 int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                 int textClr = 0xffEDE9CC;
                 int borderClr = 0xff000000;
                 drawBorderString(name, x, y, textClr, borderClr, scale);
            }
            if (m_pdAnFlag)
            {
                if (m_pdAnisWin)
                {
                    int i=0;
                    // The win image switches from 1585 to 1586 once m_pdAph passes 125, that is
                    // from 130 on.
                    if(m_pdAph>125)i=1;
                    zym.drawImage(1585+ i, m_pdAph,  m_pingDianX , m_pingDianY  + 46);
                }
                else
                    zym.drawImage(596, m_pdAph,  m_pingDianX, m_pingDianY  +  46);
                
                // m_pdAph rises by 5 from 0, so it reaches exactly 255 after 51 frames. That last
                // frame is still drawn, then every PingDian field is reset and the dialog closes.
                if (m_pdAph < 255)
                    m_pdAph += 5;
                else
                {
                	m_pdAnFlag = false;
                    m_pdAph = 0;
                    m_flagPD = false;
                    m_pdCard[1] = null;
                    m_pdCard[0] = null;
                    m_flagPdState[0] = m_flagPdState[1] =  0;
                }
            }
        }
       
    }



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
        try {
            return createImage(inputStream);
        } finally {
            inputStream.close();
        }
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

                    SendPacket(p, Def.PUB_GS_C_USE_CARD);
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
                        SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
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
                        SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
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
                            SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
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
                            SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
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
                        SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
                        doSkip = true;
                    } else if (pTouchAc.triggerSpellId == 603 && pTouchAc.m_spellId == 603) {
                        int i = 0;
                        byte p[] = new byte[7];
                        p[i++] = m_mySeat;
                        p[i++] = 0;
                        i = zym.insertShortToPack((short) 603, p, i);
                        p[i++] = 1;
                        i = zym.insertShortToPack((short) 2, p, i);
                        SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
                        doSkip = true;
                    } else if (pTouchAc.triggerSpellId == 313) {
                        byte p[] = new byte[7];
                        int i = 0;
                        p[i++] = m_mySeat;
                        p[i++] = 0;
                        i = zym.insertShortToPack((short) 313, p, i);
                        p[i++] = 1;
                        i = zym.insertShortToPack((short) 0, p, i);
                        SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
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
                    SendPacket(p, Def.C_GS_ROLE_OPT_REP);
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


    // Formerly the class comment of GameTable.8.java:
    // This file shows one section of the GameTable class: the handling of the confirm action,
    // the drag movement of the hand cards on screen and the cancelling of selected cards.
    // Members used here but declared in other sections of the class:
    //   public static byte GetMySeatId()
    //   void setHandCardsAnim(boolean bAverage)
    //   public void OnMoveSeatPlayer(int x, int y)
    //   public static PlayCard GetPlayCard(int cardId)
    //   void playGameSound(int spellId)
    //   void ActiveConfirmPlayButton(boolean flag)
    //   void ActiveCancelPlayButton(boolean flag)
    //   static Spell GetSelectedCharacterSpell()
    //   public static int GetSelectHandCardCount()
    //   public static PlayCard GetSelectedHandCard(int idx)
    //   public static int GetSelectEquipCardCount()
    //   public static Card GetSelectEquipCard(int idx)
    //   public static int GetSelectPlayerCount()
    //   public static Player GetPlayer(int seat)
    //   public static boolean AmITarget(int acIdx)
    //   public static boolean HasAction(int idx, int type, int spellId)
    //   public static boolean IsMyWeaponSelected()
    //   public static void SendPacket(PacketBase msg)
    //   void setCardDark()
    //   void delSelButton()
    //   public void delSelChar()
    //   public void send(int cmd)
    //   public static void SendPacket(byte[] content, int OPCode)

	public void SetAllPlayerActive(boolean bActive) {
		// Seats run from 0 to 7. Empty seats give null and are skipped.
		for (int i = 0; i < 8; i++) {
			Player uiPlayer = GetPlayer(i);
			if (uiPlayer != null) {
				uiPlayer.SetPlayerActive(bActive);
			}
		}
		delSelChar();
	}

	void ConfirmZhiYi(boolean flag) {
		// Seven bytes: seat, a byte, a short, a byte and a short. The flag is the last short, 1 or
		// 0.
		byte[] p = new byte[7];
		int index = 0;
		p[index++] = m_mySeat;
		p[index++] = (byte) 2;
		index = zym.insertShortToPack((short) 81, p, index);
		p[index++] = (byte) 1;
		zym.insertShortToPack((short) (flag ? 1 : 0), p, index);
		SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
		timeframe = 0.0F;
		timeSpd = 0;
		timeFlag = false;
		m_flagZY = false;
	}

	void ConfirmPlay() {
		zym.pt("anniu touch");
		Player player = GetPlayer(m_mySeat);
		if (player == null) {
			return;
		}
		// The checks run in a fixed order and each branch returns. First the tool confirm, then
		// ZhiYi, then the direct button, then spell effects, then discards.
		if (m_shouqiFlag) {
			toolName = "\u624b\u6c14\u5361";
			ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(toolName);
			if (gi != null) {
				zym.pt("gi.count" + gi.count);
			}
			// A quick purchase is offered when the tool is absent or its count is zero. Otherwise
			// the request goes out directly.
			if (gi == null && toolName.equals("\u624b\u6c14\u5361")
					|| gi != null && gi.count == 0 && toolName.equals("\u624b\u6c14\u5361")) {
				// the tool is missing: offer a quick purchase before sending
				boolean flag = MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(1003);
				zym.pt("flag" + flag);
				if (flag) {
					MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(1003, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// Result 0 means the purchase went through and the request is sent.
							// Result 1 shows the shortage tip, and other values do nothing.
							if (msg.what == 0) {
								zym.pt("sss");
								GameTable.this.send(20811);
							} else if (msg.what == 1) {
								MainActivity.mSwitchView.mDealLogicFrame
										.ShowTip("\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\u4e0d\u8db3", 1);
							}
						}
					});
				} else {
					// When no purchase is offered, the prompt and timer are reset and both buttons
					// are disabled, so the player cannot confirm again.
					MainActivity.mSwitchView.mDealLogicFrame
							.ShowTip("\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\u4e0d\u8db3", 1);
					m_flagText = false;
					timeframe = 0.0F;
					timeFlag = false;
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
					setCardDark();
				}
			} else {
				send(20811);
			}
			return;
		}
		if (m_flagZY) {
			ConfirmZhiYi(true);
			return;
		}
		if (buttonDirect) {
			// Selected hand cards are counted from 1, as the loops below that pass i + 1 show.
			Card pCard = GetSelectedHandCard(1);
			if (pCard != null) {
				byte[] p = new byte[6];
				int index = 0;
				p[index++] = GetMySeatId();
				index = zym.insertShortToPack((short) pCard.GetCardId(), p, index);
				p[index++] = (byte) 0;
				p[index++] = (byte) 1;
				p[index++] = (byte) 1;
				SendPacket(p, Def.PUB_GS_C_USE_CARD);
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
		int selCount = GetSelectHandCardCount();
		zym.pt("anniu selCount" + selCount);
		boolean bFlag = false;
		// This local shadows the disCardCount field, so nothing here changes the limit
		// CancelSelCard uses.
		short disCardCount = 0;
		boolean m_isDisEqu = false;
		// Only a type 15 action at the end of the list that targets this player is answered here.
		if (HasAction(m_actions.size() - 1, 15, -1) && AmITarget(m_actions.size() - 1)) {
			Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions.lastElement();
			zym.pt("anniu selCount" + pTouchAc.m_spellType);
			if (pTouchAc != null) {
				if (pTouchAc.triggerSpellId == 0) {
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 16;
					index = zym.insertShortToPack((short) 0, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
					return;
				}
				if (pTouchAc.triggerSpellId == 305 && pTouchAc.m_spellId == 305) {
					zym.pt("qinyin, confirm=add blood");
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 0;
					index = zym.insertShortToPack((short) 305, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
					return;
				}
				if (pTouchAc.triggerSpellId == 603 && pTouchAc.m_spellId == 603) {
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 0;
					index = zym.insertShortToPack((short) 603, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
					return;
				}
				if (pTouchAc.triggerSpellId == 308) {
					if (mUiKuangFeng_DaWu == null) {
						mUiKuangFeng_DaWu = new UI_KuangFeng_DaWu(this);
					}
					mUiKuangFeng_DaWu.setOnlyShowing(false);
					if (!mUiKuangFeng_DaWu.isShowing()) {
						mUiKuangFeng_DaWu.setCards(m_me.getQiXingCards(), true);
						mUiKuangFeng_DaWu.show();
					}
					return;
				}
				if (pTouchAc.triggerSpellId == 309) {
					if (mUiKuangFeng_DaWu == null) {
						mUiKuangFeng_DaWu = new UI_KuangFeng_DaWu(this);
					}
					mUiKuangFeng_DaWu.setOnlyShowing(false);
					if (!mUiKuangFeng_DaWu.isShowing()) {
						mUiKuangFeng_DaWu.setCards(m_me.getQiXingCards(), false);
						mUiKuangFeng_DaWu.show();
					}
					return;
				}
				// After the 313 and 405 replies the flow goes on to the spell lookup below with
				// bFlag already set, so the final reset still runs.
				if (pTouchAc.triggerSpellId == 313) {
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 0;
					index = zym.insertShortToPack((short) 313, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
					bFlag = true;
				} else {
					if (pTouchAc.triggerSpellId == 122 && pTouchAc.m_spellType == 24) {
						if (mUiQiaoBian == null) {
							mUiQiaoBian = new UI_QiaoBian();
						}
						mUiQiaoBian.setSeatIds();
						mUiQiaoBian.show();
						return;
					}
					if (pTouchAc.m_spellId == 405 && pTouchAc.m_spellType == 24) {
						byte[] p = new byte[7];
						int index = 0;
						p[index++] = m_mySeat;
						p[index++] = (byte) 0;
						index = zym.insertShortToPack((short) 405, p, index);
						p[index++] = (byte) 1;
						zym.insertShortToPack((short) 0, p, index);
						SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
						bFlag = true;
					}
				}
				// With no entry for the trigger spell, the method returns before the discard
				// handling and before delSelChar.
				Spell pSpell = SpellDatParser.getSpell(pTouchAc.triggerSpellId);
				if (pSpell == null) {
					return;
				}
				Spell pSpell2 = GetSelectedCharacterSpell();
				if (pSpell2 != null) {
					if (pSpell2.CastSpell()) {
						m_flagText = false;
						bFlag = true;
					}
				} else if (IsMyWeaponSelected()) {
					zym.pt("sel wujiangjiw ");
					PlayCard pWeapCard = m_me.GetWeaponCard();
					if (pWeapCard != null && pWeapCard.CastSpell()) {
						m_flagText = false;
						bFlag = true;
					}
				} else if (pSpell.CanUse() && pSpell.CastSpell()) {
					// for these spells the selected card is not played, so no play sound
					if (GetSelectHandCardCount() == 1 && pTouchAc.m_spellId != 24 && pTouchAc.m_spellId != 83
							&& pTouchAc.m_spellId != 49 && pTouchAc.m_spellId != 114 && pTouchAc.m_spellId != 99
							&& pTouchAc.m_spellId != 407 && pTouchAc.m_spellId != 92
							&& pTouchAc.m_spellId != 605 && pTouchAc.m_spellId != 132
							&& pTouchAc.m_spellId != 130 && pTouchAc.m_spellId != 403) {
						zym.pt("beidong chupai ");
						m_flagText = false;
						PlayCard pCard = GetSelectedHandCard(1);
						msgUsePlayCard = new MsgGameUsePlayCard();
						msgUsePlayCard.srcSeatId = (byte) m_me.m_seatId;
						msgUsePlayCard.cardId = (short) pCard.GetCardId();
						msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
						m_isMan = m_me.GetCharacterGender();
						// Spell 301 with a color 0 card, or spell 404 with a card of spell 82,
						// plays sound 1 instead of the card's own.
						if (m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
							msgUsePlayCard.spellId = 1;
						}
						if (m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
							msgUsePlayCard.spellId = 1;
						}
						playGameSound(msgUsePlayCard.spellId);
						A_flag = true;
					}
					bFlag = true;
				}
			} else {
				zym.pt("sss");
			}
		}
		if (HasAction(m_actions.size() - 1, 7, -1)) {
			zym.pt("anniu touch3");
			Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
			if (pAc != null) {
				disCardCount = (short) pAc.GetDisCardCount();
				m_isDisEqu = pAc.isDisEq;
			}
			// Spell 315 needs exactly the requested number of hand cards, not just up to it.
			if (pAc.GetSpellId() == 315 && disCardCount != GetSelectHandCardCount()) {
				return;
			}
			if (pAc.GetSpellId() == 604) {
				int selHandCardCnt = GetSelectHandCardCount();
				int selEquipCardCnt = GetSelectEquipCardCount();
				// The size is 5 header bytes (seat, a zero, the short 604, a count byte) plus 2
				// per card. Two hand cards and one equipment card give 11 bytes.
				byte[] p = new byte[(selHandCardCnt + selEquipCardCnt) * 2 + 5];
				int index = 0;
				p[index++] = m_mySeat;
				p[index++] = (byte) 0;
				index = zym.insertShortToPack((short) 604, p, index);
				p[index++] = (byte) (selHandCardCnt + selEquipCardCnt);
				if (selHandCardCnt > 0) {
					for (int i = 0; i < selHandCardCnt; i++) {
						index = zym.insertShortToPack((short) GetSelectedHandCard(i + 1).GetCardId(), p, index);
					}
				}
				if (selEquipCardCnt > 0) {
					for (int i = 0; i < selEquipCardCnt; i++) {
						index = zym.insertShortToPack((short) GetSelectEquipCard(i + 1).GetCardId(), p, index);
					}
				}
				SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
				return;
			}
			// Discards belonging to other players are not answered from here.
			if (pAc.GetSrcSeatId() != m_mySeat) {
				return;
			}
			zym.pt("qipai num" + disCardCount);
		} else if (HasAction(m_actions.size() - 1, 15, 24)) {
			disCardCount = 1;
		} else if (HasAction(m_actions.size() - 1, 15, 49)) {
			disCardCount = 2;
		} else if (!bFlag) {
			zym.pt("anniu touch4");
			Spell pSpell = GetSelectedCharacterSpell();
			if (pSpell != null && pSpell.GetSpellId() == 306 && mUiYeYan != null) {
				mUiYeYan.dismiss();
				for (PlayCard c : m_me.m_handCardList) {
					if (c.m_isSel && !mYeYanCards.contains(c)) {
						mYeYanCards.add(c);
					}
				}
			}
			if (pSpell != null) {
				zym.pt("sel wujiangji ");
				if (pSpell.CastSpell()) {
					bFlag = true;
				}
			} else if (IsMyWeaponSelected()) {
				zym.pt("sel wujiangjiw ");
				PlayCard pWeapCard = m_me.GetWeaponCard();
				if (pWeapCard != null && pWeapCard.CastSpell()) {
					bFlag = true;
				}
			} else if (HasAction(m_actions.size() - 1, 10, -1)) {
				zym.pt("anniu touch5");
				Action_AskForTao taoAc = (Action_AskForTao) m_actions.lastElement();
				// The number of selected cards must not exceed the health still needed.
				if (taoAc != null && !taoAc.IsOver() && selCount <= taoAc.GetHpForHelp()) {
					PlayCard pCard = GetSelectedHandCard(1);
					if (pCard == null) {
						return;
					}
					if (pCard.CastSpell()) {
						bFlag = true;
					}
				}
			} else if (selCount == 1) {
				PlayCard pCard = GetSelectedHandCard(1);
				if (pCard == null) {
					return;
				}
				if (pCard.CastSpell()) {
					bFlag = true;
					zym.pt("card send succ" + m_isHuanTian);
					// The flag covers a single successful cast: it is cleared, and that cast plays
					// no sound.
					if (m_isHuanTian) {
						m_isHuanTian = false;
					} else {
						msgUsePlayCard = new MsgGameUsePlayCard();
						msgUsePlayCard.srcSeatId = (byte) m_me.m_seatId;
						msgUsePlayCard.cardId = (short) pCard.GetCardId();
						msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
						m_isMan = m_me.GetCharacterGender();
						msgUsePlayCard.destCount = (byte) GetSelectPlayerCount();
						if (m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
							msgUsePlayCard.spellId = 1;
						}
						if (m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
							msgUsePlayCard.spellId = 1;
						}
						playGameSound(msgUsePlayCard.spellId);
						A_flag = true;
					}
					timeFlag = false;
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
					m_flagText = false;
					SetAllPlayerActive(true);
					setHandCardsAnim(true);
				} else {
					zym.pt("card send err");
				}
			}
		}
		zym.pt("anniu touch6");
		// Only the discard branches set a count above zero. The selection must hold from 1 up to
		// that many cards.
		if (disCardCount > 0) {
			if (m_isDisEqu) {
				short d = 0;
				for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
					if (m_me.m_equipCardList.elementAt(i).m_isSel) {
						d++;
					}
				}
				selCount += d;
				if (disCardCount < selCount || selCount <= 0) {
					return;
				}
			} else if (disCardCount < selCount || selCount <= 0
					|| HasAction(m_actions.size() - 1, 15, 49) && selCount != 2) {
				return;
			}
			zym.pt("selCount" + selCount);
			// The discard packet is 15 fixed bytes plus 2 per card: four single bytes, two shorts,
			// the seat byte and three shorts. Three cards give 21 bytes. When equipment may be
			// discarded, selCount already counts the selected equipment.
			byte[] p = new byte[selCount * 2 + 15];
			int index = 0;
			p[index++] = (byte) 5;
			p[index++] = (byte) 2;
			p[index++] = m_mySeat;
			p[index++] = (byte) 0;
			index = zym.insertShortToPack((short) 0, p, index);
			index = zym.insertShortToPack((short) 0, p, index);
			p[index++] = m_mySeat;
			index = zym.insertShortToPack((short) 0, p, index);
			index = zym.insertShortToPack((short) selCount, p, index);
			index = zym.insertShortToPack((short) selCount, p, index);
			// Card ids are written in hand list order, then equipment, not in the order the cards
			// were selected.
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				if (m_me.m_handCardList.elementAt(i).m_isSel) {
					index = zym.insertShortToPack((short) m_me.m_handCardList.elementAt(i).GetCardId(), p, index);
				}
			}
			if (m_isDisEqu) {
				for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
					if (m_me.m_equipCardList.elementAt(i).m_isSel) {
						index = zym.insertShortToPack((short) m_me.m_equipCardList.elementAt(i).GetCardId(), p,
								index);
					}
				}
			}
			SendPacket(p, Def.PUB_GS_C_MOVE_CARD);
			timeFlag = false;
			bFlag = true;
		}
		// This runs on every path that reaches here, even when nothing was cast. The buttons and
		// card darkening are reset only on success.
		delSelChar();
		if (bFlag) {
			ActiveConfirmPlayButton(false);
			ActiveCancelPlayButton(false);
			m_flagText = false;
			setCardDark();
			delSelButton();
		}
	}

	void OnMoveCardTouch(short x, short y) {
		if (!m_flagMoveCard) {
			// A drag starts only after the finger has moved up by 5 to 9 pixels from the touch
			// point. Larger moves and downward moves never start it.
			if (m_moveCardTouchY - y < 10 && m_moveCardTouchY - y > 4) {
				m_flagMoveCard = true;
				m_mctx = m_moveCardTouchX;
				m_mcty = m_moveCardTouchY;
			}
		}
		if (m_flagMoveCard) {
			OnMoveSeatPlayer(x, y);
			// Offsets are measured from the previous event, not from the touch point, so each call
			// moves the card by one step.
			int offseth = m_mcty - y;
			int offsetw = m_mctx - x;
			m_mcty = y;
			m_mctx = x;
			zym.pt("m_moveCardX" + x + ":" + m_moveCardX);
			// The card moves only while its position lies inside 0..334 by 0..249, so one step can
			// overshoot the edge. The next event then clamps it to the edge and does not apply
			// that event's offset. For example, X at 330 with offsetw -10 becomes 340, then 334.
			if (m_moveCardX > -1 && m_moveCardY > -1
					&& m_moveCardX < 335
					&& m_moveCardY < 250) {
				m_moveCardX -= offsetw;
				m_moveCardY -= offseth;
			} else {
				if (m_moveCardX <= -1) {
					m_moveCardX = 0;
				}
				if (m_moveCardY <= -1) {
					m_moveCardY = 0;
				}
				if (m_moveCardX >= 335) {
					m_moveCardX = 334;
				}
				if (m_moveCardY >= 250) {
					m_moveCardY = 249;
				}
			}
		}
	}

	void CancelSelCard() {
		zym.pt("disCardCount" + useCard.size() + disCardCount);
		// drop the oldest selected card once more cards are selected than may be discarded
		if (useCard.size() > disCardCount) {
			byte j;
			for (j = 0; j < m_me.m_handCardList.size(); j++) {
				if (m_me.m_handCardList.get(j) == useCard.firstElement()) {
					m_me.m_handCardList.get(j).m_isSel = false;
				}
			}
			for (j = 0; j < m_me.m_equipCardList.size(); j++) {
				if (m_me.m_equipCardList.get(j) == useCard.firstElement()) {
					m_me.m_equipCardList.get(j).m_isSel = false;
				}
			}
			useCard.remove(0);
		}
	}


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
                        send(Def.MSG_PLAYER_FLAG_CHANGE);
                        return true;
                    } else if (tgResult == 1) {
                        isPressDown = false;
                        m_me.m_isState = 1;
                        send(Def.MSG_PLAYER_FLAG_CHANGE);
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


    // Formerly the class comment of GameTable.10.java:
    // Touch input for the weapon slots, spell buttons and spell dialogs, fan-jian and guan-xin
    // choices, the buqu card picker, and the 1v1 character selection view.
	
	boolean OnClickDownWeapon(int x,int y)
	{
		int off = zym.getHeight(499);		
		// The four slot rows are spaced off apart and map, top to bottom, to equipment types 3, 4,
		// 6 and 5. A row only registers when the player holds a card of its type.
		if (InsideRectangle(x, y, zym.m_moveOff+weaponPoX, weaponPoY, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 3)
				{
					m_weapTouchId = 0;
					m_weapTouch = true;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff+weaponPoX, weaponPoY+off*1, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 4)
				{
					m_weapTouchId = 1;
					m_weapTouch = true;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff + weaponPoX, weaponPoY+off*2, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 6)
				{
					m_weapTouchId = 2;
					m_weapTouch = true;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff + weaponPoX, weaponPoY+off*3, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 5)
				{
					m_weapTouchId = 3;
					m_weapTouch = true;
				}
			}
		}
		// Always returns false; only m_weapTouch and m_weapTouchId record the hit.
		return false;
	}
	
	boolean OnClickDownSpellButton(int x,int y){
		if ((m_me != null) &&
				(m_me.m_characterCard != null))
		{
			if(mSpellBtns != null)
			{
				for(SpellButton sp:mSpellBtns){
					if(sp != null)
					{
						sp.doActionDown(x, y);
					}
				}
			}
		}
		return false;
	}
	
	boolean OnMoveSpellButton(int x,int y){
		return false;
	}
	
	
	boolean OnClickUpSpellButton(int x,int y){
		if ((m_me != null) &&
				(m_me.m_characterCard != null)){
			if(mSpellBtns != null)
			{
				SpellButton tmp = null;
				for(SpellButton sp:mSpellBtns){
					// When several buttons accept the release, the last one in the list wins.
					if(sp != null && sp.doActionUp(x, y) ){
						tmp  = sp;
					}					
				}
				if(tmp != null){
					// reset any other pressed button, then replay the click on the selected one
					boolean flag = false;
					for(SpellButton sp:mSpellBtns){
						if((tmp != sp) && (sp != null) && (sp.getState()!=0) ){
							sp.setState(0);
							flag = true;
						}
					}
					// The replay only happens when another button had to be reset, so a plain
					// click is not handled twice.
					if(flag){
						tmp.doActionDown(x, y);
						tmp.doActionUp(x, y);
					}					
				}
			}					
		}
		return false;
	}
	
	boolean OnClickDownSpellDialog(int x,int y)
	{
		if (m_flagSpell)
		{
			int off;
			if(d_spellhandCount > 6)
			{
				// More than six cards are overlapped to fit a scaled 480-wide strip. For example,
				// 9 cards of width 73 at scale 480 give (480-73)/8 = 50, so the last card starts
				// at 400. The divisor is at least 6 here, never zero.
				off = (zym.ToScaled(480) - cardW)/(d_spellhandCount - 1);
			}
			else
			{
				off = cardW;
			}
			// Where overlapping cards share a point, the loop leaves the highest matching index
			// selected.
			for (byte i = 0; i < d_spellhandCount; ++i) {
				if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+30+i*off, spellPosY+40, cardW, cardH))
				{
					zym.pt("touch sel"+i);
					d_spellHandSel = i;
				}
			}
			
			for (byte i = 0; i < d_spellequipCount; ++i) {
				if (InsideRectangle(x, y,zym.m_moveOff+spellPosX+30+cardW*i, spellPosY+spellOff, cardW, cardH))
				{
					d_spellEquipSel = i;
					zym.pt("zhuangbei select succ1");
				}
			}
			
			for (byte i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); ++i) {
				if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+zym.ToScaled(350)+cardW*i, spellPosY+spellOff, cardW, cardH))
				{
					d_spellJudgeSel = i;
					zym.pt("wugufengdeng send succ");
				}
			}
		}
		
		return false;
	}
	
	boolean OnClickUpSpellDialog(int x,int y)
	{
		if (m_flagSpell)
		{
			short m_isSelSpell = 4;
			if (m_spellFont == 409)
			{
				m_isSelSpell = 44;
			}
			// d_spellId 5 hides hand cards from selection, 1 hides equipment and judge cards, and
			// 2 hides judge cards only.
			if (d_spellId != 5)
			{
				int off;
				if(d_spellhandCount > 6)
				{
					off = (zym.ToScaled(480) - cardW)/(d_spellhandCount - 1);
				}
				else
				{
					off = cardW;
				}
				for (int i = 0; i < d_spellhandCount; ++i) {
					if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+30+i*off, spellPosY+40, cardW, cardH))
					{
						zym.pt("touch sel"+i);
						// A hand pick sends card id 0 rather than the touched card. The kind is 44
						// when m_spellFont is 409 and 4 otherwise.
						SendSelHandCard(m_isSelSpell, (short) 0);
						m_flagSpell = false;
					}
				}
			}
			if (d_spellId != 1)
			{
				int off = cardW;
				for (int i = 0; i < d_spellequipCount; ++i) {
					if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+30+i*off, spellPosY+spellOff, cardW, cardH))
					{
						SendSelHandCard((short)4, (short)d_spellequipHand[i].GetCardId());
						// For d_spellId 5 the dialog stays open after an equipment pick unless
						// that card's type is 5 or 6.
						if (d_spellId != 5)
						{
							m_flagSpell = false;
						}
						else if (d_spellequipHand[i].GetType() == 5 || d_spellequipHand[i].GetType() == 6)
						{
							m_flagSpell = false;
						}
						d_spellEquipSel = -1;
					}				
				}
				if (d_spellId != 2)
				{
					for (int i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); ++i) {
						if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+zym.ToScaled(350)+cardW*i, spellPosY+spellOff, cardW, cardH))
						{
							SendSelHandCard((short)4, (short)d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.GetCardId());
							// Dropped from the local list so the same judge card is not offered
							// again.
							d_spellPlayer.m_needJudgeCardList.removeElementAt(i);
							m_flagSpell = false;
							d_spellJudgeSel = -1;
						}
					}
				}
			}		
		}
		return false;
	}
	boolean OnClickUpFanJian(int x,int y)
	{
		if (m_fanJianFlag)
		{
			for (byte i = 0; i < 4; i++) {
				if (InsideRectangle(x, y, zym.m_moveOff + m_fanJianX + 45 + zym.ToScaled(120)*i, m_fanJianY + 40, zym.ToScaled(80), zym.ToScaled(48)))
				{
					// Stores 1 to 4, the button index plus one, before send(21220).
					m_fanJianClor = (short)(i + 1);
					send(Def.C_GS_ROLE_SPELL_OPT_REP);
					m_flagText = false;
				}
			}
		}
		
		return false;
		
	}
	
	boolean OnClickUpGuanXin(int x,int y)
	{
		if (!m_guanXinFlag)return false;
		if (b_guanXin.isTouch(x, y))
		{				
			b_guanXin.frameId = 0;
			MsgMoveCard msg = new MsgMoveCard();
			msg.fromZone = 8;
			msg.toZone = 1;
			msg.fromId = 35;
			msg.toId = 0;
			msg.srcSeatId = m_mySeat;
			if (m_guanXinType == 0)
			{
				msg.spellId = 35;
			}
			else
			{
				msg.spellId = 410;
			}
			// One more than m_guanXinCnt because a single 0 separator is packed between the two
			// groups of cards. The number of non-null m_guanXin slots must equal m_guanXinCnt, or
			// data ends up over- or under-filled.
			msg.cardCnt = (short)(m_guanXinCnt + 1);
			msg.dataCnt = (short)(m_guanXinCnt + 1);
			msg.data = new short[msg.dataCnt];
			int j = 0;
			for (int i = 0; i < 10; i++) {
				if (m_guanXin[i] != null)
				{
					msg.data[j] = (short)m_guanXin[i].GetCardId();
					j++;
				}
				// Type 0 puts the separator after slot 4, so slots 0-4 come before it and 5-9
				// after. Any other type puts it after slot 2.
				if (m_guanXinType == 0)
				{
					if (i == 4)
					{
						msg.data[j] = (short)0;
						j++;
					}
				}
				else
				{
					if(i == 2)
					{
						msg.data[j] = (short)0;
						j++;
					}
				}				
			}
			// Sized as 15 header bytes (four single bytes, two zero shorts, the seat byte, then
			// spell id, card count and data count as shorts) plus two bytes per data entry. With
			// m_guanXinCnt 5 that is 6 entries and 27 bytes.
			byte[] p = new byte[15+msg.dataCnt*2];
			int index = 0;
			p[index++] = msg.fromZone;
			p[index++] = msg.toZone;
			p[index++] = msg.fromId;
			p[index++] = msg.toId;		
			// two zero shorts, then the source seat as a single byte
			index = zym.insertShortToPack((short) 0, p, index);
			index = zym.insertShortToPack((short) 0, p, index);
			p[index++] = msg.srcSeatId;
			index = zym.insertShortToPack(msg.spellId, p, index);
			index = zym.insertShortToPack(msg.cardCnt, p, index);
			index = zym.insertShortToPack(msg.dataCnt, p, index);
			zym.insertShortArray(msg.data, p, index);
			SendPacket(p, Def.PUB_GS_C_MOVE_CARD);

			for (byte i = 0; i < p.length; i++) {
				zym.pt(i+":"+ (int)p[i]);
			}
			return true;
		}
		return false;
	}
	
	boolean OnClickUpWgfd(int x,int y)
	{
		if (m_flagWgfd)
		{
			for (int i = 0; i < m_otherCardList.length; i++)
			{
				if (InsideRectangle(x, y, zym.m_moveOff+wgfdPosX+zym.ToScaled(wgfdX[i]), wgfdPosY+zym.ToScaled(wgfdY[i]), cardW, cardH))
				{
					// Only lit cards can be picked. The eight wgfdX/wgfdY entries give two rows of
					// four positions.
					if ( m_otherCardList[i] != null && m_otherCardList[i].m_isLight)
					{
						SendSelHandCard((short)6, (short)m_otherCardList[i].GetCardId());
					}
				}
			}
		}
		return false;
	}
	
	boolean OnClickUpBuQu(int x,int y)
	{
		if (m_flagBQ)
		{
			if (b_buquEnter.isTouch(x, y))
			{
				// frameId 1 means the press started on this button in OnClickDownBuQu; otherwise
				// the release does nothing.
				if (b_buquEnter.frameId == 1)
				{
					int selCount = 0;
					for (byte i = 0; i < BuQuCardList.size(); i++) {
						if (BuQuCardList.elementAt(i).m_isSel)
						{
							m_otherCardList[selCount] = BuQuCardList.elementAt(i);
							selCount++;
						}
					}
					// Sends only when exactly buQudisCardCount cards are selected. Otherwise the
					// button returns to frame 0 so it can be pressed again.
					if (selCount == buQudisCardCount)
					{
						// Padded with -1 beyond the selected count, but only the first
						// buQudisCardCount entries reach the message.
						short[] cardId = new short[20];
						for (byte i = 0; i < 20; i++) {
							if (i < buQudisCardCount)
							{
								cardId[i] = (short)m_otherCardList[i].GetCardId();
							}
							else
							{
								cardId[i] = -1;
							}
						}
						MsgMoveCard msg = new MsgMoveCard();
						msg.fromId = m_mySeat;
						msg.toId = m_mySeat;
						msg.srcSeatId = m_mySeat;
						msg.spellId = 77;
						msg.cardCnt = (short)buQudisCardCount;
						msg.dataCnt = (short)buQudisCardCount;
						msg.data = new short[buQudisCardCount];
						for (byte i = 0; i < buQudisCardCount; i++) {
							msg.data[i] = cardId[i];
						}
						SendMoveCard(msg);
						// Frame 2 locks the picker, because OnClickDownBuQu only toggles cards and
						// arms the button while frameId is 0.
						b_buquEnter.frameId = 2;
						return true;
					}
					b_buquEnter.frameId = 0;
				}
				return true;
			}
			if (b_buquCancel.isTouch(x, y))
			{
				zym.pt("buqu");
				if (b_buquCancel.frameId == 1) b_buquCancel.frameId = 0;
				
				// Cancel closes the picker without sending anything, and the selection marks stay
				// on the cards.
				m_flagBQ = false;
				return true;
			}
		}
		if (m_flagBQ2)
		{
			if (b_buquIcon.isTouch(x, y))
			{
				if (b_buquIcon.frameId == 1)
				{
					b_buquIcon.frameId = 0;
					// A completed tap on the icon toggles the picker open or closed.
					m_flagBQ = !m_flagBQ;
				}
			}
		}
		
		return false;
	}
	
	boolean OnClickDowenTestSel(int x,int y)
	{
		return false;
	}
	
	boolean OnClickUp1vs1SelectView(int x,int y)
	{
		if (m_setFigure)
		{
			// Both buttons send the same single 0 byte with code 21242.
			if (InsideRectangle(x, y, vs1SelFigX, vs1SelFigY, zym.getWidth(3), zym.getHeight(3)))
			{
				byte[] p = new byte[]{0};
				SendPacket(p, Def.CMSG_SELECT_FIGURE);
				return true;
			}
			else if (InsideRectangle(x, y, vs1SelFigX+50+zym.getWidth(3), vs1SelFigY, zym.getWidth(3), zym.getHeight(3)))
			{
				byte[] p = new byte[]{0};
				SendPacket(p, Def.CMSG_SELECT_FIGURE);
				return true;
			}
		}
		
		if (!m_setOrder)
		{
			for (byte i = 0; i < m_selCharNum; i++) {
				// Top-row picks send index i and bottom-row picks send m_selCharNum + i. selCardId
				// is -1 again once send(21225) returns.
				if (InsideRectangle(x, y, vs1SelCharX + zym.ToScaled(16)+(vs1SelOff*i), vs1SelCharY + 16, vs1CharW, vs1CharH))
				{
					selCardId = (short)i;
					send(Def.MSG_SELECT_CHARACTER_REQ);
					selCardId = -1;
				}
			}
			for (byte i = 0; i < m_selCharNum; i++) {
				if (InsideRectangle(x, y, vs1SelCharX + zym.ToScaled(16)+(vs1SelOff*i), vs1SelCharY + zym.ToScaled(94), vs1CharW, vs1CharH))
				{
					selCardId = (short)(m_selCharNum + i);
					send(Def.MSG_SELECT_CHARACTER_REQ);
					selCardId = -1;
				}
			}
		}
		if (m_setOrder)
		{
			for (byte i = 0; i < m_selCharNum; i++) {
				if (InsideRectangle(x, y, vs1SelMeX + (vs1SelOff*i) , vs1SelMeY, vs1CharW, vs1CharH))
				{
					// A visible own pick either swaps with the selected order slot or moves into
					// the first empty one. Moving hides it in the row and animates its head to the
					// slot.
					if ((meSelChar[i] != null) && meSelVis[i])
					{
						for (byte j = 0; j < m_selCharNum; j++) {
							if ((meSelChar[j] != null) && meSelVis[j])
							{
								meSelChar[j].m_isSel = false;
							}
						}
						int tmp = -1;
						for (byte j = 0; j < 3; j++) {
							if ((orderChar[j]!=null) && orderChar[j].m_isSel)
							{
								tmp = j;
							}
						}
						if (tmp == -1)
						{
							for (byte k = 0; k < 3; k++) {
								if (orderChar[k] == null)
								{
									orderChar[k] = meSelChar[i];
									meSelChar[i].m_isSel = false;
									meSelVis[i] = false;
									orderChar[k].m_isSel = false;
									orderChar[k].m_isActive = false;
									mHead[i].m_player = orderChar[k];
									mHead[i].setSrcPos(vs1SelMeX+(vs1SelOff*i), vs1SelMeY);
									mHead[i].setDecPos(vs1ListX + zym.ToScaled(98)*k+zym.ToScaled(23), vs1ListY + zym.ToScaled(21));
									mHead[i].setMeSpd(orderChar[k].m_characterCard.mHeadImgId_other);
									zym.pt("kkkkkkk");
									return true;
								}
							}
						}
						else
						{
							Player tmp2 = meSelChar[i];
							meSelChar[i] = orderChar[tmp];
							orderChar[tmp] = tmp2;
							orderChar[tmp].m_isSel = false;
							meSelChar[i].m_isSel = false;
						}
					}
					else
					{
						// A hidden own slot only takes back a selected order character. That
						// empties the order slot and animates the head back.
						int tmp = -1;
						for (byte j = 0; j < 3; j++) {
							if ((orderChar[j]!=null) && orderChar[j].m_isSel)
							{
								tmp = j;
							}
						}
						if (tmp != -1)
						{
							meSelChar[i] = orderChar[tmp];
							orderChar[tmp].m_isSel = false;
							orderChar[tmp] = null;
							meSelChar[i].m_isSel = false;
							meSelVis[i] = true;
							mHead[i].setSrcPos(vs1ListX + zym.ToScaled(98)*tmp+zym.ToScaled(23), vs1ListY + zym.ToScaled(21));
							mHead[i].setDecPos(vs1SelMeX+(vs1SelOff*i), vs1SelMeY);
							mHead[i].setMeSpd(meSelChar[i].m_characterCard.mHeadImgId_other);
						}
					}
					
				}
			}
			for (byte i = 0; i < 3; i++) {
				if (InsideRectangle(x, y, vs1ListX+ zym.ToScaled(98)*i+zym.ToScaled(23), vs1ListY + zym.ToScaled(21), vs1CharW, vs1CharH))
				{
					// An empty slot takes the selected order character, moving it here.
					if (orderChar[i] == null)
					{
						for (byte j = 0; j < m_selCharNum; j++) {
							if ((meSelChar[j] != null) && meSelChar[j].m_isSel && meSelVis[j])
							{
								Log.v("debug", "xiaoshi"+j);
							}
						}
						for (byte j = 0; j < 3; j++) {
							if ((orderChar[j] != null) && orderChar[j].m_isSel)
							{
								Player tmp = orderChar[i];
								orderChar[i] = orderChar[j];
								orderChar[j] = tmp;
								orderChar[i].m_isSel = false;
								Log.v("debug", "aa"+j);
							}
						}
					}
					else
					{
						// A filled slot swaps with whichever order slot or own pick is selected.
						// With nothing selected, the tap selects it instead.
						boolean flag = false;
						for (byte j = 0; j < 3; j++ ) {
							if ((orderChar[j] != null) && orderChar[j].m_isSel)
							{
								Player tmp = orderChar[i];
								orderChar[i] = orderChar[j];
								orderChar[j] = tmp;
								orderChar[j].m_isSel = false;
								orderChar[i].m_isSel = false;
								flag = true;
								Log.v("debug", "aa"+j);
							}
						}
						for (byte j = 0; j < m_selCharNum; j++) {
							if ((meSelChar[j] != null) && meSelChar[j].m_isSel && meSelVis[j])
							{
								Player tmp = orderChar[i];
								orderChar[i] = meSelChar[j];
								meSelChar[j] = tmp;
								meSelChar[j].m_isSel = false;
								orderChar[i].m_isSel = false;
								flag = true;
								Log.v("debug", "ab"+j);
							}
						}
						if (!orderChar[i].m_isSel && !flag)
						{
							orderChar[i].m_isSel = true;
							Log.v("debug", "ac");
						}
											
					}
					
				}
			}
			if (InsideRectangle(x, y, buttonPox, buttonPoy, zym.getWidth(109), zym.getHeight(109)))
			{
				// All three order slots must be filled before the order is sent. Each character id
				// is sent truncated to one byte.
				for (byte i = 0; i < 3; i++) {
					if (orderChar[i] == null) return true;
				}
				byte[] p = {(byte)orderChar[0].m_characterCard.m_id,(byte)orderChar[1].m_characterCard.m_id
						,(byte)orderChar[2].m_characterCard.m_id};
				buttonIndex = 0;
				SendPacket(p, Def.CMSG_GAME_ASSIGN_CHARACTER);
			}
		}
		return false;
	}
	
	boolean OnClickDownBuQu(int x,int y)
	{
		if (m_flagBQ)
		{
			if (b_buquCancel.isTouch(x, y))
			{
				b_buquCancel.frameId = 1;
			}
			if (b_buquEnter.frameId == 0)
			{
					int off;
				// Same spacing rule as the spell dialog: up to six cards sit side by side, and
				// more are squeezed into the scaled 480 width.
				if(BuQuCardList.size() < 7)
				{
					off = cardW;
				}
				else
				{
					off = (zym.ToScaled(480) - cardW)/(BuQuCardList.size() - 1);
				}
				for (byte i = 0; i < BuQuCardList.size(); i++) {
					if (InsideRectangle(x, y, zym.m_moveOff+buQuposX+32+i*off, buQuposY+40, cardW, cardH))
					{
						if (BuQuCardList.elementAt(i).m_isSel)
						{
							BuQuCardList.elementAt(i).m_isSel = false;
						}
						else
						{
							int count = 0;
							for (byte j = 0; j < BuQuCardList.size(); j++) {
								if (BuQuCardList.get(j).m_isSel)
								{
									count++;
								}
							}
							// Selection is capped at buQudisCardCount. Returning here also skips
							// arming the enter button on this touch.
							if (count >= buQudisCardCount)
							{
								return false;
							}
							BuQuCardList.elementAt(i).m_isSel = true;
						}
					}
				}
			}
			if (b_buquEnter.isTouch(x, y))
			{
				if (b_buquEnter.frameId == 0)
				{
					b_buquEnter.frameId = 1;
				}				
			}
		}
		if (m_flagBQ2)
		{
			if (b_buquIcon.isTouch(x, y))
			{
				b_buquIcon.frameId = 1;
			}
		}
		return false;
	}


    // Formerly the class comment of GameTable.11.java:
    // This file is an excerpt of the GameTable class. It covers drawing the hand cards,
    // the character panel, the country selection buttons and the player state display.
    // Members used here but declared elsewhere in the class:
    //   void displayMeFigure()
    //   void displayMeSpell()
    //   void displayMeBlood()
    //   public static boolean InsideRectangle(float x, float y, float cardx, float cardy, float w, float h)
    //   public static void drawString(String s, int x, int y, int color)
    //   public static int getFontHeight()
    //   public static int getTextWidth(String s)
    //   static Spell GetSelectedCharacterSpell()
    //   public static Player GetPlayer(int seat)
    //   public static void SendPacket(byte[] content, int OPCode)			//OpenGL类
	
	
	
	/**
	 * 展示自己的人物牌
	 */
	public void displayCharacter()
	{
		if(m_me == null || m_me.m_characterCard == null) return;
		//手牌数/手牌上限
		int numx = zym.getWidth(496);
		int numy = sHeight - zym.getHeight(497); 

		int maxCards  = m_me.m_curHp;
		int crtCards = (m_me.m_handCardList == null ? 0 
				: m_me.m_handCardList.size());
		
		// 每名其他存活的群雄角色使手牌上限+2
		if (m_me.GetCharacterSpell(103) != null) {
			int qunCnt = 0;
			// Only living players other than m_me with country 4 count, 2 each. For example, two
			// such players add 4.
			for (int i = 0; i < 8; i++) {
				Player p = GetPlayer(i);
				if (p != null && p != m_me && !p.IsDead()
						&& p.GetCharacterCountry() == 4) {
					qunCnt++;
				}
			}
			maxCards += (qunCnt * 2);
		}
		// 手牌上限加上存活角色的势力数
		if (m_me.GetCharacterSpell(437) != null) {
			// Counts distinct countries of living players, including m_me. For example, countries
			// 1, 1 and 4 add 2.
			ArrayList<Integer> countries = new ArrayList<Integer>();
			for (int i = 0; i < 8; i++) {
				Player p = GetPlayer(i);
				if (p != null) {
					if(!p.IsDead() && !countries.contains(p.
							GetCharacterCountry()))
						countries.add(p.GetCharacterCountry());
				}
			}
			maxCards += countries.size();
		}
		
		// m_curHp can be negative, so the shown limit is clamped at 0.
		if(maxCards < 0) maxCards = 0; 
		if(crtCards < 0) crtCards = 0;
		
		String str = crtCards + "/" + maxCards;
		drawString(str, numx, numy, 0xFF3C3C3C);
		
		headPoX = (short)(m_headBgX + zym.ToScaled(17));
		headPoY = (short)(m_headBgY + zym.ToScaled(30));
		
		int warrImg = m_me.m_characterCard.mHeadImgId_me;
		// While being touched, a positive fake warrior id replaces the head image.
		if(m_me.isBeingTouched && m_me.mFakeWarriorId > 0)
			warrImg = CharacterCard.getWarriorHeadImgIdMe(m_me.mFakeWarriorId);
		zym.drawImage(warrImg, headPoX, headPoY);
		
		int[] cnty = new int[]{
			 287 //魏
			,286 //蜀
			,288 //吴
			,285 //群
		};
		int country = m_me.GetCharacterCountry();
		// The country range check guards cnty[country-1]: a country outside 1 to 4 draws no badge.
		if((m_me.GetCharacterCard().GetCardId() > 200 && 
						m_me.GetCharacterCard().GetCardId() < 209 ||
			m_me.GetCharacterSpell(135) != null)
				&& country >= 1 && country <= 4)
			zym.drawImage(cnty[country-1],
					headPoX + zym.getWidth(662) -
					zym.getWidth(cnty[0]), headPoY);
		
		//带着判定牌，会有黑色
		if (m_me.m_isTurnOver)
			zym.drawImage(628, headPoX, headPoY);
		if (m_me.m_needJudgeCardList.size() > 0)
			zym.drawImage(600, headPoX, headPoY);
		
		if (m_me != null && m_me.m_ViewId == 4)
			zym.drawImage(608, headPoX, headPoY);
		if (m_me != null && m_me.m_ViewId == 5)
			zym.drawImage(607, headPoX, headPoY);
		
		//显示血量
		displayMeBlood();

		//显示技能
		displayMeSpell();

		//战败了还得显示其国家
		if(m_me.m_isDead){
			if(m_me.m_restCnt>0){
				zym.drawImage(282, zym.getMidPosX(282),sHeight-100);
				zym.drawImage(m_me.m_restCnt+1094, zym.
						getMidPosX(1094),sHeight-70);
			}
			else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				if(m_meFigure==1||m_meFigure==4)
					zym.drawImage(1621, zym.getMidPosX(350),
							sHeight-zym.getHeight(350));
				else
					zym.drawImage(887, zym.getMidPosX(350),
							sHeight-zym.getHeight(350));
			}
			else 
				zym.drawImage(m_me.m_figure+349, 
						zym.getMidPosX(350),
						sHeight-zym.getHeight(350));
		}
		
		//休息state
		if (m_me.IsPlayerStateOpen(6)) {
			zym.drawImage(606, headPoX, headPoY);
		}

		//断肠
		if (m_me.isDuanChang) {
			String str2 = "被断肠";
			// Centred within the head image.
			drawString(str2, headPoX
					+ (zym.getWidth(662) - getTextWidth(str2)) / 2,
					headPoY + (zym.getHeight(662) - getFontHeight()) / 2,
					0xFFFF7800);
		}
		
		//笔伐
		if (m_me.isBiFa) {
			String str2 = "笔伐";
			drawString(str2, headPoX + zym.getWidth(662)
					- getTextWidth(str2), headPoY, 0xFFFF7800);
		}
		if (m_me.isZhiChi) {
			zym.drawImage(1595, headPoX,
					headPoY + zym.getHeight(662)
					-zym.getHeight(1595));
		}
		if (m_me.isFuHun) {
			zym.drawImage(479, headPoX, headPoY + zym.getHeight(662)
					-zym.getHeight(479));
		}

		//幻化技能
		if(m_me.mFakeSpellId > 0){
			Spell sp = SpellDatParser.getSpell(m_me.mFakeSpellId);
			str = sp.GetName();
			drawString(str, headPoX + (zym.getWidth(662) - 
				getTextWidth(str)) / 2, 
				headPoY + (zym.getHeight(662) - getFontHeight()) / 2, 
				0xFFFFFF00);
		}
		
		//命
		if(!m_me.m_isDead && m_me.m_isState > 1 && m_me.m_isState <= 5)
			zym.drawImage(m_me.m_isState + (1105-2), m_headBgX+zym.ToScaled(16),
					m_headBgY+zym.ToScaled(63));
		
		m_me.drawTS(gl, m_headBgX+0+zym.getWidth(1527)/2,
				m_headBgY+50+42);
		
		//显示禁言标识
		if (m_me.IsPlayerStateOpen(3) && !m_me.IsDead()
				&& (MainActivity.m_CurrentInModeInfo.getModel() 
				== 17 ||
				(MainActivity.m_CurrentInModeInfo.is3v3() && 
				m_me.m_gameState >= 6))){
			zym.drawImage(25, m_headBgX+zym.ToScaled(40),
					m_headBgY+zym.ToScaled(43));
		}
		
		//闪烁提示未点的求桃
		if (!m_me.m_isDead && m_me.m_curHp <= 0 && m_me.askTao) {
			// Alpha falls by 5 each frame from 255 to 0, then jumps back to 255. That is a
			// 52-frame blink.
			m_taoAph = m_taoAph > 0 ? m_taoAph-5 : 0xFF;
			zym.drawImage(56, m_taoAph, m_headBgX + zym.ToScaled(27),
					m_headBgY + zym.ToScaled(35));
		}
		
		//将要判定的牌
		if(!m_me.IsDead()){
			int s = 0;
			// Judge cards are drawn last to first. s counts only non-null entries, so null entries
			// leave no gap. The first icon starts three icon widths left of the head's right edge.
			for(int t=m_me.m_needJudgeCardList.size()-1; t>=
					0; t--){
				Player.JudgeCard j = m_me.m_needJudgeCardList.get(t);
				if(j != null){
					int jImg = 1465;
					switch (j.spellId) {
					case 11: jImg = 1466; break;
					case 15:jImg = 1465; break;
					case 84:jImg = 1467; break;
					}
					
					int jx = headPoX + zym.getWidth(662) + (s - 3) *
						zym.getWidth(jImg);
					int jy = 
						headPoY - zym.getHeight(jImg);
					zym.drawImage(jImg,jx,jy );
					s++;
				}
			}
			
			//状态标识
			ArrayList<Point> marks = new ArrayList<Point>();
			
			if(m_me.nightmare > 0){//噩梦
				Point p = new Point(-1,-1);
				p.x = 614; p.y = m_me.nightmare;
				marks.add(p);
			}
			if(m_me.mRage > 0){//怒
				Point p = new Point(-1,-1);
				p.x = 625; p.y = m_me.mRage;
				marks.add(p);
			}
			if(m_me.mbKuangfeng){//狂风
				Point p = new Point(-1,-1);
				p.x = 627;
				marks.add(p);
			}
			if(m_me.mbDaWu){//大雾
				Point p = new Point(-1,-1);
				p.x = 611;
				marks.add(p);
			}
			if(m_me.hasLimitedSpell()){
				Point p = new Point(-1,-1);
				p.x = m_me.mUsedLimitedSkill ? 613 : 612;
				marks.add(p);
			}
			if(m_me.mUsedWakeSkill){
				Point p = new Point(-1,-1);
				p.x = 626;
				marks.add(p);
			}
			
			//绘制显示标识
			for(int t=0; t<marks.size(); t++){
				Point p = marks.get(t);
				
				int markx = m_headBgX;
				// Marks stack downward, one mark height apart, in the order they were added.
				int marky = m_headBgY + zym.ToScaled(15)
						+ zym.getHeight(614)*t;
				
				zym.drawImage(p.x, markx, marky);
				if(p.y > 0){
					// Values 1 to 9 use a single digit image, p.y + 615. Values 10 to 99 use two.
					// For example, 23 draws 617 then 618. Values of 100 or more show the mark with
					// no number.
					if(p.y < 10){
						int numImg = p.y + 616 - 1;
						zym.drawImage(numImg, markx + zym.getWidth(p.x)
								- zym.getWidth(numImg),
								marky + zym.getHeight(p.x)
								- zym.getHeight(numImg) );
					}
					else if(p.y < 100){
						int a = p.y/10 + 616 - 1;
						int b = p.y%10 + 616 - 1;
						zym.drawImage(a, markx + zym.getWidth(p.x)
								- zym.getWidth(a)*2,
								marky + zym.getHeight(p.x)
								- zym.getHeight(a));
						zym.drawImage(b, markx + zym.getWidth(p.x)
								- zym.getWidth(b),
								marky + zym.getHeight(p.x)
								- zym.getHeight(b));
					}
				}
			}
			// 业炎标识
			if (m_me.mYeYan > 0) {
				int yyx = m_headBgX + zym.ToScaled(18);
				int yyy = m_headBgY + zym.ToScaled(25);
				int headW = zym.getWidth(662);
				int headH = zym.getHeight(662);
				zym.drawSpcImage(1589, yyx, yyy, headW, headH);
				// The counter image is capped at 3 even when mYeYan is larger.
				int yyNum = (m_me.mYeYan > 3 ? 3 : m_me.mYeYan) + 1589;
				zym.drawImage(yyNum, 
						yyx + headW - zym.getWidth(yyNum), 
						yyy + headH - zym.getHeight(yyNum));
			}
		}
		//模式图标,与官职、国家
		displayMeFigure();
		
		//skill animate
		m_me.skillAnimate(gl);
		
		//成就
		m_me.showAchv(m_gameText, m_headBgX - zym.ToScaled(30), 
				m_headBgY + zym.ToScaled(10));
		
		//装备区
		try {
			for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
				PlayCard card = m_me.m_equipCardList
						.elementAt(i);
				int color = card.m_color;
				int id = card.m_imgId;

				// weaponPoX is static and rewritten for each card. The touch frame below uses the
				// value left by the last card.
				if (card.m_isLight)
					weaponPoX = (short) zym.ToScaled(20);
				else 
					weaponPoX = (short) zym.ToScaled(9);
				CardUi.drawMeEquip(id, color, weaponPoX, weaponPoY);
				
				if (card.m_isSel) {
					// The selection frame is shifted by type: 3, 4, 6 and 5 take rows 0, 1, 2 and
					// 3.
					int off = zym.ToScaled(31);
					if (card.type == 3)
						zym.drawImage(1059, weaponPoX, weaponPoY);
					else if (card.type == 4)
						zym.drawImage(1059, weaponPoX, weaponPoY + off);
					else if (card.type == 6)
						zym.drawImage(1059, weaponPoX, weaponPoY
								+ off * 2);
					else if (card.type == 5)
						zym.drawImage(1059, weaponPoX, weaponPoY
								+ off * 3);
				}
			}
			if (m_weapTouch)
				zym.drawImage(1058, weaponPoX - 8, weaponPoY - 8
						+ m_weapTouchId
						* zym.ToScaled(30));// 绘制点击信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean OnClickDownGuanXin(int x, int y) {
		if (m_guanXinFlag) {
			// Slots 0 to 4 form the upper row and 5 to 9 the lower row. A tap with nothing
			// selected selects a non-empty slot. A tap with a selection swaps it with the tapped
			// slot, even an empty or the same one, and clears the selection.
			for (byte i = 0; i < 10; i++) {
				float cardX = 0, cardY = 0;
				
				int i1 = zym.ToScaled(34);// 每行第一张牌与左屏间隔
				if (i > 4) {
					cardX = m_guanXinPoX + i1 + (i - 5) * m_guanXinOff
							+ zym.m_moveOff;
					cardY = m_guanXinPoY + zym.ToScaled(236);
				} else {
					cardX = m_guanXinPoX + i1 + i * m_guanXinOff
							+ zym.m_moveOff;
					cardY = m_guanXinPoY + zym.ToScaled(72);
				}
				
				if (InsideRectangle(x, y, cardX, cardY, cardW, cardH)) {
					zym.pt("i" + i);
					if (m_guanXin[i] != null && m_guanSel == -1) {
						m_guanSelt[i] = true;
						m_guanSel = i;
						zym.pt("m_guanSel" + m_guanSel);
					} else if (m_guanSel != -1) {// 与选中的牌交换
						PlayCard tmp = m_guanXin[m_guanSel];
						m_guanXin[m_guanSel] = m_guanXin[i];
						m_guanXin[i] = tmp;
						m_guanSel = -1;
					}
				}
			}
		}
		// Always false, whatever was hit.
		return false;
	}//当前帧
	
	public void displayHandCards() {
		
		// Any exception aborts the rest of this frame's hand drawing. The next frame starts over.
		try {
			// Rebuilt every frame from the player's list, so m_hand never keeps removed cards.
			m_hand.clear();
 
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				m_hand.add(m_me.m_handCardList.elementAt(i));
			}
			
			float cardx = cardPoX;// 定位屏幕手牌位置
			float cardy = cardPoY;
			
			for (int i = 0; i < m_hand.size(); i++) {
				
				//正在发牌,只显示发牌前的牌
				if(isDealing && i >= mHnum0)
					continue;
				
				PlayCard c = m_hand.get(i);
				
				if (c.m_vis) {// 可见的牌
					if (c.m_isSel) {// 选中牌效果
						c.draw(cardx, cardy - 10);	//画牌，然后画描边
						zym.drawImage(601, (int)(cardx - 6), (int)(cardy - 16));
						
						//画蛊惑所选技能的图标
						if(m_guHuoSpId != 0 && m_me.GetCharacterSpell(81) != null
								&& GetSelectedCharacterSpell() != null){
							//画图标背景
							zym.drawImage(504, cardx, cardy - 10 +
									zym.getMidPosY(122, 504));
							int x = (zym.getWidth(122) - (int)
							(0.7*zym.getWidth(m_guHuoSpId))) / 2;
							int y = (zym.getHeight(122) - (int)
							(0.7*zym.getHeight(m_guHuoSpId))) / 2;
							zym.drawImage(m_guHuoSpId, cardx + x,
									cardy - 10 + y, 0.7f, 0xFF);
						}
						
					} else {
						c.draw(cardx, cardy);
					}
					//不可用的牌加遮罩
					if(timeFlag && !c.m_isLight){
						zym.fillRect(gl, 0xA1000000, cardx, cardy, cardW, cardH);
					}
				}
				if (isSpreading) {
					
					float newOff = 0, oldOff = 0;
					
					if (xOff1 != null && i < xOff1.length)
						newOff = xOff1[i];
					
					if (xOff0 != null && i < xOff0.length)
						oldOff = xOff0[i]; 
					
					// Linear step from old to new offset. For example, old 73, new 43, frame 2: x
					// = -12, so the card advances 61.
					float x = mCrtFrm * (newOff - oldOff) / 5;
					
					cardx += oldOff + x;
				}
				else
				{
					//依次远离或靠近
					if(i >= startId && i <= startId + mCN * 2)
						cardx += xOffB;
					else
						cardx += xOffS;
				}
			}

			//手牌展开动画
			if (isSpreading) {
				//auto stop,ending
				
				mCrtFrm ++;
				// mCrtFrm is incremented before this check, so the spread loop only sees frames 0
				// to 4. The swap then makes xOff0 hold the offsets just reached.
				if(mCrtFrm >= 5){
					mCrtFrm = 0;
					
					isSpreading = false;
					isTapHandCards = false;
					
					float[] temp = xOff0;
					xOff0 = xOff1;
					xOff1 = temp;
				}
			}
			
			if (isDealing) {
				float f = cardPoX;
				float x2 = cardPoX + 
						cardAreaWid - this.cardW;		//发牌的起始位置
				
				//N张发牌，依次向对应的手牌位置移动
				for(int i=0 ; i<mDealCards.size() ; i++){
					float x1 = cardPoX; //初始位置
					//第N张牌计算其对应手牌的位置
					for(int j=0 ; j<mHnum0+i ; j++){
						//对应手牌位置
						if (xOff0 != null) {// 展开显示
							if (j < xOff0.length)
								x1 += xOff0[j];
						} else
							x1 += cardW;
					}
					//当前帧的x坐标=原始坐标+每帧移动的距离*当前帧
					float v = (x1 - x2)/5; //每帧移动的距离
					float x = x2 + v*mDealCrtFrm;
					if(mDealCards.get(i)!=null)
						mDealCards.get(i).draw(x, cardPoY);
				}

				// Post-increment: frames 0 to 5 are drawn before the deal stops, and at frame 5
				// each dealt card sits exactly on its hand slot x1.
				if (mDealCrtFrm++ >= 5) {
					mDealCrtFrm = 0;
					isDealing = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void displayState() {
			
		if (m_flagState && m_curSeatId == m_mySeat
				&& m_me.m_gameState > 1 && m_me.m_gameState < 7) {// 提示出牌
			// m_statecol counts down once per frame while the text slides right by (40 -
			// m_statecol)/2. At 0 it resets to 40 and clears m_flagState, so each raise of the
			// flag shows the prompt once.
			if (m_statecol > 0) {
				m_statecol--;
				int col = m_statecol * 255 / 40;

				int state = m_me.m_gameState - 2;
				//显示出牌字样
				zym.drawImage(state + 1469, col, 
						(40 - m_statecol) / 2 + 160, 
						sHeight - zym.ToScaled(200));
			} else {
				m_statecol = 40;
				m_flagState = false;
			}
		}
		
		// Players[i] uses PlayersPosX[i] and PlayersPosY[i]. All three arrays have length 7.
		for (int i = 0; i < Players.length; i++) {
			if (Players[i] == null)
				continue;

			if (Players[i].m_flagState&&Players[i].m_gameState > 1 &&
					Players[i].m_gameState < 7) {
				// Same countdown as above but on a 50-frame scale, per player.
				if (Players[i].m_statecol > 0) {
					Players[i].m_statecol--;
					int col = Players[i].m_statecol * 255 / 50;

					int state = Players[i].m_gameState + 1469 - 2;
					zym.drawImage(state, col, PlayersPosX[i] + 
							(50 - Players[i].m_statecol) / 2,
							PlayersPosY[i] + zym.ToScaled(80));
				} else {
					Players[i].m_statecol = 50;
					Players[i].m_flagState = false;
				}
			}
		}

	}
	
	/**
	 * 绘制选择阵营的按钮
	 * @param gl
	 */
	void drawSelectCountry(GL10 gl)
	{
		if(isSelectingCountry && mBtnCountries != null)
			for(cButton btn : mBtnCountries)
				if(btn != null)
					btn.draw(gl);
	}
	
	/**
	 * 选择阵营按钮点击
	 * @param event
	 */
	void touchSelectCountry(MotionEvent event)
	{
		if(isSelectingCountry && mBtnCountries != null){
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				zym.pt("sel country press down");
			else if(event.getAction() == MotionEvent.ACTION_UP)
				zym.pt("sel country press up");
			
			for(int i=0 ; i<mBtnCountries.length ; i++){
				cButton btn = mBtnCountries[i];
				if(btn != null && btn.onTouch(event)){
					// Layout: byte 0 is the seat, bytes 1 and 2 are the character card id as a
					// short, and byte 3 is the 1-based button index.
					byte[] pack = new byte[4];
					pack[0] = m_mySeat;
					zym.insertShortToPack//在包指定位置插入一个Short
					((short) m_me.GetCharacterCard().m_id,
							pack, 1);
					pack[3] = (byte) (i+1);	//发送选择的阵营
					SendPacket(pack, 21256);
					
					// Only the first button that takes the touch sends a packet. Clearing these
					// flags ends the selection and its prompt.
					isSelectingCountry = false;
					m_flagText = false;
					timeFlag = false;
					break;
				}
			}
		}
	}


    // Formerly the class comment of GameTable.12.java:
    // This file is an excerpt of the GameTable class. It covers the drawing of the
    // dao-guang and blood-number effects, the on-screen game text and string helpers,
    // and the handling of play-card target changes and view updates.
    // Members used here that are declared elsewhere in the class:
    //   public static Player GetPlayer(int seat)

	void displayDaoGuang() {
		if (m_flagDG) {
			// Seat id 7 stands for the own head position (headPoX/headPoY); any other value
			// indexes PlayersPosX/PlayersPosY, which have only 7 entries (0..6).
			if (m_daoSeatId == 7)//head show
			{
				// SD is a separate if, so it can run in the same frame as one of the HS/LS/TS/PS
				// chain; whichever ends first clears m_flagDG and stops the others mid-sequence.
				if (m_flagSD) {
					CharMap.drawImage(1089 + A_indexSD, headPoX, headPoY - 100);
					if (A_indexSD < 3)
						A_indexSD++;
					else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}
				// HS and LS share A_indexHS, so only one of them can be advanced at a time.
				if (m_flagHS) {
					CharMap.drawImage(540 + A_indexHS, headPoX - 11, headPoY
							- 53);
					if (A_indexHS < 7)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				} else if (m_flagLS) {
					CharMap.drawImage(564 + A_indexHS, headPoX - 11, headPoY
							- 53);
					if (A_indexHS < 2)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				} else if (m_flagTS) {
					CharMap.drawImage(1622 + A_indexTS, headPoX, headPoY);
					if (A_indexTS < 3)
						A_indexTS++;
					else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					CharMap.drawImage(340 + A_index2, headPoX - 11, headPoY
							- 30);
					if (A_index2 < 9)
						A_index2++;
					else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}
			} else {
				if (m_flagSD) {
					CharMap.drawImage(1089 + A_indexSD,
							PlayersPosX[m_daoSeatId] + 10,
							PlayersPosY[m_daoSeatId] - 70);
					if (A_indexSD < 3)
						A_indexSD++;
					else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}
				if (m_flagHS) {
					CharMap.drawImage(540 + A_indexHS,
							PlayersPosX[m_daoSeatId] - 11,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				}

				else if (m_flagLS) {
					CharMap.drawImage(564 + A_indexHS,
							PlayersPosX[m_daoSeatId] - 11,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				}

				else if (m_flagTS) {
					CharMap.drawImage(1625 + A_indexTS,
							PlayersPosX[m_daoSeatId] + CharMap.ToScaled(12),
							PlayersPosY[m_daoSeatId] + CharMap.ToScaled(13));
					if (A_indexTS < 2)
						A_indexTS++;
					else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					CharMap.drawImage(340 + A_index2,
							PlayersPosX[m_daoSeatId] + 10,
							PlayersPosY[m_daoSeatId]);
					if (A_index2 < 9)
						A_index2++;
					else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}
			}
		}

		//dec blood
		if (m_aphDecBloodFlag) {
			if (m_daoSeatId == 7)//head show
			{
				// Alpha falls from 255 by 15 per frame (17 steps to exactly 0), and the y offset
				// alpha*10/255 falls from 10 to 0, so the number rises 10 px while fading.
				CardUi.displayBloodNum(headPoX + 20, headPoY + 20
						+ m_aphBloodNum * 10 / 255, m_bloodnum, false,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_daoSeatId] + 20,
						PlayersPosY[m_daoSeatId] + 20 + m_aphBloodNum * 10
								/ 255, m_bloodnum, false, m_aphBloodNum);
			}
			// The frame at alpha 0 is still drawn before the flag is cleared; m_aphBloodNum stays
			// 0 until set again elsewhere.
			if (m_aphBloodNum > 0)
				m_aphBloodNum -= 15;
			else {
				m_aphDecBloodFlag = false;
			}

		}

	}

	void displayAddBlood() {
		//Tao
		if (m_flagAB) {
			if (m_TaoSeatId == 7)//head show
			{
				// A_index2 is shared with the PS sequence in displayDaoGuang; here it runs frames
				// 26..35.
				CharMap.drawSpcImage(26 + A_index2, headPoX, headPoY - 20, 140,
						140);

			} else {
				CharMap.drawSpcImage(26 + A_index2, PlayersPosX[m_TaoSeatId],
						PlayersPosY[m_TaoSeatId] - 20, 140, 140);
			}
			if (A_index2 < 9)
				A_index2++;
			else {
				A_index2 = 0;
				m_flagAB = false;
			}
		}

		//add blood
		if (m_aphAddBloodFlag) {
			// Shares m_aphBloodNum and m_bloodnum with the dec-blood fade, so both fades cannot
			// run independently.
			if (m_TaoSeatId == 7)//head show
			{
				CardUi.displayBloodNum(headPoX + 10, headPoY + 10
						+ m_aphBloodNum * 10 / 255, m_bloodnum, true,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_TaoSeatId] + 10,
						PlayersPosY[m_TaoSeatId] + 10 + m_aphBloodNum * 10
								/ 255, m_bloodnum, true, m_aphBloodNum);
			}
			if (m_aphBloodNum > 0)
				m_aphBloodNum -= 15;
			else {
				m_aphAddBloodFlag = false;
			}
		}

	}

	void displayGameText() {
		if (m_flagText) {

			// Black copy first, offset 2 px right and 2 scaled units lower, then white on top,
			// giving a drop shadow; both are centred on the scaled text width.
			CharMap.drawImage(1567, CharMap.getMidPosX(1567), sHeight
					- CharMap.ToScaled(165));
			drawScaledString(szmsg, (sWidth - m_gameText.getTextWidth(szmsg))
					/ 2 + 2,
					sHeight - CharMap.ToScaled(154), MainActivity.scaled,
					0xff000000);
			drawScaledString(szmsg, (sWidth - m_gameText.getTextWidth(szmsg))
					/ 2, sHeight - CharMap.ToScaled(156), MainActivity.scaled,
					0xffffffff);

		}

	}

	public static void drawString(String text, int i, int y, int color) {
		drawScaledString(text, i, y, 1, color);
	}

	public static void drawScaledString(String text, int i, int y,
			float scaled, int color) {
		// Null or whitespace-only text draws nothing.
		if (text == null || "".equals(text.trim())) {
			return;
		}
		if (m_gameText != null) {
			// The font is shared and static, so its colour is restored after drawing.
			int old = m_gameText.getColor();
			m_gameText.setColor(color);
			m_gameText.drawScaleText(text, i, y, scaled);
			m_gameText.setColor(old);
		}
	}

	public static int getFontHeight() {
		return m_gameText == null ? 0 : m_gameText.getFontHeight();
	}

	/**
	 * Unscaled width; 0 when the font is not set or text is null.
	 */
	public static int getTextWidth(String text) {
		int w = 0;
		if (m_gameText != null && text != null) {
			w = m_gameText.getNoScaledTextWidth(text);
		}
		return w;
	}

	public static void drawBorderString(String title, int x, int y,
			int textClr, int borderClr, float scaled) {
		if (title == null || "".equals(title.trim())) {
			return;
		}

		// Index 0 is the centre; the four diagonal offsets form the border.
		Point[] p = { new Point(0, 0), new Point(-1, -1), new Point(1, -1),
				new Point(-1, 1), new Point(1, 1) };

		// Runs backwards so the centre (text colour) is drawn last, over the border copies.
		for (int i = p.length - 1; i >= 0; i--) {
			int clr = textClr;
			if (i != 0) {
				clr = borderClr;
			}
			drawScaledString(title, x + p[i].x, y + p[i].y, scaled, clr);
		}
	}

	/**
	 * data[0] is the new target seat. The switch has only a default, so it always runs.
	 */
	void ProcessChangePlayCardTargetMsg(byte[] data) {
		Player destPlayer = GetPlayer(data[0]);
		if (destPlayer == null) {
			return;
		}
		if (m_actions.isEmpty()) {
			return;
		}

		Player srcPlayer = GetPlayer(m_actions.elementAt(0).GetSrcSeatId());
		switch (data[0]) {
		default:
			if (srcPlayer != null) {
				srcPlayer.m_ViewId = 5;
			}
			// Clears every earlier target mark so that only destPlayer holds view 4.
			for (int i = 0; i < 7; i++) {
				if (Players[i] != null) {
					if (Players[i].m_ViewId == 4) {
						Players[i].m_ViewId = 0;
					}
				}
			}
			destPlayer.m_ViewId = 4;

			break;
		}
	}

	/**
	 * View 5 marks the source and view 4 marks targets. With destCount 3, only indexes 1 and 2 are
	 * tested here; index 0 is covered by the destCount >= 1 branch.
	 */
	void setView() {
		for (int i = 0; i < 7; i++) {
			if (Players[i] != null
					&& msgUsePlayCard.srcSeatId == Players[i].m_seatId) {
				Players[i].m_ViewId = 5;
			}
			if (msgUsePlayCard.destCount >= 1 && Players[i] != null
					&& msgUsePlayCard.destSeatId[0] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
			if (msgUsePlayCard.destCount == 2 && Players[i] != null
					&& msgUsePlayCard.destSeatId[1] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
			if (msgUsePlayCard.destCount == 3
					&& Players[i] != null
					&& (msgUsePlayCard.destSeatId[2] == Players[i].m_seatId || msgUsePlayCard.destSeatId[1] == Players[i].m_seatId)) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
		}

		// 当前
		if (msgUsePlayCard.srcSeatId == m_me.m_seatId) {
			m_me.m_ViewId = 5;
		}
		else if (msgUsePlayCard.destCount >= 1
				&& msgUsePlayCard.destSeatId[0] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
		else if (msgUsePlayCard.destCount == 2
				&& msgUsePlayCard.destSeatId[1] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
		else if (msgUsePlayCard.destCount == 3
				&& (msgUsePlayCard.destSeatId[2] == m_me.m_seatId || msgUsePlayCard.destSeatId[1] == m_me.m_seatId)) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
	}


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


	void drawResult() {

		try {

			if (mBtnResultGoOn == null) {
				// The result buttons are built once, on the first frame. Normally "go on" is
				// centred, and its Y leaves 0.3 of a button height below it.
				int mResGoOnX = (short) ((sWidth - zym.getWidth(392)) >> 1);
				int mResBtnY = (short) (sHeight - zym.getHeight(392) * 1.3);

				// In model class 5 two buttons share the row. With sWidth 800 and a 200-wide
				// button, "go on" sits at x=133 and "back" at 533.
				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5) {
					mResGoOnX = (sWidth - zym.getWidth(392) * 2) / 3;
				}
				mBtnResultGoOn = new cImgButton(392, 393, 393);
				mBtnResultGoOn.setPos(mResGoOnX, mResBtnY);
				mBtnResultBack = new cImgButton(394, 395, 395);

				mBtnResultBack.setPos(mBtnResultGoOn.width() * 2
						+ mResGoOnX, mResBtnY);
			}

			// The result panel slides in from the right by 48 per frame. From the starting 480 it
			// reaches 0 after 10 frames, and it never goes below 0.
			if (m_resPox > 48)
				m_resPox -= 48;
			else
				m_resPox = 0;

			// The whole result screen is drawn only once into bmResult. Later frames reuse it
			// through ctResult, so results changed after the first draw are not shown.
			if (bmResult == null) {
				bmResult = Bitmap.createBitmap(sWidth, sHeight,
						Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(bmResult);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStyle(Paint.Style.FILL);
				// Fills the whole screen with a translucent black layer behind the table.
				paint.setColor(0x99000000);
				canvas.drawRect(0, 0, sWidth, sHeight, paint);

				Bitmap ttlBg = createImage("common_dialog/dialog_title_bg.png");
				Bitmap ttl = createImage("result/ttl.png");
				Bitmap achiev = createImage("result/achive.png");
				Bitmap bmFig0 = createImage("result/fig_icon1.png");
				Bitmap bmFig1 = createImage("result/fig_icon2.png");
				Bitmap bmFig2 = createImage("result/fig_icon3.png");
				Bitmap bmFig3 = createImage("result/fig_icon4.png");
				Bitmap bmLine = createImage("result/gradline.png");
				Bitmap bmFig0d = createImage("result/fig_icon1_dead.png");
				Bitmap bmFig1d = createImage("result/fig_icon2_dead.png");
				Bitmap bmFig2d = createImage("result/fig_icon3_dead.png");
				Bitmap bmFig3d = createImage("result/fig_icon4_dead.png");
				Bitmap bmNewbie = createImage("result/newbie.png");
				Bitmap bmFig3v3G_cool = createImage("result/fig_3v3_3_cool.png");
				Bitmap bmFig3v3G_warm = createImage("result/fig_3v3_2_warm.png");
				Bitmap bmFig3v3G_dead = createImage("result/fig_3v3_g_dead.png");
				Bitmap bmFig3v3K_cool = createImage("result/fig_3v3_4_cool.png");
				ttlBg = zym.ToScaledBitmap(ttlBg);
				ttl = zym.ToScaledBitmap(ttl);
				achiev = zym.ToScaledBitmap(achiev);
				bmFig0 = zym.ToScaledBitmap(bmFig0);
				bmFig1 = zym.ToScaledBitmap(bmFig1);
				bmFig2 = zym.ToScaledBitmap(bmFig2);
				bmFig3 = zym.ToScaledBitmap(bmFig3);
				bmLine = zym.ToScaledBitmap(bmLine);
				bmFig0d = zym.ToScaledBitmap(bmFig0d);
				bmFig1d = zym.ToScaledBitmap(bmFig1d);
				bmFig2d = zym.ToScaledBitmap(bmFig2d);
				bmFig3d = zym.ToScaledBitmap(bmFig3d);
				bmNewbie = zym.ToScaledBitmap(bmNewbie);
				bmFig3v3G_cool = zym.ToScaledBitmap(bmFig3v3G_cool);
				bmFig3v3G_warm = zym.ToScaledBitmap(bmFig3v3G_warm);
				bmFig3v3G_dead = zym.ToScaledBitmap(bmFig3v3G_dead);
				bmFig3v3K_cool = zym.ToScaledBitmap(bmFig3v3K_cool);
				boolean isMatch = false;
				if (MainActivity.m_CurrentInModeInfo != null
						&& (MainActivity.m_CurrentInModeInfo.getModelClass() == 5)) {
					isMatch = true;
				}

				String[] headerStr = { "阵营", "武将/昵称", "经验", "功勋", "胜负", "特殊" };
				String[] headerStr2 = { "阵营", "武将/昵称", "积分", "附加分", "胜负", "特殊" };
				if (isMatch) {
					headerStr = headerStr2;
				}
				int fontHeader = 24;
				int fontText = 20;
				int clrHeader = 0xffb7a475;
				int xspanHeader = 50;
				fontHeader = zym.ToScaled(fontHeader);
				fontText = zym.ToScaled(fontText);
				xspanHeader = zym.ToScaled(xspanHeader);
				ArrayList<Integer> xPosList = new ArrayList<Integer>();

				int startY = 10;

				// title
				canvas.drawBitmap(ttlBg, (sWidth - ttlBg.getWidth()) >> 1,
						startY, null);
				canvas.drawBitmap(ttl, (sWidth - ttl.getWidth()) >> 1,
						startY + (ttlBg.getHeight() - ttl.getHeight()) / 2,
						null);
				startY += ttlBg.getHeight() + 10;
				// header
				paint.setTextSize(fontHeader);
				paint.setColor(clrHeader);
				StringBuffer sb = new StringBuffer();
				for (String h : headerStr) {
					sb.append(h);
				}
				// Width is all header text plus the gaps between columns. Six headers give five
				// xspanHeader gaps.
				int headerWid = (int) (paint.measureText(sb.toString()) + (headerStr.length - 1)
						* xspanHeader);
				int startHeaderX = (sWidth - headerWid) / 2;
				// gradient line
				bmLine = Bitmap.createScaledBitmap(bmLine, headerWid,
						bmLine.getHeight(), false);

				int headerX = startHeaderX;
				for (String h : headerStr) {
					canvas.drawText(h, headerX, startY - paint.ascent(), paint);
					int wid = (int) paint.measureText(h);
					// xPosList keeps each column's centre x. Index 0 is camp, 1 name, 2 and 3 the
					// score columns, 4 win/loss and 5 special.
					xPosList.add(headerX + wid / 2);
					headerX += wid + xspanHeader;
				}
				GradientDrawable gdLine = new GradientDrawable(
						GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
								0x22ffff00, 0xffffff00, 0x22ffff00 });
				gdLine.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				startY += fontHeader;
				gdLine.setBounds(startHeaderX, startY, startHeaderX + headerWid, startY + 2);
				canvas.drawBitmap(bmLine, startHeaderX, startY, paint);

				startY += 4;
				// content
				int y0 = startY;
				int y1 = y0;
				paint.setColor(0xffffff00);
				paint.setTextSize(fontText);
				// Each row is as tall as the camp icon plus 4 pixels.
				int textH = bmFig0.getHeight() + 4;

				// m_Result must hold a non-null entry for every index below m_playerCount, and it
				// holds at most 8.
				for (int i = 0; i < m_playerCount; i++) {
					int liney = y1 + i * textH;
					// gradient line between camps
					if (i > 0) {
						int figCrt = m_Result[i].mFigure;
						int figPrev = m_Result[i - 1].mFigure;

						gdLine.setBounds(startHeaderX, liney - 1,
								startHeaderX + headerWid, liney);
						if (MainActivity.m_CurrentInModeInfo.is3v3()) { // 3V3

							if (((figCrt == 1 || figCrt == 2)
									&& figPrev != 1 && figPrev != 2)) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
							if (((figCrt == 3 || figCrt == 4)
									&& figPrev != 3 && figPrev != 4)) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
						} else {
							if (((figCrt == 1 || figCrt == 2)
									&& figPrev != 1 && figPrev != 2)) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
							if (figCrt == 3 && figPrev != 3) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
							if (figCrt == 4 && figPrev != 4) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}

						}
					}
					Bitmap icon = bmFig0;
					// Any mStatus other than 1 selects the dead variant of the icon. Figures not
					// listed in the switch keep this default.
					if (m_Result[i].mStatus != 1)
						icon = bmFig0d;

					if (MainActivity.m_CurrentInModeInfo.is3v3()) {
						switch (m_Result[i].mFigure) {
						case 1:
							icon = bmFig0;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig0d;
							}
							break;
						case 2:
							icon = bmFig3v3G_warm;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig3v3G_dead;
							}
							break;
						case 3:
							icon = bmFig3v3G_cool;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig3v3G_dead;
							}
							break;
						case 4:
							icon = bmFig3v3K_cool;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig0d;
							}
							break;
						default:
							break;
						}
					} else {
						switch (m_Result[i].mFigure) {
						case 2:
							icon = bmFig1;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig1d;
							}
							break;
						case 3:
							icon = bmFig2;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig2d;
							}
							break;
						case 4:
							icon = bmFig3;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig3d;
							}
							break;
						default:
							break;
						}
					}
					int iconx = xPosList.get(0) - icon.getWidth() / 2;
					canvas.drawBitmap(icon, iconx, liney + textH
							- icon.getHeight(), paint);
					paint.setColorFilter(null);

					String name = m_Result[i].charName + "/";

					// Characters 0..255 count as width 1 and all others as 2. The loop stops once
					// 8 is reached, so 7 narrow characters followed by a wide one give 9. For
					// example, five wide characters keep four and add "..".
					int cnt = 0;
					int c;
					for (c = 0; c < m_Result[i].szNick.length() && cnt < 8; ++c) { // 最多显示8个半角字符宽度
						char ch = m_Result[i].szNick.charAt(c);
						if (ch >= 0 && ch <= 255) {
							++cnt;
						} else {
							cnt += 2;
						}
						name += ch;
					}
					if (c < m_Result[i].szNick.length()) {
						name += "..";
					}

					paint.setTextAlign(Paint.Align.LEFT);
					String warrName = m_Result[i].charName + "/";

					paint.setColor(0xffffff00);
					// Both parts are positioned from the full name's width, so the yellow warrior
					// part and the white nickname together stay centred on column 1.
					canvas.drawText(warrName,
							xPosList.get(1) - paint.measureText(name) / 2,
							liney + textH - paint.descent(), paint);
					paint.setColor(0xffffffff);
					canvas.drawText(name.substring(warrName.length()), xPosList
							.get(1)
							- paint.measureText(name)
							/ 2
							+ paint.measureText(warrName), liney + textH
							- paint.descent(), paint);
					// 以下绘制积分
					paint.setColor(0xffffff00);
					int score = m_Result[i].mScore;
					// Zero and positive values get an explicit "+", for example "+0" or "+15";
					// negatives keep their own "-".
					String strScore = (score>=0?"+":"")+score;
					
					if (isMatch) {
						// In match mode the total of score and bonus is shown under column 3, and
						// no separate bonus is drawn.
						strScore = (m_Result[i].mAdd + score>=0?"+":"")+ (m_Result[i].mAdd + score);
						// Right-aligned so that the number ends at the column centre.
						canvas.drawText(strScore, xPosList.get(3)
								- paint.measureText(strScore),
								liney + textH - paint.descent(), paint);
					} else {
						canvas.drawText(strScore, xPosList.get(2)
								- paint.measureText(strScore),
								liney + textH - paint.descent(), paint);
					}
					// 以下绘制附加分
					if (m_Result[i].mAdd > 0) {
						paint.setColor(0xffffffff);
						if (!isMatch) {
							// The two measureText terms cancel, so the bonus starts at column 2's
							// centre, just right of the right-aligned score.
							canvas.drawText(
									"(+" + ((int) m_Result[i].mAdd) + ")",
									xPosList.get(2)
											- paint.measureText(strScore)
											+ paint.measureText(strScore), liney
											+ textH - paint.descent(), paint);
						}
					}
					
					paint.setTextAlign(Paint.Align.CENTER);
					// 以下绘制功勋
					int grace = m_Result[i].mGrace;
					String strGrace = (grace >= 0 ? "+" : "") + grace;

					// Only a positive value is red. Zero and negative values are green.
					if (grace > 0)
						paint.setColor(0xffff0000);// 红色
					else
						paint.setColor(0xff00ff00);// 绿色

					// In match mode grace goes under column 2, because column 3 holds the total
					// there.
					if (MainActivity.m_CurrentInModeInfo != null
							&& (MainActivity.m_CurrentInModeInfo
									.getModelClass() == 5)) {
						canvas.drawText(strGrace, xPosList.get(2), liney
								+ textH - paint.descent(), paint);
					} else {
						canvas.drawText(strGrace, xPosList.get(3), liney
								+ textH - paint.descent(), paint);
					}
					// 以下绘制胜负
					if ((m_Result[i].mResult == 0 && m_Result[i].mEscape == 0))
						paint.setColor(0xffffad2b);
					else {
						paint.setColor(0xff4dd3ff); // 浅蓝色
					}
					canvas.drawText(m_Result[i].getResult(), xPosList.get(4),
							liney + textH - paint.descent(), paint);
					// 以下绘制战功
					paint.setColor(0xffffff00);
					// && binds tighter than ||. Below version 10088 any non-zero mZhanGong shows
					// the badge; from 10088 only Flg_get_ach does.
					if (Def.GAMEVRESION < 10088 && m_Result[i].mZhanGong != 0
							|| (Def.GAMEVRESION >= 10088 && m_Result[i].mZhanGong == gameResult.ResultFlag.Flg_get_ach
									.value())) {
						canvas.drawBitmap(achiev,
								xPosList.get(5) - achiev.getWidth() / 2,
								liney + (textH - achiev.getHeight()) / 2, paint);
					} else if (Def.GAMEVRESION >= 10088
							&& (m_Result[i].mResult == 1 && m_Result[i].mZhanGong == gameResult.ResultFlag.Flag_beginner
									.value())) { // 新手奖励
						canvas.drawBitmap(bmNewbie,
								xPosList.get(5) - bmNewbie.getWidth() / 2,
								liney + (textH - bmNewbie.getHeight()) / 2,
								paint);
					}
				}
				achiev.recycle();
				bmFig0.recycle();
				bmFig1.recycle();
				bmFig2.recycle();
				bmFig3.recycle();
				bmLine.recycle();
				bmFig0d.recycle();
				bmFig1d.recycle();
				bmFig2d.recycle();
				bmFig3d.recycle();
				bmNewbie.recycle();
				ttlBg.recycle();
				ttl.recycle();
				bmFig3v3G_cool.recycle();
				bmFig3v3G_warm.recycle();
				bmFig3v3G_dead.recycle();
				bmFig3v3K_cool.recycle();
			}

			// The texture is uploaded once, on the first frame that has gl.
			if (GameTable.this.ctResult == null) {
				GameTable.this.ctResult = new CTexture();
				GameTable.this.ctResult.initTextureWithData(bmResult, gl);
			}
			ctResult.draw(m_resPox, 0);

			// The buttons appear only after the panel has finished sliding in.
			if (m_resPox <= 0) {
				mBtnResultGoOn.draw(gl);

				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5) {
					mBtnResultBack.draw(gl);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void playGameSound(int spellId) {
		PlayCard p;
		switch (spellId) {
		case 85:
			// Spell 85 sounds only when it has at least one target.
			if(msgUsePlayCard!=null&&msgUsePlayCard.destCount > 0)
				Speaker.playCardSnd(spellId, m_isMan == 1);
			break;
		case 1:
			// msgUsePlayCard must be set before spell 1 is played.
			p = GetPlayCard(msgUsePlayCard.cardId);
			String suffix = "";
			if (p.m_imgId == 42) {
				suffix = "_huosha";
			}
			if (p.m_imgId == 43) {
				suffix = "_leisha";
			}
			// %03d zero-pads the id. For example, spell 1 for a male player with image 42 gives
			// "snd/card_001_m_huosha.ogg".
			String snd = String.format("snd/card_%03d_%s%s.ogg", spellId,
					m_isMan == 1 ? "m" : "w", suffix);
			SoundManager.playSound(snd, false, false);
			break;
		default:
			Speaker.playCardSnd(spellId, m_isMan == 1 ? true : false);
			break;
		}
	}

	/**
	 * Skipped when hand-out shock is off or the app is in the background; otherwise vibrates for
	 * 500 ms.
	 */
	public void playVibrator() {
		if (!MainActivity.GameSetting.getHandOutShock()
				|| MainActivity.onBackGround) {
			return;
		}
		vibrator.vibrate(500);
	}

	/**
	 * Draws one animation frame per call while A_flag is set, and clears A_flag after the last
	 * frame. Spell 1 has 14 frames, spell 2 has 15, and spells 3 and 82 have 9 each.
	 */
	void displayAnimation(MsgGameUsePlayCard msgUsePlayCard) {
		if (A_flag) {
			Player tmpPlayer = GetPlayer(msgUsePlayCard.srcSeatId);
			if (tmpPlayer == null) {
				return;
			}
			switch (msgUsePlayCard.spellId) {
			case 1:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index + 1060,
							zym.getMidPosX(1060),
							sHeight - zym.ToScaled(240));
					if (A_index < 13) {
						A_index++;
					} else {
						A_index = 0;
						A_flag = false;
					}
				} else {
					// If no player matches the source seat, tmp stays 0 and the frame is drawn at
					// slot 0's position.
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}

					zym.drawImage(A_index + 1060,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index < 13) {
						A_index++;
					} else {
						A_index = 0;
						A_delay = 0;
						A_flag = false;
					}
				}
				break;
			case 2:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index1 + 1074,
							zym.getMidPosX(1074),
							sHeight - zym.ToScaled(240));
					if (A_index1 < 14) {
						A_index1++;
					} else {
						A_index1 = 0;
						A_flag = false;
					}
				} else {
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}
					zym.drawImage(A_index1 + 1074,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index1 < 14) {
						A_index1++;
					} else {
						A_index1 = 0;
						A_delay = 0;
						A_flag = false;
					}
				}
				break;

			case 3:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index3 + 1517,
							zym.getMidPosX(1517),
							sHeight - zym.ToScaled(240));
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				} else {
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}
					zym.drawImage(A_index3 + 1517,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				}
				break;

			// Shares A_index3 with spell 3, so starting one while the other runs continues from
			// its frame.
			case 82:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index3 + 555,
							zym.getMidPosX(555),
							sHeight - 240);
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				} else {
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}
					zym.drawImage(A_index3 + 555,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				}
				break;
			}
		}
	}

	/**
	 * buttonIndex 0 means usable and 2 means unusable. Enabling also resets PlayerExSeat to 8.
	 */
	void ActiveConfirmPlayButton(boolean state) {
		if (state) {
			PlayerExSeat = 8;
			buttonIndex = 0;
			buttonVis = true;
		} else {
			buttonIndex = 2;
			delSelWxkj();
			buttonVis = false;
		}
	}

	void ActiveCancelPlayButton(boolean state) {
		if (state) {
			buttonVis = true;
			buttonIndex2 = 0;
		} else {
			buttonIndex2 = 2;
		}
	}


	// 按人数及模式确定身份配置
	void setGameInfo() {
		// 1v1 and 3v3 modes leave m_figureId as it was. Any m_figureId chosen here must stay a
		// valid row of m_figureSel (0 to 6).
		if (!MainActivity.m_CurrentInModeInfo.is1v1()
				&& !MainActivity.m_CurrentInModeInfo.is3v3()) {
			if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null
					&& MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_two_treacherous) {
				// With two traitors, 8 players picks row 6. The else-if chain below has no case
				// for 8, so 6 is kept.
				if (m_playerCount == 8) {
					m_figureId = 6;
				}
				if (m_playerCount == 6) {
					m_figureId = 3;
				} else if (m_playerCount == 7) {
					m_figureId = 4;
				} else if (m_playerCount == 5) {
					m_figureId = 1;
				} else if (m_playerCount == 4) {
					m_figureId = 0;
				}
			} else if (m_playerCount == 4) {
				m_figureId = 0;
			} else if (m_playerCount == 5) {
				m_figureId = 1;
			} else if (m_playerCount == 6) {
				m_figureId = 2;
			} else if (m_playerCount == 7) {
				m_figureId = 4;
			} else if (m_playerCount == 8) {
				m_figureId = 5;
			}
		}
		// Clear both arrays first so a smaller game keeps no counts from an earlier setup.
		for (byte i = 0; i < 4; i++) {
			m_figure[i] = 0;
			m_figure2[i] = 0;
		}
		// Fewer than 4 players uses fixed counts instead of a m_figureSel row. Counts of 0 or 1
		// only set slot 0.
		if (m_playerCount < 4) {
			m_figure2[0] = 1;
			m_figure[0] = 1;
			if (m_playerCount == 2) {
				m_figure2[2] = 1;
				m_figure[2] = 1;
			}
			if (m_playerCount == 3) {
				m_figure2[3] = 1;
				m_figure2[2] = 1;
				m_figure[3] = 1;
				m_figure[2] = 1;
			}
		} else {
			for (byte i = 0; i < 4; i++) {
				m_figure2[i] = m_figureSel[m_figureId][i];
				m_figure[i] = m_figureSel[m_figureId][i];
			}
		}
		zym.pt("figure deploy \u4eba\u6570\uff1a" + (int) m_playerCount);
		zym.pt("figure deploy \u4e3b\u516c=" + (int) m_figure[0] + "/" + (int) m_figure2[0]);
		zym.pt("figure deploy \u5fe0\u81e3=" + (int) m_figure[1] + "/" + (int) m_figure2[1]);
		zym.pt("figure deploy \u53cd\u8d3c=" + (int) m_figure[2] + "/" + (int) m_figure2[2]);
		zym.pt("figure deploy \u5185\u5978=" + (int) m_figure[3] + "/" + (int) m_figure2[3]);
	}

	void disPlaySack(int id) {
	}
	void displaySelHead(){
		for (int i = 0; i < Players.length; i++) {
			if(Players[i]!=null && Players[i].m_isSel){
				// Each selected head cycles selectOff through 0 to 5, so the frame image runs from
				// 523 to 528.
				if (selectFrame[i]++ % 10 == 0) {
					selectOff[i] = (short) (selectOff[i]<5?selectOff[i]+1:0);
					selectFrame[i] = 0;
				}
				
				zym.drawSpcImage(523 + selectOff[i], PlayersPosX[i]+zym.ToScaled(6),PlayersPosY[i]+zym.ToScaled(6),zym.ToScaled(80),zym.ToScaled(80));
			}
		}
		
		if(m_me!=null && m_me.m_isSel){
			if (selectMeFrame++ % 10 == 0) {
				selectMeOff = (short) (selectMeOff<5?selectMeOff+1:0);
				selectMeFrame = 0;
			}
			
			zym.drawSpcImage(523 + selectMeOff, headPoX - 6, headPoY - 6, zym.ToScaled(110), zym.ToScaled(72));
		}
	}
	
	void displayTimeBar(int x, int y) {
		if(Def.isSingleGame){
			if(SingleGame.isSinglePause){
				return;
			}
		}
		if (m_me != null) {
			if (timeFlag && timeFlag2) {
				// timed is the width added per frame when one frame is 30 ms and timeSpd is in
				// seconds. For example, width 200 and timeSpd 15 give 200*30/15000 = 0.4 px, so
				// the bar fills in 500 frames. When timeSpd is 0, the last timed is reused.
				if ((timeframe) < zym.getWidth(1564)) {
					if (timeSpd != 0) {
						timed = ((float) (zym.getWidth(1564) * 30))
								/ (timeSpd * 1000);
					}
					this.timeframe += this.timed;
				} else {
					this.timeframe = 0;
					timeFlag = false;
					// This equals !(bYGBHShow && YGBHRestTime > 0). The buttons stay active while
					// that countdown still has time.
					if (!m_me.bYGBHShow
							|| !(m_me.bYGBHShow && m_me.YGBHRestTime > 0)) {
						ActiveCancelPlayButton(false);
						ActiveConfirmPlayButton(false);
					}
					m_flagText = false;
				}
				zym.drawImage(1563, x, y);
				zym.drawRectImage(1564, x, y, (int) timeframe);				
			}
			if (m_me.bYGBHShow && m_me.YGBHRestTime > 0) {
				int rectW = zym.getWidth(1593);
				int rectH = zym.getHeight(1593);
				// crtW works out to rectW * YGBHRestTime / (YGBHMaxTime * 990). The bar is drawn
				// at rectW - crtW.
				float lPerFrm = (float) rectW / (float) m_me.YGBHMaxTime
						/ (float) 33;
				float crtW = (float) m_me.YGBHRestTime * lPerFrm / 30;
				zym.drawImage(1563, x, y + zym.getHeight(1563));
				zym.drawRectImage(1593, x, y + zym.getHeight(1563),
						(int) (rectW - crtW));
				// The countdown only uses up time while the main turn bar is not running. Each
				// frame takes 30 off.
				if(!(timeFlag && timeFlag2)){
					m_me.YGBHRestTime-=30;
					NativeInit
							.drawParticles(
									(int) (x + crtW),
									y + zym.getHeight(1563)
											+ rectH / 2, 0xff8FBEFF);					
				}
			}
		}
	}

	void displayTimeBarOthers(Player p, int x, int y) {
		if(Def.isSingleGame){
			if(SingleGame.isSinglePause){
				return;
			}
		}
		// All other players share timeSpd2 and timeSpd3, so the last time set applies to every
		// bar. Each player keeps its own progress in timeframeOther.
		if (p != null && (p.m_timeFlag || (p.bYGBHShow && p.YGBHRestTime>0))) {
			if (p.m_timeFlag) {
				if ((p.timeframeOther) < zym.getWidth(1566)) {
					if (timeSpd2 != 0) {
						timeSpd3 = ((float) (zym.getWidth(1566) * 30))
								/ (timeSpd2 * 1000);
					}
					p.timeframeOther += timeSpd3;
				} else {
					p.timeframeOther = 0;
					p.timeSpd4 = 0;
					p.m_timeFlag = false;
				}
				zym.drawImage(1565, x, y);
				zym.drawRectImage(1566, x, y, (int) p.timeframeOther);				
			}
			if (p.bYGBHShow && p.YGBHRestTime > 0) {
				int rectW = zym.getWidth(1594);
				int rectH = zym.getHeight(1594);
				float lPerFrm = (float) rectW / (float) p.YGBHMaxTime
						/ (float) 33;
				float crtW = (float) p.YGBHRestTime * lPerFrm / 30;
				zym.drawImage(1565, x, y+zym.getHeight(1565));
				// Unlike the bar for me, this draws crtW itself, not rectW - crtW.
				zym.drawSpcImage(1594, x, y+zym.getHeight(1565), (int)crtW, rectH);	
				if(!p.m_timeFlag){
					p.YGBHRestTime-=30;
					NativeInit
							.drawParticles(
									(int) (x + crtW),
									y + zym.getHeight(1565)
											+ rectH / 2, 0xff8FBEFF);					
				}
			}
		}
	}

	void displaySelectTimeBar(float timeframeOther, int x, int y) {
		zym.drawImage(1565, x, y);
		zym.drawRectImage(1566, x, y, (int) timeframeOther);
	}

	void displaySelectTime() {

		if ((timeframeOther) < zym.getWidth(1566)) {
			if (timeSpd2 != 0) {
				timeSpd3 = ((float) (zym.getWidth(1566) * 30))
						/ (timeSpd2 * 1000);
			}
			timeframeOther += timeSpd3;
		} else {
			timeframeOther = 0;
			timeSpd4 = 0;
		}

		int i;
		for (i = 0; i < Players.length; i++) {
			if (Players[i] != null) {
				if (!"".equals(PlayersNick[i])
						&& PlayersFigure[i] != 1) {
					displaySelectTimeBar(timeframeOther, PlayersPosX[i]
							+ zym.ToScaled(7), PlayersPosY[i] + zym.ToScaled(98));
				}
				if (Players[i].m_characterCard != null) {
					int headx = PlayersPosX[i] + zym.ToScaled(12);
					int heady = PlayersPosY[i] + zym.ToScaled(13);
					// Country badge only for character card ids 201 to 208. Country 1 to 4 picks
					// cnty[country - 1].
					if ((Players[i].GetCharacterCard().GetCardId()) > 200
							&& (Players[i].GetCharacterCard().GetCardId()) < 209) {
						int[] cnty = { 291, 290, 292, 289 };
						int country = Players[i].GetCharacterCountry();
						if (country >= 1 && country <= 4)
							zym.drawImage(cnty[country - 1], zym
									.getWidth(760)
									+ headx
									- zym.getWidth(cnty[0]), heady);
					}

				}

				if (Players[i].m_isDead == false) {
					if (Players[i].m_isState != 1)
						zym.drawImage(Players[i].m_isState + 1105 - 2,
								PlayersPosX[i] + zym.ToScaled(16), PlayersPosY[i] + zym.ToScaled(74));
				}
			}

		}
	}

	void setTimeBar(byte seat, int time) {
		// Unless m_pdIsOver is set, starting a timer first stops every running one.
		if (!m_pdIsOver) {
			timeFlag = false;
			for (int i = 0; i < Players.length; i++) {
				if (Players[i] != null) {
					Players[i].m_timeFlag = false;
				}
			}
		}
		// Seat -6 starts the bars of all other players and mine together. It also clears my card
		// and target picks.
		if (seat == -6) {
			for (int i = 0; i < Players.length; i++) {
				if (Players[i] != null) {
					timeSpd2 = time;
					Players[i].m_timeFlag = true;
					Players[i].timeframeOther = 0;
					Players[i].timeSpd4 = 0;
				}
			}

			timeSpd = time;
			timeframe = 0;
			timeFlag = true;
			useCard.clear();
			selPlayers.clear();
		} else if (seat != m_mySeat) {
			for (int i = 0; i < Players.length; i++) {
				if (Players[i] != null && seat == Players[i].m_seatId) {
					timeSpd2 = time;
					Players[i].m_timeFlag = true;
					Players[i].timeframeOther = 0;
					Players[i].timeSpd4 = 0;
					break;
				}
			}

			if (!m_flagPD) {
				ActiveCancelPlayButton(false);
				ActiveConfirmPlayButton(false);
				m_flagText = false;
				SetAllPlayerActive(true);
				setCardDark();
				delSelButton();
				if (m_me != null)
					m_me.m_isActive = false;
			}
		} else {
			// My own bar is given one second less, so it fills a little sooner. A time of 1 makes
			// timeSpd 0, so timed is not recomputed.
			timeSpd = time - 1;
			timeframe = 0;
			timeFlag = true;
			useCard.clear();
			selPlayers.clear();
		}
		
		// In status 4, this counts turns where my timer started. When the timer is not mine, the
		// count only moves from 4 to 5. Above 5, online play (not model class 5) sends {seat, 2}
		// as packet 21229 and resets the count. Nothing here resets it in single-player games.
		if (s_status == 4 && m_me != null && m_me.m_isState != 2) {
			if (timeFlag) {
				mNoTouchTimes++;
			} else {
				if (mNoTouchTimes == 4) {
					mNoTouchTimes++;
				}
			}
			if (!Def.isSingleGame) {
				if (MainActivity.m_CurrentInModeInfo != null&&MainActivity.m_CurrentInModeInfo.getModelClass()!=5)
					if (mNoTouchTimes > 5) {
						byte[] p = { m_mySeat, 2 };
						SendPacket(p, Def.MSG_PLAYER_FLAG_CHANGE);
						mNoTouchTimes = 0;
					}
			}

		}
		
		// Hides the YGBH bar of every living player except the given seat. Seat -6 hides them all.
		for (int i = 0; i < 8; i++) {
			Player p = GetPlayer(i);
			if (p != null && !p.IsDead()) {
				if (i != seat) {
					p.bYGBHShow = false;
				}		
			}
		}
	}

	void displaySelectEmperor() {
		if ((timeframeOther) < zym.getWidth(1566)) {
			if (timeSpd2 != 0) {
				timeSpd3 = ((float) (zym.getWidth(1566) * 30))
						/ (timeSpd2 * 1000);
			}
			timeframeOther += timeSpd3;
		} else {
			timeframeOther = 0;
			timeSpd4 = 0;
		}
		int i;
		for (i = 0; i < 7; i++) {
			if (!PlayersNick[i].equals("")
					&& PlayersFigure[i] == 1) {
				displaySelectTimeBar(timeframeOther, PlayersPosX[i]
						+ zym.ToScaled(7), PlayersPosY[i] + zym.ToScaled(98));
			}
		}

		if (m_meFigure != 1)
			zym.drawImage(1056, zym.getMidPosX(1056), sHeight - 40);
	}

	public void checkShowDis() {
		// Spell priority: character skill first, then weapon skill, then the spell of the one
		// selected hand card. Exceptions are logged and swallowed, and bShowDis then keeps its
		// earlier value.
		try {
			Spell spell = GetSelectedCharacterSpell();

			if (spell == null) {
				spell = GetSelectWeapSpell(); // 武器技能
			}

			if (spell == null && GetSelectHandCardCount() == 1) {
				spell = GetSelectedHandCard(1).GetSpell();
			}

			if (spell != null
					&& (spell.GetMinTargetCount() > 0 || spell
							.GetMaxTargetCount() > 0)) { // 需要选择目标的技能
				bShowDis = true;
				// On my own turn in game state 5 or 6, distances are shown only for spells of type
				// 2.
				if (m_curSeatId == m_mySeat
						&& spell.GetType() != 2
						&& (m_gameState == 5 || m_gameState == 6)) {
					bShowDis = false;
				}
				mShowDisStartFrm = 0;
			} else {
				bShowDis = false;
				mShowDisStartFrm = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void drawShowDis() {
		if (bShowDis == false || Players == null || m_me == null
				|| m_me.IsDead()) {
			return;
		}

		// Frames 0 to 79 show distances fully opaque. Frames 80 to 159 fade alpha from 255 down to
		// 3. At 160 the display turns off.
		if (mShowDisStartFrm >= 0) {
			if (mShowDisStartFrm < 80) {
				for (int i = 0; i < Players.length; i++) {
					if (Players[i] == null || Players[i].IsDead()) {
						continue;
					}

					int dis = GetDistance(m_mySeat, Players[i].m_seatId);
					// Distance is clamped to at least 1, so the digit image is never below 436.
					if (dis <= 0) {
						dis = 1;
					}

					int wid_pref = zym.getWidth(434);
					int wid_digit = zym.getWidth(435);
					int hig_pref = zym.getHeight(434);
					int hig_digit = zym.getHeight(435);
					int x_pref = PlayersPosX[i] + zym.ToScaled(12) + (zym.getWidth(760) - wid_pref - wid_digit)
							/ 2 + zym.getWidth(760);
					int y_pref = PlayersPosY[i] + zym.ToScaled(13) + (zym.getHeight(760) - hig_pref) / 2;
					int x_digit = x_pref + wid_pref;
					int y_digit = PlayersPosY[i]+zym.ToScaled(13) + (zym.getHeight(760) - hig_digit) / 2;

					zym.drawImage(434, 255, x_pref, y_pref);
					zym.drawImage(dis + 435, 255, x_digit, y_digit);
				}
			} else if (mShowDisStartFrm < 160) {
				int aph = (160 - mShowDisStartFrm) * 255 / 80;
				for (int i = 0; i < Players.length; i++) {
					if (Players[i] == null || Players[i].IsDead()) {
						continue;
					}

					int dis = GetDistance(m_mySeat, Players[i].m_seatId);
					if (dis <= 0) {
						dis = 1;
					}

					int wid_pref = zym.getWidth(434);
					int wid_digit = zym.getWidth(435);
					int hig_pref = zym.getHeight(434);
					int hig_digit = zym.getHeight(435);
					int x_pref = PlayersPosX[i] + zym.ToScaled(12) + zym.getWidth(760)
							+ (zym.getWidth(760) - wid_pref - wid_digit) / 2;
					int y_pref = PlayersPosY[i] + zym.ToScaled(13) + (zym.getHeight(760) - hig_pref) / 2;
					int x_digit = x_pref + wid_pref;
					int y_digit = PlayersPosY[i]+zym.ToScaled(13) + (zym.getHeight(760) - hig_digit) / 2;

					zym.drawImage(434, aph, x_pref, y_pref);
					zym.drawImage(dis + 435, aph, x_digit, y_digit);
				}
			} else {
				bShowDis = false;
				mShowDisStartFrm = 0;
			}
		}
		mShowDisStartFrm++;
	}

	public static void setHuaShenAnim(int warrId, int zuociSeat) {
		isHuaShenMoving = true;
		mHuaShenAnimId = warrId;
		mHuaShenAnimSeat = zuociSeat;
		mHuaShenAnimCnt = 0;

	}

	public static void drawHuaShenAnim() {
		if (isHuaShenMoving) {
			try {
				int img = 5;
				if (mHuaShenAnimId > 0) {
					img = CharacterCard.getWarriorHeadImgIdMe(mHuaShenAnimId);
				}

				int w = zym.getWidth(img);
				int h = zym.getHeight(img);
				// Minus binds tighter than >>, so this is (sWidth - w) / 2, which centres the
				// image.
				int srcX = sWidth - w >> 1;
				int srcY = sHeight - h >> 1;

				Point dstP = switchPos(mHuaShenAnimSeat);

				int x;
				int y;
				// Frames 0 to 20 move the head straight from the centre to the seat. Frames 21 to
				// 29 fade it there with alpha from 229 down to 25. Frame 30 ends it.
				x = srcX + ((dstP.x - srcX) * mHuaShenAnimCnt / 20);
				y = srcY + ((dstP.y - srcY) * mHuaShenAnimCnt / 20);

				if (mHuaShenAnimCnt <= 20) {
					zym.drawImage(img, x, y);
				} else {
					x = dstP.x;
					y = dstP.y;
					int alpha = (30 - mHuaShenAnimCnt) * 255 / 10;
					zym.drawImage(img, alpha, x, y);
				}

				mHuaShenAnimCnt++;
				if (mHuaShenAnimCnt >= 30) {
					mHuaShenAnimCnt = 0;
					isHuaShenMoving = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


    // Formerly the class comment of GameTable.16.java:
    /**
     * Renderer for the seats around the table. Seat, selection and tunTian state are static, so every
     * instance shares them.
     */
	public static int GetEmperorID(){
		return m_emperorID;
	}
	/**
	 * Gives the spell of the first equip card of type 3, but only while my weapon is selected.
	 * Otherwise it returns null.
	 */
	static Spell GetSelectWeapSpell(){
		Spell spell = null;
		Player player = GetPlayer(m_mySeat);
		if(player != null && IsMyWeaponSelected()){
			for(int i=0;i<player.m_equipCardList.size();i++){
				PlayCard pCard = player.m_equipCardList.elementAt(i);
				if(pCard != null && pCard.GetType() == 3){
					spell = pCard.GetSpell();
					break;
				}
			}
		}
		return spell;
	}
	/**
	 * The first button in state 1 wins. Null when m_me is unset or no button is in that state.
	 */
	static Spell GetSelectedCharacterSpell(){
		Spell spell = null;
		if(m_me != null && mSpellBtns != null){
			for(SpellButton btn : mSpellBtns){
				if(btn != null && btn.getState()==1){
					spell = btn.mSpell;
					break;
				}
			}
		}
		return spell;
	}
	/**
	 * m_me must be set. Otherwise this throws before any count is taken.
	 */
	public static int GetSelectHandCardCount(){
		int count = 0;
		if(m_me.m_handCardList.size()==0){
			count = 0;
			
		}else{
			for(int i=0;i<m_me.m_handCardList.size();i++)
			if(m_me.m_handCardList.elementAt(i).m_isSel == true)
				count++;
		}
		
		
		return count;
	}
	public static int GetSelectTianCardCount(){
		int count = 0;
		for(byte  i=0;i<TunTianCardList.size();i++)
			if(TunTianCardList.elementAt(i).m_isSel == true)
				count++;
			return count;
	}   
	/**
	 * Clears every tunTian selection and the flag, so the next open starts with nothing picked.
	 */
	public void InitTunTianUi(){
		for(byte  i=0;i<TunTianCardList.size();i++)
			if(TunTianCardList.elementAt(i).m_isSel == true)
				TunTianCardList.elementAt(i).m_isSel = false;
		m_flagTT = false;
		
	}
	public static PlayCard GetSelectTianCard(){
		PlayCard card = null;
		for(byte  i=0;i<TunTianCardList.size();i++){
			if(TunTianCardList.elementAt(i).m_isSel==true){
				card = TunTianCardList.elementAt(i);
				break;				
			}
		}
		return card;		
	}
	public static int GetTunTianCount(){
		int count = TunTianCardList.size();
		
		return count;
	}
	/**
	 * idx is 1-based and counts only selected cards. With cards 2 and 5 selected, idx 2 returns
	 * card 5. idx 0 or less, or past the last selected card, gives null.
	 */
	public static PlayCard GetSelectedHandCard(int idx){
		PlayCard card = null;
		for(int i=0;i<m_me.m_handCardList.size();i++){
			if(m_me.m_handCardList.elementAt(i).m_isSel){
				idx--;
				if(idx==0){
					card = m_me.m_handCardList.elementAt(i);
					break;
				}
			}
		}
		return card;
	}
	public static int GetSelectEquipCardCount(){
		int count = 0;
		for(int i=0;i<m_me.m_equipCardList.size();i++){
			if(m_me.m_equipCardList.elementAt(i) != null){
				if(m_me.m_equipCardList.elementAt(i).m_isSel){
					count++;
				}
			}
		}
		return count;
	}
	public static Card GetSelectEquipCard(int idx){
		Card card = null;
		for(int i=0;i<m_me.m_equipCardList.size();i++){
			if(m_me.m_equipCardList.elementAt(i) != null){
				if(m_me.m_equipCardList.elementAt(i).m_isSel){
					idx--;
					if(idx==0){
						card = m_me.m_equipCardList.elementAt(i);
						break;
					}
				}
			}
		}
		return card;
	}
	/**
	 * Same 1-based count as GetSelectEquipCard, but selected equips of type 3 are skipped and do
	 * not use up an index.
	 */
	public static Card GetSelectEquipCard2(int idx){
		Card card = null;
		for(int i=0;i<m_me.m_equipCardList.size();i++){
			if(m_me.m_equipCardList.elementAt(i) != null){
				if(m_me.m_equipCardList.elementAt(i).m_isSel && m_me.m_equipCardList.elementAt(i).type!=3){
					idx--;
					if(idx==0){
						card = m_me.m_equipCardList.elementAt(i);
						break;
					}
				}
			}
		}
		return card;
	}
	/**
	 * Seats are counted forward from each side around the ring of living seats. The shorter way is
	 * taken, then the first player's attack-horse range and the second's defence-horse range are
	 * added. With 5 living seats and seat2 three steps forward of seat1, the other way is 2 steps,
	 * so the base distance is 2.
	 */
	public static int GetDistance(int seatId1, int seatId2 ){
		int nextSeatId = seatId1;
		int leftDis = 0;
		int rightDis = 0;
		int dis ;
		Player p1 = GetPlayer(seatId1);
		Player p2 = GetPlayer(seatId2);
		if(p1!=null && p2!=null && p1.IsRealPlayer() && p2.IsRealPlayer()){
			if(seatId1 == seatId2){
				return 0;
			}
				
			else{
				while(nextSeatId != seatId2){
					nextSeatId = GetNextUnDeadSeatId(nextSeatId);
					rightDis++;
				}
				nextSeatId = seatId2;
				while(nextSeatId != seatId1){
					nextSeatId = GetNextUnDeadSeatId(nextSeatId);
					leftDis++;
				}
				if(leftDis > rightDis)
					dis = rightDis;
				else
					dis = leftDis;
				if(p1 != null && p2 != null){
					dis += p1.GetAttHorseRange();
					dis += p2.GetDefHorseRange();
				}
			}
		}else{
			// 100 stands for out of reach when either seat has no real player.
			return 100;
		}
		return dis;
	}
	/**
	 * m_me is counted apart from Players, so it must be non-null here.
	 */
	public static int GetSelectPlayerCount(){
		int re = 0;
		if(m_me.m_isSel)
			re++;
		for(int i=0;i<Players.length;i++){
			if(Players[i]!=null){
				if(Players[i].m_isSel)
					re++;
			}
		}
		return re;
	}
	/**
	 * idx is 1-based against selPlayers. It returns -1 when the list is empty or idx is larger
	 * than its size.
	 */
	public static int GetSelectPlayerSeatId( int idx ){
		if(selPlayers.size()>0 && idx <= selPlayers.size())
			return selPlayers.elementAt(idx-1).m_seatId;
		else
			return -1;
	}
	/**
	 * Ids run 0..7 and wrap from 7 to 0. The start seat is checked last, so it is returned when it
	 * is the only real player left. The result is -1 when no seat holds a real player.
	 */
	public static int GetNextUnDeadSeatId( int seatId ){
		int nextSeatId = seatId;
		int destSeatID = -1;
		do {
		
			if( nextSeatId == 7 ){
				nextSeatId = 0;
			} 
			else{
				nextSeatId ++ ;
			}
	
			Player p = GetPlayer(nextSeatId);
			if( p!=null && p.IsRealPlayer()){
				destSeatID = nextSeatId; 
				break;
			}
		}while( nextSeatId != seatId );
		
		return destSeatID;
	}
	/**
	 * Only the 7 entries of Players are scanned. m_me is added on its own.
	 */
	public static int GetUnDeadPlayerCount(){
		int playerCount = 0;
		for( int i=0; i<7; i++ )
		{
			if( Players[i] != null && !Players[i].m_isDead){
				playerCount++;
			}
		}
		if(m_me!=null && !m_me.m_isDead){
			playerCount++;
		}
		return playerCount;
	}
	public void displayOtherCharacter(){		
		for(int i=0;i<Players.length;i++){			
			if(Players[i] != null ){		
				if(Players[i].m_characterCard !=null){		
					// Later draws cover earlier ones, so the frame goes first and the overlays
					// follow in this order.
					zym.drawImage(491,PlayersPosX[i],PlayersPosY[i]); 
					int headx = PlayersPosX[i]+zym.ToScaled(12);
					int heady = PlayersPosY[i]+zym.ToScaled(13);
					int warrImg = Players[i].m_characterCard.mHeadImgId_other;
					if(Players[i].isBeingTouched && Players[i].mFakeWarriorId>0){
						warrImg = CharacterCard.getWarriorHeadImgIdOther(Players[i].mFakeWarriorId);
					}
					zym.drawImage(warrImg,headx,heady);
					final int[] cnty = {291,290,292,289};
					int country = Players[i].GetCharacterCountry();
					// The country badge appears only for character ids 201..208 or holders of
					// spell 135. Country 1..4 picks cnty[country-1].
					if(Players[i].GetCharacterCard().GetCardId()>200
						&&Players[i].GetCharacterCard().GetCardId()<209 || Players[i].GetCharacterSpell(135)!=null ){
						if(country>=1&&country<=4){
							zym.drawImage(cnty[country-1],zym.getWidth(760)+headx-zym.getWidth(cnty[0]),heady);
						}
					}
					//翻面
					if(Players[i].m_isTurnOver){
						zym.drawImage(858,headx,heady);
					}
					//判定区状态
					if(Players[i].m_needJudgeCardList.size()>0){
						zym.drawImage(605,PlayersPosX[i]+zym.ToScaled(12),PlayersPosY[i]+zym.ToScaled(13));
					}
					//手牌数底图	
					zym.drawImage(178,PlayersPosX[i]+zym.ToScaled(63),PlayersPosY[i]+zym.ToScaled(63));
					//手牌数、血量
					CardUi.drawNum(Players[i].m_handCardCount,PlayersPosX[i]+zym.ToScaled(68),PlayersPosY[i]+zym.ToScaled(65));
					CardUi.drawBlood(Players[i].m_maxHp,Players[i].m_curHp,PlayersPosX[i]+zym.ToScaled(12) ,PlayersPosY[i]+zym.ToScaled(79),false);
					if(Players[i].isDuanChang){
						//断肠
						String text = "被断肠";
						drawString(text,(zym.getWidth(760)-getTextWidth(text))/2+headx,
								(zym.getHeight(760)-getFontHeight())/2+heady,0xFFFF7800);
					}
					if(Players[i].isBiFa){
						//笔伐
						String text = "笔伐";
						drawString(text,zym.getWidth(760)+headx-getTextWidth(text),
								heady,0xFFFF7800);
					}
					if(Players[i].isZhiChi){
						//支持
						zym.drawImage(1595,PlayersPosX[i]+zym.ToScaled(12),
								PlayersPosY[i]+zym.ToScaled(13)+
								zym.getHeight(760)-zym.getHeight(1595));
					}
					if(Players[i].isFuHun){
						//伏魂
						zym.drawImage(479,PlayersPosX[i]+zym.ToScaled(12),
								PlayersPosY[i]+zym.ToScaled(13)+
								zym.getHeight(760)-zym.getHeight(479));
					}
					if(Players[i].mFakeSpellId>0){
						Spell sp = SpellDatParser.getSpell(Players[i].mFakeSpellId);
						String text = sp.GetName();
						drawString(text,(zym.getWidth(760)-getTextWidth(text))/2+headx,
								(zym.getHeight(760)-getFontHeight())/2+heady,0xFFFFFF00);
					}
					if(Players[i]!=null && Players[i].m_ViewId==4){
						zym.drawImage(603,PlayersPosX[i],PlayersPosY[i]);
					}
					if(Players[i]!=null && Players[i].m_ViewId==5){
						zym.drawImage(602,PlayersPosX[i],PlayersPosY[i]);
					}
					//画状态标记(梦魇,狂暴,狂风,大雾,限定技,觉醒)
					ArrayList<Point> marks = new ArrayList<Point>();
					if(!Players[i].IsDead()){
						if(Players[i].nightmare>0){
							//梦魇
							Point p = new Point(-1,-1);
							p.x = 614;
							p.y = Players[i].nightmare;
							marks.add(p);
						}
						if(Players[i].mRage>0){
							//狂暴标记.背景为狂暴,加上怒气值
							Point p = new Point(-1,-1);
							p.x = 625;
							p.y = Players[i].mRage;
							marks.add(p);
						}
						if(Players[i].mbKuangfeng){
							//狂风
							Point p = new Point(-1,-1);
							p.x = 627;
							marks.add(p);
						}
						if(Players[i].mbDaWu){
							//大雾
							Point p = new Point(-1,-1);
							p.x = 611;
							marks.add(p);
						}
						if(Players[i].hasLimitedSpell()){
							//限定技,已使用与未使用分别标记
							Point p = new Point(-1,-1);
							p.x = Players[i].mUsedLimitedSkill?613:612;
							marks.add(p);
						}
						if(Players[i].mUsedWakeSkill){
							//觉醒
							Point p = new Point(-1,-1);
							p.x = 626;
							marks.add(p);
						}
						
						for(int t=0;t<marks.size();t++){
							Point p = marks.get(t);
							// Marks run rightwards and overlap their neighbour by 2 scaled pixels.
							int markx = PlayersPosX[i]+zym.ToScaled(83)+(zym.getWidth(p.x)-zym.ToScaled(2))*t;
							int marky = PlayersPosY[i]+zym.ToScaled(77);
							zym.drawImage(p.x, markx, marky);
							if(p.y>0){
								// A count of 1..9 uses image 615+count. Counts 10..99 draw two
								// digits, each 615+digit, so a rage of 12 gives 616 then 617. A
								// count of 100 or more shows no number.
								if(p.y<10){
									int numImg = p.y+616-1;
									zym.drawImage(numImg, zym.getWidth(p.x)+markx-zym.getWidth(numImg), zym.getHeight(p.x)+marky-zym.getHeight(numImg));
								}else if(p.y<100){
									int tens = p.y/10 + 615;
									int ones = p.y%10 + 615;
									zym.drawImage(tens, zym.getWidth(p.x)+markx-zym.getWidth(tens)*2, zym.getHeight(p.x)+marky-zym.getHeight(tens));
									zym.drawImage(ones, zym.getWidth(p.x)+markx-zym.getWidth(ones), zym.getHeight(p.x)+marky-zym.getHeight(ones));
								}
							}
						}
					}
					//画装备
					ArrayList<PlayCard> horseList = new ArrayList<PlayCard>();
					int equipX = PlayersPosX[i]+zym.ToScaled(82);
					int equipY = PlayersPosY[i]+zym.ToScaled(15);
					int yOffSet = zym.ToScaled(20);
					Iterator<PlayCard> it = Players[i].m_equipCardList.iterator();
					while(it.hasNext()){
						PlayCard equip = it.next();
						if(equip!=null){
							int color = equip.m_color;
							int id = equip.m_imgId;
							// When any mark is shown, horses (types 5 and 6) are taken out of the
							// equip column. They are drawn together in one slot two rows down.
							if(marks.size()>0){
								if(equip.GetType()==5||equip.GetType()==6){
									horseList .add(equip);
								}else{
									CardUi.drawEquip(id, color, equipX, equipY);
								}
							}else{
								CardUi.drawEquip(id, color, equipX, equipY);
							}
						}
					}
					//坐骑
					if(marks.size()>0 && horseList.size()>0){
						int horsex = equipX;
						int horsey = equipY+yOffSet*2;
						zym.drawImage(759, horsex, horsey);
						int clrImg = 529;
						int colorW = zym.getWidth(clrImg);
						int signW = zym.getWidth(535);
						int horseW = colorW+signW;
						it = horseList.iterator();
						while(it.hasNext()){
							PlayCard horse = it.next();
							int hx = zym.getWidth(759)/4+horsex-horseW/2;
							int hy = horsey;
							// A colour and number pair not listed here keeps the image of the
							// previous horse, starting from 529.
							if(horse.GetColor()==1&&horse.GetNum()==13){
								clrImg =530;
							}else if(horse.GetColor()==3&&horse.GetNum()==5){
								clrImg =529;
							}else if(horse.GetColor()==0&&horse.GetNum()==5){
								clrImg =532;
							}else if(horse.GetColor()==0&&horse.GetNum()==13){
								clrImg =533;
							}else if(horse.GetColor()==2&&horse.GetNum()==5){
								clrImg =536;
							}else if(horse.GetColor()==2&&horse.GetNum()==13){
								clrImg =537;
							}
							// A type 5 horse is centred on the right quarter of the slot and a
							// type 6 horse on the left quarter.
							if(horse.GetType()==5){
								hx = zym.getWidth(759)*3/4+horsex-horseW/2;
							}
							zym.drawImage(clrImg, (float) hx, hy+(zym.getHeight(759)-zym.getHeight(clrImg))/2);
							if(horse.GetType()==6){
								zym.drawImage(535, hx+colorW, hy+(zym.getHeight(759)-zym.getHeight(535))/2);
							}else{
								zym.drawImage(534, hx+colorW, hy+(zym.getHeight(759)-zym.getHeight(534))/2);
							}
						}
						zym.drawImage(531, zym.getWidth(759)/2+horsex, horsey);						
					}
					if(Players[i].m_seatId == m_curSeatId){		
						//当前行动方
						zym.drawImage(598,PlayersPosX[i],PlayersPosY[i]);
					}
					displayTimeBarOthers(Players[i],PlayersPosX[i]+zym.ToScaled(7),PlayersPosY[i]+zym.ToScaled(98));
					//当前状态（濒死，休息等)			
					if(Players[i].m_isState>1 && Players[i].m_isState<=5)
						zym.drawImage(1105+Players[i].m_isState-2,PlayersPosX[i]+zym.ToScaled(11),PlayersPosY[i]+zym.ToScaled(54));
					if(( Players[i].m_isActive == false) &&( Players[i].m_isDead == false)){		
						//玩家掉线，涂灰
						zym.drawImage(597,PlayersPosX[i],PlayersPosY[i]);
					}
					//手牌可见				
					if(Players[i].IsPlayerStateOpen(6)){							
						zym.drawImage(599,PlayersPosX[i]+zym.ToScaled(12),PlayersPosY[i]+zym.ToScaled(13));			
					}				
					Players[i].drawTS(gl,PlayersPosX[i]+6+zym.getWidth(1527)/2,PlayersPosY[i]+zym.getHeight(491)/2);					
					if(Players[i].m_isLieGong){
						zym.drawImage(1574,PlayersPosX[i]+zym.ToScaled(12)+(zym.getWidth(760)-zym.getWidth(1574))/2,PlayersPosY[i]+zym.ToScaled(12)+(zym.getHeight(760)-zym.getHeight(1574))/2);
					}
					else if(Players[i].IsPlayerStateOpen(3) && !Players[i].IsDead()
							&&( MainActivity.m_CurrentInModeInfo.getModel()==17 
							|| (MainActivity.m_CurrentInModeInfo.is3v3()&&Players[i].m_gameState>=6) ) ){		
						//聚气
						zym.drawImage(25,PlayersPosX[i]+zym.ToScaled(12)+(zym.getWidth(760)-zym.getWidth(25))/2,PlayersPosY[i]+zym.ToScaled(12)+(zym.getHeight(760)-zym.getHeight(25))/2);
					}	

					if(Players[i].m_isDead==false && Players[i].m_curHp<=0&&Players[i].askTao==true){//已濒死，未死亡,等待接收救命
						// Alpha drops 5 per call and goes back to 255 after 0, which is 52 steps a
						// cycle. The value is shared, so two dying players step it twice each
						// frame.
						m_taoAph = m_taoAph>0?(m_taoAph-5):255;
						zym.drawImage(56, m_taoAph, PlayersPosX[i]+zym.ToScaled(6), PlayersPosY[i]+zym.ToScaled(28));
					}			
					if(Players[i].m_isDead==true){							
						zym.drawImage(597,PlayersPosX[i],PlayersPosY[i]);
						if(Players[i].m_restCnt > 0){
							zym.drawImage(282,PlayersPosX[i]+zym.ToScaled(12),PlayersPosY[i]+zym.ToScaled(26));
							// A revive count shows while m_restCnt is above zero. After that the
							// figure is shown.
							zym.drawImage(1094 + Players[i].m_restCnt ,PlayersPosX[i]+zym.ToScaled(83) ,PlayersPosY[i]+zym.ToScaled(56));//复活次数
						}
						else{
							if(MainActivity.m_CurrentInModeInfo.is3v3()){
								if(Players[i].m_figure==1||Players[i].m_figure==4)
									zym.drawImage(1621,PlayersPosX[i]+zym.ToScaled(25),PlayersPosY[i]+zym.ToScaled(13));
								else
									zym.drawImage(887,PlayersPosX[i]+zym.ToScaled(25),PlayersPosY[i]+zym.ToScaled(13));
							}
							else
								zym.drawImage(350 + Players[i].m_figure-1 ,PlayersPosX[i]+zym.ToScaled(25),PlayersPosY[i]+zym.ToScaled(13));//身份,从1开始
						}
					}	
					displayOtherFigure(i);
					if(!Players[i].IsDead()){
						// The last judge card is drawn first and stacks downward. Null entries
						// take no slot.
						int t = Players[i].m_needJudgeCardList.size()-1;
						int slot=0;
						while(t>=0){
							Player.JudgeCard j = Players[i].m_needJudgeCardList.get(t);
							if(j!=null){
								int jImg = 1465;
								switch (j.spellId) {
								case 11:
									jImg = 1466;
									break;
								case 15:
									jImg = 1465;
									break;
								case 84:
									jImg = 1467;
									break;		
								default:
									break;
								}
								int jx = PlayersPosX[i]+zym.getWidth(491)-zym.getWidth(jImg);
								int jy = PlayersPosY[i]+zym.ToScaled(45)+zym.getHeight(jImg)*slot;
								zym.drawImage(jImg,jx,jy);
								slot++;
							}
							t--;
						}
						//业炎
						if(Players[i].mYeYan>0){
							int yyx = PlayersPosX[i]+zym.ToScaled(12);
							int yyy = PlayersPosY[i]+zym.ToScaled(13);
							zym.drawImage(1589,yyx,yyy);
							// Counts above 3 show as 3, so the number image is 1590..1592.
							int yyNum = Players[i].mYeYan>3?3:Players[i].mYeYan;
							yyNum = yyNum+1589;
							zym.drawImage(yyNum,zym.getWidth(760)+yyx-zym.getWidth(yyNum),zym.getHeight(760)+yyy-zym.getHeight(yyNum));
						}
					}
					Players[i].skillAnimate(gl);
					// Seats on the left half draw achievements at their own x. Seats on the right
					// are moved 20 scaled pixels left.
					if(PlayersPosX[i]<(sWidth/2)){
						Players[i].showAchv(m_gameText,PlayersPosX[i],PlayersPosY[i]+zym.ToScaled(10));						
					}else{
						Players[i].showAchv(m_gameText,PlayersPosX[i]-zym.ToScaled(20),PlayersPosY[i]+zym.ToScaled(10));
					}
			
				}
			}
			
		}
	}


	
	/**
	 * At most one second is taken off per call, however long it has been since the last tick, and
	 * the count stops at 0.
	 */
	public void coutTime() {
		if (System.currentTimeMillis() - m_timeStart >= 1000) {
			m_timeStart = System.currentTimeMillis();
			if (timeCount > 0) {
				timeCount--;
			}
		}
	}

	/**
	 * Hand cards are always deselected. Equipment keeps its selection only while it stays usable.
	 * useCard is cleared so later cue picks start empty.
	 */
	void setCardLight() {
		zym.pt("set light");
		setSpellLight();
		buttonDirect = false;
		for (PlayCard pPC : m_me.m_equipCardList) {
			{
				if (pPC != null) {
					pPC.m_isLight = pPC.CanUse();
					if (!pPC.m_isLight)
						pPC.m_isSel = false;
				}
			}
		}

		for (PlayCard pPC : m_me.m_handCardList) {
			if (pPC != null) {
				pPC.m_isSel = false;
				pPC.m_isLight = pPC.CanUse();
			}
		}
		useCard.clear();
		setOutSpellLight();
	}

	boolean setCardCue() {
		if (m_isCue) {
			zym.pt("自动提示");
			// When the last action is an effect triggered by spell 3, spell 82 wins over the first
			// lit card. An empty action list gives index -1, so the plain branch runs.
			if (HasActionSpell(m_actions.size() - 1, 15, 3)) {
				int flag = -1;
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isLight) {

						if (m_me.m_handCardList.elementAt(i).GetSpellId() == 82) {// play
							// card
							// priority 82
							m_me.m_handCardList.elementAt(i).m_isSel = true;
							useCard.add((m_me.m_handCardList.elementAt(i)));
							return true;
						} else {
							if (flag == -1) {
								flag = i;
							}
						}

					}
				}
				if (flag != -1) {// otherwise use the first playable card
					m_me.m_handCardList.elementAt(flag).m_isSel = true;
					useCard.add((m_me.m_handCardList.elementAt(flag)));
					return true;
				}
			} else {
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isLight) {
						m_me.m_handCardList.elementAt(i).m_isSel = true;
						useCard.add((m_me.m_handCardList.elementAt(i)));
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	boolean setPlayersCue() {
		boolean isneedffzd = false;
		if (MainActivity.GameSetting.getAutoTarget()) {
			int index = 0;
			int seat = 0;

			for (int i = 0; i < 8; i++) {
				Player p = this.GetPlayer(i);
				if (p == null)
					continue;
				// skip the dead and unactive player
				if (p.IsDead() || !p.m_isActive)
					continue;
				index++;
				seat = p.GetSeatID();
			}
			zym.pt("index" + index);
			// A target is auto-selected only when exactly one living, active player is a candidate
			// among seats 0 to 7, the local seat included.
			if (index == 1) {
				Spell pSpell = GetSelectedCharacterSpell();
				if (pSpell == null) {
					pSpell = GetSelectWeapSpell();
				}
				if (pSpell == null
						&& (GetSelectedHandCard(1) != null)
						&& (GetSelectedHandCard(1).GetSpellId() == 11 && GetSelectedHandCard(1)
								.GetSpell().GetMinTargetCount() == 0)) {
					return false;
				}
				if (pSpell == null && (GetSelectedHandCard(1) != null)
						&& GetSelectedHandCard(1).GetSpellId() == 85) {
					return false;
				}
				if (pSpell == null && (GetSelectedHandCard(1) != null)
						&& GetSelectedHandCard(1).GetSpellId() == 83) {
					return false;
				}
				if (pSpell != null && pSpell.GetSpellId() == 68) {
					return false;
				}
				Player p = GetPlayer(seat);
				p.m_isSel = true;
				selPlayers.add(p);
				m_autoSel = true;
				// Spell 405, or hand card spell 14, needs a second target: exactly one other
				// living player in attack range of the first. With none or several, the first
				// selection is undone as well.
				if ((pSpell != null && pSpell.GetSpellId() == 405)
						|| (pSpell == null && GetSelectedHandCard(1) != null && GetSelectedHandCard(
								1).GetSpellId() == 14)) {
					int k = 0;
					for (int i = 0; i < 8; i++) {
						Player p2 = this.GetPlayer(i);
						if (p2 == null)
							continue;
						// skip the dead player
						if (p2.IsDead())
							continue;
						if (selPlayers.get(0).GetSeatID() == i)
							continue;
						// Such a player is made inactive and is not counted as a candidate.
						if (p2.GetCharacterSpell(36) != null
								&& p2.GetHandCardCount() == 0) {// 肉盾
							p2.SetPlayerActive(false);
						} else if (Spell_Sha.IsInAttRange(
								selPlayers.get(0).m_seatId, i)) {
							k++;
							seat = i;
						}
					}
					if (k == 1) {
						Player p3 = GetPlayer(seat);
						p3.SetPlayerActive(true);
						p3.m_isSel = true;
						selPlayers.add(p3);
					} else {
						m_autoSel = false;
						p.m_isSel = false;
						selPlayers.clear();
					}
				}
			}
			// Returns true whenever auto-target is on, whether or not a target was selected.
			isneedffzd = true;
		}
		return isneedffzd;
	}

	/**
	 * Always returns false. Its effect is marking m_isLieGong on other living, active players
	 * whose hand size is at least my HP or at most my weapon range. The marks are not cleared
	 * here.
	 */
	boolean IsCanUseLieGong() {
		if (m_me.GetCharacterSpell(71) != null
				&& IsCurrentPlayer(m_mySeat)) {// 烈弓
			for (int i = 0; i < 8; i++) {
				if (i == this.GetMySeatId())// 自己跳过
					continue;
				Player p = GetPlayer(i);
				if (p == null)
					continue;
				if (p.IsDead() || !p.m_isActive)
					continue;
				if (p.GetHandCardCount() >= m_me.GetCurHp()
						|| p.GetHandCardCount() <= m_me
								.GetWeaponAttRange()) {
					p.m_isLieGong = true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Only hand cards are darkened; equipment is left as it is.
	 */
	void setCardDark() {
		zym.pt("set dark");
		if (m_me != null) {
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				{
					if (m_me.m_handCardList.elementAt(i).m_isSel) {
						m_me.m_handCardList.elementAt(i).m_isSel = false;
					}
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
			}
		}
	}

	/**
	 * The GuHuo view is hidden inside the loop, so it stays shown when the list has no non-null
	 * button.
	 */
	void delSelButton() {// button reset
		if (mSpellBtns != null)
			for (SpellButton btn : mSpellBtns) {
				if (btn != null) {
					btn.setState(0);
					if (m_guHuo != null) {
						m_guHuoSpId = 0;
						m_guHuo.showView(false);
					}
				}
			}
	};

	void delSelWxkj() {// button reset
		if (buttonIndex3 != 2) {
			buttonIndex3 = 2;
		}
	};

	synchronized void IsConfirmPlayActive() {
		if (m_me == null)
			return;
		if (m_shouqiFlag)
			return;
		if (m_flagZY)
			return;
		// The button state is recomputed only while the turn timer runs or the YGBH prompt still
		// has time left. Otherwise buttonAble keeps its last value.
		if (!timeFlag && !(m_me.bYGBHShow && m_me.YGBHRestTime > 0)) {
			return;
		}

		Vector<Action> sac = GetAction();
		Spell pSpell;
		if (sac.isEmpty()) {// 主动出牌
			pSpell = GetSelectedCharacterSpell();
			if (pSpell == null)
				pSpell = GetSelectWeapSpell();
			if (pSpell != null) {
				if (pSpell.CanPlayAble()) {
					buttonAble = true;
				}
				else
					buttonAble = false;
			} else {
				// buttonAble ends true as soon as one selected card enables it. Until then, any
				// unselected or unplayable card sets it false. With an empty hand the previous
				// value stays.
				for (PlayCard pPC : m_me.m_handCardList) {
					if (pPC != null) {
						if (pPC.m_isSel) {
							if (pPC.GetType() == 3) {
								if ((pPC.GetColor() != 0)
										|| (m_me
												.GetCharacterSpell(301) == null)) {
									buttonAble = true;
									break;
								}
							}
							pSpell = pPC.GetSpell();
							if (pSpell != null && pSpell.CanPlayAble()) {
								buttonAble = true;
								break;
							}
							buttonAble = false;
						} else {
							buttonAble = false;
						}
					}
				}

			}
		}

		else {
			zym.pt("sss");
			if (m_actions.lastElement().m_type == 7) {
				Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
				boolean isDisEqu = false;
				if (pAc != null)
					isDisEqu = pAc.isDisEq;
				byte m = 0;
				// Equipment counts toward the discard only when the discard action allows it.
				if (isDisEqu) {// 可以弃装备
					for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
						if (m_me.m_equipCardList.elementAt(i).m_isSel) {
							m++;
						}
					}
					for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
						if (m_me.m_handCardList.get(i).m_isSel) {
							m++;
						}
					}
				} else {// 不可以弃装备
					for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
						if (m_me.m_handCardList.get(i).m_isSel) {
							m++;
						}
					}
				}

				// Spell id 0 accepts any non-empty selection. Any other spell needs exactly
				// disCardCount cards.
				if (m_actions.lastElement().m_spellId == 0) {
					if (m > 0) {
						buttonAble = true;// 必须有选中牌
					} else {
						buttonAble = false;// 必须有选中牌
					}

				} else {
					if (m == disCardCount) {
						buttonAble = true;// 必须有选中牌
					} else {
						buttonAble = false;// 必须有选中牌
					}
				}
			} else if (m_actions.lastElement().m_type == 15) {
				pSpell = GetSelectedCharacterSpell();
				if (pSpell == null)
					pSpell = GetSelectWeapSpell();
				if (pSpell != null) {
					if (pSpell.CanPlayAble()) {
						buttonAble = true;
					}
					else
						buttonAble = false;
				} else {
					// Spell type 22 and spell ids 405 and 605 always enable the button. Otherwise
					// the triggering spell decides, and if it is not found buttonAble keeps its
					// value.
					Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions.lastElement();
					if (pTouchAc != null) {
						if (pTouchAc.m_spellType == 22) {
							buttonAble = true;
						} else {
							if (pTouchAc.m_spellId == 405
									|| pTouchAc.m_spellId == 605) {
								buttonAble = true;
							} else {
								pSpell = SpellDatParser
										.getSpell(pTouchAc.triggerSpellId);
								if (pSpell != null) {
									if (pSpell.CanPlayAble()) {
										buttonAble = true;
									} else
										buttonAble = false;
								}

							}

						}

					}
				}
			}
		}
	}

	/**
	 * The local seat is answered from m_me before Players is scanned, so Players holds only the
	 * other seats. A negative or unknown seat gives null.
	 */
	public static Player GetPlayer(int seatId) {
		if (seatId < 0)
			return null;
		if (seatId == m_mySeat)
			return m_me;

		for (int i = 0; i < 7; i++) {
			if (Players[i] != null) {
				if (Players[i].m_seatId == seatId)
					return Players[i];
			}
		}
		return null;
	}
	/**
	 * Returns 7 for a negative seat, for the local seat and for an unknown seat. 7 is one past the
	 * last Players index, so callers cannot tell these cases apart.
	 */
	public int GetPlayerId(int seatId) {
		if (seatId < 0)
			return 7;
		if (seatId == m_mySeat)
			return 7;

		for (int i = 0; i < 7; i++) {
			if (Players[i] != null) {
				if (Players[i].m_seatId == seatId)
					return i;
			}
		}
		return 7;
	}
	// 判断acIdx对应的Action的目标是否是自已
	public static boolean AmITarget(int acIdx) {
		return IsTarget(acIdx, m_mySeat);
	}

	public static boolean HasCard(int cardId) {
		for (int i = 0; i < m_otherCardList.length; i++) {
			if (m_otherCardList[i] == null)
				continue;
			if (m_otherCardList[i].GetCardId() == cardId)
				return true;
		}
		return false;
	}

	

	// 判断Action序列的某一项acIdx是不是想要的Action类型
	public static boolean HasShaEffectAction(int acIdx) {
		if (acIdx < 0 || acIdx > m_actions.size() - 1)
			return false;
		Action action = m_actions.elementAt(acIdx);
		zym.pt("isshancanuse4" + action.GetType());
		if (action.GetType() != 15)
			return false;
		Action_SpellEffect pAc = null;
		pAc = (Action_SpellEffect) m_actions.elementAt(acIdx);
		zym.pt("isshancanuse7" + pAc.GetEffectSpellId());
		switch (pAc.GetEffectSpellId()) {
		case 1:
		case 27:
		case 32:
		case 33:
		case 73:
			zym.pt("isshancanuse5");
			return true;
		default:
			return false;
		}
	}

	/**
	 * Matches on triggerSpellId and only for type 15. HasAction matches type 15 on the effect
	 * spell id instead.
	 */
	public static boolean HasActionSpell(int acIdx, int type, int spId) {
		if (acIdx < 0 || acIdx >= m_actions.size())
			return false;
		if (m_actions.elementAt(acIdx).GetType() != type)
			return false;

		switch (type) {
		case 15:
			Action_SpellEffect pTouchSpellAc = null;
			pTouchSpellAc = (Action_SpellEffect) m_actions.elementAt(acIdx);

			if (pTouchSpellAc != null && pTouchSpellAc.triggerSpellId == spId)
				return true;
			return false;

		}

		return false;
	}

	public static boolean HasAction(int acIdx, int type, int spId) {
		if (acIdx < 0 || acIdx >= m_actions.size())
			return false;
		if (m_actions.elementAt(acIdx).GetType() != type)
			return false;
		// spId -1 matches any action of this type. Type 10 always matches, and unlisted types
		// never match.
		if (spId == -1)
			return true;// 不用来区分法术id

		switch (type) {
		case 1:
			Action_PlayCard pAction = null;
			pAction = (Action_PlayCard) m_actions.elementAt(acIdx);
			if (pAction != null && pAction.GetSpellId() == spId)
				return true;
			break;
		case 3:
			Action_UseCharacterSkill pCSAc = null;
			pCSAc = (Action_UseCharacterSkill) m_actions.elementAt(acIdx);
			if (pCSAc.GetSpellId() == spId)
				return true;
			break;
		case 13:
			Action_AskForCard pAccCSAc = null;
			pAccCSAc = (Action_AskForCard) m_actions.elementAt(acIdx);

			if (pAccCSAc.GetSpellId() == spId)
				return true;
			break;
		case 15:
			Action_SpellEffect pTouchSpellAc = null;
			pTouchSpellAc = (Action_SpellEffect) m_actions.elementAt(acIdx);

			if (pTouchSpellAc != null
					&& pTouchSpellAc.GetEffectSpellId() == spId)
				return true;
			break;
		case 14:
			Action_SpellTouch pAcc = null;
			pAcc = (Action_SpellTouch) m_actions.elementAt(acIdx);

			zym.pt("spellId" + spId + pAcc.GetTouchSpellId());
			if (pAcc != null && pAcc.GetTouchSpellId() == spId)
				return true;
			break;
		case 16:
			Action_ShowPlayCard pShowAc = null;
			pShowAc = (Action_ShowPlayCard) m_actions.elementAt(acIdx);

			if (pShowAc != null && pShowAc.GetSpellId() == spId)
				return true;
			break;

		case 7:

			Action_DisCard pDisAc = null;
			pDisAc = (Action_DisCard) m_actions.elementAt(acIdx);

			if (pDisAc != null && pDisAc.m_spellId == spId)
				return true;
			break;
		case 10:
			return true;
		default:
			break;
		}

		return false;
	}

	public static boolean IsMyWeaponSelected() {
		Player pLocalMe = GetPlayer(m_mySeat);
		if (pLocalMe == null)
			return false;

		for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
			if (m_me.m_equipCardList.elementAt(i).type == 3
					&& m_me.m_equipCardList.elementAt(i).m_isSel)
				return true;
		}
		return false;
	}

	// 判断某玩家是不是acIdx对应的Action的目标
	public static boolean IsTarget(int acIdx, int seatId) {
		// Only the first destination counts for types 1, 3 and 15. For types 14 and 7 the source
		// seat counts, types 10 and 11 match every seat, and a seat with no player is never a
		// target.
		if (acIdx < 0 || acIdx >= m_actions.size())
			return false;
		Player pPlayer = GetPlayer(seatId);
		if (pPlayer == null)
			return false;
		Action ac = m_actions.elementAt(acIdx);
		if (ac == null)
			return false;
		if (ac.GetType() == 1) {
			Action_PlayCard acPlayCard = (Action_PlayCard) ac;

			PlayCard pCard = null;
			pCard = new PlayCard(ac.GetCardId());
			if (pCard != null) {
				Vector<Integer> destIds = acPlayCard.GetDestSeatIdList();
				if (!destIds.isEmpty()
						&& destIds.elementAt(0).intValue() == seatId) {
					return true;
				}
			}
		} else if (ac.GetType() == 3) {
			Action_UseCharacterSkill pCSAc = (Action_UseCharacterSkill) ac;
			Vector<Integer> destIds = pCSAc.GetDestSeatIdList();
			if (!destIds.isEmpty() && destIds.elementAt(0).intValue() == seatId) {
				return true;
			}
		} else if (ac.GetType() == 14) {
			Action_SpellTouch pAc = null;
			pAc = (Action_SpellTouch) ac;
			if (pAc == null)
				return false;

			if (pAc.GetSrcSeatId() == seatId) {
				return true;
			}
		} else if (ac.GetType() == 15) {
			zym.pt("isshancanuse9");
			Action_SpellEffect pAc = null;
			pAc = (Action_SpellEffect) ac;
			if (pAc == null)
				return false;
			if (pAc.GetDestSeatId(0) == seatId) {
				return true;
			}

		} else if (ac.GetType() == 10) {
			return true;
		} else if (ac.GetType() == 11) {
			return true;
		} else if (ac.GetType() == 13) {
			if (ac.GetAskDestSeatId() == seatId) {
				return true;
			}
		} else if (ac.GetType() == 7) {
			if (seatId == ac.GetSrcSeatId()) {
				return true;
			}
		}

		return false;
	}

	

	public static void SendPacket(PacketBase pack) {
		return;
	}

	

	public static void SendUseMultiCard(MsgUseMultiCard msg) {
		// Three 1-byte header fields, then cardCnt + destCnt shorts. Example: 2 cards and 1 target
		// give 3 + 6 = 9 bytes.
		byte[] sendData = new byte[(msg.cardCnt + msg.destCnt) * 2 + 3];
		int nOffset = 0;
		sendData[nOffset++] = msg.srcSeatId;
		sendData[nOffset++] = msg.cardCnt;
		sendData[nOffset++] = msg.destCnt;
		zym.insertShortArray(msg.data, sendData, nOffset);
		zym.pt("tao send succ");
		SendPacket(sendData, Def.PUB_GS_C_USE_MULTICARD);

	}

	public static void SendPlayCard(MsgGameUsePlayCard msg) {
		// Layout: seat (1), cardId (2), destCount (1), paramCnt (1), then one byte per destination
		// seat. Example: 2 destinations give 7 bytes.
		byte[] sendData = new byte[msg.destCount + 5];
		int nOffset = 0;
		sendData[nOffset] = msg.srcSeatId;
		// The return value of each insert helper is used as the next free index, so the writes
		// that follow must keep this order.
		nOffset = zym.insertShortToPack(msg.cardId, sendData, ++nOffset);
		sendData[nOffset] = msg.destCount;
		sendData[++nOffset] = msg.paramCnt;
		if (msg.destCount != 0)
			zym.insertByteArray(msg.destSeatId, sendData,
					++nOffset);

		
		SendPacket(sendData, Def.PUB_GS_C_USE_CARD);
		for (byte i = 0; i < sendData.length; i++) {
			zym.pt(i + "i" + sendData[i]);

		}
	}

	public static void SendUseCharacterSpell(MsgUseSpell msg) {// 发送封包处理
		// The header is 13 bytes: seat, dest count and card count (1 byte each), two user_param
		// ints (8) and spellId (2). Then one short follows per dest and per card. Example: 1 dest
		// and 2 cards give 13 + 6 = 19 bytes.
		byte[] sendData = new byte[2 + 11 + msg.destCount * 2 + (msg.useCardCount * 2)];
		int nOffset = 0;
		sendData[nOffset] = msg.srcSeatId;
		sendData[++nOffset] = msg.destCount;
		sendData[++nOffset] = msg.useCardCount;
		nOffset = zym.insertIntToPack(msg.user_param[0], sendData,
				++nOffset);
		nOffset = zym.insertIntToPack(msg.user_param[1], sendData, nOffset);
		nOffset = zym.insertShortToPack(msg.spellId, sendData, nOffset);
		if ((msg.useCardCount + msg.destCount) != 0)
			zym.insertShortArray(msg.datas, sendData, nOffset);
		SendPacket(sendData, Def.PUB_GS_C_USE_SPELL);

		zym.pt("use char spell succ");
		for (byte i = 0; i < sendData.length; i++) {
			zym.pt(i + "i" + sendData[i]);

		}
	}

	public static void SendMoveCard(MsgMoveCard msg) {
		// The header is 15 bytes: four 1-byte zone and id fields, two zero shorts, the source seat
		// byte, then spellId, cardCnt and dataCnt as shorts. Each data entry adds 2. Example:
		// dataCnt 3 gives 21 bytes.
		byte[] sendData = new byte[13 + 2 + 2 * msg.dataCnt];
		int nOffset = 0;
		sendData[nOffset] = msg.fromZone;
		sendData[++nOffset] = msg.toZone;
		sendData[++nOffset] = msg.fromId;
		sendData[++nOffset] = msg.toId;
		nOffset = zym.insertShortToPack((short) 0, sendData, ++nOffset);
		nOffset = zym.insertShortToPack((short) 0, sendData, nOffset);
		sendData[nOffset] = msg.srcSeatId;
		nOffset = zym.insertShortToPack(msg.spellId, sendData, ++nOffset);
		nOffset = zym.insertShortToPack(msg.cardCnt, sendData, nOffset);
		nOffset = zym.insertShortToPack(msg.dataCnt, sendData, nOffset);
		if (msg.dataCnt != 0) {
			zym.insertShortArray(msg.data, sendData, nOffset);
		}

		SendPacket(sendData, Def.PUB_GS_C_MOVE_CARD);
		zym.pt("use move card succ");
		for (byte i = 0; i < sendData.length; i++) {
			zym.pt(i + "i" + sendData[i]);

		}
	}

	public static void SendSelHandCard(short spellId, short cardId) {
		zym.pt("sdfsdfsfsdfdsfsd");
		int nOffset = 0;
		// Same layout and message code as SendMoveCard with one data short, so 15 + 2 = 17 bytes.
		// Both zones are 0, source and destination are the local seat, and cardCnt and dataCnt are
		// both 1.
		byte[] sendData = new byte[17];
		sendData[nOffset] = 0;
		sendData[++nOffset] = 0;
		sendData[++nOffset] = m_mySeat;
		sendData[++nOffset] = m_mySeat;
		nOffset = zym.insertShortToPack((short) 0, sendData, ++nOffset);
		nOffset = zym.insertShortToPack((short) 0, sendData, nOffset);
		sendData[nOffset] = m_mySeat;
		nOffset = zym.insertShortToPack(spellId, sendData, ++nOffset);
		nOffset = zym.insertShortToPack((short) 1, sendData, nOffset);
		nOffset = zym.insertShortToPack((short) 1, sendData, nOffset);
		nOffset = zym.insertShortToPack(cardId, sendData, nOffset);
		SendPacket(sendData, Def.PUB_GS_C_MOVE_CARD);
	}

	
	public void delSelChar(){
		// Clears my selection and every player's selection and LieGong marks, then resets
		// auto-select so the next pick counts as the first.
		m_me.m_isSel = false;
		for(int k=0;k<7;k++){
			if(Players[k] != null)
			{
				Players[k].m_isSel = false;
				if(Players[k].m_isLieGong)Players[k].m_isLieGong=false;
			}
		}
		selPlayers.clear();
		m_autoSel = false;
		m_isFirstSelFlag = true;
	}
	void delSelWeapon(){
		for(int m=0;m<m_me.m_equipCardList.size();m++){
			m_me.m_equipCardList.elementAt(m).m_isLight = false;
			if(m_me.m_equipCardList.elementAt(m).m_isSel){
				m_me.m_equipCardList.elementAt(m).m_isSel = false;
			}
		}
	}
	
	public void send(int OPCode){
		
		byte[] data;
		switch(OPCode){
		case Def.C_GS_ROLE_SPELL_OPT_REP:{
			// The 7-byte body is my seat, 1, the short 56, 1, then the short colour (1+1+2+1+2
			// bytes).
			data = new byte[3+4];
			int index = 0;
			data[index++] = m_mySeat;
			data[index++] = 1;
			index = zym.insertShortToPack((short)56, data, index);
			data[index++] = 1;
			zym.insertShortToPack(m_fanJianClor, data, index);
			SendPacket(data, OPCode);
		}break;
		case Def.MSG_PLAYER_FLAG_CHANGE:{
			data = new byte[2];
			data[0] = m_mySeat;
			// Sends 2 when my state is 2, otherwise 1.
			data[1] = (byte) (m_me.m_isState != 2?1:2);
			SendPacket(data, OPCode);
		}
		break;
		case Def.MSG_SELECT_CHARACTER_REQ:{
			data = new byte[2];
			int a=0;
			a = zym.insertShortToPack(selCardId, data, a);
			SendPacket(data, OPCode);
			for(byte i=0;i<data.length;i++){
				zym.pt(i+":"+data[i]);
			}
		}
		break;
		case 20811: {
			ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(toolName);
			if (gi == null) {
				zym.pt("ya,is null");
			}
			if (gi == null && toolName.equals("换将卡")) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具『换将卡』不足", 1);
			} else if (gi != null) {
				// The 26-byte body is the goods id, the base id, a short kind (2 or 3) and, for
				// kind 3 only, the int position. The unused tail stays zero. If the goods are not
				// found and the name is anything other than 换将卡, nothing is sent.
				data = new byte[16+5+5];
				int index = 0;
				index = zym.insertIntToPack(gi.ID, data, index);
	            index = zym.insertIntToPack(gi.baseid, data, index);

				if (toolName.equals("手气卡"))
					zym.insertShortToPack((short) 2, data, index);
				else if (toolName.equals("换将卡")) {
					index = zym.insertShortToPack((short) 3, data, index);
					zym.insertIntToPack(toolPos, data, index);
				}
				SendPacket(data, OPCode);
			}

		}break;
		case 20813:{
			SendPacket(new byte[0], OPCode);
		}
		break;
		case Def.MSG_GAME_SHOW_FIGURE:{
			data = new byte[2];
			data[0] = m_meFigure;
			data[1] = m_mySeat;
			SendPacket(data, Def.MSG_GAME_SHOW_FIGURE);
		}break;
		default:
			break;
		}
	}

	public static void testSend(short i, int d){
		// The 6-byte body is d truncated to a byte, then 2, my seat as a short, then i as a short.
		byte[] data = new byte[2+2+2];
		int index = 2;
		data[0] = (byte) d;
		data[1] = 2;

		index = zym.insertShortToPack((short)m_mySeat, data, index);
		zym.insertShortToPack(i, data, index);
		GameTable.SendPacket(data, Def.C_GS_GM_CMD_REQ);
	}
	public void addPlayersHandCount(byte seat,int count){
		for(int i = 0 ; i < 7 ; i++){
			// Only the first slot with a matching seat is changed. If no slot matches, nothing
			// happens.
			if(Players[i] != null && seat == Players[i].m_seatId){
				zym.pt("add card succ"+Players[i].m_handCardCount+":"+count);
				Players[i].m_handCardCount += count;
				break;
			}
		}
	}
	
	public static void SendPacket(byte[] content,int OPCode){
		MsgFrame.SendPacket(content, OPCode);
	}	

	void initGameData(){
		NativeInit.initParticles(5,40);

		PlayersSeat = new byte[7];
		for(int i=0;i<7;i++){
			PlayersNick[i] = "";
			PlayersFigure[i] = -1;
			if(Players[i]!=null)Players[i]=null;
		}
		for(byte i=0;i<selChar.length;i++){
			selChar[i] = null;
		}
		if(m_me != null)m_me = null;
		showCard = new Vector();
		m_otherCardList2 = new PlayCard[8];
		m_BackCard = new MoveCard();
		if(his != null)his.clean();
		m_flagBQ = false;
		m_flagBQ2 = false;
		BuQuCardList.clear();
		TunTianCardList.clear();
		m_renDe.clear();
		m_resPox = (short) sWidth;
		selectFlag = false;
		selHeadFlag = false;
		 A_flag = false;
		m_GscqFlag = false;
		m_flagSsqy = false;
		m_flagDG = false;
		m_guanXinFlag = false; 
		m_fanJianFlag = false;
		selCharFlag = false;
		m_flagSC = false;
		m_taoAph = 0;
		m_flagSelOper = false;
		m_autoSel = false;
		buttonCz = false;
		buttonDirect = false;
		m_pdIsOver = false;
		if(Def.bCompetition){
		}
		othersSelIndex = 0;
		othersListIndex = 0;
		selIndex = 0;
		m_setList = false;
		m_setOrder = false;
		m_setFigure = false;
		m_meSelTime = false;
		m_flagText = false;
		m_flagWgfd = false;
		m_flagSpell = false;
		m_flagPD = false;
		m_flagZY = false;
		m_playerCount = 0;
		buttonIndex3 = 2;
		m_flagShow1v1Selchar = false;
		m_ssqyCard.m_isVis = false;
		for(byte i=0;i<8;i++){
			 meSelChar[i] = null;
			 othersSelChar[i] = null;
			 meSelVis[i] = true;
			 selChar[i] = null;
		}
		for(byte i=0;i<4;i++){
			m_moveGiveCard[i] = new MoveCard();
		}
		for(byte i=0;i<3;i++){
			orderChar[i] = null;
			othersChar[i] = null;
		}
		mHead = new MoveHead[16];
		for(byte i=0;i<16;i++){
			mHead[i] = new MoveHead();
		}
		m_hlgFigure = 2;
		buttonAble = true;
		
		bAlreadySetChars = false;
		vs1SelFigX = (sWidth-50-zym.getWidth(3)*2)/2;
		vs1SelFigY = (sHeight-zym.getHeight(0x1f2)-zym.getHeight(3))/2;
		mYeYanCards = new ArrayList<>();
		m_midText = new HistroyUi();
		m_guHuo = null;
		m_guHuoSpId = 0;
		closeAllSpellUIs();
		removeQiXingBtn();
		removeHuaShenBtn();
		clearOutSpellBtns();
		if(mUiHuaShenGL != null){
			mUiHuaShenGL.clearWarriors();
		}
		mBtnResultBack = null;
		mBtnResultGoOn = null;

		 m_isSetOrder = false;
	}
	
	public void releaseRes(){
		statusFlag = false;
		
		s_status = 2;

	}
	
	
	//得到装备 
	public PlayCard GetEquipCard(int type){
				
		// Returns the first equipped card of this type, or null if none is equipped.
		for(int j=0;j<m_me.m_equipCardList.size();j++)
		{			
			if(m_me.m_equipCardList.elementAt(j).type==type)
			{
				return m_me.m_equipCardList.elementAt(j);
			}
		}
		
		return null;
	}
	
	void setCardColorLight(int n){
		for(int i=0;i<m_me.m_handCardList.size();i++){
			if(m_me.m_handCardList.elementAt(i).m_color==n){
				m_me.m_handCardList.elementAt(i).m_isLight = true;
				// With spell 76, colour-2 cards are treated as colour 0: they stay dark when n is
				// 2 and light up when n is 0.
				if(m_me.GetCharacterSpell(76) != null && n==2){
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
			}else{
				m_me.m_handCardList.elementAt(i).m_isLight = false;
				if(m_me.GetCharacterSpell(76) != null && n==0 &&
						m_me.m_handCardList.elementAt(i).m_color==2){
					m_me.m_handCardList.elementAt(i).m_isLight = true;
				}
			}
		}
	}

	boolean IsHasSpell(int n){
		boolean has = false;
		if(m_me==null||m_me.m_handCardList==null)
			return has;
		Iterator iter = m_me.m_handCardList.iterator();
		while (iter.hasNext()) { 
			PlayCard element = (PlayCard) iter.next();
			int spellId =element.GetSpellId();
			//某些武将技能下手牌按技能0x01计算
			if(m_me.GetCharacterSpell(301) != null && element.GetColor() == 0)
				spellId = 0x01;
			if(m_me.GetCharacterSpell(404) != null && spellId == 0x52)
				spellId = 0x01;
			if(spellId == n){
				has = true;
				break;
			}	
		} 
		return has;
	}

	
	
	

	//得到昵称
	public String getNcik(int seatId){
		String nickName = "";
		// My own seat returns my nickname. A seat that matches no slot returns an empty string.
		if(seatId!=m_mySeat)
		{	
			for(byte i=0;i<7;i++)
			{
				if(PlayersSeat[i] == seatId){
					nickName = PlayersNick[i];
					break;
				}
			}
		}else{
			nickName = m_myNick;
		}
		return nickName;
	}

	public int getTmpId(int seatId){
		int tmpId = -1;
		if(gameStartPack == null)return tmpId;
		// Returns -1 when no start packet was kept, when the status is 2 or 5, or when no record
		// has this seat.
		if(s_status == 5 || s_status == 2)return tmpId;
		for(byte i=0;i<8;i++){
			tmpId = zym.getIntFromPack(gameStartPack, i*5+1);
			byte st = gameStartPack[i*5+5];
			if(st == seatId){
				return tmpId;
			}
		}
		return -1;
	}

	//单机模式初始化
	public void proccessSingleGameStart(byte[] Package){
		statusFlag = true;
		// Status 2 is set here, so getTmpId returns -1 throughout a single-player game.
		s_status = 2;
		initGameData();
		zym.pt("----单机开始游戏----");

		// The single-player packet carries my seat in byte 0, the player count in byte 1, and the
		// occupied seats from byte 2 onward.
		m_mySeat = Package[0];
		m_playerCount = Package[1];
		m_me = new Player();

		setGameInfo();
		byte j=1;
		for(int i=6;i>=0;i--){
			PlayersSeat[i] = (byte)((m_mySeat+j)%8);
	    	j++;
		}
		for(byte j1=0;j1<m_playerCount;j1++){
			for(byte i1=0;i1<PlayersSeat.length;i1++){
				if (PlayersSeat[i1] == Package[j1 + 2]) {
					Players[i1] = new Player();
					Players[i1].m_seatId = PlayersSeat[i1];
					PlayersNick[i1] = "robot" + (int) (j1);
				}
			}
		}
		SingleGame.SetAiSpeed(2.0F);

		setGamePlayerPos();
		IsReConnect();
		if(mTGpin != null)mTGpin.setState((byte)0);
		if(mPausePin != null)mPausePin.setState((byte)0);

	}

	//多机模式初始化
	public void ProccesGameStart(byte[] Package)
	{
		statusFlag = true;
		// This must run before the records are counted, because it resets m_playerCount to 0 and
		// the loop below only increments it.
		initGameData();
		
		int tmpId = -1;
		if(MainActivity.m_CurrentInModeInfo!=null&&MainActivity.m_CurrentInModeInfo.getModelClass()==5){

			// In mode class 5 this sends two ints: 3 when reconnecting, otherwise 1, followed by
			// 0.
			byte[] data = new byte[8];
			int index = 0;
			index = zym.insertIntToPack(MainActivity.getReConnect()?3:1, data, index);
			zym.insertIntToPack(0, data, index);
			MsgFrame.SendPacket(data,Def.CLIENT_TABLEINFO_REQ);
		}
		tmpId = MainActivity.getMySelfTempID();
		m_myNick = MainActivity.MySelfData.nickname;
		gameStartPack = Package;
		// The start packet holds eight 5-byte records from offset 1: an int temp id at i*5+1 and a
		// seat byte at i*5+5, so it needs at least 41 bytes. A temp id of 0 marks an empty record.
		for(byte i=0;i<8;i++){
			int tid = zym.getIntFromPack(Package, i*5+1);
			byte st = Package[i*5+5];
			if(tid != 0){
				m_playerCount ++ ;
				zym.pt("tmpId"+tid+":"+st);
			}
			if(tid == tmpId)
			{
				m_mySeat = st;
				m_me = new Player();
				zym.pt("myseat"+tid+":"+st);
			}
		}
		setGameInfo();
		byte j=1;
		for(int i=6;i>=0;i--){
			// Fills the seven other slots with the seats clockwise from mine, in reverse, on an
			// eight-seat ring. With my seat 2: slot 6 gets 3, slot 5 gets 4, and so on down to
			// slot 0, which gets 1. My own seat never appears here.
			PlayersSeat[i] = (byte)((m_mySeat+j)%8);
	    	j++;
		}
		for(byte i=0;i<8;i++)
		{		
				int tid = zym.getIntFromPack(Package, i*5+1);
				byte st = Package[i*5+5];
				for(byte j1=0;j1<7;j1++)
				{
					if(PlayersSeat[j1] == st && tid!=0)
					{
						Players[j1] = new Player(); 
						Players[j1].m_seatId = st;
						PlayersNick[j1] = MainActivity.getNickName(tid);
						zym.pt("PlayersNick[j]"+PlayersSeat[j1]);
					}
				}
		}

		setGamePlayerPos();
		// When textures must be reloaded, the status is set to 0 and a loading prompt is shown
		// instead of calling IsReConnect.
		if(Def.bNeedReloadTextures){
			s_status = 0;
			mPrompt = new PromptDialog(context);
			mPrompt.setValue("游戏资源加载中", true, 2);
			mPrompt.showDialog();
		}
		else
			IsReConnect();
	}
	
	public void setGamePlayerPos(){
		zym.pt(">>setGamePlayerPos m_playerCount="+(int)m_playerCount);
		byte count = 0;
		for(byte l=0;l<7;l++){
			 if(Players[l] != null){
				 if(MainActivity.m_CurrentInModeInfo.is3v3() == true){
					 int index = 0;
					 // In 3v3, seats 1 and 4 use row 2, seats 0 and 3 use row 1, and every other
					 // seat uses row 0.
					 if(GetMySeatId() == 1 || GetMySeatId() == 4){
						 index = 2;
					 }else if(GetMySeatId() == 0 || GetMySeatId() == 3){
						 index = 1;
					 }
					 if(count >= PlayerPos3v3[index].length){
						 break;
					 }
					 // Reads from the fixed X2/Y2 tables and writes into the per-slot X/Y tables,
					 // so the layout can be recomputed each game without drift.
					 PlayersPosX[l] =  PlayersPosX2[PlayerPos3v3[index][count]];
					 PlayersPosY[l] =  PlayersPosY2[PlayerPos3v3[index][count]];
				 }else if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
					 int index = GetMySeatId();
					 PlayersPosX[l] =  PlayersPosX2[PlayerPos1v3[index][count]];
					 PlayersPosY[l] =  PlayersPosY2[PlayerPos1v3[index][count]];
				 }
				 else{
					 // Row k of PlayerPos is the layout for k+2 players and holds one screen index
					 // per other player. With 4 players, row 2 is {1,3,5}. If the count falls
					 // outside the table, the loop stops and the remaining slots keep their old
					 // coordinates.
					 int selfpos = m_playerCount-2;
					 if(selfpos<0||selfpos>=PlayerPos.length){
						 break;
					 }
					 if(count >= PlayerPos[selfpos].length){
						 break;
					 }
					 PlayersPosX[l] =  PlayersPosX2[PlayerPos[selfpos][count]];
					 PlayersPosY[l] =  PlayersPosY2[PlayerPos[selfpos][count]];
				 }
				 // Counts only occupied slots, so layout positions are handed out in slot order
				 // and skip empty slots.
				 count ++;
			 }
		}
		
	}

	public void ProccesCharacterList(byte[] Package){
		if(Package[0] == m_mySeat){
			// Records are 3 bytes from offset 3: a short warrior id, then a dead flag at i*3+5.
			// The loop stops at the declared count, at three entries, or at the end of the packet,
			// whichever comes first.
			for(byte i=0;i<Package[1] && i<orderChar.length && i*3+5<Package.length;i++){
				orderChar[i] = new Player();
				orderChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(Package, i*3+3)));
				if(Package[i*3+3+2]==0)orderChar[i].m_isDead = false;
				else orderChar[i].m_isDead = true;
			}
			// A full list of three starts the ordering phase. It resets the pick indices and
			// restarts every player's timer.
			if(Package[1] == 3){//接收没有选的将
				othersSelIndex=0;
				selIndex=0;
				m_setList = true;
				zym.pt("m_setList"+m_setList);
				for(byte i=0;i<7;i++){
					if(Players[i] != null){
						Players[i].m_timeFlag = true;
						Players[i].timeframeOther = 0;
						Players[i].timeSpd4 = 0;
					}
				}
				timeSpd2 = 20;
				m_flagText = false;
				m_setOrder = false;
			}
		}else{
			othersListIndex = 0;
			for(byte i=0;i<Package[1] && i<othersChar.length && i*3+5<Package.length;i++){
				int iD = zym.getShortFromPack(Package, i*3+3);
				// Empty or unknown ids leave that slot as it was, and othersListIndex counts only
				// the slots filled here.
				if(iD ==0)continue;
				if(XmlWarriorHandler.getCharacter(iD) == null)continue;
				othersChar[i] = new Player();
				othersChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(iD));
				othersListIndex++;
				if(Package[i*3+3+2]==0)othersChar[i].m_isDead = false;
				else othersChar[i].m_isDead = true;
			}
		}
	}

    
    /**
     * Packet: [0] equal to 1 is ignored, [1] picking seat, [2] table slot, [3] warrior id. Short
     * or out-of-range input returns without changing state.
     */
    public synchronized void ProccesSelCharacterResult(byte[] Package) { // 处理选择武将结果
        if (Package == null || Package.length < 4) {
            return;
        }
        if (Package[0] != 1) {
            if (Package[2] < 0 || Package[2] >= sel1vs1Char.length || Package[2] >= sel1vs1Property.length) {
                return;
            }
            short offx = (short) zym.ToScaled(16), offy = (short) zym.ToScaled(16);
            // Bytes are signed, so adding 256 reads the id as 0..255; byte -56 gives id 200.
            int warrId = (int) Package[3];
            if (warrId < 0) {
                warrId += 256;
            }
            // Stays true in modes other than 1v1 and 3v3.
            boolean isme = true;
            if (MainActivity.m_CurrentInModeInfo.is1v1()) {//1v1  
            	if (Package[1] == m_mySeat) {
            		isme = true;
				} else {
					isme = false;
				}
			}
            if (MainActivity.m_CurrentInModeInfo.is3v3()) {//3v3
            	// In 3v3 the seats on either side of mine count as my side.
            	if (Package[1] == m_mySeat + 1 || m_mySeat - 1 == Package[1] || Package[1] == m_mySeat) {
            		isme = true;
				} else {
					isme = false;
				}
			}
            
			if (isme) {
				if (selIndex < 0 || selIndex >= meSelChar.length || selIndex >= mHead.length) {
					return;
				}
				// The slot's head is removed and the slot is tagged with the picking seat.
				sel1vs1Char[Package[2]] = null; 
 
				sel1vs1Property[Package[2]] = Package[1];
				meSelChar[selIndex] = new Player(); 
				meSelChar[selIndex].SetCharacterCard(XmlWarriorHandler.getCharacter(warrId));  
				// Slots from m_selCharNum on sit in the second row; with m_selCharNum 5, slot 7 is
				// column 2, shifted 2 * 78 = 156.
				if (Package[2] >= m_selCharNum) {
					mHead[selIndex] .setSrcPos(vs1SelCharX + offx + (Package[2] - m_selCharNum)
							* vs1SelOff, vs1SelCharY + offy + zym.ToScaled(13) +  zym.ToScaled(65));//换行 
				} else {
					mHead[selIndex].setSrcPos(vs1SelCharX + offx + Package[2] * vs1SelOff, vs1SelCharY + offy);
				} 
				mHead[selIndex].setDecPos(vs1SelMeX + selIndex * vs1SelOff, vs1SelMeY);
                mHead[selIndex].setMeSpd(meSelChar[selIndex].m_characterCard.mHeadImgId_other);
				selIndex++;
			} else {// 这是别人选的  
                // Others' heads follow mine in mHead, starting at index m_selCharNum.
                if (othersSelIndex < 0 || othersSelIndex >= othersSelChar.length
                        || m_selCharNum + othersSelIndex >= mHead.length) {
                    return;
                }
                sel1vs1Char[Package[2]] = null;
                sel1vs1Property[Package[2]] = Package[1];
			if (XmlWarriorHandler.getCharacter(warrId) != null
					&& othersSelIndex < othersSelChar.length) {
				othersSelChar[othersSelIndex] = new Player();
				othersSelChar[othersSelIndex].SetCharacterCard(XmlWarriorHandler.getCharacter(warrId));
			} else {
				othersSelChar[othersSelIndex] = null;
			}
			if (Package[2] >= m_selCharNum) {
				mHead[m_selCharNum + othersSelIndex].setSrcPos(vs1SelCharX + offx + (Package[2] - m_selCharNum)
						* vs1SelOff, vs1SelCharY + offy + zym.ToScaled(13) + zym.ToScaled(65));// 换行
			} else {
				mHead[m_selCharNum + othersSelIndex].setSrcPos(vs1SelCharX + offx + Package[2]
						* vs1SelOff, vs1SelCharY + offy);
			}
			// Others' picks move to a row at y 4, mine to vs1SelMeY.
			mHead[m_selCharNum + othersSelIndex].setDecPos(vs1SelMeX + othersSelIndex * vs1SelOff,
					4);
			if (othersSelChar[othersSelIndex] != null) {
				mHead[m_selCharNum + othersSelIndex].setMeSpd(othersSelChar[othersSelIndex].m_characterCard.mHeadImgId_other);
			}
			othersSelIndex++; 
            }
             
        }
    }



	public void recPack2(int cmd, byte[] mybuff) {
		zym.pt("cmd = " + cmd);
		int p;
		p = 0;
		   switch (cmd) {
		   case Def.SMSG_GAME_PLAYER_DEAD:{
			   zym.pt("SMSG_GAME_PLAYER_DEAD");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt(i+":"+mybuff[i]);}
			   DM.ProcessPlayerDead(this,mybuff);
		   }break;
		   case Def.SMSG_GAME_PLAYER_REST:{
			   zym.pt("SMSG_GAME_PLAYER_REST");
			   for (int i=0;i<mybuff.length;i++){
			   zym.pt("pack"+i+"::"+mybuff[i]);
			   }
			   DM.ProcessPlayerRest(this, mybuff);
		   }break;
		   case Def.GS_C_UPDATE_ROLE_DATA_EX_NTF:{
			   DM.proccessUpdateRoleDataExNtf(this, mybuff);
		   }break;
		   case Def.MSG_GAME_SHOW_FIGURE:{
			   zym.pt("MSG_GAME_SHOW_FIGURE");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt(i+"i:"+mybuff[i]);
			    }
				DM.ProccesShowFigure(this, mybuff);
		   }break;
		   case Def.SMSG_GAME_SHOW_CAN_SEL_CHARACTER:{
			   zym.pt("SMSG_GAME_SHOW_CAN_SEL_CHARACTER");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt("pack"+i+"::"+mybuff[i]);
			   }
				m_flagShow1v1Selchar = true;
				m_setFigure = false;
				selCardId = -1;
				for (byte i=0;i<mybuff[0];i++) {
					if (mybuff[i*2+1]!=0) {
						sel1vs1Char[i] = new Player();
						CharacterCard c=XmlWarriorHandler.getCharacter(mybuff[i*2+1]&0xFF);
						if (c!=null) {
							sel1vs1Char[i].SetCharacterCard(c);
						}
					} else
						sel1vs1Char[i]=null;
					sel1vs1Property[i] = mybuff[i*2+2];
				}
				
				if ( MainActivity.m_CurrentInModeInfo.getModel()==23) {
						s_status = 6;
						m_selCharNum = 8;
						vs1SelCharX = (sWidth-vs1SelOff*8)/2;
						vs1SelMeX = (sWidth-zym.getWidth(5)*8)/2;
				}
		   }break;
		   case Def.SMSG_GAME_ASK_SELECT_CHARACTER:{
				if (mybuff[1]==m_mySeat) {
					m_meSelTime = true;
					szmsg = "请选择"+mybuff[0]+"名武将";
				} else {
					m_meSelTime = false;
					if (MainActivity.m_CurrentInModeInfo.is3v3()) {
						// seats next to mine belong to my team
						if (mybuff[1]!=m_mySeat+1 && m_mySeat-1!=mybuff[1] && mybuff[1]!=m_mySeat)
							szmsg = "等待对方选择"+mybuff[0]+"名武将";
						else
							szmsg = "等待我方选择"+mybuff[0]+"名武将";
					} else
						szmsg = "等待对方选择"+mybuff[0]+"名武将";
				}
				m_flagText = true;
				setTimeBar(m_mySeat, mybuff[2]);
		   }break;
		   case Def.SMSG_GAME_ASSIGN_CHARACTER_RESULT:{
				if (mybuff[0]==0)
					m_isSetOrder = false;
		   }break;
		   case 20612: {
			    zym.pt("chat 发送错误");
				}break;
		   case 20613: {
				if (s_status != 4)
					break;
				
				zym.getIntFromPack(mybuff, p);
				p += 4;
				
				short msgLen = zym.getShortFromPack(mybuff, p);
				p += 2;
				
				zym.getIntFromPack(mybuff, p);
				p += 4;

				String spokesman = zym.getStringFromPack(mybuff, 40, p);
				p += 40;
				
				zym.getStringFromPack(mybuff, 40, p);
				p += 40;
				
				String msg = zym.getStringFromPack(mybuff, msgLen, p);
				zym.pt("chat, "+spokesman+":"+msg);

				Player speaker = null;
				int chatx=0, chaty=0;
				if (spokesman!=null) {
					if (spokesman.equals(m_myNick)) {
						speaker = m_me;
						chatx = m_headBgX;
						chaty = m_headBgY;
					} else
					for (int i=0; i<PlayersNick.length; ++i) {
						if (spokesman.equals(PlayersNick[i])) {
							speaker = Players[i];
							chatx = PlayersPosX[i];
							chaty = PlayersPosY[i];
						}
					}
				}
				if (speaker==null || msg==null || "".equals(msg))
					break;
				String text = msg;
				int sndType = -1, sndId = -1, sndParam = -1;
				{
					// "{type:id:param}text" carries a sound to play along with the text
					Pattern pat = Pattern.compile("\\{(-*\\d+):(-*\\d+):(-*\\d+)\\}(.*)");
					Matcher mat = pat.matcher(msg);
					if (mat!=null && mat.matches()) {
						try {
							sndType = Integer.parseInt(mat.group(1));
							sndId = Integer.parseInt(mat.group(2));
							sndParam = Integer.parseInt(mat.group(3));
							text = mat.group(4);
						} catch (NumberFormatException e) {
							sndType = -1;
							sndId = -1;
							sndParam = -1;
						}
					}
				}
				boolean isNeedToBeFiltered = false;
				
				String warriorName = speaker.GetCharacterName();
				switch (sndType) {
				
				default:
					// texts from the instant list are not filtered
					boolean existInList = false;
					if (mChatDlg != null) {
						ArrayList<InstantListElement> instantList = mChatDlg.getInstantList();
						if (instantList != null) {
							for (InstantListElement elem : instantList) {
								if (elem!=null && msg.equals(elem.text)) {
									existInList = true;
									switch (elem.type) {
									case 1:
										if (speaker.GetCharacterGender()==1) {
											speaker.playSound(R.raw.m0+elem.id);
										} else {
											speaker.playSound(R.raw.f0+elem.id);
										}
										break;
									case 2:
										Speaker.playSkillSnd(elem.id, elem.param);
										break;
									case 3:
										Speaker.playDeadWords(elem.id);
										break;
									}
									break;
								}
							}
						}
					}
					if (existInList)
						isNeedToBeFiltered = false;
					else
						isNeedToBeFiltered = true;
					break;
				case 1:
					if (speaker.GetCharacterGender()==1) {
						speaker.playSound(R.raw.m0+sndId);
					} else {
						speaker.playSound(R.raw.f0+sndId);
					}
					break;
				case 2:
					Speaker.playSkillSnd(sndId, sndParam);
					break;
				case 3:
					Speaker.playDeadWords(sndId);
					break;
				}
				if (isNeedToBeFiltered) {
					KeyFilter filter=new KeyFilter(TestKey.m_key_filter);
					text=filter.replace(text);
				}
	    	    speaker.showChat(chatx, chaty, text);
				if (mChatDlg != null)
					mChatDlg.addChatLog( warriorName + ": " + text );
			    }break;
		   case Def.GS_C_GAMEPHASE_NTF:{
	             zym.pt("GS_C_GAMEPHASE_NTF");
	             for (int i=0;i<mybuff.length;i++){
	                	zym.pt(i+":"+mybuff[i]);
	                }
	                DM.ProcessGamePhase(this,mybuff);
		   }break;
		   case Def.GS_C_ROLE_OPT_NTF:{
			   zym.pt("GS_C_ROLE_OPT_NTF");
			   for (int i=0;i<mybuff.length;i++){
				   zym.pt(i+":"+mybuff[i]);
			   }
			   DM.ProcessRoleOptNtf(this,mybuff);
		   }break;
		   case Def.PUB_GS_C_MOVE_CARD:{
			   zym.pt("PUB_GS_C_MOVE_CARD");
				for (int i=0;i<mybuff.length;i++){
				zym.pt(i+":"+mybuff[i]);
					}
				MsgMoveCard pMsg=new MsgMoveCard();
				pMsg.init(mybuff);
				DM.ProcessMoveCard(this,pMsg);
		   }break;
		   case Def.GS_C_UPDATE_HP_NTF:{
			   zym.pt("GS_C_UPDATE_HP_NTF");
			for (int i=0;i<mybuff.length;i++){
					zym.pt(i+":"+mybuff[i]);
			}
			DM.ProcessUpdateHp(this,mybuff);
		   }break;
		   case Def.PUB_GS_C_USE_SPELL:{
			   zym.pt("PUB_GS_C_USE_SPELL");
			for (int i=0;i<mybuff.length;i++){
						zym.pt(i+":"+mybuff[i]);
				}
			MsgUseSpell usMsg=new MsgUseSpell();
		    usMsg.init(mybuff);
			DM.ProcessUseSpell(this,usMsg);
		   }break;
		   case Def.GS_C_ROLE_OPT_TARGET_NTF:{
			   zym.pt("GS_C_ROLE_OPT_TARGET_NTF");
				for (int i=0;i<mybuff.length;i++){
					zym.pt(i+":"+mybuff[i]);
					}  
				MsgRoleOptTargetNtf ptMsg=new MsgRoleOptTargetNtf();
			    ptMsg.init(mybuff);
				DM.ProcessRoleTargetNtf(this,ptMsg);
				IsConfirmPlayActive();
		   }break;
		   case Def.GS_C_TRIGGER_SPELL_ENQ:{
			   zym.pt("GS_C_TRIGGER_SPELL_ENQ");
				for (int i=0;i<mybuff.length;i++){
					zym.pt(i+":"+mybuff[i]);
					}
				MsgTriggerSpellEnq tseMsg=new MsgTriggerSpellEnq();
			    tseMsg.init(mybuff);
				DM.ProcessTriggerSpell(this,tseMsg);
				IsConfirmPlayActive();
		   }break;
		   case 20812:{
			   zym.pt("CC_USER_USING_GOODS_REP");
			    for (int i=0;i<mybuff.length;i++){
				zym.pt(i+"i:"+mybuff[i]);
			        }
				DM.ProcessRoleGoodSRep(this,mybuff);
		   }break;
		   case Def.GS_C_UPDATE_ROLE_DATA_NTF:
		   {
			   zym.pt("GS_C_UPDATE_ROLE_DATA_NTF");
			   for (int i=0;i<mybuff.length;i++){
				   zym.pt("i:"+mybuff[i]);
			   }
			   DM.ProcessRoleDataNft(this,mybuff);
		   	}break;
		   case Def.SMSG_GAME_SET_CHARACTER:{
			   zym.pt("SMSG_GAME_SET_CHARACTER");
			     for (int i=0;i<mybuff.length;i++){
				 zym.pt(i+":"+mybuff[i]);
			     }
			   DM.ProccesSetCharacter(this,mybuff);
		   }break;
		   case Def.C_GS_ROLE_SPELL_OPT_REP:
		    {
				zym.pt("C_GS_ROLE_SPELL_OPT_REP");
				for (int i=0;i<mybuff.length;i++){
					zym.pt("i:"+mybuff[i]);
				}
				MsgRoleSpellOptRep rsoMsg=new MsgRoleSpellOptRep();
				rsoMsg.init(mybuff);
				DM.ProcessRolseSpellRep(this,rsoMsg);
			}break;
		   case Def.SMSG_PLAYER_CHARACTER_LIST:{
			   zym.pt("SMSG_PLAYER_CHARACTER_LIST");
			    for (int i=0;i<mybuff.length;i++){
				zym.pt("pack"+i+"::"+mybuff[i]);
			    }
				ProccesCharacterList(mybuff);
		   }break;
		   case Def.SMSG_GAME_SELECT_CHARACTER_RESULT:{
			   zym.pt("SMSG_GAME_SELECT_CHARACTER_RESULT");
			    for (int i=0;i<mybuff.length;i++){
				zym.pt("pack"+i+"::"+mybuff[i]);
			    }
				ProccesSelCharacterResult(mybuff);
		   }break;
		   case Def.MSG_GAME_DEAL_CHARACTER:{
			   zym.pt("MSG_GAME_DEAL_CHARACTER");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt(i+"i:"+mybuff[i]);
			    }
			 DM.ProcessDealCharacter(this,mybuff);
		 }break;
		 case Def.MSG_GAME_OVER:{
			 zym.pt("MSG_GAME_OVER");
			 byte mode=mybuff[3];
			 m_playerCount =  mybuff[4];
			 p=5;
			 // each result entry takes 15 bytes of the packet
			 int entriesInPack = Math.max(0, (mybuff.length - p) / 15);
			 if (m_playerCount < 0)
				 m_playerCount = 0;
			 if (m_playerCount > m_Result.length)
				 m_playerCount = (byte) m_Result.length;
			 if (m_playerCount > entriesInPack)
				 m_playerCount = (byte) entriesInPack;
			 for(byte i=0;i<m_playerCount;i++){
				 m_Result[i]=new gameResult();
	    	    	m_Result[i].seatId=mybuff[p++];
	    	    	m_Result[i].mFigure=mybuff[p++];
					m_Result[i].mStatus =mybuff[p++];
					m_Result[i].mResult=mybuff[p++];
					m_Result[i].szNick = getNcik(m_Result[i].seatId);

					zym.pt("m_Result[i].szNick = "  + m_Result[i].szNick );
					
					Player pp = GetPlayer(m_Result[i].seatId );
					if( pp != null ){
						m_Result[i].charName = pp.GetCharacterName();
						if (pp.GetCharacterCard()==null)
							m_Result[i].mWarriorID = 0;
						else
							m_Result[i].mWarriorID = (short)pp.GetCharacterCard().m_id;
					}
					
					
					if( m_Result[i].seatId  ==  m_mySeat  ){
						
						if(  m_Result[i].mResult == 0 ){
							m_flagRes2 = false;
						}else{
							m_flagRes2 = true;
						}
						
					}
	    	    	m_Result[i].mEscape=mybuff[p++];
	    	    	m_Result[i].mVip=mybuff[p++];
	    	    	m_Result[i].mScore = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
	    	    	m_Result[i].mGrace = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
	    	    	m_Result[i].mAdd = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
	    	    	m_Result[i].mZhanGong =mybuff[p++];
	    	    	m_Result[i].mTongQian = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
					zym.pt("...result["+i+"] = "+m_Result[i].getFigure()+", seat="+m_Result[i].seatId+", name="+m_Result[i].charName+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
			 }
			 //排序一下
			 int cnt = 0;
			 gameResult[] resultCopy = new gameResult[m_Result.length];
			 zym.pt("--------------");
			 for (int i=0; i<m_playerCount; ++i) {
					if (m_Result[i].mResult==0) {
						resultCopy[cnt++] = m_Result[i];
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && (m_Result[i].mFigure==1||m_Result[i].mFigure==2) ) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...主忠阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && m_Result[i].mFigure==3) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...反贼阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && m_Result[i].mFigure==4) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...内奸阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && m_Result[i].mFigure!=1 && m_Result[i].mFigure!=2 &&m_Result[i].mFigure!=3 &&m_Result[i].mFigure!=4) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...未知阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 m_Result = resultCopy;
			 
			 gameStartPack = null;
			 if (s_status!=4) {
				if (mPrompt!=null)
					mPrompt.closeDialog();
			 }
			 s_status = 5;
			 if (bmResult!=null)
				 bmResult.recycle();
			 bmResult = null;
			 if (ctResult!=null)
				 ctResult.removeTexture();
			 ctResult = null;
			 m_resPox = (short) MainActivity.nGameWidth;
		   }break;
		   case Def.MSG_PLAYER_FLAG_CHANGE:{
			   zym.pt("MSG_PLAYER_FLAG_CHANGE");
				   for (int i=0;i<mybuff.length;i++){
				   zym.pt(i+"i:"+mybuff[i]);
				   }
				Player player = GetPlayer(mybuff[0]);
				if (player!=null) {
					player.m_isState = mybuff[1];
				if (mybuff[0]==m_mySeat) {
					if (mybuff[1]==2) {
						// 托管
						mTGpin.setState((byte) 1);
						m_shouqiFlag = false;
						ActiveConfirmPlayButton(false);
						ActiveCancelPlayButton(false);
						timeFlag = false;
						m_flagText=false;
						mIGMenu.mBtnTuoguan.setState(1);
					} else
					if (mybuff[1]==3) {
						byte[] pack=new byte[2];
						pack[0] = m_mySeat;
						pack[1] = 2;
						SendPacket(pack, Def.MSG_PLAYER_FLAG_CHANGE);
						mIGMenu.mBtnTuoguan.setState(1);
					} else
						mIGMenu.mBtnTuoguan.setState(0);
				}
				}
 		   }break;
		   case Def.GS_C_MODIFY_USERSEAT_NTF:{
			zym.pt("game start");
			   if (mybuff[0]==1) {
				   if (mTGpin!=null && mTGpin.getState()==1) {
					   mTGpin.setState((byte) 0);
					   mIGMenu.setTuoguanInvalid(false);
				   }
				   if (mChatDlg!=null) {
					   mChatDlg.clearChatLog();
				   }
			   }
		       
		   }break;
		   case Def.SMSG_GAME_ASK_OPERATION:{
			   DM.ProcessAskOperation(this,mybuff);
		   }break;
		   case Def.SMSG_GAME_ASK_OPERATION_RESULT:{
			   DM.ProcessAskOperationRes(this,mybuff);
		   }break;
		   case Def.PUB_GS_C_USE_CARD:{
			   zym.pt("PUB_GS_C_USE_CARD");
			   for (int i=0;i<mybuff.length;i++){ 
				  zym.pt(i+":"+mybuff[i]);
				 }
			   DM.ProccesUseCard(this, mybuff);
		   }break;
	       case 20810:{
				   zym.pt("GSC_ASK_TRIGGER_GOODS");
				   for (int i=0;i<mybuff.length;i++){
					   zym.pt(i+"i:"+mybuff[i]);
				 }
				 DM.PrccessTriggerGoods(this, mybuff);
	       	}break;
	         case Def.CMSG_SELECT_FIGURE:{
	 			zym.pt("CMSG_SELECT_FIGURE"); 
	 			for (int i=0;i<mybuff.length;i++){
	 				zym.pt("pack"+i+"::"+mybuff[i]);
	 			}
	 			setTimeBar(m_mySeat, mybuff[0]);
	 			szmsg="请抽取身份牌决定先行动的一方";
	 			m_flagText = true;
	 			vs1SelAph=255;
	 			vs1SelSale=1.0f;
	 			m_setFigure = true;
	         }break;
	         case Def.MSG_RECONNECT_GAME:{
	        	 for (int i=0;i<mybuff.length;i++){
	        		 zym.pt( String.format("MSG_RECONNECT_GAME %d = %d", i, mybuff[i]) );
	        	 }
	         	MsgReconnGame pRecMsg = new MsgReconnGame();
	         	pRecMsg.init(mybuff);
	         	mCardPileCnt = pRecMsg.uCardDeal;
	         	DM.ProcessReconnetGame(this, pRecMsg);
	          }break;
	          case Def.MSG_RECONNECT_GAME_HAND:{
	         	 zym.pt("MSG_RECONNECT_GAME_HAND");
	         	 for (int i=0;i<mybuff.length;i++){
	         		 zym.pt( String.format("MSG_RECONNECT_GAME_HAND %d = %d", i, mybuff[i]) );
	         	 }
	         	 int index = 0;
	         	 short cnt = zym.getShortFromPack(mybuff, index);
	         	 if (m_me!=null && m_me.m_handCardList!=null)
	         		 m_me.m_handCardList.clear();
	         	 Iterator<PlayCard> iterator = PlayCardList.iterator();
	         	 while( iterator.hasNext() ){
	         		 PlayCard b = iterator.next();
	     			
	     			for(int i=0; i<cnt; i++){
	     				if( b.GetCardId() == zym.getShortFromPack(mybuff, (i*2)+2) ){ 
	     					b.m_vis = true;
	     					m_me.m_handCardList.add( b );
	     				}
	     				
	     			}
	         	 }
	         	 setCardOff();
	          }break;
	          case Def.MSG_RECONNECT_GAME_ASS:{
	        	 zym.pt("MSG_RECONNECT_GAME_ASS");
	        	 for (int i=0;i<mybuff.length;i++){
	        		 zym.pt("pack"+i+"::"+mybuff[i]);
	        	 }
	        	 DM.ProccesReconetAss(this, mybuff);
	          }break;
	         
			case Def.MSG_GAME_STOP_STATE: {
				boolean isStop = (mybuff[0]!=0 ? true : false);
				SingleGame.isSinglePause = isStop;
				zym.pt("isStop="+isStop);
				if (!isStop && SingleGame.msgBuff!=null) {
					zym.pt("isStop=11");
					zym.pt("isStop, cmd="+SingleGame.msgBuff.what);
					MainActivity.mSwitchView.msgframe.mHandler.handleMessage(SingleGame.msgBuff);
				}
				if (mPausePin!=null)
					mPausePin.setState(isStop ? (byte) 1 : (byte) 0);
				if (mIGMenu!=null)
					mIGMenu.setPauseInvalid(isStop);
			}	break;

	          case Def.GS_CLIENT_ACHIEVEMENT_COMPLETE: {
	        	  short note_id = zym.getShortFromPack(mybuff, 0);
	        	  int time = zym.getIntFromPack(mybuff, 2);
	        	  for(Achievement a : MainActivity.mSgsAhievement){
						if(a.ID == note_id){
							setAchiv(m_myNick,a.Name);
							zym.pt("achiv 自己获得战功 id="+note_id+", time="+time+" name="+a.Name);
							break;
						}
					}
					break;
	          }
	          case Def.GS_CLIENT_OTHER_ACHIEVEMENT_COMPLETE: {
	        	  String nick = zym.getStringFromPack(mybuff, 40, 0);
	        	  short page = zym.getShortFromPack(mybuff, 40);
	        	  int time = zym.getShortFromPack(mybuff, 40+2);
	        	  

					for(Achievement a : MainActivity.mSgsAhievement){
						if(a.ID == page){
							setAchiv(nick,a.Name);
							zym.pt("achiv "+nick+"获得战功 id="+page+", time="+time+" name="+a.Name);
							break;
						}
					}
	        	  
	          }break;

	          case Def.SMSG_ASK_SELECT_CHARACTER_COUNTRY:{
	        	  zym.pt( String.format("ASK selCountry, seat=%1$s, time=%2$d, isMe=%3$b, mySeat=%4$d", mybuff[0], mybuff[1], mybuff[0]==m_mySeat, m_mySeat) );
	        	  if (mybuff[0]!=-1) {
	        		  setTimeBar(mybuff[0], mybuff[1]);
	        		  isSelectingCountry = mybuff[0]==m_mySeat;
	        		  if (isSelectingCountry) {
	        			  m_flagText = true;
	        			  szmsg = "请选择国家势力（本局内不可改变）";
	        			  mBtnCountries = new cImgButton[4];
	        			  mBtnCountries[0] = new cImgButton(297, 298, 297);
	        			  mBtnCountries[1] = new cImgButton(295, 296, 295);
	        			  mBtnCountries[2] = new cImgButton(299, 300, 299);
	        			  mBtnCountries[3] = new cImgButton(293, 294, 293);
	        			  // buttons centered in a row above my head
	        			  int SPAN = mBtnCountries[0].width()/2;
	        			  int x = (sWidth - (mBtnCountries.length*mBtnCountries[0].width() + (mBtnCountries.length-1)*SPAN)) >> 1;
	        			  int y = m_headBgY - mBtnCountries[0].height() - SPAN;
	        			  for (int i=0; i<mBtnCountries.length; i++) {
	        				  mBtnCountries[i].setPos((mBtnCountries[0].width()+SPAN)*i + x, y);
	        			  }
	        		  }
	        	  }
	          }break;
	          case Def.SMSG_SET_CHARACTER_COUNTRY:{
	        	  zym.pt( String.format("SET selCountry, cnt=%d =================", mybuff[0]) );
	        	  for (int i=0; i<mybuff[0]; i++) {
	        		  byte seat = mybuff[i*4+1];
	        		  short charId = zym.getShortFromPack(mybuff, i*4+1+1);
	        		  byte country = mybuff[i*4+1+3];
	        		  zym.pt( String.format("SET selCountry, seat=%1$d charId=%2$d country=%3$d, isMe=%4$b", seat, charId, country, seat==m_mySeat) );
	        		  Player player = GetPlayer(seat);
	        		  if (player!=null && player.GetCharacterCard()!=null && player.GetCharacterCard().m_id==charId) {
	        			  if (seat==m_mySeat) {
	        				  isSelectingCountry = false;
	        				  if (mBtnCountries!=null) {
	        					  for (cButton button : mBtnCountries) {}
	        					  mBtnCountries = null;
	        				  }
	        			  }
	        			  player.GetCharacterCard().setCountry(country);
	        		  }
	        	  }
	          }break;
	          case Def.SMSG_USE_PLAYER_RESERVE_TIME:{
	        	  byte seat = mybuff[0];
	        	  short time = zym.getShortFromPack(mybuff, 1);
	        	  short mark = zym.getShortFromPack(mybuff, 3);
	        	  for (int i=0; i<8; i++) {
	        		  Player player = GetPlayer(i);
	        		  if (player!=null && !player.IsDead()) {
	        			  if (i==seat) {
	        				  player.YGBHRestTime = time*1000;
	        				  player.bYGBHShow = true;
	        				  zym.pt( String.format("ygbh [use] seat=%s, rest=%d, mark=%d", player.GetCharacterName(), time, mark) );
	        			  } else
	        				  player.bYGBHShow = false;
	        		  }
	        	  }
	          }break;
	          case Def.SMSG_UPDATE_PLAYER_RESERVE_TIME:{
	        	  byte seat = mybuff[0];
	        	  short time = zym.getShortFromPack(mybuff, 1);
	        	  Player player = GetPlayer(seat);
	        	  if (player!=null && !player.IsDead()) {
	        		  if (!player.bYGBHFirstSet) {
	        			  player.YGBHMaxTime = (byte) time;
	        			  player.bYGBHFirstSet = true;
	        		  }
	        		  player.YGBHRestTime = time*1000;
	        		  zym.pt( String.format("ygbh [update] seat=%s, rest=%d", player.GetCharacterName(), time) );
	        	  }
	          }break;
	          case Def.MSG_SINGEL_VALUE_UPDATE:{
	        	  int value = zym.getIntFromPack(mybuff, 0);
	        	  byte type = mybuff[4];
	        	  byte seat = mybuff[5];
	        	  zym.pt( String.format("SINGLE VALUE_UPDATE type=%d, seat=%d, value=%d", type, seat, value) );
	          }break;
		   }
	}


    // Formerly the class comment of GameTable.21.java:
    //游戏界面

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) //surface创建时
	{
		CharMap.print("gamecreate");
		NativeInit.nativeInit();
		FileManager.setContext(context);
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) //surface大小改变时
	{
		CharMap.print(">>onSurfaceChanged");
		CharMap.setLayout(w, h);
		NativeInit.nativeResize(w, h); //native渲染
		NativeInit.setClip(0, 0, w, h);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) //绘制
	{
		try
		{
			this.gl = gl;
			long time = System.currentTimeMillis();
			updateGame();
			NativeInit.nativeEndRender();
			long interval = System.currentTimeMillis() - time;
			// Pads each frame to at least 30 ms of work plus sleep, which caps the loop near 33
			// frames per second.
			if (interval < 30L)
			{
				Thread.sleep(30L-interval);
			}
			long dt = System.currentTimeMillis();
			// Once at least 1000 ms have passed, FPS takes the frames counted in that window and
			// counting starts over.
			if(dt - s_timeForLimitFps >= 1000)
			{
				FPS = fpsCnt;
				fpsCnt = 0;
				s_timeForLimitFps = dt;
			}
			else
			{
				fpsCnt++;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	} //手牌的x偏移
	void drawCardInfo()
	{
		if(!bShowCardInfo || mCardShowInfo == null)
		{
			return;
		}
		
		try
		{
			int h0 = m_gameText.getFontHeight();
			// Line counts round up: with an 'A' width of 2, lw is 56, so a 100-wide text needs 2
			// lines.
			int
				bw = m_gameText.getCharWidth('A') * 2, //边距
				lw = m_gameText.getCharWidth('A') * 28, //the width for one line.
				w = lw + bw * 2,
				je = m_gameText.getNoScaledTextWidth(mStrCardInfo),
				nLinesSpell = je/lw+(je%lw==0?0:1);
			// The extra line in each part holds the name row and the "操作说明" heading.
			int h3 = h0 * (nLinesSpell + 1);
			String operation = mCardShowInfo.GetSpell().mOperation;
			je = m_gameText.getNoScaledTextWidth(operation);
			int nLinesOpt = je/lw+(je%lw==0?0:1);
			h3 += (nLinesOpt + 1) * h0;
			int h1 = h3 + bw * 2;
			// The box sits above the touch anchor and is pushed left so its right edge stays
			// within sWidth.
			int x0 = mCardInfoX,
				  y0 = mCardInfoY - h1;
			if (x0 + w > sWidth)x0 = sWidth - w;
			CharMap.fillRect(gl, 0xaa000000, x0, y0, w, h1);
			CharMap.drawRect(gl, 0xffffffff, x0, y0, w, h1);
			int left = x0 + bw;
			x0 += bw;y0 += bw;
			
			m_gameText.setColor(0xffafb265);
			m_gameText.drawText(mCardShowInfo.getName(),x0,y0);
			x0 += m_gameText.getTextWidth(mCardShowInfo.getName()) + 4;
			
			// The suit image index is the color plus 301, and its bottom is aligned with the first
			// text line.
			CharMap.drawImage(mCardShowInfo.GetColor() + 301,
				x0, y0 + h0 - CharMap.getHeight(301));
			x0 += CharMap.getWidth(301) + 4;
			
			m_gameText.setColor(0xffffffff);
			m_gameText.drawText(mCardShowInfo.getNum(),x0,y0 );
			
			x0 = left;
			m_gameText.drawMultiText(mStrCardInfo, x0, y0 + h0, lw);
			
			m_gameText.setColor(0xffafb265);
			m_gameText.drawText("操作说明",x0,(nLinesSpell + 1) * h0 + y0);
			m_gameText.setColor(0xffffffff);
			m_gameText.drawMultiText(operation, x0, (nLinesSpell + 2) * h0 + y0, lw);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onLongClick() { //长按
		Log.d("longclick","onlongclick in GameTable");
		if (s_status== 4){
			Log.d("longclick","in game playing");
			int cardx, cardy, cardw, cardh;
			int i;
			// Seat heads are checked first, then our own head, then the hand; the first hit wins.
			for (i=0;i<Players.length;i++) {
				if (Players[i]!=null)
					if (InsideRectangle(touchx, touchy, PlayersPosX[i],PlayersPosY[i], CharMap.getWidth(491),CharMap.getHeight(491))) {
						mWarrInfoDlg.showInfo(Players[i]);
						return;
					}
			}

			if (m_me!=null && InsideRectangle(touchx, touchy, headPoX,headPoY, CharMap.getWidth(662),CharMap.getHeight(662))) {
				mWarrInfoDlg.showInfo(m_me);
				return;
			}

			if (m_me == null || m_me.IsDead() || m_me.m_handCardList==null) return;
			int i_total = m_me.m_handCardList.size();
			cardx = cardPoX;
			cardy = cardPoY;
			for(i = 0; i < i_total; i++) {
				// Each hand card's hit width is its overlap offset (xOff0, else xOff), but the
				// last card is uncovered and gets the full cardW.
				cardw = (int)(xOff0!=null&&i<xOff0.length?xOff0[i]:xOff);
				if (i==i_total-1) cardw = cardW;
				cardh = cardH;
				if (InsideRectangle(touchx, touchy, cardx, cardy, cardw, cardh)) {
					mCardShowInfo = m_me.m_handCardList.get(i);
					if(mCardShowInfo == null)
					{
						bShowCardInfo = false;
						return;
					}
					Spell spell=mCardShowInfo.GetSpell();
					mStrCardInfo = spell.GetDesc().trim();
					// Card info shows only when the trimmed description is non-empty.
					if(spell != null && mStrCardInfo != null && !"".equals(mStrCardInfo))
					{
						bShowCardInfo = true;
					}
					else
					{
						bShowCardInfo = false;
					}
					mCardInfoX = cardx;
					if(mCardInfoX + CharMap.getWidth(166) > sWidth)
					{
						mCardInfoX -= CharMap.getWidth(166);
					}
					mCardInfoY = cardy;
					break;
				}
				cardx += cardw;		
			}
			return;
		}
	}

	static class gameResult{
		//Flag表明要描述进入该局新手状态和获得成就状态的玩家
		enum ResultFlag{
			Flag_beginner(1),
			Flg_get_ach(2);

			private byte val;

			ResultFlag(int val) {
				this.val = (byte) val;
			}

			byte value() {
				return val;
			}
		}
		public byte seatId; //表示玩家所坐位置
		public byte mResult=0;//表示自己的阵营是否获胜
		public String szNick="",charName="未知";
		public byte mFigure=0;//身份
		public byte mStatus=0;//是否存活
		public short mScore=0;//功绩
		public short mAdd;//奖励
		public short mGrace=0;
		public short mWarriorID;
		public byte  mVip;
		public byte mEscape;//逃跑
		public byte  mAchieve;//成就
		public byte  mZhanGong;
		public short mTongQian;

		public String getFigure(){
			String str="";
			if (mFigure==1)
				str = "主公";
			else if (mFigure==2)
				str = "忠臣";
			else if (mFigure==4)
				str = "内奸";
			else if (mFigure==3)
				str = "反贼";
			return str;
		}
		public  String getState(){
			String str="";
			if (mStatus==1) {
				str = "存活 ";
			}
			else if (mStatus==0) {
				str = "死亡 ";
			}
			return str;
		}
		public  String getResult(){
			String str;
			// Escape overrides the result; mResult 0 is a win, 1 a loss and -1 a draw.
			if (mEscape == 1){
				str="逃跑";
			}
			else if (mResult==0){
				str="胜利";
			}
			else if (mResult==1){
				str="败北";
			}
			else if(mResult==-1){
				str = "平局";
			}
			else {
				str = "未知";
			}
			return str;
		}
	}
}
