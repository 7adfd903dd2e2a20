/*
 * Handles the client side of a game server protocol. dealPackage takes each received command code
 * and byte payload and parses the payload at a running byte offset. It updates shared state on
 * MainActivity (player data, goods, generals, quests, matches, mode and section info) and drives
 * the lobby, table, login and match views reached through MainActivity.mSwitchView. The send_*
 * methods build fixed-size request packets for MsgFrame.SendPacket, and a few methods call HTTP
 * services through NewStartHttp. Counters pair requests with replies (enterNum for enter-page,
 * creatTableNum for table creation, random for purchases), while bClick and its timer drop
 * repeated clicks. A successful login reply comes first, because deal_Login_Rep clears the goods,
 * quest, general and mode collections and reloads the XML configuration before it requests goods,
 * tasks and the player's own data.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.widget.Toast;
import com.bf.sgs.GameTable;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.QuestDialog;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.CharMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.bf.sgs.Def;
import com.bf.sgs.dialog.AchievementDialog;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.match.cfg.MatchRankItem;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.match.cfg.MyMatchScore;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.view.Lobby;
import com.bf.sgs.view.Login_Entry;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.zym;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.view.Login;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.Random;

/**
 * One instance is created by the activity, and most handlers reach it, and each other, through
 * MainActivity.mSwitchView.mDealLogicFrame as well as through this. Its state lives partly in
 * instance fields and partly in static fields of this class and of MainActivity.
 */
public class DealLogicFrame {
    /**
     * Each constant is a distinct bit, so several can be OR-ed into one int and tested with
     * IsBitFlagSet. FENG takes 0x4, between EX and JUN, and 0x1000 is not assigned among these
     * constants.
     */
    public static final int TB_EX_NORMAL 		= 0x00000001;	// 普通,黑色无
  	public static final int TB_EX_EX 			= 0x00000002;	// 强,黑色EX
	public static final int TB_EX_JUN 			= 0x00000008;	// 军,黑色兵
	public static final int TB_EX_HUO 			= 0x00000010;	// 火,红色火
	public static final int TB_EX_LIN 			= 0x00000020;	// 林,蓝色林
	public static final int TB_EX_SHAN 			= 0x00000040;	// 陆,绿色陆
	public static final int TB_EX_SHEN 			= 0x00000080;	// 神，绿色神
	public static final int TB_EX_FENG 			= 0x00000004;	// 风,黑色风
	public static final int TB_EX_SP 			= 0x00000100;	// sp局 
	public static final int TB_EX_YIJIANG_A 	= 0x00000200;	// 移将页面A 
	public static final int TB_EX_YIJIANG_B 	= 0x00000400;	// 移将页面B
	public static final int TB_EX_SHIBING 		= 0x00000800;	// 视兵
	public static final int TB_EX_SHEN_FENG 	= 0x00002000;	// 神风
	public static final int TB_EX_SHEN_HUO 		= 0x00004000;	// 神火 
	public static final int TB_EX_SHEN_LIN 		= 0x00008000;	// 神林
	public static final int TB_EX_SHEN_SHAN 	= 0x00010000;	// 神山
	
    /**
     * Set by deal_AddTableList_Ntf to the first three digits of the first table id in a table-list
     * packet, or to the whole id when it has fewer than three digits. For example, table id
     * 1234567 gives "123".
     */
    public static String sRoomNumberPrefix;
    /**
     * Captured by send_EnterPage_Req and send_EnterPage_Req_auto. It is copied into
     * MainActivity.SectionName only when the enter-page reply reports result 1 or 2, so a failed
     * request leaves the displayed name unchanged.
     */
    public static String sectionName;
    /**
     * Paired with sectionName: it holds the model name of the last enter-page request until a
     * successful reply copies it into MainActivity.ModeName.
     */
    public static String modeName;
    /**
     * Set true by a successful search-table reply. While it is true, deal_AddTableList_Ntf clears
     * the lobby list for every table-list packet and adds every table without applying the
     * Lobby.show_type filter. The constructor sets it back to false.
     */
    public static boolean bSearchRoom = false;
    
    // 商城首页
    public static final String shopBaseUrl = "http://shop.example:8000/?";
    
    /**
     * Reported as the last command in the code-9 error log built by sendCode9Error.
     */
    public static int nCmdRecord;// 保存接收到的cmd
    
    /**
     * Set to -1 by the constructor and again on every successful login reply.
     */
    public int rememberSelectMode;
    
    /**
     * Read on each successful login. Each name is tried first in the app's private files, and when
     * that fails it falls back to the same name under the "data/" path.
     */
    private String[] configXmlListName = {"Quest.xml", "Modes.xml", "Achievement.xml", "PackageCfg.xml"};
	
	MainActivity mActivity;// 主Activity
	Context mContext;// 主Activity的Context
	TimerTask timerTask;
	
	/**
	 * Set by the auto-refresh timer just before it sends an automatic enter-page request.
	 * deal_EnterPage_Rep clears it and stops processing when the lobby (view 1) is no longer
	 * showing.
	 */
	public boolean bAutoRefresh_flag;// 大厅内自动刷新房间
	/**
	 * Set when an enter-page reply returns result 1. The next tick of the auto-refresh timer
	 * consumes it and skips one automatic refresh.
	 */
	public boolean bBreak_flag;// 刷新大厅线程标志
	/**
	 * Timer for the lobby auto-refresh started after an enter-page result 2. It is cancelled on
	 * leaving the lobby, on result 1, and before a new one is created.
	 */
	public Timer time;
	/**
	 * Timer behind the double-click guard in StartTimerTask; each new guard cancels the previous
	 * one.
	 */
	public Timer timer;
	
	 /**
	  * Seat operation codes for send_Operate_TableSeat_Req. The seat-operation reply handler
	  * treats type 4 as the kick request when it chooses failure texts.
	  */
	 public static final int type_close_seat 				= 1;
	 public static final int type_open_seat 				= 2;
	 public static final int type_sitdown 					= 3;
	 public static final int type_kickedout_seat 			= 4;
	 
	 /**
	  * Dirty-bit masks for table attribute updates. deal_Update_TableAttrib_Ntf tests the same bit
	  * values as numeric literals: 0x1 new table, 0x2 name, 0x4 password, 0x8 expansion, 0x10 to
	  * 0x800 one byte each.
	  */
	 final int tbl_dirty_new 				= 0x00000001;
	 final int tbl_dirty_tblname 			= 0x00000002;
	 final int tbl_dirty_pw 				= 0x00000004;
	 final int tbl_dirty_game_ex 			= 0x00000008;
	 final int tbl_dirty_curusercount 		= 0x00000010;
	 final int tbl_dirty_maxusercount 		= 0x00000020;
	 final int tbl_dirty_lookon 			= 0x00000040;
	 final int tbl_dirty_curstate 			= 0x00000080;
	 final int tbl_dirty_step_inverval 		= 0x00000100;
	 final int tbl_dirty_gameseat_model 	= 0x00000200;
	 final int tbl_dirty_chat 				= 0x00000400;
	 final int tbl_dirty_treacherous 		= 0x00000800;
	 final int tbl_dirty_1v1ban4char 		= 0x00001000;
	 final int tbl_dirty_minmaxlevel 		= 0x00002000;
	 final int tbl_dirty_used_gaimingka 	= 0x00004000;
	 final int tbl_dirty_moneypage 			= 0x00008000;
	 
	 /**
	  * Defaults to -1. It is not changed anywhere in this class.
	  */
	 public int nDianjiangCard = -1;// 在服务器无卡时由点将决定是哪张卡
	 /**
	  * Distinct from MainActivity.mSwitchView.currentView. The kick notification sets this field
	  * to -3 when it sends the user back to the login screen.
	  */
	 public int currentView = -1; // 用户当前界面
	 
	 /**
	  * deal_Login_Rep limits its automatic retries by comparing nReloginCount with the literal 3.
	  */
	 public final int nLimitReLogin 	= 3; //重登陆次数限制
	 /**
	  * Incremented per automatic login retry after status 5 or 92. A successful visitor-account
	  * reply resets it to 0 before logging in.
	  */
	 public int nReloginCount 	=0;  //重登陆次数
	 
	 /**
	  * Starts at -1, meaning no table list has arrived yet. A table list for a different page
	  * clears the lobby list, and attribute updates for any other page are ignored.
	  */
	 int nCurrentPageID = -1;// 用來保存場景的ID
	 
	 /**
	  * Set by send_SitDown_Req when kind is 2 and cleared for other kinds. When it is set, a
	  * sit-down failure for lack of a free seat (codes 11, 16, 17, 19) creates a table of the
	  * player's own instead of showing an error.
	  */
	 boolean bQuickGameFlag ;   //是大廳自動匹配遊戲
	 
	 
	 /**
	  * Created in the constructor. Quest handlers call setQuest on its view after every quest
	  * change so the dialog reflects the new state.
	  */
	 public QuestDialog mQuestDialog;
	 public TableSetting mTableSetting;
	 
	 /**
	  * Set when a general-selection card use succeeds in the table and cleared when the use
	  * completes or fails. The game table view can read it to decide whether the selection is
	  * active.
	  */
	 public boolean bHasDianJiang;// 是否有点将
	 /**
	  * Same life cycle as bHasDianJiang, but for goods base id 180001.
	  */
	 public boolean bHasDianShenfen;// 是否点身份
	 public boolean bHasPingover;
	 public boolean bNeedShowQuest;// 回到大厅是否弹出任务
	 /**
	  * Task ids the server reports as acceptable. Iterations lock on the vector itself, and the
	  * task-list handler creates it lazily when it is still null.
	  */
	 public Vector<Integer> TaskAcceptable;//可接的任務列表
	 
	/**
	 * Nonce written into the first four bytes of a purchase request. The purchase reply (20803)
	 * shows success only when it echoes this same value with result 1, and the field is then reset
	 * to 0.
	 */
	public int random;
	/**
	 * Goods count of the last purchase, cast to short before it is stored. For example, a count of
	 * 70000 becomes 4464.
	 */
	public int random_num;
	 
	 /**
	  * Toggled by the timer task in StartTimerTask. It is true during the guard window after a
	  * click and false otherwise.
	  */
	 public boolean bClick;
	 
	 /**
	  * Null until the getQuickBuyList HTTP callback replaces it with a new array built from the
	  * response.
	  */
	 public QuickBuyGoods[] quickBuyGoodsList;// 快捷购买商品列表
	 
	 /**
	  * Input dialog for renaming. The goods-use reply for base id 100701 closes it on success and
	  * creates or reopens it on failure.
	  */
	 public SimpleInputDialgo sid_UseChangeName;

	 public boolean bHasCancelLoginShop ;
	 /**
	  * Created in the constructor with its default values.
	  */
	 public PingMin cPingMin;// 当前线路最小结构
	
	 public  String sQuestUrl;
	 
	 /**
	  * Created in deal_Login_Rep when a successful login has an empty nickname. The create-role
	  * reply closes it on success or turns it back to page 0 when the name is taken.
	  */
	 CreatRole mCreatRole;

	 /**
	  * Configuration list of goods. The goods-list handler (20805) matches each received item
	  * against it to fill in names, pictures and types, and goods without a match are never added
	  * to Goods.
	  */
	 public Vector<ToolsInfo> goodsConfigList;

	 /**
	  * General ids returned by the shield-general reply. Request type 1 rebuilds the list, types 4
	  * and 3 add and remove entries.
	  */
	 public List<Integer> shield_ids;

	 /**
	  * Holds a best speed, starting at 9999.0f, and a position, starting at 0.
	  */
	 public class PingMin {
			public float nPingMinSpeed = 9999.0f;
			public int pos = 0;
	}
	
	/**
	 * Stores the context and activity and creates the quest dialog, table setting and PingMin
	 * holder. It resets the static bSearchRoom, which is shared by every instance.
	 */
	public DealLogicFrame(Context mc, MainActivity Activity) {
		mContext 		= mc;
		mActivity 		= Activity;
		bQuickGameFlag  = false;
		mQuestDialog 	= new QuestDialog(mContext);
		mTableSetting 	= new TableSetting();
		bHasDianJiang 	= false;
		bHasDianShenfen = false;
		bHasPingover 	= false;
		bNeedShowQuest 	= false;
		cPingMin 		= new PingMin();
		sQuestUrl 		= null;
		bSearchRoom = false;
		rememberSelectMode = -1;
	}
	
	/** 字体缩放比例 */
	public float getTextScal()
	{
		// Scales text against a 480-pixel reference height, with a floor of 1. For example, a
		// height of 720 gives 1.5, and 320 gives about 0.67, which is raised to 1.0.
		float fTextScal = ((float)MainActivity.nGameHeight)/(480);  //以480为基准
			if(fTextScal<1.0f) 	fTextScal = 1.0f; // 最小为1
		return fTextScal;
	}
	
	public Vector<ToolsInfo> Goods;

	/**
	 * Returns the live vector, not a copy, so callers see and affect later updates; it is null
	 * before the first login reply or goods list.
	 */
	public Vector<ToolsInfo> getGoods() {
		return Goods;
	}
	
	/**
	 * 根据快捷商品类型获得指定商品
	 * @param type
	 * @return
	 */
	public QuickBuyGoods getQuickBuyGoodsByType(int type){
		// Returns the first non-null entry whose goodsType equals the argument, scanning in array
		// order. It returns null when the list has not been loaded or no entry matches.
		QuickBuyGoods quickBuyGoods = null;
		if(quickBuyGoodsList != null){
			int n = quickBuyGoodsList.length;
			for(int i = 0; i < n; i++){
				if(quickBuyGoodsList[i] != null){
					if(quickBuyGoodsList[i].goodsType == type) {
						quickBuyGoods = quickBuyGoodsList[i];
						break;
					}
				}
			}
		}
		return quickBuyGoods;
	}
	
	/**
	 * 根据商品类型判断是否需要快捷购买
	 * @param type 商品类型
	 * @return ture = 能购买，false = 不能购买
	 */
	public boolean needQuickBuy(int type){
		boolean b = false;
		// Looks the goods up through the shared instance rather than this. It returns true only
		// when the goods exists and its price is at most the player's yuanBao; for example, a
		// price of 50 with 50 yuanBao gives true.
		QuickBuyGoods quickBuyGoods = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(type);
		if(quickBuyGoods != null){
			if(quickBuyGoods.goodsPrices <= MainActivity.MySelfData.yuanBao){
				b = true;
			}
		}
		return b;
	}
	
	Toast mToast;
	
	/**
	 * An empty tip is ignored; a null tip would throw on length(). nLasts is passed straight to
	 * Toast.makeText as the duration. The last toast is kept in mToast so closeTip can cancel it.
	 */
	public void ShowTip(String tip,int nLasts){
		if(tip.length()>0){
			mToast = Toast.makeText(mContext, tip, nLasts);
			mToast.getView().setBackgroundResource(R.drawable.toastbg); // 设置Toast的背景
			mToast.show();
		}
	}
	
	/**
	 * Cancels only the most recent toast shown by ShowTip; earlier ones are not tracked.
	 */
	public void closeTip(){
		if(mToast != null){
			mToast.cancel();
		}
	}
	
	/**
	 * 游客登录判断
	 * @return
	 */
	public boolean isTouristLogin(String user){
		return false;
	}
	
