/*
 * Draws a help dialog body that pages through HELP_NUM help images, with left and right arrow
 * buttons and a close button that dismisses the owning HelpDialog. init loads every bitmap and
 * places the buttons, and clean recycles and nulls them. paint draws the background, the current
 * page centred, the title, then the buttons. Touch down and move events go to each button, and a
 * button acts on touch up only if the release is inside it.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.sgs.common.ButtonFrame;

class HelpView extends DialogBg{
	
	/**
	 * Sets both the image array size and the wrap bound for paging.
	 */
	static final byte HELP_NUM=3;
	// 标题图
	Bitmap mBmTitle;
	// 帮助图
	Bitmap mBmHelp[];
	// 关闭图标
	ButtonFrame mBtnClose;
	// 文字帮助左右方向按钮
	ButtonFrame mBtnLeft;
	ButtonFrame mBtnRight;
	// 上下文
	Context mCtx;
	// 对于的帮助图id
	int mHelpId;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 上级dialog
	HelpDialog mDlg;
	public HelpView(Context context, HelpDialog dlg, int nWidth, int nHeight,
			boolean hasTitle) {
		super(context, nWidth, nHeight, hasTitle, dlg.getWindow());
		mCtx = context;
		mDlg = dlg;
	}

	@Override
	public void init() {
		// Any load failure is caught here, so loading stops at that point and the later fields
		// stay null.
		try {
			super.init();
			// 标题
			mBmTitle = createImage("common_dialog/dialog_title_help.png");
			// 帮助信息图片
			mBmHelp = new Bitmap[HELP_NUM];
			for (int i = 0; i < mBmHelp.length; i++) {
				mBmHelp[i] = createImage("/help/help" + i + ".png");
			}
			// 关闭按钮
			mBtnClose = new ButtonFrame(createImage("/igm/close0.png"), createImage("/igm/close1.png"), createImage("/igm/close1.png"));
			// Close button sits flush with the right edge of the view, 1 pixel from the top.
			mBtnClose.setButtonPos(width - mBtnClose.getWidth(), 1);
			Bitmap bmArrows0 = createImage("/help/arrow0.png");
			Bitmap bmArrows1 = createImage("/help/arrow1.png");
			Bitmap bmArrows2 = createImage("/help/arrow2.png");
			Bitmap bmArrows00 = createImage("/help/arrow00.png");
			Bitmap bmArrows11 = createImage("/help/arrow11.png");
			Bitmap bmArrows22 = createImage("/help/arrow22.png");
			mBtnLeft = new ButtonFrame(bmArrows0,bmArrows1, bmArrows2);
			mBtnRight = new ButtonFrame(bmArrows00,bmArrows11, bmArrows22);
			// Arrows are centred vertically: (height - arrow height) >> 1, for example (480 - 60)
			// >> 1 = 210. The right arrow uses the left arrow image's size to sit flush right.
			mBtnLeft.setButtonPos(0,((getLayoutParams().height - bmArrows0.getHeight()) >> 1));
			mBtnRight.setButtonPos(getLayoutParams().width - bmArrows0.getWidth(),((getLayoutParams().height - bmArrows0.getHeight()) >> 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		super.clean();
		if(mBmHelp != null){
			// Each element is checked because a failed init can leave some pages unloaded.
			for (Bitmap b:mBmHelp) {
				if (b != null) {
					b.recycle();
				}
			}
			mBmHelp = null;
		}
		if (mBmTitle != null) {
			mBmTitle.recycle();
			mBmTitle = null;
		}
		if (mBtnClose != null) {
			mBtnClose.clean();
			mBtnClose = null;
		}
		if (mBtnLeft != null) {
			mBtnLeft.clean();
			mBtnLeft = null;
		}
		if (mBtnRight != null) {
			mBtnRight.clean();
			mBtnRight = null;
		}
	}

	@Override
	public void paint(Canvas canvas) {
		int bgx = pos_x;
		int bgy = pos_y;
		if (haveTitle) {
			// With a title, the background moves down so the title image overlaps its top by the
			// title's half height less 22.
			bgy += gameTitle.getHeight() / 2 - 22;
		}
		drawImage(canvas, gameBg, bgx, bgy);
		// 帮助信息
		if (mBmHelp != null && mHelpId >= 0 && mHelpId < mBmHelp.length) {
			// The page is centred in the view, using the same shift-by-one halving as the arrows.
			drawImage(canvas, mBmHelp[mHelpId], (getLayoutParams().width - mBmHelp[mHelpId].getWidth()) >> 1,  (getLayoutParams().height - mBmHelp[mHelpId].getHeight()) >> 1);

		}
		if (haveTitle) {
			drawImage(canvas, gameTitle, pos_x
					+ (gameBg.getWidth() - gameTitle.getWidth()) / 2, pos_y);
			drawImage(canvas, mBmTitle, ((getLayoutParams().width - mBmTitle.getWidth()) >> 1),12);
		}
		mBtnClose.onPaint(canvas);
		mBtnLeft.onPaint(canvas);
		mBtnRight.onPaint(canvas);
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if(mBtnClose != null){
			mBtnClose.doActionDown(x, y);
		}
		if(mBtnLeft != null){
			mBtnLeft.doActionDown(x, y);
		}
		if(mBtnRight != null){
			mBtnRight.doActionDown(x, y);
		}
	}
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if(mBtnClose != null){
			mBtnClose.doActionMove(x, y);
		}
		if(mBtnLeft != null){
			mBtnLeft.doActionMove(x, y);
		}
		if(mBtnRight != null){
			mBtnRight.doActionMove(x, y);
		}
	}
	
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// setState(0) returns the button to its normal frame before acting.
		if(mBtnClose != null && mBtnClose.isInside(x, y)){
			mBtnClose.setState(0);
			mDlg.dismiss();	
		}
		if(mBtnLeft != null && mBtnLeft.isInside(x, y)){
			mBtnLeft.setState(0);
			// Paging left wraps around: 0 becomes -1, which is reset to HELP_NUM-1 = 2.
			mHelpId--;
			mHelpId = mHelpId < 0 ? HELP_NUM-1 : mHelpId;
		}
		if(mBtnRight != null && mBtnRight.isInside(x, y)){
			mBtnRight.setState(0);
			// Paging right wraps around: 2 becomes 3, which is reset to 0.
			mHelpId++;
			mHelpId = mHelpId >= HELP_NUM ? 0 : mHelpId;
		}
	}
	
}
