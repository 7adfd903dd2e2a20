package com.bf.sgs;
import android.graphics.Bitmap;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.dialog.KeyFilter;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.TestKey;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.ui.ChatInput;
import com.bf.sgs.ui.InstantListElement;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import library.opengles.CTexture;

public class GameTable implements GLSurfaceView.Renderer {
	static byte m_mySeat;
	public static Player m_me;
	public static List<PlayCard> PlayCardList;
	static Player[] Players = new Player[7];
	public static int sWidth;
	public static int s_status;
	static int[] PlayersPosX = new int[] { 3, 3, 3, 131, 315, 315, 315 };
	static int[] PlayersPosY = new int[] { 138, 70, 2, 2, 2, 70, 138 };
	short selCardId;
	byte m_playerCount;
	Bitmap bmResult;
	CTexture ctResult;
	byte[] gameStartPack;
	boolean isSelectingCountry;
	cButton[] mBtnCountries;
	short mCardPileCnt;
	public IGMenu mIGMenu;
	TGpin mPausePin;
	public PromptDialog mPrompt;
	TGpin mTGpin;
	public int m_headBgX;
	public int m_headBgY;
	int vs1SelCharX;
	int vs1SelMeX;
	String m_myNick = "";
	String[] PlayersNick = {"", "", "", "", "", "", "", ""};
	Player[] sel1vs1Char = new Player[16];
	byte[] sel1vs1Property = new byte[16];
	boolean m_setFigure = false;
	boolean m_meSelTime = false;
	DealMsg DM = new DealMsg();
	int vs1SelOff = 78;
	int vs1SelAph = 255;
	float vs1SelSale = 1.0f;
	boolean m_flagShow1v1Selchar = false;
	byte m_selCharNum = 5;
	boolean m_isSetOrder = false;
	boolean m_flagRes2 = true;
	public boolean m_flagText = false;
	String szmsg = "";
	short m_resPox = 480;
	boolean timeFlag = false;
	gameResult[] m_Result = new gameResult[8];
	boolean m_shouqiFlag = false;
	ChatInput mChatDlg;


	public void recPack2(int cmd, byte[] mybuff) {
		zym.pt("cmd = " + cmd);
		int p;
		p = 0;
		   switch (cmd) {
		   case 21241:{
			   zym.pt("SMSG_GAME_PLAYER_DEAD");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt(i+":"+mybuff[i]);}
			   DM.ProcessPlayerDead(this,mybuff);
		   }break;
		   case 21250:{
			   zym.pt("SMSG_GAME_PLAYER_REST");
			   for (int i=0;i<mybuff.length;i++){
			   zym.pt("pack"+i+"::"+mybuff[i]);
			   }
			   DM.ProcessPlayerRest(this, mybuff);
		   }break;
		   case 21252:{
			   DM.proccessUpdateRoleDataExNtf(this, mybuff);
		   }break;
		   case 21223:{
			   zym.pt("MSG_GAME_SHOW_FIGURE");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt(i+"i:"+mybuff[i]);
			    }
				DM.ProccesShowFigure(this, mybuff);
		   }break;
		   case 21233:{
			   zym.pt("SMSG_GAME_SHOW_CAN_SEL_CHARACTER");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt("pack"+i+"::"+mybuff[i]);
			   }
				m_flagShow1v1Selchar = true;
				m_setFigure = false;
				selCardId = -1;
				for (byte i=0;i<mybuff[0];i++) {
					if (mybuff[i*2+1]!=0) {
						sel1vs1Char[i] = new Player();
						CharacterCard c=XmlWarriorHandler.getCharacter(mybuff[i*2+1]&0xFF);
						if (c!=null) {
							sel1vs1Char[i].SetCharacterCard(c);
						}
					} else
						sel1vs1Char[i]=null;
					sel1vs1Property[i] = mybuff[i*2+2];
				}
				
