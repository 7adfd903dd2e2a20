package com.bf.sgs.common;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.view.Lobby;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.zym;
import java.util.Timer;
import java.util.TimerTask;

public class DealLogicFrame {

	public int currentView;
	int nCurrentPageID;

	public static boolean bSearchRoom = false;
	public static String sRoomNumberPrefix;	// 房间号前缀
	
	public boolean bAutoRefresh_flag;
	public boolean bBreak_flag;
	public Timer time;
	
	public static String modeName;
	public static String sectionName;

	private void deal_AddTableList_Ntf(byte[] Package) {
		int index = 0;
		// The header is a 4-byte page id and a 2-byte table count.
		if (!hasBytes(Package, index, 6)) {
			return;
		}
		int page_id = zym.getIntFromPack(Package, index);
		index += 4;
		
		// -1 means no page has been listed yet; a page change clears the lobby list before rows
		// are added, and a room search clears it on every notification.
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
			// The fixed part of a row is 17 bytes: length byte, 4-byte id, 2-byte game_ex and ten
			// single-byte fields.
			if (!hasBytes(Package, index, 17)) {
				break;
			}
			TableListRowInfo tl = new TableListRowInfo();
			tl.tblinfo_len = Package[index++];
			zym.pt(i+"_tl.tblinfo_len=" + tl.tblinfo_len);
			tl.tableid = zym.getIntFromPack(Package, index);
			index += 4;
			zym.pt(i+"_tl.tableid=" + tl.tableid);
			
			
			// The prefix comes from the first row only; table id 123456 gives "123", and ids under
			// three digits are kept whole.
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
			// The row length counts from its own length byte, so the name gets what is left after
			// the 17 fixed bytes; a length under 17 makes StrLen negative and hasBytes ends the
			// loop.
			int StrLen = tl.tblinfo_len - (index - start_index);
			zym.pt(i+"_StrLen="+ StrLen);
			if (!hasBytes(Package, index, StrLen)) {
				break;
			}
			tl.tableName = zym.getStringFromPack(Package, StrLen, index)
					.trim();
			index += StrLen;	
			zym.pt(i+"_tl.tableName="+ tl.tableName);
			
			// The "(双内)" suffix becomes the istwo_treacherous flag and is cut from the name, so
			// "abc(双内)" is shown as "abc".
			if(tl.tableName.endsWith("(双内)")){
				tl.istwo_treacherous = 1;
				int pos = tl.tableName.lastIndexOf("(");
				tl.tableName = tl.tableName.substring(0,pos);
			}else{
				tl.istwo_treacherous = 0;
			}
			
			// Search results are always added; otherwise show_type 1 adds every table and
			// show_type 2 only tables in state 1.
			if (MainActivity.mSwitchView.mLobby != null) {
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
		int result = zym.getShortFromPack(Package, index);

		zym.pt("page,result="+result);
		
		// A set changeTable consumes this one reply without further handling and is cleared.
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
		
		// While another enter request is still pending, this reply only leaves the page and resets
		// the count to 0.
		MainActivity.enterNum--;
		if(MainActivity.enterNum > 0){
			zym.pt("yyyy~~nania ");
			if((result == 1 ||result == 2)&& MainActivity.mSwitchView.currentView==1 && Lobby.isShow){
				MainActivity.mSwitchView.mLobby.setShowType();
			}
			send_Leave_Page();
			MainActivity.enterNum = 0 ;
		}else{

			// A reply to a timer-sent request is dropped once the lobby is no longer shown, and
			// polling stops.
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
			
			if (result == 1) {
				MainActivity.ModeName = modeName;
				MainActivity.SectionName = sectionName;
				zym.pt("isshow:" + Lobby.isShow);
				if(time !=null){
					time.cancel();
				}
				// This flag stays set, so the first tick of a timer started by a later result 2
				// only clears it and waits another 5 seconds.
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
				MainActivity.SectionName = sectionName;
				zym.pt("result get...");
				if(time !=null){
					time.cancel();
				}

				// Daemon timer ticking after 5 s and then every 5 s; a tick that sends cancels it,
				// and the next result 2 reply starts a new one, so the page is polled while result
				// 2 keeps coming.
				time = new Timer(true);

				time.schedule(new TimerTask() {

					@Override
					public void run() {
						// Runs on the timer thread; leaving the lobby stops polling.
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
				// Result codes without a branch here show no tip.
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

	private void deal_Update_TableAttrib_Ntf(byte[] Package) {
		int index = 0;
		if (!hasBytes(Package, index, 6)) {
			return;
		}
		int page_id = zym.getIntFromPack(Package, index);
		index += 4;
		
		// Updates for any page other than the one last listed are dropped.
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
			
			int len = zym.getShortFromPack(Package, index) & 0xFFFF;
			index += 2;
			zym.pt(i+"_len=" + len);
			// The record length includes its own 2-byte field, and every record needs at least 8
			// bytes: length, dirty mask and table id.
			if (len < 8 || !hasBytes(Package, pre_index, len)) {
				break;
			}
			
			int dirty = zym.getShortFromPack(Package, index) & 0xFFFF;
			index += 2;
			zym.pt(i+"_dirty=" + dirty);
			int table_id = zym.getIntFromPack(Package, index);
			index += 4;
			zym.pt(i+"_table_id=" + table_id);
			
			if (dirty == 0) {// 桌子被删除
				if (MainActivity.mSwitchView.mLobby != null) {
					
					MainActivity.mSwitchView.mLobby.delTable(table_id);
				}
		
			} else {
				boolean IsNeedTest = true;
			
				// bit 1 marks a new table carrying every field
				if(IsBitFlagSet(dirty,1)){
					IsNeedTest=false;
				}
				TableListRowInfo tlri = null;
				if (MainActivity.mSwitchView.mLobby != null) {
					tlri = MainActivity.mSwitchView.mLobby
							.getTableListRowByTableId(table_id);
					// A new table always gets a fresh row, even if this id is listed, and is added
					// only after all its fields are read.
					if(IsNeedTest==false){
						tlri =new TableListRowInfo();
						tlri.tableid = table_id;
					}
					if(tlri!=null){
						// Sum the bytes the set bits will read before reading any: 50 for the
						// name, 1 for the password flag, 2 for game_ex and 1 for each bit from 16
						// to 2048, so a new table needs 61.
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
						// Fields must be read in ascending bit order; here gamemode follows
						// step_inverval, unlike in the table list rows.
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
			
			// Jumping to pre_index + len keeps the next record aligned even when the table is
			// unknown, the lobby is missing or fewer fields were read.
			index = pre_index + len;
		}
	}

	/**
	 * False for a null packet or a negative index or count, so callers stop on bad lengths instead
	 * of reading past the end.
	 */
	private static boolean hasBytes(byte[] pack, int index, int count) {
		return pack != null && index >= 0 && count >= 0 && index + count <= pack.length;
	}

}
