package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;

public class DealMsg {
	
	/*************************************************************************************
	 * @see 炫出牌
	 ************************************************************************************/
	public void ProccesUseCard(GameTable t,byte[] pack)
	{
		t.msgUsePlayCard = new MsgGameUsePlayCard();
		t.msgUsePlayCard.init(pack); 
		
		zym.pt("cardId"+(int) zym.getShortFromPack(pack, 1)); //获得 出牌ID
		
		// The spell id comes from the locally known card, not from the packet.
		PlayCard card = GameTable.GetPlayCard(t.msgUsePlayCard.cardId);//找到对应的这牌
		t.msgUsePlayCard.spellId = card.GetSpellId();
		
		Action_PlayCard ac = new Action_PlayCard();
		ac.SetSrcSeatId(t.msgUsePlayCard.srcSeatId);
		ac.SetCardId(t.msgUsePlayCard.cardId);
		ac.SetSpellId(t.msgUsePlayCard.spellId);
		for (int i = 0; i < t.msgUsePlayCard.destCount; i++)
		{
			ac.AddDestSeatId(t.msgUsePlayCard.destSeatId[i]);
		}
		t.AddAction( ac);
		Player pRole = GameTable.GetPlayer(t.msgUsePlayCard.srcSeatId);
		
		PlayCard cards[] = new PlayCard[1];
		cards[0] = card;
		
		// Another seat's card of type above 2 is shown only when paramCnt is 1. Otherwise nothing
		// is shown for it here.
		if(pRole.m_seatId != GameTable.m_mySeat && cards[0].GetType() > 2)
		{
			if(t.msgUsePlayCard.paramCnt == 1)
			{
				cards[0].setCardInfo( 3,pRole.GetCharacterCard().GetCardId(), 0,85);
				t.AddShowCard(cards, pRole.m_seatId);//扑克显示动态过程
			}
		}
		else if(pRole!= null)
		{
			if(t.msgUsePlayCard.destCount == 1)
			{
				Player pRole2 = GameTable.GetPlayer(t.msgUsePlayCard.destSeatId[0]);
				
				if(pRole2 != pRole && pRole2!= null )
				{
					
					cards[0].setCardInfo(2, pRole.GetCharacterCard().GetCardId(), pRole2.GetCharacterCard().GetCardId(), 0);
					
				}
				else
				{
					cards[0].setCardInfo( 4, pRole.GetCharacterCard().GetCardId(), pRole2.GetCharacterCard().GetCardId(), 0);
				}
				
				// Spells 6, 12, 9 and 10 are always shown with type 4, even with a distinct
				// target. These are the same ids that get arrows to every living player below.
				if(t.msgUsePlayCard.spellId == 6 || t.msgUsePlayCard.spellId == 12 || t.msgUsePlayCard.spellId == 9 || 
						t.msgUsePlayCard.spellId == 10)
				{
					cards[0].setCardInfo( 4, pRole.GetCharacterCard().GetCardId(), pRole2.GetCharacterCard().GetCardId(), 0);
				}
			}
			else
			{
				cards[0].setCardInfo( 4, pRole.GetCharacterCard().GetCardId(), pRole.GetCharacterCard().GetCardId(), 0);
				
				if(t.msgUsePlayCard.spellId == 85 && t.msgUsePlayCard.destCount == 0)
				{
					cards[0].setCardInfo(3, pRole.GetCharacterCard().GetCardId(), 0,t.msgUsePlayCard.spellId);
					zym.pt("chongzhu");
				}
				
			}
			//显示“装备牌”或“附加牌”（判断）
			if(cards[0].GetType() > 2 && (cards[0].GetColor() != 0 || pRole.GetCharacterSpell(301) == null))
			{
				// The card is shown face down unless paramCnt is 1, in which case it is shown face
				// up with info type 3.
				cards[0].m_back = true;
				if(t.msgUsePlayCard.paramCnt == 1)
				{
					cards[0].setCardInfo( 3,pRole.GetCharacterCard().GetCardId(), 0,85);
					cards[0].m_back = false;
				}
			}

			
			t.AddShowCard(cards, pRole.m_seatId);//扑克显示动态过程
		}
		
		// This runs after the action was queued, so the queued Action_PlayCard keeps the card's
		// own spell id. Only the sound and the arrows below use spell id 1.
		if( pRole != null && pRole.GetCharacterSpell(301) != null && card.GetColor() == 0)
		{
			t.msgUsePlayCard.spellId = 1;  //技能当成杀处理
			cards[0].setCardInfo(3, pRole.GetCharacterCard().GetCardId(), 0, 301);
		}
		else if(pRole != null && pRole.GetCharacterSpell(404) != null && card.GetSpellId() == 82)
		{
			t.msgUsePlayCard.spellId = 1;  //技能当成杀处理
			cards[0].setCardInfo(3, pRole.GetCharacterCard().GetCardId(), 0, 404);
		}
		
		if(GameTable.s_status == 4)
		{
			if(t.msgUsePlayCard.spellId >= 4 && t.msgUsePlayCard.spellId <= 15 || 
			   t.msgUsePlayCard.spellId == 83 || t.msgUsePlayCard.spellId == 84)	{
				
				if(t.msgUsePlayCard.spellId == 6 || t.msgUsePlayCard.spellId == 12 || t.msgUsePlayCard.spellId == 9 || 
						t.msgUsePlayCard.spellId == 10){
					Point srcPnt = GameTable.switchPos(t.msgUsePlayCard.srcSeatId);
					for (Player p : GameTable.Players) {
						if (p != null && !p.IsDead() && p.m_seatId != t.msgUsePlayCard.srcSeatId) {
							ArrayList<Point> path = new ArrayList<Point>();
							path.add(srcPnt);
							path.add(GameTable.switchPos(p.m_seatId));
							PointAnimFactory.addAnim(path);
						}
					}
					
					if (GameTable.m_mySeat != t.msgUsePlayCard.srcSeatId && !GameTable.m_me.IsDead()) {
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(srcPnt);
						path.add(GameTable.switchPos(GameTable.m_mySeat));
						PointAnimFactory.addAnim(path);
					}
					
				}else if(t.msgUsePlayCard.destCount > 0){
					if(t.msgUsePlayCard.spellId == 14){
						// Spell 14 is animated only with exactly two targets, as one path from the
						// source through the first target to the second.
						if(t.msgUsePlayCard.destCount == 2){
							ArrayList<Point> path = new ArrayList<Point>();
							path.add(GameTable.switchPos(t.msgUsePlayCard.srcSeatId));
							path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[0]));
							path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[1]));
							
							PointAnimFactory.addAnim(path);
						}
					}else{
						for(int i = 0; i < t.msgUsePlayCard.destSeatId.length; i++){
							ArrayList<Point> path = new ArrayList<Point>();
							path.add(GameTable.switchPos(t.msgUsePlayCard.srcSeatId));
							path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[i]));

