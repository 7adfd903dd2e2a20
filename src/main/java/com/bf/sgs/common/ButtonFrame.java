/*
 * Models one on-screen button: up to three state bitmaps indexed by nState (Normal 0, Press 1,
 * Forbid 2), a position, a hit box and an optional label. The touch handlers move nState between
 * Normal and Press using isInside. State changes re-measure width and height from the current
 * image through setBound. bCanChange gates setState(int), setSelect and the touch handlers, while
 * setState(int, boolean) and setDefaultState bypass it. onPaint chooses a drawing style by type: 1
 * draws the pressed image under the normal one, 2 is a radio button, 3 an item row with a
 * right-hand indicator, 4 an image with a state-coloured label, and anything else just the current
 * state image.
 */
package com.bf.sgs.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.sgs.zym;

import java.util.Timer;

public class ButtonFrame {
	Bitmap[] ButtonStateImg;
	int nState;
	int width, height;
	int offset_x, offset_y;
	int pos_x, pos_y;
	boolean Visible, canClick;
	int type;
	String Label;
	int nLabelColor[];
	int nSize;
	Bitmap[] ButtonStateImg2;
	boolean bIsSelect;
	int nGroupID;
	/**
	 * Set by setBound(w, h). Once true, the image-driven setBound() leaves width and height alone,
	 * and nothing in this class clears it again.
	 */
	boolean bNoNeedToReSetBound = false;
	boolean bCanChange;
	int DefaultState;// 默认状态

	public static final int Normal = 0; // 正常
	public static final int Press = 1; // 按下
	public static final int Forbid = 2; // 禁用
	public Timer btime;

	/**
	 * A single Paint is shared by drawImage and drawString, so each call sets only what it needs
	 * on it.
	 */
	Paint paint = new Paint();

	public ButtonFrame(Bitmap image1, Bitmap image2, Bitmap image3, int x,
			int y) {
		pos_x = x;
		pos_y = y;
		doConstruct(image1, image2, image3);
	}

	public ButtonFrame(Bitmap image1, Bitmap image2, Bitmap image3) {
		doConstruct(image1, image2, image3);
	}

	/**
	 * When isScaled is true, each bitmap passes through zym.ToScaledBitmap before it is stored.
	 */
	public ButtonFrame(Bitmap image1, Bitmap image2, Bitmap image3,
			boolean isScaled) {
		if (isScaled) {
			doConstruct(zym.ToScaledBitmap(image1),
					zym.ToScaledBitmap(image2),
					zym.ToScaledBitmap(image3));
		} else {
			doConstruct(image1, image2, image3);
		}

	}

	/**
	 * Null images are allowed. setBound then leaves width and height at 0 until the current state
	 * has a bitmap, and type starts at 0, the plain state-image style.
	 */
	private void doConstruct(Bitmap image1, Bitmap image2, Bitmap image3) {
		ButtonStateImg = new Bitmap[3];
		ButtonStateImg[0] = image1;
		ButtonStateImg[1] = image2;
		ButtonStateImg[2] = image3;
		nState = 0;
		type = 0;
		Visible = true;

		bCanChange = true;
		setBound();
	}

	public void setType(int type) {
		this.type = type; // 0为按下显示，默认不显示的控件;1为点击效果，始终显示，按下图片盖在下面;2为单选框按钮
							// 3项目选项
		if (type == 3) {
			Label = "---";
		}
	}

	/**
	 * 设置按钮显示注释
	 * 
	 * @param label
	 *            注释内容
	 */
	public void setLabel(String label) {
		this.Label = label;
	}

	/**
	 * 得到按钮显示注释
	 * 
	 * @return 注释内容
	 */
	public String getLabel() {

		// Never returns null, so callers can compare or concatenate the result directly.
		if (Label != null) {
			return Label;
		} else
			return "";
	}

	/**
	 * 设置按钮显示注释样式
	 * 
	 * @param label
	 *            注释
	 * @param Normal
	 *            正常状态字体颜色
	 * @param Press
	 *            按下状态字体颜色
	 * @param Forbid
	 *            禁用状态字体颜色
	 * @param Size
	 *            字体大小
	 */
	public void setLabel(String label, int Normal, int Press, int Forbid,
			int Size) {
		this.Label = label;
		// The colours are indexed by state, so onPaint's type 4 reads nLabelColor[nState]. Only
		// this overload creates the array, and type 4 draws no label without it.
		this.nLabelColor = new int[3];
		this.nLabelColor[0] = Normal;
		this.nLabelColor[1] = Press;
		this.nLabelColor[2] = Forbid;
		this.nSize = Size;
	}

