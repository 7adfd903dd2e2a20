/*
 * Hosts the game in one full-screen landscape activity whose static fields hold state that other
 * game classes read through mActivity and context. onCreate reads channel meta-data, sizes the
 * render surface against a 480-pixel reference height, loads XML tables, stacks the
 * SwitchView/ViewFlipper UI over a hidden GL surface and sets up the payment SDKs. onResume and
 * onPause pair up the SMS-sent and connectivity receivers, the wake lock and music; when the
 * keyguard is up, a two-second poll starts music once it clears. Purchases start in the start*
 * methods and finish through dxHandler, an SMS-sent broadcast caught by mServiceReceiver, or a pay
 * activity result with request code 199. Crashes and onDestroy dump filtered logcat to a file, and
 * crashes are also posted to an error-log endpoint before the process is killed.
 */
package com.bf.sgs.hdexp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bf.sgs.Def;
import com.bf.sgs.GLGameSurfaceView;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.dialog.AchievementDialog;
import com.bf.sgs.dialog.GameSetting;
import com.bf.sgs.dialog.GlobalNotic;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchRankItem;
import com.bf.sgs.match.cfg.MyMatchScore;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.thirdpay.mm.IAPMMClass;
import com.bf.sgs.view.ShopPay;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.zym;
import com.egame.webfee.EgameFee;
import com.egame.webfee.EgameFeeChannel;
import com.egame.webfee.EgameFeeResultListener;
import com.iapppay.pay.api.android.PayConnect;
import com.iapppay.pay.api.android.PayProxyActivity;
import com.iapppay.pay.api.android.PayRequest;
import com.iapppay.pay.api.android.PayUtil;
import com.mato.sdk.proxy.Proxy;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import dalvik.system.VMRuntime;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import per.songj.lib.ToolAndroidJava;

public class MainActivity extends Activity {

    static {
        // Runs once when the class is first initialised, before any instance exists, so native
        // code is loaded before onCreate; the two libraries load in this order.
        System.loadLibrary("opengles_lib");
        System.loadLibrary("game");
    }

    /**
     * Created and registered anew in every onResume and unregistered in every onPause, so SMS-sent
     * results are only caught while the activity is in the foreground.
     */
    private mServiceReceiver mReceiver_SMS_SEND;

    /**
     * Created in onCreate on the main thread; startPayDX and startPayMM post to it so the billing
     * SDK calls run on that thread, whichever thread the start method was called from.
     */
    private static Handler dxHandler;
    /**
     * Message codes for dxHandler: HANDLER_DXPAY runs the SMS fee through EgameFee, HANDLER_MMPAY
     * starts the IAPMMClass purchase.
     */
    private static final int HANDLER_DXPAY = 10;
    private static final int HANDLER_MMPAY = 11;

    /**
     * Initialised in onCreate only when isInitFlag accepts the current channel number; startPayMM
     * checks the same flag before using it.
     */
    public IAPMMClass iap;

    /**
     * Replaced with a new object in every onCreate, so any earlier user data held here is dropped.
     */
    public static UserBaseData MySelfData;
    /**
     * Maps a user id written as a decimal string to a nickname; getNickName reads it.
     */
    public static HashMap<String, String> User;

    public HashMap<Integer, String> m_Skill;
    public HashMap<Integer, StringExpand[]> m_GoodsTip;
    public HashMap<Integer, String> m_Wujiang;
    public static int selectAreaID;

    public GLGameSurfaceView game;
    /**
     * Set to this activity in onCreate; the static sound helpers and several dialogs use it, so
     * they depend on onCreate having run.
     */
    public static Context context;
    /**
     * Default channel number, replaced in onCreate by the CHANNEL meta-data integer when present;
     * it gates MM billing and is sent in error logs.
     */
    public static int nChannels = 10065;
    /**
     * Set in onCreate: isScaled is false only when the game height is exactly 480, and scaled is
     * then 1.
     */
    public static boolean isScaled;
    public static float scaled;
    /**
     * After onCreate nGameWidth holds the longer screen side and nGameHeight the shorter one, less
     * 48 on API 11 to 15.
     */
    public static int nGameWidth;
    public static int nGameHeight;
    public static float nGameDensity;
    public static boolean bQVGA = false;

    public static int ChannelMode = 0;

    private GlobalNotic m_GlobalNoticDialog;

    /**
     * Read and written through the static getReConnect/setReConnect pairs below.
     */
    public static boolean bReConnect = false;
    public static boolean bReConnect1 = false;

    public static AchievementDialog Achievement;

    public static AreaInfo[] m_AreaInfo;

    /**
     * Static, so it outlives this activity instance within the process; onCreate creates it only
     * when null and detaches it from any earlier parent before adding it to the new container.
     */
    public static ViewFlipper mViewFlipper;
    public static SwitchView mSwitchView;
    public static MainActivity mActivity;
    public static GameSetting GameSetting;
    public static String AreaName;
    public static String SectionName;
    public static String ModeName;
    public static int nSectionPos_InArray;
    AlertDialog ShortCut;
    public static PackageDialog pd;

    /**
     * Set in onResume: 0 when the keyguard was showing, 1 when it was not; the unlock poll sets it
     * to 1 once the screen is unlocked.
     */
    public static int isLock = 0;

    /**
     * FIFO queue of pending notices, created lazily by addGlobalNotice and dropped to null by
     * clearGlobalNotice; the three accessors are synchronized on the activity, so they can be
     * called from several threads.
     */
    public Vector<StringExpand> m_sGlobalNoticeString;

    public static SgsModeInfo m_CurrentInModeInfo;

    public static String m_tempStr;
    public static String m_tempStr_GongGao;
    public static String m_tempStr_2;
    public static String m_tempStr_3;

    // 音乐音效
    public static boolean bPauseFromGame;
    /**
     * BgmediaPlayer and GameBgmediaPlayer loop background music, while SoundPlayer and
     * SoundPlayer2 play one-shot effects and release themselves on completion. Each field is null
     * whenever it holds no player.
     */
    public static MediaPlayer BgmediaPlayer;
    public static MediaPlayer SoundPlayer;
    public static MediaPlayer SoundPlayer2;
    public static MediaPlayer GameBgmediaPlayer;
    /**
     * Mirrors the Silence config entry, reread in onResume; when true, music and effects are
     * skipped.
     */
    public static boolean silentFlag;
    /**
     * True while the ringer is in silent mode, as found by SlientStateCheck; pressing volume up
     * clears it.
     */
    public static boolean bSilentMode = false;
    /**
     * Polls every two seconds for the screen to be unlocked; a new Timer is made for each poll
     * series.
     */
    Timer m_lockTimer;

    // 系统常量
    public static Vector<SgsModeInfo> mSgsModeInfo;
    public static Vector<ToolsInfo> SgsGood;
    public static Vector<QuestInfo> mSgsQuest;
    public static Vector<Achievement> mSgsAhievement;
    public static Vector<Achievement> myAhievement;
    public static Vector<MyMatchState> mMyMatches;
    public static MyMatchScore mMyScore;

    public static ArrayList<MatchRankItem> mMatchTop10;
    public static Vector<ToolsInfo> myGood;

    // 初始化游戏用经验常量表
    public static Vector<LevelExperienceInfo> WenGuanVec;
    public static Vector<LevelExperienceInfo> WuGuanVec;
    public static Vector<LevelExperienceInfo> YongGuanVec;

    public static String phoneNumber = "";

    public static Achievement myUsingAchieve;

    public static int sumpoint = 0;
    public static int enterNum = 0;
    public static int creatTableNum = 0;

    public static boolean bhaveAct = false;
    public static boolean hasshowAction = false;

    /**
     * Set from the hasJPTJ meta-data integer in onCreate; stays 0 when absent.
     */
    public static int hasJPTJ = 0;

    public static boolean HasLoginFlag = false;

    /**
     * True only while mApnReceiver is registered; onPause and the crash handler check it so they
     * unregister only a receiver that onResume registered.
     */
    boolean hasregister;

    /**
     * Set when a mobile-network drop first shows the relogin dialog; while it stays true, later
     * drops show no further dialog.
     */
    public static boolean bApnChangeAndBreak = false;

