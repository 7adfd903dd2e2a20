package com.bf.sgs.common;

import com.bf.sgs.zym;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import java.util.Vector;

public class DealLogicFrame {
	MainActivity mActivity;
	public Vector<ToolsInfo> Goods;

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
		ToolsInfo temp = getGoodsByOldId(gi.ID);
		zym.pt("name:" + gi.GoodsName);
		zym.pt("count:" + gi.count);
		if (temp == null) {
			// 没有找到这个物品的信息，所以新增加物品信息进去
			Goods.add(gi);
			zym.pt("add name:" + gi.GoodsName);
			zym.pt("add count:" + gi.count);
			// Types 0 and 4 add the item silently; every other type shows a tip.
			if(type == 0 || type == 4){//type=0或者4，不提示
				zym.pt("当type=0或4，不提示获得物品提示。");
			}else{
			ShowTip("获得物品:" + gi.GoodsName + " x " + gi.count,0);
			}
		} else {
			// 找到这个物品的数量信息的时候,先提示获得物品，再把物品数量更新
			// 如果原来的物品数量=0，则从Goods上把它删除
			zym.pt("物品获得提示：获取之前数量" + temp.count);
			// When the stored count is 0, every entry with the same name is removed from Goods,
			// not only the one matched by ID.
			if (temp.count == 0) {
				 zym.pt("update count=0");
				if (Goods != null) {
					for (int i = 0; i < Goods.size(); i++) {
						if (Goods.get(i) != null
								&& Goods.get(i).GoodsName
										.contentEquals(temp.GoodsName)) {
							 zym.pt("物品获得提示 update count=0,name:"+Goods.get(i).GoodsName);
							Goods.remove(i);
						}
					} // for 查找这个物品移除
				}
			}
			
			if(type == 0 || type == 4){//type=0或者4，不提示
				zym.pt("当type=0或4，不提示获得物品提示。");
			}else{
			// 更新后的物品数量-更新前的物品数量 = 获取的物品数量，提示过后，更新
			int acquire_count = gi.count - temp.count;
			if (acquire_count == 0) {
				ShowTip("获得物品:" + gi.GoodsName,0);
			} else {
				ShowTip("获得物品:" + gi.GoodsName+ " x " + acquire_count,0);
			}
			}
			 temp.update(gi);
		}

	}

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
	
	public Vector<ToolsInfo> getGoodsByBaseIdList(int id) {
		if (Goods != null) {
			int gsize = Goods.size();
			Vector<ToolsInfo> vToolInfoList = new Vector<ToolsInfo>();
			for (int i = 0; i < gsize; i++) {
				// This matches on configID, not baseid. It returns an empty vector when nothing
				// matches and null only when Goods is null.
				if (Goods.elementAt(i).configID == id)
					vToolInfoList.add(Goods.elementAt(i));
			}
			return vToolInfoList;
		} else
			return null;
	}

	public synchronized boolean delGoodsByID(int id) {
		if (Goods != null) {
			int gsize = Goods.size();
			for (int i = 0; i < gsize; i++) {
				if (Goods.elementAt(i).ID == id){
					zym.pt("删除id"+id+","+Goods.elementAt(i).GoodsName+"成功");
					// Returning straight after the removal keeps the cached gsize valid, and only
					// the first match is removed.
					Goods.removeElementAt(i);
					return true;
				}
			}
		} else
			return false;
		return false;
	}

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
				// Counts are summed over all entries with this name. The result is a new copy of
				// the last match carrying the total, so entries of 2 and 3 give count 5. It is
				// null when no name matches.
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
	 * The layout is a 4-byte reason, a 4-byte temp ID, a 1-byte seat and a 4-byte kick requester
	 * ID, 13 bytes in all.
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

		// In view 3 the whole packet is also forwarded to the game table.
		if (MainActivity.mSwitchView.currentView == 3) {
			mActivity.mGameTable.recPack2(cmd, Package);
		}

	}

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
				// Each player record is 48 bytes: a 4-byte temp ID, a 40-byte name, then sex, seat
				// and two flag bytes.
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
						// Other players are stored under their temp ID as a string. A record
						// matching our nickname only updates our own seat and temp ID.
						MainActivity.User.put(String.valueOf(tempid), name);
					}
					// The flag values are discarded here, but index++ still steps past both bytes
					// so the next record stays aligned.
					zym.getBoolFromPack(Package, index++);
					zym.getBoolFromPack(Package, index++);
				}

			}
		} else {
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

				// Only failures of non-type-3 requests show a dialog; a failed type-3 reply is
				// ignored.
				if (MainActivity.mSwitchView.mLobby != null)
					MainActivity.mSwitchView.mLobby.showDialog("请求桌子信息失败，code="
							+ result, false, 1);
			}
		}
	}

	private void deal_Modify_TableSetting_Ntf(byte[] Package) {// 20517
		// modify table setting
		// 服务器通知客户端更改了桌子设置
		// 需要更新桌子里面的设置

		int index = 0;
		// The layout is 78 bytes: a flag, a 4-byte table ID, a 50-byte name, a 16-byte password, a
		// 2-byte extension type, then five single bytes.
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
		// The masks read the values as unsigned, so byte 0xC8 gives 200 rather than -56.
		ts.m_new_ExType = zym.getShortFromPack(Package, index) & 0x0ffff;
		index += 2;
		ts.gamemode = Package[index++] & 255;
		ts.step_inverval = Package[index++] & 255;
		ts.is_two_treacherous = zym.getBoolFromPack(Package, index++);
		ts.is_lookon = zym.getBoolFromPack(Package, index++);
		ts.is_chat = zym.getBoolFromPack(Package, index++);

		if (MainActivity.mSwitchView.mTableInside != null) {
			// The first notification applies silently; later ones tell players to get ready again.
			if(!isFirst)
				ShowTip("房主修改了房间设置，请重新准备", 0);
			
			MainActivity.mSwitchView.mTableInside.doTableSetting(isFirst, ts);
		} else {
			zym.pt("居然收到20517的时候还没有new成功？？");
		}
	}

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

				// EtrEsc is scaled by 100 before comparing, so 0.25 allows an escape rate up to
				// 25. The whole check is skipped when no mode info is set.
				if (MainActivity.m_CurrentInModeInfo.is1v1()) {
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
			
			// All four ranges are inclusive at both ends and must all hold.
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

		// Always false here, because every admitting path has already returned true.
		return bCanIn;

	}

	public static boolean IsBitFlagSet(int src, int num) {
		// True when any bit of num is set in src, so a multi-bit mask needs just one match; num 0
		// always gives false.
		int res = src & num;
		return (res != 0) ? true : false;

	}
	
	//创建桌子回包
	private void deal_CreatTable_Rep(byte[] Package) {
		// Every create-table reply decrements the pending count, and only the reply that brings it
		// to zero is parsed; earlier replies are dropped unread.
		MainActivity.creatTableNum--;
		if(MainActivity.creatTableNum == 0){
		int index=0;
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
			
			// Four more bytes are skipped after the seat IDs, so the 50-byte name starts at offset
			// 14 (2 result + 4 table ID + 4 seats + 4 skipped).
			index+=4;
			String TableName=zym.getStringFromPack(Package, 50, index);
			zym.pt("桌子名称="+TableName);
			
			
			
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
			
			
			// The lobby dialog takes priority. Without a lobby, view 2 shows a tip and returns to
			// the lobby.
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
	
}