	/**
	 * 设置按钮状态
	 * 
	 * @param isSelect
	 *            选择状态
	 */
	public void setSelect(boolean isSelect) {
		// When bCanChange is false the selection silently stays as it is.
		if (bCanChange) {
			this.bIsSelect = isSelect;
		}
	}

	/**
	 * 设置按钮改成相反的状态,除此此外必须同时修改按钮在其它所在组中的状态
	 */
	public void setSelect() {
		if (bCanChange) {
			bIsSelect = !bIsSelect;
		}
	}

	/**
	 * 得到按钮选择状态
	 * 
	 * @return 按钮选择状态
	 */
	public boolean getSelect() {
		return bIsSelect;
	}

	public void doActionMove(int x, int y) {
		if (Visible == true) {
			{
				// Tracks a drag: a point outside the hit box sets Normal and a point inside sets
				// Press, both through the bCanChange gate.
				if (isInside(x, y) == false) {
					setState(Normal);
				} // 对应于按下移走的设置 弹起

				else {
					setState(Press);
				}
			}
		}
	}

	public void doActionDown(int x, int y) { // 处理按钮动作,包新处理状态和动作画法
		if (Visible == true) {

			// A forbidden button ignores touch-down, and a touch outside the hit box leaves the
			// state unchanged.
			if (nState != Forbid) {
				if (isInside(x, y) == true) {
					setState(Press);
				} // 对应于按下设置
			}
		}
	}

	public void doActionUp(int x, int y) {
		if (Visible == true) {
			if (nState != Forbid) {
				// Release returns a non-forbidden button to Normal wherever the finger is; this
				// method does not report whether the release counts as a click.
				setState(Normal);
			}
		}

	}

	/**
	 * Here type is a state index from 0 to 2, not the display type. The scaled copy replaces that
	 * slot, and then the size is re-measured.
	 */
	public void setButtonImgRec(int type, int w, int h) {
		if (ButtonStateImg != null && ButtonStateImg[type] != null) {
			ButtonStateImg[type] = Bitmap.createScaledBitmap(
					ButtonStateImg[type], w, h, true);
		}
		setBound();
	}

	public void clean() {
		// Every non-null, not yet recycled bitmap in both arrays is recycled and the arrays are
		// dropped. After that, onPaint's null checks skip the images and setBound() no longer
		// changes the size.
		if (ButtonStateImg != null) {
			for (int i = 0; i < ButtonStateImg.length; i++) {
				if (ButtonStateImg[i] != null
						&& !ButtonStateImg[i].isRecycled()) {
					ButtonStateImg[i].recycle();
					ButtonStateImg[i] = null;
				}
			}
			ButtonStateImg = null;
		}
		if (ButtonStateImg2 != null) {
			for (int i = 0; i < ButtonStateImg2.length; i++) {
				if (ButtonStateImg2[i] != null
						&& !ButtonStateImg2[i].isRecycled()) {
					ButtonStateImg2[i].recycle();
					ButtonStateImg2[i] = null;
				}
			}
			ButtonStateImg2 = null;
		}
	}

	public void setType(int type, Bitmap image1, Bitmap image2, Bitmap image3) {
		this.type = type; // 0为按下显示，默认不显示的控件;1为点击效果，始终显示，按下图片盖在下面;2为单选框按钮
							// 3项目选项
		if (this.type == 2) {
			ButtonStateImg2 = new Bitmap[3];
			ButtonStateImg2[0] = image1;
			ButtonStateImg2[1] = image2;
			ButtonStateImg2[2] = image3;
		}
	}

	public void setOffsetPos(int image_x, int image_y) {
		offset_x = image_x;
		offset_y = image_y;
	}

	/**
	 * 设置按钮所在组的Id
	 * 
	 * @param Id
	 *            所在组的Id
	 */
	public void setGroupId(int Id) {
		nGroupID = Id;
	}

	/**
	 * 得到按钮所在组的Id
	 * 
	 * @return 按钮所在组的Id
	 */
	public int getGroupId() {
		return nGroupID;
	}