	/** 发送9阻塞日志 */
	public void sendCode9Error(){
	
		// Builds one underscore-separated line: current view, milliseconds since the last
		// heartbeat was sent and since the last one was received, last command and game table
		// status. It sends the line as an error log tagged "code9". Any exception is printed and
		// swallowed. The kick notification with reason 9 calls it.
		try{
			StringBuffer stringBuffer = new StringBuffer("currentView=");
			stringBuffer.append(MainActivity.mSwitchView.currentView);
			stringBuffer.append("_SendHeartDelTime=");
			stringBuffer.append(System.currentTimeMillis()
					- MainActivity.mSwitchView.msgframe.sendHeart);
			stringBuffer.append("_lastGetPackageTime=");
			stringBuffer.append(System.currentTimeMillis()
					- MainActivity.mSwitchView.msgframe.reciveHeart);

			stringBuffer.append("_lastCmd="
					+ nCmdRecord);

			stringBuffer.append("_GameTable_s_status="
					+ GameTable.s_status);


			stringBuffer.append("_MainActivity.mSwitchView.currentView="
					+ MainActivity.mSwitchView.currentView);

			stringBuffer.append("____");

			mActivity.sendErrorLog(stringBuffer.toString(), "code9");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 昵称检查 */
	public boolean checkNicNamePass(String name) {
		// Runs two checks in order and stops at the first failure, showing one tip, so a name with
		// both a space and a symbol only reports the space.
		boolean bPass = true;
		// Matches when the whole name is a single whitespace character or contains whitespace
		// anywhere. For example, "a b" matches and the name is rejected.
		String nickNameRegEx = "^(\\s|.*\\s+.*)$";
		boolean bSpaceopFlag = name.matches(nickNameRegEx);// 查看是否存在空格
		if (bSpaceopFlag) {
			bPass = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称中不许有空格", 0);
		} else {
			// A character class of ASCII and full-width punctuation; find() rejects the name if
			// any single character from it appears. Characters outside the class, such as
			// underscore or hyphen, pass.
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			
			Pattern pat = Pattern.compile(regEx);
			Matcher matcher = pat.matcher(name);
			boolean spopflag = matcher.find();
			
			if (spopflag) {
				bPass = false;
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号中不能有特殊字符", 0);
			}
		}
		return bPass;
	}
	
	 /**
	  * Sets vip to 0 in every copy of the named user's data that this code can reach: the player's
	  * own data, the user-detail dialog's data and the game table's user data, each only when the
	  * nickname matches. setUserVIP on the table view is called for any name. Exceptions are
	  * printed and not rethrown.
	  */
	 public void removeVIP(String nickname){
	        try{
	            if(MainActivity.MySelfData != null && MainActivity.MySelfData.nickname != null && nickname.compareTo(MainActivity.MySelfData.nickname) == 0){
	            	CharMap.print("CLIENT_VIPLEVELINFO_REP_1");
	                MainActivity.MySelfData.vip = 0;
	            }
	            if(MainActivity.mSwitchView.mTableInside != null){
	            	CharMap.print("CLIENT_VIPLEVELINFO_REP_2");
	            	MainActivity.mSwitchView.mTableInside.setUserVIP(nickname);	
	            }
	            if(UserDetailInfo.ubd != null && UserDetailInfo.ubd.nickname.contentEquals(nickname)){
	            	UserDetailInfo.ubd.vip = 0;
	            }
	            if(mActivity != null && mActivity.mGameTable != null && mActivity.mGameTable.mUserBaseData != null && mActivity.mGameTable.mUserBaseData.nickname.contentEquals(nickname)){
	                mActivity.mGameTable.mUserBaseData.vip = 0;
	            }
	        }catch(Exception e){
	            e.printStackTrace();
	        }
	        
	    }


    // Formerly the class comment of DealLogicFrame.2.java:
 
  public void dealPackage(int cmd, byte[] Package)
  {
    // Packets are handled only in single-game mode or while msgframe.m_bServiceStop is true;
    // otherwise every command is dropped here. Each case reads fields at increasing offsets, so
    // the order of reads must match the server layout exactly.
    if ((!Def.isSingleGame) && (!this.mActivity.mSwitchView.msgframe.m_bServiceStop)) {
      return;
    }
    int nLen = 0;
    switch (cmd)
    {
    // The payload's first int is logged as the version and nothing else is done.
    case 20017: 
      zym.pt("version=" + zym.getIntFromPack(Package, 0));
      return;
    case Def.CLIENT_LOGIN_REP: 
      deal_Login_Rep(Package);
      return;
    case 21412: 
    case Def.MSG_HEART_ALIVE_REP: 
      return;
    // Cancels the login timeout, then reads a key byte at offset 0 and a 128-byte string from
    // offset 1. It closes any login dialog and shows an input dialog built from them.
    case Def.CLIENT_LOGIN_ASKEKEY: 
    {
      if (Login_Entry.logintime != null) {
        Login_Entry.logintime.cancel();
      }
      byte key = Package[0];
      String stringBuilder = zym.getStringFromPack(Package, 128, 1).trim();
      
      zym.pt("ask key:" + key + ",str:" + stringBuilder);
      if (this.mActivity.mSwitchView.mLoginModule != null) {
        this.mActivity.mSwitchView.mLoginModule.closeDialog();
      }
      new SimpleInputDialgo(this.mContext).showDialog(key, stringBuilder);
      return;
    }
    case Def.DBS_CS_CLIENT_CREATE_ROLE_RSP: 
    {
      // Result 2 is success. The new nickname is read from offset 4, stored as the player's name
      // and used to request base info before the login view switches to mode selection.
      int result = zym.getIntFromPack(Package, 0);
      if (result == 2)
      {
        this.mCreatRole.closeDialog();
        String name = zym.getStringFromPack(Package, 16, 4);
        this.mActivity.MySelfData.nickname = name;
        send_Userbaseinfo_Req(name);
        if (this.mActivity.mSwitchView.mLoginModule != null)
        {
          this.mActivity.mSwitchView.mLoginModule.closeDialog();
          this.mActivity.mSwitchView.mLoginModule.showLoginSelMode();
        }
        return;
      }
      String str;
      // Result 1 sends the create-role view back to page 0 for a new name; any other failure shows
      // its code.
      if (result == 1)
      {
        str = "\u6635\u79f0\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01";
        this.mCreatRole.getCrv().setPage(0);
      }
      else
      {
        str = "\u521b\u5efa\u89d2\u8272\u5931\u8d25\uff01code=" + result;
      }
      ShowTip(str, 0);
      return;
    }
    case Def.CLIENT_VISITOR_ACCOUNT_REP: 
    {
      nLen = 0;
      // Layout: int code, then on success a 48-byte account name and a 48-byte password. The
      // relogin counter is reset before logging in with them.
      int code = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      if (code == 1)
      {
        zym.pt("\u83b7\u5f97\u6e38\u5ba2\u8d26\u53f7\u6210\u529f!");
        String name = zym.getStringFromPack(Package, 48, nLen);
        nLen += 48;
        String pwd = zym.getStringFromPack(Package, 48, nLen);
        if ((this.mActivity.mSwitchView.mLoginModule != null) && 
         (this.mActivity.mSwitchView.mLoginModule.mLoginEntry != null))
        {
          this.mActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
          this.mActivity.mSwitchView.mLoginModule.mLoginEntry.doLogin(name, pwd);
        }
      }
      else
      {
        // On failure the dialog is closed, a long tip is shown and the service is stopped.
        this.mActivity.mSwitchView.mLoginModule.closeDialog();
        
        String stringBuilder = "\u83b7\u5f97\u6e38\u5ba2\u8d26\u53f7\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
        ShowTip(stringBuilder, 1);
        this.mActivity.mSwitchView.msgframe.StopService();
      }
      return;
    }
    case Def.CLIENT_ENTERPAGE_REP: 
      deal_EnterPage_Rep(Package);
      return;
    case Def.GS_C_ADD_TABLELIST_NTF: 
      deal_AddTableList_Ntf(Package);
      return;
    case Def.GS_CLIENT_TBLSEAT_CHANGE_NTF: 
    {
      nLen = 0;
      // Layout: int operation, 40-byte source name, destination seat byte, source seat byte. It is
      // forwarded only when the table view exists.
      int oper = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      String srcName = zym.getStringFromPack(Package, 40, nLen);
      nLen += 40;
      
      byte DesPos = Package[(nLen++)];
      byte SrcPos = Package[(nLen++)];
      
      zym.pt("\u67e5\u8be2bug_20512_oper=" + oper + ",des_seatid=" + DesPos + ",src_seatid=" + SrcPos);
      if (this.mActivity.mSwitchView.mTableInside != null) {
        this.mActivity.mSwitchView.mTableInside.dealTableSeatChange(oper, srcName, DesPos, SrcPos);
      }
      return;
    }
    case Def.GS_C_UPDATE_TABLEATTRIB_NTF: 
      deal_Update_TableAttrib_Ntf(Package);
      return;
    case Def.CLIENT_CREATETABLE_REP: 
      deal_CreatTable_Rep(Package);
      return;
    case Def.CLIENT_SEARCH_TABLE_REP: 
    {
      nLen = 0;
      // Any result other than 1 shows a not-found tip. Success only sets bSearchRoom, which
      // changes how the next table list is shown.
      int result = zym.getIntFromPack(Package, nLen);
      
      zym.pt("20408_result=" + result);
      this.mActivity.mSwitchView.mDealLogicFrame.closeTip();
      if (result != 1)
      {
        this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u641c\u7d22\u4e0d\u5230\u5339\u914d\u7684\u623f\u95f4\uff0c\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u641c\u7d22\u4fe1\u606f\u3002", 0);
        return;
      }
      bSearchRoom = true;
      
      return;
    }
    case Def.CLIENT_SITDOWN_REP: 
    {
      nLen = 0;
      // Layout: int result first. Each failure code gets its own text, shown in the lobby dialog
      // when the lobby exists.
      int result = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("result=" + result);
      if (result != 1)
      {
        String str = "";
        switch (result)
        {
        case 9: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u73a9\u5bb6\u5df2\u7ecf\u5728\u53e6\u4e00\u5f20\u684c\u5b50\u4e2d\uff01";
          break;
        case 2: 
        case 15: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u73a9\u5bb6\u5df2\u7ecf\u5728\u684c\u5b50\u4e2d\uff01";
          break;
        case 8: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u5bc6\u7801\u9519\u8bef\uff01";
          break;
        case 12: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u684c\u5b50\u5df2\u7ecf\u88ab\u89e3\u6563\u4e86\uff01";
          break;
        case 14: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u4f60\u6ca1\u6709\u8d44\u683c\u8fdb\u5165\u8be5\u684c\u5b50\uff01";
          break;
        case 11: 
        case 16: 
        case 17: 
        case 19: 
          // Without the quick-game flag this is a plain no-free-seat error. With it, the quick
          // match failed, so the client creates its own table.
          if (!this.bQuickGameFlag)
          {
            str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u8be5\u684c\u5b50\u6ca1\u6709\u7a7a\u4f4d\uff01";
          }
          else
          {
            // quick game found no free seat: create a table of our own instead
            try
            {
              // Sleeps 1.5 seconds on the thread running this handler before it shows the notice
              // and cancels the table view's timer.
              Thread.sleep(1500L);
              if (this.mActivity.mSwitchView.mTableInside != null)
              {
                this.mActivity.mSwitchView.mTableInside.showDialog("\u672a\u627e\u5230\u5408\u9002\u623f\u95f4\uff0c\u4e3b\u52a8\u521b\u5efa\u623f\u95f4", true, 1);
                if (this.mActivity.mSwitchView.mTableInside.mytime != null) {
                  this.mActivity.mSwitchView.mTableInside.mytime.cancel();
                }
              }
              // The flag is cleared first, so a second seat failure during the fallback shows an
              // ordinary error.
              this.bQuickGameFlag = false;
              
              // Uses the section at MainActivity.nSectionPos_InArray for the table limits. The
              // password is empty and the minimum level is 0, and the player is then marked as
              // master and auto-prepared.
              SgsSectionInfo Si = this.mActivity.m_CurrentInModeInfo.SectionVec.elementAt(MainActivity.nSectionPos_InArray);
              if (Si != null)
              {
                zym.pt(this.mActivity.MySelfData.nickname + "\u7684\u623f\u95f4");
                send_CreatTable_Req(this.mActivity.MySelfData.nickname + "\u7684\u623f\u95f4", "", Si.nGameExMax, 0, Si.nTableUserCntMax, Si.nTableUserCntMin);
                if (this.mActivity.mSwitchView.mTableInside != null)
                {
                  this.mActivity.mSwitchView.mTableInside.setbIsMaster(true);
                  this.mActivity.mSwitchView.mTableInside.AutoPrepare();
                }
              }
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
          break;
        case 18: 
        case 22: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u8be5\u684c\u5b50\u73b0\u5728\u4e0d\u80fd\u8fdb\u5165\uff01";
          break;
        // The position of default among the cases does not matter, so codes 20, 28, 29, 30, 23 and
        // 24 below still get their own texts.
        default: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0ccode=" + result;
          break;
        case 20: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u6e38\u620f\u5df2\u7ecf\u5f00\u59cb\uff01";
          break;
        case 28: 
          str = "\u7531\u4e8e\u60a8\u662f\u6e38\u5ba2\uff0c\u4e0d\u80fd\u5728\u672c\u5206\u9875\u4e0b\u8fdb\u884c\u6e38\u620f\u3002";
          break;
        case 29: 
        case 30: 
          str = "\u60a8\u4e0d\u6ee1\u8db3\u5728" + MainActivity.ModeName + "\u6a21\u5f0f\\" + MainActivity.SectionName + "\u9891\u9053\u6e38\u620f\u7684\u6761\u4ef6\uff0c\u8bf7\u5c1d\u8bd5\u5207\u6362\u9891\u9053\u6216\u8005\u9009\u62e9\u5176\u4ed6\u6a21\u5f0f\u6e38\u620f";
          break;
        case 23: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u4f60\u7684\u7b49\u7ea7\u592a\u4f4e\u4e86\uff01";
          break;
        case 24: 
          str = "\u8fdb\u5165\u684c\u5b50\u5931\u8d25\uff0c\u4f60\u7684\u7b49\u7ea7\u592a\u9ad8\u4e86\uff01";
        }
        if (this.mActivity.mSwitchView.mLobby != null) {
          this.mActivity.mSwitchView.mLobby.showDialog(str, false, 1);
        }
        return;
      }
      // Success layout after the int result: two ignored ints, four seat bytes, an ignored 50-byte
      // string and an is-looker flag.
      zym.getIntFromPack(Package, nLen);
      nLen += 4;
      zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int[] seatid_array = new int[4];
      for (int i = 0; i < 4; i++)
      {
        seatid_array[i] = Package[(nLen++)];
        
        zym.pt("seatid_array[+" + i + "]=" + seatid_array[i]);
      }
      zym.getStringFromPack(Package, 50, nLen);
      nLen += 50;
      
      boolean is_looker = zym.getBoolFromPack(Package, nLen);
      
      zym.pt("is_looker=" + is_looker);
      // Model class 5 never enters the table screen here, and lookers also stay. Others request
      // table info with page 1, close the lobby dialog and open the table view.
      if (this.mActivity.m_CurrentInModeInfo.nModelClass != 5) {
        if (!is_looker)
        {
          send_TableInfo_Req(1);
          if (this.mActivity.mSwitchView.mLobby != null) {
            this.mActivity.mSwitchView.mLobby.closeDialog();
          }
          this.mActivity.mSwitchView.showTableInsideScreen(false);
        }
      }
      return;
    }
    case Def.CLIENT_OPERATE_TABLESEAT_REP: 
    {
      nLen = 0;
      // Layout: int operation type, int result. Only a failed type-4 operation shows a tip; codes
      // 100 to 107 have specific texts and any other result keeps the generic one.
      int type = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      int result = zym.getIntFromPack(Package, nLen);
      
      zym.pt("20511_type=" + type + ",result=" + result);
      // type 4 is the kick request
      if ((type == 4) && (result != 1))
      {
        String str = "\u8e22\u4eba\u5931\u8d25";
        switch (result)
        {
        case 100: 
          str = "\u8e22\u4eba\u5931\u8d25\uff0c\u60a8\u4e0d\u662f\u4f1a\u5458\u6216\u623f\u4e3b";
          break;
        case 101: 
          str = "\u8e22\u4eba\u5931\u8d25\uff0c\u76ee\u6807\u662f\u623f\u4e3b";
          break;
        case 103: 
          str = "\u8e22\u4eba\u5931\u8d25\uff0c\u4e0d\u80fd\u8e22\u8d70\u81ea\u5df1";
          break;
        case 104: 
          str = " \u8e22\u4eba\u5931\u8d25\uff0c\u76ee\u6807\u662f\u4f1a\u5458\u4e14\u5904\u4e8e\u51c6\u5907\u72b6\u6001";
          break;
        case 105: 
          str = " \u8e22\u4eba\u5931\u8d25\uff0c\u76ee\u6807\u4f1a\u5458\u7b49\u7ea7\u592a\u9ad8";
          break;
        case 106: 
          str = " \u8e22\u4eba\u5931\u8d25\uff0c\u60a8\u4f1a\u5458\u7b49\u7ea7\u592a\u4f4e";
          break;
        case 107: 
          str = " \u8e22\u4eba\u5931\u8d25\uff0c\u60a8\u4f1a\u5458\u7b49\u7ea7\u6bd4\u5bf9\u65b9\u4f4e\u65e0\u6cd5\u63d0\u51fa";
          break;
        }
        ShowTip(str, 0);
      }
      return;
    }
    case Def.CLIENT_LEAVETABLE_REP: 
    {
      if (this.mActivity.mSwitchView != null) {
        if (this.mActivity.mGameTable != null) {
          // Clears the game table's waiting-for-exit flag before anything else, so it is cleared
          // even when the reply reports a failure.
          this.mActivity.mGameTable.mNotGotExitRsp = false;
        }
      }
      nLen = 0;
      
      // A short group code comes first. Group 5 is ignored, group 1 carries a short leave reason,
      // and any other group is reported as a failure code.
      int group = zym.getShortFromPack(Package, nLen);
      nLen += 2;
      if (group != 5) {
        if (group == 1)
        {
          int whyleave = zym.getShortFromPack(Package, nLen);
          // Reason 3 ends handling here, with no tip and no new enter-page request.
          if (whyleave == 3) {
            return;
          }
          nLen += 2;
          
          zym.pt("whyleave=" + whyleave);
          // Reasons 0 and 1 show nothing. Reason 4 leaves tipMsg empty, which ShowTip ignores, and
          // any reason above 4 shows the generic leave text.
          if (whyleave > 1)
          {
            String tipMsg = "";
            switch (whyleave)
            {
            case 2: 
              tipMsg = "\u7f51\u7edc\u65ad\u5f00";
              break;
            case 3: 
              tipMsg = "\u88ab\u7cfb\u7edf\u8e22";
              break;
            case 4: 
              break;
            default: 
              tipMsg = "\u79bb\u5f00\u623f\u95f4";
            }
            ShowTip(tipMsg, 0);
          }
          zym.getIntFromPack(Package, nLen);
          nLen += 4;
          // The shop-table flag is consumed once: leaving such a table resets it and skips
          // re-entering the page.
          if (TableInside.isShopTable)
          {
            TableInside.isShopTable = false;
            return;
          }
          zym.pt("send enter...");
          // Every remaining path re-requests enter-page type 2 for the current section and model.
          // The first two also reset enterNum and hide the lobby. The change-table path keeps
          // enterNum because deal_EnterPage_Rep skips its counter logic while
          // TableInside.changeTable is set.
          if (this.mActivity.mSwitchView.mTableInside == null)
          {
            this.mActivity.enterNum = 0;
            Lobby.isShow = false;
            send_EnterPage_Req(2, this.mActivity.m_CurrentInModeInfo.getSection(), this.mActivity.m_CurrentInModeInfo.getModel(), Lobby.show_type);
            
            return;
          }
          if (!TableInside.changeTable)
          {
            this.mActivity.enterNum = 0;
            Lobby.isShow = false;
            send_EnterPage_Req(2, this.mActivity.m_CurrentInModeInfo.getSection(), this.mActivity.m_CurrentInModeInfo.getModel(), Lobby.show_type);
            
            return;
          }
          send_EnterPage_Req(2, this.mActivity.m_CurrentInModeInfo.getSection(), this.mActivity.m_CurrentInModeInfo.getModel(), Lobby.show_type);
        }
        else
        {
          ShowTip("\u79bb\u5f00\u684c\u5b50\u5931\u8d25\uff0ccode=" + group, 0);
        }
      }
      return;
    }
    case Def.CLIENT_OTHERUSER_LEAVETABLE_NTF: 
      deal_Other_LeaveTable_Ntf(cmd, Package);
      return;
    case Def.CLIENT_TABLEINFO_REP: 
      deal_TableInfo_Rep(Package);
      return;
    case Def.GS_C_USERPREAPRE_NTF: 
    {
      nLen = 0;
      // Layout: short count, then per seat a seat byte and a ready flag byte, two bytes per entry.
      short count = zym.getShortFromPack(Package, nLen);
      nLen += 2;
      
      zym.pt("count = " + count);
      for (int i = 0; i < count; i++)
      {
        byte seatid = Package[(nLen++)];
        boolean ready = zym.getBoolFromPack(Package, nLen++);
        if (this.mActivity.mSwitchView.mTableInside != null) {
          this.mActivity.mSwitchView.mTableInside.setSeatState(seatid, ready);
        }
      }
      return;
    }
    case Def.GS_C_READY_RESP: 
    {
      // Result 1 marks the player ready in the table view; any other result shows its code.
      int result = zym.getIntFromPack(Package, 0);
      if (result == 1)
      {
        if (this.mActivity.mSwitchView.mTableInside != null)
        {
          zym.pt("\u51c6\u5907\u8fd4\u56de\uff01");
          this.mActivity.mSwitchView.mTableInside.setReady();
        }
      }
      else {
        ShowTip("\u51c6\u5907\u5931\u8d25\uff0ccode=" + result, 0);
      }
      return;
    }
    case Def.GS_C_START_GAME_REP: 
    {
      int result = zym.getIntFromPack(Package, 0);
      zym.pt("\u6e38\u620f\u5f00\u59cb\u7ed3\u679c=" + result);
      return;
    }
    case Def.GS_C_MODIFY_USERSEAT_NTF: 
      // Only when the first byte is 1 does the client switch to the game table screen, which it
      // does before forwarding the packet to that table.
      if (Package[0] == 1)
      {
        this.mActivity.mSwitchView.showGameTableScreen(Package);
        if (this.mActivity.mGameTable != null) {
          this.mActivity.mGameTable.recPack2(cmd, Package);
        }
      }
      return;
    case Def.GS_C_ME_IS_NEW_MASTER_NTF: 
    {
      zym.pt("genghuan fangzhu");
      // The new master's seat position is a short at offset 0.
      int seatPos = zym.getShortFromPack(Package, 0);
      if (this.mActivity.mSwitchView.mTableInside != null) {
        this.mActivity.mSwitchView.mTableInside.setMaster(seatPos);
      }
      return;
    }
    case Def.NOTICE_CLIENT_KICKYOU_NTF: 
    {
      // Reason 4 is ignored. Reasons 8 and 12 mean the account logged in elsewhere. Reason 9 is a
      // timeout and also sends the code-9 log. Any other reason shows its code.
      int t = zym.getIntFromPack(Package, 0);
      if (t == 4) {
        return;
      }
      String str;
      if ((t == 12) || (t == 8))
      {
        str = "\u60a8\u7684\u5e10\u53f7\u5728\u53e6\u4e00\u4e2a\u5730\u65b9\u767b\u5f55\uff01";
      }
      else if (t == 9)
      {
        str = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
        
        sendCode9Error();
      }
      else
      {
        str = "\u60a8\u88ab\u8e22\u4e0b\u7ebf\uff0ccode=" + t;
      }
      if (this.mActivity.mSwitchView.mRankDlg != null) {
        this.mActivity.mSwitchView.mRankDlg.closeDialog();
      }
      // After the prompt the service stops, auto-login is turned off and the login screen is
      // shown. This object's currentView becomes -3.
      new PromptDialog(this.mContext, str, false, 1).showDialog();
      
      this.mActivity.mSwitchView.msgframe.StopService();
      this.mActivity.mSwitchView.mDealLogicFrame.currentView = -3;
      Def.isAutoLogin = false;
      this.mActivity.mSwitchView.showLoginScreen(1);
      if ((this.mActivity.mSwitchView.mLoginModule != null) && (this.mActivity.mSwitchView.mLoginModule.mLoginEntry != null))
      {
        this.mActivity.mSwitchView.mLoginModule.mLoginEntry.visibleView();
        return;
      }
      return;
    }
    case Def.CS_CLIENT_RECONNECTINFO_NTF: 
    {
      // Both reconnect flags are set before parsing. Layout: five ints, mode, section, table id,
      // match id and a parameter.
      this.mActivity.setReConnect(true);
      
      this.mActivity.setReConnect1(true);
      
      nLen = 0;
      int mode = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      int section = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      int tableId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      int param = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("mode=%d section=%d tableId=%d cmptId=%d pm=%d\n", new Object[] { Integer.valueOf(mode), Integer.valueOf(section), Integer.valueOf(tableId), Integer.valueOf(cmptId), Integer.valueOf(param) }));
      
      zym.pt("section=" + section);
      
      int size = this.mActivity.mSgsModeInfo.size();
      int pos = -1;
      int i = 0;
      // a match (mode 50) is looked up by its match id, other modes by model
      while ((i < size) && (pos == -1))
      {
        // Mode 50 is looked up by match id and any other mode by model number; the first matching
        // entry wins.
        SgsModeInfo item = this.mActivity.mSgsModeInfo.elementAt(i);
        if (mode == 50)
        {
          if (item.matchId == cmptId) {
            pos = i;
          }
        }
        else if (item.getModel() == mode) {
          pos = i;
        }
        if (pos != -1)
        {
          zym.pt("\u65ad\u7ebf\u91cd\u8fde_pos=" + pos);
          break;
        }
        i++;
      }
      if (pos >= 0)
      {
        // The found mode gets the reported section and becomes the current mode before the table
        // info request with page 3.
        this.mActivity.mSgsModeInfo.elementAt(pos).setSection(section);
        
        zym.pt("section=" + this.mActivity.mSgsModeInfo.elementAt(pos).getSection());
        
        this.mActivity.m_CurrentInModeInfo = this.mActivity.mSgsModeInfo.elementAt(pos);
        // No break: if several sections share the number, the last index is kept.
        for (i = 0; i < this.mActivity.m_CurrentInModeInfo.SectionVec.size(); i++) {
          if (this.mActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == section) {
            this.mActivity.nSectionPos_InArray = i;
          }
        }
        send_TableInfo_Req(3);
        // Only model class 5 also requests the match list and the player's match states.
        if (this.mActivity.m_CurrentInModeInfo.getModelClass() != 5) {
          return;
        }
        MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
        MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
      }
      return;
    }
    case Def.CLIENT_USERDETAIL_REP: 
    {
      UserBaseData ubd = new UserBaseData();
      nLen = 0;
      // The shared base-info parser fills the common fields and returns the offset where the
      // statistics start. It returns 0 when the nickname could not be read, and the packet is then
      // dropped.
      nLen = deal_UserBaseInfo_Rep(ubd, Package, false);
      
      zym.pt("baseinfo lenth:" + nLen);
      if (nLen == 0) {
        return;
      }
      // Thirteen ints of identity-mode statistics follow, then nine ints of 3v3 statistics and
      // nine ints of 1v1 statistics, 124 bytes in all.
      ubd.mShenFenItem.win_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.lost_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.runaway_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.exp = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.civil = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.master_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.master_win_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.loyalminister_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.loyalminister_count_win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.panzei_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.panzei_count_win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.treacherous_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.mShenFenItem.treacherous_count_win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("ubd.shenFenItem: win=%d, lose=%d, run=%d, exp=%d, civil=%d", new Object[] { Integer.valueOf(ubd.mShenFenItem.win_count), Integer.valueOf(ubd.mShenFenItem.lost_count), Integer.valueOf(ubd.mShenFenItem.runaway_count), Integer.valueOf(ubd.mShenFenItem.exp), Integer.valueOf(ubd.mShenFenItem.civil) }));
      
      ubd.m3V3Item.win_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.lost_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.runaway_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.exp = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.millitary = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.master_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.master_count_win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.forward_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m3V3Item.forward_count_win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("ubd.m3V3Item: win=%d, lose=%d, run=%d, exp=%d, civil=%d", new Object[] { Integer.valueOf(ubd.m3V3Item.win_count), Integer.valueOf(ubd.m3V3Item.lost_count), Integer.valueOf(ubd.m3V3Item.runaway_count), Integer.valueOf(ubd.m3V3Item.exp), Integer.valueOf(ubd.m3V3Item.millitary) }));
      
      ubd.m1V1Item.win_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.lost_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.runaway_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.exp = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.pk = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.first_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.first_count_win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.second_count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      ubd.m1V1Item.second_count_win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("ubd.m1V1Item: win=%d, lose=%d, run=%d, exp=%d, civil=%d", new Object[] { Integer.valueOf(ubd.m1V1Item.win_count), Integer.valueOf(ubd.m1V1Item.lost_count), Integer.valueOf(ubd.m1V1Item.runaway_count), Integer.valueOf(ubd.m1V1Item.exp), Integer.valueOf(ubd.m1V1Item.pk) }));
      try
      {
        // The parsed data replaces the game table's user data and is pushed to the table and lobby
        // detail dialogs. Only the table dialog passes the master flag. Exceptions here are
        // printed and swallowed.
        if (this.mActivity.mGameTable != null) {
          this.mActivity.mGameTable.mUserBaseData = ubd;
        }
        if (this.mActivity.mSwitchView.mTableInside != null) {
          this.mActivity.mSwitchView.mTableInside.getUserDetailInfo().setUser(ubd, this.mActivity.mSwitchView.mTableInside.isbIsMaster());
        }
        if (this.mActivity.mSwitchView.mLobby != null) {
          this.mActivity.mSwitchView.mLobby.getUserDetailInfo().setUser(ubd, false);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case Def.CLIENT_USERBASEINFO_REP: 
    {
      zym.pt("\u83b7\u5f97\u4eba\u7269\u57fa\u672c\u4fe1\u606f");
      
      UserBaseData ubd = new UserBaseData();
      // bChange is true here, so another user's data also goes into MainActivity.User and the
      // table view, not only the player's own data.
      deal_UserBaseInfo_Rep(ubd, Package, true);
      
      return;
    }
    case 20613: 
    {
      nLen = 0;
      
      // Layout: int channel, short message length, int vip, 40-byte speaker, 40-byte receiver,
      // then the message text of the given length.
      int channel = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("20613_channel=" + channel);
      
      short msgLen = zym.getShortFromPack(Package, nLen);
      nLen += 2;
      
      int vip = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      String spokesman = zym.getStringFromPack(Package, 40, nLen);
      nLen += 40;
      
      String receiver = zym.getStringFromPack(Package, 40, nLen);
      nLen += 40;
      String msg = zym.getStringFromPack(Package, msgLen, nLen);
      
      zym.pt("20613_chat, " + spokesman + ":" + msg);
      // The general-selection enter and exit markers are checked against the trimmed text on every
      // channel before the channel is examined. This step uses mGameTable without a null check.
      if (msg.trim().startsWith(DianJiang.Enter_DianJiang_Str))
      {
        zym.pt(spokesman + "\u8fdb\u5165\u70b9\u5c06\u3002");
        this.mActivity.mGameTable.m_table.setDianJiangOrNot(spokesman, true);
      }
      else if (msg.trim().startsWith(DianJiang.Exit_DianJiang_Str))
      {
        zym.pt(spokesman + "\u9000\u51fa\u70b9\u5c06\u3002");
        this.mActivity.mGameTable.m_table.setDianJiangOrNot(spokesman, false);
      }
      // channel 6 carries global notices
      if (channel == 6)
      {
        // flushFlag records whether view 3 is showing. Text with the fixed two-character prefix
        // has the prefix cut off and is always added as a global notice; other channel-6 text is
        // added only outside view 3.
        boolean flushFlag = false;
        if (this.mActivity.mSwitchView.currentView == 3) {
          flushFlag = true;
        }
        StringExpand se = new StringExpand();
        if (msg.startsWith("\u6ce8\u610f"))
        {
          msg = msg.substring(2, msg.length());
          se.string = msg;
          this.mActivity.addGlobalNotice(se);
          return;
        }
        if (!flushFlag)
        {
          se.string = msg;
          this.mActivity.addGlobalNotice(se);
        }
      }
      else if (this.mActivity.mGameTable != null)
      {
        zym.pt("mGameTable \u4e0d\u4e3a\u7a7a.");
        // Non-notice chat is forwarded to the game table when one exists.
        this.mActivity.mGameTable.recPack2(cmd, Package);
      }
      return;
    }
    case Def.CLIENT_DBS_GETUSERACHINFO_REP: 
    {
      // The achievement score total is recomputed from zero on every reply. Layout: 40-byte user
      // name, short count, then the entries.
      this.mActivity.sumpoint = 0;
      nLen = 0;
      String s = zym.getStringFromPack(Package, 40, nLen).trim();
      
      zym.pt("\u6218\u529f user name:" + s);
      
      nLen += 40;
      int counts = zym.getShortFromPack(Package, nLen);
      nLen += 2;
      
      zym.pt("\u6218\u529f count:" + counts);
      // The owned list is cleared or created so the reply fully replaces it.
      if (this.mActivity.myAhievement == null) {
        this.mActivity.myAhievement = new Vector<>();
      } else {
        this.mActivity.myAhievement.clear();
      }
      for (int i = 0; i < counts; i++)
      {
        Achievement av = new Achievement();
        
        // Each entry is a short id, a byte giving the number of extra bytes to skip and a mark
        // byte. Only entries whose mark is 1 are kept. For example, an entry whose skip byte is 3
        // occupies 7 bytes.
        av.ID = zym.getShortFromPack(Package, nLen);
        nLen += 2;
        int type = Package[(nLen++)] & 0xFF;
        int mark_emtype = Package[(nLen++)] & 0xFF;
        if (mark_emtype == 1) {
          this.mActivity.myAhievement.add(av);
        }
        nLen += type;
      }
      // fill in each owned achievement from the configured list, dropping unknown ones
      for (int i = 0; i < this.mActivity.myAhievement.size(); i++)
      {
        // Each kept achievement takes its details and points from the configured list. Unknown ids
        // are removed, and i-- keeps the next entry from being skipped. For example, kept ids 5
        // and 9 with only 5 configured leave one entry, and sumpoint equals the points of id 5.
        int tcount = 0;
        for (int j = 0; j < this.mActivity.mSgsAhievement.size(); j++) {
          if (this.mActivity.myAhievement.get(i).ID == this.mActivity.mSgsAhievement.get(j).ID)
          {
            this.mActivity.myAhievement.get(i).setValue(this.mActivity.mSgsAhievement.get(j));
            this.mActivity.sumpoint += this.mActivity.mSgsAhievement.get(j).point;
            // The achievement matching the player's current achievement id also becomes the
            // displayed one.
            if (this.mActivity.myAhievement.get(i).ID == this.mActivity.MySelfData.cur_achid)
            {
              if (this.mActivity.myUsingAchieve == null) {
                this.mActivity.myUsingAchieve = new Achievement();
              }
              this.mActivity.myUsingAchieve.setValue(this.mActivity.myAhievement.get(i));
            }
            tcount++;
            break;
          }
        }
        if (tcount == 0)
        {
          this.mActivity.myAhievement.remove(i);
          i--;
        }
      }
      return;
    }
    case Def.CLIENT_DBS_USER_SELECTUSINGACH_REP: 
    {
      // An unsigned result byte: 0 means success, any other value is only logged.
      int result = Package[0] & 0xFF;
      zym.pt("zhangong result:" + result);
      if (result == 0)
      {
        this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u8bbe\u7f6e\u6218\u529f\u6210\u529f", 0);
        if (this.mActivity.myUsingAchieve == null) {
          this.mActivity.myUsingAchieve = new Achievement();
        }
        // The selected achievement comes from AchievementDialog.current. When it is null the
        // player's current id is not changed.
        if (AchievementDialog.current != null)
        {
          this.mActivity.myUsingAchieve.setValue(AchievementDialog.current);
          this.mActivity.MySelfData.cur_achid = AchievementDialog.current.ID;
          zym.pt("zhangong name:_" + this.mActivity.myUsingAchieve.Name);
        }
        else
        {
          zym.pt("zhangong AchievementDialog.current is null");
        }
        if (this.mActivity.mSwitchView.mTableInside != null) {
          this.mActivity.mSwitchView.mTableInside.changeMyAchieve();
        }
        return;
      }
      zym.pt("setting achievement result=" + result);
      return;
    }
    case 21422: 
      // Removes general ids from the owned-generals map. The count is a short, with the offset
      // moved by two single increments, followed by one short id per entry. A parse exception ends
      // the loop.
      if (this.mActivity.m_Wujiang != null)
      {
        nLen = 0;
        int refcount = zym.getShortFromPack(Package, nLen++);
        
        zym.pt("refcount:" + refcount);
        nLen++;
        for (int i = 0; i < refcount; i++)
        {
          try
          {
            int generalid = zym.getShortFromPack(Package, nLen);
            nLen += 2;
            
            zym.pt("wujiang generalid:" + generalid);
            if (this.mActivity.mSwitchView.mActivity.m_Wujiang.containsKey(Integer.valueOf(generalid))) {
              this.mActivity.mSwitchView.mActivity.m_Wujiang.remove(Integer.valueOf(generalid));
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            break;
          }
        }
      }
      return;
    case 21421: 
    {
      nLen = 0;
      // Layout: 40-byte name, short count, then per general a short id and an int expiry in
      // seconds. The map is created if missing and entries are added or replaced.
      String s = zym.getStringFromPack(Package, 40, nLen);
      
      zym.pt("name:" + s);
      nLen += 40;
      int refcount = zym.getShortFromPack(Package, nLen++);
      
      zym.pt("refcount:" + refcount);
      nLen++;
      if (this.mActivity.m_Wujiang == null) {
        this.mActivity.m_Wujiang = new HashMap<>();
      }
      for (int i = 0; i < refcount; i++)
      {
        try
        {
          int generalid = zym.getShortFromPack(Package, nLen);
          nLen += 2;
          
          zym.pt("wujiang generalid:" + generalid);
          int expirydate = zym.getIntFromPack(Package, nLen);
          
          TimeZone tz = TimeZone.getDefault();
          int nOffsetTime = tz.getOffset(System.currentTimeMillis());
          
          zym.pt("wujiang expirydate:" + expirydate);
          // Subtracting the zone offset cancels the offset the formatter adds back. For example,
          // with a +8 h zone an expiry value of 1,000,000 is formatted as the UTC wall time of
          // that second. Expiry 0 stores a fixed permanent text instead.
          Date date = new Date(expirydate * 1000L - nOffsetTime);
          DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          
          zym.pt("wujiang date" + df.format(date));
          
          nLen += 4;
          if (expirydate == 0) {
            this.mActivity.mSwitchView.mActivity.m_Wujiang.put(Integer.valueOf(generalid), "\u6c38\u4e45");
          } else {
            this.mActivity.mSwitchView.mActivity.m_Wujiang.put(Integer.valueOf(generalid), df.format(date));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          break;
        }
      }
      return;
    }
    case 21426: 
    {
      nLen = 0;
      // Layout: 40-byte name, fail flag byte, level byte. Only a failure acts, clearing that
      // user's VIP level.
      String name = zym.getStringFromPack(Package, 40, nLen);
      nLen += 40;
      boolean isFail = zym.getBoolFromPack(Package, nLen);
      nLen++;
      int currentLevel = Package[nLen];
      zym.pt("CLIENT_VIPLEVELINFO_REP_name=" + name + ",isFail=" + isFail + ",currentLevel=" + currentLevel);
      if (isFail) {
        removeVIP(name);
      }
      return;
    }
    case Def.CLIENT_SHIELD_GENERAL_REP: 
      zym.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u4e86\uff1aCLIENT_SHIELD_GENERAL_REP");
      try
      {
        zym.pt("\u5c4f\u853d\u6b66\u5c06 Package=" + Package);
        nLen = 0;
        
        // Three unsigned bytes (request type, result and count) come first, then one short general
        // id per entry.
        int reqtype = Package[(nLen++)] & 0xFF;
        
        zym.pt("\u5c4f\u853d\u6b66\u5c06reqtype:" + reqtype);
        
        int result = Package[(nLen++)] & 0xFF;
        
        zym.pt("\u5c4f\u853d\u6b66\u5c06result:" + result);
        
        int refcount = Package[(nLen++)] & 0xFF;
        
        zym.pt("\u5c4f\u853d\u6b66\u5c06refcount:" + refcount);
        // reqtype 1 replaces the list with the ids that follow. A missing or empty list is also
        // replaced by a new one.
        if ((reqtype == 1) || (this.shield_ids == null) || (this.shield_ids.size() == 0)) {
          this.shield_ids = new ArrayList<>();
        }
        for (int i = 0; i < refcount; i++)
        {
          int generalid = zym.getShortFromPack(Package, nLen);
          
          zym.pt("\u5c4f\u853d\u6b66\u5c06generalid:" + generalid);
          zym.pt("\u5c4f\u853d\u6b66\u5c06 shield_ids size=" + this.shield_ids.size());
          if (this.shield_ids != null) {
            // Type 1 only rebuilds the list, while types 4 and 3 add or remove the id and then
            // call initTools on the activity's pd.spv after each id. Other types change nothing.
            if (reqtype == 1)
            {
              this.shield_ids.add(Integer.valueOf(generalid));
            }
            else if (reqtype == 4)
            {
              this.shield_ids.add(Integer.valueOf(generalid));
              this.mActivity.pd.spv.initTools();
            }
            else if (reqtype == 3)
            {
              for (int k = 0; k < this.shield_ids.size(); k++) {
                if (this.shield_ids.get(k).intValue() == generalid)
                {
                  this.shield_ids.remove(k);
                }
              }
              this.mActivity.pd.spv.initTools();
            }
          }
          nLen += 2;
        }
        zym.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u7801 result=" + result);
        // Results 1 and 4 count as success. Tips name the general stored on the activity's pd and
        // appear only for request types 3 and 4.
        if ((result == 1) || (result == 4))
        {
          zym.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u6210\u529f\u3002");
          if (reqtype == 3) {
            ShowTip("\u6253\u5f00\u6b66\u5c06 [" + this.mActivity.pd.Shield_General_name + "] \u6210\u529f", 0);
          } else if (reqtype == 4) {
            ShowTip("\u5173\u95ed\u6b66\u5c06 [" + this.mActivity.pd.Shield_General_name + "] \u6210\u529f", 0);
          }
        }
        else
        {
          zym.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u5931\u8d25\u3002");
          if (reqtype == 3) {
            ShowTip("\u6253\u5f00\u6b66\u5c06 [" + this.mActivity.pd.Shield_General_name + "] \u5931\u8d25\uff0cresult=" + result, 0);
          } else if (reqtype == 4) {
            ShowTip("\u5173\u95ed\u6b66\u5c06 [" + this.mActivity.pd.Shield_General_name + "] \u5931\u8d25\uff0cresult=" + result, 0);
          }
        }
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
      return;
    case 20805: 
    {
      nLen = 0;
      // Layout: int type, unsigned count byte, then per item seven ints (id, active time, expiry,
      // bit mask, count, remaining time, base id) and one package-type byte, 29 bytes each.
      int type = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("type=" + type);
      
      int goods_count = Package[(nLen++)] & 0xFF;
      
      zym.pt("goods count=" + goods_count);
      if (goods_count > 0)
      {
        if (this.Goods == null) {
          this.Goods = new Vector<>();
        }
        ToolsInfo[] mGoodInfo = new ToolsInfo[goods_count];
        for (int i = 0; i < mGoodInfo.length; i++)
        {
          mGoodInfo[i] = new ToolsInfo();
          
          mGoodInfo[i].ID = zym.getIntFromPack(Package, nLen);
          nLen += 4;
          
          zym.pt("20805_ID=" + mGoodInfo[i].ID);
          mGoodInfo[i].activetime = zym.getIntFromPack(Package, nLen);
          nLen += 4;
          
          zym.pt("20805_activetime=" + mGoodInfo[i].activetime);
          mGoodInfo[i].expirydate = zym.getIntFromPack(Package, nLen);
          nLen += 4;
          // A positive expiry is turned into local text the same way as in the generals handler;
          // an expiry of zero or less leaves sExpand untouched.
          if (mGoodInfo[i].expirydate > 0)
          {
            TimeZone tz = TimeZone.getDefault();
            int nOffsetTime = tz.getOffset(System.currentTimeMillis());
            
            zym.pt("nOffsetTime=" + nOffsetTime);
            
            long tt = mGoodInfo[i].expirydate * 1000L - nOffsetTime;
            
            zym.pt("expirydate=" + mGoodInfo[i].expirydate);
            Date date = new Date(tt);
            
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            
            mGoodInfo[i].sExpand = df.format(date);
            
            zym.pt("~~~~xxx1=" + mGoodInfo[i].sExpand);
          }
          mGoodInfo[i].bitmark32 = zym.getIntFromPack(Package, nLen);
          nLen += 4;
          
          zym.pt("20805_bitmark32=" + mGoodInfo[i].bitmark32);
          mGoodInfo[i].count = zym.getIntFromPack(Package, nLen);
          nLen += 4;
          
          zym.pt("20805_count=" + mGoodInfo[i].count);
          mGoodInfo[i].remainingtime = zym.getIntFromPack(Package, nLen);
          nLen += 4;
          
          zym.pt("20805_remainingtime=" + mGoodInfo[i].remainingtime);
          mGoodInfo[i].baseid = zym.getIntFromPack(Package, nLen);
          nLen += 4;
          
          zym.pt("20805_baseid=" + mGoodInfo[i].baseid);
          mGoodInfo[i].packagetype = (Package[(nLen++)] & 0xFF);
          
          zym.pt("20805_packagetype=" + mGoodInfo[i].packagetype);
          // match the goods with its config entry; table types 1 and 2 keep the config id in baseid / 100
          int len = this.goodsConfigList.size();
          for (int j = 0; j < len; j++)
          {
            ToolsInfo ti = this.goodsConfigList.elementAt(j);
            if (ti.nTableType == 4)
            {
              continue;
            }
            int divider;
            if (ti.nTableType == 3) {
              divider = 1;
            } else if ((ti.nTableType == 1) || (ti.nTableType == 2)) {
              divider = 100;
            } else {
              continue;
            }
            if (ti.configID == mGoodInfo[i].baseid / divider)
            {
              mGoodInfo[i].GoodsName = ti.GoodsName;
              mGoodInfo[i].nTableType = ti.nTableType;
              mGoodInfo[i].configText = ti.configText;
              mGoodInfo[i].maxCount = ti.maxCount;
              mGoodInfo[i].goodsActionType = ti.goodsActionType;
              
              // The action type copied from the configuration is changed before the item is
              // stored, so bit 2 of the mask wins over the configured value; no tip is shown here.
              doChangeGoodsActionType(mGoodInfo[i], false);
              mGoodInfo[i].picList = ti.picList;
              mGoodInfo[i].configID = ti.configID;
              // Only matched items reach doUpdateGoods, which adds new ones and updates known
              // ones. An item without any configuration match is dropped.
              doUpdateGoods(mGoodInfo[i], type);
              
              break;
            }
          }
        }
        // After the list is merged, the table view's card counters are refreshed from the
        // aggregated counts by name. Each of the six named god cards the player lacks is reset to
        // 0.
        if (this.mActivity.mSwitchView.mTableInside != null)
        {
          ToolsInfo myDjCard = getGoodsByName("\u70b9\u5c06\u5361");
          if (myDjCard != null) {
            this.mActivity.mSwitchView.mTableInside.setDianjiangCardCount(myDjCard.count);
          }
          ToolsInfo[] shenCards = new ToolsInfo[6];
          shenCards[0] = getGoodsByName("\u795e\u5c06\u5361*\u5173\u7fbd");
          shenCards[1] = getGoodsByName("\u795e\u5c06\u5361*\u5415\u8499");
          shenCards[2] = getGoodsByName("\u795e\u5c06\u5361*\u5468\u745c");
          shenCards[3] = getGoodsByName("\u795e\u5c06\u5361*\u8bf8\u845b\u4eae");
          shenCards[4] = getGoodsByName("\u795e\u5c06\u5361*\u66f9\u64cd");
          shenCards[5] = getGoodsByName("\u795e\u5c06\u5361*\u5415\u5e03");
          for (int i = 0; i < shenCards.length; i++) {
            if (shenCards[i] != null)
            {
              zym.pt("pos:" + i + ",count:" + shenCards[i].count);
              this.mActivity.mSwitchView.mTableInside.setShenjiangCardCount(i, shenCards[i].count);
            }
            else
            {
              zym.pt("pos:" + i + ",0");
              this.mActivity.mSwitchView.mTableInside.setShenjiangCardCount(i, 0);
            }
          }
        }
      }
      return;
    }
    case 20809: 
    {
      nLen = 0;
      
      // Layout: int result, int reason, short kind, int base id, int goods id. Every goods entry
      // with that id is removed.
      int result = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("result:" + result);
      
      int whydel = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("whydel:" + whydel);
      
      int wrapkind = zym.getShortFromPack(Package, nLen);
      nLen += 2;
      
      zym.pt("wrapkind:" + wrapkind);
      
      int baseid = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("baseid:" + baseid);
      
      int goodsid = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("goodsid:" + goodsid);
      if (this.Goods != null) {
        for (int i = 0; i < this.Goods.size(); i++) {
          if ((this.Goods.get(i) != null) && (this.Goods.get(i).ID == goodsid))
          {
            // When the removed goods has the fixed name checked here, the player's VIP level is
            // cleared as well.
            if (this.Goods.get(i).GoodsName.contentEquals("\u4f1a\u5458\u5361")) {
              try
              {
                removeVIP(this.mActivity.MySelfData.nickname);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
            this.Goods.remove(i);
          }
        }
      }
      return;
    }
    case 20812: 
    {
      nLen = 0;
      // Layout: int type, int result, reason byte, int user id, int goods id and int base id.
      int type = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      zym.pt("type=" + type);
      int result = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      zym.pt("result=" + result);
      int why = Package[(nLen++)] & 0xFF;
      zym.pt("why=" + why);
      int good_userid = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      zym.pt("good_userid=" + good_userid);
      int goods_id = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      zym.pt("goods_id=" + goods_id);
      int goods_baseid = zym.getIntFromPack(Package, nLen);
      zym.pt("goods_baseid=" + goods_baseid);
      zym.pt("goods_baseid:" + goods_baseid);
      ToolsInfo di = getGoodsByBaseId(goods_baseid);
      if (di == null) {
        zym.pt("dianjiang is null");
      }
      // Handled only when the goods base id is held and the user id is the player's own temp id.
      // Otherwise the packet falls through to the forwarding rule at the end of this case.
      if ((di != null) && (goods_baseid == di.baseid) && (this.mActivity.MySelfData.nickname_usertempid == good_userid))
      {
        // The two escape-reset items treat result 1 as used and result 10 as nothing to clear; any
        // other result shows its code. Both return before forwarding.
        if (goods_baseid == 103001)
        {
          if (result == 1)
          {
            this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u3010\u9003\u8dd1\u6e05\u96f6\u3011\u4f7f\u7528\u6210\u529f", 0);
            return;
          }
          if (result == 10)
          {
            this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u60a8\u7684\u9003\u8dd1\u7387\u5df2\u4e3a\u96f6\uff0c\u65e0\u9700\u518d\u6b21\u6e05\u9664", 0);
            return;
          }
          this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u3010\u9003\u8dd1\u6e05\u96f6\u3011\u6210\u529f\u5931\u8d25,result=" + result, 0);
          return;
        }
        if (goods_baseid == 103101)
        {
          if (result == 1)
          {
            this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u3010\u9003\u8dd1\u51cf\u5341\u3011\u4f7f\u7528\u6210\u529f", 0);
            return;
          }
          if (result == 10)
          {
            this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u60a8\u7684\u9003\u8dd1\u7387\u5df2\u4e3a\u96f6\uff0c\u65e0\u9700\u518d\u6b21\u6e05\u9664", 0);
            return;
          }
          this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u3010\u9003\u8dd1\u51cf\u5341\u3011\u6210\u529f\u5931\u8d25,result=" + result, 0);
          return;
        }
        // Rename result 1 closes the input dialog; 7 means a duplicate name. Every failure reopens
        // the input dialog in mode 3 for a new attempt.
        if (goods_baseid == 100701)
        {
          String str;
          if (result == 1)
          {
            str = "\u4fee\u6539\u6635\u79f0\u6210\u529f";
            this.mActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName.closeDialog();
          }
          else if (result == 7)
          {
            str = "\u6635\u79f0\u91cd\u590d\uff0c\u8bf7\u91cd\u8bd5";
          }
          else
          {
            str = "\u4fee\u6539\u6635\u79f0\u5931\u8d25(code=" + result + ")";
          }
          if ((result != 1) && (this.mActivity.mSwitchView.mDealLogicFrame != null))
          {
            if (this.mActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName == null) {
              this.mActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName = new SimpleInputDialgo(this.mContext);
            }
            this.mActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName.showDialog(3, "\u8bf7\u8f93\u5165\u60a8\u8981\u4fee\u6539\u7684\u540d\u5b57");
          }
          this.mActivity.mSwitchView.mDealLogicFrame.ShowTip(str, 0);
          return;
        }
        if (this.mActivity.mSwitchView.mTableInside != null)
        {
          // Type 1 with result 1 or 9 activates the card. The text shown is taken from
          // MainActivity.m_tempStr split on "|": part 1 for base id 180001 and part 0 otherwise,
          // or the whole text when it has no "|".
          if ((type == 1) && ((result == 1) || (result == 9)))
          {
            if (goods_baseid == 180001)
            {
              int t = this.mActivity.m_tempStr.indexOf("|");
              String sss;
              if (t != -1) {
                sss = this.mActivity.m_tempStr.split("\\|")[1];
              } else {
                sss = this.mActivity.m_tempStr;
              }
              this.bHasDianShenfen = true;
              this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u5df2\u6210\u529f\u5c4f\u853d\u3010" + sss + "\u3011\u8eab\u4efd\uff0c\u79bb\u5f00\u672c\u684c\u5c06\u5931\u53bb\u5c4f\u853d\u6548\u679c", 0);
            }
            else
            {
              int t = this.mActivity.m_tempStr.indexOf("|");
              String sss;
              if (t != -1) {
                sss = this.mActivity.m_tempStr.split("\\|")[0];
              } else {
                sss = this.mActivity.m_tempStr;
              }
              this.bHasDianJiang = true;
              this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u5df2\u70b9\u6b66\u5c06" + sss + "\uff0c\u79bb\u5f00\u672c\u684c\u70b9\u5c06\u5c06\u5931\u6548", 0);
            }
          }
          // Type 2 with result 1 or 9 means the card was consumed, so the matching active flag is
          // cleared.
          if ((type == 2) && ((result == 1) || (result == 9)))
          {
            if (goods_baseid == 180001) {
              this.bHasDianShenfen = false;
            } else {
              this.bHasDianJiang = false;
            }
            this.mActivity.mSwitchView.mDealLogicFrame.ShowTip(di.GoodsName + "\u4f7f\u7528\u6210\u529f\uff0c\u6d88\u8017" + di.GoodsName + "\u4e00\u5f20", 0);
          }
          // Any result other than 1 and 9 clears the flag and resets the table's button state to
          // 0. Type 1 with result 3 gets the left-the-table text, all others the not-consumed
          // text.
          if ((result != 1) && (result != 9))
          {
            if (goods_baseid == 180001) {
              this.bHasDianShenfen = false;
            } else {
              this.bHasDianJiang = false;
            }
            if ((type == 1) && (result == 3)) {
              this.mActivity.mSwitchView.mDealLogicFrame.ShowTip("\u7531\u4e8e\u60a8\u79bb\u5f00\u4e86\u684c\u5b50\uff0c" + di.GoodsName + "\u5931\u6548", 0);
            } else {
              this.mActivity.mSwitchView.mDealLogicFrame.ShowTip(di.GoodsName + "\u4f7f\u7528\u5931\u8d25\uff0c\u672a\u6d88\u8017" + di.GoodsName, 0);
            }
            this.mActivity.mSwitchView.mTableInside.setDianjiangButtonState(0);
          }
        }
      }
      // Base ids 120100 to 120699 (base id / 100 from 1201 to 1206) and 180001 stop here; all
      // other uses go on to the game table. For example, base id 120350 gives 1203 and is not
      // forwarded.
      int tempBaseid = goods_baseid / 100;
      if (((tempBaseid >= 1201) && (tempBaseid <= 1206)) || (goods_baseid == 180001)) {
        return;
      }
      zym.pt("GameTable.s_status:" + GameTable.s_status);
      if (this.mActivity.mGameTable != null) {
        this.mActivity.mGameTable.recPack2(cmd, Package);
      }
      return;
    }
    case Def.DBS_USER_MODIFY_NICKNAME_NTF: 
    {
      nLen = 0;
      // Layout: int temp id, 40-byte old name, 40-byte new name. Only the player's own nickname is
      // replaced, matched by the old name rather than the temp id.
      int tmpid = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      String old_nickname = zym.getStringFromPack(Package, 40, nLen);
      nLen += 40;
      String new_nickname = zym.getStringFromPack(Package, 40, nLen);
      zym.pt("20814_tmpid=" + tmpid + ",old_nickname=" + old_nickname + ",new_nickname=" + new_nickname);
      zym.pt("20814_player_tmpid=" + this.mActivity.MySelfData.nickname_usertempid + ",old_nickname=" + this.mActivity.MySelfData.nickname);
      if (this.mActivity.MySelfData.nickname.contentEquals(old_nickname)) {
        this.mActivity.MySelfData.nickname = new_nickname;
      }
      return;
    }
    case 20817: 
    {
      nLen = 0;
      // Each field occupies four bytes but the id, mask, count and remaining time are read as
      // unsigned shorts at the start of their slot. Updates apply only to goods already held with
      // that instance id.
      int id = zym.getShortFromPack(Package, nLen) & 0xFFFF;
      nLen += 4;
      
      zym.pt("20817_id:" + id);
      
      ToolsInfo temp = getGoodsByOldId(id);
      if (temp != null)
      {
        temp.bitmark32 = (zym.getShortFromPack(Package, nLen) & 0xFFFF);
        nLen += 4;
        
        zym.pt("20817_bitmark32:" + temp.bitmark32);
        // The mask is stored before the action-type check so that bit 2 of the new mask is seen,
        // and isshow true makes a successful use show a tip.
        doChangeGoodsActionType(temp, true);
        temp.count = (zym.getShortFromPack(Package, nLen) & 0xFFFF);
        nLen += 4;
        
        zym.pt("20817_count:" + temp.count);
        temp.expirydate = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        zym.pt("20817_expirydate:" + temp.expirydate);
        if (temp.expirydate > 0)
        {
          TimeZone tz = TimeZone.getDefault();
          int nOffsetTime = tz.getOffset(System.currentTimeMillis());
          
          zym.pt("20817_nOffsetTime=" + nOffsetTime);
          
          long tt = temp.expirydate * 1000L - nOffsetTime;
          
          zym.pt("20817_expirydate=" + temp.expirydate);
          Date date = new Date(tt);
          Date current_date = new Date(System.currentTimeMillis());
          // An expiry already in the past leaves the old expiry text unchanged.
          if (current_date.before(date))
          {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            
            temp.sExpand = df.format(date);
            
            zym.pt("~~~~xxx1=" + temp.sExpand);
          }
        }
        temp.remainingtime = (zym.getShortFromPack(Package, nLen) & 0xFFFF);
        nLen += 4;
        
        zym.pt("20817_remainingtime:" + temp.remainingtime);
      }
      return;
    }
    case Def.CLIENT_ONE_CMPT_PLAYER_INFO_REP: 
    {
      nLen = 0;
      
      // Eight ints: match id, score, extra score, wins, losses, escapes, rank and games today. The
      // stored score is created on first use, and message 2 tells the rank view to redraw.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int score = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int exScore = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int win = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int lose = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int runaway = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int rank = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int todayGameCnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("CLIENT_ONE_CMPT_PLAYER_INFO_REP===============\u5355\u4e2a\u6bd4\u8d5b\u73a9\u5bb6\u4fe1\u606f");
      zym.pt(String.format("CLIENT_ONE_CMPT_PLAYER_INFO_REP \u6bd4\u8d5b\u4fe1\u606f: ID=%d, \u5206\u6570=%d, \u9644\u52a0\u5206=%d, \u80dc%d/\u8d1f%d/\u9003%d\uff0c\u6392\u540d\uff1a%d\uff0c\u4eca\u65e5\u8d5b\u6570\uff1a%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(score), Integer.valueOf(exScore), Integer.valueOf(win), Integer.valueOf(lose), Integer.valueOf(runaway), Integer.valueOf(rank), Integer.valueOf(todayGameCnt) }));
      if (this.mActivity.mMyScore == null) {
        this.mActivity.mMyScore = new MyMatchScore();
      }
      this.mActivity.mMyScore.setData(cmptId, score, exScore, win, lose, runaway, rank, todayGameCnt);
      if (this.mActivity.mSwitchView.mMatchRankView != null) {
        this.mActivity.mSwitchView.mMatchRankView.mHandler.sendEmptyMessage(2);
      }
      return;
    }
    case Def.CLIENT_PLAYER_CMPT_INFO_REP: 
    {
      if (this.mActivity.mMyMatches == null) {
        this.mActivity.mMyMatches = new Vector<>();
      }
      // The match state list is cleared, so the reply replaces every state. Each entry is an int
      // match id and a state byte.
      this.mActivity.mMyMatches.clear();
      
      zym.pt("CLIENT_PLAYER_CMPT_INFO_REP===============");
      
      nLen = 0;
      
      int cmptCnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("CLIENT_PLAYER_CMPT_INFO_REP \u6bd4\u8d5b\u6570\u91cf: %d", new Object[] { Integer.valueOf(cmptCnt) }));
      for (int i = 0; i < cmptCnt; i++)
      {
        int cmptId = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int state = Package[(nLen++)] & 0xFF;
        
        boolean exist = false;
        // The inner search only sees entries added earlier in this same reply, because the list
        // was cleared above.
        for (MyMatchState m : this.mActivity.mMyMatches) {
          if ((m != null) && (m.matchId == cmptId) && 
            (m.state != state))
          {
            m.state = state;
            exist = true;
            break;
          }
        }
        if (!exist) {
          this.mActivity.mMyMatches.add(new MyMatchState(cmptId, state));
        }
        zym.pt(String.format("CLIENT_PLAYER_CMPT_INFO_REP \u6bd4\u8d5b: ID=%03d, State=%s", new Object[] { Integer.valueOf(cmptId), state < MyMatchState.s_MATCH_STATE.length ? MyMatchState.s_MATCH_STATE[state] : new StringBuilder().append("\u672a\u77e5\u72b6\u6001-").append(state).toString() }));
      }
      return;
    }
    case Def.CLIENT_CMPT_INFO_LIST_REP: 
    {
      zym.pt("CLIENT_CMPT_INFO_LIST_REP===============\u5168\u90e8\u8d5b\u4e8b\u56de\u590d");
      
      nLen = 0;
      
      // Match ids and player counts are only logged, not stored.
      int cmptListCnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("CLIENT_CMPT_INFO_LIST_REP \u6bd4\u8d5b\u6570\u91cf: %d", new Object[] { Integer.valueOf(cmptListCnt) }));
      for (int i = 0; i < cmptListCnt; i++)
      {
        int cmptId = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int singUpUserCnt = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int gameUserCnt = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        zym.pt(String.format("CLIENT_CMPT_INFO_LIST_REP \u6bd4\u8d5b: ID=%d, \u62a5\u540d\u4eba\u6570=%d, \u5f53\u524d\u4eba\u6570=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(singUpUserCnt), Integer.valueOf(gameUserCnt) }));
      }
      return;
    }
    case Def.CLIENT_ONE_CMPT_INFO_REP: 
    {
      zym.pt("CLIENT_ONE_CMPT_INFO_REP===============\u5355\u4e2a\u8d5b\u4e8b\u4fe1\u606f\u56de\u590d");
      
      nLen = 0;
      
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int singUpUserCnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int gameUserCnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("CLIENT_ONE_CMPT_INFO_REP \u6bd4\u8d5b: ID=%d, \u62a5\u540d\u4eba\u6570=%d, \u5f53\u524d\u4eba\u6570=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(singUpUserCnt), Integer.valueOf(gameUserCnt) }));
      
      return;
    }
    case Def.CLIENT_CMPT_SIGNUP_RESULT_REP: 
    {
      nLen = 0;
      
      // Layout: int match id, sign type byte (1 sign-up, other values withdraw), result byte,
      // state byte and int team id.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int signType = Package[(nLen++)];
      
      int result = Package[(nLen++)];
      
      int state = Package[(nLen++)];
      
      int teamId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("CLIENT_CMPT_SIGNUP_RESULT_REP===============\u62a5\u540d\u7ed3\u679c");
      zym.pt(String.format("CLIENT_CMPT_SIGNUP_RESULT_REP \u62a5\u540d\u7ed3\u679c: ID=%d, \u7c7b\u578b(1\u62a5\u540d,2\u9000\u8d5b)=%d, \u961f\u4f0did=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(signType), Integer.valueOf(teamId) }));
      
      String resultStr = ((result >= 0) && (result < MatchUtil.s_SIGN_RESULT.length) ? MatchUtil.s_SIGN_RESULT[result] : "\u672a\u77e5\u7ed3\u679c") + "-" + result;
      String stateStr = ((state >= 0) && (state < MyMatchState.s_MATCH_STATE.length) ? MyMatchState.s_MATCH_STATE[state] : "\u672a\u77e5\u72b6\u6001") + "-" + state;
      
      zym.pt(String.format("CLIENT_CMPT_SIGNUP_RESULT_REP \u62a5\u540d\u7ed3\u679c: \u7ed3\u679c=%s, \u72b6\u6001=%s", new Object[] { resultStr, stateStr }));
      // In view 7 the rank view's sign-up dialog is dismissed before the result is shown.
      if (this.mActivity.mSwitchView.currentView == 7) {
        this.mActivity.mSwitchView.mMatchRankView.mSignUpDlg.dismiss();
      }
      // Result 0 opens the match rank for sign-ups and confirms either action, then requests the
      // player's match states again. Any other result shows the result and state texts.
      if (result == 0)
      {
        if (signType == 1)
        {
          this.mActivity.mSwitchView.showMatchRank(cmptId, true);
          new PromptDialog(this.mActivity, "\u62a5\u540d\u6210\u529f", false, 1).showDialog();
        }
        else
        {
          new PromptDialog(this.mActivity, "\u9000\u8d5b\u6210\u529f", false, 1).showDialog();
        }
        MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
      }
      else
      {
        new PromptDialog(this.mActivity, resultStr + " " + stateStr, false, 1).showDialog();
        return;
      }
      return;
    }
    case Def.CLIENT_CMPT_ENTER_RESULT_REP: 
    {
      nLen = 0;
      String[] msg = { "\u6210\u529f", "\u672a\u77e5\u9519\u8bef", "\u6ca1\u62a5\u540d", "\u5df2\u7ecf\u5728\u6bd4\u8d5b\u4e2d", "\u65e0\u6548\u7684\u6bd4\u8d5b", "\u4e0d\u5728\u6bd4\u8d5b\u65f6\u95f4", "\u8fbe\u5230\u6700\u5927\u5c40\u6570\u9650\u5236", "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u5c40\u6570\u9650\u5236", "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u9003\u8dd1\u6b21\u6570", "\u9003\u8dd1\u60e9\u7f5a\u65f6\u95f4", "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d25", "\u8bfb\u53d6\u73a9\u5bb6\u6bd4\u8d5b\u6570\u636e\u5931\u8d25", "\u5df2\u7ecf\u5728\u684c\u5b50\u91cc", "\u6ca1\u6709\u961f\u4f0d\u4fe1\u606f", "\u6709\u961f\u53cb\u4e0d\u5728\u7ebf", "\u5df2\u7ecf\u901a\u77e5\u961f\u53cb\u6765\u6392\u961f,\u8bf7\u7b49\u5f85", "\u6392\u961f\u5931\u8d25", "\u6311\u6218\u5931\u8d25,\u91cd\u65b0\u62a5\u540d", "\u6311\u6218\u6210\u529f,\u5e94\u8be5\u9886\u5956", "\u4e0a\u4e00\u573a\u6311\u6218\u7684game\u8fd8\u6ca1\u7ed3\u675f\u8bf7\u7b49\u5f85", "\u5bbf\u4e3b\u8fc7\u6ee4\u5168\u533a\u6bd4\u8d5b\u8fdb\u5165\u6761\u4ef6\u6210\u529f,\u53ef\u4ee5\u767b\u5f55\u8df3\u8f6c" };
      
      int cmptId = zym.getIntFromPack(Package, 0);
      
      // The result is a signed byte at offset 4. Codes outside the table show an unknown text plus
      // the code.
      int result = Package[4];
      
      zym.pt("CLIENT_CMPT_ENTER_RESULT_REP===============\u8fdb\u5165\u6bd4\u8d5b\u7ed3\u679c");
      String txt = (result >= 0) && (result < msg.length) ? msg[result] : "\u672a\u77e5";
      txt = txt + " code:" + result;
      zym.pt(String.format("CLIENT_CMPT_ENTER_RESULT_REP ID=%d, \u7ed3\u679c\uff1a%s", new Object[] { Integer.valueOf(cmptId), txt }));
      // Success shows the waiting progress bar and hides the start button. Failure does the
      // reverse and shows a prompt.
      if (result == 0)
      {
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showProgressBar(true);
        }
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showStartButton(false);
        }
      }
      else
      {
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showProgressBar(false);
        }
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showStartButton(true);
        }
        new PromptDialog(this.mActivity, txt, false, 1).showDialog();
      }
      return;
    }
    case Def.CLIENT_CMPT_LEAVE_RESULT_REP: 
    {
      nLen = 0;
      
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      // The state byte 0 is logged as success. In view 3 the match rank is opened, and the
      // progress bar is hidden in either case.
      int state = Package[(nLen++)];
      
      zym.pt("CLIENT_CMPT_LEAVE_RESULT_REP===============\u79bb\u5f00\u6bd4\u8d5b\u7ed3\u679c");
      
      zym.pt(String.format("CLIENT_CMPT_LEAVE_RESULT_REP ID=%d, result=%s, state=%d", new Object[] { Integer.valueOf(cmptId), state == 0 ? "\u6210\u529f" : "\u5931\u8d25", Integer.valueOf(state) }));
      if (this.mActivity.mSwitchView.currentView == 3) {
        this.mActivity.mSwitchView.showMatchRank(cmptId, true);
      }
      if (this.mActivity.mSwitchView.mMatchRankView != null) {
        this.mActivity.mSwitchView.mMatchRankView.showProgressBar(false);
      }
      return;
    }
    case Def.CLIENT_CMPT_NEXT_GAME_REP: 
    {
      nLen = 0;
      String[] msg = new String[] { "\u6210\u529f", "\u672a\u77e5\u539f\u56e0", "\u65e0\u6548\u6bd4\u8d5bid", "\u8fbe\u5230\u6700\u5927\u5c40\u6570\u9650\u5236", "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u5c40\u6570\u9650\u5236", "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u9003\u8dd1\u6b21\u6570", "\u9003\u8dd1\u60e9\u7f5a\u65f6\u95f4", "\u6311\u6218\u8d5b\u6311\u6218\u5931\u8d25\u4e0d\u80fd\u7ee7\u7eed", "\u5df2\u8fc7\u6bd4\u8d5b\u65f6\u95f4", "\u8fd8\u5728\u684c\u5b50\u91cc", "\u6709\u961f\u53cb\u4e0d\u5728\u7ebf", "\u5df2\u7ecf\u901a\u77e5\u961f\u53cb\u6765\u6392\u961f,\u8bf7\u7b49\u5f85", "\u6392\u961f\u5931\u8d25", "\u6311\u6218\u8d5b\u6311\u6218\u6210\u529f\u4e0d\u80fd\u7ee7\u7eed", "\u4e0a\u573a\u6311\u6218\u8fd8\u6ca1\u7ed3\u675f", "\u6ca1\u62a5\u540d" };
      
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      // The same success and failure handling as the enter result, using this reply's own text
      // table.
      int result = Package[(nLen++)];
      
      String txt = (result >= 0) && (result < msg.length) ? msg[result] : "\u672a\u77e5";
      txt = txt + "-" + result;
      
      zym.pt("CLIENT_CMPT_NEXT_GAME_REP===============\u7ee7\u7eed\u4e0b\u4e00\u573a\u6bd4\u8d5b");
      zym.pt(String.format("CLIENT_CMPT_NEXT_GAME_REP ID=%d, \u7ed3\u679c\uff1a%s", new Object[] { Integer.valueOf(cmptId), txt }));
      if (result == 0)
      {
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showProgressBar(true);
        }
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showStartButton(false);
        }
      }
      else
      {
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showProgressBar(false);
        }
        if (this.mActivity.mSwitchView.mMatchRankView != null) {
          this.mActivity.mSwitchView.mMatchRankView.showStartButton(true);
        }
        new PromptDialog(this.mActivity, txt, false, 1).showDialog();
      }
      return;
    }
    case Def.CLIENT_CMPT_REWARD_RESULT: 
    {
      String[] msgRlt = new String[] { "\u9886\u5956\u6210\u529f", "\u5931\u8d25\u672a\u77e5\u539f\u56e0", "\u65e0\u6548\u6bd4\u8d5bid", "\u975e\u53d1\u5956\u65f6\u95f4", "\u6ca1\u62a5\u540d", "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d25", "\u8bfb\u53d6\u7528\u6237\u6570\u636e\u5931\u8d25", "\u5956\u52b1xml\u914d\u7f6e\u51fa\u9519", "\u6ca1\u6709\u4e1c\u897f\u53ef\u4ee5\u9886\u53d6\u4e86", "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6392\u540d\u5931\u8d25", "\u8fd8\u6ca1\u6709\u8ba1\u7b97\u9886\u5956\u6570\u636e,\u7a0d\u540e\u518d\u8bd5", "\u6ca1\u6709\u8bfb\u53d6\u5230\u7ec4\u961f\u4fe1\u606f", "\u7ed9user\u53d1\u7269\u54c1\u65f6\u5931\u8d25,\u5e94\u8be5\u662f\u5305\u88f9\u6ee1\u4e86", "\u65e0\u6548\u7684\u5956\u52b1id", "\u53ef\u80fd\u662f\u6ca1\u62a5\u540d\u5f15\u8d77\u7684", "Failed_dbop_query_usermatchdata3", "Failed_dbop_query_usermatchdata4", "Failed_dbop_query_usermatchdata5" };
      
      String[] msgRwdRlt = new String[] { "\u7269\u54c1\u9886\u53d6\u6210\u529f", "\u672a\u77e5\u539f\u56e0", "\u5931\u8d25\u5305\u88f9\u6ee1\u4e86", "\u5df2\u7ecf\u53d1\u8fc7\u5956\u4e86", "\u6ca1\u6709\u5956\u52b1\u9053\u5177", "\u8ba1\u7b97\u5956\u52b1\u7269\u54c1\u5931\u8d25,\u6781\u6709\u53ef\u80fd\u662f\u6311\u6218\u8d5b\u62a5\u540d\u8d39\u7528\u914d\u7f6e\u51fa\u9519!" };
      
      zym.pt("CLIENT_CMPT_REWARD_RESULT===============\u9886\u53d6\u5956\u54c1\u56de\u590d");
      
      nLen = 0;
      
      // Layout: int match id, two ignored ints, result byte, int reward count, then per reward an
      // int id, result byte, int rank and int data, 13 bytes each.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int result = Package[(nLen++)];
      
      int rewardcnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      String resultStr = (result >= 0) && (result < msgRlt.length) ? msgRlt[result] : "\u672a\u77e5-" + result;
      
      zym.pt(resultStr);
      for (int i = 0; i < rewardcnt; i++)
      {
        int rwdId = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int rwdRlt = Package[(nLen++)];
        int rwdRank = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int data = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        zym.pt(String.format("CLIENT_CMPT_REWARD_RESULT rwdId=%d, rank=%d, data=%d, rlt=%s", new Object[] { Integer.valueOf(rwdId), Integer.valueOf(rwdRank), Integer.valueOf(data), ((rwdRlt >= 0) && (rwdRlt < msgRwdRlt.length) ? msgRwdRlt[rwdRlt] : "\u672a\u77e5") + "-" + rwdRlt }));
      }
      // Result 0 asks the server to re-check rewards for the match; the prompt is shown for every
      // result.
      if (result == 0) {
        MatchUtil.send_CLIENT_CMPT_CHECK_REWARD_REQ(cmptId);
      }
      new PromptDialog(this.mActivity, resultStr, false, 1).showDialog();
      
      return;
    }
    case Def.CLIENT_CMPT_WAITING_GAME_QUEUE_NTF: 
    {
      nLen = 0;
      
      // Only logged: match id, queue size and queue maximum.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int queueCount = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int queueMax = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF===============\u7b49\u5f85\u6e38\u620f\u961f\u5217\u901a\u77e5");
      zym.pt(String.format("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF ID=%d, \u6392\u961f\u4eba\u6570=%d, \u6700\u591a\u4eba\u6570=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(queueCount), Integer.valueOf(queueMax) }));
      return;
    }
    case Def.CLIENT_CMPT_TEAM_MSG_NTF: 
    {
      String[] msgType = new String[] { "\u961f\u53cb\u9884\u6392\u961f,\u8bf7\u4f60\u4e5f\u52a0\u5165", "\u961f\u53cb\u79bb\u5f00\u9884\u6392\u961f", "\u961f\u4f0d\u5f00\u59cb\u6392\u961f", "\u961f\u4f0d\u79bb\u5f00\u6392\u961f", "\u961f\u5458\u4e0b\u4e00\u5c40\u9884\u6392\u961f, \u7b49\u5f85\u961f\u53cb\u8fdb\u5165" };
      
      zym.pt("CLIENT_CMPT_TEAM_MSG_NTF===============\u961f\u4f0d\u95f4\u6d88\u606f\u901a\u77e5");
      
      nLen = 0;
      
      // Layout: int match id, int team id, message type byte, three 40-byte member names and an
      // int parameter, all only logged.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int teamId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int mType = Package[(nLen++)];
      for (int i = 0; i < 3; i++)
      {
        String name = zym.getStringFromPack(Package, 40, nLen);
        nLen += 40;
        zym.pt("CLIENT_CMPT_TEAM_MSG_NTF===============\u961f\u53cb\uff1a" + name);
      }
      int param1 = zym.getIntFromPack(Package, nLen);
      zym.pt(String.format("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF ID=%d, \u961f\u4f0d=%d, \u6d88\u606f=%s, param=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(teamId), ((mType >= 0) && (mType < msgType.length) ? msgType[mType] : "\u672a\u77e5\u6d88\u606f") + "-" + mType, Integer.valueOf(param1) }));
      return;
    }
    case Def.CLIENT_CMPT_STATE_NTF: 
    {
      nLen = 0;
      
      // The state change is only logged; stored match states are not changed here.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int state = Package[(nLen++)];
      
      zym.pt("CLIENT_CMPT_STATE_NTF===============\u6bd4\u8d5b\u72b6\u6001\u53d8\u5316");
      zym.pt(String.format("CLIENT_CMPT_STATE_NTF ID=%d, \u72b6\u6001=%s", new Object[] { Integer.valueOf(cmptId), ((state >= 0) && (state < MyMatchState.s_MATCH_STATE.length) ? MyMatchState.s_MATCH_STATE[state] : "\u672a\u77e5\u72b6\u6001") + "-" + state }));
      
      return;
    }
    case Def.CLIENT_CMPT_CHECK_REWARD_REP: 
    {
      zym.pt("CLIENT_CMPT_CHECK_REWARD_REP===============\u6bd4\u8d5b\u5956\u52b1\u68c0\u67e5\u56de\u590d");
      
      nLen = 0;
      // Layout: int match id, result byte, int count, then per reward an int id, state byte, int
      // rank and int data.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int result = Package[(nLen++)];
      
      int cnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      if (MatchReward.mMatchRwds == null) {
        MatchReward.mMatchRwds = new ArrayList<>();
      }
      zym.pt(String.format("CLIENT_CMPT_CHECK_REWARD_REP ID=%d, result=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(result) }));
      for (int i = 0; i < cnt; i++)
      {
        int rwdId = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int state = Package[(nLen++)];
        
        int rank = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int data = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        boolean isExist = false;
        // Rewards are merged by id into the shared static list: every entry with that id is
        // updated and a new id is appended. The sign-up dialog then redraws its rewards.
        for (MatchReward rwd : MatchReward.mMatchRwds) {
          if ((rwd != null) && (rwd.rewardId == rwdId))
          {
            rwd.state = ((byte)state);
            rwd.rank = rank;
            rwd.data = data;
            isExist = true;
          }
        }
        if (!isExist)
        {
          MatchReward rwd = new MatchReward();
          rwd.rewardId = rwdId;
          rwd.state = ((byte)state);
          rwd.rank = rank;
          rwd.data = data;
          
          MatchReward.mMatchRwds.add(rwd);
        }
        zym.pt(String.format("CLIENT_CMPT_CHECK_REWARD_REP \u5956\u52b1 id=%d, state=%d, rank=%d, data=%d", new Object[] { Integer.valueOf(rwdId), Integer.valueOf(state), Integer.valueOf(rank), Integer.valueOf(data) }));
      }
      if ((this.mActivity.mSwitchView.mMatchRankView != null) && (this.mActivity.mSwitchView.mMatchRankView.mSignUpDlg != null)) {
        this.mActivity.mSwitchView.mMatchRankView.mSignUpDlg.updateMatchRewards();
      }
      return;
    }
    case Def.CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP: 
    {
      zym.pt("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP===============\u662f\u5426\u6709\u738b\u8005\u5956\u52b1\u7684\u7ed3\u679c");
      
      nLen = 0;
      // Same layout as the reward check reply, but entries are only logged.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int result = Package[(nLen++)];
      
      int cnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt(String.format("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP ID=%d, result=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(result) }));
      for (int i = 0; i < cnt; i++)
      {
        int rwdId = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int state = Package[(nLen++)];
        int rank = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int data = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        zym.pt(String.format("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP \u5956\u52b1 id=%d, state=%d, rank=%d, data=%d", new Object[] { Integer.valueOf(rwdId), Integer.valueOf(state), Integer.valueOf(rank), Integer.valueOf(data) }));
      }
      return;
    }
    case Def.CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP: 
    {
      nLen = 0;
      
      // The average queue time is only logged.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int time = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      zym.pt("CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP===============\u56de\u590d\u5e73\u5747\u6392\u961f\u65f6\u95f4");
      zym.pt(String.format("CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP id=%d, time=%d", new Object[] { Integer.valueOf(cmptId), Integer.valueOf(time) }));
      return;
    }
    case Def.CLIENT_CMPT_AREA_MULTI_REWARD_RESULT: 
    {
      String[] msgRlt = new String[] { "\u9886\u5956\u6210\u529f", "\u5931\u8d25\u672a\u77e5\u539f\u56e0", "\u65e0\u6548\u6bd4\u8d5bid", "\u975e\u53d1\u5956\u65f6\u95f4", "\u6ca1\u62a5\u540d", "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d251", "\u83b7\u53d6\u65f6\u662f\u5426\u6709\u4eba\u6b63\u5728\u9886\u53d6\u65f6\u9519\u8bef1", "\u4e0d\u540c\u533a\u540c\u4e00\u8d26\u53f7\u6b63\u5728\u9886\u53d6", "\u8bfb\u53d6\u7528\u6237\u9886\u5956\u6570\u636e\u5931\u8d25", "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6392\u540d\u5931\u8d25", "\u8bfb\u53d6\u73a9\u5bb6\u6bd4\u8d5b\u6570\u636e\u5931\u8d25", "Failed_reward_xml_error,  ", "\u6ca1\u6709\u4e1c\u897f\u53ef\u4ee5\u9886\u53d6\u4e86", "\u8fd8\u6ca1\u6709\u8ba1\u7b97\u9886\u5956\u6570\u636e,\u7a0d\u540e\u518d\u8bd5", "\u6ca1\u6709\u8bfb\u53d6\u5230\u7ec4\u961f\u4fe1\u606f", "\u7ed9user\u53d1\u7269\u54c1\u65f6\u5931\u8d25,\u5e94\u8be5\u662f\u5305\u88f9\u6ee1\u4e86", "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d252", "\u83b7\u53d6\u65f6\u662f\u5426\u6709\u4eba\u6b63\u5728\u9886\u53d6\u65f6\u9519\u8bef2", "\u6392\u540d\u6807\u8bb0\u672a\u7f6e\uff0c\u8bf7\u7b49\u5f85\u8fd0\u7ef4\u6574\u7406\u9886\u5956\u6570\u636e" };
      
      String[] msgRwdRlt = new String[] { "\u7269\u54c1\u9886\u53d6\u6210\u529f", "\u672a\u77e5\u539f\u56e0", "\u5931\u8d25\u5305\u88f9\u6ee1\u4e86", "\u5df2\u7ecf\u53d1\u8fc7\u5956\u4e86", "\u6ca1\u6709\u5956\u52b1\u9053\u5177", "\u8ba1\u7b97\u5956\u52b1\u7269\u54c1\u5931\u8d25,\u6781\u6709\u53ef\u80fd\u662f\u6311\u6218\u8d5b\u62a5\u540d\u8d39\u7528\u914d\u7f6e\u51fa\u9519!" };
      
      zym.pt("CLIENT_CMPT_AREA_MULTI_REWARD_RESULT===============\u738b\u6218\u5168\u533a\u5927\u8d5b\u9886\u5956");
      nLen = 0;
      
      // The leading match id is skipped. The result text is shown in a prompt before the
      // per-reward entries are read and logged.
      zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      int result = Package[(nLen++)];
      
      int rewardCnt = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      
      String strResult = String.format("\u7ed3\u679c=%s", new Object[] { ((result >= 0) && (result < msgRlt.length) ? msgRlt[result] : "\u672a\u77e5") + "-" + result });
      
      new PromptDialog(this.mActivity, strResult, false, 1).showDialog();
      zym.pt(strResult);
      for (int i = 0; i < rewardCnt; i++)
      {
        int rewardId = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int rewardResult = Package[(nLen++)];
        
        int rank = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        int data = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        strResult = String.format("CLIENT_CMPT_AREA_MULTI_REWARD_RESULT \u5956\u54c1 ID=%d, result=%s, rank=%d, data=%d", new Object[] { Integer.valueOf(rewardId), ((rewardResult >= 0) && (rewardResult < msgRwdRlt.length) ? msgRwdRlt[rewardResult] : "\u672a\u77e5") + "-" + rewardResult, Integer.valueOf(rank), Integer.valueOf(data) });
        
        zym.pt(strResult);
      }
      return;
    }
    case Def.CLIENT_CMPT_GET_SCORE_RANKS_REP: 
    {
      zym.pt("CLIENT_CMPT_GET_SCORE_RANKS_REP===============\u83b7\u53d6\u79ef\u5206\u8d5b\u524d10\u540d");
      nLen = 0;
      // The list always holds exactly ten entries of 40-byte name, rank, score and extra score, 52
      // bytes each, so the payload is 524 bytes. The list is rebuilt and message 1 tells the rank
      // view to redraw.
      int cmptId = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      if (this.mActivity.mMatchTop10 == null) {
        this.mActivity.mMatchTop10 = new ArrayList<>();
      }
      this.mActivity.mMatchTop10.clear();
      zym.pt("CLIENT_CMPT_GET_SCORE_RANKS_REP \u6bd4\u8d5bID=" + cmptId);
      for (int i = 0; i < 10; i++)
      {
        String name = zym.getStringFromPack(Package, 40, nLen);
        nLen += 40;
        
        int rank = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int score = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        int exScore = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        
        zym.pt(String.format("CLIENT_CMPT_GET_SCORE_RANKS_REP Rank: %d, %s, score: %d(%d)", new Object[] { Integer.valueOf(rank), name, Integer.valueOf(score), Integer.valueOf(exScore) }));
        
        this.mActivity.mMatchTop10.add(new MatchRankItem(name, rank, score, exScore));
      }
      if (this.mActivity.mSwitchView.mMatchRankView != null) {
        this.mActivity.mSwitchView.mMatchRankView.mHandler.sendEmptyMessage(1);
      }
      return;
    }
    case Def.CLIENT_MASTER_MODIFY_TBLSETING_REP: 
    {
      // Result 1 means the master's new rules were accepted and the seats are refreshed; any other
      // result shows its code.
      int result = zym.getIntFromPack(Package, 0);
      if (result == 1)
      {
        ShowTip("\u623f\u95f4\u89c4\u5219\u8bbe\u7f6e\u6210\u529f\uff01", 0);
        if (this.mActivity.mSwitchView.mTableInside != null) {
          this.mActivity.mSwitchView.mTableInside.setSeat();
        }
        return;
      }
      ShowTip("\u623f\u95f4\u89c4\u5219\u8bbe\u7f6e\u5931\u8d25\uff01code=" + result, 0);
      return;
    }
    case Def.CLIENT_MODIFY_TBLSETING_NTF: 
      // The server's pushed settings are parsed and applied by deal_Modify_TableSetting_Ntf.
      deal_Modify_TableSetting_Ntf(Package);
      return;
    case Def.CLIENT_SEAT_ISCLOSE_NTF: 
      // The whole payload goes to the table view for seat open or closed states.
      if (this.mActivity.mSwitchView.mTableInside != null) {
        this.mActivity.mSwitchView.mTableInside.doTableSeatState(Package);
      }
      return;
    case Def.CLIENT_IP_REP: 
    {
      nLen = 0;
      // Layout: int count, then per player an int temp id and a 12-byte IP text. Each is passed to
      // the game table's table, which this step reaches without a null check on mGameTable.
      int count = zym.getIntFromPack(Package, nLen);
      nLen += 4;
      for (int i = 0; i < count; i++)
      {
        int tempId = zym.getIntFromPack(Package, nLen);
        nLen += 4;
        String IP = zym.getStringFromPack(Package, 12, nLen).trim();
        nLen += 12;
        zym.pt("20535_tempid=" + tempId + ",IP=" + IP);
        if (this.mActivity.mGameTable.m_table != null) {
          this.mActivity.mGameTable.m_table.setTableInsideSeatIP(IP, tempId);
        }
      }
      return;
    }
    case 20801: 
      // The currency update is parsed by deal_updateYuanBao.
      deal_updateYuanBao(Package);
      return;
    case 20803: 
    {
      nLen = 0;
      // Layout: int result, int nonce. Success is shown only for the nonce of the last purchase
      // request, after which the nonce is reset to 0 so a repeated reply is ignored.
      int result = zym.getIntFromPack(Package, nLen);
      
      zym.pt("buy result:" + result);
      nLen += 4;
      int random = zym.getIntFromPack(Package, nLen);
      
      zym.pt("buy random:" + random + ",this.random:" + this.random);
      if ((this.random == random) && (result == 1))
      {
        ShowTip("\u70b9\u5238\u5151\u6362\u6210\u529f\uff01", 1);
        if ((this.mActivity.mSwitchView != null) && (this.mActivity.mSwitchView.shopview != null)) {
          this.mActivity.mSwitchView.shopview.doSy();
        }
        this.random = 0;
      }
      return;
    }
    case Def.SMSG_UPDATE_TASK_LIST_TO_CLIENT: 
    {
      zym.pt("22003_\u66f4\u65b0\u4efb\u52a1~~");
      nLen = 0;
      // Two unsigned bytes (type and count) come first, then one short task id per entry.
      int type = Package[(nLen++)] & 0xFF;
      zym.pt("22003_type=" + type);
      int count = Package[(nLen++)] & 0xFF;
      zym.pt("22003_count=" + count);
      if (this.TaskAcceptable == null) {
        this.TaskAcceptable = new Vector<>();
      }
      // Type 0 keeps the current acceptable list, marking each known task as shown and acceptable,
      // and appends the new ids. Type 1 hides the listed tasks and empties the list first.
      if (type == 0) {
        synchronized (this.TaskAcceptable)
        {
          int size = this.TaskAcceptable.size();
          for (int i = 0; i < size; i++)
          {
            QuestInfo Qi = getTaskById(this.TaskAcceptable.elementAt(i).intValue());
            if (Qi != null)
            {
              Qi.bShowQuest = true;
              Qi.nQuestType = 1;
            }
          }
        }
      }
      if (type == 1)
      {
        synchronized (this.TaskAcceptable)
        {
          int size = this.TaskAcceptable.size();
          for (int i = 0; i < size; i++)
          {
            QuestInfo Qi = getTaskById(this.TaskAcceptable.elementAt(i).intValue());
            if (Qi != null) {
              Qi.bShowQuest = false;
            }
          }
        }
        this.TaskAcceptable.clear();
      }
      // At most 100 ids are read. Unknown task ids are still added to the acceptable list.
      for (int i = 0; (i < count) && (i < 100); i++)
      {
        int taskId = zym.getShortFromPack(Package, nLen) & 0xFFFF;
        nLen += 2;
        zym.pt("22003_taskId=" + taskId);
        QuestInfo Qi = getTaskById(taskId);
        if (Qi == null)
        {
          zym.pt("22003_\u65e0" + taskId + "\u53ef\u63a5\u53d7\u4efb\u52a1");
        }
        else
        {
          Qi.bShowQuest = true;
          Qi.nQuestType = 1;
        }
        this.TaskAcceptable.add(Integer.valueOf(taskId));
      }
      try
      {
        if (this.mQuestDialog.qv != null) {
          this.mQuestDialog.qv.setQuest();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case Def.SMSG_CLIENT_GET_USER_TASK_DATE_RESPONSE: 
    {
      nLen = 0;
      // Layout: short task count, then per task a status byte, a short id, a condition count byte
      // and that many pairs of a condition id byte and a short progress.
      int taskCount = zym.getShortFromPack(Package, nLen) & 0xFFFF;
      nLen += 2;
      for (int i = 0; i < taskCount; i++)
      {
        int status = Package[(nLen++)] & 0xFF;
        zym.pt("22005_status=" + status);
        int uTaskId = zym.getShortFromPack(Package, nLen) & 0xFFFF;
        nLen += 2;
        zym.pt("22005_uTaskId=" + uTaskId);
        QuestInfo Qi = getTaskById(uTaskId);
        if (Qi == null)
        {
          zym.pt("22005_\u65e0" + uTaskId + "\u8fd9\u4e2a\u4efb\u52a1");
        }
        else
        {
          Qi.bShowQuest = true;
          Qi.state = status;
          Qi.nQuestType = 0;
        }
        int reqConditionCount = Package[(nLen++)] & 0xFF;
        zym.pt("22005_reqConditionCount=" + reqConditionCount);
        for (int j = 0; j < reqConditionCount; j++)
        {
          int reqId = Package[(nLen++)] & 0xFF;
          zym.pt("22005_reqId=" + reqId);
          int count = zym.getShortFromPack(Package, nLen) & 0xFFFF;
          nLen += 2;
          zym.pt("22005_count=" + count);
          // For an unknown task the lookup gets null and returns null, so its progress values are
          // skipped. Their bytes are still read, so later tasks stay aligned.
          QuestInfo.ConditionReq cr = getTaskConByRegId(Qi, reqId);
          if (cr != null) {
            cr.nCurrentCout = count;
          }
        }
      }
      try
      {
        if (this.mQuestDialog.qv != null) {
          this.mQuestDialog.qv.setQuest();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case Def.SMSG_TASK_FAILED: 
    {
      // Layout: short task id, code byte at offset 2. A tip is shown only when the task is known,
      // and codes 1 to 8 have fixed texts.
      int taskId = zym.getShortFromPack(Package, 0) & 0xFFFF;
      int errorCode = Package[2] & 0xFF;
      zym.pt("22007_\u63a5\u53d7\u4efb\u52a1\u5931\u8d25id=" + taskId + ",errorCode=" + errorCode);
      QuestInfo Qi = getTaskById(taskId);
      if (Qi != null)
      {
        String str;
        switch (errorCode)
        {
        case 1: 
          str = "\u60a8\u7684\u80cc\u5305\u5df2\u6ee1,\u4e0d\u80fd\u5956\u52b1\u7269\u54c1";
          break;
        case 2: 
          str = "\u8fd9\u4e2a\u4efb\u52a1\u60a8\u5df2\u7ecf\u5b8c\u6210\u8fc7\u4e86";
          break;
        case 3: 
          str = "\u60a8\u5df2\u7ecf\u5728\u505a\u8fd9\u4e2a\u4efb\u52a1\u4e86";
          break;
        case 4: 
          str = "\u5bf9\u4e0d\u8d77\uff0c\u7269\u54c1\u5956\u52b1\u9519\u8bef\u8bf7\u8054\u7cfb\u5ba2\u670d\u53cd\u9988";
          break;
        case 5: 
          str = "\u4efb\u52a1\u6ca1\u6709\u5b8c\u6210";
          break;
        case 6: 
          str = "\u4e0d\u80fd\u63a5\u53d7\u8fd9\u4e2a\u4efb\u52a1";
          break;
        case 7: 
          str = "\u63a5\u53d7\u4efb\u52a1\u672a\u77e5\u9519\u8bef";
          break;
        case 8: 
          str = "\u60a8\u63a5\u6536\u7684\u4efb\u52a1\u6570\u91cf\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650";
          break;
        default: 
          str = "\u300c" + Qi.sName + "\u300d\u4efb\u52a1\u63a5\u53d7\u5931\u8d25(code=" + errorCode + ")";
        }
        ShowTip(str, 0);
      }
      return;
    }
    case Def.SMSG_CLIENT_ACCEPT_TASK: 
    {
      // A known task becomes accepted (state 2) and the first occurrence of its id leaves the
      // acceptable list.
      int taskId = zym.getShortFromPack(Package, 0) & 0xFFFF;
      zym.pt("22008_\u63a5\u53d7\u4efb\u52a1\u6210\u529fid=" + taskId);
      QuestInfo Qi = getTaskById(taskId);
      if (Qi != null)
      {
        Qi.bShowQuest = true;
        Qi.state = 2;
        Qi.nQuestType = 0;
        if (this.TaskAcceptable != null) {
          synchronized (this.TaskAcceptable)
          {
            int size = this.TaskAcceptable.size();
            for (int i = 0; i < size; i++) {
              if (this.TaskAcceptable.elementAt(i).intValue() == taskId)
              {
                this.TaskAcceptable.removeElementAt(i);
                break;
              }
            }
          }
        }
      }
      try
      {
        if (this.mQuestDialog.qv != null) {
          this.mQuestDialog.qv.setQuest();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case Def.SMSG_CLIENT_TASK_REWARD_RESPONSE: 
    {
      int taskId = zym.getShortFromPack(Package, 0) & 0xFFFF;
      zym.pt("\u4efb\u52a1\u5b8c\u6210\uff0ctaskId=" + taskId);
      QuestInfo Qi = getTaskById(taskId);
      if (Qi == null)
      {
        zym.pt("\u65e0" + taskId + "\u8fd9\u4e2a\u4efb\u52a1");
        return;
      }
      // The task is hidden and set to state 97. The tip uses the first item of its first reward,
      // and that item must exist.
      Qi.bShowQuest = false;
      Qi.state = 97;
      QuestInfo.RewardItem ri = Qi.vReward.firstElement().vRewardItem.firstElement();
      // Only an item with a name and an id other than 100000 shows a tip and refreshes both goods
      // lists. A count above 1 adds the multiplier.
      if ((ri.Name != null) && (ri.nItemID != 100000))
      {
        if (ri.nCount > 1) {
          ShowTip("\u5b8c\u6210\u4efb\u52a1\u3010" + Qi.sResume + "\u3011,\u83b7\u5f97" + ri.Name + "X" + ri.nCount, 0);
        } else {
          ShowTip("\u5b8c\u6210\u4efb\u52a1\u3010" + Qi.sResume + "\u3011,\u83b7\u5f97" + ri.Name, 0);
        }
        this.mActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(1);
        this.mActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(2);
      }
      try
      {
        // The dialog's quest view is used without a null check here; an exception is printed and
        // swallowed.
        this.mQuestDialog.qv.setQuest();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case Def.SMSG_UPDATE_TASK_PROGRESS_TO_CLIENT: 
    {
      nLen = 0;
      // Layout: short task id, condition byte, short count. The count replaces the condition's
      // progress when both task and condition are known.
      int taskId = zym.getShortFromPack(Package, nLen) & 0xFFFF;
      nLen += 2;
      int conditionId = Package[(nLen++)] & 0xFF;
      int count = zym.getShortFromPack(Package, nLen) & 0xFFFF;
      zym.pt("22011_\u66f4\u65b0\u4efb\u52a1\u8fdb\u5ea6id=" + taskId + ",conditionId=" + conditionId + ",count=" + count);
      QuestInfo Qi = getTaskById(taskId);
      if (Qi != null)
      {
        QuestInfo.ConditionReq ctq = getTaskConByRegId(Qi, conditionId);
        if (ctq != null) {
          ctq.nCurrentCout = count;
        }
      }
      try
      {
        if (this.mQuestDialog.qv != null) {
          this.mQuestDialog.qv.setQuest();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case Def.SMSG_CLIENT_GET_REWARDED_TASK_DATA_RESPONSE: 
    {
      nLen = 0;
      // Layout: count byte, then one short task id per task. Each known task is hidden, set to
      // state 97 and has its first condition's progress set to its target count.
      int count = Package[(nLen++)] & 0xFF;
      zym.pt("22016_\u5df2\u7ecf\u5b8c\u6210\u7684\u4efb\u52a1\u6570 count=" + count);
      for (int i = 0; i < count; i++)
      {
        int taskId = zym.getShortFromPack(Package, nLen) & 0xFFFF;
        nLen += 2;
        QuestInfo Qi = getTaskById(taskId);
        if (Qi == null)
        {
          zym.pt("22016_\u65e0" + taskId + "\u8fd9\u4e2a\u4efb\u52a1");
        }
        else
        {
          zym.pt("22016_taskId=" + taskId);
          Qi.bShowQuest = false;
          Qi.state = 97;
          Qi.vConditionReq.firstElement().nCurrentCout = Qi.vConditionReq.firstElement().count;
        }
      }
      return;
    }
    case Def.SMSG_SHOW_CAN_ACCEPT_TASK_DIALOG: 
    {
      // A known task is shown as acceptable and its id is added to the acceptable list when that
      // list exists.
      int taskId = zym.getShortFromPack(Package, 0) & 0xFFFF;
      zym.pt("22017_\u663e\u793a\u53ef\u63a5\u53d7\u4efb\u52a1=" + taskId);
      QuestInfo Qi = getTaskById(taskId);
      if (Qi == null)
      {
        zym.pt("22017_\u65e0" + taskId + "\u53ef\u63a5\u53d7\u4efb\u52a1");
      }
      else
      {
        Qi.bShowQuest = true;
        Qi.nQuestType = 1;
        if (this.TaskAcceptable != null) {
          this.TaskAcceptable.add(Integer.valueOf(taskId));
        }
      }
      try
      {
        if (this.mQuestDialog.qv != null) {
          this.mQuestDialog.qv.setQuest();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case Def.MSG_SINGLE_GAME_SEATS: 
      // In single-game mode the payload goes straight to the game table screen.
      this.mActivity.mSwitchView.showGameTableScreen(Package);
      return;
    default: 
      // everything else goes to the game table unless its status is 7 or 2
      if ((this.mActivity.mGameTable != null) && (GameTable.s_status != 7) && (GameTable.s_status != 2))
      {
        // Any unhandled command is forwarded to the game table unless the table is missing or
        // GameTable.s_status is 7 or 2; then it is only logged.
        this.mActivity.mGameTable.recPack2(cmd, Package);
        return;
      }
      zym.pt("mGametablenull");
      return;
    }
  }


	/**
	 * Returns the first condition whose request id matches, or null for a null task, a task
	 * without conditions or no match. Callers rely on the null result for unknown tasks.
	 */
	public synchronized QuestInfo.ConditionReq getTaskConByRegId(QuestInfo qi,
			int id) {
		if (qi == null || qi.vConditionReq == null)
			return null;
		int count = qi.vConditionReq.size();
		for (int i = 0; i < count; i++) {
			if (qi.vConditionReq.elementAt(i).reqId == id)
				return qi.vConditionReq.elementAt(i);
		}

		return null;
	}

	/**
	 * Linear search of the static quest list by task id; it returns null when the list is missing
	 * or has no match.
	 */
	public QuestInfo getTaskById(int id) {
		if (MainActivity.mSgsQuest == null)
			return null;
		int count = MainActivity.mSgsQuest.size();
		for (int i = 0; i < count; i++) {
			if (MainActivity.mSgsQuest.elementAt(i).taskId == id)
				return MainActivity.mSgsQuest.elementAt(i);
		}

		return null;
	}

	// 负责处理物品信息的更新，提示以及修改物品数量
	public void doUpdateGoods(ToolsInfo gi ,int type) {
		// Looks up the existing entry by instance id. Callers must have created Goods, because a
		// new item is added to it without a null check; the goods-list handler does so.
		ToolsInfo temp = getGoodsByOldId(gi.ID);
		zym.pt("name:" + gi.GoodsName);
		zym.pt("count:" + gi.count);
		if (temp == null) {
			// 没有找到这个物品的信息，所以新增加物品信息进去
			Goods.add(gi);
			// Types 0 and 4 add silently; others announce the name and full count.
			zym.pt("add name:" + gi.GoodsName);
			zym.pt("add count:" + gi.count);
			if(type == 0 || type == 4){//type=0或者4，不提示
				zym.pt("当type=0或4，不提示获得物品提示。");
			}else{
			ShowTip("获得物品:" + gi.GoodsName + " x " + gi.count,0);
			}
		} else {
			// 找到这个物品的数量信息的时候,先提示获得物品，再把物品数量更新
			// 如果原来的物品数量=0，则从Goods上把它删除
			zym.pt("物品获得提示：获取之前数量" + temp.count);
			// When the stored count is 0, every other entry with the same name is removed from
			// Goods; the one matched by ID stays and is updated below.
			if (temp.count == 0) {
				 // The entry found by id stays and is updated below.
				 zym.pt("update count=0");
				if (Goods != null) {
					for (int i = 0; i < Goods.size(); i++) {
						if (Goods.get(i) != null && Goods.get(i) != temp
								&& Goods.get(i).GoodsName
										.contentEquals(temp.GoodsName)) {
							 zym.pt("物品获得提示 update count=0,name:"+Goods.get(i).GoodsName);
							Goods.remove(i);
							i--;
						}
					} // for 查找这个物品移除
				}
			}
			
			if(type == 0 || type == 4){//type=0或者4，不提示
				zym.pt("当type=0或4，不提示获得物品提示。");
			}else{
			// 更新后的物品数量-更新前的物品数量 = 获取的物品数量，提示过后，更新
			int acquire_count = gi.count - temp.count;
			// The tip shows the difference between new and stored counts. For example, a stored 2
			// and a new 5 give "x 3", while equal counts show only the name.
			if (acquire_count == 0) {
				ShowTip("获得物品:" + gi.GoodsName,0);
			} else {
				ShowTip("获得物品:" + gi.GoodsName+ " x " + acquire_count,0);
			}
			}
			 // The stored object is updated in place, so references held elsewhere see the new
			 // values.
			 temp.update(gi);
		}

	}

	/**
	 * Returns the first goods with that instance id, or null when none matches or Goods is null.
	 */
	public ToolsInfo getGoodsByOldId(int id) {
		if (Goods != null) {
			int gsize = Goods.size();
			for (int i = 0; i < gsize; i++) {
				if (Goods.elementAt(i).ID == id)
					return Goods.elementAt(i);
			}
		} else
			return null;
		return null;
	}
	
	/**
	 * Matches on configID despite the method name. It returns an empty vector when nothing matches
	 * but null when Goods itself is null, and callers must handle both.
	 */
	public Vector<ToolsInfo> getGoodsByBaseIdList(int id) {
		if (Goods != null) {
			int gsize = Goods.size();
			Vector<ToolsInfo> vToolInfoList = new Vector<ToolsInfo>();
			for (int i = 0; i < gsize; i++) {
				if (Goods.elementAt(i).configID == id)
					vToolInfoList.add(Goods.elementAt(i));
			}
			return vToolInfoList;
		} else
			return null;
	}

	/**
	 * Removes only the first entry with that instance id and reports whether one was removed. The
	 * lock is on this object, not on the vector.
	 */
	public synchronized boolean delGoodsByID(int id) {
		if (Goods != null) {
			int gsize = Goods.size();
			for (int i = 0; i < gsize; i++) {
				if (Goods.elementAt(i).ID == id){
					zym.pt("删除id"+id+","+Goods.elementAt(i).GoodsName+"成功");
					Goods.removeElementAt(i);
					return true;
				}
			}
		} else
			return false;
		return false;
	}

	/**
	 * Returns the first goods whose baseid equals the argument. The goods-use reply uses it to
	 * check that the item is held.
	 */
	public ToolsInfo getGoodsByBaseId(int id) {
		if (Goods != null) {
			int gsize = Goods.size();
			for (int i = 0; i < gsize; i++) {
				if (Goods.elementAt(i).baseid == id)
					return Goods.elementAt(i);
			}
		} else
			return null;
		return null;
	}

	/**
	 * Adds up the counts of every stack with that name and returns a new object. The copy is made
	 * from the last matching stack and its count is replaced by the total. For example, stacks of
	 * 3 and 4 return a copy with count 7; changing it does not change Goods.
	 */
	public ToolsInfo getGoodsByName(String name) {
		zym.pt("getGoodsByName:" + name);
		ToolsInfo good = null;
		if (Goods == null) {
			zym.pt("getGoodsByName is null");
			return good;
		}
		int sum = 0;
		int gsize = Goods.size();
		zym.pt("gsize:" + gsize);
		for (int i = 0; i < gsize; i++) {
			if (Goods.elementAt(i).GoodsName.contentEquals(name)) {
				good = new ToolsInfo();
				sum += Goods.elementAt(i).count;
				good.update(Goods.elementAt(i));
				good.setnTableType();
			} // 如果找到了同名的物品
		} // 寻找所有同名物品
			// 把总数赋值给good
		if (good != null)
			good.count = sum;
		return good;
	}

	/**
	 * Layout: int reason, int temp id of the leaving user, seat byte and int id of the kicking
	 * user. In view 3 the packet is also forwarded to the game table.
	 */
	private void deal_Other_LeaveTable_Ntf(int cmd, byte Package[]) {
		int index = 0;

		int leave_why = zym.getIntFromPack(Package, index);
		zym.pt("leave_why=" + leave_why);
		index += 4;

		int leaveuser_temp_id = zym.getIntFromPack(Package, index);
		index += 4;
		byte leaveuser_seatpos = Package[index++];

		int reqkickuserid = zym.getIntFromPack(Package, index);

		if (MainActivity.mSwitchView.mTableInside != null) {
			MainActivity.mSwitchView.mTableInside.setLeaveTable(leave_why,
					leaveuser_temp_id, leaveuser_seatpos, reqkickuserid);
		}

		if (MainActivity.mSwitchView.currentView == 3) {
			mActivity.mGameTable.recPack2(cmd, Package);
		}

	}

	/**
	 * Each entry is 48 bytes: int temp id, 40-byte name, sex byte, seat byte, master flag and
	 * prepared flag. Type 3, the page the reconnect path requests, only records the player's own
	 * seat and temp id and maps other temp ids to names.
	 */
	private void deal_TableInfo_Rep(byte Package[]) {
		int index = 0;
		int type, count, tempid, result;// 类型，数目，玩家临时ID，查询结果
		type = zym.getIntFromPack(Package, index);
		zym.pt("type=" + type);
		index += 4;
		if (type == 3) {
			result = zym.getShortFromPack(Package, index);
			index += 2;
			if (result == 1) {
				count = zym.getShortFromPack(Package, index);
				index += 2;
				zym.pt("20508_add_count=" + count);
				String name;
				byte sexid, seatpos;
				for (int i = 0; i < count; i++) {
					tempid = zym.getIntFromPack(Package, index);
					index += 4;

					name = zym.getStringFromPack(Package, 10 * 4, index);
					index += 10 * 4;
					zym.pt("20508_add_name=" + name);
					sexid = Package[index++];
					zym.pt("20508_add_sexid=" + sexid);
					seatpos = Package[index++];
					zym.pt("20508_add_seatpos=" + seatpos);

					if (MainActivity.MySelfData != null
							&& MainActivity.MySelfData.nickname != null
							&& name.contentEquals(MainActivity.MySelfData.nickname)) // 如果是自己就更新自己
					{
						MainActivity.MySelfData.seatPos = seatpos;
						MainActivity.MySelfData.nickname_usertempid = tempid;
					} else {
						MainActivity.User.put(String.valueOf(tempid), name);
					}
					zym.getBoolFromPack(Package, index++);
					zym.getBoolFromPack(Package, index++);
				}

			}
		} else {
			// Other types fill the game table's seats, and every entry updates the player's own
			// seat when the name matches. A failed request is shown in the lobby dialog.
			result = zym.getShortFromPack(Package, index);
			index += 2;

			if (result == 1) { // 成功了
				count = zym.getShortFromPack(Package, index);
				index += 2;

				zym.pt("count=" + count);
				String name;
				byte sexid, seatpos;
				boolean ismaster, isprepare;

				for (int i = 0; i < count; i++) {
					tempid = zym.getIntFromPack(Package, index);
					index += 4;

					name = zym.getStringFromPack(Package, 10 * 4, index);
					index += 10 * 4;
					zym.pt("name=" + name);
					sexid = Package[index++];
					zym.pt("sexid=" + sexid);

					seatpos = Package[index++];
					zym.pt("seatpos=" + seatpos);
					if (MainActivity.MySelfData != null
							&& MainActivity.MySelfData.nickname != null
							&& name.contentEquals(MainActivity.MySelfData.nickname)) // 如果是自己就更新自己
					{
						MainActivity.MySelfData.seatPos = seatpos;
					}

					ismaster = zym.getBoolFromPack(Package, index++);

					isprepare = zym.getBoolFromPack(Package, index++);

					if (mActivity.mGameTable.m_table != null) {
						mActivity.mGameTable.m_table.setTableInsideSeat(tempid,
								name, sexid, seatpos, ismaster, isprepare);
					}

				}

			} else {

				if (MainActivity.mSwitchView.mLobby != null)
					MainActivity.mSwitchView.mLobby.showDialog("请求桌子信息失败，code="
							+ result, false, 1);
			}
		}
	}

	/**
	 * Layout: first-time flag byte, int table id, 50-byte name, 16-byte password, unsigned short
	 * expansion mask, mode and step bytes, then three flag bytes, 78 bytes in all. Only later
	 * changes show the re-ready tip.
	 */
	private void deal_Modify_TableSetting_Ntf(byte[] Package) {// 20517
		// modify table setting
		// 服务器通知客户端更改了桌子设置
		// 需要更新桌子里面的设置

		int index = 0;
		boolean isFirst = zym.getBoolFromPack(Package, index++);
		TableSetting ts = new TableSetting();
		ts.tbl_id = zym.getIntFromPack(Package, index);
		zym.pt("tbl_id" + ts.tbl_id);
		index += 4;
		ts.tbl_new_name = zym.getStringFromPack(Package, 50, index);
		zym.pt("tbl_name:" + ts.tbl_new_name);
		index += 50;

		ts.tbl_new_pw = zym.getStringFromPack(Package, 16, index);
		index += 16;
		ts.m_new_ExType = zym.getShortFromPack(Package, index) & 0x0ffff;
		index += 2;
		ts.gamemode = Package[index++] & 255;
		ts.step_inverval = Package[index++] & 255;
		ts.is_two_treacherous = zym.getBoolFromPack(Package, index++);
		ts.is_lookon = zym.getBoolFromPack(Package, index++);
		ts.is_chat = zym.getBoolFromPack(Package, index++);

		if (MainActivity.mSwitchView.mTableInside != null) {
			if(!isFirst)
				ShowTip("房主修改了房间设置，请重新准备", 0);
			
			MainActivity.mSwitchView.mTableInside.doTableSetting(isFirst, ts);
		} else {
			zym.pt("居然收到20517的时候还没有new成功？？");
		}
	}

	/**
	 * Returns false for a null section. A player whose VIP level is at least the section's VIP
	 * level minus 1 enters directly, when the section level is above 1 and the player has VIP. For
	 * example, section VIP 3 admits player VIP 2.
	 */
	public boolean canIn(SgsSectionInfo temp) {
		boolean bCanIn = false;
		if (temp == null) {
			return false;
		}
		// 比较自己的VIP等级是不是高于或等于当前频道的（等级-1）级
		if (temp.vip > 1 && MainActivity.MySelfData.vip > 0
				&& MainActivity.MySelfData.vip >= (temp.vip - 1)) {
			// 可以进入
			return true;
		} else {
			// 判断逃跑率，如果高于当前频道的逃跑率就不能进入。
			if (MainActivity.m_CurrentInModeInfo != null) {
				zym.pt("MainActivity.MySelfData.run1v1="
						+ MainActivity.MySelfData.run1v1);
				zym.pt("MainActivity.MySelfData.run3v3="
						+ MainActivity.MySelfData.run3v3);
				zym.pt("MainActivity.MySelfData.runshenfen="
						+ MainActivity.MySelfData.runshenfen);

				if (MainActivity.m_CurrentInModeInfo.is1v1()) {
					// Escape values are compared with EtrEsc times 100. For example, EtrEsc 0.2
					// allows at most 20. The check is skipped when no mode is current.
					if (MainActivity.MySelfData.run1v1 > temp.EtrEsc * 100.0F) {
						// 那么不能进入
						zym.pt("1v1 canin return");
						return false;
					}

				} else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
					if (MainActivity.MySelfData.run3v3 > temp.EtrEsc * 100.0F) {
						// 那么不能进入
						zym.pt("3v3 canin return");
						return false;
					}
				} else {
					if (MainActivity.MySelfData.runshenfen > temp.EtrEsc * 100.0F) {
						// 那么不能进入
						zym.pt("shenfen canin return");
						return false;
					}
				}

			} // end of 当前频道逃跑率 和 自己的逃跑率 判断
			
			// All four ranges (level, civil, military and pk) are inclusive at both ends, and
			// every one must pass.
			if ((MainActivity.MySelfData.level >= temp.nEtrLevelMin
					&& MainActivity.MySelfData.level <= temp.nEtrLevelMax)

					&& (MainActivity.MySelfData.civilian >= temp.nEtrCivilMin
							&& MainActivity.MySelfData.civilian <= temp.nEtrCivilMax)

					&& (MainActivity.MySelfData.mili >= temp.nEtrMillitaryMin && MainActivity.MySelfData.mili <= temp.nEtrMillitaryMax)

					&& (MainActivity.MySelfData.pk >= temp.nEtrPkMin && MainActivity.MySelfData.pk <= temp.nEtrPkMax)) {
				// 可以进入
				return true;
			}
		}

		return bCanIn;

	}

	/**
	 * True when any bit of num is set in src. With a multi-bit mask, one overlapping bit is
	 * enough.
	 */
	public static boolean IsBitFlagSet(int src, int num) {
		return (src & num) != 0 ? true : false;

	}
	
	//创建桌子回包
	private void deal_CreatTable_Rep(byte[] Package) {
		// send_CreatTable_Req increments the counter and each reply decrements it, so only the
		// reply that brings it to 0 is processed. For example, after two requests the first reply
		// is ignored. The login reply resets the counter to 0.
		MainActivity.creatTableNum--;
		if(MainActivity.creatTableNum == 0){
		int index=0;
		// Layout: short result, then on success an int table id, four seat bytes, four skipped
		// bytes and a 50-byte table name.
		int result=zym.getShortFromPack(Package, index);
		index+=2;
		zym.pt("创建桌子结果,result="+result);
		if(result==1){
			int tableid=zym.getIntFromPack(Package, index);
			index+=4;
			
			zym.pt("桌子ID="+tableid);
			byte seatid[]=new byte[4];
			seatid[0]=Package[index++];
			seatid[1]=Package[index++];
			seatid[2]=Package[index++];
			seatid[3]=Package[index++];
	
			zym.pt("位置ID="+seatid[0]+","+seatid[1]+","+seatid[2]+","+seatid[3]);
			
			index+=4;
			String TableName=zym.getStringFromPack(Package, 50, index);
			zym.pt("桌子名称="+TableName);
			
			
			
			// On success the table screen opens and seat information is requested with page 1.
			MainActivity.mSwitchView.showTableInsideScreen(true);
			
			send_TableInfo_Req(1);
			
		}
		else{
			
			String tips = "";
			switch(result)
			{
			case 5:
				tips = "操作失败，没有空桌子！";
				break;
			case 11:
				tips = "操作失败，无效的用户！";
				break;
			case 8:
				tips = "操作失败，你已经在桌子上了！";
				break;
			case 3:
				tips = "操作失败，扩展包设置错误！";
				break;
			case 7:
				tips = "操作失败，游戏服务器已关闭！";
				break;
			case 4:
				// 重复桌子名
				tips="操作失败，重复桌子名！";
				break;
			case 29:
			case 30:
				tips="您不满足在"+MainActivity.ModeName+"模式\\"+MainActivity.SectionName+"频道游戏的条件，请尝试切换频道或者选择其他模式游戏";
				break;
			
			case 6:
				tips=("操作失败，桌子绑定到分页失败！");
				break;
			case 10:
				tips=("操作失败，你正在旁观！");
				break;
				default:
					tips = "创建桌子失败：错误代码 =" + (result);
					break;
			}
			
			
			// Failures go to the lobby dialog when the lobby exists. Otherwise, in view 2, they
			// become a tip and the table view returns to the lobby.
			if (MainActivity.mSwitchView.mLobby != null) {
				MainActivity.mSwitchView.mLobby.showDialog(tips,
						false, 1);
			} else if(MainActivity.mSwitchView.currentView==2){
				ShowTip(tips+",即将返回大厅", 0);
				if(MainActivity.mSwitchView.mTableInside!=null){
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}
		}
		}
		
	}


	private void deal_AddTableList_Ntf(byte[] Package) {
		int index = 0;
		// A page id and table count need 6 bytes, and shorter payloads are ignored. Each row is
		// checked again before it is read.
		if (!hasBytes(Package, index, 6)) {
			return;
		}
		int page_id = zym.getIntFromPack(Package, index);
		index += 4;
		
		// A list for a different page clears the lobby list before adding rows; the same page
		// appends to the current list.
		if(this.nCurrentPageID == -1)
		{
			zym.pt("第一次进入");
			this.nCurrentPageID = page_id;
		}
		else if(this.nCurrentPageID != page_id)
		{
			zym.pt("进入不同分页");
			// 不同分页
			if (MainActivity.mSwitchView.mLobby != null) {
				MainActivity.mSwitchView.mLobby.InitTableList();
			}else{
				zym.pt("mLobby为空？");
			}			
			this.nCurrentPageID = page_id;
		}
		else
		{
			zym.pt("同一分页");
		}
	
		if(bSearchRoom)
		{
			if (MainActivity.mSwitchView.mLobby != null) {
				MainActivity.mSwitchView.mLobby.InitTableList();
			}
		}
		
		zym.pt("page_id=" + page_id);
		zym.pt("nCurrentPageID=" + this.nCurrentPageID);
		int tablecount = zym.getShortFromPack(Package, index) & 0xFFFF;
		index += 2;
		zym.pt("tablecount=" + tablecount);
		boolean bNeedDo = true;

		for (int i = 0; i < tablecount; ++i) {
			int start_index = index;
			zym.pt(i+"start_index="+start_index);
			if (!hasBytes(Package, index, 17)) {
				break;
			}
			TableListRowInfo tl = new TableListRowInfo();
			// The first byte is the row length, including the header read here. Everything after
			// the header fields is the table name.
			tl.tblinfo_len = Package[index++];
			zym.pt(i+"_tl.tblinfo_len=" + tl.tblinfo_len);
			tl.tableid = zym.getIntFromPack(Package, index);
			index += 4;
			zym.pt(i+"_tl.tableid=" + tl.tableid);
			
			
			if (bNeedDo){
				bNeedDo = false;
				String sTableId = String.valueOf(tl.tableid);
				sRoomNumberPrefix = sTableId.length() >= 3 ? sTableId.substring(0, 3) : sTableId;
				zym.pt("sRoomNumberPrefix=" + sRoomNumberPrefix);
			}
			tl.game_ex = zym.getShortFromPack(Package, index);
			index += 2;
			zym.pt(i+"_tl.game_ex=" + tl.game_ex);
			tl.ishavepw = Package[index++] & 0xFF;
			zym.pt(i+"_tl.ishavepw=" + tl.ishavepw);
			tl.curusercount = Package[index++] & 0xFF;
			zym.pt(i+"_tl.curusercount=" + tl.curusercount);
			tl.maxusercount = Package[index++] & 0xFF;
			zym.pt(i+"_tl.maxusercount=" + tl.maxusercount);
			tl.lookon = Package[index++] & 0xFF;
			zym.pt(i+"_tl.lookon=" + tl.lookon); 
			tl.tablestate = Package[index++] & 0xFF;
			zym.pt(i+"_tl.tablestate=" + tl.tablestate);
			tl.gamemode = Package[index++] & 0xFF;
			zym.pt(i+"_tl.gamemode=" + tl.gamemode);
			tl.step_inverval = Package[index++] & 0xFF;
			zym.pt(i+"_tl.step_inverval=" + tl.step_inverval);
			tl.min_level = Package[index++] & 0xFF;
			zym.pt(i+"_tl.min_level=" + tl.min_level);
			tl.max_level = Package[index++] & 0xFF;
			zym.pt(i+"_tl.max_level=" + tl.max_level);
			tl.isforbid_chat = Package[index++] & 0xFF;
			zym.pt(i+"_tl.isforbid_chat=" + tl.isforbid_chat);
			zym.pt("end_index="+ index);
			// The name length is the row length minus the bytes read so far. For example, a row
			// length of 30 with 18 header bytes leaves a 12-byte name.
			int StrLen = tl.tblinfo_len - (index - start_index);
			zym.pt(i+"_StrLen="+ StrLen);
			if (!hasBytes(Package, index, StrLen)) {
				break;
			}
			tl.tableName = zym.getStringFromPack(Package, StrLen, index)
					.trim();
			index += StrLen;	
			zym.pt(i+"_tl.tableName="+ tl.tableName);
			
			if(tl.tableName.endsWith("(双内)")){
				// A name ending in the fixed parenthesised suffix sets the two-traitor flag, and
				// the suffix is cut off at its last "(".
				tl.istwo_treacherous = 1;
				int pos = tl.tableName.lastIndexOf("(");
				tl.tableName = tl.tableName.substring(0,pos);
			}else{
				tl.istwo_treacherous = 0;
			}
			
			if (MainActivity.mSwitchView.mLobby != null) {
				// Search results are all shown. Otherwise show_type 1 shows every table and
				// show_type 2 only tables in state 1, and other show types add nothing.
				if(bSearchRoom){
					MainActivity.mSwitchView.mLobby.addTableList(tl);
				}else{
					if(Lobby.show_type==1){
						MainActivity.mSwitchView.mLobby.addTableList(tl);
					}else if(Lobby.show_type==2 && tl.tablestate==1){
						MainActivity.mSwitchView.mLobby.addTableList(tl);
					}
				}
				
			}
		}

	}

	private void deal_EnterPage_Rep(byte[] Package) {
		int index = 0;
		// The short result read here is used in both branches.
		int result = zym.getShortFromPack(Package, index);

		zym.pt("page,result="+result);
		
		// While a table change is in progress the reply only clears the flag. The lobby dialog and
		// the request counter are left as they are.
		if(TableInside.changeTable == true)
		{
			// 为了断线重连的问题做的
			zym.pt("为了断线重连的问题做的");
			TableInside.changeTable = false;
		}
		else
		{
		 if (MainActivity.mSwitchView.mLobby != null) {
			MainActivity.mSwitchView.mLobby.closeDialog();
		}
		
		// Each reply takes back one request. If requests are still outstanding, the client leaves
		// the page and resets the counter so the outstanding replies are not acted on.
		MainActivity.enterNum--;
		if(MainActivity.enterNum > 0){
			zym.pt("yyyy~~nania ");
			if((result == 1 ||result == 2)&& MainActivity.mSwitchView.currentView==1 && Lobby.isShow){
				MainActivity.mSwitchView.mLobby.setShowType();
			}
			send_Leave_Page();
			MainActivity.enterNum = 0 ;
		}else{

			// A reply to the timer's automatic request is dropped when view 1 is no longer
			// showing, and the refresh timer is cancelled.
			if(bAutoRefresh_flag){
				bAutoRefresh_flag = false;
				zym.pt("warring 是自动发动的进入下一页");
				if(MainActivity.mSwitchView.currentView!=1){
					if(time !=null){
						time.cancel();
					}
					zym.pt("进来这里了");
					return;
				}
			}else{
				if((result == 1 ||result == 2)&& MainActivity.mSwitchView.currentView==1 && Lobby.isShow){
					MainActivity.mSwitchView.mLobby.setShowType();
				}
			}
			
			// Result 1 accepts the page: the names become current, auto-refresh stops, and
			// bBreak_flag makes the next timer tick skip its request. The lobby screen opens or is
			// told of the success.
			if (result == 1) {
				MainActivity.ModeName = modeName;
				MainActivity.SectionName = sectionName;
				zym.pt("isshow:" + Lobby.isShow);
				if(time !=null){
					time.cancel();
				}
				bBreak_flag = true;
				if (MainActivity.mSwitchView.mLoginModule != null) {
					MainActivity.mSwitchView.mLoginModule.closeDialog();
				}

				if (MainActivity.mSwitchView.currentView != 1) {
					MainActivity.mSwitchView.showLobbyScreen();
				} else {
					if (MainActivity.mSwitchView.mLobby != null) {
						MainActivity.mSwitchView.mLobby.setEnterPageSuccess(result);
					}
				}

			} else if (result == 2) {
				// 有其他页
				MainActivity.ModeName = modeName;
				// Result 2 also accepts the page but starts a refresh timer whose first tick comes
				// after 5 seconds. It sends one automatic type-4 request unless the view changed
				// or bBreak_flag is set.
				MainActivity.SectionName = sectionName;
				zym.pt("result get...");
				if(time !=null){
					time.cancel();
				}

				time = new Timer(true);

				time.schedule(new TimerTask() {

					@Override
					public void run() {
						if(MainActivity.mSwitchView.currentView!=1){
							if(time!=null){
								time.cancel();
							}
							zym.pt("居然还真的进来了");
						}else{
							if(bBreak_flag){
								bBreak_flag=false;
								zym.pt("出去咯");
							}else{
								zym.pt("准备发送叻，准备~~~");
								bAutoRefresh_flag = true;
								send_EnterPage_Req_auto(4, MainActivity.m_CurrentInModeInfo.getSection(), MainActivity
										.m_CurrentInModeInfo.getModel(), Lobby.show_type);
								if(time!=null){
									time.cancel();
								}
							}
						}
						
						
					}
				}, 5000, 5000);
				
				if (MainActivity.mSwitchView.mLoginModule != null) {
					MainActivity.mSwitchView.mLoginModule.closeDialog();
				}
				if (MainActivity.mSwitchView.currentView != 1) {
					if(MainActivity.mSwitchView.currentView != 1){
						MainActivity.mSwitchView.showLobbyScreen();
					}
					
				} else {
					if (MainActivity.mSwitchView.mLobby != null) {
						MainActivity.mSwitchView.mLobby.setEnterPageSuccess(result);
					}
				}

			} else if (result == 3) {
				// Results 3 to 19 map to fixed tips; other codes show nothing.
				ShowTip("请求数据包错误", 0);
			} else if (result == 4) {
				ShowTip("当前只有一页可用", 0);
			} else if (result == 8) {
				ShowTip("您的等级太低了", 0);
			} else if (result == 9) {
				ShowTip("您的等级太高了", 0);
			} else if (result == 10) {
				ShowTip("您的文功太低了", 0);
			} else if (result == 11) {
				ShowTip("您的文功太高了", 0);
			} else if (result == 12) {
				ShowTip("您的武功太低了", 0);
			} else if (result == 13) {
				ShowTip("您的武功太高了", 0);
			} else if (result == 14) {
				ShowTip("您的pk太低了", 0);
			} else if (result == 15) {
				ShowTip("您的pk太高了", 0);
			} else if (result == 16) {
				ShowTip("您的铜钱太低了", 0);
			} else if (result == 17) {
				ShowTip("您的点劵太低了", 0);
			} else if (result == 18) {
				ShowTip("只有会员可以进入", 0);
			} else if (result == 19) {
				ShowTip("加载副本数据失败", 0);
			}

		}
	}

	}

	/**
	 * Needs 6 header bytes, and updates for any page other than the current one are ignored.
	 */
	private void deal_Update_TableAttrib_Ntf(byte[] Package) {
		int index = 0;
		if (!hasBytes(Package, index, 6)) {
			return;
		}
		int page_id = zym.getIntFromPack(Package, index);
		index += 4;
		
		if(this.nCurrentPageID == page_id)
		{
			// 同一分页
		}
		else
		{
			return;
		}
		
		zym.pt("page_id=" + page_id);

		int tablecount = zym.getShortFromPack(Package, index) & 0xFFFF;
		index += 2;
		zym.pt("update_tablecount=" + tablecount);
		
		
		for (int i = 0; i < tablecount; ++i) {
			int pre_index = index;
			if (!hasBytes(Package, index, 8)) {
				break;
			}
			
			// Each entry starts with its own total length, counted from the length field. The
			// index is reset from it at the end of the entry, so unread trailing bytes are
			// skipped. A length below 8 or past the payload end stops the loop.
			int len = zym.getShortFromPack(Package, index) & 0xFFFF;
			index += 2;
			zym.pt(i+"_len=" + len);
			if (len < 8 || !hasBytes(Package, pre_index, len)) {
				break;
			}
			
			int dirty = zym.getShortFromPack(Package, index) & 0xFFFF;
			index += 2;
			zym.pt(i+"_dirty=" + dirty);
			int table_id = zym.getIntFromPack(Package, index);
			index += 4;
			zym.pt(i+"_table_id=" + table_id);
			
			// Dirty value 0 removes the table from the lobby list.
			if (dirty == 0) {// 桌子被删除
				if (MainActivity.mSwitchView.mLobby != null) {
					
					MainActivity.mSwitchView.mLobby.delTable(table_id);
				}
		
			} else {
				boolean IsNeedTest = true;
			
				// bit 1 marks a new table carrying every field
				if(IsBitFlagSet(dirty,1)){
					// Bit 1 marks a new table. Every field is then present, a fresh row is built
					// and it is added to the lobby; otherwise only flagged fields of a known row
					// change.
					IsNeedTest=false;
				}
				TableListRowInfo tlri = null;
				if (MainActivity.mSwitchView.mLobby != null) {
					tlri = MainActivity.mSwitchView.mLobby
							.getTableListRowByTableId(table_id);
					if(IsNeedTest==false){
						tlri =new TableListRowInfo();
						tlri.tableid = table_id;
					}
					if(tlri!=null){
						// Counts the bytes the flagged fields need before reading any of them: 50
						// for the name, 1 for the password flag, 2 for the expansion mask and 1
						// for each bit from 16 to 2048. A new table needs 61 bytes, and dirty 2|16
						// needs 51.
						int needed = 0;
						if (!IsNeedTest || IsBitFlagSet(dirty, 2)) {
							needed += 50;
						}
						if (!IsNeedTest || IsBitFlagSet(dirty, 4)) {
							needed += 1;
						}
						if (!IsNeedTest || IsBitFlagSet(dirty, 8)) {
							needed += 2;
						}
						for (int flag = 16; flag <= 2048; flag <<= 1) {
							if (!IsNeedTest || IsBitFlagSet(dirty, flag)) {
								needed += 1;
							}
						}
						if (!hasBytes(Package, index, needed)) {
							break;
						}
						if(( !IsNeedTest ||IsBitFlagSet(dirty,2)))
						{
							tlri.tableName = zym.getStringFromPack(Package, 50, index)
							.trim();
							index += 50;
							zym.pt("名字改变_tlri.tableName="+tlri.tableName);
						}
						if(( IsNeedTest ==false ||IsBitFlagSet(dirty,4))){
							tlri.ishavepw = Package[index++] & 0xFF;
							zym.pt("密码改变_tlri.ishavepw="+tlri.ishavepw);
						}
						if(IsNeedTest ==false || IsBitFlagSet(dirty,8))
						{
							tlri.game_ex = zym.getShortFromPack(Package, index) & 0xFFFF;
							index += 2;
							zym.pt("扩展包改变_tlri.game_ex="+tlri.game_ex);
						}	
						if(IsNeedTest ==false || IsBitFlagSet(dirty,16))
						{
							tlri.curusercount = Package[index++] & 0xFF;
							zym.pt("当前人数改变_tlri.curusercount="+tlri.curusercount);
						}	
						if(IsNeedTest ==false || IsBitFlagSet(dirty,32))
						{
							tlri.maxusercount = Package[index++] & 0xFF;
							zym.pt("最大人数改变_tlri.maxusercount="+tlri.maxusercount);
						}	
						if(IsNeedTest ==false || IsBitFlagSet(dirty,64))
						{
							tlri.lookon = Package[index++] & 0xFF;
							zym.pt("旁观改变_tlri.lookon="+tlri.lookon);
						}	
						if(IsNeedTest ==false || IsBitFlagSet(dirty,128))
						{
							tlri.tablestate = Package[index++] & 0xFF;
							zym.pt("桌子状态改变_tlri.tablestate="+tlri.tablestate);
						}	
						if(IsNeedTest ==false || IsBitFlagSet(dirty,256) )
						{
							tlri.step_inverval = Package[index++] & 0xFF;
							zym.pt("出手时间改变_tlri.step_inverval="+tlri.step_inverval);
						}	
						if(IsNeedTest ==false || IsBitFlagSet(dirty,512))
						{
							tlri.gamemode = Package[index++] & 0xFF;
							zym.pt("游戏模式改变_tlri.gamemode="+tlri.gamemode);
						}
						if(( IsNeedTest ==false ||IsBitFlagSet(dirty,1024)))
						{
							tlri.isforbid_chat =  Package[index++] & 0xFF;
							zym.pt("聊天模式改变_tlri.isforbid_chat="+tlri.isforbid_chat);
						}
						if(IsNeedTest ==false || IsBitFlagSet(dirty,2048))
						{
							tlri.istwo_treacherous =  Package[index++] & 0xFF;
							zym.pt("双内状态改变_tlri.istwo_treacherous="+tlri.istwo_treacherous);
						}
					
						if(IsNeedTest ==false)
						{
							if (MainActivity.mSwitchView.mLobby != null) {
								MainActivity.mSwitchView.mLobby.addTableList(tlri);
							}
						}
					}
				}
			}
			
			// The next entry always starts at the length given in this entry, whatever was read
			// from it.
			index = pre_index + len;
		}
	}

	/**
	 * True only when count bytes from index fit inside a non-null packet. Zero bytes at the end of
	 * the packet are allowed.
	 */
	private static boolean hasBytes(byte[] pack, int index, int count) {
		return pack != null && index >= 0 && count >= 0 && index + count <= pack.length;
	}


    // Formerly the class comment of DealLogicFrame.5.java:
    //收发报处理+游戏处理

	//更新用户信息
	private int deal_UserBaseInfo_Rep(UserBaseData ubd, byte[] packet, boolean bChange) {
		// Returns the offset after the base fields: 172 bytes normally, or 182 when
		// Def.GAMEVRESION is 10088 because several fields are shorts and escape counts are added.
		// A null name returns 0 before anything else is read.
		int pos = 0;
		String str1;

		int usertempid = zym.getIntFromPack(packet, pos);
		pos += 4;

		ubd.nickname_usertempid = usertempid;
		MainActivity.mActivity.setTDAccount();
		str1 = zym.getStringFromPack(packet, 40, pos);
		zym.pt("get name=" + str1 + "; ;");
		if (str1 == null) {
			return 0;
		} else {
			pos = pos + 40;
		}
		ubd.nickname = str1;

		// 三国修ID
		ubd.sanguoxiu_baseid = new int[4];
		// Four ints of item base ids follow the 40-byte name.
		for (int i = 0; i < ubd.sanguoxiu_baseid.length; i++) {
			int baseid = zym.getIntFromPack(packet, pos);
			pos += 4;
			ubd.sanguoxiu_baseid[i] = baseid;
			zym.pt("ubd.sanguoxiu_baseid[" + i + "]=" + ubd.sanguoxiu_baseid[i]);
		}

		ubd.sex = packet[pos] & 0x00ff;
		zym.pt("ubd.sex=" + ubd.sex);
		pos++;
		ubd.level = packet[pos] & 0x00ff;
		zym.pt("level=" + ubd.level);
		pos++;
		// In version 10088 the win rate is a short instead of an unsigned byte, and later offsets
		// depend on this.
		if (Def.GAMEVRESION == 10088) {
			ubd.WPCT = zym.getShortFromPack(packet, pos);
			zym.pt("wpct=" + ubd.WPCT);
			pos += 2;
		} else {
			ubd.WPCT = packet[pos] & 0x00ff;
			pos++;
		}
		zym.pt("ubd.WPCT=" + ubd.WPCT);
		ubd.cur_achid = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.cur_achid=" + ubd.cur_achid);
		zym.pt("MainActivity.MySelfData.nickname:" + MainActivity.MySelfData.nickname);
		// When the name is the player's own, achievement info is requested for it.
		if (str1 != null && MainActivity.MySelfData.nickname != null && str1.contentEquals(MainActivity.MySelfData.nickname)) {
			send_UserAchinfo_Req(str1);
		}
		ubd.bureausDay = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.bureausDay=" + ubd.bureausDay);
		ubd.City = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.City=" + ubd.City);
		ubd.exp = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.exp=" + ubd.exp);
		ubd.civilian = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.civilian=" + ubd.civilian);
		ubd.mili = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.mili=" + ubd.mili);
		ubd.pk = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.pk=" + ubd.pk);
		ubd.vip = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.vip=" + ubd.vip);
		ubd.tongqian = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.tongqian=" + ubd.tongqian);
		if (Def.GAMEVRESION == 10088) {
			ubd.wpct1v1 = zym.getShortFromPack(packet, pos);
			pos += 2;
			zym.pt("ubd.wpct1v1.10088=" + ubd.wpct1v1);
			ubd.wpct3v3 = zym.getShortFromPack(packet, pos);
			pos += 2;
			zym.pt("ubd.wpct3v3.10088=" + ubd.wpct3v3);

			ubd.wpctshenfen = zym.getShortFromPack(packet, pos);
			zym.pt("ubd.wpctshenfen.10088=" + ubd.wpctshenfen);
			pos += 2;
		} else {
			ubd.wpct1v1 = packet[pos] & 0x00ff;
			pos++;
			zym.pt("ubd.wpct1v1=" + ubd.wpct1v1);
			ubd.wpct3v3 = packet[pos] & 0x00ff;
			pos++;
			zym.pt("ubd.wpct3v3=" + ubd.wpct3v3);
			ubd.wpctshenfen = packet[pos] & 0x00ff;
			pos++;
			zym.pt("ubd.wpctshenfen=" + ubd.wpctshenfen);
		}
		ubd.level_percent = packet[pos] & 0x00ff;
		pos++;
		zym.pt("ubd.level_percent=" + ubd.level_percent);
		ubd.markbit = packet[pos] & 0x00ff;
		pos++;
		zym.pt("ubd.markbit=" + ubd.markbit);

		ubd.uloginProperty = zym.getIntFromPack(packet, pos);
		pos += 4;
		zym.pt("ubd.uloginProperty =" + ubd.uloginProperty);
		
		ubd.szHeadLink = zym.getStringFromPack(packet, 64, pos);
		pos += 64;
		zym.pt("ubd.szHeadLink =" + ubd.szHeadLink);

		// Escape counts exist only in version 10088; otherwise they keep whatever the new object
		// holds.
		if (Def.GAMEVRESION == 10088) {
			ubd.run1v1 = zym.getShortFromPack(packet, pos);
			pos += 2;
			ubd.run3v3 = zym.getShortFromPack(packet, pos);
			pos += 2;
			ubd.runshenfen = zym.getShortFromPack(packet, pos);
			pos += 2;

		}

		// The player's own data takes every parsed field, the lobby refreshes its level and
		// win-rate text, and the task list is requested again.
		if (str1 != null && MainActivity.MySelfData.nickname != null && str1.compareTo(MainActivity.MySelfData.nickname) == 0) {
			MainActivity.MySelfData.nickname_usertempid = usertempid;
			MainActivity.MySelfData.nickname = str1;
			MainActivity.MySelfData.setValue(ubd);
			if(MainActivity.mSwitchView.mLobby != null){
				MainActivity.mSwitchView.mLobby.dealLevelDescribeAndWinnPercentage();
			}
			send_GetTaskList_Req();
		}
		// With bChange set, another user's name is mapped by temp id, the table view is updated,
		// and outside views 2 and 3 a loading dialog appears unless a reconnect is in progress.
		if (bChange) {
			if (str1 != null && MainActivity.MySelfData.nickname != null && (str1.compareTo(MainActivity.MySelfData.nickname) == 0)) {

				MainActivity.MySelfData.nickname_usertempid = usertempid;
				MainActivity.MySelfData.nickname = str1;
				MainActivity.MySelfData.setValue(ubd);
			} else {
				zym.pt("put user");
				MainActivity.User.put(usertempid+"", str1);
				if (MainActivity.mSwitchView.mTableInside != null) {
					zym.pt("settablestate");
					MainActivity.mSwitchView.mTableInside.setTableState(ubd);
				}
				if (MainActivity.mSwitchView.mLoginModule != null && !MainActivity.bReConnect) {
					zym.pt("MainActivity.mSwitchView.mLoginModule:" + MainActivity.mSwitchView.mLoginModule.toString() + ",bReConnect:" + MainActivity.bReConnect);
					if (MainActivity.mSwitchView.currentView != 2 && MainActivity.mSwitchView.currentView != 3) {
						MainActivity.mSwitchView.mLoginModule.showDialog("请求人物信息，请稍候..", true, 2);
						MainActivity.mSwitchView.mLoginModule.invalidate();
					}
				}
			}
		}


		return pos;
	}

	/**
	 * Cancels the login timeout and resets the table-creation counter. Status 1 is a normal login
	 * and status 2 a reconnect; both continue with a skipped short, a 48-byte account and a
	 * 40-byte nickname.
	 */
	private void deal_Login_Rep(byte[] packet) {

		if (Login_Entry.logintime != null) {
			Login_Entry.logintime.cancel();
		}
		int pos = 0;

		int status = zym.getShortFromPack(packet, pos);
		pos += 2;
		zym.pt("result=" + status);
		MainActivity.creatTableNum = 0;
		String showMsgStr;

		if (status == 1 || status == 2) {

			zym.getShortFromPack(packet, pos);
			pos += 2;

			String accout = zym.getStringFromPack(packet, 48, pos);
			pos += 48;
			zym.pt("account=" + accout);
			MainActivity.m_tempStr_3 = accout;

			String name = zym.getStringFromPack(packet, 40, pos);
			MainActivity.MySelfData.nickname = name;
			zym.pt("name=" + name);

			// 登录成功返回
			if (status == 1) {
				if (Login.bIsTouristLogin) {
					ShowTip("已登录账号：游客账号", Toast.LENGTH_LONG);
				} else {
					ShowTip("已登录账号：" + accout, Toast.LENGTH_LONG);
				}
			}

			if (MainActivity.mSwitchView.mLoginModule != null) {
				MainActivity.mSwitchView.mLoginModule.getmLoginEntry().dealAccount(accout);
			}

				// The quick-buy list is fetched only while MainActivity.HasLoginFlag is false.
				if(!MainActivity.HasLoginFlag) {
					getQuickBuyList();
				}

			// Quests, acceptable tasks, goods, owned generals and modes are emptied so the new
			// session starts clean. The XML configuration is then read again into them.
			if (MainActivity.mSgsQuest == null) {
				MainActivity.mSgsQuest = new Vector<>();
			} else {
				MainActivity.mSgsQuest.clear();
			}
			if (TaskAcceptable != null) {
				TaskAcceptable.clear();
			}
			if (Goods == null) {
				Goods = new Vector<ToolsInfo>();
			} else {
				Goods.clear();
			}
			if (mActivity.m_Wujiang == null) {
				mActivity.m_Wujiang = new HashMap<>();
			} else {
				mActivity.m_Wujiang.clear();
			}
			if (MainActivity.mSgsModeInfo == null) {
				MainActivity.mSgsModeInfo = new Vector<>();
			} else {
				MainActivity.mSgsModeInfo.clear();
			}
			rememberSelectMode = -1;
			FileInputStream fi = null;
			int length = configXmlListName.length;
			// 本地已有配置文件则读取本地文件，否则读取data目录下的配置文件
			for (int i = 0; i < length; i++) {
				// openFileInput throws when the file is missing, which makes the catch read the
				// bundled copy instead. A found file is closed before XmlReader reads it by name.
				try {
					fi = mActivity.openFileInput(configXmlListName[i]);
					if (fi != null) {
						fi.close();
					}
					new XmlReader(mContext, configXmlListName[i], 3);
				} catch (Exception e) {
					e.printStackTrace();
					new XmlReader(mContext, "data/" + configXmlListName[i]);
				}
			}

			// Reports the login to an HTTP service with game id, area, account and device id; the
			// callback only logs the answer.
			NewStartHttp nsh = NewStartHttp.getInstance();
			JSONArray ja = new JSONArray();
			nsh.putValueToJson(ja, "gameid", "100000");
			nsh.putValueToJson(ja, "areaid", MainActivity.selectAreaID + "");
			nsh.putValueToJson(ja, "account", accout);
			nsh.putValueToJson(ja, "imei", MainActivity.UUID);
			nsh.setCallBack(nsh.new HttpCallBack() {

				@Override
				public void dealHttpBack(String val) {
					zym.pt("dealHttpBack=" + val);
				}
			}, "L.U.1", ja);

			// 组包发送请求道具列表数据包
			send_User_GoodList_Req(1);
			// Both goods lists (types 1 and 2) and the task data (types 0 and 1) are requested in
			// turn.
			send_User_GoodList_Req(2);
			// 组包获取任务
			send_GetTaskList_Req();
			send_GetUserTaskDate_Req(0);
			send_GetUserTaskDate_Req(1);

			// 发送比赛信息的请求
			if (status == 1) {//如果是登录而不是断线游戏进入
				// Only a normal login requests match lists; a reconnect does not.
				MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
				MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
			}

			if (name.length() > 0) {
				// The owned-generals map is dropped after being cleared, so the generals reply
				// creates a new one.
				mActivity.m_Wujiang = null;
				// 组包发送玩家信息请求数据包
				send_Userbaseinfo_Req(name);

				// 发送求购人物信息
				send_ClientSelfBuyGeneral_Req(name);

				// 如果是断线重连连成功，切换界面
				if (MainActivity.mSwitchView.msgframe.m_bServiceStop) {
					// If the service was stopped, a reconnect shows a waiting dialog and sets both
					// reconnect flags, while a normal login returns to mode selection and clears
					// them.
					if (status == 2) {
						if (MainActivity.mSwitchView.mLoginModule != null) {
							MainActivity.mSwitchView.mLoginModule.showDialog("断线重连中，请稍候..", true, 1);
						}

						MainActivity.setReConnect(true);
						MainActivity.setReConnect1(true);
					} else {
						if (MainActivity.mSwitchView.mLoginModule != null) {
							MainActivity.mSwitchView.mLoginModule.closeDialog();
							MainActivity.mSwitchView.mLoginModule.showLoginSelMode();
						}
						MainActivity.setReConnect(false);
						MainActivity.setReConnect1(false);
					}
				}
			} else {
				// 登录成功但是没有名字
				mCreatRole = new CreatRole(mContext, 0, 0);
				// An account without a nickname must create a role first; the create-role reply
				// finishes the login steps.
				mCreatRole.showDialog();
			}
		} else {

			if (status == 5) {
				showMsgStr = "用户已存在！";
			} else if (status == 6) {
				showMsgStr = "密码错误！";
			} else if (status > 52 && status < 77) {
				showMsgStr = "帐号,密码 或者安全码错误！code=" + status;
			} else if (status == 50) {
				showMsgStr = "用户已存在，重新登录的秘密错误！";
			} else if (status == 80) {
				showMsgStr = "需要实名认证！";
			} else if (status == 92) {
				showMsgStr = "帐号被锁定，请稍后再尝试登录 ";
			} else {
				showMsgStr = "登录发生未知错误，code=" + status;
			}

			zym.pt("nReloginCount=" + nReloginCount);

			if ((status == 5 || status == 92) && nReloginCount < 3) {
				// 自动重新登录，最多3次
				nReloginCount++;
				// Status 5 and 92 retry up to three times after a 2-second sleep on this thread,
				// using the stored account and password.
				try {
					Thread.sleep(2000L);
					Thread.yield();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 重试登录
				if (MainActivity.mSwitchView.mLoginModule != null) {
					MainActivity.mSwitchView.mLoginModule.doAccountLogin(MainActivity.m_tempStr, MainActivity.m_tempStr_2);
				}

			} else {
				// 提示错误并停止服务
				if (MainActivity.mSwitchView.mLoginModule != null) {
					// Other failures, or retries past the limit, turn off auto-login, show the
					// message, reveal the login fields and stop the service.
					Def.isAutoLogin = false;
					MainActivity.mSwitchView.mLoginModule.showDialog(showMsgStr, false, 1);
					if (MainActivity.mSwitchView.mLoginModule.mLoginEntry != null) {
						MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleView();
						MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleUserPass();
					}
				}
				MainActivity.mSwitchView.msgframe.StopService();
			}
		}

	}

	public void getQuickBuyList() {
		// Sets the static base URL, which stays in effect for later NewStartHttp calls. If URL
		// encoding fails the user name is sent as null.
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = "http://mobile.sgs-game.example:8000/?";// 改变http访问的路径
		JSONArray ja = new JSONArray();
		nsh.putValueToJson(ja, "area_id", MainActivity.selectAreaID + "");
		String user_name = null;
		try {
			user_name = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");// 编码
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		nsh.putValueToJson(ja, "user_name", user_name);

		nsh.setCallBack(nsh.new HttpCallBack() {
			@Override
			public void dealHttpBack(String arg) {
				zym.pt("quickbuy_dealHttpBack=" + arg);
				try {
					JSONObject json = new JSONObject(arg);
					// 解析json
					boolean isDesJosn = nsh.checkState(json, null);
					// Only a response that passes the state check replaces the list. Missing keys
					// throw JSONException, which leaves the list partly filled.
					if (isDesJosn) {
						// 解析快速购买商品列表
						JSONArray goodsList = json.getJSONArray("goods");
						int goodsListSize = goodsList.length();
						MainActivity.mSwitchView.mDealLogicFrame.quickBuyGoodsList = new QuickBuyGoods[goodsListSize];
						QuickBuyGoods[] goodsListArr = MainActivity.mSwitchView.mDealLogicFrame.quickBuyGoodsList;
						JSONObject jnc = null;
						for (int n = 0; n < goodsListSize; n++) {
							goodsListArr[n] = new QuickBuyGoods();
							jnc = (JSONObject) goodsList.get(n);
							goodsListArr[n].goodsType = jnc.getInt("baseid");
							goodsListArr[n].goodsId = jnc.getInt("id");
							goodsListArr[n].goodsPrices = jnc.getInt("prices");
							goodsListArr[n].goodsName = jnc.getString("name");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, "T.K.1", ja);
	}

	// 发送桌子、座位操作请求
	public void send_Operate_TableSeat_Req(int oper, byte seatid) {
		// Five bytes: int operation and seat byte.
		byte[] packet = new byte[5];
		int pos = 0;

		zym.pt("查询bug_oper=" + oper);

		pos = zym.insertIntToPack(oper, packet, pos);
		zym.pt("查询bug_seatid=" + seatid);
		packet[pos] = seatid;

		MsgFrame.SendPacket(packet, Def.CLIENT_OPERATE_TABLESEAT_REQ);
	}

	// 使用道具请求
	public void send_Using_Goods_Req(String name, int type, int cardID) {
		// The id is taken from the aggregated copy returned by getGoodsByName, which comes from
		// the last matching stack. Unknown names send nothing.
		zym.pt("tools name:" + name);
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(name);
		if (gi == null) {
			zym.pt("无" + name);
			return;
		}

		zym.pt("cardID=" + cardID);

		// 将商城数据装入消息结构体
		byte[] packet = new byte[26];
		int pos = 0;
		// 位置向后偏移
		pos = zym.insertIntToPack(gi.ID, packet, pos);
		// Only 14 of the 26 bytes are written: id, base id, short type and card id; the rest stay
		// zero.
		pos = zym.insertIntToPack(gi.baseid, packet, pos);
		pos = zym.insertShortToPack((short) type, packet, pos);
		zym.insertIntToPack(cardID, packet, pos);
		MsgFrame.SendPacket(packet, 20811);
	}
//标识自动进入房间


	public void send_Master_Modify_Tablesetting_Req(TableSetting mTableSetting,
			String name, String psd) {
		// Exactly 77 bytes: int table id, 50-byte name, 16-byte password, short expansion mask and
		// five bytes for mode, step and three flags.
		byte[] Pack = new byte[77];
		int offset = 0;
		offset = zym.insertIntToPack(mTableSetting.tbl_id, Pack, offset);
		offset = zym.insertStringToPack(name, 50, Pack, offset);
		offset = zym.insertStringToPack(psd, 16, Pack, offset);
		offset = zym.insertShortToPack((short) mTableSetting.m_new_ExType,
				Pack, offset);

		Pack[offset++] = (byte) mTableSetting.gamemode;
		Pack[offset++] = (byte) mTableSetting.step_inverval;
		Pack[offset++] = (byte) (mTableSetting.is_two_treacherous ? 1 : 0);
		Pack[offset++] = (byte) (mTableSetting.is_lookon ? 1 : 0);
		Pack[offset++] = (byte) (mTableSetting.is_chat ? 1 : 0);
		MsgFrame.SendPacket(Pack, Def.CLIENT_MASTER_MODIFY_TBLSETING_REQ);
	}

	// 请求入座
	public void send_SitDown_Req(int kind, int tableid, String psd, int seatid) {
		// Clicks inside the guard window send nothing. Kind 2 marks a quick game so a seat failure
		// creates a table.
		if (checkDoubleClick(1000)) {
			if (MainActivity.mSwitchView.mLobby != null) {
				MainActivity.mSwitchView.mLobby.showDialog("请求进入桌子，请稍候",
						true, 1);
			}
			if (kind == 2) {
				bQuickGameFlag = true;
			} else {
				bQuickGameFlag = false;
			}
			// With level matching on and kind not 1, the 30-byte second form is sent: the 25-byte
			// fields plus a zero byte and an int 2.
			if (MainActivity.GameSetting.getLevelMatch() && kind != 1) {
				byte[] Pack = new byte[30];
				int offset = 0;
				offset = zym.insertIntToPack(kind, Pack, offset);
				offset = zym.insertIntToPack(tableid, Pack, offset);
				offset = zym.insertStringToPack(psd, 16, Pack, offset);
				Pack[offset++] = (byte) seatid;
				Pack[offset++] = 0;
				zym.insertIntToPack(2, Pack, offset);
				MsgFrame.SendPacket(Pack, Def.CLIENT_SITDOWN_SECOND_REQ);
			} else {
				byte[] Pack = new byte[25];
				int offset = 0;
				offset = zym.insertIntToPack(kind, Pack, offset);
				offset = zym.insertIntToPack(tableid, Pack, offset);
				offset = zym.insertStringToPack(psd, 16, Pack, offset);
				Pack[offset++] = (byte) seatid;
				MsgFrame.SendPacket(Pack, Def.CLIENT_SITDOWN_REQ);
			}
		}
	}

	/**
	 * Returns true and starts a new guard window when none is active, and false while one is. For
	 * example, with 1000 ms a second call 300 ms later is rejected.
	 */
	public boolean checkDoubleClick(int time) {
		boolean result = true;
		if (bClick == false) {
			StartTimerTask(true, time);
		} else {
			result = false;
		}
		return result;

	}

	// 开始定时器
	protected void StartTimerTask(boolean born, int Interval) {
		// The task first runs at once and sets bClick to true. After Interval it sets it back to
		// false and cancels the timer. With born false any running timer is just cancelled.
		if (born) {
			if (timer != null) {
				timer.cancel();
			}
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					bClick = !bClick;
					if (bClick == false && timer != null) {
						zym.pt("计时结束");
						timer.cancel();
					}
				}
			};
			timer = new Timer(true);
			timer.schedule(timerTask, 0, Interval);
			zym.pt("开始计时");
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * Eight bytes: the page type and a zero int. Type 1 follows entering a table and type 3
	 * follows a reconnect.
	 */
	public void send_TableInfo_Req(int page) {
		byte[] Pack = new byte[8];
		int offset = 0;
		offset = zym.insertIntToPack(page, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		MsgFrame.SendPacket(Pack, Def.CLIENT_TABLEINFO_REQ);
	}


	/**
	 * 退出房间
	 * */

	public void send_LeaveTable_Req(int isHome, int istaotai, int type,
			boolean isShow) {
		// Five bytes: a home flag byte and an int. The request tip appears only when type is 0 and
		// isShow is true.
		byte[] Pack = new byte[5];
		Pack[0] = (byte) isHome;
		zym.insertIntToPack(istaotai, Pack, 1);
		MsgFrame.SendPacket(Pack, Def.CLIENT_LEAVETABLE_REQ);
		if (type == 0) {
			if (isShow) {
				ShowTip("请求退出房间...", 0);
			}
		}
	}

	// 准备
	public void send_Ready_Req(int prepare) {
		byte[] Pack = { (byte) prepare };
		MsgFrame.SendPacket(Pack, Def.C_GS_READY_REQ);
	}

	/**
	 * 屏蔽武将协议
	 * @param reqtype 0:查询，1屏蔽武将，2取消屏蔽
	 * @param generalid 需要屏蔽的武将baseid
	 */
	public void send_Shield_General_Req(int reqtype, int generalid){
		// Three bytes: request type and short general id. Exceptions are printed and not rethrown.
		try{
			zym.pt("屏蔽武将请求 reqtype="+reqtype + "  generalid="+generalid);
			byte[] Pack = new byte[3];
			int offset = 0;
			Pack[offset++] = (byte) reqtype;
			offset = zym.insertShortToPack((short)generalid, Pack, offset);
			MsgFrame.SendPacket(Pack, Def.CLIENT_SHIELD_GENERAL_REQ);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}

	// 开始游戏
	public void send_Start_Game_Req() {
		byte[] Pack = new byte[4];
		zym.insertIntToPack(1, Pack, 0);
		MsgFrame.SendPacket(Pack, Def.C_GS_START_GAME_REQ);
	}


	// 离开当前页面
	public void send_Leave_Page() {
		// Sends no payload and resets the enter-page counter, so pending enter-page replies are
		// treated as unpaired.
		byte[] Pack = null;
		MsgFrame.SendPacket(Pack, Def.CLIENT_LEAVEPAGE_NTF);
		MainActivity.enterNum = 0;
	}

	// 请求用户物品列表
	public void send_User_GoodList_Req(int type) {
		// Four bytes holding the list type; login requests types 1 and 2.
		byte[] Pack = new byte[4];
		zym.insertIntToPack(type, Pack, 0);
		MsgFrame.SendPacket(Pack, 20804);
	}

	// 购买武将
	public void send_ClientSelfBuyGeneral_Req(String name) {
		// Of 56 bytes, the first 48 hold an int 1, the 40-byte name and an int 0.
		byte[] Pack = new byte[56];
		int offset = 0;
		zym.insertIntToPack(1, Pack, offset);
		offset += 4;
		zym.insertStringToPack(name, 40, Pack, offset);
		offset += 40;
		zym.insertIntToPack(0, Pack, offset);
		MsgFrame.SendPacket(Pack, 21420);
	}

	public void send_ClientBuyGeneral_Rep() {
		MsgFrame.SendPacket(null, 21411);
	}

	// 请求任务列表
	public void send_GetTaskList_Req() {
		MsgFrame.SendPacket(null, Def.CMSG_CLIENT_GET_TASK_LIST_REQUEST);
	}

	public void send_GetUserTaskDate_Req(int type) {
		byte[] Pack = { (byte) type };
		MsgFrame.SendPacket(Pack, Def.CMSG_CLIENT_GET_USER_TASK_DATE_REQUEST);
	}

	// 新建角色请求
	public void send_CreatRole_Req(int sex, String NicName, String pro,
			String citys, int isResetNicName, int[] arms) {
		// Exactly 76 bytes: sex byte, zero short, 40-byte name, two 10-byte place strings, three
		// ints and the reset flag. Without the reset flag or arms, fixed ids are used, and only
		// the third differs by sex.
		ShowTip("请求创建角色,请稍等...", 0);
		byte[] Pack = new byte[76];
		int offset = 0;
		Pack[offset++] = (byte) sex;
		offset = zym.insertShortToPack((short) 0, Pack, offset);
		offset = zym.insertStringToPack(NicName, 40, Pack, offset);
		offset = zym.insertStringToPack(pro, 10, Pack, offset);
		offset = zym.insertStringToPack(citys, 10, Pack, offset);
		if (isResetNicName == 1 && arms != null) {
			offset = zym.insertIntToPack(arms[0], Pack, offset);
			offset = zym.insertIntToPack(arms[1], Pack, offset);
			offset = zym.insertIntToPack(arms[2], Pack, offset);
		} else
		{
			if (sex == 1) {
				offset = zym.insertIntToPack(400109, Pack, offset);
				offset = zym.insertIntToPack(500209, Pack, offset);
				offset = zym.insertIntToPack(301409, Pack, offset);
			} else {
				offset = zym.insertIntToPack(400109, Pack, offset);
				offset = zym.insertIntToPack(500209, Pack, offset);
				offset = zym.insertIntToPack(301709, Pack, offset);
			}
		}
		Pack[offset++] = (byte) isResetNicName;
		MsgFrame.SendPacket(Pack, Def.CLIENT_CREATE_ROLE_REQ);
		if (isResetNicName == 1) {
			if (MainActivity.mSwitchView.mLoginModule != null) {
				MainActivity.mSwitchView.mLoginModule.closeDialog();
				MainActivity.mSwitchView.mLoginModule.showLoginSelMode();
			}
		}
	}

	// 请求创建房间

	/**
	 * @param name
	 *            房间名称
	 * @param psd
	 *            房间密码
	 * @param extype
	 *            类型
	 * @param minLv
	 *            最低等级
	 * @param maxPlayer
	 *            最多人数
	 * @param minPlayer
	 *            最少人数
	 */
	public void send_CreatTable_Req(String name, String psd, int extype,
			int minLv, int maxPlayer, int minPlayer) {
		// Increments the counter that deal_CreatTable_Rep counts down. The packet is 78 bytes, or
		// 81 in version 10088, which adds one flag byte and two trailing zero bytes.
		MainActivity.creatTableNum++;
		zym.pt("extype=" + extype);
		zym.pt("minLv=" + minLv);
		byte[] Pack = new byte[78];
		if (Def.GAMEVRESION == 10088) {
			Pack = new byte[81];
		}
		int offset = 0;
		offset = zym.insertStringToPack(name, 50, Pack, offset);
		offset = zym.insertStringToPack(psd, 16, Pack, offset);

		offset = zym.insertShortToPack((short) extype, Pack, offset);
		Pack[offset++] = (byte) maxPlayer;
		Pack[offset++] = (byte) minPlayer;
		offset = zym.insertShortToPack((short) minLv, Pack, offset);

		Pack[offset++] = (byte) (0);
		if (Def.GAMEVRESION == 10088) {
			Pack[offset++] = (byte) 0;// 是否开启游客禁入
		}
		offset = zym.insertIntToPack(0, Pack, offset);

		// The last byte is 3 for 3v3 modes and 1 for model 17 and for all other modes.
		if(MainActivity.m_CurrentInModeInfo.nModel == 17){
			Pack[offset++] = 1;
		}else if(MainActivity.m_CurrentInModeInfo.is3v3()){
			Pack[offset++] = 3;
		}else{
			Pack[offset++] = 1;
		}

		if (Def.GAMEVRESION == 10088) {
			Pack[offset++] = 0;
			Pack[offset++] = 0;
		}
		MsgFrame.SendPacket(Pack, Def.CLIENT_CREATETABLE_REQ);
	}

	// 查询用户基本信息
	public void send_Userbaseinfo_Req(String name) {
		// The name goes into the first 48 bytes of a 56-byte packet.
		zym.pt("name:" + name + ";");
		byte[] Pack = new byte[56];
		zym.insertStringToPack(name, 48, Pack, 0);
		MsgFrame.SendPacket(Pack, Def.CLIENT_USERBASEINFO_REQ);
	}

	/**
	 * A null name sends nothing; otherwise 48 bytes: 40-byte name and two zero ints.
	 */
	public void send_UserDetail_Req(String name, int id) {
		if (name != null) {
			zym.pt("send name=" + name + "; ;");
			byte[] Pack = new byte[48];
			int offset = 0;
			offset = zym.insertStringToPack(name, 40, Pack, offset);
			offset = zym.insertIntToPack(0, Pack, offset);
			offset = zym.insertIntToPack(0, Pack, offset);
			MsgFrame.SendPacket(Pack, Def.CLIENT_USERDETAIL_REQ);
		}
	}


	/**
	 * Model class 5 returns false without sending. Clicks inside the guard window close the lobby
	 * dialog in view 1 and return false.
	 */
	public boolean send_EnterPage_Req(int paperortable, int sec_id, int tableid,
			int pos) {
		if(MainActivity.m_CurrentInModeInfo !=null
				&& MainActivity.m_CurrentInModeInfo.getModelClass() == 5)
		{
			//该模式类别不使用这个协议。
			return false;
		}
		zym.pt("page enterType:" + paperortable + "type：" + pos);
		if(!checkDoubleClick(1000)){//双击判断
			if(MainActivity.mSwitchView.currentView == 1){
				zym.pt("close dialog...");
				MainActivity.mSwitchView.mLobby.closeDialog();
			}
			return false;
		}
		// Counted before sending, so deal_EnterPage_Rep can tell whether further requests are
		// still outstanding.
		MainActivity.enterNum++;

		modeName = MainActivity.m_CurrentInModeInfo.getModelName(tableid);
		sectionName = MainActivity.m_CurrentInModeInfo.getSectionName(sec_id);
		zym.pt("section="+sec_id);
		zym.pt("mode="+tableid);
		byte[] Pack = new byte[20];
		int offset = 0;
		offset = zym.insertIntToPack(paperortable, Pack, offset);
		offset = zym.insertIntToPack(sec_id, Pack, offset);
		offset = zym.insertIntToPack(tableid, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		zym.pt("page type=" + pos);
		// The last int is 0 when pos is 1 and 257 otherwise.
		if (pos == 1) {
			zym.insertIntToPack(0, Pack, offset);
		} else {
			zym.insertIntToPack(257, Pack, offset);
		}
		MsgFrame.SendPacket(Pack, Def.CLIENT_ENTERPAGE_REQ);
		return true;
	}

	/**
	 * Same packet and counter as send_EnterPage_Req, but without the model-class check. The
	 * refresh timer uses it with type 4.
	 */
	public boolean send_EnterPage_Req_auto(int paperortable, int sec_id,
			int tableid, int pos) {
		zym.pt("当前type=" + pos+"show_type"+Lobby.show_type);
		if(!checkDoubleClick(1000)){//双击判断
			if(MainActivity.mSwitchView.currentView == 1){
				MainActivity.mSwitchView.mLobby.closeDialog();
			}
			return false;
		}
		MainActivity.enterNum++;
		modeName = MainActivity.m_CurrentInModeInfo.getModelName(tableid);
		sectionName = MainActivity.m_CurrentInModeInfo.getSectionName(sec_id);
		zym.pt("section="+sec_id);
		zym.pt("mode="+tableid);
		byte[] Pack = new byte[20];
		int offset = 0; // /0 表示的是房间进入,1 表示的是节点 进入
		offset = zym.insertIntToPack(paperortable, Pack, offset);
		offset = zym.insertIntToPack(sec_id, Pack, offset);
		offset = zym.insertIntToPack(tableid, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		zym.pt("page type=" + pos);
		if (pos == 1) {
			zym.insertIntToPack(0, Pack, offset);
		} else {
			zym.insertIntToPack(257, Pack, offset);
		}

		MsgFrame.SendPacket(Pack, Def.CLIENT_ENTERPAGE_REQ);
		return true;
	}

	/**
	 * 查询成就详情
	 */
	public void send_UserAchinfo_Req(String uname) {
		// Forty-byte name and two zero ints; called when the base-info reply carries the player's
		// own name.
		byte[] Pack = new byte[48];
		int offset = 0;
		offset = zym.insertStringToPack(uname, 40, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		MsgFrame.SendPacket(Pack, Def.CLIENT_DBS_GETUSERACHINFO_REQ);
	}

	/*
	 * 选择使用成就
	 */
	public void send_UserSelectUsingAch(int baseid) {
		// Four bytes of achievement id; the reply code 0 makes the dialog's current choice active.
		byte[] Pack = new byte[4];
		zym.insertIntToPack(baseid, Pack, 0);
		MsgFrame.SendPacket(Pack, Def.CLIENT_DBS_USER_SELECTUSINGACH_REQ);
	}

	/**
	 * 更新元宝
	 */
	public void deal_updateYuanBao(byte[] data) {
		// Six ints: copper, a value stored as dianJuan, reason, two change amounts and a value
		// stored as yuanBao. Exceptions are printed and the rest is skipped.
		int pos = 0;
		try {
			int tongqian = zym.getIntFromPack(data, pos);
			zym.pt("tongqian:"+tongqian);
			pos += 4;
			int yuanbao = zym.getIntFromPack(data, pos);
			pos += 4;
			zym.pt("yuanbao:"+yuanbao);
			MainActivity.MySelfData.dianJuan = yuanbao;
			int whyntf = zym.getIntFromPack(data, pos);
			pos += 4;
			zym.pt("whyntf:"+whyntf);
			int changetongqian = zym.getIntFromPack(data, pos);
			pos += 4;
			zym.pt("changetongqian:"+changetongqian);
			int changeyb = zym.getIntFromPack(data, pos);
			pos += 4;
			zym.pt("changeyb:"+changeyb);
			int bfsgs_yuanbao = zym.getIntFromPack(data, pos);
			pos += 4;
			zym.pt("bfsgs_yuanbao:"+bfsgs_yuanbao);
			MainActivity.MySelfData.yuanBao = bfsgs_yuanbao;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Exactly 192 bytes: nonce, short 11, 80 skipped bytes, a byte, base id, count, three coin
	 * ints, 80 skipped bytes, a byte and an int 2. The nonce is kept in random for the reply
	 * check.
	 */
	public void send_buyTools(ToolsInfo tool) {

		byte Buf[] = new byte[192];

		int pos = 0;
		random = Math.abs(new Random(System.currentTimeMillis()).nextInt());
		pos = zym.insertIntToPack(random, Buf, pos);
		short type = 11;
		pos = zym.insertShortToPack(type, Buf, pos);
		// MYContent
		pos += 80;
		Buf[pos++] = 1;
		int id = tool.baseid;
		pos = zym.insertIntToPack(id, Buf, pos);
		// The count is cast to short before it is written, so counts above 32767 wrap.
		random_num = (short) tool.count;
		// Num
		pos = zym.insertIntToPack(random_num, Buf, pos);
		// ShopCoin
		pos = zym.insertIntToPack(1, Buf, pos);
		// PrivateCoin
		pos = zym.insertIntToPack(0, Buf, pos);
		// CostCoin
		pos = zym.insertIntToPack(100, Buf, pos);
		// ToUserName
		pos += 80;
		// MallPos
		Buf[pos++] = 1;
		pos = zym.insertIntToPack(2, Buf, pos);
		MsgFrame.SendPacket(Buf, 20802);

	}

	/**
	 * Runs on a new thread with its own Looper so the Handler can be created there. The looper
	 * quits on the first response, which ends the thread.
	 */
	public void doSendDataCollect( final int action) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				Looper.prepare();
				new HttpFrame(
						"http://203.0.113.29:5002/sgs/2.0/action.asp?action="
								+ action, new Handler() {

							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								zym.pt("http_result=" + (String) msg.obj);
								Looper.myLooper().quit();
							}
						}).startService();
				Looper.loop();
			}

		}).start();
	}

	// 工具道具更新
	private void doChangeGoodsActionType(ToolsInfo ti, boolean isshow) {
		// Bit 2 of the mask resets the action type to 0; isshow adds a success tip.
		if (IsBitFlagSet(ti.bitmark32, 2)) {
			ti.goodsActionType = 0;
			if (isshow)
				ShowTip("【" + ti.GoodsName + "】使用成功", 0);
		}
	}



	// 一键购买
	public void doQuickBuy(int goodsType, final Handler handler) {
		// Sets the shared static base URL, then returns silently when the goods type is not in the
		// quick-buy list.
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = "http://mobile.example:8000/?";//默认的url。
		JSONArray jsonArray = new JSONArray();
		nsh.putValueToJson(jsonArray, "area_id", String.valueOf(MainActivity.selectAreaID)); //加入区id
		try {
			String userName = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");
			nsh.putValueToJson(jsonArray, "user_name", userName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			nsh.putValueToJson(jsonArray, "user_name", "name_2UTF8_error");
		} 

		//关于一键购买，这里使用的是简易类，通过type来获得id
		final QuickBuyGoods qbg = getQuickBuyGoodsByType(goodsType); 
		if (qbg != null)
		{
			nsh.putValueToJson(jsonArray, "id", String.valueOf(qbg.goodsId));
		}
		else
		{
			return ;//如果没有物品，则不进行其他动作。
		}

		Date d = new Date(System.currentTimeMillis());
		// Pattern kk gives hours 1 to 24, so midnight is written as 24.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");	
		String time = sdf.format(d);		
		//把当前时间带过去。
		nsh.putValueToJson(jsonArray,"time", time);
		// The parameters are signed and then encrypted before posting; any failure here is printed
		// and no request is sent.
		try{
			String postDate = nsh.dealHttpParameterToJson(jsonArray, "YOUR_SIGN_KEY").toString();
			byte[] byteDate = NewStartHttp.doAesByCfbPadding(postDate);  //加密

			nsh.setCallBack(nsh.new HttpCallBack() {
				@Override
				public void dealHttpBack(String str) {
					zym.pt("post_dealHttpBack=" + str);
					JSONObject json;
					try {
						json = new JSONObject(str);

						final String tips = json.getString("tips");                		
						Message msg = Message.obtain();
						msg.obj = tips;
						msg.arg1 = qbg.goodsType;

						// The handler gets what 1 on failure and 0 on success, with the tips text
						// and the goods type. A parse error sends what 1 with a fixed failure
						// text.
						if (nsh.checkState(json, null) == false)
						{//失败的情况下，返回错误信息。
							msg.what = 1; 							
						}
						else
						{//购买成功
							msg.what = 0; 
							json.getString("goods");
						}
						handler.sendMessage(msg);
						
					} catch (Exception e) {            			
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = "购买失败";
						msg.arg1 = qbg.goodsType;
						handler.sendMessage(msg);
					}			
				}
			}, "T.K.2", null,byteDate);
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
