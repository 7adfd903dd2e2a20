/*
 * Acts as a screen switcher for the game rather than as a drawn view. Each show method tears down
 * whatever is on screen (the login module's views, table dialogs and timer), then picks between
 * the activity's GL surface `game` and the static `MainActivity.mViewFlipper`, which it empties
 * and refills with one child before calling `showNext`. The `currentView` field records the screen
 * being left, so each method can decide on teardown and music before overwriting it.
 * `GameTable.s_status`, `Def` flags and `DealLogicFrame.currentView` are shared with other classes
 * and read or written along the way. The shop is only displayed later, through a `Handler`
 * message, after `doLoginShop` has started a login.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bf.sgs.Def;
import com.bf.sgs.GLGameSurfaceView;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.zym;

/**
 * 界面切换
 */
public class SwitchView extends View {
    /**
     * Screen ids held in `currentView` and `lastView`; no constant here has the value 6. Because
     * `currentView` is an int field, it starts at `LOGINVIEW` (0) until a show method sets it.
     */
    public static final int            LOGINVIEW        = 0;
    public static final int            LOBBYVIEW        = 1;
    public static final int            TABLEINSIDEVIEW  = 2;
    public static final int            GAMETABLE        = 3;
    public static final int            MOREGAME         = 4;
    public static final int            SHOPVIEW         = 5;
    public static final int            MATCH_RANK       = 7;
    
    public FlushView                   mFlushView;
    public Login                       mLoginModule;                                                 // 登陆界面
    public Lobby                       mLobby;                                                       // 大厅
                                                                                                      
    View                               innerView;
    public PreGameStart                pgs;
    
    public GLGameSurfaceView           game;                                                         // 游戏view
    AbsoluteLayout                     mAbsoluteLayout;
    public TableInside                 mTableInside;                                                 // 游戏内部
    public GameTable                   mGameTable;                                                   // 游戏桌
    public DealLogicFrame              mDealLogicFrame;                                              // 协议的解析和逻辑框架
    public MsgFrame                    msgframe;
    public MainActivity                mActivity;
    
    /**
     * Read at the start of most show methods to choose teardown steps, then overwritten.
     * `showWelcomeScreen`, `showEndScreen` and `showNormalRank` never change it, and both web
     * screens set it to `MOREGAME`.
     */
    public int                         currentView;
    /**
     * Written only in `doLoginShop`, and only when `lastactivity` is 0 or 1; any other value
     * leaves the previous screen id in place.
     */
    public int                         lastView;
    public Welcome                     mWelcome;                                                     // 介绍界面
    public MyWebView                   moregame; // 更多游戏view
    public CDKeyWebView                cdkey;                                                        // 兑换积分界面
    public PromptDialog                ShopTip;                                                      // 商城提示
    public ShopPay                     shopview;                                                     // 商城view
    public RankDlg                     mRankDlg;
    public MatchRankView               mMatchRankView;                                               // 排行view

    
    /**
     * The message content is ignored, so any message switches to the shop. The `SHOPVIEW` guard
     * means a second message does nothing while the shop is already showing. The handler is
     * created during construction, so it runs on the looper of the thread that built this object.
     */
    Handler                            hander           = new Handler() {
                                                            public void handleMessage(Message msg) {
                                                                super.handleMessage(msg);
                                                                if (SwitchView.this.currentView != SHOPVIEW) {
                                                                    if (SwitchView.this.mLoginModule != null) {
                                                                        SwitchView.this.mLoginModule.removeAllViews();
                                                                    }
                                                                    // Drops the login and lobby references, so a later
                                                                    // `showLoginScreen` or `showLobbyScreen` builds them
                                                                    // again.
                                                                    SwitchView.this.mLoginModule = null;
                                                                    SwitchView.this.currentView = SwitchView.SHOPVIEW;
                                                                    SwitchView.this.mLobby = null;
                                                                    SwitchView.this.mActivity.game.setVisibility(View.INVISIBLE);
                                                                    MainActivity.mViewFlipper.setVisibility(View.VISIBLE);
                                                                    // Emptying the flipper before `addView` keeps it at
                                                                    // one child. If `shopview` or its view is null,
                                                                    // `showNext` runs on an empty flipper.
                                                                    MainActivity.mViewFlipper.removeAllViews();
                                                                    if (SwitchView.this.shopview != null)
                                                                        if (SwitchView.this.shopview.getView() != null) {
                                                                            MainActivity.mViewFlipper.addView(SwitchView.this.shopview.getView());
                                                                        }
                                                                    MainActivity.mViewFlipper.showNext();
                                                                }
                                                            }
                                                        };
                                                        
