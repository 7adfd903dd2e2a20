/*
 * Builds a centred dialog with five warrior panels: one lists every warrior and each of the other
 * four lists one country. Under them sits a row of five tabs that choose which panel is visible.
 * Warriors enter through addWarrior, which fills the all-warriors panel and the panel for the
 * warrior's country. setPanelId is the single switch point: it marks one tab selected, shows its
 * panel and dismisses the others, and show() re-applies the stored id so the dialog reopens on the
 * last tab. Drawing and touches go to every panel, each acting only while showing, and in
 * view-only mode a touch outside the dialog closes it.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.zym;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 化身武将列表界面, 可按国家分页查看武将并选择技能
 *
 */
public class UI_HuaShenGl extends UI_Spell {
	/** 所有武将面板 */
	UI_HuaShen_Warriors mUiPanelAll;
	/** 魏国武将面板 */
	UI_HuaShen_Warriors mUiPanelWei;
	/** 蜀国武将面板 */
	UI_HuaShen_Warriors mUiPanelShu;
	/** 吴国武将面板 */
	UI_HuaShen_Warriors mUiPanelWu;
	/** 群雄武将面板 */
	UI_HuaShen_Warriors mUiPanelQun;
	/** 武将面板每行的武将数量 */
	final static byte NUM_WARR_PER_ROW = 5;
	
	/**
	 * Tab buttons in the order of their ids 0 to 4; a touch on one switches to the panel with the
	 * same id through setPanelId.
	 */
	cBtnHuaShenTab mTabAll;
	cBtnHuaShenTab mTabWei;
	cBtnHuaShenTab mTabShu;
	cBtnHuaShenTab mTabWu;
	cBtnHuaShenTab mTabQun;
	/** 是否只显示界面: 点击界面外自动关闭, 不显示技能, 不能激活技能 */
	private boolean isOnlyShowing;
	
	/** 显示面板的ID */
	int mPanelId;
	
	public UI_HuaShenGl() {
		mTabAll = new cBtnHuaShenTab(mUiPanelAll);
		mTabWei = new cBtnHuaShenTab(mUiPanelWei);
		mTabShu = new cBtnHuaShenTab(mUiPanelShu);
		mTabWu = new cBtnHuaShenTab(mUiPanelWu);
		mTabQun = new cBtnHuaShenTab(mUiPanelQun);
		// One grid column is the width zym gives for 760 plus one span, and five columns plus a
		// closing span make the panel width, e.g. a width of 100 and a span of 5 give w = 105 and
		// warrW = 5 * 105 + 5 = 530.
		int w = zym.getWidth(760) + K_CARD_SPAN;
		zym.getHeight(760);
		int warrW = (w) * (NUM_WARR_PER_ROW)		//武将
		 			+ K_CARD_SPAN;
		// The panel leaves room for the tab row, so panel plus tabs together are as tall as the
		// height zym gives for 539, the same height the skill panel uses.
		int warrH = zym.getHeight(539) - mTabAll.height();
		int leftP = K_CARD_SPAN  * 2;
		int topP = K_CARD_SPAN  * 2;
		int rightP = K_CARD_SPAN  * 2;
		int bottomP = K_CARD_SPAN  * 2;
		int middleD = K_CARD_SPAN;
		// Each side gets two spans of padding; the middle gap is one span.
		setPaddings(leftP, topP, rightP, bottomP, middleD);
		
		// Dialog width adds up the warrior panel, a one-span gap, the skill panel and both
		// paddings.
		width = warrW + K_CARD_SPAN			//技能和武将的间距 
				+ zym.getWidth(539)		//技能
				+ leftPadding + rightPadding;
		// The tab height subtracted from warrH is added back here, so the dialog height reduces to
		// the height for 539 plus four spans.
		height = topPadding 
				+ warrH				//武将
				+ bottomPadding 
				+ mTabAll.height()	//标签按钮
				;
		
		// Halving with a right shift centres the dialog, e.g. a screen 800 wide and a dialog 700
		// wide give x = 50.
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
		// All five panels share one size and one position, so they overlap exactly and only the
		// one shown by setPanelId draws or handles touches.
		mUiPanelAll = new UI_HuaShen_Warriors(this, warrW, warrH);
		mUiPanelWei = new UI_HuaShen_Warriors(this, warrW, warrH);
		mUiPanelShu = new UI_HuaShen_Warriors(this, warrW, warrH);
		mUiPanelWu = new UI_HuaShen_Warriors(this, warrW, warrH);
		mUiPanelQun = new UI_HuaShen_Warriors(this, warrW, warrH);
		mUiPanelAll.setPos(x + leftPadding, y + topPadding);
        mUiPanelWei.setPos(x + leftPadding, y + topPadding);
        mUiPanelShu.setPos(x + leftPadding, y + topPadding);
        mUiPanelWu.setPos(x + leftPadding, y + topPadding);
        mUiPanelQun.setPos(x + leftPadding, y + topPadding);

        // The tabs were constructed before any panel existed, so each one is linked to its panel
        // here once the panels are built.
        mTabAll.mUiWarriors = mUiPanelAll;
        mTabWei.mUiWarriors = mUiPanelWei;
        mTabShu.mUiWarriors = mUiPanelShu;
        mTabWu.mUiWarriors = mUiPanelWu;
        mTabQun.mUiWarriors = mUiPanelQun;
        
        int pX, pY;
        pX = x + leftPadding;
        // The tab row starts at the panel's bottom edge, raised by 4 so it overlaps the panel
        // slightly.
        pY = y + topPadding + warrH - 4;
        mTabAll.setPos(pX, pY);
        mTabAll.setId(0);
        // Tabs step right by the first tab's width, and their ids match the ids setPanelId
        // accepts.
        mTabWei.setPos(pX + mTabAll.width(), pY);
        mTabWei.setId(1);
        mTabShu.setPos(pX + mTabAll.width() * 2, pY);
        mTabShu.setId(2);
        mTabWu.setPos(pX + mTabAll.width() * 3, pY);
        mTabWu.setId(3);
        mTabQun.setPos(pX + mTabAll.width() * 4, pY);
        mTabQun.setId(4);
        
        // Starts on the all-warriors panel with its tab selected.
        mUiPanelAll.show();
        mTabAll.setSelected(true);
	}
	
