/*
 * Shows warriors as a grid of head-image buttons clipped to the panel, scrolled by vertical drags
 * when the grid is taller than the panel. It owns a skill panel placed to its right. mIndex is the
 * selected button: show() and touches select it and hand its warrior id to the skill panel, which
 * rebuilds its buttons. Button positions derive from btnAreaX and btnAreaY, so setPos and
 * scrolling both move the whole grid through updateBtnAreaPos. The parent dialog's view-only flag
 * decides whether the skill panel is drawn and touched.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.zym;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.NativeInit;

/**
 * 武将列表面板,
 */
public class UI_HuaShen_Warriors extends UI_Spell {
    /**
     * Buttons in insertion order; index i sits at row i / numBtnsEachRow and column i %
     * numBtnsEachRow.
     */
    ArrayList<cBtnHuaShenWarrior> mWarrBtns;
    UI_HuaShenGl mUiParent;
    UI_HuaShen_Spells mUiSpells;
    /** 当前点击的武将按钮的index */
    int mIndex;
    
    /** 武将列表可以显示的按钮的 区域 */
    int btnAreaX;
    /**
     * btnAreaY moves with scrolling; btnAreaH is the full grid height, never less than the visible
     * height once a warrior is added.
     */
    int btnAreaY;
    int btnAreaW;
    int btnAreaH;
    /**
     * 武将按钮 每行的数量
     */
    byte numBtnsEachRow = 3;
    /** 是否在裁剪区域内按下 */
    boolean bPressedInClip;
    /**
     * Touch y used as the origin of the next scroll step.
     */
    int pressY;
    
    public UI_HuaShen_Warriors(UI_HuaShenGl uiHuaShen, int w, int h) {
    	width = w;
    	height = h;
    	mUiParent = uiHuaShen;
    	if (w > 0 && h > 0) {
        	int warrImgID = CharacterCard.getWarriorHeadImgIdOther(0);
        	int warrImgW = zym.getWidth(warrImgID);
        	// Columns that fit are the width less one span, divided by a head width plus one span,
        	// e.g. (530 - 5) / (100 + 5) = 5; with a size of zero or below this is skipped, the
        	// default of 3 stays and no skill panel is created.
        	numBtnsEachRow = (byte)((width - K_CARD_SPAN) / (warrImgW + K_CARD_SPAN));
        	mUiSpells = new UI_HuaShen_Spells(this);
    	}
    }

    @Override
    public void show() {	
        super.show();
        if (mWarrBtns != null) {
        	// An index out of range falls back to the first button; with an empty list nothing is
        	// selected.
        	if (mIndex < 0 || mIndex >= mWarrBtns.size()) {
        		mIndex = 0;
        	}
        	for (int i = 0; i < mWarrBtns.size(); i ++) {
        		if (i == mIndex) {
        			mWarrBtns.get(i).setSelected(true);
        			// Reloading the skills on each show keeps the skill panel matched to the
        			// selected warrior after a tab switch.
        			if (mUiSpells != null) mUiSpells.setWarriorId(mWarrBtns.get(i).getId());
        		} else {
        			mWarrBtns.get(i).setSelected(false);
        		}
        	}
        }
    }
    
	public void clearWarriors() {
		if (mWarrBtns != null) {
			mWarrBtns.clear();
		}
		if (mUiSpells != null) {
			mUiSpells.clearSpells();
		}
		// Selection restarts at the first warrior for the next fill.
		mIndex = 0;
	}
    
    /**
     * 设置面板位置
     */
    public void setPos(int x, int y) {
        this.x = x;
        this.y = y;
        // Setting the position also resets the grid to its unscrolled top, one span inside the
        // panel.
        updateBtnAreaPos(x + K_CARD_SPAN, y + K_CARD_SPAN);
        
        if (mUiSpells != null) {
            // The skill panel sits one span to the right of this panel with the same top, and
            // reads this position when it builds its buttons.
            mUiSpells.x = width + x + K_CARD_SPAN;
            mUiSpells.y = y;
        }
    }
    
    private void updateBtnAreaPos(int x, int y) {
        btnAreaX = x;
        btnAreaY = y;
        
        if (mWarrBtns != null) {
            for (int i = 0; i < mWarrBtns.size(); i ++) {
                cImgButton btn = mWarrBtns.get(i);
                if (btn != null) {
                    // Row-major placement from the given corner, e.g. with 5 per row index 7 goes
                    // to row 1, column 2.
                    int row = i / numBtnsEachRow;
                    int column = i % numBtnsEachRow;
                    
                    btn.setPos(btnAreaX + column * (btn.width() + K_CARD_SPAN), btnAreaY + row * (btn.height() + K_CARD_SPAN));
                }
            }
        }
    }
    
    public int getWarriorsNum() {
    	return mWarrBtns == null ? 0 : mWarrBtns.size();
    }