    /**
     * Only the protocol and message frames are built here; every screen object is created lazily
     * by its show method.
     */
    public SwitchView(Context context, MainActivity Activity) {
        super(context);
        mActivity = Activity;
        mDealLogicFrame = new DealLogicFrame(context, Activity);
        msgframe = new MsgFrame(context, Activity);
        zym.pt("做到这里");
    }
    
    /**
     * The first screen appears once the view is attached to a window. This requires
     * `MainActivity.mViewFlipper` to exist by then.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showWelcomeScreen();
        zym.pt("line o");
    }
    
    /**
     * 显示欢迎界面
     */
    public void showWelcomeScreen() {
        // The welcome screen is built once and reused on later calls.
        if (mWelcome == null)
            mWelcome = new Welcome(getContext(), mActivity);
        MainActivity.mViewFlipper.removeAllViews();
        MainActivity.mViewFlipper.addView(mWelcome.getView());
        MainActivity.mViewFlipper.showNext();
        zym.pt("showWelcome");
    }
    
    /** 进入游戏前的公告等 */
    public void showEndScreen() {
        // The flush view is reused like the welcome screen, and `currentView` is left unchanged.
        if (mFlushView == null)
            mFlushView = new FlushView(getContext(), mActivity);
        if (mLoginModule != null) {
            mLoginModule.removeAllViews();
        }
        mActivity.game.setVisibility(View.INVISIBLE);
        MainActivity.mViewFlipper.setVisibility(View.VISIBLE);
        MainActivity.mViewFlipper.removeAllViews();
        MainActivity.mViewFlipper.addView(mFlushView);
        MainActivity.mViewFlipper.showNext();
        zym.pt("showEndScreen");
    }
    
    /**
     * 登陆商城
     * 
     * @param step
     */
    public void doLoginShop(int step, int lastactivity) {
        // A new prompt is built on every call and kept in `ShopTip`. `showGameTableScreen` closes
        // it when a single-player game starts.
        ShopTip = new PromptDialog(getContext(), "登录商城中，请稍候", true, 1);
        ShopTip.showDialog();
        // The GL surface is hidden only when coming from the lobby; other screens already show the
        // flipper.
        if (MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW) {
            mActivity.game.setVisibility(View.INVISIBLE);
        }
        // The first call builds the shop with `step` and `lastactivity`. Later calls reuse it and
        // overwrite both values.
        if (shopview == null) {
            shopview = new ShopPay(getContext(), mActivity, step, lastactivity);
        } else {
            shopview.setStep(step);
            shopview.lastactivity = lastactivity;
        }
        // For example, `lastactivity` 1 stores `LOBBYVIEW` (1) in `lastView`, and 0 stores
        // `LOGINVIEW`.
        if (lastactivity == 0) {
            lastView = 0;
        } else if (lastactivity == 1) {
            lastView = 1;
        }
        // Clears the cancel flag before the login starts. `showShopView` only switches screens if
        // nothing sets the flag again in the meantime.
        MainActivity.mSwitchView.mDealLogicFrame.bHasCancelLoginShop = false;
        shopview.doLogin();
    }
    
    /**
     * 显示商城界面
     */
    public void showShopView() {
        // Instead of switching directly, message 0 is posted, so the switch runs on the handler's
        // thread through the `SHOPVIEW` guard above.
        if (mDealLogicFrame.bHasCancelLoginShop) {
            zym.pt("shop_取消登陆商城了!");
        } else {
            hander.sendEmptyMessage(0);
        }
    }
    