	/**
	 * Empties every panel and returns to the all-warriors tab, so the next fill starts from a
	 * clean list.
	 */
	public void clearWarriors() {
		mUiPanelAll.clearWarriors();
		mUiPanelWei.clearWarriors();
		mUiPanelShu.clearWarriors();
		mUiPanelWu.clearWarriors();
		mUiPanelQun.clearWarriors();
		setPanelId(0);
	}
	
	/**
	 * A null list adds nothing; repeated ids are dropped by the panels themselves.
	 */
	public void setWarriors(ArrayList<Integer> warriors) {
	    if (warriors != null) {
	        for (Integer warrId : warriors) {
	            addWarrior(warrId);
	        }
	    }
	}
	
	/**
	 * Ids of zero or below are ignored. Every warrior goes into the all-warriors panel, and
	 * countries 1 to 4 also put it in the Wei, Shu, Wu or Qun panel; any other country value
	 * leaves it only in the all-warriors panel.
	 */
	public void addWarrior(int warrID) {
		if (warrID > 0) {
			CharacterCard warrInfo = XmlWarriorHandler.getCharacter(warrID);
			mUiPanelAll.addWarrior(warrID);
			switch (warrInfo.getCountry()) {
            	case 1:
            		mUiPanelWei.addWarrior(warrID);
            	break;
            	
            	case 2:
            		mUiPanelShu.addWarrior(warrID);
            	break;
            	
            	case 3:
            		mUiPanelWu.addWarrior(warrID);
            	break;
            	
            	case 4:
            		mUiPanelQun.addWarrior(warrID);
            	break;
			}
		}
	}
	