    /**
     * Becomes true only in the OpenAPI success callback; startOA does nothing once it is set.
     */
    public static boolean bHaveStartOA = false;

    public static String LCountry;
    /**
     * Device id kept in the config file under UUID; genUUID fills it on first launch.
     */
    public static String UUID;
    /**
     * Wi-Fi MAC address with its colons removed, or null when unavailable.
     */
    public static String MacAddress;

    /**
     * True from onPause until onResume; every play method returns without sound while it is set.
     */
    public static boolean onBackGround = false;
    public static FeedbackAgent agent;

    public static String cur_username;

    public static String imei = "";
    public static String model = "";
    public static String imsi = "";
    public static int sdkVersion = 0;
    public static String IMSI = "";

    ApnReceiver mApnReceiver;

    boolean bGotFocusForApp;
    /**
     * Built in onCreate with type 4 and shown by onKeyDown when the back key is pressed.
     */
    public static VerifyPrompt vp;

    /**
     * Installed in onCreate as the default handler for uncaught exceptions on every thread.
     */
    Thread.UncaughtExceptionHandler mExceptionHandler;
    /**
     * Screen-bright lock created in onCreate, acquired in onResume and released in onPause, so the
     * two calls stay paired across the lifecycle.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Action shared by the PendingIntent in sendSms_YDCharge and the filter of mReceiver_SMS_SEND;
     * the two must match for send results to arrive.
     */
    private static String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";

    public GameTable mGameTable; // 游戏逻辑类句柄

    public AbsoluteLayout baseContainer;
    /**
     * Gateway number and SMS text stored by startPayYD so they outlive that call and stay
     * available to later steps.
     */
    public int smsgate;
    public String sms = "";

    /**
     * Created on first use by showProgressDialog and reused afterwards.
     */
    private ProgressDialog mProgressDialog;

    // 电信爱游戏计费参数
    int gameId = 0;
    /**
     * Passed to EgameFee.init in onCreate together with gameId.
     */
    String cpCode = "YOUR_CP_CODE";
    String serviceCode = "YOUR_SERVICE_CODE";
    /**
     * Set by startPayDX and read when dxHandler processes HANDLER_DXPAY.
     */
    int gameUserID;
    int money;

    /**
     * Passed to TDGAAccount.setAccount by setTDAccount; empty until something assigns it.
     */
    public String TDAccountID = "";

    /**
     * Empties the queue and sets it to null, so the next addGlobalNotice starts a new Vector.
     */
    public synchronized void clearGlobalNotice() {
        if (m_sGlobalNoticeString != null) {
            m_sGlobalNoticeString.clear();
            m_sGlobalNoticeString = null;
        }

    }

    /**
     * Appends the notice when it is non-null, then asks the notice dialog to show in either case;
     * the dialog is created in onCreate, so this must not run before it.
     */
    public synchronized void addGlobalNotice(StringExpand se) {
        if (m_sGlobalNoticeString == null)
            m_sGlobalNoticeString = new Vector<StringExpand>();
        if (se != null) {
            m_sGlobalNoticeString.add(se);
            zym.pt("notice add success");
        }
        m_GlobalNoticDialog.showDialog(false);
    }

    /**
     * Pops the oldest notice, returning null when the queue is null or empty; removeElement drops
     * the first equal element, which is the one just read from the front.
     */
    public synchronized StringExpand getGlobalNotice() {
        if (m_sGlobalNoticeString == null
                || m_sGlobalNoticeString.size() == 0)
            return null;
        StringExpand se = m_sGlobalNoticeString.firstElement();
        m_sGlobalNoticeString.removeElement(se);
        zym.pt("notice remove success");
        return se;
    }

    /**
     * Static accessors for the two reconnect flags; they only read or write the fields.
     */
    public static boolean getReConnect() {
        return bReConnect;
    }

    public static boolean getReConnect1() {
        return bReConnect1;
    }

    public static void setReConnect(boolean flag) {
        bReConnect = flag;
    }

    public static void setReConnect1(boolean flag) {
        bReConnect1 = flag;
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
        zym.pt("!!561111");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        zym.pt("finalize");
    }

    @Override
    public void finish() {
        super.finish();
        zym.pt("结束");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        zym.pt("重启");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set first so static code reached during the rest of setup can already find the activity.
        mActivity = this;

        MobclickAgent.setDebugMode(true);
        // Syncs feedback only when a FeedbackAgent has already been assigned to agent.
        if (agent != null) {
            agent.sync();
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs near the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Meta-data values are cast to Integer; a missing bundle or a non-integer value throws,
        // the exception is only printed, and the defaults stay.
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(
                            this.getPackageName(),
                            PackageManager.GET_META_DATA);
            
            Object channel = appInfo.metaData.get("CHANNEL");
            if (channel != null) {
                nChannels = (Integer) channel;
            }

            Object jptj = appInfo.metaData.get("hasJPTJ");
            if (jptj != null) {
                hasJPTJ = (Integer) jptj;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 防锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ToolAndroidJava.SetActivity(this);
        SingleGame.Init();
        SingleGame.RunOnce();
        // Starts the Proxy only when Def.bMaaSwitch is on.
        doStartMaa();

        // Forces landscape if the manifest or launcher did not already request it.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 控制最大堆内存
        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);

        context = this;

        // LCountry keeps the locale's country code for other classes; Country is read again only
        // for the log.
        LCountry = this.getResources().getConfiguration().locale.getCountry();
        String Country = this.getResources().getConfiguration().locale.getCountry();
        zym.pt("Country=" + Country);
        // Clears the logcat buffer at startup so the dumps taken later by getLog hold only entries
        // from this run.
        clearLog();

        // MM billing is initialised only for channels that isInitFlag accepts.
        iap = IAPMMClass.getInstance();
        if (iap.isInitFlag(String.valueOf(nChannels)))
            iap.iapMMInit(context);

        // On any uncaught exception: dump logcat to a file prefixed 3_, post the stack text with
        // flag 0, unregister the connectivity receiver if registered, stop the proxy and kill the
        // process. It runs on the crashing thread, so the error-log upload also runs there.
        mExceptionHandler = new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                getLog(3);
                // 上报异常到服务器
                String exception = getException(ex);
                sendErrorLog(exception, String.valueOf(0));

                // Errors while unregistering are swallowed so the proxy stop and process kill
                // below still run.
                try {
                    // 注销
                    if (mApnReceiver != null && hasregister) {
                        unregisterReceiver(mApnReceiver);
                        mApnReceiver = null;
                        hasregister = false;
                    }
                } catch (Exception e) {
                }

                doStopMaa();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };

        // Replaces the process-wide default, so exceptions on any thread without its own handler
        // end up here.
        Thread.setDefaultUncaughtExceptionHandler(mExceptionHandler);

        PowerManager pm = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);

        // Only created here; onResume acquires it and onPause releases it.
        wakeLock = pm
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MainActivity");

        // 获取GAME 虚拟宽高和密度
        DisplayMetrics DM = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(DM);