    /**
     * 显示比赛排行界面。
     */
    public void showMatchRank(int gameNum, boolean bCanStartMatch) {
        // The rank view is built once. Both rank requests for `gameNum` are sent before the view
        // is updated with the same number.
        if (mMatchRankView == null) {
            mMatchRankView = new MatchRankView(mActivity);
        }
        MatchUtil.send_CLIENT_CMPT_GET_SCORE_RANKS_REQ(gameNum);
        MatchUtil.send_CLIENT_ONE_CMPT_PLAYER_INFO_REQ(gameNum); 
        mMatchRankView.updateView(gameNum, bCanStartMatch);
        if (mLoginModule != null) {
            mLoginModule.removeAllViews();
            // Marks `DealLogicFrame.currentView` as -2, but only when a login module exists.
            // `showLoginScreen` later reads -2 and opens `showLoginSelMode`.
            mDealLogicFrame.currentView = -2;
        }
        // `GONE` is used here, while most other flipper screens use `INVISIBLE`; either way the
        // surface is hidden behind the rank view.
        mActivity.game.setVisibility(View.GONE);
        MainActivity.mViewFlipper.setVisibility(View.VISIBLE);
        MainActivity.mViewFlipper.removeAllViews();
        MainActivity.mViewFlipper.addView(mMatchRankView.getView());
        MainActivity.mViewFlipper.showNext();
        
        // This check must come before `currentView` is overwritten. Leaving the game table
        // releases the player sound list and starts the out-of-game music.
        if (currentView == GAMETABLE) {
            SoundManager.releasePlayerList();
            Speaker.playMusicOutGame();
        }
        currentView = MATCH_RANK;
        zym.pt("Match rank view");
    }
    
    /**
     * 显示非现金赛排行界面
     */
    public void showNormalRank() {
        // The dialog is built once and shown on top. No view switch happens and `currentView`
        // keeps its value.
        if (null == mRankDlg)
            mRankDlg = new RankDlg(mActivity);
        mRankDlg.showDialog();
        zym.pt("Normal rank view");
    }
    
    /**
     * 在WebView里显示一些信息。
     * 
     * @param type: 1：合作游戏页面。 2：彩票页面
     */
    public void showMoregameScreen(int type) {
        // Type 1 builds a partner page whose address carries `MainActivity.nChannels`. Type 2 uses
        // `ShopPay.lottrryURL` and tags the view with `setnType(1)`. Any other type returns before
        // the flipper is touched.
        currentView = MOREGAME;
        if (type == 1) {
            moregame = new MyWebView(getContext(), mActivity, "http://mobile.partner.example/hezuo/?c=" + MainActivity.nChannels);
        } else if (type == 2) {
            if (ShopPay.lottrryURL == null)
                return;
            moregame = new MyWebView(getContext(), mActivity, ShopPay.lottrryURL);
            moregame.setnType(1);
        } else {
            return;
        }
        if (mLoginModule != null) {
            mLoginModule.removeAllViews();
        }
        mActivity.game.setVisibility(View.INVISIBLE);
        MainActivity.mViewFlipper.setVisibility(View.VISIBLE);
        MainActivity.mViewFlipper.removeAllViews();
        MainActivity.mViewFlipper.addView(moregame.getView());
        MainActivity.mViewFlipper.showNext();
    }
    
    /**
     * 显示cdkey登录界面
     */
    public void showCDkeyWebView(String url) {
        currentView = MOREGAME;
        // A new web view is built on every call, replacing the previous `cdkey`.
        cdkey = new CDKeyWebView(getContext(), mActivity, url);
        if (mLoginModule != null) {
            mLoginModule.removeAllViews();
        }
        mActivity.game.setVisibility(View.INVISIBLE);
        MainActivity.mViewFlipper.setVisibility(View.VISIBLE);
        MainActivity.mViewFlipper.removeAllViews();
        MainActivity.mViewFlipper.addView(cdkey.getView());
        MainActivity.mViewFlipper.showNext();
    }
    
