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

public class DealLogicFrame {
    /**
     * Single-bit flags, so several extension packs can be combined with OR and tested with AND.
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
	
    public static String sRoomNumberPrefix;
    public static String sectionName;
    public static String modeName;
    public static boolean bSearchRoom = false;
    
    // 商城首页
    public static final String shopBaseUrl = "http://shop.example:8000/?";
    
    public static int nCmdRecord;// 保存接收到的cmd
    
    public int rememberSelectMode;
    
    private String[] configXmlListName = {"Quest.xml", "Modes.xml", "Achievement.xml", "PackageCfg.xml"};
	
	MainActivity mActivity;// 主Activity
	Context mContext;// 主Activity的Context
	TimerTask timerTask;
	
	public boolean bAutoRefresh_flag;// 大厅内自动刷新房间
	public boolean bBreak_flag;// 刷新大厅线程标志
	public Timer time;
	public Timer timer;
	
	 public static final int type_close_seat 				= 1;
	 public static final int type_open_seat 				= 2;
	 public static final int type_sitdown 					= 3;
	 public static final int type_kickedout_seat 			= 4;
	 
	 /**
	  * Single-bit flags marking which table fields have changed. They can be combined in one mask.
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
	 
	 public int nDianjiangCard = -1;// 在服务器无卡时由点将决定是哪张卡
	 public int currentView = -1; // 用户当前界面
	 
	 public final int nLimitReLogin 	= 3; //重登陆次数限制
	 public int nReloginCount 	=0;  //重登陆次数
	 
	 int nCurrentPageID = -1;// 用來保存場景的ID
	 
	 boolean bQuickGameFlag ;   //是大廳自動匹配遊戲
	 
	 
	 public QuestDialog mQuestDialog;
	 public TableSetting mTableSetting;
	 
	 public boolean bHasDianJiang;// 是否有点将
	 public boolean bHasDianShenfen;// 是否点身份
	 public boolean bHasPingover;
	 public boolean bNeedShowQuest;// 回到大厅是否弹出任务
	 public Vector<Integer> TaskAcceptable;//可接的任務列表
	 
	public int random;
	public int random_num;
	 
	 public boolean bClick;
	 
	 public QuickBuyGoods[] quickBuyGoodsList;// 快捷购买商品列表
	 
	 public SimpleInputDialgo sid_UseChangeName;

	 public boolean bHasCancelLoginShop ;
	 public PingMin cPingMin;// 当前线路最小结构
	
	 public  String sQuestUrl;
	 
	 CreatRole mCreatRole;

	 public Vector<ToolsInfo> goodsConfigList;

	 public List<Integer> shield_ids;

	 public class PingMin {
			/**
			 * Starts at 9999 so that any smaller measured speed can replace it.
			 */
			public float nPingMinSpeed = 9999.0f;
			public int pos = 0;
	}
	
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
		// Scales text against a 480-pixel-high screen. For example, a height of 720 gives 1.5, and
		// a height of 320 is raised to 1.0, so text is never shrunk.
		float fTextScal = ((float)MainActivity.nGameHeight)/(480);  //以480为基准
			if(fTextScal<1.0f) 	fTextScal = 1.0f; // 最小为1
		return fTextScal;
	}
	
	public Vector<ToolsInfo> Goods;

	public Vector<ToolsInfo> getGoods() {
		return Goods;
	}
	
	/**
	 * 根据快捷商品类型获得指定商品
	 * @param type
	 * @return
	 */
	public QuickBuyGoods getQuickBuyGoodsByType(int type){
		QuickBuyGoods quickBuyGoods = null;
		// Returns the first non-null entry whose goodsType matches. Null entries are skipped, and
		// the result is null when the list is null or has no match.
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
		QuickBuyGoods quickBuyGoods = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(type);
		if(quickBuyGoods != null){
			// A price equal to the yuanBao balance still counts as affordable. With no goods of
			// this type, the answer is false.
			if(quickBuyGoods.goodsPrices <= MainActivity.MySelfData.yuanBao){
				b = true;
			}
		}
		return b;
	}
	
	Toast mToast;
	
	public void ShowTip(String tip,int nLasts){
		// An empty tip shows nothing, and a null tip throws. nLasts is passed on as the Toast
		// duration. mToast keeps the newest toast so closeTip can cancel it.
		if(tip.length()>0){
			mToast = Toast.makeText(mContext, tip, nLasts);
			mToast.getView().setBackgroundResource(R.drawable.toastbg); // 设置Toast的背景
			mToast.show();
		}
	}
	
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
		// Always returns false, whatever user is given.
		return false;
	}
	
	/** 发送9阻塞日志 */
	public void sendCode9Error(){
	
		// The two heart values appear as elapsed milliseconds up to now, not as raw times.
		// Exceptions are caught so the error log can never break the caller.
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
		boolean bPass = true;
		// matches() must cover the whole name, so this is true when the name is a single
		// whitespace character or has whitespace anywhere in it.
		String nickNameRegEx = "^(\\s|.*\\s+.*)$";
		boolean bSpaceopFlag = name.matches(nickNameRegEx);// 查看是否存在空格
		if (bSpaceopFlag) {
			bPass = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称中不许有空格", 0);
		} else {
			// find() fails the name if any one of these characters appears anywhere. It runs only
			// when the space check passes, so at most one tip is shown.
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
	
	 public void removeVIP(String nickname){
	        try{
	            // Each holder of user data is checked on its own, so every copy carrying this
	            // nickname loses its VIP level. Any exception is caught here, which also skips the
	            // updates after it.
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
	 
}