	/**
	 * 设置按钮显示类型，并设置按钮是否能被改变
	 * 
	 * @param type
	 *            显示状态
	 * @param isCanChange
	 *            是否能被改变
	 */
	public void setState(int type, boolean isCanChange) {
		// The state is applied even when the button is locked, then the lock is set; passing false
		// freezes the state against setState(int) and setSelect.
		nState = type;
		setBound();
		bCanChange = isCanChange;
	}

	/**
	 * 设置按钮状态
	 * 
	 * @param State
	 *            显示状态
	 */
	public void setState(int State) {
		// A locked button ignores this call without any signal.
		if (bCanChange) {
			nState = State;
			setBound();
			bCanChange = true;
		}
	}

	/**
	 * 设置默认状态的图片显示状态
	 * 
	 * @param type
	 *            默认状态
	 */
	public void setDefaultState(int type) {
		DefaultState = type;
		// Sets the current state directly, bypassing the bCanChange lock.
		nState = type;
		setBound();
	}

	/**
	 * 得到按钮默认显示状态
	 * 
	 * @return 按钮默认显示状态
	 */
	public int getDefaultState() {
		return DefaultState;
	}

	/**
	 * 得到按钮显示状态
	 * 
	 * @return 按钮显示状态
	 */
	public int getState() {
		return nState;
	}

	public void setVisible(Boolean isVisible) {
		// The Boolean is auto-unboxed, so passing null throws NullPointerException.
		Visible = isVisible;
	}

	public boolean getVisible() {

		return Visible;
	}

	/**
	 * 设置菜单位置
	 * 
	 * @param image_x
	 *            显示横坐标
	 * @param image_y
	 *            显示纵坐标
	 */
	public void setButtonPos(int image_x, int image_y) {
		pos_x = image_x;
		pos_y = image_y;
	}

	public void setButtonPos(int image_x, int image_y, boolean isScaled) {
		if (isScaled) {
			// Both coordinates are converted through zym.ToScaled before being stored.
			setButtonPos(zym.ToScaled(image_x), zym.ToScaled(image_y));
		} else {
			setButtonPos(image_x, image_y);
		}

	}

	/**
	 * 得到按钮横坐标
	 * 
	 * @return 横坐标
	 */
	public int getPos_x() {
		return pos_x;
	}

	public int getPos_y() {

		return pos_y;
	}

	/**
	 * 得到按钮长度
	 * 
	 * @return 按钮长度
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 得到按钮宽度
	 * 
	 * @return 按钮宽度
	 */
	public int getHeight() {
		return height;
	}

	public void setBound(int w, int h) {
		this.width = w;
		this.height = h;
		// Fixes the hit box: from now on state changes and setButtonImgRec keep w and h.
		bNoNeedToReSetBound = true;
	}

	private void setBound() { // 设置长度宽度

		// If the current state has no bitmap, the previous size is kept. Type 3 measures slot 0
		// because onPaint draws slots 1 and 2 inside slot 0's area.
		if (!bNoNeedToReSetBound && ButtonStateImg != null
				&& ButtonStateImg[nState] != null) {
			if (type == 3) { // 3为项目选项
				width = ButtonStateImg[0].getWidth();
				height = ButtonStateImg[0].getHeight();
			} else {
				width = ButtonStateImg[nState].getWidth();
				height = ButtonStateImg[nState].getHeight();
			}
		}

	}

