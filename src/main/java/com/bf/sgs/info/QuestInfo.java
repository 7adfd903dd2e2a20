/*
 * Quest record holding a list of conditions and a list of rewards. The nested types are inner
 * classes, so each ConditionReq, Reward or RewardItem has to be created through an enclosing
 * QuestInfo instance.
 */
package com.bf.sgs.info;

import java.util.Vector;

/**
 * @Description:任务信息
 *
 */
public class QuestInfo {
	public class ConditionReq	// 任务条件要求
	{
		public int nReqType,nConditionFlag;
		public int reqId,param1,param2,param3,param4;
		public String sDes;
		public int count;
		public int nCurrentCout;
	};
	public class Reward
	{
		public int nXp,nTongQian;
		public Vector<RewardItem> vRewardItem;
		public Reward()
		{
			vRewardItem  = new Vector<RewardItem>();
		}
	};
	public class RewardItem
	{
		public int nItemID,nCount;
		public String Name;
		public String PicList;
	};
	public int taskId,nFlag,nQuestType,nOriginTask,nNextTask,nPrevTask,state;
	public String sName,sResume,sReqGameMode;
	public Vector<ConditionReq> vConditionReq;
	public Vector<Reward> vReward;
	public boolean bShowQuest;//表明该任务是否需要通知服务器列表发生变化
	/**
	 * Starts both lists empty rather than null, so callers can add conditions and rewards right
	 * away.
	 */
	public QuestInfo()
	{
		vReward = new Vector<Reward>();
		vConditionReq = new Vector<ConditionReq>();
	}
}
