package com.bf.sgs;

import android.content.Context;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer{
	
	//ui宽高，适配用
	public static int sWidth;
	public static int sHeight;
	//本人武将
	public static Player m_me;
	//选将
	String m_myNick = "";
	MoveHead[] mHead;
	Player[] selChar = new Player[10];
	boolean selCharFlag = false;
	boolean selHeadFlag = false;
	boolean statusFlag = false;
	String[] PlayersNick = {"","","","","","","",""};
	byte[] PlayersFigure = {-1,-1,-1,-1,-1,-1,-1};
	boolean m_guanXinFlag = false;
	
	public static byte m_meFigure;
	static byte m_mySeat;
	TGpin mTGpin;
	TGpin mPausePin;
	public static int s_status;
	byte[] gameStartPack;
	
	byte[][] PlayerPos = {{3},{1,5},{1,3,5},{0,2,4,6},{0,1,3,5,6},{0,1,2,4,5,6},{0,1,2,3,4,5,6}};
	byte[][] PlayerPos3v3 = {{0,1,3,4,5},{1,2,3,5,6},{0,2,3,4,6}}; 
	byte[][] PlayerPos1v3 = {{2,3,4},{2,5,6},{0,3,6},{0,1,4}}; 
	
	public PromptDialog mPrompt;
	boolean bAlreadySetChars = false;

	public static ArrayList<PlayCard> mYeYanCards;
	static Vector<PlayCard> TunTianCardList = new Vector<PlayCard>();
	cImgButton mBtnResultBack;
	cImgButton mBtnResultGoOn;
	UI_HuaShenGl mUiHuaShenGL;
	MoveCard m_BackCard;
	short m_fanJianClor;
	HistroyUi m_midText;
	PlayCard[] m_otherCardList2;
	short selCardId;
	Vector<MoveCard> showCard;
	int toolPos;
	int vs1SelFigX;
	int vs1SelFigY;
	History his = new History();
	boolean m_isFirstSelFlag = true;
	Player[] meSelChar = new Player[8];
	Player[] othersSelChar = new Player[8];
	Player[] orderChar = new Player[3];
	Player[] othersChar = new Player[3];
	byte selIndex = 0;
	boolean[] meSelVis = new boolean[8];
	byte othersSelIndex = 0;
	byte othersListIndex = 0;
	boolean m_setOrder = false;
	boolean m_setList = false;
	boolean m_setFigure = false;
	boolean m_meSelTime = false;
	boolean m_flagSelOper = false;
	boolean m_flagShow1v1Selchar = false;
	boolean m_isSetOrder = false;
	boolean m_flagZY = false;
	boolean m_flagBQ = false;
	boolean m_flagBQ2 = false;
	boolean m_flagSC = false;
	boolean m_flagPD = false;
	boolean m_pdIsOver = false;
	boolean m_fanJianFlag = false;
	boolean m_flagWgfd = false;
	boolean m_flagSpell = false;
	MoveCard[] m_moveGiveCard = new MoveCard[4];
	Vector<MoveCard> m_renDe = new Vector<MoveCard>();
	boolean m_flagSsqy = false;
	MoveCard m_ssqyCard = new MoveCard();
	boolean m_GscqFlag = false;
	byte m_hlgFigure = 2;
	byte buttonIndex3 = 2;
	boolean buttonAble = true;
	boolean buttonCz = false;
	boolean buttonDirect = false;
	boolean A_flag = false;
	boolean m_flagDG = false;
	public boolean m_flagText = false;
	int m_taoAph = 255;
	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();
	short m_resPox = 480;
	int timeSpd2 = 0;
	boolean selectFlag = false;
	public boolean m_autoSel = false;
	String toolName = "";
	Context context;
	MainActivity m_activity;
	
	public void delSelChar(){
		// Clears my selection and every player's selection and LieGong marks, then resets
		// auto-select so the next pick counts as the first.
		m_me.m_isSel = false;
		for(int k=0;k<7;k++){
			if(Players[k] != null)
			{
				Players[k].m_isSel = false;
				if(Players[k].m_isLieGong)Players[k].m_isLieGong=false;
			}
		}
		selPlayers.clear();
		m_autoSel = false;
		m_isFirstSelFlag = true;
	}
	void delSelWeapon(){
		for(int m=0;m<m_me.m_equipCardList.size();m++){
			m_me.m_equipCardList.elementAt(m).m_isLight = false;
			if(m_me.m_equipCardList.elementAt(m).m_isSel){
				m_me.m_equipCardList.elementAt(m).m_isSel = false;
			}
		}
	}
	
	public void send(int OPCode){
		
		byte[] data;
		switch(OPCode){
		case 21220:{
			// The 7-byte body is my seat, 1, the short 56, 1, then the short colour (1+1+2+1+2
			// bytes).
			data = new byte[3+4];
			int index = 0;
			data[index++] = m_mySeat;
			data[index++] = 1;
			index = zym.insertShortToPack((short)56, data, index);
			data[index++] = 1;
			zym.insertShortToPack(m_fanJianClor, data, index);
			SendPacket(data, OPCode);
		}break;
		case 21229:{
			data = new byte[2];
			data[0] = m_mySeat;
			// Sends 2 when my state is 2, otherwise 1.
			data[1] = (byte) (m_me.m_isState != 2?1:2);
			SendPacket(data, OPCode);
		}
		break;
		case 21225:{
			data = new byte[2];
			int a=0;
			a = zym.insertShortToPack(selCardId, data, a);
			SendPacket(data, OPCode);
			for(byte i=0;i<data.length;i++){
				zym.pt(i+":"+data[i]);
			}
		}
		break;
		case 20811: {
			ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(toolName);
			if (gi == null) {
				zym.pt("ya,is null");
			}
			if (gi == null && toolName.equals("换将卡")) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具『换将卡』不足", 1);
			} else if (gi != null) {
				// The 26-byte body is the goods id, the base id, a short kind (2 or 3) and, for
				// kind 3 only, the int position. The unused tail stays zero. If the goods are not
				// found and the name is anything other than 换将卡, nothing is sent.
				data = new byte[16+5+5];
				int index = 0;
				index = zym.insertIntToPack(gi.ID, data, index);
	            index = zym.insertIntToPack(gi.baseid, data, index);

				if (toolName.equals("手气卡"))
					zym.insertShortToPack((short) 2, data, index);
				else if (toolName.equals("换将卡")) {
					index = zym.insertShortToPack((short) 3, data, index);
					zym.insertIntToPack(toolPos, data, index);
				}
				SendPacket(data, OPCode);
			}

		}break;
		case 20813:{
			SendPacket(new byte[0], OPCode);
		}
		break;
		case 21223:{
			data = new byte[2];
			data[0] = m_meFigure;
			data[1] = m_mySeat;
			SendPacket(data, 21223);
		}break;
		default:
			break;
		}
	}

	public static void testSend(short i, int d){
		// The 6-byte body is d truncated to a byte, then 2, my seat as a short, then i as a short.
		byte[] data = new byte[2+2+2];
		int index = 2;
		data[0] = (byte) d;
		data[1] = 2;

		index = zym.insertShortToPack((short)m_mySeat, data, index);
		zym.insertShortToPack(i, data, index);
		GameTable.SendPacket(data, 21101);
	}
	byte m_playerCount;
	public void addPlayersHandCount(byte seat,int count){
		for(int i = 0 ; i < 7 ; i++){
			// Only the first slot with a matching seat is changed. If no slot matches, nothing
			// happens.
			if(Players[i] != null && seat == Players[i].m_seatId){
				zym.pt("add card succ"+Players[i].m_handCardCount+":"+count);
				Players[i].m_handCardCount += count;
				break;
			}
		}
	}
	
	public static void SendPacket(byte[] content,int OPCode){
		MsgFrame.SendPacket(content, OPCode);
	}	

	void initGameData(){
		NativeInit.initParticles(5,40);

		PlayersSeat = new byte[7];
		for(int i=0;i<7;i++){
			PlayersNick[i] = "";
			PlayersFigure[i] = -1;
			if(Players[i]!=null)Players[i]=null;
		}
		for(byte i=0;i<selChar.length;i++){
			selChar[i] = null;
		}
		if(m_me != null)m_me = null;
		showCard = new Vector();
		m_otherCardList2 = new PlayCard[8];
		m_BackCard = new MoveCard();
		if(his != null)his.clean();
		m_flagBQ = false;
		m_flagBQ2 = false;
		BuQuCardList.clear();
		TunTianCardList.clear();
		m_renDe.clear();
		m_resPox = (short) sWidth;
		selectFlag = false;
		selHeadFlag = false;
		 A_flag = false;
		m_GscqFlag = false;
		m_flagSsqy = false;
		m_flagDG = false;
		m_guanXinFlag = false; 
		m_fanJianFlag = false;
		selCharFlag = false;
		m_flagSC = false;
		m_taoAph = 0;
		m_flagSelOper = false;
		m_autoSel = false;
		buttonCz = false;
		buttonDirect = false;
		m_pdIsOver = false;
		if(Def.bCompetition){
		}
		othersSelIndex = 0;
		othersListIndex = 0;
		selIndex = 0;
		m_setList = false;
		m_setOrder = false;
		m_setFigure = false;
		m_meSelTime = false;
		m_flagText = false;
		m_flagWgfd = false;
		m_flagSpell = false;
		m_flagPD = false;
		m_flagZY = false;
		m_playerCount = 0;
		buttonIndex3 = 2;
		m_flagShow1v1Selchar = false;
		m_ssqyCard.m_isVis = false;
		for(byte i=0;i<8;i++){
			 meSelChar[i] = null;
			 othersSelChar[i] = null;
			 meSelVis[i] = true;
			 selChar[i] = null;
		}
		for(byte i=0;i<4;i++){
			m_moveGiveCard[i] = new MoveCard();
		}
		for(byte i=0;i<3;i++){
			orderChar[i] = null;
			othersChar[i] = null;
		}
		mHead = new MoveHead[16];
		for(byte i=0;i<16;i++){
			mHead[i] = new MoveHead();
		}
		m_hlgFigure = 2;
		buttonAble = true;
		
		bAlreadySetChars = false;
		vs1SelFigX = (sWidth-50-zym.getWidth(3)*2)/2;
		vs1SelFigY = (sHeight-zym.getHeight(0x1f2)-zym.getHeight(3))/2;
		mYeYanCards = new ArrayList<>();
		m_midText = new HistroyUi();
		m_guHuo = null;
		m_guHuoSpId = 0;
		closeAllSpellUIs();
		removeQiXingBtn();
		removeHuaShenBtn();
		clearOutSpellBtns();
		if(mUiHuaShenGL != null){
			mUiHuaShenGL.clearWarriors();
		}
		mBtnResultBack = null;
		mBtnResultGoOn = null;

		 m_isSetOrder = false;
	}
	
	public void releaseRes(){
		statusFlag = false;
		
		s_status = 2;

	}
	
	
	//得到装备 
	public PlayCard GetEquipCard(int type){
				
		// Returns the first equipped card of this type, or null if none is equipped.
		for(int j=0;j<m_me.m_equipCardList.size();j++)
		{			
			if(m_me.m_equipCardList.elementAt(j).type==type)
			{
				return m_me.m_equipCardList.elementAt(j);
			}
		}
		
		return null;
	}
	

	static int[] PlayersPosX = {3,3,3,131,315,315,315};
	static int[] PlayersPosY = {138,70,2,2,2,70,138};
	
	static int[] PlayersPosX2 = {3,3,3,131,315,315,315};
	static int[] PlayersPosY2 = {138,70,2,2,2,70,138};
	static byte[] PlayersSeat = new byte[7];
	static Player[] Players = new Player[7];
	static Vector<Player> selPlayers = new Vector<Player>();
	
	void setCardColorLight(int n){
		for(int i=0;i<m_me.m_handCardList.size();i++){
			if(m_me.m_handCardList.elementAt(i).m_color==n){
				m_me.m_handCardList.elementAt(i).m_isLight = true;
				// With spell 76, colour-2 cards are treated as colour 0: they stay dark when n is
				// 2 and light up when n is 0.
				if(m_me.GetCharacterSpell(76) != null && n==2){
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
			}else{
				m_me.m_handCardList.elementAt(i).m_isLight = false;
				if(m_me.GetCharacterSpell(76) != null && n==0 &&
						m_me.m_handCardList.elementAt(i).m_color==2){
					m_me.m_handCardList.elementAt(i).m_isLight = true;
				}
			}
		}
	}

	boolean IsHasSpell(int n){
		boolean has = false;
		if(m_me==null||m_me.m_handCardList==null)
			return has;
		Iterator iter = m_me.m_handCardList.iterator();
		while (iter.hasNext()) { 
			PlayCard element = (PlayCard) iter.next();
			int spellId =element.GetSpellId();
			//某些武将技能下手牌按技能0x01计算
			if(m_me.GetCharacterSpell(301) != null && element.GetColor() == 0)
				spellId = 0x01;
			if(m_me.GetCharacterSpell(404) != null && spellId == 0x52)
				spellId = 0x01;
			if(spellId == n){
				has = true;
				break;
			}	
		} 
		return has;
	}

	
	
	

	//得到昵称
	public String getNcik(int seatId){
		String nickName = "";
		// My own seat returns my nickname. A seat that matches no slot returns an empty string.
		if(seatId!=m_mySeat)
		{	
			for(byte i=0;i<7;i++)
			{
				if(PlayersSeat[i] == seatId){
					nickName = PlayersNick[i];
					break;
				}
			}
		}else{
			nickName = m_myNick;
		}
		return nickName;
	}

	public int getTmpId(int seatId){
		int tmpId = -1;
		if(gameStartPack == null)return tmpId;
		// Returns -1 when no start packet was kept, when the status is 2 or 5, or when no record
		// has this seat.
		if(s_status == 5 || s_status == 2)return tmpId;
		for(byte i=0;i<8;i++){
			tmpId = zym.getIntFromPack(gameStartPack, i*5+1);
			byte st = gameStartPack[i*5+5];
			if(st == seatId){
				return tmpId;
			}
		}
		return -1;
	}

	//单机模式初始化
	public void proccessSingleGameStart(byte[] Package){
		statusFlag = true;
		// Status 2 is set here, so getTmpId returns -1 throughout a single-player game.
		s_status = 2;
		initGameData();
		zym.pt("----单机开始游戏----");

		// The single-player packet carries my seat in byte 0, the player count in byte 1, and the
		// occupied seats from byte 2 onward.
		m_mySeat = Package[0];
		m_playerCount = Package[1];
		m_me = new Player();

		setGameInfo();
		byte j=1;
		for(int i=6;i>=0;i--){
			PlayersSeat[i] = (byte)((m_mySeat+j)%8);
	    	j++;
		}
		for(byte j1=0;j1<m_playerCount;j1++){
			for(byte i1=0;i1<PlayersSeat.length;i1++){
				if (PlayersSeat[i1] == Package[j1 + 2]) {
					Players[i1] = new Player();
					Players[i1].m_seatId = PlayersSeat[i1];
					PlayersNick[i1] = "robot" + (int) (j1);
				}
			}
		}
		SingleGame.SetAiSpeed(2.0F);

		setGamePlayerPos();
		IsReConnect();
		if(mTGpin != null)mTGpin.setState((byte)0);
		if(mPausePin != null)mPausePin.setState((byte)0);

	}

	//多机模式初始化
	public void ProccesGameStart(byte[] Package)
	{
		statusFlag = true;
		// This must run before the records are counted, because it resets m_playerCount to 0 and
		// the loop below only increments it.
		initGameData();
		
		int tmpId = -1;
		if(MainActivity.m_CurrentInModeInfo!=null&&MainActivity.m_CurrentInModeInfo.getModelClass()==5){

			// In mode class 5 this sends two ints: 3 when reconnecting, otherwise 1, followed by
			// 0.
			byte[] data = new byte[8];
			int index = 0;
			index = zym.insertIntToPack(MainActivity.getReConnect()?3:1, data, index);
			zym.insertIntToPack(0, data, index);
			MsgFrame.SendPacket(data,20507);
		}
		tmpId = MainActivity.getMySelfTempID();
		m_myNick = MainActivity.MySelfData.nickname;
		gameStartPack = Package;
		// The start packet holds eight 5-byte records from offset 1: an int temp id at i*5+1 and a
		// seat byte at i*5+5, so it needs at least 41 bytes. A temp id of 0 marks an empty record.
		for(byte i=0;i<8;i++){
			int tid = zym.getIntFromPack(Package, i*5+1);
			byte st = Package[i*5+5];
			if(tid != 0){
				m_playerCount ++ ;
				zym.pt("tmpId"+tid+":"+st);
			}
			if(tid == tmpId)
			{
				m_mySeat = st;
				m_me = new Player();
				zym.pt("myseat"+tid+":"+st);
			}
		}
		setGameInfo();
		byte j=1;
		for(int i=6;i>=0;i--){
			// Fills the seven other slots with the seats clockwise from mine, in reverse, on an
			// eight-seat ring. With my seat 2: slot 6 gets 3, slot 5 gets 4, and so on down to
			// slot 0, which gets 1. My own seat never appears here.
			PlayersSeat[i] = (byte)((m_mySeat+j)%8);
	    	j++;
		}
		for(byte i=0;i<8;i++)
		{		
				int tid = zym.getIntFromPack(Package, i*5+1);
				byte st = Package[i*5+5];
				for(byte j1=0;j1<7;j1++)
				{
					if(PlayersSeat[j1] == st && tid!=0)
					{
						Players[j1] = new Player(); 
						Players[j1].m_seatId = st;
						PlayersNick[j1] = MainActivity.getNickName(tid);
						zym.pt("PlayersNick[j]"+PlayersSeat[j1]);
					}
				}
		}

		setGamePlayerPos();
		// When textures must be reloaded, the status is set to 0 and a loading prompt is shown
		// instead of calling IsReConnect.
		if(Def.bNeedReloadTextures){
			s_status = 0;
			mPrompt = new PromptDialog(context);
			mPrompt.setValue("游戏资源加载中", true, 2);
			mPrompt.showDialog();
		}
		else
			IsReConnect();
	}
	
	public void setGamePlayerPos(){
		zym.pt(">>setGamePlayerPos m_playerCount="+(int)m_playerCount);
		byte count = 0;
		for(byte l=0;l<7;l++){
			 if(Players[l] != null){
				 if(MainActivity.m_CurrentInModeInfo.is3v3() == true){
					 int index = 0;
					 // In 3v3, seats 1 and 4 use row 2, seats 0 and 3 use row 1, and every other
					 // seat uses row 0.
					 if(GetMySeatId() == 1 || GetMySeatId() == 4){
						 index = 2;
					 }else if(GetMySeatId() == 0 || GetMySeatId() == 3){
						 index = 1;
					 }
					 if(count >= PlayerPos3v3[index].length){
						 break;
					 }
					 // Reads from the fixed X2/Y2 tables and writes into the per-slot X/Y tables,
					 // so the layout can be recomputed each game without drift.
					 PlayersPosX[l] =  PlayersPosX2[PlayerPos3v3[index][count]];
					 PlayersPosY[l] =  PlayersPosY2[PlayerPos3v3[index][count]];
				 }else if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
					 int index = GetMySeatId();
					 PlayersPosX[l] =  PlayersPosX2[PlayerPos1v3[index][count]];
					 PlayersPosY[l] =  PlayersPosY2[PlayerPos1v3[index][count]];
				 }
				 else{
					 // Row k of PlayerPos is the layout for k+2 players and holds one screen index
					 // per other player. With 4 players, row 2 is {1,3,5}. If the count falls
					 // outside the table, the loop stops and the remaining slots keep their old
					 // coordinates.
					 int selfpos = m_playerCount-2;
					 if(selfpos<0||selfpos>=PlayerPos.length){
						 break;
					 }
					 if(count >= PlayerPos[selfpos].length){
						 break;
					 }
					 PlayersPosX[l] =  PlayersPosX2[PlayerPos[selfpos][count]];
					 PlayersPosY[l] =  PlayersPosY2[PlayerPos[selfpos][count]];
				 }
				 // Counts only occupied slots, so layout positions are handed out in slot order
				 // and skip empty slots.
				 count ++;
			 }
		}
		
	}

	public void ProccesCharacterList(byte[] Package){
		if(Package[0] == m_mySeat){
			// Records are 3 bytes from offset 3: a short warrior id, then a dead flag at i*3+5.
			// The loop stops at the declared count, at three entries, or at the end of the packet,
			// whichever comes first.
			for(byte i=0;i<Package[1] && i<orderChar.length && i*3+5<Package.length;i++){
				orderChar[i] = new Player();
				orderChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(Package, i*3+3)));
				if(Package[i*3+3+2]==0)orderChar[i].m_isDead = false;
				else orderChar[i].m_isDead = true;
			}
			// A full list of three starts the ordering phase. It resets the pick indices and
			// restarts every player's timer.
			if(Package[1] == 3){//接收没有选的将
				othersSelIndex=0;
				selIndex=0;
				m_setList = true;
				zym.pt("m_setList"+m_setList);
				for(byte i=0;i<7;i++){
					if(Players[i] != null){
						Players[i].m_timeFlag = true;
						Players[i].timeframeOther = 0;
						Players[i].timeSpd4 = 0;
					}
				}
				timeSpd2 = 20;
				m_flagText = false;
				m_setOrder = false;
			}
		}else{
			othersListIndex = 0;
			for(byte i=0;i<Package[1] && i<othersChar.length && i*3+5<Package.length;i++){
				int iD = zym.getShortFromPack(Package, i*3+3);
				// Empty or unknown ids leave that slot as it was, and othersListIndex counts only
				// the slots filled here.
				if(iD ==0)continue;
				if(XmlWarriorHandler.getCharacter(iD) == null)continue;
				othersChar[i] = new Player();
				othersChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(iD));
				othersListIndex++;
				if(Package[i*3+3+2]==0)othersChar[i].m_isDead = false;
				else othersChar[i].m_isDead = true;
			}
		}
	}
	
	public static UI_GuHuo m_guHuo;
	public static int m_guHuoSpId;
}