	public void onPaint(Canvas g) {
		if (!Visible) {
			return;
		}

		if (type == 1) { // 1为点击显示
			// The pressed image, offset by offset_x and offset_y, is drawn first, so the normal
			// image painted next covers it.
			if (nState == ButtonFrame.Press) {
				if (ButtonStateImg != null && ButtonStateImg[1] != null) {
					drawImage(g, ButtonStateImg[1], pos_x + offset_x, pos_y
							+ offset_y);
				}
			}
			if (ButtonStateImg != null && ButtonStateImg[0] != null) {
				drawImage(g, ButtonStateImg[0], pos_x, pos_y);
			}
		} else if (type == 2)// 2为单选按钮
		{
			// A selected button draws from ButtonStateImg and an unselected one from
			// ButtonStateImg2, both at index nState, with the label placed just right of the
			// image.
			if (bIsSelect) {
				if (ButtonStateImg != null && ButtonStateImg[nState] != null) {
					drawImage(g, ButtonStateImg[nState], pos_x, pos_y);
					drawString(
							g,
							Label,
							0xffd6d29f,
							pos_x + ButtonStateImg[nState].getWidth(),
							pos_y + zym.xyToScaled(3.0F),
							nSize);

				}
			} else {
				if (ButtonStateImg2 != null && ButtonStateImg2[nState] != null) {
					drawImage(g, ButtonStateImg2[nState], pos_x, pos_y);
					drawString(
							g,
							Label,
							0xffd6d29f,
							pos_x + ButtonStateImg2[nState].getWidth(),
							pos_y + zym.xyToScaled(3.0F),
							nSize);
				}
			}
		} else if (type == 3) { // 3为项目选项
			if (ButtonStateImg != null && ButtonStateImg[0] != null) {
				drawImage(g, ButtonStateImg[0], pos_x, pos_y);
			}

			if (nState == Press) {
				if (ButtonStateImg != null && ButtonStateImg[2] != null) {
					// The indicator is right-aligned 2 pixels from the edge and centred
					// vertically: with width 300, height 50 and a 20-by-20 indicator, it lands at
					// pos_x+278, pos_y+15.
					drawImage(g, ButtonStateImg[2], pos_x + width
							- ButtonStateImg[2].getWidth() - 2, pos_y
							+ (height - ButtonStateImg[2].getHeight()) / 2);
				}
			} else {
				if (ButtonStateImg != null && ButtonStateImg[1] != null) {
					drawImage(g, ButtonStateImg[1], pos_x + width
							- ButtonStateImg[1].getWidth() - 2, pos_y
							+ (height - ButtonStateImg[1].getHeight()) / 2);
				}
			}
			if (Label != null) {
				drawString(g, Label, 0xffd6d29f, pos_x + zym.xyToScaled(14.0F)
						+ offset_x, pos_y + zym.xyToScaled(25.0F) + offset_y,
						zym.xyToScaled(17.0F));

			}

		} else if (type == 4) {
			if (ButtonStateImg != null && ButtonStateImg[nState] != null) {
				drawImage(g, ButtonStateImg[nState], pos_x, pos_y);
			}
			if (nLabelColor != null) {
				// In this branch offset_x and offset_y place the text, whereas in type 1 they
				// shift the pressed image.
				drawString(g, Label, nLabelColor[nState], pos_x + offset_x, pos_y
						+ offset_y, nSize);
			}
		} else {
			if (ButtonStateImg != null && ButtonStateImg[nState] != null) {
				drawImage(g, ButtonStateImg[nState], pos_x, pos_y);
			}
		}
	}

	/**
	 * 判断点是否在按钮内
	 * 
	 * @param x
	 *            要判断的点的横坐标(屏幕)
	 * @param y
	 *            要判断的点的纵坐标(屏幕)
	 * @return 是否在按钮内
	 */
	public boolean isInside(int x, int y) {
		if (!Visible) {
			return false;
		}
		if (InsideRectangle(x, y, pos_x, pos_y,
				width, height)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断一个点是否在矩形内
	 * 
	 * @param x
	 *            要判断的点的横坐标
	 * @param y
	 *            要判断的点的纵坐标
	 * @param rectX
	 *            矩形左上角的横坐标
	 * @param rectY
	 *            矩形左上角的纵坐标
	 * @param width
	 *            矩形的宽度
	 * @param height
	 *            矩形的高度
	 * @return 是否矩形内
	 */
	private boolean InsideRectangle(int x, int y, int rectX, int rectY,
			int width, int height) {
		// All edges are inclusive, so a 100-by-40 box matches 101 by 41 points. A size of 0 still
		// matches the single point pos_x, pos_y.
		if (x >= rectX && x <= rectX + width && y >= rectY
				&& y <= rectY + height)
			return true;
		return false;
	}

	public void drawString(Canvas g, String string, int Col, int x, int y,
			int size) {
		if (string != null && string.length() > 0) {
			paint.setColor(Col);
			paint.setTextSize(size);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			if (g != null) {
				// drawText treats y as the text baseline, and the fixed +10 moves every label 10
				// pixels lower whatever its size.
				g.drawText(string, x, y + 10, paint);
			}
		}
	}

	public void drawImage(Canvas g, Bitmap MyImage, int x, int y) {

		if (MyImage == null || g == null)
			return;
		// drawString's setColor also sets the paint's alpha, so it is reset here to keep bitmaps
		// fully opaque.
		paint.setAlpha(255);
		g.drawBitmap(MyImage, x, y, paint);
	}

}
