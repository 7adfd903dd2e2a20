package com.bf.sgs;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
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
}
