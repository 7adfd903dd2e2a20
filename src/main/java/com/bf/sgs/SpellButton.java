/*
 * Draws one skill's button and turns touches into selecting or casting that skill. doActionDown
 * must come first, since only it sets isPressedDown when a touch lands inside the image rectangle.
 * doActionUp acts only if the release is inside too. It either casts at once, toggles between
 * selected and normal, or refuses when CanUse is false. It then clears the table's card, weapon
 * and character selections. The state byte also offsets the image id in draw. While hidden or
 * without a positive image id, the button ignores touches and reports zero size.
 */
package com.bf.sgs;

import com.bf.sgs.spellui.UI_YeYan;

public class SpellButton{
	/**
	 * Either reference may be null, and every method checks both before acting.
	 */
	Spell mSpell;
	GameTable mGame;
	
	boolean mVisible;
	boolean isPressedDown;
	
	private int mPosx;
	private int mPosy;
	
	/**
	 * Holds 0 to 2. draw uses it as an offset from m_ImgId.
	 */
	private byte mState;
	final static byte K_STATE_NORMAL 		  = 0;
	final static byte K_STATE_SELECTED		  = 1;
	final static byte K_STATE_BEING_PRESSED	  = 2;
	
	public SpellButton(Spell sp,GameTable game){
		mSpell = sp;
		mGame = game;
	}

	public void setLight(){
		if ( mSpell != null ){
			// A null spell leaves mVisible unchanged.
			mVisible = mSpell.CanUse();
		}
	}
	
	public void setVisible( boolean vis ){
		mVisible = vis;
	}
	
	void doActionDown(int x, int y){
		if ( mGame != null && mSpell != null ){
			if ( mVisible && mSpell.m_ImgId > 0)
			{
				// Reset on each down while the button is active, so a press outside the image
				// leaves it false. When the button is inactive the old value stays.
				isPressedDown = false;
				if ( mGame.InsideRectangle(x, y, mPosx, mPosy, 
						zym.getWidth(mSpell.m_ImgId), zym.getHeight(mSpell.m_ImgId)))
				{
					isPressedDown = true;
					// A selected button stays selected on press. Deselecting happens on release.
					if ( getState() == K_STATE_NORMAL ){
						setState( K_STATE_BEING_PRESSED );
					}
					else if ( getState() == K_STATE_SELECTED ){
					}
				}
			}
		}
	}
	
