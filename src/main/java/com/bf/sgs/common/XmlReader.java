/*
 * Parses one XML configuration file with SAX and loads its records into static collections held on
 * MainActivity and on objects reached through MainActivity.mSwitchView. A constructor opens the
 * stream and hands it to the inner ContentHandler, which picks one of seven file kinds from the
 * path. startElement builds one info object per matching element, and characters gathers skill
 * description text. Nested elements depend on state kept between callbacks, such as the current
 * mode, the last quest or the pending tip array, so elements must arrive in document order.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Color;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.zym;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlReader {

	/**
	 * Reads the file from the application's assets. Parse, configuration and I/O errors are only
	 * printed, so the constructor returns normally and any records stored before the failure stay
	 * in the shared collections.
	 */
	public XmlReader(Context context, String filePath) {
		SAXParserFactory factory;
		SAXParser parser;
		try {
			factory = SAXParserFactory.newInstance();
			parser = factory.newSAXParser();
			InputStream in = context.getAssets().open(filePath);
			try {
				ContentHandler contentHandler = new ContentHandler(filePath);
				parser.parse(in, contentHandler);
			} finally {
				// Closing in finally releases the stream even when parsing throws.
				in.close();
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same flow as the assets constructor, but the file is opened from the app's private storage
	 * through openFileInput.
	 */
	public XmlReader(Context context, String filePath, int temp) {
		SAXParserFactory factory;
		SAXParser parser;
		try {
			factory = SAXParserFactory.newInstance();
			parser = factory.newSAXParser();
			InputStream in = context.openFileInput(filePath);
			try {
				ContentHandler contentHandler = new ContentHandler(filePath);
				parser.parse(in, contentHandler);
			} finally {
				in.close();
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class ContentHandler extends DefaultHandler {

		int type; // 类型 1经验 2模式 3任务 4成就 5Skill 6道具提示 7道具配置

		int subtype; // 经验: 1文官 2武官 3勇官; Skill/道具: ID

		/**
		 * Non-null only while the parser is inside a Describe element of Skills.xml; characters
		 * uses it as the switch for collecting text.
		 */
		String m_localName;
		StringBuilder m_Describe;
		
		/**
		 * Tips of the current goods element, filled from the last index down as tip elements
		 * arrive.
		 */
		StringExpand [] m_SE;
		String skill_Name;
		/**
		 * Number of tips of the current goods element still to be read.
		 */
		int tmpValue;
		SgsModeInfo curModel; // the GameModel being read, enabled or not
		
		/**
		 * Chooses the file kind by substring of the path; a path matching none leaves type at 0,
		 * so startElement stores nothing. Quest.xml also empties the shared quest list, so reading
		 * it again replaces the quests instead of appending.
		 */
		public ContentHandler(String filePath) {
			if (filePath.contains("LevelExperience.xml")) {
				type = 1;
			} else if (filePath.contains("Modes.xml")) {
				type = 2;
			} else if (filePath.contains("Quest.xml")) {
				type = 3;
				if (MainActivity.mSgsQuest == null) {
					MainActivity.mSgsQuest = new Vector<QuestInfo>();
				} else {
					MainActivity.mSgsQuest.clear();
				}
			} else if (filePath.contains("Achievement.xml")) {
				type = 4;
			}else if (filePath.contains("Skills.xml")) {
				type = 5;
			}
			else if (filePath.contains("client_goods_tips.xml")) {
				type = 6;
			}
			else if (filePath.contains("PackageCfg.xml")) {
				type = 7;
			}
		
		}

		/**
		 * Reads an integer attribute. A missing attribute yields -0x40000000 for type 0 and
		 * 0x40000000 for type 1, and 0 for any other type. A present but unparseable value yields
		 * 0 whatever the type, e.g. "abc" gives 0.
		 */
		public int getInt(Attributes attr,String attr2,int type){
			String value = attr.getValue(attr2);
			int tValue = 0;
			if(value==null){
				if(type==0)
					tValue = -0x40000000;
				else if(type==1)
					tValue = 0x40000000;
			}else{
				try {
					tValue = Integer.parseInt(value);
				} catch (Exception e) {
				}
			}			
			return tValue;
		}
		
		/**
		 * Reads EtrEsc as a float, defaulting to 999 when it is missing or not a number.
		 */
		public float getEscape(Attributes attr){
			String value = attr.getValue("EtrEsc");
			float tValue = 999;
			if(value!=null){
				try {
					tValue = Float.parseFloat(value);
				} catch (Exception e) {
				}
			}			
			return tValue;
		}
		
		// 当读到一个开始标签的时候，会触发这个方法
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attr) throws SAXException {
			super.startElement(uri, localName, qName, attr);
			if (type == 1) {
				LevelExperienceInfo lei = new LevelExperienceInfo();
				// WenGuan, WuGuan and YongGuan elements only set subtype, which persists so the
				// Levelinfo elements after them go to that group's list.
				if (localName.startsWith("WenGuan")) {
					subtype = 1;
				} else if (localName.startsWith("WuGuan")) {
					subtype = 2;
				} else if (localName.startsWith("YongGuan")) {
					subtype = 3;
				}
				if (localName.startsWith("Levelinfo")) {
					// Level and Exp must be present and numeric, otherwise parseInt throws and the
					// SAX parse stops.
					lei.nLevel = Integer.parseInt(attr.getValue("Level"));
					lei.nExp = Integer.parseInt(attr.getValue("Exp"));
					lei.Title = attr.getValue("Title");
					switch (subtype) {
					case 1:
						MainActivity.WenGuanVec.add(lei);
						break;
					case 2:
						MainActivity.WuGuanVec.add(lei);
						break;
					case 3:
						MainActivity.YongGuanVec.add(lei);
						break;
					} // switch
				}
			} else if (type == 2) {
				String tick = "";
				if (localName.startsWith("GameModel")) {
					SgsModeInfo tmpe = new SgsModeInfo();
					// curModel is set even for a disabled model so its sections attach to it
					// rather than to the previous enabled one.
					curModel = tmpe;
					tmpe.nEnable = Integer.parseInt(attr.getValue("Enable"));
					if (tmpe.nEnable == 1) {
						tick = "ModelClass";
						tmpe.nModelClass = Integer.parseInt(attr.getValue(tick));
						tick = "Model";
						tmpe.nModel = Integer.parseInt(attr.getValue(tick));
						tick = "ModelDesc";
						tmpe.sModelDesc = attr.getValue(tick);
						MainActivity.mSgsModeInfo.add(tmpe);
						// MatchID is read only for model class 5 and only when present; otherwise
						// matchId keeps its default.
						if(tmpe.nModelClass==5){
							tick = "MatchID";
							if(attr.getValue(tick)!=null)
								tmpe.matchId = Integer.parseInt(attr.getValue(tick));
						}
					}
				} else if (localName.startsWith("SectionS")) {
					SgsSectionInfo tmpesection = new SgsSectionInfo();
					tmpesection.nEnable = Integer.parseInt(attr.getValue("Enable"));
					if (tmpesection.nEnable == 1) {
						tick = "Section";
						tmpesection.nSection = Integer
								.parseInt(attr.getValue(tick));
						tick = "usingGoods";
						tmpesection.sUsingGoods = attr.getValue(tick);
						tick = "ErrorTips";
						tmpesection.sErrorTips = attr.getValue(tick);
						
						// A missing min becomes -0x40000000 and a missing max 0x40000000, so an
						// absent bound leaves that side of the range open; a missing vip becomes
						// 0.
						tick = "gameExMin";
						tmpesection.nGameExMin = getInt(attr,tick,0);
						tick = "gameExMax";
						tmpesection.nGameExMax = getInt(attr,tick,1);
						tick = "TableUserCntMin";
						tmpesection.nTableUserCntMin = getInt(attr,tick,0);
						tick = "TableUserCntMax";
						tmpesection.nTableUserCntMax = getInt(attr,tick,1);
						
						tick = "EtrLevelMin";
						tmpesection.nEtrLevelMin = getInt(attr,tick,0);
						tick = "EtrLevelMax";
						tmpesection.nEtrLevelMax = getInt(attr,tick,1);
						
						tick = "EtrCivilMin";
						tmpesection.nEtrCivilMin = getInt(attr,tick,0);
						tick = "EtrCivilMax";
						tmpesection.nEtrCivilMax = getInt(attr,tick,1);
						
						tick = "EtrMillitaryMin";
						tmpesection.nEtrMillitaryMin = getInt(attr,tick,0);
						tick = "EtrMillitaryMax";
						tmpesection.nEtrMillitaryMax = getInt(attr,tick,1);
						
						tick = "EtrPkMin";
						tmpesection.nEtrPkMin = getInt(attr,tick,0);
						tick = "EtrPkMax";
						tmpesection.nEtrPkMax = getInt(attr,tick,1);
						tmpesection.vip = getInt(attr, "vip", 2);
						tmpesection.EtrEsc = getEscape(attr);
						// A section belongs to the GameModel it is listed under. One under a
						// disabled model goes with that model, which is not in the list.
						curModel.SectionVec.add(tmpesection);
					}
				}
			} else if (type == 3) {
				// qi is added to the list only for a Task element; for child elements it serves
				// just as the outer instance needed to create the inner classes, which are
				// attached to the last quest in the list.
				QuestInfo qi = new QuestInfo();
				// The length check lets only the exact name Task start a new quest, not longer
				// names beginning with Task.
				if (localName.startsWith("Task")&& localName.length() == 4) {
						qi.taskId = Integer.parseInt(attr.getValue("id"));
						qi.sName = attr.getValue("name");
						zym.pt("220qi.taskId="+qi.taskId+",qi.sName="+qi.sName);
						qi.sResume = attr.getValue("resume");
						qi.nFlag = Integer.parseInt(attr.getValue("flag"));
						qi.nPrevTask = Integer.parseInt(attr.getValue("prevTask"));
						qi.nNextTask = Integer.parseInt(attr.getValue("nextTask"));
						qi.nOriginTask = Integer.parseInt(attr.getValue("originTask"));
						qi.sReqGameMode = attr.getValue("reqGameMode");
						MainActivity.mSgsQuest.add(qi);
				} 
				if (localName.startsWith("ConditionReq")) {
					QuestInfo.ConditionReq cr = qi.new ConditionReq();
					cr.reqId = Integer.parseInt(attr.getValue("reqId"));
					cr.nReqType = Integer.parseInt(attr.getValue("reqType"));
					cr.nConditionFlag = Integer.parseInt(attr.getValue("conditionFlag"));
					cr.count = Integer.parseInt(attr.getValue("count"));
					cr.sDes = attr.getValue("desc");
					cr.param1 = Integer.parseInt(attr.getValue("param1"));
					cr.param2 = Integer.parseInt(attr.getValue("param2"));
					cr.param3= Integer.parseInt(attr.getValue("param3"));
					cr.param4= Integer.parseInt(attr.getValue("param4"));
					MainActivity.mSgsQuest.lastElement().vConditionReq.add(cr);		
				}		
				// Length 6 keeps RewardItem out of this branch; RewardItem attaches to the last
				// Reward of the last quest, so it must follow a Reward.
				if (localName.startsWith("Reward") && localName.length() == 6) {
					QuestInfo.Reward rw = qi.new Reward();
					rw.nXp = Integer.parseInt(attr.getValue("xp"));
					rw.nTongQian = Integer.parseInt(attr.getValue("tongQian"));
					MainActivity.mSgsQuest.lastElement().vReward.add(rw);
				}
				if (localName.startsWith("RewardItem")) {
					QuestInfo.RewardItem ri = qi.new RewardItem();
					ri.nItemID = Integer.parseInt(attr.getValue("itemId"));
					ri.nCount = Integer.parseInt(attr.getValue("count"));
					ri.Name = attr.getValue("name");
					ri.PicList = attr.getValue("pic");
					
					MainActivity.mSgsQuest.lastElement().vReward.lastElement().vRewardItem.add(ri);
				}
			} else if(type ==4 ){
				
				
				// Any missing or non-numeric attribute drops this achievement without stopping the
				// parse.
				if(localName.startsWith("Achievement")){
					try
					{
						Achievement av = new Achievement();
						av.ID = Integer.parseInt(attr.getValue("Id"));
						av.Name = attr.getValue("name");
						av.flags = Integer.parseInt(attr.getValue("flags"));
						av.Des = attr.getValue("desc");
						av.picId = Integer.parseInt(attr.getValue("picId"));
						av.characterId = Integer.parseInt(attr.getValue("characterId"));
						av.point = Integer.parseInt(attr.getValue("point"));
						if(MainActivity.mSgsAhievement==null){
							MainActivity.mSgsAhievement = new Vector<Achievement>();
						}
						MainActivity.mSgsAhievement.add(av);
						
					}catch(Exception ex)
					{
						
					}
				}
			}else if (type == 5) {
				
				if(localName.startsWith("Skill"))
				{
					try {
						// A Skill element sets the ID and name under which the Describe text read
						// next is stored.
						subtype=Integer.parseInt(attr.getValue("ID"));
						skill_Name=attr.getValue("Name");
					} catch (Exception e) {
					}
				}
				// Starting any element other than Describe clears m_localName, so text is
				// collected only from a Describe start tag up to the next start tag.
				if(localName.startsWith("Describe"))
				{
					m_localName = localName;
					m_Describe = new StringBuilder();
				}
				else
				{
					m_localName = null;
				}
			}else if (type == 6) {
				try {
					if (localName.contentEquals("goods")) {
						subtype=Integer.parseInt(attr.getValue("ID"));
						// tipcount sets both the array size and the countdown; with tipcount 3 the
						// tips land at indexes 2, 1 and 0, so the array holds them in reverse
						// document order.
						tmpValue = Integer.parseInt(attr.getValue("tipcount"));

						if (tmpValue>0) {
							m_SE = new StringExpand[tmpValue];
						}
					}
					if (localName.contentEquals("tip")&&m_SE!=null) {
						String color = attr.getValue("color");
						// Colour is expected as three comma-separated components, e.g. 255,0,0;
						// any other count leaves colour 0, and a missing colour attribute throws
						// and is caught below.
						String[] cList = color.split(",");
						int value_Color = 0;
						if (cList!=null&&cList.length==3) {
							value_Color = Color.rgb(Integer.parseInt(cList[0]), 
									Integer.parseInt(cList[1]), 
									Integer.parseInt(cList[2]));
						}
						
						String str = attr.getValue("tipdesc");
						m_SE[tmpValue -1] = new StringExpand();
						m_SE[tmpValue -1].string = str;
						m_SE[tmpValue -1].color = value_Color;
						
						tmpValue --;
						// The array is published to m_GoodsTip under the goods ID only once its
						// last tip has been read.
						if (tmpValue==0) {
							MainActivity.mSwitchView.mActivity.m_GoodsTip.put(subtype, m_SE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (type == 7) {
				if (localName.contentEquals("goods")) {
					ToolsInfo ti = new ToolsInfo();
					// getInt type 2 means a missing ID, type, maxCount or canuse becomes 0.
					ti.configID = getInt(attr, "ID", 2);
					ti.GoodsName = attr.getValue("name");
					ti.nTableType = getInt(attr, "type", 2);
					ti.configText = attr.getValue("text");
					ti.maxCount = getInt(attr, "maxCount", 2);
					String returngoods = attr.getValue("returngoods");
					//是否可以使用
					ti.goodsActionType = getInt(attr, "canuse", 2);
					String pic = attr.getValue("pic");
					// pic holds image names separated by semicolons.
					ti.picList = pic.split(";");
					// The list is created once and then appended to, so records from several reads
					// accumulate.
					if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList==null) {
						MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList = new Vector<ToolsInfo>();
					}
					MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.add(ti);
				}
				
			}
			
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// True only inside a Describe element, as set in startElement.
			if (m_localName != null) {
				// The parser may deliver one text node in several chunks; appending before each
				// put leaves the map holding the full text.
				m_Describe.append(ch, start, length);
				String skill = m_Describe.toString().trim();
				// Chunks are joined in m_Describe, so each put stores the whole text read so far
				// for this ID.
				if (skill!=null && skill.trim().length()>=0) {
					if (MainActivity.mSwitchView.mActivity.m_Skill == null) {
						MainActivity.mSwitchView.mActivity.m_Skill = new HashMap<Integer, String>();
					}
					// The value is stored as name:text; under the ID from the last Skill element,
					// so a later Describe under the same ID overwrites the earlier entry.
					MainActivity.mSwitchView.mActivity.m_Skill.put(subtype, skill_Name+":"+skill+";");
				}
				
			}
		}

	} // ContentHandler

}