				if ( MainActivity.m_CurrentInModeInfo.getModel()==23) {
						s_status = 6;
						m_selCharNum = 8;
						vs1SelCharX = (sWidth-vs1SelOff*8)/2;
						vs1SelMeX = (sWidth-zym.getWidth(5)*8)/2;
				}
		   }break;
		   case 21237:{
				if (mybuff[1]==m_mySeat) {
					m_meSelTime = true;
					szmsg = "请选择"+mybuff[0]+"名武将";
				} else {
					m_meSelTime = false;
					if (MainActivity.m_CurrentInModeInfo.is3v3()) {
						// seats next to mine belong to my team
						if (mybuff[1]!=m_mySeat+1 && m_mySeat-1!=mybuff[1] && mybuff[1]!=m_mySeat)
							szmsg = "等待对方选择"+mybuff[0]+"名武将";
						else
							szmsg = "等待我方选择"+mybuff[0]+"名武将";
					} else
						szmsg = "等待对方选择"+mybuff[0]+"名武将";
				}
				m_flagText = true;
				setTimeBar(m_mySeat, mybuff[2]);
		   }break;
		   case 21240:{
				if (mybuff[0]==0)
					m_isSetOrder = false;
		   }break;
		   case 20612: {
			    zym.pt("chat 发送错误");
				}break;
		   case 20613: {
				if (s_status != 4)
					break;
				
				zym.getIntFromPack(mybuff, p);
				p += 4;
				
				short msgLen = zym.getShortFromPack(mybuff, p);
				p += 2;
				
				zym.getIntFromPack(mybuff, p);
				p += 4;

				String spokesman = zym.getStringFromPack(mybuff, 40, p);
				p += 40;
				
				zym.getStringFromPack(mybuff, 40, p);
				p += 40;
				
				String msg = zym.getStringFromPack(mybuff, msgLen, p);
				zym.pt("chat, "+spokesman+":"+msg);

				Player speaker = null;
				int chatx=0, chaty=0;
				if (spokesman!=null) {
					if (spokesman.equals(m_myNick)) {
						speaker = m_me;
						chatx = m_headBgX;
						chaty = m_headBgY;
					} else
					for (int i=0; i<PlayersNick.length; ++i) {
						if (spokesman.equals(PlayersNick[i])) {
							speaker = Players[i];
							chatx = PlayersPosX[i];
							chaty = PlayersPosY[i];
						}
					}
				}
				if (speaker==null || msg==null || "".equals(msg))
					break;
				String text = msg;
				int sndType = -1, sndId = -1, sndParam = -1;
				{
					// "{type:id:param}text" carries a sound to play along with the text
					Pattern pat = Pattern.compile("\\{(-*\\d+):(-*\\d+):(-*\\d+)\\}(.*)");
					Matcher mat = pat.matcher(msg);
					if (mat!=null && mat.matches()) {
						sndType = Integer.parseInt(mat.group(1));
						sndId = Integer.parseInt(mat.group(2));
						sndParam = Integer.parseInt(mat.group(3));
						text = mat.group(4);
					}
				}
				boolean isNeedToBeFiltered = false;
				
				String warriorName = speaker.GetCharacterName();
				switch (sndType) {
				
				default:
					// texts from the instant list are not filtered
					boolean existInList = false;
					if (mChatDlg != null) {
						ArrayList<InstantListElement> instantList = mChatDlg.getInstantList();
						if (instantList != null) {
							for (InstantListElement elem : instantList) {
								if (elem!=null && msg.equals(elem.text)) {
									existInList = true;
									switch (elem.type) {
									case 1:
										if (speaker.GetCharacterGender()==1) {
											speaker.playSound(R.raw.m0+elem.id);
										} else {
											speaker.playSound(R.raw.f0+elem.id);
										}
										break;
									case 2:
										Speaker.playSkillSnd(elem.id, elem.param);
										break;
									case 3:
										Speaker.playDeadWords(elem.id);
										break;
									}
									break;
								}
							}
						}
					}
					if (existInList)
						isNeedToBeFiltered = false;
					else
						isNeedToBeFiltered = true;
					break;
				case 1:
					if (speaker.GetCharacterGender()==1) {
						speaker.playSound(R.raw.m0+sndId);
					} else {
						speaker.playSound(R.raw.f0+sndId);
					}
					break;
				case 2:
					Speaker.playSkillSnd(sndId, sndParam);
					break;
				case 3:
					Speaker.playDeadWords(sndId);
					break;
				}
				if (isNeedToBeFiltered) {
					KeyFilter filter=new KeyFilter(TestKey.m_key_filter);
					text=filter.replace(text);
				}
	    	    speaker.showChat(chatx, chaty, text);
				if (mChatDlg != null)
					mChatDlg.addChatLog( warriorName + ": " + text );
			    }break;
		   case 21213:{
	             zym.pt("GS_C_GAMEPHASE_NTF");
	             for (int i=0;i<mybuff.length;i++){
	                	zym.pt(i+":"+mybuff[i]);
	                }
	                DM.ProcessGamePhase(this,mybuff);
		   }break;
		   case 21214:{
			   zym.pt("GS_C_ROLE_OPT_NTF");
			   for (int i=0;i<mybuff.length;i++){
				   zym.pt(i+":"+mybuff[i]);
			   }
			   DM.ProcessRoleOptNtf(this,mybuff);
		   }break;
		   case 21209:{
			   zym.pt("PUB_GS_C_MOVE_CARD");
				for (int i=0;i<mybuff.length;i++){
				zym.pt(i+":"+mybuff[i]);
					}
				MsgMoveCard pMsg=new MsgMoveCard();
				pMsg.init(mybuff);
				DM.ProcessMoveCard(this,pMsg);
		   }break;
		   case 21216:{
			   zym.pt("GS_C_UPDATE_HP_NTF");
			for (int i=0;i<mybuff.length;i++){
					zym.pt(i+":"+mybuff[i]);
			}
			DM.ProcessUpdateHp(this,mybuff);
		   }break;
		   case 21212:{
			   zym.pt("PUB_GS_C_USE_SPELL");
			for (int i=0;i<mybuff.length;i++){
						zym.pt(i+":"+mybuff[i]);
				}
			MsgUseSpell usMsg=new MsgUseSpell();
		    usMsg.init(mybuff);
			DM.ProcessUseSpell(this,usMsg);
		   }break;
		   case 21215:{
			   zym.pt("GS_C_ROLE_OPT_TARGET_NTF");
				for (int i=0;i<mybuff.length;i++){
					zym.pt(i+":"+mybuff[i]);
					}  
				MsgRoleOptTargetNtf ptMsg=new MsgRoleOptTargetNtf();
			    ptMsg.init(mybuff);
				DM.ProcessRoleTargetNtf(this,ptMsg);
				IsConfirmPlayActive();
		   }break;
		   case 21217:{
			   zym.pt("GS_C_TRIGGER_SPELL_ENQ");
				for (int i=0;i<mybuff.length;i++){
					zym.pt(i+":"+mybuff[i]);
					}
				MsgTriggerSpellEnq tseMsg=new MsgTriggerSpellEnq();
			    tseMsg.init(mybuff);
				DM.ProcessTriggerSpell(this,tseMsg);
				IsConfirmPlayActive();
		   }break;
		   case 20812:{
			   zym.pt("CC_USER_USING_GOODS_REP");
			    for (int i=0;i<mybuff.length;i++){
				zym.pt(i+"i:"+mybuff[i]);
			        }
				DM.ProcessRoleGoodSRep(this,mybuff);
		   }break;
		   case 21218:
		   {
			   zym.pt("GS_C_UPDATE_ROLE_DATA_NTF");
			   for (int i=0;i<mybuff.length;i++){
				   zym.pt("i:"+mybuff[i]);
			   }
			   DM.ProcessRoleDataNft(this,mybuff);
		   	}break;
		   case 21227:{
			   zym.pt("SMSG_GAME_SET_CHARACTER");
			     for (int i=0;i<mybuff.length;i++){
				 zym.pt(i+":"+mybuff[i]);
			     }
			   DM.ProccesSetCharacter(this,mybuff);
		   }break;
		   case 21220:
		    {
				zym.pt("C_GS_ROLE_SPELL_OPT_REP");
				for (int i=0;i<mybuff.length;i++){
					zym.pt("i:"+mybuff[i]);
				}
				MsgRoleSpellOptRep rsoMsg=new MsgRoleSpellOptRep();
				rsoMsg.init(mybuff);
				DM.ProcessRolseSpellRep(this,rsoMsg);
			}break;
		   case 21243:{
			   zym.pt("SMSG_PLAYER_CHARACTER_LIST");
			    for (int i=0;i<mybuff.length;i++){
				zym.pt("pack"+i+"::"+mybuff[i]);
			    }
				ProccesCharacterList(mybuff);
		   }break;
		   case 21238:{
			   zym.pt("SMSG_GAME_SELECT_CHARACTER_RESULT");
			    for (int i=0;i<mybuff.length;i++){
				zym.pt("pack"+i+"::"+mybuff[i]);
			    }
				ProccesSelCharacterResult(mybuff);
		   }break;
		   case 21224:{
			   zym.pt("MSG_GAME_DEAL_CHARACTER");

			   for (int i=0;i<mybuff.length;i++){
			   zym.pt(i+"i:"+mybuff[i]);
			    }
			 DM.ProcessDealCharacter(this,mybuff);
		 }break;
		 case 21228:{
			 zym.pt("MSG_GAME_OVER");
			 byte mode=mybuff[3];
			 m_playerCount =  mybuff[4];
			 p=5;
			 // each result entry takes 15 bytes of the packet
			 int entriesInPack = Math.max(0, (mybuff.length - p) / 15);
			 if (m_playerCount < 0)
				 m_playerCount = 0;
			 if (m_playerCount > m_Result.length)
				 m_playerCount = (byte) m_Result.length;
			 if (m_playerCount > entriesInPack)
				 m_playerCount = (byte) entriesInPack;
			 for(byte i=0;i<m_playerCount;i++){
				 m_Result[i]=new gameResult();
	    	    	m_Result[i].seatId=mybuff[p++];
	    	    	m_Result[i].mFigure=mybuff[p++];
					m_Result[i].mStatus =mybuff[p++];
					m_Result[i].mResult=mybuff[p++];
					m_Result[i].szNick = getNcik(m_Result[i].seatId);

					zym.pt("m_Result[i].szNick = "  + m_Result[i].szNick );
					
					Player pp = GetPlayer(m_Result[i].seatId );
					if( pp != null ){
						m_Result[i].charName = pp.GetCharacterName();
						if (pp.GetCharacterCard()==null)
							m_Result[i].mWarriorID = 0;
						else
							m_Result[i].mWarriorID = (short)pp.GetCharacterCard().m_id;
					}
					
					
					if( m_Result[i].seatId  ==  m_mySeat  ){
						
						if(  m_Result[i].mResult == 0 ){
							m_flagRes2 = false;
						}else{
							m_flagRes2 = true;
						}
						
					}
	    	    	m_Result[i].mEscape=mybuff[p++];
	    	    	m_Result[i].mVip=mybuff[p++];
	    	    	m_Result[i].mScore = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
	    	    	m_Result[i].mGrace = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
	    	    	m_Result[i].mAdd = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
	    	    	m_Result[i].mZhanGong =mybuff[p++];
	    	    	m_Result[i].mTongQian = zym.getShortFromPack(mybuff, p);
	    	    	p += 2;
					zym.pt("...result["+i+"] = "+m_Result[i].getFigure()+", seat="+m_Result[i].seatId+", name="+m_Result[i].charName+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
			 }
			 //排序一下
			 int cnt = 0;
			 gameResult[] resultCopy = new gameResult[m_Result.length];
			 zym.pt("--------------");
			 for (int i=0; i<m_playerCount; ++i) {
					if (m_Result[i].mResult==0) {
						resultCopy[cnt++] = m_Result[i];
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && (m_Result[i].mFigure==1||m_Result[i].mFigure==2) ) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...主忠阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && m_Result[i].mFigure==3) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...反贼阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && m_Result[i].mFigure==4) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...内奸阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 for (int i=0; i<m_playerCount; ++i) {
					if ( m_Result[i].mResult!=0 && m_Result[i].mFigure!=1 && m_Result[i].mFigure!=2 &&m_Result[i].mFigure!=3 &&m_Result[i].mFigure!=4) {
						resultCopy[cnt++] = m_Result[i];
						zym.pt("...未知阵营result["+i+"] = "+m_Result[i].getFigure()+", "+m_Result[i].getState()+", result="+m_Result[i].mResult+", escape="+m_Result[i].mEscape);
					}
				}
			 m_Result = resultCopy;
			 
			 gameStartPack = null;
			 if (s_status!=4) {
				if (mPrompt!=null)
					mPrompt.closeDialog();
			 }
			 s_status = 5;
			 if (bmResult!=null)
				 bmResult.recycle();
			 bmResult = null;
			 if (ctResult!=null)
				 ctResult.removeTexture();
			 ctResult = null;
			 m_resPox = (short) MainActivity.nGameWidth;
		   }break;
		   case 21229:{
			   zym.pt("MSG_PLAYER_FLAG_CHANGE");
				   for (int i=0;i<mybuff.length;i++){
				   zym.pt(i+"i:"+mybuff[i]);
				   }
				Player player = GetPlayer(mybuff[0]);
				if (player!=null) {
					player.m_isState = mybuff[1];
				if (mybuff[0]==m_mySeat) {
					if (mybuff[1]==2) {
						// 托管
						mTGpin.setState((byte) 1);
						m_shouqiFlag = false;
						ActiveConfirmPlayButton(false);
						ActiveCancelPlayButton(false);
						timeFlag = false;
						m_flagText=false;
						mIGMenu.mBtnTuoguan.setState(1);
					} else
					if (mybuff[1]==3) {
						byte[] pack=new byte[2];
						pack[0] = m_mySeat;
						pack[1] = 2;
						SendPacket(pack, 21229);
						mIGMenu.mBtnTuoguan.setState(1);
					} else
						mIGMenu.mBtnTuoguan.setState(0);
				}
				}
 		   }break;
		   case 21208:{
			zym.pt("game start");
			   if (mybuff[0]==1) {
				   if (mTGpin!=null && mTGpin.getState()==1) {
					   mTGpin.setState((byte) 0);
					   mIGMenu.setTuoguanInvalid(false);
				   }
				   if (mChatDlg!=null) {
					   mChatDlg.clearChatLog();
				   }
			   }
		       
		   }break;
		   case 21234:{
			   DM.ProcessAskOperation(this,mybuff);
		   }break;
		   case 21236:{
			   DM.ProcessAskOperationRes(this,mybuff);
		   }break;
		   case 21210:{
			   zym.pt("PUB_GS_C_USE_CARD");
			   for (int i=0;i<mybuff.length;i++){ 
				  zym.pt(i+":"+mybuff[i]);
				 }
			   DM.ProccesUseCard(this, mybuff);
		   }break;
	       case 20810:{
				   zym.pt("GSC_ASK_TRIGGER_GOODS");
				   for (int i=0;i<mybuff.length;i++){
					   zym.pt(i+"i:"+mybuff[i]);
				 }
				 DM.PrccessTriggerGoods(this, mybuff);
	       	}break;
	         case 21242:{
	 			zym.pt("CMSG_SELECT_FIGURE"); 
	 			for (int i=0;i<mybuff.length;i++){
	 				zym.pt("pack"+i+"::"+mybuff[i]);
	 			}
	 			setTimeBar(m_mySeat, mybuff[0]);
	 			szmsg="请抽取身份牌决定先行动的一方";
	 			m_flagText = true;
	 			vs1SelAph=255;
	 			vs1SelSale=1.0f;
	 			m_setFigure = true;
	         }break;
	         case 21244:{
	        	 for (int i=0;i<mybuff.length;i++){
	        		 zym.pt( String.format("MSG_RECONNECT_GAME %d = %d", i, mybuff[i]) );
	        	 }
	         	MsgReconnGame pRecMsg = new MsgReconnGame();
	         	pRecMsg.init(mybuff);
	         	mCardPileCnt = (short)pRecMsg.uCardDeal;
	         	DM.ProcessReconnetGame(this, pRecMsg);
	          }break;
	          case 21245:{
	         	 zym.pt("MSG_RECONNECT_GAME_HAND");
	         	 for (int i=0;i<mybuff.length;i++){
	         		 zym.pt( String.format("MSG_RECONNECT_GAME_HAND %d = %d", i, mybuff[i]) );
	         	 }
	         	 int index = 0;
	         	 short cnt = zym.getShortFromPack(mybuff, index);
	         	 if (m_me!=null && m_me.m_handCardList!=null)
	         		 m_me.m_handCardList.clear();
	         	 Iterator<PlayCard> iterator = PlayCardList.iterator();
	         	 while( iterator.hasNext() ){
	         		 PlayCard b = iterator.next();
	     			
	     			for(int i=0; i<cnt; i++){
	     				if( b.GetCardId() == zym.getShortFromPack(mybuff, (i*2)+2) ){ 
	     					b.m_vis = true;
	     					m_me.m_handCardList.add( b );
	     				}
	     				
	     			}
	         	 }
	         	 setCardOff();
	          }break;
	          case 21246:{
	        	 zym.pt("MSG_RECONNECT_GAME_ASS");
	        	 for (int i=0;i<mybuff.length;i++){
	        		 zym.pt("pack"+i+"::"+mybuff[i]);
	        	 }
	        	 DM.ProccesReconetAss(this, mybuff);
	          }break;
	         
			case 21248: {
				boolean isStop = (mybuff[0]!=0 ? true : false);
				SingleGame.isSinglePause = isStop;
				zym.pt("isStop="+isStop);
				if (!isStop && SingleGame.msgBuff!=null) {
					zym.pt("isStop=11");
					zym.pt("isStop, cmd="+SingleGame.msgBuff.what);
					MainActivity.mSwitchView.msgframe.mHandler.handleMessage(SingleGame.msgBuff);
				}
				if (mPausePin!=null)
					mPausePin.setState(isStop ? (byte) 1 : (byte) 0);
				if (mIGMenu!=null)
					mIGMenu.setPauseInvalid(isStop);
			}	break;

	          case 20910: {
	        	  short note_id = zym.getShortFromPack(mybuff, 0);
	        	  int time = zym.getIntFromPack(mybuff, 2);
	        	  for(Achievement a : MainActivity.mSgsAhievement){
						if(a.ID == note_id){
							setAchiv(m_myNick,a.Name);
							zym.pt("achiv 自己获得战功 id="+note_id+", time="+time+" name="+a.Name);
							break;
						}
					}
					break;
	          }
	          case 20911: {
	        	  String nick = zym.getStringFromPack(mybuff, 40, 0);
	        	  short page = zym.getShortFromPack(mybuff, 40);
	        	  int time = zym.getShortFromPack(mybuff, 40+2);
	        	  

					for(Achievement a : MainActivity.mSgsAhievement){
						if(a.ID == page){
							setAchiv(nick,a.Name);
							zym.pt("achiv "+nick+"获得战功 id="+page+", time="+time+" name="+a.Name);
							break;
						}
					}
	        	  
	          }break;

	          case 21255:{
	        	  zym.pt( String.format("ASK selCountry, seat=%1$s, time=%2$d, isMe=%3$b, mySeat=%4$d", mybuff[0], mybuff[1], mybuff[0]==m_mySeat, m_mySeat) );
	        	  if (mybuff[0]!=-1) {
	        		  setTimeBar(mybuff[0], mybuff[1]);
	        		  isSelectingCountry = mybuff[0]==m_mySeat;
	        		  if (isSelectingCountry) {
	        			  m_flagText = true;
	        			  szmsg = "请选择国家势力（本局内不可改变）";
	        			  mBtnCountries = new cImgButton[4];
	        			  mBtnCountries[0] = new cImgButton(297, 298, 297);
	        			  mBtnCountries[1] = new cImgButton(295, 296, 295);
	        			  mBtnCountries[2] = new cImgButton(299, 300, 299);
	        			  mBtnCountries[3] = new cImgButton(293, 294, 293);
	        			  // buttons centered in a row above my head
	        			  int SPAN = mBtnCountries[0].width()/2;
	        			  int x = (sWidth - (mBtnCountries.length*mBtnCountries[0].width() + (mBtnCountries.length-1)*SPAN)) >> 1;
	        			  int y = m_headBgY - mBtnCountries[0].height() - SPAN;
	        			  for (int i=0; i<mBtnCountries.length; i++) {
	        				  mBtnCountries[i].setPos((mBtnCountries[0].width()+SPAN)*i + x, y);
	        			  }
	        		  }
	        	  }
	          }break;
	          case 21257:{
	        	  zym.pt( String.format("SET selCountry, cnt=%d =================", mybuff[0]) );
	        	  for (int i=0; i<mybuff[0]; i++) {
	        		  byte seat = mybuff[i*4+1];
	        		  short charId = zym.getShortFromPack(mybuff, i*4+1+1);
	        		  byte country = mybuff[i*4+1+3];
	        		  zym.pt( String.format("SET selCountry, seat=%1$d charId=%2$d country=%3$d, isMe=%4$b", seat, charId, country, seat==m_mySeat) );
	        		  Player player = GetPlayer(seat);
	        		  if (player!=null && player.GetCharacterCard()!=null && player.GetCharacterCard().m_id==charId) {
	        			  if (seat==m_mySeat) {
	        				  isSelectingCountry = false;
	        				  if (mBtnCountries!=null) {
	        					  for (cButton button : mBtnCountries) {}
	        					  mBtnCountries = null;
	        				  }
	        			  }
	        			  player.GetCharacterCard().setCountry(country);
	        		  }
	        	  }
	          }break;
	          case 21263:{
	        	  byte seat = mybuff[0];
	        	  short time = zym.getShortFromPack(mybuff, 1);
	        	  short mark = zym.getShortFromPack(mybuff, 3);
	        	  for (int i=0; i<8; i++) {
	        		  Player player = GetPlayer(i);
	        		  if (player!=null && !player.IsDead()) {
	        			  if (i==seat) {
	        				  player.YGBHRestTime = time*1000;
	        				  player.bYGBHShow = true;
	        				  zym.pt( String.format("ygbh [use] seat=%s, rest=%d, mark=%d", player.GetCharacterName(), time, mark) );
	        			  } else
	        				  player.bYGBHShow = false;
	        		  }
	        	  }
	          }break;
	          case 21264:{
	        	  byte seat = mybuff[0];
	        	  short time = zym.getShortFromPack(mybuff, 1);
	        	  Player player = GetPlayer(seat);
	        	  if (player!=null && !player.IsDead()) {
	        		  if (!player.bYGBHFirstSet) {
	        			  player.YGBHMaxTime = (byte) time;
	        			  player.bYGBHFirstSet = true;
	        		  }
	        		  player.YGBHRestTime = time*1000;
	        		  zym.pt( String.format("ygbh [update] seat=%s, rest=%d", player.GetCharacterName(), time) );
	        	  }
	          }break;
	          case 50005:{
	        	  int value = zym.getIntFromPack(mybuff, 0);
	        	  byte type = mybuff[4];
	        	  byte seat = mybuff[5];
	        	  zym.pt( String.format("SINGLE VALUE_UPDATE type=%d, seat=%d, value=%d", type, seat, value) );
	          }break;
		   }
	}

}
