package com.bf.sgs.common;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.view.Lobby;
import com.bf.sgs.zym;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealLogicFrame {

	public static String modeName;
	public static String sectionName;
	public Timer time;
	public Timer timer;
	TimerTask timerTask;
	public boolean bClick = false;
	boolean bQuickGameFlag = false;//标识自动进入房间


	public void send_Master_Modify_Tablesetting_Req(TableSetting mTableSetting,
			String name, String psd) {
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
		MsgFrame.SendPacket(Pack, 20515);
	}

	// 请求入座
	public void send_SitDown_Req(int kind, int tableid, String psd, int seatid) {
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
			if (MainActivity.GameSetting.getLevelMatch() && kind != 1) {
				byte[] Pack = new byte[30];
				int offset = 0;
				offset = zym.insertIntToPack(kind, Pack, offset);
				offset = zym.insertIntToPack(tableid, Pack, offset);
				offset = zym.insertStringToPack(psd, 16, Pack, offset);
				Pack[offset++] = (byte) seatid;
				Pack[offset++] = 0;
				zym.insertIntToPack(2, Pack, offset);
				MsgFrame.SendPacket(Pack, 20539);
			} else {
				byte[] Pack = new byte[25];
				int offset = 0;
				offset = zym.insertIntToPack(kind, Pack, offset);
				offset = zym.insertIntToPack(tableid, Pack, offset);
				offset = zym.insertStringToPack(psd, 16, Pack, offset);
				Pack[offset++] = (byte) seatid;
				MsgFrame.SendPacket(Pack, 20503);
			}
		}
	}

	public class PingMin {
		public float nPingMinSpeed = 9999;
		public int pos = 0;
	}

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

	public void send_TableInfo_Req(int page) {
		byte[] Pack = new byte[8];
		int offset = 0;
		offset = zym.insertIntToPack(page, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		MsgFrame.SendPacket(Pack, 20507);
	}


	/**
	 * 退出房间
	 * */

	public void send_LeaveTable_Req(int isHome, int istaotai, int type,
			boolean isShow) {
		byte[] Pack = new byte[5];
		Pack[0] = (byte) isHome;
		zym.insertIntToPack(istaotai, Pack, 1);
		MsgFrame.SendPacket(Pack, 20505);
		if (type == 0) {
			if (isShow) {
				ShowTip("请求退出房间...", 0);
			}
		}
	}

	// 准备
	public void send_Ready_Req(int prepare) {
		byte[] Pack = { (byte) prepare };
		MsgFrame.SendPacket(Pack, 21203);
	}

	/**
	 * 屏蔽武将协议
	 * @param reqtype 0:查询，1屏蔽武将，2取消屏蔽
	 * @param generalid 需要屏蔽的武将baseid
	 */
	public void send_Shield_General_Req(int reqtype, int generalid){
		try{
			zym.pt("屏蔽武将请求 reqtype="+reqtype + "  generalid="+generalid);
			byte[] Pack = new byte[3];
			int offset = 0;
			Pack[offset++] = (byte) reqtype;
			offset = zym.insertShortToPack((short)generalid, Pack, offset);
			MsgFrame.SendPacket(Pack, 21428);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}

	// 开始游戏
	public void send_Start_Game_Req() {
		byte[] Pack = new byte[4];
		zym.insertIntToPack(1, Pack, 0);
		MsgFrame.SendPacket(Pack, 21206);
	}


	// 离开当前页面
	public void send_Leave_Page() {
		byte[] Pack = null;
		MsgFrame.SendPacket(Pack, 20403);
		MainActivity.enterNum = 0;
	}

	// 请求用户物品列表
	public void send_User_GoodList_Req(int type) {
		byte[] Pack = new byte[4];
		zym.insertIntToPack(type, Pack, 0);
		MsgFrame.SendPacket(Pack, 20804);
	}

	// 购买武将
	public void send_ClientSelfBuyGeneral_Req(String name) {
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
		MsgFrame.SendPacket(null, 22002);
	}

	public void send_GetUserTaskDate_Req(int type) {
		byte[] Pack = { (byte) type };
		MsgFrame.SendPacket(Pack, 22004);
	}

	// 新建角色请求
	public void send_CreatRole_Req(int sex, String NicName, String pro,
			String citys, int isResetNicName, int[] arms) {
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
		MsgFrame.SendPacket(Pack, 20301);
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
		MsgFrame.SendPacket(Pack, 20501);
	}

	// 查询用户基本信息
	public void send_Userbaseinfo_Req(String name) {
		zym.pt("name:" + name + ";");
		byte[] Pack = new byte[56];
		zym.insertStringToPack(name, 48, Pack, 0);
		MsgFrame.SendPacket(Pack, 21404);
	}

	public void send_UserDetail_Req(String name, int id) {
		if (name != null) {
			zym.pt("send name=" + name + "; ;");
			byte[] Pack = new byte[48];
			int offset = 0;
			offset = zym.insertStringToPack(name, 40, Pack, offset);
			offset = zym.insertIntToPack(0, Pack, offset);
			offset = zym.insertIntToPack(0, Pack, offset);
			MsgFrame.SendPacket(Pack, 21402);
		}
	}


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
		if (pos == 1) {
			zym.insertIntToPack(0, Pack, offset);
		} else {
			zym.insertIntToPack(257, Pack, offset);
		}
		MsgFrame.SendPacket(Pack, 20401);
		return true;
	}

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

		MsgFrame.SendPacket(Pack, 20401);
		return true;
	}

	/**
	 * 查询成就详情
	 */
	public void send_UserAchinfo_Req(String uname) {
		byte[] Pack = new byte[48];
		int offset = 0;
		offset = zym.insertStringToPack(uname, 40, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		offset = zym.insertIntToPack(0, Pack, offset);
		MsgFrame.SendPacket(Pack, 20901);
	}

	/*
	 * 选择使用成就
	 */
	public void send_UserSelectUsingAch(int baseid) {
		byte[] Pack = new byte[4];
		zym.insertIntToPack(baseid, Pack, 0);
		MsgFrame.SendPacket(Pack, 20903);
	}

	/**
	 * 更新元宝
	 */
	public void deal_updateYuanBao(byte[] data) {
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

	public int random,random_num;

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
							}
						}).startService();
				Looper.loop();
			}

		}).start();
	}

	// 工具道具更新
	private void doChangeGoodsActionType(ToolsInfo ti, boolean isshow) {
		if (IsBitFlagSet(ti.bitmark32, 2)) {
			ti.goodsActionType = 0;
			if (isshow)
				ShowTip("【" + ti.GoodsName + "】使用成功", 0);
		}
	}



	// 一键购买
	public void doQuickBuy(int goodsType, final Handler handler) {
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
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");	
		String time = sdf.format(d);		
		//把当前时间带过去。
		nsh.putValueToJson(jsonArray,"time", time);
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
					}			
				}
			}, "T.K.2", null,byteDate);
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
