package com.bf.sgs.common;

import android.content.Context;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.view.Login;
import com.bf.sgs.view.Login_Entry;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.zym;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//收发报处理+游戏处理
public class DealLogicFrame {

	Context mContext;
	MainActivity mActivity;
	public int rememberSelectMode;
	CreatRole mCreatRole;
	//选择完区是，保存该区的任务id列表 
	public Vector<Integer> TaskAcceptable;
	// 所有的道具商城请求后结果也存在该变量中。
	public Vector<ToolsInfo> Goods;
	private String[] configXmlListName = { "Quest.xml", "Modes.xml", "Achievement.xml", "PackageCfg.xml" };
	public int nReloginCount;

	//更新用户信息
	private int deal_UserBaseInfo_Rep(UserBaseData ubd, byte[] packet, boolean bChange) {
		// Parses one user record from the packet and returns the number of bytes read, or 0 when
		// the name cannot be read. Without GAMEVRESION 10088 the record is 172 bytes (4 id + 40
		// name + 16 ids + 2 + 1 WPCT + 4 + 32 + 3 + 2 + 4 + 64). With 10088 the win rates are
		// shorts and three run counts follow, giving 182.
		int pos = 0;
		String str1;

		int usertempid = zym.getIntFromPack(packet, pos);
		pos += 4;

		ubd.nickname_usertempid = usertempid;
		MainActivity.mActivity.setTDAccount();
		// The name field is fixed at 40 bytes, and pos moves past it only after a non-null read.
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
		for (int i = 0; i < ubd.sanguoxiu_baseid.length; i++) {
			int baseid = zym.getIntFromPack(packet, pos);
			pos += 4;
			ubd.sanguoxiu_baseid[i] = baseid;
			zym.pt("ubd.sanguoxiu_baseid[" + i + "]=" + ubd.sanguoxiu_baseid[i]);
		}

		// Masking turns the signed byte into a value from 0 to 255.
		ubd.sex = packet[pos] & 0x00ff;
		zym.pt("ubd.sex=" + ubd.sex);
		pos++;
		ubd.level = packet[pos] & 0x00ff;
		zym.pt("level=" + ubd.level);
		pos++;
		// Field widths depend on the build version, so every later offset here shifts by one byte
		// when 10088 is set.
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
		// The achievement request is sent only for the player's own record.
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

		if (Def.GAMEVRESION == 10088) {
			ubd.run1v1 = zym.getShortFromPack(packet, pos);
			pos += 2;
			ubd.run3v3 = zym.getShortFromPack(packet, pos);
			pos += 2;
			ubd.runshenfen = zym.getShortFromPack(packet, pos);
			pos += 2;

		}

		// For the player's own record, the values are copied into MySelfData and the lobby is
		// refreshed before tasks are requested.
		if (str1 != null && MainActivity.MySelfData.nickname != null && str1.compareTo(MainActivity.MySelfData.nickname) == 0) {
			MainActivity.MySelfData.nickname_usertempid = usertempid;
			MainActivity.MySelfData.nickname = str1;
			MainActivity.MySelfData.setValue(ubd);
			if(MainActivity.mSwitchView.mLobby != null){
				MainActivity.mSwitchView.mLobby.dealLevelDescribeAndWinnPercentage();
			}
			send_GetTaskList_Req();
		}
		if (bChange) {
			if (str1 != null && MainActivity.MySelfData.nickname != null && (str1.compareTo(MainActivity.MySelfData.nickname) == 0)) {

				MainActivity.MySelfData.nickname_usertempid = usertempid;
				MainActivity.MySelfData.nickname = str1;
				MainActivity.MySelfData.setValue(ubd);
			} else {
				// Other players are stored by their temp id, as a string key, mapped to the
				// nickname.
				zym.pt("put user");
				MainActivity.User.put(usertempid+"", str1);
				if (MainActivity.mSwitchView.mTableInside != null) {
					zym.pt("settablestate");
					MainActivity.mSwitchView.mTableInside.setTableState(ubd);
				}
				if (MainActivity.mSwitchView.mLoginModule != null && !MainActivity.bReConnect) {
					zym.pt("MainActivity.mSwitchView.mLoginModule:" + MainActivity.mSwitchView.mLoginModule.toString() + ",bReConnect:" + MainActivity.bReConnect);
					// No waiting dialog is shown while currentView is 2 or 3, nor during a
					// reconnect.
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
	 * Status 1 is a normal login and status 2 a reconnect into a running game. Every other status
	 * is a failure.
	 */
	private void deal_Login_Rep(byte[] packet) {

		// The login timer is stopped first so it cannot fire once a reply has arrived.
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

			// This short is read only to be skipped.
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

				if(!MainActivity.HasLoginFlag) {
					getQuickBuyList();
				}

			// Per-session lists are emptied before the new requests go out, so replies for this
			// login do not mix with data from an earlier one.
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
				try {
					// This only tests whether the file exists in the app's private storage.
					// openFileInput throws when it is absent, and the catch then loads the copy
					// under "data/".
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

			// The reply to this report is only logged.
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
			send_User_GoodList_Req(2);
			// 组包获取任务
			send_GetTaskList_Req();
			send_GetUserTaskDate_Req(0);
			send_GetUserTaskDate_Req(1);

			// 发送比赛信息的请求
			if (status == 1) {//如果是登录而不是断线游戏进入
				MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
				MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
			}

			// An empty name means the account has no role yet, so role creation is shown instead
			// of sending the requests.
			if (name.length() > 0) {
				mActivity.m_Wujiang = null;
				// 组包发送玩家信息请求数据包
				send_Userbaseinfo_Req(name);

				// 发送求购人物信息
				send_ClientSelfBuyGeneral_Req(name);

				// 如果是断线重连连成功，切换界面
				if (MainActivity.mSwitchView.msgframe.m_bServiceStop) {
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

			// Codes 5 and 92 are retried with the saved credentials up to 3 times. Each retry
			// follows a 2 s sleep that blocks the calling thread.
			if ((status == 5 || status == 92) && nReloginCount < 3) {
				// 自动重新登录，最多3次
				nReloginCount++;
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
		NewStartHttp nsh = NewStartHttp.getInstance();
		// baseUrl is static, so later requests through NewStartHttp also use this address.
		NewStartHttp.baseUrl = "http://mobile.sgs-game.example:8000/?";// 改变http访问的路径
		JSONArray ja = new JSONArray();
		nsh.putValueToJson(ja, "area_id", MainActivity.selectAreaID + "");
		String user_name = null;
		try {
			// If encoding fails, user_name stays null.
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
					if (isDesJosn) {
						// 解析快速购买商品列表
						JSONArray goodsList = json.getJSONArray("goods");
						int goodsListSize = goodsList.length();
						// The list is replaced only when checkState accepts the reply. A JSON
						// error partway through leaves the later entries null.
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
		// Layout is a 4-byte operation followed by a 1-byte seat id, sent as command 20510.
		byte[] packet = new byte[5];
		int pos = 0;

		zym.pt("查询bug_oper=" + oper);

		pos = zym.insertIntToPack(oper, packet, pos);
		zym.pt("查询bug_seatid=" + seatid);
		packet[pos] = seatid;

		MsgFrame.SendPacket(packet, 20510);
	}

	// 使用道具请求
	public void send_Using_Goods_Req(String name, int type, int cardID) {
		zym.pt("tools name:" + name);
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(name);
		// Nothing is sent when getGoodsByName finds no item by that name.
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
		pos = zym.insertIntToPack(gi.baseid, packet, pos);
		pos = zym.insertShortToPack((short) type, packet, pos);
		zym.insertIntToPack(cardID, packet, pos);
		MsgFrame.SendPacket(packet, 20811);
	}

}