    public void showLoginScreen(int step) {
        // Sets the shared table status to 7 while on the login screen. `showLobbyScreen` later
        // lowers any value above 2 back down to 2.
        GameTable.s_status = 7;
        if (mTableInside != null) {
            mTableInside.removeInput();
        }
        
        zym.pt("step:" + step);
        // The login module is reused when present and only gets the new `step`.
        if (mLoginModule == null) {
            zym.pt("login is null");
            mLoginModule = new Login(getContext(), mActivity, step);
        } else {
            mLoginModule.setStep(step);
        }
        // Entering with step 1 leaves single-player mode, so a later `showGameTableScreen` takes
        // the network branch.
        if (step == 1 && Def.isSingleGame) {
            Def.isSingleGame = false;
        }
        // Leaving the table interior clears it, closes its dialogs and cancels its timer so that
        // nothing fires over the login screen.
        if (currentView == TABLEINSIDEVIEW) {
            mTableInside.clearAll();
            mActivity.mGameTable.m_table.closeAllDialog();
            if (mActivity.mGameTable.m_table.mytime != null)
                mActivity.mGameTable.m_table.mytime.cancel();
        }
        // The value -2 (set by `showMatchRank`) opens `showLoginSelMode` and -3 opens
        // `showLoginEntry`; any other value leaves the login module as it is.
        if (MainActivity.mSwitchView.mDealLogicFrame.currentView == -2) {
            MainActivity.mSwitchView.mLoginModule.showLoginSelMode();
        } else if (MainActivity.mSwitchView.mDealLogicFrame.currentView == -3) {
            MainActivity.mSwitchView.mLoginModule.showLoginEntry();
        }
        // Coming from a flipper-based screen, the flipper is emptied and hidden and the GL surface
        // is shown again. From `MATCH_RANK` the flipper is only emptied.
        if ((currentView == LOBBYVIEW || currentView == MOREGAME || currentView == SHOPVIEW)) {
            zym.pt("currentView:" + currentView);
            MainActivity.mViewFlipper.removeAllViews();
            MainActivity.mViewFlipper.setVisibility(View.GONE);
            mActivity.game.setVisibility(View.VISIBLE);
        }
        if (currentView == MATCH_RANK) {
            mActivity.game.setVisibility(View.VISIBLE);
            MainActivity.mViewFlipper.removeAllViews();
        }
        
        if (currentView == GAMETABLE) {
            SoundManager.releasePlayerList();
            Speaker.playMusicOutGame();
        }
        // The lobby reference is dropped and a collection is requested after the switch.
        currentView = LOGINVIEW;
        mLobby = null;
        GC();
        zym.pt("showLoginScreen");
        // With `Def.bNeedReloadTextures` set, the table and start screens release their textures.
        if (Def.bNeedReloadTextures) {
            if (mTableInside != null) {
                mTableInside.removeTextures();
            }
            if (mActivity.mGameTable.m_start != null) {
                mActivity.mGameTable.m_start.removeTextures();
            }
        }
    }
    
    /* 显示桌子内部 */
    public void showTableInsideScreen(boolean bIsMaster) {
        // `mTableInside` becomes the game table's `m_table`. From here on, calls through either
        // name reach the same object.
        mTableInside = mActivity.mGameTable.m_table;
        mActivity.mGameTable.m_table.setInnerView(mActivity.baseContainer);
        mTableInside.clearAll();
        // Without the reload flag, the table is fully cleared only when arriving from outside the
        // table and game screens, then re-initialised. With the flag set, only the shared status
        // is set to 2.
        if (!Def.bNeedReloadTextures) {
            if (currentView != GAMETABLE && currentView != TABLEINSIDEVIEW) {
                mTableInside.clear();
            }
            mActivity.mGameTable.m_table.init();
        }
        else {
            GameTable.s_status = 2;
        }
        if (currentView == GAMETABLE) {
            SoundManager.releasePlayerList();
            Speaker.playMusicOutGame();
        }
        // Master flag and auto-prepare are applied on every call, including a repeat call while
        // already inside the table.
        mActivity.mGameTable.m_table.setbIsMaster(bIsMaster);
        mActivity.mGameTable.m_table.AutoPrepare();
        // Goes through `MainActivity.mSwitchView.mLobby`, which must be non-null whenever
        // `currentView` is `LOBBYVIEW`.
        if (currentView == LOBBYVIEW)
            MainActivity.mSwitchView.mLobby.closeDialog();
        zym.pt("currentview:" + currentView);
        // The screen switch, countdown and reference clearing happen only on the first entry. A
        // repeat call falls into the else branch and just logs.
        if (currentView != TABLEINSIDEVIEW) {
            mLobby = null;
            
            MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
            MainActivity.mViewFlipper.removeAllViews();
            mActivity.game.setVisibility(View.VISIBLE);
            currentView = TABLEINSIDEVIEW;
            mActivity.mGameTable.m_table.closeDialog();
            mTableInside.doCountDown();
            mLoginModule = null;
            GC();
            
            zym.pt("showTableInsideScreen");
        } else {
            zym.pt("你妹呀~又来了");
        }
    }
    