    /**
     * 增加武将
     */
	public void addWarrior(int warrId) {
		if (warrId > 0) {
			if (mWarrBtns == null) {
				mWarrBtns = new ArrayList<cBtnHuaShenWarrior>();
			}
			// A warrior already in the list is not added again.
			for (cBtnHuaShenWarrior btn : mWarrBtns) {
				if (btn != null && btn.getId() == warrId) {
					//如果是重复的武将,则直接返回
					return;
				}
			}
			//新增武将按钮
			int warrNum = mWarrBtns.size();
			cBtnHuaShenWarrior btnHuaShen = new cBtnHuaShenWarrior(CharacterCard.getWarriorHeadImgIdOther(warrId), 599);
			btnHuaShen.setId(warrId);
			mWarrBtns.add(btnHuaShen); 
			int row = warrNum / numBtnsEachRow;
			int column = warrNum % numBtnsEachRow;
			// The new button goes into the next free grid slot, measured from the panel's own
			// corner.
			btnHuaShen.setPos(x + K_CARD_SPAN + column * (btnHuaShen.width() + K_CARD_SPAN), y + K_CARD_SPAN + row * (btnHuaShen.height() + K_CARD_SPAN));
			
			btnAreaW = width - K_CARD_SPAN * 2;
			// Rows are rounded up, e.g. 7 warriors at 5 per row give 2 rows, and with head height
			// 100 and span 5 the grid is 2 * 105 - 5 = 205 tall.
			row = mWarrBtns.size() / numBtnsEachRow;
			if (mWarrBtns.size() % numBtnsEachRow != 0) {
			    row ++;
			}
			btnAreaH = (zym.getHeight(CharacterCard.getWarriorHeadImgIdOther(0)) + K_CARD_SPAN) * row - K_CARD_SPAN;
			// A grid shorter than the visible area is raised to its height, so the scroll check in
			// onTouch stays off until the grid overflows.
			if (btnAreaH <= height - K_CARD_SPAN * 2) {
			    btnAreaH = height - K_CARD_SPAN * 2;
			}
		}
	}
	
    @Override
    public void draw(GL10 gl) {
        if (isShowing) {
            try {
                CardUi.drawInnerDlg(gl, x, y, width, height);
                if (mWarrBtns != null) {
                	// Clips the buttons to the panel so scrolled buttons do not spill outside it.
                	NativeInit.setClip(x, y, width, height);
                	for (cBtnHuaShenWarrior btn : mWarrBtns) {
                		if (btn != null) {
                			btn.draw(gl);
                		}
                	}
                    // 清除裁剪区域, 保持边框在裁剪区之外
                    NativeInit.setClip(0, 0, GameTable.sWidth, GameTable.sHeight);
					// The skill panel is drawn only when a warrior list exists and the dialog is
					// not view-only.
					if (!mUiParent.isOnlyShowing() && mUiSpells != null) {
						mUiSpells.draw(gl);
					}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (isShowing) {
            try {
                int tx = (int) event.getX();
                int ty = (int) event.getY();
                
                //当按钮区高度>显示区, 进行滚动处理
                if (btnAreaH > height - K_CARD_SPAN * 2) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            zym.pt("ACTION_DOWN");
                            // Only a press inside the visible button area starts a drag.
                            if (insideRect(tx, ty, x + K_CARD_SPAN, y + K_CARD_SPAN, width - K_CARD_SPAN * 2, height - K_CARD_SPAN * 2)) {
                                bPressedInClip = true;
                                pressY = ty;
                            }
                        }
                        break;
                        
                        case MotionEvent.ACTION_UP: {
                            zym.pt("ACTION_UP");
                            // Release applies the distance since the last move, then ends the
                            // drag.
                            if (bPressedInClip) {
                                int difY = ty - pressY;
                                btnAreaY += difY;
                                // Dragging up stops once the grid bottom reaches one span above
                                // the panel bottom, and dragging down stops once its top reaches
                                // one span below the panel top; a 600-tall grid in a panel at y =
                                // 0 with height 410 and span 5 keeps btnAreaY between -195 and 5.
                                if (difY < 0) {
                                    if (btnAreaY + btnAreaH < y + height - K_CARD_SPAN) {
                                        btnAreaY = y + height - K_CARD_SPAN - btnAreaH;
                                    }
                                } else if (difY > 0) {
                                    if (btnAreaY > y + K_CARD_SPAN) {
                                        btnAreaY = y + K_CARD_SPAN;
                                    }
                                }
                                updateBtnAreaPos(btnAreaX, btnAreaY);
                            }
                            bPressedInClip = false;
                        }
                        break;
                        
                        case MotionEvent.ACTION_MOVE: {
                            zym.pt("ACTION_MOVE");
                                if (bPressedInClip) {
                                    int difY = ty - pressY;
                                    btnAreaY += difY;
                                    if (difY < 0) {
                                        if (btnAreaY + btnAreaH < y + height - K_CARD_SPAN) {
                                            btnAreaY = y + height - K_CARD_SPAN - btnAreaH;
                                        }
                                    } else if (difY > 0) {
                                        if (btnAreaY > y + K_CARD_SPAN) {
                                            btnAreaY = y + K_CARD_SPAN;
                                        }
                                    }
                                    updateBtnAreaPos(btnAreaX, btnAreaY);
                                    // Moving the origin makes each move apply only the distance
                                    // since the previous event.
                                    pressY = ty;
                                }
                        }
                        break;
                    }
                }
                
                if (mWarrBtns != null) {
                	// Every button is checked; a hit loads that warrior's skills and records its
                	// index, and the others are deselected.
                	for (int i = 0; i < mWarrBtns.size() ; i ++) {
                		cBtnHuaShenWarrior btn = mWarrBtns.get(i);
	                	if (btn != null) {
							if (btn.onTouch(event)) {
								if (mUiSpells != null) {
									mUiSpells.setWarriorId(btn.getId());
								}
								btn.setSelected(true);
								mIndex = i;
							} else {
								btn.setSelected(false);
							}
						}
                	}
                	// Re-selecting the recorded index keeps the previous selection when a touch
                	// hits no button.
                	mWarrBtns.get(mIndex).setSelected(true);
                }
                // The same event then goes to the skill panel unless the dialog is view-only.
                if (!mUiParent.isOnlyShowing() && mUiSpells != null) {
                	mUiSpells.onTouch(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