	@Override
    public void draw(GL10 gl) {
	    // The frame is drawn first, then the panels, then the tabs, so the tabs sit on top of the
	    // panel edge they overlap.
	    if (isShowing) {
	        CardUi.drawDialog(gl, x, y, width, height, true, 455);

	        // All five panels are asked to draw, but each one draws only while it is showing.
	        if (mUiPanelAll != null) {
	            mUiPanelAll.draw(gl);
	        }
	        if (mUiPanelWei != null) {
	            mUiPanelWei.draw(gl);
	        }
	        if (mUiPanelShu != null) {
	            mUiPanelShu.draw(gl);
	        }
	        if (mUiPanelWu != null) {
	            mUiPanelWu.draw(gl);
	        }
	        if (mUiPanelQun != null) {
	            mUiPanelQun.draw(gl);
	        }
	        
	        //画标签按钮
	        mTabAll.draw(gl);
	        mTabWei.draw(gl);
	        mTabShu.draw(gl);
	        mTabWu.draw(gl);
	        mTabQun.draw(gl);
	    }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (isShowing) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            
            // The event goes to every panel; hidden panels ignore it, so only the visible one
            // scrolls or selects.
            if (mUiPanelAll != null) {
                mUiPanelAll.onTouch(event);
            }
            if (mUiPanelWei != null) {
                mUiPanelWei.onTouch(event);
            }
            if (mUiPanelShu != null) {
                mUiPanelShu.onTouch(event);
            }
            if (mUiPanelWu != null) {
                mUiPanelWu.onTouch(event);
            }
            if (mUiPanelQun != null) {
                mUiPanelQun.onTouch(event);
            }
            
            // A tab that reports a hit switches the visible panel to its id.
            if (mTabAll.onTouch(event)) {
                setPanelId(0);
            }
            if (mTabWei.onTouch(event)) {
            	setPanelId(1);
            }
            if (mTabShu.onTouch(event)) {
            	setPanelId(2);
            }
            if (mTabWu.onTouch(event)) {
            	setPanelId(3);
            }
            if (mTabQun.onTouch(event)) {
            	setPanelId(4);
            }

            // In view-only mode any touch event outside the dialog, whether a press, a move or a
            // release, closes it.
            if (isOnlyShowing) {
                if (!insideRect(touchX, touchY, this.x, this.y, width, height)) {
                    dismiss();
                }
            }
        }
    }
    
    /**
     * 设置显示面板的ID
     * @param id 0-全部,1-魏国,2-蜀国,3-吴国,4-群雄
     */
    void setPanelId(int id) {
    	// The id is stored before the checks, so an id outside 0 to 4 is kept but changes no tab
    	// or panel; ids 0 to 4 select exactly one tab and show exactly one panel.
    	mPanelId = id;
    	if (id == 0) {
    		mTabAll.setSelected(true);
    		mTabWei.setSelected(false);
    		mTabShu.setSelected(false);
    		mTabWu.setSelected(false);
    		mTabQun.setSelected(false);
    		mUiPanelAll.show();
    		mUiPanelWei.dismiss();
    		mUiPanelShu.dismiss();
    		mUiPanelWu.dismiss();
    		mUiPanelQun.dismiss();
    	} else if (id == 1) {
    		mTabAll.setSelected(false);
    		mTabWei.setSelected(true);
    		mTabShu.setSelected(false);
    		mTabWu.setSelected(false);
    		mTabQun.setSelected(false);
    		mUiPanelAll.dismiss();
    		mUiPanelWei.show();
    		mUiPanelShu.dismiss();
    		mUiPanelWu.dismiss();
    		mUiPanelQun.dismiss();
    	} else if (id == 2) {
    		mTabAll.setSelected(false);
    		mTabWei.setSelected(false);
    		mTabShu.setSelected(true);
    		mTabWu.setSelected(false);
    		mTabQun.setSelected(false);
    		mUiPanelAll.dismiss();
    		mUiPanelWei.dismiss();
    		mUiPanelShu.show();
    		mUiPanelWu.dismiss();
    		mUiPanelQun.dismiss();
    	} else if (id == 3) {
    		mTabAll.setSelected(false);
    		mTabWei.setSelected(false);
    		mTabShu.setSelected(false);
    		mTabWu.setSelected(true);
    		mTabQun.setSelected(false);
    		mUiPanelAll.dismiss();
    		mUiPanelWei.dismiss();
    		mUiPanelShu.dismiss();
    		mUiPanelWu.show();
    		mUiPanelQun.dismiss();
    	} else if (id == 4) {
    		mTabAll.setSelected(false);
    		mTabWei.setSelected(false);
    		mTabShu.setSelected(false);
    		mTabWu.setSelected(false);
    		mTabQun.setSelected(true);
    		mUiPanelAll.dismiss();
    		mUiPanelWei.dismiss();
    		mUiPanelShu.dismiss();
    		mUiPanelWu.dismiss();
    		mUiPanelQun.show();
    	}
    }
    
    @Override
	public void show() {
		// Restores the last chosen tab before showing; showing that panel also re-selects its
		// current warrior and reloads that warrior's skills.
		setPanelId(mPanelId);
		super.show();
	}
    
	/**
	 * When true, the warrior panels neither draw nor pass touches to their skill panels, and
	 * touches outside the dialog close it.
	 */
	public void setOnlyShowing(boolean onlyShowing) {
		this.isOnlyShowing = onlyShowing;
	}

	public boolean isOnlyShowing() {
		return isOnlyShowing;
	}
}