    /** 进入大厅 */
    public void showLobbyScreen() {
        // The lobby is built lazily. `showLoginScreen`, `showTableInsideScreen` and the shop
        // handler set it to null, so after those a new one is created.
        if (mLobby == null)
            mLobby = new Lobby(getContext(), mActivity);
        if (currentView == TABLEINSIDEVIEW) {
            mActivity.mGameTable.m_table.closeAllDialog();
            if (mActivity.mGameTable.m_table.mytime != null)
                mActivity.mGameTable.m_table.mytime.cancel();
        }
        if (mTableInside != null) {
            mTableInside.removeInput();
        }
        if (MainActivity.GameBgmediaPlayer != null) {
            if (MainActivity.GameBgmediaPlayer.isPlaying()) {
            }
        }
        
        // As elsewhere, the out-of-game music starts only when leaving `GAMETABLE`, and the check
        // comes before `currentView` changes.
        if (currentView == GAMETABLE) {
            SoundManager.releasePlayerList();
            Speaker.playMusicOutGame();
        }
        if (mGameTable != null)
            if (mGameTable.mPrompt != null)
                mGameTable.mPrompt.closeDialog();
        // A repeat call from the lobby skips the rebuild. For example, a status of 7 set by
        // `showLoginScreen` drops to 2 here, while 1 stays 1.
        if (currentView != LOBBYVIEW) {
            if (mLoginModule != null) {
                mLoginModule.removeAllViews();
            }
            
            mActivity.game.setVisibility(View.GONE);
            MainActivity.mViewFlipper.setVisibility(View.VISIBLE);
            MainActivity.mViewFlipper.removeAllViews();
            MainActivity.mViewFlipper.addView(mLobby.getView());
            MainActivity.mViewFlipper.showNext();
            mLoginModule = null;
            pgs = null;
            if (GameTable.s_status > 2) {
                
                GameTable.s_status = 2;
            }
            currentView = LOBBYVIEW;
            GC();
            zym.pt("showLobbyScreen");
        }
        // Texture release is done on every call when the reload flag is set, even if the lobby was
        // already showing.
        if (Def.bNeedReloadTextures) {
            if (mTableInside != null) {
                mTableInside.removeTextures();
            }
        }
    }
    
    /** 游戏桌 */
    public void showGameTableScreen(byte[] p) {
        // Input, dialogs, timer and login views are removed and the flipper is hidden before `p`
        // is handed to the game start, so that the GL surface is the only visible screen.
        if (mTableInside != null) {
            mTableInside.removeInput();
        }
        if (currentView == TABLEINSIDEVIEW) {
            mActivity.mGameTable.m_table.closeAllDialog();
            if (mActivity.mGameTable.m_table.mytime != null)
                mActivity.mGameTable.m_table.mytime.cancel();
        }
        if (mLoginModule != null) {
            mLoginModule.removeAllViews();
        }
        MainActivity.mViewFlipper.removeAllViews();
        MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
        // 如果是单机版
        if (Def.isSingleGame) {
            // Closes a shop prompt left open by `doLoginShop` before a single-player game begins.
            if (ShopTip != null) {
                ShopTip.closeDialog();
            }
            mActivity.mGameTable.proccessSingleGameStart(p);
        }
        // 网络版
        else {
            mActivity.mGameTable.ProccesGameStart(p);
        }
        // The surface is shown only after the start call has processed `p`.
        mActivity.game.setVisibility(View.VISIBLE);
        
        currentView = GAMETABLE;
        GC();
        zym.pt("showTableScreen");
        // Resets the match rank view's progress bar and start button for the next time it is
        // shown.
        if (mMatchRankView != null) {
            mMatchRankView.showProgressBar(false);
            mMatchRankView.showStartButton(true);
        }
        // Unlike the other switches, in-game music always starts here, whatever the previous
        // screen was.
        SoundManager.releasePlayerList();
        Speaker.playMusicInGame();
        mActivity.clearGlobalNotice();
        if (Def.bNeedReloadTextures) {
            if (mTableInside != null) {
                mTableInside.removeTextures();
            }
        }
    }
    
    /**
     * `System.gc()` calls `Runtime.getRuntime().gc()`, so this requests a collection twice. The
     * runtime treats each request only as a hint.
     */
    public void GC() {
        System.gc();
        Runtime.getRuntime().gc();
    }
    
}