							PointAnimFactory.addAnim(path);
						}
					}
				}
			}else {
				boolean isRespondNanman = false;
				// A spell 1 that answers an action matching HasAction with (15, 9) or (1, 9) draws
				// no arrows. Spell 2 never draws arrows.
				if(t.msgUsePlayCard.spellId == 1 && GameTable.m_actions != null){
					for(int i = 0; i < GameTable.m_actions.size(); i++){
						if(GameTable.HasAction(i, 15, 9) || GameTable.HasAction(i, 1, 9)){
							isRespondNanman = true;
							break;
						}
					}
				}
				
				if(!isRespondNanman && t.msgUsePlayCard.spellId != 2){
					for(int i = 0; i < t.msgUsePlayCard.destSeatId.length; i++){
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(GameTable.switchPos(t.msgUsePlayCard.srcSeatId));
						path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[i]));
							
						PointAnimFactory.addAnim(path);
					}
				}
			}
		}
		
		Player p = GameTable.GetPlayer(t.msgUsePlayCard.srcSeatId);
		if(p != null) t.m_isMan = p.GetCharacterGender();
		//改变界面摆牌
		t.ProcessGameCardView(t.msgUsePlayCard.srcSeatId, t.msgUsePlayCard.destSeatId, t.msgUsePlayCard.destCount, t.msgUsePlayCard.cardId);
		
		// Other seats' plays always reset the animation and play a sound. My own play does so only
		// when m_isState is 2.
		if (t.msgUsePlayCard.srcSeatId != GameTable.m_mySeat)
		{
			t.A_index=0;
			t.A_flag = true;
			t.m_sackAngele =0;
			
			t.m_soundFlag = true;
			t.playGameSound(t.msgUsePlayCard.spellId);
		}
		else if (GameTable.m_me.m_isState == 2)
		{
			
			t.A_flag = true;
			t.m_sackAngele =0;
			
			t.timeFlag = false;
			
			t.ActiveConfirmPlayButton(false);
			t.ActiveCancelPlayButton(false);
			
			t.playGameSound(t.msgUsePlayCard.spellId);
			
			t.SetAllPlayerActive(true);
			
			
			// Only the first hand card with this id is removed. The others stay if the hand holds
			// duplicates.
			for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++)
			{
				if (GameTable.m_me.m_handCardList.elementAt(i).GetCardId() == t.msgUsePlayCard.cardId)
				{
					GameTable.m_me.m_handCardList.removeElementAt(i);
					zym.pt("chupai succ");
					break;
				}
			}
		}
		
		zym.pt("a_flag2"+t.A_flag);
		t.m_flagText = false;
	
	}
	
	
	//1v1断线重连，获取双方的选武将
	/** pack
	 * 用户座位(byte) 0
	 * 最多选择武将数(byte) 1
	 * 武将1(short)	2
	 * 武将2(short)	4
	 * 武将3(short)	6
	 * 武将4(short) 8
	 * 武将5(short) 10
	 * 武将6(short) 12
	 * 武将7(short) 14
	 * 武将8(short)	16
	 * 已选最多武将数(byte)	19
	 * 已选武将1(short)	20
	 * 已选武将2(short)	22
	 * 已选武将3(short) 24
	 * **/
	public void ProccesReconetAss(GameTable t, byte[] pack)
	{
		t.m_flagShow1v1Selchar =true;
	
		if(pack[0]==GameTable.m_mySeat)
		{
			t.selIndex = pack[1];
			
			// My entries always get a Player, even if the character lookup returns null. Entries
			// for the other side are created only for known ids.
			for(byte i = 0; i< pack[1]; i++)
			{
				t.meSelChar[i]= new Player();
				t.meSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+2)));
				
			}
			
			t.othersSelIndex = pack[19];
			
			for(byte i = 0; i< pack[19]; i++)
			{
				if(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+20))!=null)
				{
					t.othersSelChar[i]= new Player();
					t.othersSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+20)));
				}
			}
		}
		else
		{
			for(byte i = 0; i< pack[1]; i++)
			{
				
				if(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+2))!=null)
				{
					t.othersSelChar[i]= new Player();
					t.othersSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+2)));
				}
			}
			
			t.othersSelIndex = pack[1];
			t.selIndex = pack[19];
			
			for(byte i = 0; i< pack[19]; i++)
			{
				t.meSelChar[i] = new Player();
				t.meSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+20)));
			}
		}
	}
	
	/*************************************************************************************
	 * @see 选将
	 ************************************************************************************/
	void ProcessDealCharacter(GameTable t,byte[] pack)
	{
		int time = zym.getIntFromPack(pack, 1);// 操作时间
		t.vipCardCnt = zym.getShortFromPack(pack, 5);
		
		zym.pt("vipCardCnt="+(int) t.vipCardCnt);
		
		if (pack[0] == 1)
		{
			CharacterCard c;
			// Entries start at offset 7, after the subtype byte, the int time at 1 and the short
			// count at 5. Each entry is a short character id followed by a bool at +2. Entry k
			// starts at 7 + k*gap, so with gap 3 the entries sit at 7, 10, 13.
			int datalen = 7;
			int n = 0;
			int seatBegin = 1;  //位置要求
			int gap = 3;  //间隔
			if (!Def.isSingleGame && Def.GAMEVRESION == 10087) {
				gap = 2;
			}
			
			switch(MainActivity.m_CurrentInModeInfo.getModel()){
				case 10:
					seatBegin = 0;
					break;
				case 17:
					seatBegin = 0;
					break;
			}
			
			
			if (GameTable.m_meFigure != 1) // 非帝
			{
				// When seatBegin is 1, the first entry goes into selChar[1] and slot 0 is left as
				// it was. Subtype 3 relies on this and writes to i + 1 for the same case.
				for (int i = seatBegin; i < t.selChar.length; i++)
				{
					int characterId = zym.getShortFromPack(pack, datalen);
					boolean isCanUse = zym.getBoolFromPack(pack, datalen + 2);
					// A zero id leaves the slot untouched but still advances datalen, so later
					// entries keep their offsets. Only non-zero ids count toward n.
					if(characterId != 0){
						c = XmlWarriorHandler.getCharacter(characterId);
						t.selChar[i] = new Player();
						t.selChar[i].SetCharacterCard(c);
						t.selChar[i].m_isSel = false;
						if (Def.isSingleGame) 
						{
							t.selChar[i].m_isChange = false;
						}
						else
						{
							t.selChar[i].m_isChange = true;
						}
						
						t.selChar[i].m_isCanUse = isCanUse;
						n++;
					}
					datalen += gap;
				}
				if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
					for(int i=0; i<7; i++){
						if(GameTable.Players[i] != null) GameTable.Players[i].m_timeFlag = false; 
					}
					t.m_hlgFigure +=1;
				}else{
					t.selectFlag = true;
				}
			}
			else
			// 是帝
			{
				for (int i = 0; i < t.selChar.length; i++)
				{
					int characterId = zym.getShortFromPack(pack, datalen);
					boolean isCanUse = zym.getBoolFromPack(pack, datalen + 2);
					if(characterId != 0)
					{
						c = XmlWarriorHandler.getCharacter(characterId);
						t.selChar[i] = new Player();
						t.selChar[i].SetCharacterCard(c);
						t.selChar[i].m_isSel = false;
						if (t.selChar[i].GetCharacterCard().getEmperorChar() || Def.isSingleGame) 
						{
							t.selChar[i].m_isChange = false;
						}
						else
						{
							t.selChar[i].m_isChange = true;
						}
						
						t.selChar[i].m_isCanUse = isCanUse;
						n++;
					}
					datalen += gap;
				}
			}

			// This centres n cards of width selOff. For example, width 800, selOff 100 and n = 3
			// give 250.
			t.selPosX = (short) ((MainActivity.nGameWidth - t.selOff * n) / 2);
			t.selCharFlag = true;
			
			//3v3弹出选将框
			if(MainActivity.m_CurrentInModeInfo.is3v3()){
				// At most five cards fit in one row. With six or more, the box is centred on five
				// columns and two rows of height.
				if(n <= 5){
					t.vs3SelPosX = (MainActivity.nGameWidth - t.vs1SelOff * n) / 2;
					t.vs3SelPosY = (MainActivity.nGameHeight - zym.getHeight(4))/2;
				}else{
					t.vs3SelPosX = (MainActivity.nGameWidth - t.vs1SelOff * 5) / 2;
					t.vs3SelPosY = (MainActivity.nGameHeight - zym.getHeight(4)*2)/2;
				}
				
				t.szmsg = "请选择你的武将";
				t.m_flagText = true;
			}
			t.setTimeBar(GameTable.m_mySeat, time);
		}
		else if (pack[0] == 2)
		{
			if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
				t.setTimeBar(t.getShowHLGPlayerSeat(), time);
				t.m_hlgFigure +=1;
			}else if(MainActivity.m_CurrentInModeInfo.is3v3()){ //3v3别的玩家选将
				t.setTimeBar(t.getShow3v3PlayerSeat(), time);
				if(GameTable.GetMySeatId() != 1 || GameTable.GetMySeatId() != 4){
					t.m_midText.AddText("请等待暖冷方主帅选择武将");
				}
			}else{
				t.timeSpd2 = time;
			}
		}
		else if (pack[0] == 3)
		{
			int datalen = 7;
			int gap = 3;
			for (byte i = 0; i < t.selChar.length; i++)
			{
				if (Def.GAMEVRESION == 10087) {
					gap = 2;
				}
				if (zym.getShortFromPack(pack, i * gap + datalen) != 0)
				{
					CharacterCard c = XmlWarriorHandler
							.getCharacter(zym.getShortFromPack(pack, i * gap + datalen));
					
					if (GameTable.m_meFigure == 1)
					{
						t.selChar[i].SetCharacterCard(c);
						t.selChar[i].m_isChange = false;
					}
					else
					{
						t.selChar[i + 1].SetCharacterCard(c);
						t.selChar[i + 1].m_isChange = false;
					}
					// Only the first non-zero id in the packet is applied.
					break;
				}
			}
		}
	}

	
	/*************************************************************************************
	 * @see 选身份
	 ************************************************************************************/
	public void ProccesShowFigure(GameTable t, byte[] pack)
	{
		// In 1v1 and 3v3 only the figure is stored. There is no emperor tracking and no seat-index
		// mapping.
		if (MainActivity.m_CurrentInModeInfo.is1v1() || MainActivity.m_CurrentInModeInfo.is3v3()) {
			if (pack[1] == GameTable.m_mySeat) {
				GameTable.m_meFigure = pack[0];
				
				if (t.his != null) {
					t.his.add(GameTable.m_mySeat, "你的身份是" + History.getFigure(GameTable.m_meFigure), -1);
				}
			} else {
				if (GameTable.GetPlayer(pack[1]) != null)
					GameTable.GetPlayer(pack[1]).m_figure = pack[0];
			}
			return;
		}
		if (pack[0] == 1) {
			GameTable.m_emperorID = pack[1];
		}
		if (pack[1] == GameTable.m_mySeat) {
			GameTable.m_meFigure = pack[0];
			
			if (t.m_midText != null) {
				t.m_midText.AddText("你的", "身份是", History.getFigure(GameTable.m_meFigure),0,
						History.getFigureColor(GameTable.m_meFigure));
			}

			if (t.his != null) {
				t.his.add(GameTable.m_mySeat, "你的身份是" + History.getFigure(GameTable.m_meFigure), -1);
			}
			
			if (GameTable.m_me != null) {
				GameTable.m_me.m_figure = pack[0];
			}
			
		}
		
		//死亡玩家身份，存为上来的身份
		for (int i = 0; i < GameTable.PlayersSeat.length; i++)
		{
			// pack[1] is a seat id. It is matched against PlayersSeat to find the index used by
			// PlayersFigure and Players.
			if (pack[1] != GameTable.PlayersSeat[i])
				continue;
			
			t.PlayersFigure[i] = pack[0];
			
			if (pack[0] == 1) //皇帝
			{
				t.selId = (byte) i;
				GameTable.Players[i].m_figure = pack[0];
				t.timeframeOther = 0.0f;
				t.timeSpd2 = 20;
				t.emperorFlag = true;
			}
			if(MainActivity.m_CurrentInModeInfo.getModel() == 17) //欢乐三国身份显示
			{
				GameTable.Players[i].m_figure = pack[0]; 
			}
			
			if (GameTable.Players[i] != null && GameTable.Players[i].IsDead()) {
				GameTable.Players[i].m_figure = pack[0];
			}
			break;
		}
		
		
		// The counts are first reset from m_figure2 and then reduced by one for each dead player.
		// Because of this, repeated messages never subtract the same death twice. A dead player
		// with figure 1 lowers m_figure[0].
		if (t.m_figure == null || t.m_figure2 == null || t.m_figure.length != t.m_figure2.length)
			return;
		
		for (int i = 0; i < t.m_figure2.length; i++) {
			t.m_figure[i] = t.m_figure2[i];
		}
		
		for (int i = 0; i < 8; i++) {
			Player p = GameTable.GetPlayer(i);
			if(p != null && p.IsDead()) {
				t.m_figure[p.m_figure-1]--;
			}
		}
	}


}
