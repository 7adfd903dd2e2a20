/*
 * Shows a dialog panel with one player's details: a head portrait with an optional faction flag,
 * nickname and level, a figure selector button, three mode-dependent statistics, and a side bar
 * over three stacked scrolling panels for skills, equipment, and delayed tricks with marks. The
 * constructor lays out every element once from the view size and creates the three ScrollView and
 * LinearLayout pairs. updatePlayer stores a Player, refills those layouts and requests that user's
 * details, while paint redraws the rest from the current fields each frame. The arrow buttons step
 * to the previous or next occupied seat by calling updatePlayer again, and clean recycles the
 * bitmaps and releases the arrow buttons.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.io.IOException;

class WarrInfoView extends DialogBg
{
	/**
	 * Source of nicknames and user statistics; paint checks it for null before reading either.
	 */
	GameTable mGmTble;
	WarrInfoDlg mDlg;
	
	/**
	 * Figure selector drawn at figureX, figureY; its touches are ignored in 1v1 mode, and on
	 * touch-up its value is written back to the shown player.
	 */
	FigButton mFigbuttButton;
	/**
	 * Tab strip left of the content area; updatePlayer resets its mCtrId and enables or disables
	 * entries 1 and 2 depending on the player's equipment and delayed tricks.
	 */
	SideBar mSideBar;
	
	Bitmap mBmHead;
	/**
	 * Set only in updatePlayer, and paint draws it only for character card ids 200 to 209, the
	 * same range used when loading it.
	 */
	Bitmap mBmCnty; // 势力 Flag
	Bitmap mBmTitle;
	
	/**
	 * Arrow buttons at the left and right edges; the left arrow's width doubles as the horizontal
	 * padding headX for the whole layout.
	 */
	ButtonFrame mBtnLeft, mBtnRight;
	
	/**
	 * Panel indices accepted by setPanelId; 1 and 2 are also the SideBar entries updatePlayer
	 * enables for equipment and delayed tricks.
	 */
	static final byte ID_MAN = 0;
	static final byte ID_EQUIP = 1;
	static final byte ID_TIME = 2;
	
	// 间距
	static final byte SPAN_TEXT_LINE = 4;
	static final byte SPAN_HEAD_NAME = 4;
	/**
	 * Horizontal gap between the side bar's right edge and the content panels.
	 */
	static final byte SPAN_SIDE_CONTENT = 10;
	
	/**
	 * Last level read from the table's user data; if that data is null the previous value is drawn
	 * unchanged.
	 */
	int level;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int WIDTH = 0;
	int HEIGHT = 0;
	
	int hLineW = WarrInfoDlg.WIN_WID - 80; // hLine_width
	/**
	 * Height of one text line, descent minus ascent of the paint after its size is set.
	 */
	int fontH;
	
	// at pixels ...
	int headX, headY;
	int figureX, figureY;
	int textX, textY;
	int sideBarX, sideBarY;
	int contentX, contentY;
	int contentW, contentH; 
	
	/**
	 * Gradient runs from headX to the horizontal centre in MIRROR mode, so the right half repeats
	 * it reversed and the divider lines fade the same way at both ends.
	 */
	LinearGradient hShader;// 渐变 Shader;
	
	ScrollView mSclvMan;
	LinearLayout mLoMan; // lo --> Layout
	
	ScrollView mSclvEquip;
	LinearLayout mLoEquip;
	
	ScrollView mSclvTime;
	LinearLayout mLoTime; // lo --> Layout
	
	/**
	 * Index of the visible panel, 0 to 2, set only through setPanelId.
	 */
	byte mCrtPanelId; //   - 0 - 1 -2; man equip time
	/**
	 * Player whose details are shown; null means the panels hold placeholder text and the name,
	 * level and statistics are not filled in.
	 */
	Player mPlayer; // 现在的玩家
	
	public WarrInfoView(Context context, int width, int height, GameTable gmTble, WarrInfoDlg dlg)
	{
		// Passing the dialog's window lets the DialogBg base work with the window that hosts this
		// view.
		super(context, width, height, true, dlg.getWindow());
		this.WIDTH = width;
		this.HEIGHT = height;

		mGmTble = gmTble;
		mDlg = dlg;
		// Font size must be set before fontH is measured below, since every vertical offset
		// depends on it.
		paint.setTextSize( DrawUtil.getDefaultFontSizeNormal() );
		
		mFigbuttButton = new FigButton(getContext(), this);
		try 
		{
			// Default portrait until updatePlayer loads the one for the selected character.
			mBmHead = createImage("dianjiang/head000.png", MainActivity.isScaled);
			mSideBar = new SideBar(context, this);
			mBmTitle = createImage("warr_info/warrior_info_title.png", MainActivity.isScaled); // 标题

			// Each arrow gets three images, handed to ButtonFrame in the same order for left and
			// right.
			Bitmap[] bms00 = new Bitmap[3];
			Bitmap[] bms01 = new Bitmap[3];
			bms00[0] = createImage("/help/arrow0.png", MainActivity.isScaled);
			bms00[1] = createImage("/help/arrow1.png", MainActivity.isScaled);
			bms00[2] = createImage("/help/arrow2.png", MainActivity.isScaled);
			bms01[0] = createImage("/help/arrow00.png", MainActivity.isScaled);
			bms01[1] = createImage("/help/arrow11.png", MainActivity.isScaled);
			bms01[2] = createImage("/help/arrow22.png", MainActivity.isScaled);
			mBtnLeft = new ButtonFrame(bms00[0], bms00[1], bms00[2]);
			mBtnRight = new ButtonFrame(bms01[0], bms01[1], bms01[2]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Line height is measured once here; later changes to the paint's text size would not
		// update the layout.
		fontH = (int)(paint.descent() - paint.ascent());
		headX = mBtnLeft.getWidth(); // paddingX = width of the arrow button
		// 剩余垂直空间的一半
		int delt = (HEIGHT - getTitleH() - getBorderH() - Math.max(mBmHead.getHeight(), mFigbuttButton.ICON_H) - fontH - 16 - mSideBar.getHeight()) >> 1 ;
		// delt is half of the vertical space left after title, border, the taller of portrait and
		// figure icon, one text line, 16 pixels and the side bar; e.g. HEIGHT 400, title 40,
		// border 20, icon 80, fontH 20, side bar 160 gives (400-40-20-80-20-16-160)>>1 = 32, so
		// headY = 72.
		headY = getTitleH() + delt; // paddingY;
		// Figure button starts at the horizontal centre, on the same row as the portrait.
		figureX = WIDTH >> 1;
		figureY = headY;
		textX = headX;
		// Statistics row starts SPAN_TEXT_LINE below whichever of portrait or figure icon is
		// taller, so neither overlaps the text.
		textY = headY + Math.max(mBmHead.getHeight(), mFigbuttButton.ICON_H) + SPAN_TEXT_LINE;
		
		sideBarX = headX;
		// Side bar sits fontH + 12 below textY, just under the second divider drawn at textY +
		// fontH + 8.
		sideBarY = textY + fontH + 12;
		
		contentX = sideBarX + mSideBar.getWidth() + SPAN_SIDE_CONTENT;
		contentY = sideBarY; 
		// Content width leaves delt plus one arrow width on the right; e.g. WIDTH 600, arrow 40,
		// side bar 100, delt 32 gives contentX 150 and contentW 600-150-32-40 = 378.
		contentW = WIDTH - contentX - delt - sideBarX;
		contentH = mSideBar.getHeight();
		
		hShader = new LinearGradient(headX, 0.0f,
				WIDTH >> 1 , 0.0f, 0x44ffff00, Color.YELLOW, Shader.TileMode.MIRROR);
		mFigbuttButton.setPos( figureX, figureY );
		mSideBar.setPos( sideBarX, sideBarY );
		
		// Both arrows are centred vertically; the right one starts at WIDTH - headX, so it lines
		// up with the edge only when both arrows share one width.
		mBtnLeft.setButtonPos(0, (HEIGHT - mBtnLeft.getHeight()) >> 1);
		mBtnRight.setButtonPos(WIDTH - headX, (HEIGHT - mBtnRight.getHeight()) >> 1);
		
		
		// The fields are still null during construction, so each block builds its ScrollView and
		// vertical LinearLayout exactly once per instance.
		if ( mSclvMan == null ) 
		{ 
			mSclvMan = new ScrollView(getContext()); // 垂直滚动 ...
			mSclvMan.setLayoutParams( new ViewGroup.LayoutParams(contentW, contentH) );
			mLoMan = new LinearLayout(getContext());
			mLoMan.setOrientation(LinearLayout.VERTICAL); // 垂直
			mSclvMan.addView(mLoMan);
		}
		
		if ( mSclvEquip == null ) 
		{ 
			mSclvEquip = new ScrollView(getContext()); // 垂直滚动 ...
			mSclvEquip.setLayoutParams( new ViewGroup.LayoutParams(contentW, contentH) );
			mLoEquip = new LinearLayout(getContext());
			mLoEquip.setOrientation(LinearLayout.VERTICAL); // 垂直
			mSclvEquip.addView(mLoEquip);
		}
		
		if ( mSclvTime == null ) 
		{ 
			mSclvTime = new ScrollView(getContext()); // 垂直滚动 ...
			mSclvTime.setLayoutParams( new ViewGroup.LayoutParams(contentW, contentH) );
			mLoTime = new LinearLayout(getContext());
			mLoTime.setOrientation(LinearLayout.VERTICAL); // 垂直
			mSclvTime.addView(mLoTime);
		}
		
		// All three panels occupy the same rectangle; setPanelId keeps only one visible at a time.
		addToLayout( mSclvMan );
		addToLayout( mSclvEquip );
		addToLayout( mSclvTime );
		
		modifyViewPos( mSclvMan, contentX, contentY );
		modifyViewPos( mSclvEquip, contentX, contentY );
		modifyViewPos( mSclvTime, contentX, contentY );
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void clean() {
		// Releases the bitmaps and arrow buttons after the base cleanup and nulls the fields so a
		// second call skips them.
		super.clean();

		if (mBmHead != null) { mBmHead.recycle(); mBmHead = null; }
		if (mBmTitle != null) { mBmTitle.recycle(); mBmTitle = null; }
		if (mBtnLeft != null) { mBtnLeft.clean(); mBtnLeft = null; }
		if (mBtnRight != null) { mBtnRight.clean(); mBtnRight = null; }
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		
		paint.setColor(Color.YELLOW);
		// Title is centred horizontally in the view and vertically within the title band.
		canvas.drawBitmap(mBmTitle, (getLayoutParams().width-mBmTitle.getWidth()) / 2,
				( getTitleH() - mBmTitle.getHeight() ) >> 1, paint);
		
		if ( mBmHead != null ) {
			canvas.drawBitmap(mBmHead, headX, headY, null);
			// Flag goes in the portrait's top-right corner, only when a player is shown, a flag is
			// loaded and the card id is in 200 to 209.
			if(mPlayer != null)
			if(mBmCnty != null) {
				if(mPlayer.GetCharacterCard().GetCardId() >= 200
						&& mPlayer.GetCharacterCard().GetCardId() <= 209) {
					canvas.drawBitmap(mBmCnty, headX + mBmHead.getWidth()
							- mBmCnty.getWidth(), headY, null);
				}
			}
		}
		
		if ( mGmTble != null ) {
			if ( mPlayer != null ) 
			{ // Draw Name; Level ...
				String gnTxt;
				// Own nickname is the default; another seat's name comes from PlayersNick after
				// mapping the seat id through switchSeat.
				String nick = MainActivity.MySelfData.nickname;
				if ( mPlayer.m_seatId != GameTable.m_mySeat ) {
					nick = mGmTble.PlayersNick[GameTable.switchSeat(mPlayer.m_seatId)];
				}
				if ( nick != null ) 
					canvas.drawText(nick, headX + mBmHead.getWidth() + SPAN_HEAD_NAME, headY - paint.ascent(), paint); // 先写Name;
				// Level is refreshed from user data each frame before the "Lv" line is built.
				if ( mGmTble.mUserBaseData != null ) level = mGmTble.mUserBaseData.level;
				gnTxt = "Lv: " + level;
				// Level line baseline sits a descent above the portrait's bottom edge, beside the
				// nickname drawn at its top.
				canvas.drawText(gnTxt, headX + mBmHead.getWidth() + SPAN_HEAD_NAME, headY + (mBmHead.getHeight() - paint.descent()), paint);
			}
		}
		
		mFigbuttButton.draw(canvas);
		// Shader applies only to the two divider lines and is cleared after them so the text below
		// is drawn in flat yellow.
		paint.setShader(hShader);
		canvas.drawLine(textX, textY, WIDTH - textX, textY, paint);
		canvas.drawLine(textX, textY+fontH+8, WIDTH - textX, textY+fontH+8, paint);
		paint.setShader(null);
		
		String strWg = "文功  ";
		String strTl = "逃率  ";
		String strSl = "胜率  ";
		// Statistics row is 40 pixels narrower than the area between paddings and split into
		// thirds; e.g. WIDTH 600 and textX 40 give txtW 480, txtx0 60 and columns at 60, 220 and
		// 380.
		int txtW = WIDTH - textX*2-40;
		int txtx0 = (WIDTH - txtW)>>1;
		// Baseline of the row, one ascent below textY plus the line gap, so the text sits between
		// the two dividers.
		int txty0 = (int)(textY+SPAN_TEXT_LINE-paint.ascent());

		if(mPlayer != null && mGmTble != null)
		{
			if(mGmTble.mUserBaseData != null)
			{
				// level is refreshed here as well, with the same value the "Lv" line above used.
				level = mGmTble.mUserBaseData.level;
				int totalatt = 0;
				int level3v3 = 0;
				int level1v1 = 0;
				// Game mode picks which record fills the three columns: 1v1 data, 3v3 or model 17
				// data, or the default record.
				if(MainActivity.m_CurrentInModeInfo.is1v1())
				{
					totalatt = mGmTble.mUserBaseData.m1V1Item.win_count +
					mGmTble.mUserBaseData.m1V1Item.lost_count;
					if(totalatt != 0) {
						level1v1 = (mGmTble.mUserBaseData.m1V1Item.runaway_count*100)/totalatt;
					}
					level3v3 = mGmTble.mUserBaseData.run1v1;
					// Integer division by 100 keeps the whole part; e.g. a stored 1234 shows as 12
					// in the escape-rate column.
					level3v3=level3v3/100;
					strWg = "勇武 "+mGmTble.mUserBaseData.pk;
					// For GAMEVRESION above 10087 the win percentage is divided by 100 before
					// display (5678 shows "56%"); otherwise the stored value is shown as is.
					if(Def.GAMEVRESION > 10087){
						strSl = strSl + mGmTble.mUserBaseData.wpct1v1 / 100 + "%";
					} else {
						strSl = strSl + mGmTble.mUserBaseData.wpct1v1 + "%";
					}
				}
				else if(MainActivity.m_CurrentInModeInfo.is3v3() ||
						MainActivity.m_CurrentInModeInfo.nModel == 17/*新仇旧恨*/)
				{
					totalatt = mGmTble.mUserBaseData.m3V3Item.win_count +
					mGmTble.mUserBaseData.m3V3Item.lost_count;
					if(totalatt != 0) {
						level3v3 = (mGmTble.mUserBaseData.m3V3Item.runaway_count*100)/totalatt;
					}
					level3v3 = mGmTble.mUserBaseData.run3v3;
					level3v3=level3v3/100;
					strWg = "武勋"+mGmTble.mUserBaseData.mili;
					if(Def.GAMEVRESION > 10087){
						strSl = strSl + mGmTble.mUserBaseData.wpct3v3 / 100 + "%";
					} else {
						strSl = strSl + mGmTble.mUserBaseData.wpct3v3 + "%";
					}
				}
				else
				{
					totalatt = mGmTble.mUserBaseData.mShenFenItem.win_count +
					mGmTble.mUserBaseData.mShenFenItem.lost_count;
					if(totalatt != 0) {
						level1v1 = (mGmTble.mUserBaseData.mShenFenItem.runaway_count*100)/totalatt;
					}
					level3v3 = mGmTble.mUserBaseData.runshenfen;
					level3v3=level3v3/100;
					strWg = strWg + mGmTble.mUserBaseData.civilian;
					if(Def.GAMEVRESION > 10087){
						strSl = strSl + mGmTble.mUserBaseData.wpctshenfen / 100 + "%";
					} else {
						strSl = strSl + mGmTble.mUserBaseData.wpctshenfen + "%";
					}
				}
				// Escape rate gets its value and "%" only when user data is present; without it
				// the three labels are drawn bare.
				strTl = strTl + level3v3 + "%";
			}
		}

		// Each column starts at txtx0 plus 0, 1/3 or 2/3 of txtW.
		canvas.drawText(strWg, txtx0, txty0, paint);
		canvas.drawText(strTl, txtW / 3 + txtx0, txty0, paint);
		canvas.drawText(strSl, txtW * 2/3 + txtx0, txty0, paint);

		// Side bar and arrows are drawn last so they sit above the gradient lines and text.
		mSideBar.draw(canvas);
		
		mBtnLeft.onPaint(canvas);
		mBtnRight.onPaint(canvas);
	}

	/**
	 * Values above 2 are ignored; a negative value is stored but matches no branch, so visibility
	 * stays as it was.
	 */
	void setPanelId(int panelId) { // set index at 0, 1, 2 ...
		if ( panelId > 2 ) { return; }
		this.mCrtPanelId = (byte) panelId;
		if ( mCrtPanelId == ID_MAN ) {
			mSclvMan.setVisibility(View.VISIBLE);
			mSclvEquip.setVisibility(View.GONE);
			mSclvTime.setVisibility(View.GONE);
		}
		else if ( mCrtPanelId == ID_EQUIP ) {
			mSclvMan.setVisibility(View.GONE);
			mSclvEquip.setVisibility(View.VISIBLE);
			mSclvTime.setVisibility(View.GONE);
		}
		else if ( mCrtPanelId == ID_TIME ) {
			mSclvMan.setVisibility(View.GONE);
			mSclvEquip.setVisibility(View.GONE);
			mSclvTime.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Rebuilds all three panels for the given player, showing placeholders when it is null, and
	 * starts on the skills panel.
	 */
	public void updatePlayer(Player player0) {
		mPlayer = player0;
		// All three layouts are cleared first so repeated calls, such as from the arrow buttons,
		// never stack entries from the previous player.
		setPanelId(0);
		mLoMan.removeAllViews();
		mLoEquip.removeAllViews();
		mLoTime.removeAllViews();
		
		if ( mPlayer == null ) 
		{
			TextView tView0 = new TextView(getContext());
			TextView tView1 = new TextView(getContext());
			TextView tView2 = new TextView(getContext());
			tView0.setText("未设置武将  技能画面");
			tView1.setText("未设置武将  装备画面");
			tView2.setText("未设置武将  延时锦囊画面");
			mLoMan.addView(tView0);
			mLoEquip.addView(tView1);
			mLoTime.addView(tView2);
			return;
		}
		
		// Side bar selection returns to its first entry for every newly shown player.
		mSideBar.mCtrId = 0; // Default;
		String mNick = mGmTble.getNcik(mPlayer.m_seatId);
		// Requests the detailed user data for the nickname at the player's seat; the request
		// carries the value 0 as its second argument.
		MainActivity.mSwitchView.mDealLogicFrame.send_UserDetail_Req(mNick, 0);
		mFigbuttButton.setFigure( mPlayer.m_figure );

		// In model 17 the figure button is disabled regardless of the player; otherwise it is
		// disabled only when the player is dead.
		if(MainActivity.m_CurrentInModeInfo.getModel() == 17)
		mFigbuttButton.setInvalid( true ); // it's read only
		else
		mFigbuttButton.setInvalid( mPlayer.m_isDead );
		
		// Portrait path is "dianjiang/head" plus the card id, e.g. id 57 gives
		// "dianjiang/head57.png"; it falls back to head000 when there is no character card or
		// mHeadImgId_me equals 662.
		String imgSrc = "dianjiang/head";
		if ( player0 != null )
			if(player0.GetCharacterCard() != null && player0.GetCharacterCard().mHeadImgId_me != 662) {
				imgSrc = String.format("%1$s%2$d.png", imgSrc, player0.GetCharacterCard().GetCardId());
			} else {
				imgSrc += "000.png";
			}
		else {
			imgSrc += "000.png";
		}
		
		try {
			mBmHead = createImage(imgSrc, MainActivity.isScaled);
			
			// Flag is loaded only for a non-default portrait and card ids 200 to 209; country 1 to
			// 4 picks index 0 to 3 of cntyTxt, and any other country skips loading.
			if(imgSrc.indexOf("000.png")<0)
			{
				int cardid = player0.GetCharacterCard().GetCardId();
				if((cardid >= 200) && (cardid <= 209)){
					int cnty;
					cnty = player0.GetCharacterCountry();
					
					String[] cntyTxt = {"wei", "shu", "wu", "qun"};

					if(cnty-1 < 0 || cnty-1 >= cntyTxt.length) {
					}else{
						mBmCnty = createImage(String.format("warr_info/cnty_my_%s.png",
							cntyTxt[cnty-1]), MainActivity.isScaled);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				mBmHead = createImage( "dianjiang/head000.png", MainActivity.isScaled); // use default value;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		if (mPlayer.m_characterCard != null) {
			Spell[] spellList = mPlayer.m_characterCard.m_spell;
			// When isDuanChang is set, spells come from the base character definition looked up by
			// card id instead of the player's card.
			if(mPlayer.isDuanChang){
				spellList = XmlWarriorHandler.getCharacter(mPlayer.m_characterCard.GetCardId()).m_spell;
			}
			if ( spellList != null && spellList.length > 0 )
			{
				for ( Spell s : spellList ) {
					if ( s != null ) {
						// Name and description are joined with a colon, and entries three
						// characters long or shorter are skipped.
						String a = s.GetName()+":"+s.GetDesc();
						if(a == null || "".equals(a.trim())||a.length() <= 3){
							continue;
						}
						// Text before the first colon becomes the green name and text after it the
						// description; e.g. "AB:xyz" gives "AB" and "xyz".
						int len = a.indexOf(":");
						if(len < 0){
							len = a.indexOf("：");
						}
						if(len < 0){
							len = 2;
						}
						// Each spell gets its own inflated warrior_spellinfo row appended to the
						// skills layout.
						View view = View.inflate(this.getContext(), R.layout.warrior_spellinfo, null);
						TextView txtSpellNm = (TextView)view.findViewById(R.id.txtSpellNm);
						txtSpellNm.setTextColor(Color.GREEN);
						txtSpellNm.setText(a.substring(0, len));
						TextView txtSpellInfo = (TextView)view.findViewById(R.id.txtSpellInfo);
						txtSpellInfo.setText(a.substring(len+1));
						mLoMan.addView(view);
					}
				}
			} 
			else {
				TextView tView = new TextView( getContext() ); 
				tView.setText("该武将技能为空");
				mLoMan.addView(tView);
			}
		}
		else {
			TextView tView0 = new TextView( getContext() );
			tView0.setText("未设置武将  技能画面");
			mLoMan.addView( tView0 );
		}
		 
		// Equipment entry of the side bar is enabled only when the player has at least one
		// equipped card.
		if ( mPlayer.m_equipCardList != null 
				&& mPlayer.m_equipCardList.size() > 0 ) {
			mSideBar.setInvalid(1, false);
		} else {
			mSideBar.setInvalid(1, true);
		}
		// 装备页里装备的描述、显示
		for ( PlayCard item : mPlayer.m_equipCardList )
		{
			// Each equipped card inflates one warrior_weap row holding name, range image, colour
			// image, point image and spell description.
			if ( item != null ) 
			{
	 			View view = View.inflate(this.getContext(), R.layout.warrior_weap, null);
				TextView txtWeapNm = (TextView)view.findViewById(R.id.txtWeapNm);
				ImageView imgWeapDist = (ImageView)view.findViewById(R.id.imgWeapDist);
				ImageView imgWeapClr = (ImageView)view.findViewById(R.id.imgWeapClr);
				ImageView imgWeapCardPnt = (ImageView)view.findViewById(R.id.imgWeapCardPnt);
				TextView txtWeapInfo = (TextView)view.findViewById(R.id.txtWeapInfo);
				
				txtWeapNm.setText(item.getName());
				// Only type 3 cards show a range image, whose resource id is the base plus range
				// minus one, so range 1 uses the base id itself.
				if(item.GetType() == 3) {
					imgWeapDist.setImageResource(2130838002 + mPlayer.GetWeaponAttRange() - 1);
					imgWeapDist.setVisibility(View.VISIBLE);
				} else {
					imgWeapDist.setVisibility(View.INVISIBLE);
				}
				// Colour image id is the base plus the colour value; colours 0 and 1 use one
				// point-image series and other colours another, offset by the card number minus
				// one.
				imgWeapClr.setImageResource(2130837511 + item.GetColor());
				if(item.GetColor()==0 || item.GetColor()==1){
					imgWeapCardPnt.setImageResource(2130837694 + item.GetNum()-1);
				}else{
					imgWeapCardPnt.setImageResource(2130837681 + item.GetNum()-1);
				}
				// Description is set only when the card has a spell; otherwise the layout's own
				// text stays.
				if(item.GetSpell() != null) {
					txtWeapInfo.setText(item.GetSpell().m_desc);
				}
				mLoEquip.addView(view);
			}
		}
		
		// Delayed-trick entry is enabled when judge cards are pending or any of the nightmare,
		// rage, wind or fog marks is active.
		if ( (mPlayer.m_needJudgeCardList != null && mPlayer.m_needJudgeCardList.size() > 0)
				|| mPlayer.nightmare > 0|| mPlayer.mRage > 0|| mPlayer.mbKuangfeng || mPlayer.mbDaWu) {
			mSideBar.setInvalid(2, false);
		} else {
			mSideBar.setInvalid(2, true);
		}
		// 延时锦囊页里延时锦囊的描述、显示
		for(Player.JudgeCard item: mPlayer.m_needJudgeCardList) {
			if ( item != null ) {
				// Judge cards whose spell id has no entry in SpellDatParser produce no row.
				Spell spell = SpellDatParser.getSpell(item.spellId);
				if ( spell != null ) {
		 			View view = View.inflate(this.getContext(), R.layout.warrior_weap, null);
					TextView txtWeapNm = (TextView)view.findViewById(R.id.txtWeapNm);
					ImageView imgWeapDist = (ImageView)view.findViewById(R.id.imgWeapDist);
					ImageView imgWeapClr = (ImageView)view.findViewById(R.id.imgWeapClr);
					ImageView imgWeapCardPnt = (ImageView)view.findViewById(R.id.imgWeapCardPnt);
					TextView txtWeapInfo = (TextView)view.findViewById(R.id.txtWeapInfo);
					// If the physical card carries a different spell from the one being judged,
					// its card name is appended in parentheses after the spell name.
					if(item.spellId == item.pJudgeCard.GetSpellId())
					{
						txtWeapNm.setText(spell.GetName());
					}
					else
					{
						txtWeapNm.setText(spell.GetName()+"("+item.pJudgeCard.getName()+")");
					}
					imgWeapDist.setVisibility(View.INVISIBLE);
					imgWeapClr.setImageResource(2130837511 +item.pJudgeCard.GetColor());
					if(item.pJudgeCard.GetColor()==0 || item.pJudgeCard.GetColor()==1){
						imgWeapCardPnt.setImageResource(2130837694 + item.pJudgeCard.GetNum()-1);
					}else{
						imgWeapCardPnt.setImageResource(2130837681 + item.pJudgeCard.GetNum()-1);
					}
					txtWeapInfo.setText(spell.m_desc);
					mLoTime.addView(view);
				}
			}
		}
		
		// Each active mark adds one fixed-text row; its icon goes in the range slot while colour
		// and point images are hidden, and the count shown is the mark value cast to int.
		if (mPlayer.nightmare > 0){
			View view = View.inflate(this.getContext(), R.layout.warrior_weap, null);
			TextView txtWeapNm = (TextView)view.findViewById(R.id.txtWeapNm);
			ImageView imgWeapDist = (ImageView)view.findViewById(R.id.imgWeapDist);
			ImageView imgWeapClr = (ImageView)view.findViewById(R.id.imgWeapClr);
			ImageView imgWeapCardPnt = (ImageView)view.findViewById(R.id.imgWeapCardPnt);
			TextView txtWeapInfo = (TextView)view.findViewById(R.id.txtWeapInfo);
			txtWeapNm.setText("梦魇("+(int)mPlayer.nightmare+")");
			imgWeapDist.setImageResource(R.drawable.mark_nightmare);
			imgWeapClr.setVisibility(View.INVISIBLE);
			imgWeapCardPnt.setVisibility(View.INVISIBLE);
			txtWeapInfo.setText("对神关羽每造成一点伤害，伤害来源武将的梦魇值加一。当神关羽死亡时，令持有最多该标记的一名角色判定：除非结果为【桃】或【桃园结义】，否则该角色立即死亡。");
			mLoTime.addView(view);
		}
		
		// Rage row follows the same pattern, showing the integer rage value in its title.
		if (mPlayer.mRage > 0){
			View view = View.inflate(this.getContext(), R.layout.warrior_weap, null);
			TextView txtWeapNm = (TextView)view.findViewById(R.id.txtWeapNm);
			ImageView imgWeapDist = (ImageView)view.findViewById(R.id.imgWeapDist);
			ImageView imgWeapClr = (ImageView)view.findViewById(R.id.imgWeapClr);
			ImageView imgWeapCardPnt = (ImageView)view.findViewById(R.id.imgWeapCardPnt);
			TextView txtWeapInfo = (TextView)view.findViewById(R.id.txtWeapInfo);
			txtWeapNm.setText("暴怒("+(int)mPlayer.mRage+")");
			imgWeapDist.setImageResource(R.drawable.mark_rage);
			imgWeapClr.setVisibility(View.INVISIBLE);
			imgWeapCardPnt.setVisibility(View.INVISIBLE);
			txtWeapInfo.setText("神吕布（你）专有标记。该标记的数值与你的各个技能相关，详情请参考技能说明。");
			mLoTime.addView(view);
		}
		
		
		// Wind and fog are flags without a count, so their rows show only the name.
		if (mPlayer.mbKuangfeng){
			View view = View.inflate(this.getContext(), R.layout.warrior_weap, null);
			TextView txtWeapNm = (TextView)view.findViewById(R.id.txtWeapNm);
			ImageView imgWeapDist = (ImageView)view.findViewById(R.id.imgWeapDist);
			ImageView imgWeapClr = (ImageView)view.findViewById(R.id.imgWeapClr);
			ImageView imgWeapCardPnt = (ImageView)view.findViewById(R.id.imgWeapCardPnt);
			TextView txtWeapInfo = (TextView)view.findViewById(R.id.txtWeapInfo);
			txtWeapNm.setText("狂风");
			imgWeapDist.setImageResource(R.drawable.mark_wind);
			imgWeapClr.setVisibility(View.INVISIBLE);
			imgWeapCardPnt.setVisibility(View.INVISIBLE);
			txtWeapInfo.setText("你被神诸葛亮使用了『狂风』技能，直到他的回合开始前，你每收到的火焰伤害+1。");
			mLoTime.addView(view);
		}
		
		// Fog row is added last, so it appears at the bottom of the delayed-trick panel.
		if (mPlayer.mbDaWu){
			View view = View.inflate(this.getContext(), R.layout.warrior_weap, null);
			TextView txtWeapNm = (TextView)view.findViewById(R.id.txtWeapNm);
			ImageView imgWeapDist = (ImageView)view.findViewById(R.id.imgWeapDist);
			ImageView imgWeapClr = (ImageView)view.findViewById(R.id.imgWeapClr);
			ImageView imgWeapCardPnt = (ImageView)view.findViewById(R.id.imgWeapCardPnt);
			TextView txtWeapInfo = (TextView)view.findViewById(R.id.txtWeapInfo);
			txtWeapNm.setText("大雾");
			imgWeapDist.setImageResource(R.drawable.mark_fog);
			imgWeapClr.setVisibility(View.INVISIBLE);
			imgWeapCardPnt.setVisibility(View.INVISIBLE);
			txtWeapInfo.setText("你被神诸葛亮使用了『大雾』技能，直到他的回合开始前，你将免于受到的除雷电伤害外的一切伤害。");
			mLoTime.addView(view);
		}
	}
	
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		// Touches reach the figure button only outside 1v1 mode; the side bar and arrows always
		// receive them.
		if ( mFigbuttButton != null && !MainActivity.m_CurrentInModeInfo.is1v1())
			 mFigbuttButton.onTouchDown(x, y);
		if ( mSideBar != null ) mSideBar.onTouchDown(x, y);
		if ( mBtnLeft != null ) mBtnLeft.doActionDown(x, y);
		if ( mBtnRight != null ) mBtnRight.doActionDown(x, y);
	}
	
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
	}
	
	@Override
	protected void doActionUp(int x, int y) {
		if ( mFigbuttButton != null && !MainActivity.m_CurrentInModeInfo.is1v1()) {
			// onTouchUp returns the figure value, which is stored on the shown player when there
			// is one.
			int a = mFigbuttButton.onTouchUp(x, y);
			if( mPlayer != null ) mPlayer.m_figure = a;
		}
		if ( mSideBar != null ) mSideBar.onTouchUp(x, y);
		
		// Left arrow resets its state and switches to the nearest occupied seat counting backwards
		// from the shown player's seat.
		if ( mBtnLeft != null && mBtnLeft.isInside(x, y) ) {
			mBtnLeft.setState(0);
			if ( mGmTble != null && mPlayer != null )
			{
				// ps is indexed by seat 0 to 7, filled from GameTable.Players and then overridden
				// by m_me for its own seat; players seated outside 0 to 7 are left out.
				Player[] ps = new Player[8];
				for ( int i = 0; i < ps.length; ++i )
				{
					for (int j = 0; j < GameTable.Players.length; j++) {
						if (GameTable.Players[j] != null
								&& GameTable.Players[j].m_seatId == i) {
							ps[i] = GameTable.Players[j];
							break;
						}
					}

					if (GameTable.m_me != null &&
							GameTable.m_me.m_seatId == i) {
						ps[i] = GameTable.m_me;
					}
				}
				
				// 逆序查找上一个存在的座位
				for ( int i = 1; i < 8; ++i )
				{
					// Offsets 1 to 7 are tried in turn, and adding 8 keeps the modulo
					// non-negative; e.g. seat 0 with offset 1 looks at seat (0-1+8)%8 = 7. If no
					// other seat is occupied, the shown player stays.
					boolean bFound = false;
					for ( int j = 0; j < ps.length; ++j )
					{
						if (ps[j] != null &&
								ps[j].m_seatId == ((mPlayer.m_seatId - i +
								8) % 8)) {
							bFound = true;
							// updatePlayer rebuilds all panels and resets to the skills panel for
							// the newly chosen player.
							updatePlayer(ps[j]);
							break;
						}
					}
					if (bFound) break;
				}
			}
		}
		
		// Right arrow does the same forward; e.g. seat 6 with offset 3 looks at seat (6+3)%8 = 1.
		if ( mBtnRight != null && mBtnRight.isInside(x, y) ) {
			mBtnRight.setState(0);
			if ( mGmTble != null && mPlayer != null )
			{
				// Same seat map as for the left arrow, rebuilt on every press so it reflects the
				// current table.
				Player[] ps = new Player[8];
				for ( int i = 0; i < ps.length; ++i )
				{//集合所有的玩家信息到ps中
					for (int j = 0; j < GameTable.Players.length; j++) {
						if (GameTable.Players[j] != null && GameTable.Players[j].m_seatId == i) {
							ps[i] = GameTable.Players[j];
							break;
						}
					}

					if (GameTable.m_me != null && GameTable.m_me.m_seatId == i) {
						ps[i] = GameTable.m_me;
					}
				}
				
				// 顺序查找下一个存在的座位
				for ( int i = 1; i < 8; ++i )
				{
					// Forward search stops at the first occupied seat found, so empty seats are
					// skipped.
					boolean bFound = false;
					for ( int j = 0; j < ps.length; ++j )
					{
						if (ps[j] != null &&
								ps[j].m_seatId == ((mPlayer.m_seatId + i) %
								8)) {
							bFound = true;
							updatePlayer(ps[j]);
							break;
						}
					}
					if (bFound) break;
				}
			}
		}
	}
}