        // The SDK level is parsed from its string form and later sent as the v field of error
        // logs.
        sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);

        nGameWidth = DM.widthPixels;
        nGameHeight = DM.heightPixels;
        nGameDensity = DM.density;
        // Swaps the sides when the metrics arrive in portrait, for example before the landscape
        // request takes effect, so 480x800 becomes 800x480.
        if (nGameHeight >= nGameWidth) {
            nGameWidth = DM.heightPixels;
            nGameHeight = DM.widthPixels;
        }

        // 修正nGameHeight
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Applies only on API 11 to 15: 48 pixels are taken off the height before scaling, so
            // a 800-pixel height becomes 752.
            nGameHeight -= 48;
        }

        // Reference height: scaled is nGameHeight / 480, so 720 gives 1.5 and 320 gives about
        // 0.667, while exactly 480 keeps isScaled false and scaled at 1.
        int wheight = 480;

        if (nGameHeight == wheight) {
            isScaled = false;
            scaled = 1;
        } else {
            isScaled = true;
            scaled = (1.0f * nGameHeight) / wheight;
        }

        // Selects full-size resources for the rest of the game code.
        Def.bLiteSrc = false;
        zym.pt("DM.density :" + DM.density + "scaled:" + scaled + "nGameWidth =" + nGameWidth + "nGameHeight:" + nGameHeight);

        // 初始化声音管理器
        SoundManager.setContext(this);

        // 初始化赛事cfg配置文件解析功能
        MatchCfgParser_sax.setContext(this);

        // Started once per process; see startOA.
        startOA();
        vp = new VerifyPrompt(this, 4, this);
        // 初始化游戏经验常量
        WenGuanVec = new Vector<LevelExperienceInfo>();
        WuGuanVec = new Vector<LevelExperienceInfo>();
        YongGuanVec = new Vector<LevelExperienceInfo>();
        mSgsModeInfo = new Vector<SgsModeInfo>();
        mSgsQuest = new Vector<QuestInfo>();

        // The experience Vectors and the mode and quest lists are created just before, so they
        // exist when the reader runs; the reader object itself is not kept.
        new XmlReader(this,
                "data/LevelExperience.xml");

        // 初始化游戏数据
        MySelfData = new UserBaseData();
        User = new HashMap<String, String>();

        zym.pt("line a");
        // Both views are static and built only when null, so a later onCreate in the same process
        // reuses them.
        if (mSwitchView == null) {
            mSwitchView = new SwitchView(this, this);
        }
        if (mViewFlipper == null) {
            mViewFlipper = new ViewFlipper(this);
        }

        mViewFlipper.addView(mSwitchView);
        zym.pt("line b");
        // Settings are read here, before any music or effect plays, because the play helpers take
        // their volumes from GameSetting.
        GameSetting = new GameSetting(MainActivity.this, this);
        GameSetting.ReadGameSetting();

        // Needs mViewFlipper, which is non-null by this point.
        setAnimationAction(this);

        // A new GL surface is created for each activity and mGameTable is set as its renderer.
        this.game = new GLGameSurfaceView(this);
        if (mGameTable == null) {
            mGameTable = new GameTable(this, this, this.game);
        }
        game.setRender(mGameTable);
        baseContainer = new AbsoluteLayout(this);
        // Each child is detached from any earlier parent first, since addView throws when the view
        // already has one. The surface gets a fixed nGameWidth by nGameHeight box at 0,0, and the
        // flipper is added last so it draws above the surface.
        try {
            ViewGroup vp;
            if ((vp = (ViewGroup) (game.getParent())) != null) {
                vp.removeView(this.game);
            }
            baseContainer.addView(
                    this.game,
                    new AbsoluteLayout.LayoutParams(MainActivity.nGameWidth,
                            MainActivity.nGameHeight, 0, 0));

            if ((vp = (ViewGroup) (mViewFlipper.getParent())) != null) {
                vp.removeView(MainActivity.mViewFlipper);
            }
            baseContainer.addView(mViewFlipper);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The GL surface starts hidden, so only the flipper's views show at launch.
        game.setVisibility(GLGameSurfaceView.INVISIBLE);

        setContentView(baseContainer);

        HasLoginFlag = false;

        // Asks about a desktop shortcut only when no earlier answer is stored.
        addShortcut();

        // 更新游戏技能数据
        new XmlReader(this, "data/Skills.xml");

        // Must exist before any addGlobalNotice call, which uses it without a null check.
        m_GlobalNoticDialog = new GlobalNotic(this);

        // Fills UUID and MacAddress for later requests.
        genUUID();

        zym.getDefaultFontSize(this);

        // A successful fee shows a confirming tip when the logic frame exists and asks the shop
        // view to confirm the order; cancel and failure are only logged.
        EgameFee.init(this, new EgameFeeResultListener() {
            public void egameFeeSucceed(int gameUserId, int pointsAmount,
                                        EgameFeeChannel payChannel) {
                System.out.println("egameFeeSucceed");
                // Order confirmation only happens while the shop view exists.
                if (mSwitchView.shopview != null) {
                    if (mSwitchView != null
                            && mSwitchView.mDealLogicFrame != null) {
                        mSwitchView.mDealLogicFrame.ShowTip("支付成功，订单确认中，请稍候",
                                0);
                    }
                    mSwitchView.shopview.doConfirmChargeDX();
                }
            }

            public void egameFeeCancel() {
                System.out.println("egameFeeCancel");
                zym.pt("用户取消充值");
            }

            public void egameFeeFailed() {
                System.out.println("egameFeeFailed");
                zym.pt("充值失败，请重试");
            }
        }, gameId, cpCode, serviceCode);

        // Bound to the main thread's looper because onCreate runs there; each message type
        // triggers one payment call.
        dxHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_DXPAY:
                        // Reads gameUserID and money when the message is handled, not when it was
                        // posted.
                        EgameFee.payBySms(gameUserID, money,
                                false);
                        break;
                    case HANDLER_MMPAY:
                        try {
                            zym.pt("调用移动MM充值接口");
                            // Uses the order number and pay code that startPayMM stored on iap;
                            // errors are printed and dropped.
                            iap.mmPay(MainActivity.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

    }

    /**
     * Starts or stops the Proxy only when Def.bMaaSwitch is on; the stop side runs from doDestroy
     * and the crash handler.
     */
    private void doStartMaa() {
        if (Def.bMaaSwitch) {
            boolean result = Proxy.start(this);
            zym.pt("result="+ result);
        }
    }
    private void doStopMaa() {
        if (Def.bMaaSwitch) {
            Proxy.stop();
        }
    }


    /**
     * Blocking POST of a form body; failures, including a connect or read that takes over 20
     * seconds, are printed and swallowed. The same StringBuffer first holds the URL, then is
     * emptied and reused for the body.
     */
    public void sendErrorLog(String exception, String flag) {
        try {
            StringBuffer uriAPI = new StringBuffer("http://errorlog.example:8080/sgs/2.0/errorlog.asp?");
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    uriAPI.toString()).openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            conn.connect();
            // Emptied once the connection is open so the buffer can build the body.
            uriAPI.delete(0, uriAPI.length());

            // Body fields are ct=android_ plus the flag, SDK level, model, channel, app version,
            // IMEI and the exception text, joined with ampersands.
            uriAPI.append("ct=android_" + flag);
            uriAPI.append("&v=" + sdkVersion); // sdk 版本
            uriAPI.append("&m=" + model); // 手机型号
            uriAPI.append("&type=" + nChannels);
            uriAPI.append("&cv=" + getAppVersionName());
            uriAPI.append("&IMEI=" + imei); // 序列号
            uriAPI.append("&exception=" + exception);

            OutputStream oub = conn.getOutputStream();
            // The body is sent as GB2312 bytes.
            oub.write(uriAPI.toString().getBytes("GB2312"));
            oub.flush();

            // Only the first response line is read, and it is only logged.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String s = reader.readLine();
            zym.pt("s=" + s);

        } catch (Exception e) {
            e.printStackTrace();
            zym.pt("shibai");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        zym.pt("进来了");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        zym.pt("~~~恢复保存的系统资源");
    }

    /**
     * Adds a nested bundle under sgsKey holding saa=1 next to the state the superclass saves.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        zym.pt("~~~系统资源不足???");
        Bundle b = new Bundle();
        b.putInt("saa", 1);
        outState.putBundle("sgsKey", b);
    }

    /**
     * Stops the message service, the proxy and the game loop flag, empties the flipper, cancels
     * the lock timer and releases sound players, then kills the process; anything placed after
     * this call in onDestroy would not run.
     */
    private void doDestroy() {
        zym.pt("dodestroy");
        mSwitchView.msgframe.StopService();
        doStopMaa();
        if (mGameTable != null) {
            mGameTable.s_bRunning = false;
        }
        mViewFlipper.removeAllViews();

        if (m_lockTimer != null) {
            m_lockTimer.cancel();
            m_lockTimer.purge();// 立即从计时器队列中移去所有已取消的任务
            m_lockTimer = null;
        }
        SoundManager.releasePlayerList();
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs logcat -c, which clears the log buffer; failures are only printed.
     */
    public void clearLog() {
        try {
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs logcat -d, which dumps and exits, with time stamps, keeping debug at all levels,
     * AndroidRuntime errors and System.err warnings and silencing every other tag. Returns a
     * reader over the process output with a 10 KB buffer, or null if exec fails.
     */
    public BufferedReader genLogcat() {
        BufferedReader reader = null;
        try {
            ArrayList<String> Line = new ArrayList<String>();
            Line.add("logcat");
            Line.add("-d");
            Line.add("-v");
            Line.add("time");
            Line.add("debug:V");
            Line.add("AndroidRuntime:E");
            Line.add("System.err:W");
            Line.add("*:S");
            java.lang.Process Pro = Runtime.getRuntime().exec(
                    Line.toArray(new String[Line.size()]));
            InputStream inputstream = Pro.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputstream),
                    10 * 1024);
            // Clears only the argument list; the reader stays open for the caller.
            Line.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reader;
    }

    // 生成log日志
    public void getLog(int type) {
        // Names the file type_year-month-day_hour_minute_second.log without zero padding, so type
        // 3 at 9:05:07 ends in _9_5_7.log. Type 3 comes from the crash handler and type 1 from
        // onDestroy.
        BufferedReader br = null;
        int mHour;
        int mSecond;
        try {
            br = genLogcat();
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // 获取年份
            // Calendar.MONTH counts from zero, hence the added one.
            int mMonth = c.get(Calendar.MONTH) + 1;// 获取月份
            int mDay = c.get(Calendar.DATE);// 获取日期
            int mMinute = c.get(Calendar.MINUTE);// 获取分

            mHour = c.get(Calendar.HOUR_OF_DAY);// 获取小时
            mSecond = c.get(Calendar.SECOND);// 获取秒
            StringBuffer time = new StringBuffer();
            time.append(mYear);
            time.append("-");
            time.append(mMonth);
            time.append("-");
            time.append(mDay);
            time.append("_");
            time.append(mHour);
            time.append("_");
            time.append(mMinute);
            time.append("_");

            time.append(mSecond);
            String savePath = type + "_" + time + ".log";
            // With external storage mounted the file goes into the sgsupdate folder on the sdcard;
            // otherwise it goes into app-private storage through openFileOutput.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String pathName = "/sdcard/sgsupdate/";
                File path = new File(pathName);
                File file = new File(pathName + savePath);
                if (!path.exists()) {
                    // mkdir creates only the last folder level.
                    path.mkdir();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(file);
                String result = "";
                // Each logcat line is written followed by CRLF; readLine returns null once logcat
                // finishes its dump and exits.
                while ((result = br.readLine()) != null) {
                    stream.write(result.getBytes());
                    stream.write("\r\n".getBytes());
                }
                stream.close();
            } else {
                OutputStream os = openFileOutput(savePath, MODE_PRIVATE);
                OutputStreamWriter osw = new OutputStreamWriter(os);
                String result = "";
                while ((result = br.readLine()) != null) {
                    osw.write(result);
                    osw.write("\r\n");
                }
                osw.close();
                os.close();
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        zym.pt(">>onPause");
        super.onPause();

        // Undoes the registrations made in onResume; the connectivity receiver is unregistered
        // only when hasregister shows onResume registered it.
        unregisterReceiver(mReceiver_SMS_SEND);
        TalkingDataGA.onPause(this);

        MobclickAgent.onPause(this);
        zym.pt("暂停");
        if (mApnReceiver != null && hasregister) {
            unregisterReceiver(mApnReceiver);
            hasregister = false;
        }
        onBackGround = true;

        // Releases the lock that onResume acquired.
        wakeLock.release();

        SoundManager.releasePlayerList();

        // Records whether the pause happened in view 3, so onResume knows to reset the game
        // table's loading state.
        if (mSwitchView != null && mSwitchView.currentView == 3) {
            bPauseFromGame = true;
        } else {
            bPauseFromGame = false;
        }
    }

    /**
     * Re-registers receivers and analytics, readies the game for texture reload, reacquires the
     * wake lock and either starts music now or polls until the screen is unlocked.
     */
    protected void onResume() {

        zym.pt(">>onResume");

        super.onResume();
        IntentFilter mFilter_SMS_SEND = new IntentFilter(SMS_SEND_ACTIOIN);
        mReceiver_SMS_SEND = new mServiceReceiver();
        registerReceiver(mReceiver_SMS_SEND, mFilter_SMS_SEND);

        TalkingDataGA.onResume(this);
        MobclickAgent.onResume(this);

        // The connectivity receiver is registered only when a network is available at resume time;
        // otherwise no connectivity changes are watched until a later resume with a network.
        boolean netSataus = false;

        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cwjManager != null && cwjManager.getActiveNetworkInfo() != null) {
            netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
        }

        if (mApnReceiver == null) {
            mApnReceiver = new ApnReceiver();
        }

        if (netSataus) {
            hasregister = true;
            registerReceiver(mApnReceiver, new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE"));
        }

        // Only after a pause in view 3: loading state and bars are reset and, when textures must
        // be reloaded, a loading prompt is shown, created once and reused.
        if (bPauseFromGame && mSwitchView != null
                && mSwitchView.currentView == 3 && mGameTable != null) {

            mGameTable.reset_Loading();
            mGameTable.reset_Loadingbar();
            if (Def.bNeedReloadTextures) {
                if (mGameTable.mPrompt == null) {
                    mGameTable.mPrompt = new PromptDialog(context);
                    mGameTable.mPrompt.setValue("游戏资源加载中", true, 2);
                }
                mGameTable.mPrompt.showDialog();
            }
            zym.pt(">>onResume reset loading");
        }

        // When textures need reloading, mTableInside drops its textures if currentView is 2, and
        // m_start does if GameTable.s_status is 7.
        if (Def.bNeedReloadTextures) {
            if (mSwitchView.currentView == 2
                    && mSwitchView.mTableInside != null) {
                mSwitchView.mTableInside.removeTextures();
            }
            if (GameTable.s_status == 7
                    && mGameTable.m_start != null) {
                mGameTable.m_start.removeTextures();
            }
        }
        zym.pt("继续");

        // Paired with the release in onPause.
        wakeLock.acquire();

        bGotFocusForApp = false;
        onBackGround = false;

        // Refreshes the ringer state before the music decision below.
        SlientStateCheck();

        KeyguardManager mKeyguardManager = (KeyguardManager) this
                .getSystemService(KEYGUARD_SERVICE);
        boolean isScreenLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
        zym.pt("mKeyguardManager的值：" + isScreenLocked);
        // Locked: sounds are released and the poll below is started. Unlocked: any earlier poll is
        // cancelled and music for the current view starts unless the ringer is silent or Silence
        // is "true"; a missing Silence entry keeps the previous silentFlag.
        if (isScreenLocked) {
            isLock = 0;
            SoundManager.releasePlayerList();
        } else {
            isLock = 1;
            if (m_lockTimer != null) {
                m_lockTimer.cancel();
            }
            String silence = ConfigAbout.Readconfig("Silence");
            if (silence != null) {
                silentFlag = silence.contentEquals("true");
            }
            zym.pt("silentFlag:" + silentFlag);
            if (!bSilentMode && !silentFlag) {
                zym.pt("test 1");
                if (mSwitchView.currentView == 3) {
                    Speaker.playMusicInGame();
                } else {
                    Speaker.playMusicOutGame();
                }
            }
        }

        // The poll first runs 2000 ms after scheduling and then every 2000 ms on the Timer's own
        // thread; a new Timer is made because a cancelled Timer cannot schedule again.
        if (isLock == 0) {
            if (m_lockTimer == null) {
                m_lockTimer = new Timer();
            } else {
                m_lockTimer.cancel();
                m_lockTimer = new Timer();
            }

            // 锁屏时定时检测屏幕是否已解锁，解锁后恢复背景音乐
            TimerTask timerTask2 = new TimerTask() {
                public void run() {
                    zym.pt("等待点亮屏幕定时器进来了...");
                    KeyguardManager mKeyguardManager = (KeyguardManager) MainActivity.this
                            .getSystemService(KEYGUARD_SERVICE);
                    boolean isScreenLocked = mKeyguardManager
                            .inKeyguardRestrictedInputMode();
                    // Once unlocked the task cancels its timer, so music starts at most once per
                    // poll series; while still locked it waits for the next tick.
                    if (!isScreenLocked) {
                        isLock = 1;
                        m_lockTimer.cancel();
                        zym.pt("取消点亮屏幕定时器...");
                        String silence = ConfigAbout.Readconfig("Silence");
                        if (silence != null) {
                            silentFlag = (silence.contentEquals("true")) ? true
                                    : false;
                        }
                        zym.pt("silentFlag:" + silentFlag);

                        if (!bSilentMode && !silentFlag) {
                            zym.pt("test 1");
                            if (mSwitchView.currentView == 3) {
                                Speaker.playMusicInGame();
                            } else {
                                Speaker.playMusicOutGame();
                            }
                        }
                    }
                }
            };
            m_lockTimer.schedule(timerTask2, 2000, 2000);
        }

        zym.pt("test 2");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 销毁
     */
    protected void onDestroy() {
        // The log is dumped with type 1 before doDestroy, because doDestroy ends the process.
        super.onDestroy();
        zym.pt("销毁");
        getLog(1);

        doDestroy();
    }

    /**
     * play background music
     *
     * @param resID background Music ID
     */
    public static void playBgSound(int resID) {
        // Skips when in background, when the ringer or setting mutes sound, or when background
        // music is already playing; otherwise a new looping player replaces the stopped one and
        // starts. If create returns null nothing plays.
        if (!onBackGround) {
            if (!bSilentMode && !silentFlag
                    && (BgmediaPlayer == null || !BgmediaPlayer.isPlaying())) {
                releaseMediaPlayer();
                initializeMediaPlayer(resID);

                if (BgmediaPlayer != null) {
                    BgmediaPlayer.start();
                }
            }
        }
    }

    /**
     * play background music
     *
     * @param resID background Music ID
     */
    public static void playGameBgSound(int resID) {
        // Same rules as playBgSound but on the separate in-game player, so the two tracks are
        // created and released independently.
        if (!onBackGround) {
            if (!bSilentMode && !silentFlag
                    && (GameBgmediaPlayer == null || !GameBgmediaPlayer.isPlaying())) {
                releaseGameMediaPlayer();
                initializeGameMediaPlayer(resID);

                if (GameBgmediaPlayer != null) {
                    GameBgmediaPlayer.start();
                }
            }
        }
    }

    /**
     * whether the sound mediaPlayer is playing
     */
    public static boolean isSoundPlaying() {
        // A null player counts as not playing.
        if (SoundPlayer != null) {
            return SoundPlayer.isPlaying();
        }
        return false;
    }

    /**
     * initialize background mediaPlayer
     */
    private static void initializeMediaPlayer(int resID) {
        // Volume is GameSetting's music value over 100 on both channels, so 60 becomes 0.6; errors
        // are printed and leave whatever create returned.
        try {

            zym.pt("come???3");

            BgmediaPlayer = MediaPlayer.create(context, resID);
            float res = GameSetting.getMusicValue() / 100.0f;

            if (BgmediaPlayer != null) {
                BgmediaPlayer.setVolume(res, res);
                BgmediaPlayer.setLooping(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initialize background mediaPlayer
     */
    private static void initializeGameMediaPlayer(int resID) {
        try {

            zym.pt("come???3");

            // Same as initializeMediaPlayer but fills GameBgmediaPlayer.
            GameBgmediaPlayer = MediaPlayer.create(context, resID);
            float res = GameSetting.getMusicValue() / 100.0f;

            if (GameBgmediaPlayer != null) {
                GameBgmediaPlayer.setVolume(res, res);
                GameBgmediaPlayer.setLooping(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initialize sound mediaPlayer
     */
    public static void initializeSoundPlayer(int resID) {

        try {

            // Volume comes from the sound setting; the completion listener frees the player as
            // soon as the effect ends, so SoundPlayer returns to null afterwards.
            SoundPlayer = MediaPlayer.create(context, resID);

            float res = GameSetting.getSoundValue() / 100.0f;

            if (SoundPlayer != null) {
                SoundPlayer.setVolume(res, res);
                SoundPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer player) {
                                releaseSoundPlayer();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initialize sound mediaPlayer
     */
    public static void initializeSoundPlayer2(int resID) {

        try {

            // Second effect slot, built like the first and freeing itself on completion.
            SoundPlayer2 = MediaPlayer.create(context, resID);

            float res = GameSetting.getSoundValue() / 100.0f;

            if (SoundPlayer2 != null) {
                SoundPlayer2.setVolume(res, res);
                SoundPlayer2
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer player) {
                                releaseSoundPlayer2();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * play the started mediaPlayer
     */
    public static void playSound(int id) {
        // Two slots let effects overlap: if the first slot is still playing, the new effect goes
        // to the second slot and replaces what it held; otherwise the first slot is recycled.
        if (!onBackGround) {
            if (isSoundPlaying()) {
                playSound2(id);
            } else {
                if (!bSilentMode && !silentFlag) {
                    zym.pt("id=" + id);
                    releaseSoundPlayer();
                    initializeSoundPlayer(id);

                    if (SoundPlayer != null) {
                        SoundPlayer.start();
                    }
                }
            }
        }
    }

    /**
     * play the started mediaPlayer
     */
    public static void playSound2(int id) {
        // Replaces any effect still in the second slot with the new one.
        if (!onBackGround) {
            if (!bSilentMode && !silentFlag) {
                zym.pt("id=" + id);
                releaseSoundPlayer2();
                initializeSoundPlayer2(id);

                if (SoundPlayer2 != null) {
                    SoundPlayer2.start();
                }
            }
        }
    }

    /**
     * release mediaPlayer
     */
    public static void releaseGameMediaPlayer() {
        zym.pt("come???2");
        // After release the field is set to null so later isPlaying checks and releases see no
        // player.
        if (GameBgmediaPlayer != null) {
            GameBgmediaPlayer.release();
            GameBgmediaPlayer = null;
        }
    }

    /**
     * release mediaPlayer
     */
    public static void releaseMediaPlayer() {
        zym.pt("come???2");
        if (BgmediaPlayer != null) {
            BgmediaPlayer.release();
            BgmediaPlayer = null;
        }
    }

    /**
     * release mediaPlayer
     */
    public static void releaseSoundPlayer() {
        if (SoundPlayer != null) {
            SoundPlayer.release();
            SoundPlayer = null;
        }
    }

    /**
     * release mediaPlayer
     */
    public static void releaseSoundPlayer2() {
        if (SoundPlayer2 != null) {
            SoundPlayer2.release();
            SoundPlayer2 = null;
        }
    }

    /**
     * Returns versionName, or an empty string when it is null, empty or the lookup fails.
     */
    public String getAppVersionName() {
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            String versionName = pi.versionName;
            return (versionName == null || versionName.length() <= 0) ? ""
                    : versionName;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Needs MySelfData, which onCreate creates.
     */
    public static int getMySelfTempID() {
        return MySelfData.nickname_usertempid;
    }

    /**
     * 通过ID获得相应对象的昵称string
     *
     * @param id
     * @return String
     */
    public static String getNickName(int id) {
        // Ids are looked up as decimal strings, so id 42 reads key "42"; unknown ids give an empty
        // string instead of null.
        zym.pt("id:" + id + ",name:" + User.get(String.valueOf(id)));
        return User.get(String.valueOf(id)) == null ? "" : User.get(String
                .valueOf(id));
    }

    // 检测静音模式
    public void SlientStateCheck() {
        // Only RINGER_MODE_SILENT counts as silent, so vibrate mode still allows sound; any error
        // falls back to not silent.
        try {
            AudioManager am = (AudioManager) this
                    .getSystemService(Context.AUDIO_SERVICE);

            if (am != null) {
                if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    bSilentMode = true;
                } else {
                    bSilentMode = false;
                }
            }
        } catch (Exception e) {
            bSilentMode = false;
            e.printStackTrace();
        }
    }

    public static void setAnimationAction(Context context) {
        // Sets the left-push pair for forward moves; setAnimationBack sets the right-push pair.
        // Both need mViewFlipper to exist.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_left_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_left_out));
    }

    /**
     * @param context
     * @return void
     */
    public static void setAnimationBack(Context context) {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_right_in));
        mViewFlipper.setOutAnimation((AnimationUtils.loadAnimation(context,
                R.anim.push_right_out)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit prompt and returns without calling super, so the default back
        // handling in super.onKeyDown does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            vp.showDialog("确认退出游戏?");
            return false;
        }
        // 数字键3/4 发送测试数据
        if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
            // Keys 3 and 4 send fixed test messages through GameTable.testSend and then fall
            // through to super.
            GameTable.testSend((short) 151, 1);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
            GameTable.testSend((short) 8, 2);
        }
        // 静音模式下按音量加键恢复背景音乐
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && bSilentMode) {
            // Volume up in silent ringer mode clears bSilentMode and restarts music for the
            // current view; the key still goes on to super.
            bSilentMode = false;
            if (mSwitchView.currentView == 3) {
                Speaker.playMusicInGame();
            } else {
                Speaker.playMusicOutGame();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when Wi-Fi is off and the preferred APN row has a non-blank proxy; Wi-Fi on, no
     * cursor, no row or any error gives false.
     */
    public boolean isWapLogin() {
        try {
            WifiManager wifiManager = (WifiManager) this
                    .getSystemService(WIFI_SERVICE);
            if (wifiManager != null && !wifiManager.isWifiEnabled()) {
                Uri uri = Uri.parse("content://telephony/carriers/preferapn");
                Cursor mCursor = this.getContentResolver().query(uri, null,
                        null, null, null);
                if (mCursor != null) {
                    if (!mCursor.moveToNext()) {
                        mCursor.close();
                        return false;
                    }
                    String proxyStr = mCursor.getString(mCursor
                            .getColumnIndex("proxy"));
                    if (proxyStr != null && proxyStr.trim().length() > 0) {
                        mCursor.close();
                        return true;
                    }
                    mCursor.close();
                }
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    private void addShortcut() {

        // Asks only when ReadShortcutConfig returns -1; Cancel stores 0, OK stores 1 and then
        // broadcasts the launcher's install-shortcut intent.
        if (ReadShortcutConfig() == -1) {
            ShortCut = new AlertDialog.Builder(this)
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    WriteShortcutConfig(0);
                                }
                            })
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    WriteShortcutConfig(1);

                                    Intent shortcut = new Intent(
                                            "com.android.launcher.action.INSTALL_SHORTCUT");
                                    int labelId = getApplicationInfo().labelRes;
                                    String title = getString(labelId);
                                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                                            title);
                                    // duplicate=false asks the launcher not to add a second copy
                                    // of the shortcut.
                                    shortcut.putExtra("duplicate", false);
                                    ComponentName comp;
                                    // When the package name equals this class's Java package, the
                                    // local class name is prefixed with a dot to form a relative
                                    // component name; otherwise it is used as it stands.
                                    if (getPackageName()
                                            .contentEquals(
                                                    MainActivity.class.getPackage()
                                                            .getName())) {
                                        comp = new ComponentName(
                                                getPackageName(),
                                                "." + getLocalClassName());
                                    } else {
                                        comp = new ComponentName(
                                                getPackageName(),
                                                getLocalClassName());
                                    }
                                    zym.pt("classname:"
                                            + MainActivity.class.getPackage()
                                            .getName() + ","
                                            + getLocalClassName());
                                    Intent intent2 = new Intent(
                                            Intent.ACTION_MAIN).setComponent(comp);
                                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                                            intent2);

                                    Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
                                            .fromContext(context,
                                                    R.drawable.icon);// 快捷图标
                                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                            iconResource);
                                    sendBroadcast(shortcut);
                                }
                            }).create();
            ShortCut.setTitle("提示");
            ShortCut.setIcon(R.drawable.icon);
            ShortCut.setMessage("是否创建桌面快捷方式");
            ShortCut.show();
            // The window is sized to 300 by 300 scaled through zym.xyToScaled, after show so the
            // layout applies to the shown dialog.
            ShortCut.getWindow().setLayout(zym.xyToScaled(300.0f), zym.xyToScaled(300.0f));

            zym.pt("shortcut result:" + ReadShortcutConfig());

        }
    }

    /**
     * Stores the value as a string under shortcut; returns false only when the write throws.
     */
    public boolean WriteShortcutConfig(int Value) {
        try {
            ConfigAbout.WriteConfig("shortcut", "" + Value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the stored integer, or -1 when the entry is missing, empty or not a number, so -1
     * means the question was never answered.
     */
    public int ReadShortcutConfig() {
        try {
            String shortcut = ConfigAbout.Readconfig("shortcut");
            if (shortcut != null && shortcut.length() > 0) {
                return Integer.valueOf(shortcut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String NetStateCheck() {
        try {
            boolean sta = false;
            WifiManager mWifiManager = (WifiManager) this
                    .getSystemService(WIFI_SERVICE);
            if (mWifiManager != null) {
                sta = mWifiManager.isWifiEnabled();
            }
            if (sta)
                return "WLAN连接失败，请选择：";
            ConnectivityManager cwjManager = (ConnectivityManager) this
                    .getSystemService(CONNECTIVITY_SERVICE);
            boolean netSataus = false;
            if (cwjManager != null
                    && cwjManager.getActiveNetworkInfo() != null) {
                netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
            }
            if (netSataus) {
                Uri uri = Uri.parse("content://telephony/carriers/preferapn");
                Cursor cr = this.getContentResolver().query(uri, null, null,
                        null, null);
                // The cursor is closed in finally even when reading a column throws.
                try {
                    cr.moveToFirst();
                    String apn = cr.getString(cr.getColumnIndex("apn"));
                    String proxy = cr.getString(cr.getColumnIndex("proxy"));
                    if ((proxy != null && proxy.indexOf("10.0.0.172") != -1)
                            || apn.indexOf("ctwap") != -1)
                        return "WAP连接失败，请选择：";
                    else
                        return "NET连接失败，请选择：";
                } finally {
                    cr.close();
                }
            } else {
                return "网络连接未打开，请选择：";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "网络连接未打开，请选择：";

    }

    /**
     * Encrypts through MsgFrame.m_Ag and maps each byte to one char with ISO-8859-1, so the
     * ciphertext survives as a String. Returns "" for null or empty input and null when encryption
     * throws.
     */
    public String AesEncString(String pwd) {

        if (pwd == null || pwd.length() == 0) {
            return "";
        }

        String s = null;
        byte[] date;
        try {
            date = MsgFrame.m_Ag.encrypt(pwd.getBytes("ISO-8859-1"));
            s = new String(date, "ISO-8859-1");
        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Inverse of AesEncString with the same ISO-8859-1 byte mapping and the same empty-input and
     * failure results.
     */
    public String AesDecString(String s1) {
        if (s1 == null || s1.length() == 0) {
            return "";
        }

        String s = null;
        byte[] date;
        try {
            date = MsgFrame.m_Ag.decrypt(s1.getBytes("ISO-8859-1"));
            s = new String(date, "ISO-8859-1");
        } catch (Exception e) {
        }

        return s;
    }

    public void startOA() {
        // The flag becomes true only in onSuccess, so a start that failed or has not yet answered
        // is tried again on the next call; no-SIM and HTTP errors show a prompt.
        if (!bHaveStartOA) {
            bHaveStartOA = false;
            try {

                OpenAPI.startOA("2.0.0", this, new CallBack() {
                    public void onSuccess(String data) {
                        bHaveStartOA = true;
                    }

                    public void onUnSIM(String msg) {
                        super.onUnSIM(msg);
                        new PromptDialog(MainActivity.this, "未检测到SIM卡，请确认", false, 1)
                                .showDialog();
                    }

                    public void onHTTPException(String msg) {
                        super.onHTTPException(msg);
                        new PromptDialog(MainActivity.this, "请确认您的网络连接状况", false, 1)
                                .showDialog();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one string: the throwable's toString followed by every stack frame, each item ending
     * with an underscore, such as Type: msg_a.B.c(B.java:10)_.
     */
    public static String getException(Throwable ex) {
        String s = "";
        try {
            StringBuffer s1 = new StringBuffer(ex.toString());
            s1.append("_");
            StackTraceElement[] messages = ex.getStackTrace();
            for (StackTraceElement element : messages) {
                s1.append(element.toString());
                s1.append("_");
            }
            s = s1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Stores the gateway and SMS text, then opens a type-16 confirmation prompt stating the ingot
     * count and price; nothing is sent here.
     */
    public void startPayYD(int m_smsgate, String m_sms, int yb_count, float cost) {
        smsgate = m_smsgate;
        sms = m_sms;
        zym.pt("短信内容:" + sms + "==网关：" + smsgate);
        VerifyPrompt vp = new VerifyPrompt(MainActivity.context, 16,
				(MainActivity) MainActivity.context);
        vp.showDialog("您将充值" + yb_count + "元宝将扣取" + cost + "元,确定充值吗？");

    }

    public void sendSms_YDCharge(String phone, String msg) {
        // Long text is split into parts and each part is sent with the same PendingIntent, so
        // mServiceReceiver gets a sent result for every part.
        Intent itSend = new Intent(SMS_SEND_ACTIOIN);
        PendingIntent mSendPI = PendingIntent
                .getBroadcast(this, 0, itSend, 0);
        SmsManager manager = SmsManager.getDefault();
        ArrayList<String> list = manager.divideMessage(msg); // 因为一条短信有字数限制，因此要将长短信拆分
        for (String text : list) {
            manager.sendTextMessage(phone, null, text, mSendPI, null);
        }
    }

    public void startPayDX(int gamerUserId, int Quantity, int price) {
        zym.pt("进入电信爱游戏充值接口...");
        // Posts HANDLER_DXPAY and stores the user id and price divided by 100, so 600 becomes 6;
        // the handler reads these fields when it runs on the main thread.
        Message msg = new Message();
        msg.what = HANDLER_DXPAY;
        dxHandler.sendMessage(msg);
        gameUserID = gamerUserId;
        money = price / 100;
    }

    public void startPayMM(String m_order_no, String paycode) {
        // Only channels accepted by isInitFlag can pay this way; the order number and pay code are
        // stored on iap before the handler message is sent.
        if (iap.isInitFlag(String.valueOf(nChannels))) {
            Message msg = new Message();
            msg.what = HANDLER_MMPAY;
            iap.mOrderNo = m_order_no;
            iap.mPaycode = paycode;
            dxHandler.sendMessage(msg);
        } else {
            zym.pt("目前渠道号不支持移动MM支付");
        }
    }

    public void startPay(String WaresId, int ChargePoint, int Quantity,
                         String exOrderNo, int price, int keyFlag) {

        // Builds the pay_url from PayRequest parameters with keyflag sent as 0 and opens
        // PayProxyActivity; request code 199 routes the result to onActivityResult.
        PayConnect.getInstance(this).init(WaresId);
        Intent intent = new Intent(this, PayProxyActivity.class);
        PayRequest payRequest = new PayRequest(this);

        payRequest.addParam("appkey", "YOUR_APP_KEY");
        payRequest.addParam("appmodkey","YOUR_APP_MOD_KEY");
        payRequest.addParam("appresppkey","YOUR_APP_RESP_PKEY");
        payRequest.addParam("waresId", WaresId); // 商品编号
        payRequest.addParam("chargepoint", ChargePoint); // 计费点
        payRequest.addParam("quantity", Quantity);
        payRequest.addParam("exorderno", exOrderNo); // 商户订单号

        payRequest.addParam("price", price); // 商品价格
        payRequest.addParam("keyflag", 0);
        intent.putExtra("pay_url", payRequest.toString());
        startActivityForResult(intent, 199);
    }

    /**
     * 动态注册支付key
     *
     * @param key
     * @param resp_key
     * @param mod_key
     */
    public void setPayKey(String key, String resp_key, String mod_key) {
        // Puts the three keys into the metaData bundle of the ApplicationInfo returned by this
        // lookup; errors are printed.
        try {
            ApplicationInfo appinfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);

            appinfo.metaData.putString("APP_KEY", key);
            appinfo.metaData.putString("APP_RESP_PKEY", resp_key);
            appinfo.metaData.putString("APP_MOD_KEY", mod_key);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        zym.pt("onActivityResult");
        Log.e("xx", "requestCode=" + requestCode);
        Log.e("xx", "resultCode=" + resultCode);
        // Only request 199 from startPay is handled: an OK result with data has its signvalue
        // checked against ShopPay.m_order_no by PayUtil.isLegalSign, a legal sign shows a tip and
        // confirms the order through the shop view, and other outcomes show a retry prompt.
        if (requestCode == 199) {
            if (Activity.RESULT_OK == resultCode && (data != null)) {
                Log.e("xx", "in?");
                String signValue = data.getStringExtra("signvalue");
                data.getStringExtra("resultinfo");
                Log.e("xx", "signValue = " + signValue);
                if (signValue == null) {
                    Log.e("xx", "signValue is null ");
                    new PromptDialog(context, "充值失败，请重试", false, 1).showDialog();
                }
                boolean flag = PayUtil.isLegalSign(signValue,ShopPay.m_order_no, this);

                if (flag) { // 计算出SIGN校验结果
                    Log.e("payexample", "islegalsign: true");
                    if (mSwitchView.shopview != null) {
                        if (mSwitchView != null
                                && mSwitchView.mDealLogicFrame != null) {
                            mSwitchView.mDealLogicFrame.ShowTip("支付成功，订单确认中，请稍候",0);
                        }
                        mSwitchView.shopview.doConfirmCharge();
                    }
                } else {
                    new PromptDialog(context, "充值失败，请重试", false, 1).showDialog();

                }
            } else {
                Log.e("payresult", "return Error");
                new PromptDialog(context, "充值失败，请重试", false, 1).showDialog();

            }

        }
        // Passes every result on to the superclass after handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Java picks this overload for Exception arguments; unlike the Throwable version it leaves out
     * the exception's own text and lists only the stack frames.
     */
    public static String getException(Exception ex) {
        String s = "";
        try {
            StringBuffer s1 = new StringBuffer();
            StackTraceElement[] messages = ex.getStackTrace();
            for (StackTraceElement element : messages) {
                s1.append(element.toString());
                s1.append("_");
            }
            s = s1.toString();
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * Extracts each entry under folderPath, reading it byte by byte into memory, decoding it as
     * UTF-8 and trimming it before writing it back as UTF-8, so every entry is treated as text.
     * Any error stops the whole extraction and is printed.
     */
    public static void upZipFile(File zipFile, String folderPath) {
        try {
            File desDir = new File(folderPath);
            if (!desDir.exists()) {
                desDir.mkdirs();
            }

            String basePath = desDir.getCanonicalPath();
            String basePrefix = basePath.endsWith(File.separator) ? basePath
                    : basePath + File.separator;

            ZipFile zf = new ZipFile(zipFile);
            try {
                for (Enumeration<?> entries = zf.entries(); entries
                        .hasMoreElements();) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    InputStream in = zf.getInputStream(entry);
                    try {

                        ByteArrayOutputStream dos = new ByteArrayOutputStream();
                        int b;
                        while ((b = in.read()) != -1) {
                            dos.write(b);
                        }
                        byte[] sss = dos.toByteArray();

                        String ret = new String(sss, "utf-8");
                        ret = ret.trim();

                        // Entry names are joined to folderPath as given; the canonical check below
                        // decides whether each one is written.
                        String str = folderPath + File.separator + entry.getName();

                        String str1 = new String(str.getBytes(), "utf-8");

                        File desFile = new File(str1);

                        String destPath = desFile.getCanonicalPath();
                        // The destination is resolved to a canonical path and must equal the target folder
                        // or lie under it. Entries whose names climb out with ".." or resolve elsewhere
                        // are skipped; the finally below closes their stream.
                        if (!destPath.equals(basePath) && !destPath.startsWith(basePrefix)) {
                            continue;
                        }

                        // Directory entries only create their folder; their stream is still closed
                        // by the finally below.
                        if (entry.isDirectory()) {
                            desFile.mkdirs();
                            continue;
                        }

                        // Missing parent folders are created first because createNewFile does not
                        // create them.
                        if (!desFile.exists()) {
                            File fileParentDir = desFile.getParentFile();
                            if (!fileParentDir.exists()) {
                                fileParentDir.mkdirs();
                            }
                            desFile.createNewFile();
                        }

                        OutputStream out = new FileOutputStream(desFile);
                        try {
                            out.write(ret.getBytes("utf-8"));
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                zf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回true 表示列表中除自己以外的包有进程在后台运行
     * @return
     */
    public boolean TestBackGrgoundProgress() {

        // Removes the app's own package from the candidate list, compares each remaining name with
        // every running process name and counts a match only with IMPORTANCE_BACKGROUND; any count
        // above zero gives true.
        List<String> packageNames = new ArrayList<String>();
        packageNames.add("com.sgshdexp.nearme.gamecenter");
        packageNames.add("com.sgsstd.nearme.gamecenter");
        packageNames.add("com.bf.sgs.hdexp");
        packageNames.add("com.bf.sgs");
        packageNames.add("com.bf.sgs.hdexp.easou");
        packageNames.add("com.bf.sgs.easou");

        final String selfPackageName = getPackageName();
        zym.pt("selfPackageName: " + selfPackageName);

        // remove(Object) drops the first equal string; if the own package is not listed, nothing
        // changes.
        packageNames.remove(selfPackageName);

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appPrecesses = activityManager.getRunningAppProcesses();

        boolean result = false;
        if (appPrecesses != null && !"".equals(appPrecesses)) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appPrecesses) {
                zym.pt("processName:" + appProcess.processName);
            }
            int flag = 0;
            for (int i = 0; i < packageNames.size(); i++) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appPrecesses) {
                    if (appProcess.processName.equals(packageNames.get(i)) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        zym.pt("检测到包名：" + packageNames.get(i) + "在后台运行...");
                        flag ++;
                    }
                }
            }

            result = flag > 0 ? true : false;

        } else {
            result = false;
        }

        return result;
    }

    private void genUUID() {
        try {
            // Reuses a stored UUID; otherwise tries the telephony device id, then ANDROID_ID, then
            // the Wi-Fi MAC, then a random UUID, and stores the first non-null result. Errors
            // leave UUID as it was.
            UUID = ConfigAbout.Readconfig("UUID");
            if (UUID == null || UUID.length() == 0) {
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                UUID = tm.getDeviceId();
                if (UUID == null) {
                    UUID = Settings.Secure
                            .getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                if (UUID == null) {
                    UUID = getMacAddress();
                }
                if (UUID == null) {
                    UUID = java.util.UUID.randomUUID().toString();
                }
                ConfigAbout.WriteConfig("UUID", UUID);
            }
        } catch (Exception e) {

        }
        // Called again so MacAddress is filled even when a stored UUID was found.
        getMacAddress();
    }

    private String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
            // Reset to null first, so any failure returns null; colons are removed, so
            // 00:11:22:33:44:55 becomes 001122334455.
            MacAddress = null;
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {

                    MacAddress = info.getMacAddress();
                    if (MacAddress != null)
                        MacAddress = MacAddress.replace(":", "");
                }
            }
        } catch (Exception e) {
        }
        return MacAddress;
    }

    /**
     * TalkingData事件监听
     *
     * @param eventID
     * @param key
     * @param value
     */
    public void talkingGameEvent(String eventID, String key, String value) {
        // Sends the event with a single key/value pair.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        TalkingDataGA.onEvent(this, eventID, map);
    }

    /**
     * 设置TD的统计玩家ID
     */
    public void setTDAccount() {
        try {
            zym.pt("TD的统计玩家ID：" + TDAccountID);
            // Errors from the analytics call are printed and ignored.
            TDGAAccount.setAccount(TDAccountID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟事件监听
     *
     * @param eventID
     * @param key
     * @param value
     */
    public void umengEvent(String eventID, String key, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);

        // With a null eventID the event is sent without the map.
        if (eventID == null) {
            MobclickAgent.onEvent(this, eventID);
        } else {
            MobclickAgent.onEvent(this, eventID, map);
        }
    }

    public void showProgressDialog() {
        // The dialog is created once and shown only when not already showing, so repeated calls do
        // not stack dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("充值确认中,请稍候.....");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Dismisses only an existing, showing dialog, so it can be called at any time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Handles the sent broadcasts from sendSms_YDCharge: RESULT_OK confirms the SMS order through
     * the shop view, a generic failure shows a toast, and other codes are ignored. getResultCode
     * returns the code the SMS framework set on this broadcast.
     */
    public class mServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            zym.pt("intent.getAction():" + intent.getAction());
            if (intent.getAction().equals(SMS_SEND_ACTIOIN)) {
                try {
                    zym.pt("getResultCode():" + getResultCode());
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            zym.pt("发送短信成功");
                            MainActivity.mSwitchView.shopview
                                    .doConfirmChargeYD();
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Toast.makeText(MainActivity.this,
                                    "发送短信失败", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

        }
    }

    /**
     * Ignored in single-player builds. For mobile-network broadcasts with noConnectivity set, and
     * only while bApnChangeAndBreak is false, sets the flag and shows a relogin dialog; Close only
     * logs.
     */
    public class ApnReceiver extends BroadcastReceiver {
        public void onReceive(Context context,
                              Intent intent) {
            if (Def.isSingleGame) // 单机版不需要
                return;
            if (!intent.getAction().equals(
                    "android.net.conn.CONNECTIVITY_CHANGE"))
                return;
            boolean isBreak = intent.getBooleanExtra(
                    "noConnectivity", false);
            WifiManager wifiManager = (WifiManager) MainActivity.this
                    .getSystemService(WIFI_SERVICE);
            wifiManager.getConnectionInfo();
            // The networkInfo extra is read straight from the intent; the type name check below is
            // case-insensitive through toLowerCase.
            NetworkInfo tmpInfo = (NetworkInfo) intent
                    .getExtras().get("networkInfo");
            zym.pt("APN切换咯,isBreak=" + isBreak);
            zym.pt(tmpInfo.toString() + " {isConnected = "
                    + tmpInfo.isConnected() + "}");
            zym.pt("tmpInfo.getTypeName()=" + tmpInfo.getTypeName());

            if (tmpInfo.getTypeName().toLowerCase().contains("mobile")) {
                if (isBreak && !bApnChangeAndBreak) {
                    try {
                        zym.pt("APN改变导致断网");
                        bApnChangeAndBreak = true;

                        AlertDialog Waring = new AlertDialog.Builder(MainActivity.context)
                                .setNegativeButton("关闭",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                zym.pt("close");
                                            }
                                        })
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                zym.pt("重新登陆咯");
                                                try {
                                                    // Confirming stops the message service, sets the
                                                    // logic frame's view to -3, closes any rank dialog,
                                                    // turns auto-login off and shows the login screen
                                                    // with argument 1.
                                                    mSwitchView.msgframe.m_bServiceStop = false;
                                                    new PromptDialog(
                                                            MainActivity.context,
                                                            "网络连接中断，请重新登录",
                                                            false, 1)
                                                            .showDialog();
                                                    mSwitchView.msgframe
                                                            .StopService();
                                                    mSwitchView.mDealLogicFrame.currentView = -3;
                                                    if (mSwitchView.mRankDlg != null)
                                                        mSwitchView.mRankDlg
                                                                .closeDialog();
                                                    Def.isAutoLogin = false;
                                                    MainActivity.mSwitchView
                                                            .showLoginScreen(1);
                                                    if (mSwitchView.mLoginModule != null
                                                            && mSwitchView.mLoginModule.mLoginEntry != null) {
                                                        mSwitchView.mLoginModule.mLoginEntry
                                                                .visibleView();
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }).create();
                        // The dialog is sized to 600 by 400 unscaled pixels both before and after
                        // show.
                        Waring.getWindow().setLayout(600, 400);
                        Waring.setTitle("温馨提示");
                        Waring.setIcon(R.drawable.icon);
                        Waring.setMessage("检测到您的网络可能由于来电或彩信等原因导致连接中断，重新登陆?");
                        Waring.show();
                        Waring.getWindow().setLayout(600, 400);
                    } catch (Exception e1) {
                    }
                }
            }
        }
    }

}