	boolean doActionUp(int x, int y){
		if ( mGame != null && mSpell != null ){
			if ( mVisible && mSpell.m_ImgId > 0 && mGame.buttonVis){
				if ( mGame.m_me !=null && !mGame.m_me.IsDead()){
					if ( isPressedDown ){
						if ( mGame.InsideRectangle(x, y, mPosx, mPosy, 
								zym.getWidth(mSpell.m_ImgId), zym.getHeight(mSpell.m_ImgId)))
						{
							//游戏中释放玄素，清空所有紫色(包括自身)
		                    mGame.SetAllPlayerActive(false);
		                    // Spell 32 casts immediately and skips the clearing block, but only
		                    // when the last action has spell 1 and is not type 15 with code 118.
		                    if (mSpell.m_id == 32) 
		                    {
		                        // 玄素使用时 玩家技能都不可选, 放在各个技能不可选判断的方法中有遗漏, 这里统一加上
		                        if (!mGame.HasAction(mGame.m_actions.size()-1, 15,118)
		                        		&& mGame.HasActionSpell(mGame.m_actions.size()-1,15,1)) 
		                        {
		                            setState(K_STATE_NORMAL);
		                            mSpell.CastSpell();
		                            mGame.m_flagText = false;
		                            return true;
		                        }
		                    }
							// Without confirmation the spell casts at once and returns to normal,
							// then still runs the clearing block below.
							if (!mSpell.m_check) // 无需确定标识 即无需确定清空物等等？
							{ 
								setState( K_STATE_NORMAL );
								mSpell.CastSpell();
								//更改cast  中已用则选中未选中，清空全局变量
	                            mGame.m_flagText = false;
	                        }else{
								// A second tap on a selected button cancels it: it clears the
								// message flag and hand-card selection, and does cleanup for
								// spells 139 and 81.
								if ( getState() == K_STATE_SELECTED ){
									//更改cast  中已用则选中未选中，清空全局变量
	                                mGame.m_flagText = false;
	                                for(PlayCard card:mGame.m_me.m_handCardList){
	    					        	if(card!=null)
											card.m_isSel=false;
	    					        }
									//天机点击取消后隐藏UI
	                                if(mSpell.GetSpellId() == 139)
	                                {
	                                	mGame.InitTunTianUi();
	                                }
	                                //运筹点击取消后隐藏UI
	                                if(mSpell.GetSpellId() == 81)
	                                {
	                                	if(mGame.m_guHuo!=null){
	                                		mGame.m_guHuoSpId=0;
	                                		mGame.m_guHuo.showView(false);
	                                	}
	                                }
	                                
	                                
									setState(K_STATE_NORMAL);
								}
								else
								{
									// Returning here skips the clearing block, so earlier
									// selections survive a refused tap.
									if ( !mSpell.CanUse() ){
										setState(K_STATE_NORMAL);
										return false;
									}else{
										
										if(mSpell.GetSpellId() == 139){
				                    			mGame.m_flagTT = true;
				                    		}
										setState( K_STATE_SELECTED );
										if(mSpell.m_desc != null){
	    						    		// The message shown is the spell's rule string.
	    						    		mGame.szmsg = mSpell.m_rule;
	    						    		mGame.m_flagText = true;
	    						    	}
									}
									
									// The required discard count is updated only on the select
									// path, not on cancel.
									mGame.disCardCount = mSpell.GetUseCardCount();
								}
								//除使用卡外的技能，清除元素牌和装备牌选中标记
								{
									mGame.useCard.clear();//所有滑屏选择清除掉
									mGame.delSelWeapon();
									mGame.setCardLight();
									mGame.delSelChar();
									// 连戈使用特判 使用空的战器技能时 不能选择角色
									Spell pSpell = mGame.GetSelectedCharacterSpell();
									if ( null == pSpell )
									{
										pSpell = mGame.GetSelectWeapSpell();
									}
									if ( null != pSpell )
									{
										// A selected character or weapon spell that needs zero
										// cards calls setPlayersCue, so targets can be picked
										// without cards.
										if ( 0 == pSpell.GetUseCardCount() )
										{
											mGame.setPlayersCue();
										}
									}
									
									// 烛烟不选卡直接选择角色
									if (mSpell.GetSpellId() == 306)
									{
										if (mGame.mUiYeYan == null)
										{
										    mGame.mUiYeYan = new UI_YeYan();
										}
										// Each seat's mYeYan is zeroed whenever spell 306 is
										// tapped. On cancel the panel is dismissed. On select it
										// is shown only if UI_YeYan.has4ColorsForHandCards is
										// true.
										for (int i = 0; i < 8; ++i)
										{
										    Player p = mGame.GetPlayer(i);
										    if( p!=null)
										    {
										        p.mYeYan = 0;
										    }
										}
										if (getState() == K_STATE_NORMAL)
										{
										    mGame.mUiYeYan.dismiss();
										}
										else
										{
										    mGame.mUiYeYan.init();
											if (UI_YeYan.has4ColorsForHandCards())
											{
											    mGame.mUiYeYan.show();
											}
										}
									}
								}
							}
							return true;
						}
						
						// A release outside after a press resets the state to normal and returns
						// false. isPressedDown is not cleared here.
						if ( isPressedDown ){
							setState( K_STATE_NORMAL );
						}
					}
				}
			}
		}
		return false;
	}
	
	void draw(){
		if ( mGame != null && mSpell != null ){
			if ( mVisible && mSpell.m_ImgId > 0){
				int state = getState();
				// Out-of-range states draw as normal. For example, state 1 draws image m_ImgId+1.
				if ( getState() < K_STATE_NORMAL || getState() > K_STATE_BEING_PRESSED ){
					state = K_STATE_NORMAL;
				}
	 			zym.drawImage(mSpell.m_ImgId + state , mPosx, mPosy);
			}
		}
	}
	
	int getWidth(){
		// Zero while hidden, so callers laying out buttons give inactive ones no space.
		if ( mGame != null && mSpell != null && mVisible && mSpell.m_ImgId > 0 ){
			return zym.getWidth(mSpell.m_ImgId);
		}
		
		return 0;
	}
	
	int getHeight(){
		if ( mGame != null && mSpell != null && mVisible && mSpell.m_ImgId > 0 ){
			return zym.getHeight(mSpell.m_ImgId);
		}
		
		return 0;
	}
	
	void setX(int x){
		mPosx = x;
	}
	
	int getX(){
		return mPosx;
	}
	
	void setY(int y){
		mPosy = y;
	}
	
	int getY(){
		return mPosy;
	}
	
	void setPos(int x,int y){
		mPosx = x;
		mPosy = y;
	}
	
	/**
	 * The int is narrowed to a byte without a range check.
	 */
	void setState(int state){
		mState = (byte) state;
	}

	byte getState(){
		return mState;
	}
	
	public boolean isSelected(){
		// Spells with m_check false always report not selected, whatever mState holds.
		if ( mSpell != null && mSpell.m_check ){
			return mState == K_STATE_SELECTED;
		}
		else{
			return false;
		}
	}

}
