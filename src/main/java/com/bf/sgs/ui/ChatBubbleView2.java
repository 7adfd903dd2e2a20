/*
 * Draws a chat bubble. A message is wrapped into lines that fit the bubble's inner width, and
 * tokens like "#23" are treated as emotion icons taken from ChatDlgView.mBmEmotions. setMsg
 * replaces the lines, resizes this view and the owning dialog's window, and sets the display time.
 * paint draws every line inside a vertically stretched bubble and dismisses the dialog once the
 * list is empty or the time has run out. paintScrollText instead shows one line at a time, scrolls
 * to the next and removes lines from mList, using mState, textX and textY.
 */
package com.bf.sgs.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.DrawUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatBubbleView2 extends BaseView {
	static final byte STATE_NORMAL 	= 0x00;
	static final byte STATE_SCROLL 	= 0x01;
	byte mState;
	
	/**
	 * Text area inside the bubble bitmap: inset, one line's height, and width. These stay zero if
	 * the bitmap fails to load, and splitMsg then returns null because w is not positive.
	 */
	int bubbleX, bubbleY;	
	int bubbleW, bubbleH;
	int width, height;
	
	
	Bitmap mBmBubble;
	Paint paint;
	int fontH;
	ArrayList<String> mList;
	Dialog mDialog;
	long mTimeFirstShow;
	/**
	 * Milliseconds the bubble stays. setMsg sets 2000, 3000 or 4000 for one, two or three lines;
	 * for more lines the previous value is kept.
	 */
	long TIME_TO_STAY = 2000;
	
	int textX, textY;
	
	/**
	 * Matches '#' followed by 1-6 and any digit, so tokens run from #10 to #69.
	 */
	Pattern pattern = Pattern.compile("#[1-6][0-9]");

	public ChatBubbleView2(Context context, int w, int h, Dialog dlg) {
		super(context);
		
		addToLayout(this); 
		setLayout(w, h);
		
		width = w;
		height = h;
		
		mDialog = dlg;
		mList = new ArrayList<String>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(DrawUtil.ToScaled(20));
		paint.setColor(0xffafb265);
		fontH = (int) (paint.descent() - paint.ascent());
		
		try {
			mBmBubble = createImage("chat/bubble.png", MainActivity.isScaled);
			
			bubbleX = DrawUtil.ToScaled(14);
			bubbleY = DrawUtil.ToScaled(12);
			bubbleH = DrawUtil.ToScaled(30);
			// Example: a 200-pixel-wide bitmap with a 14-pixel inset leaves 172 pixels for text.
			bubbleW = mBmBubble.getWidth() - bubbleX * 2;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void init() {
		if (mDialog != null) {
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		mTimeFirstShow = System.currentTimeMillis();
		mState = STATE_NORMAL;
	}

	@Override
	public void clean() {

	}

	@Override
	public void paint(Canvas canvas) {
		paintMsg(canvas);
	}

	
	public void paintScrollText(Canvas canvas) {		
		try {
			// When no lines are left, the dialog is dismissed.
			if (mList == null || mList.size() <= 0) {
				mDialog.dismiss();
			} else {
				drawImage(canvas, mBmBubble, 0, 0);
				// Clips to the text area so lines scrolling past the edge are cut off.
				canvas.clipRect(bubbleX, bubbleY, bubbleX + bubbleW, bubbleY + bubbleH);
				switch (mState) {
				case STATE_NORMAL:
					drawChat(canvas, mList.get(0), bubbleX, bubbleY);
					break;
				case STATE_SCROLL:
					drawChat(canvas, mList.get(0), textX, textY);
					if (mList.size() > 1) {
						drawChat(canvas, mList.get(1), textX, textY + bubbleH);
					}
					
					textY-= 2;
					if (textY <= bubbleY - bubbleH) {
						mState = STATE_NORMAL;
						mTimeFirstShow = System.currentTimeMillis();
						mList.remove(0);
					}
					break;
				}
				canvas.clipRect(0, 0, width, height);
				
				long t = System.currentTimeMillis();
				// After the stay time, more than one line starts a scroll from the text origin. A
				// single last line is removed, so the next call dismisses the dialog.
				if (mState == STATE_NORMAL && t - mTimeFirstShow >= TIME_TO_STAY) {
					if (mList.size() > 1) {
						textX = bubbleX;
						textY = bubbleY;
						mState = STATE_SCROLL;
					} else {
						mTimeFirstShow = t;
						mList.remove(0);
					}
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Queues lines after the existing ones without resetting the timer or the size.
	 */
	public void appendText(String s) {
		if (s == null || "".equals(s.trim())) return;
		ArrayList<String> strs = splitMsg(s, bubbleW);
		if (strs != null) {
			mList.addAll(strs);
		}
	}
	
	public void paintMsg(Canvas canvas) {		
		
		try {
			if (mList == null || mList.size() <= 0 || System.currentTimeMillis() - mTimeFirstShow > TIME_TO_STAY) {
				mDialog.dismiss();
			} else {
				// One line uses the bitmap as is. With more lines the bubble is built from three
				// slices: the top down to bubbleY+4, a 10-pixel band stretched to lines*bubbleH,
				// and the rest of the bitmap below that.
				if (mList.size() <= 1) {
					drawImage(canvas, mBmBubble, 0, 0);
				} else {
					int clipx, clipy, clipw, cliph;
					int offset = 4;
					clipx = 0;
					clipy = 0;
					clipw = bubbleW + bubbleX * 2;
					cliph = bubbleY + offset;
					canvas.clipRect(clipx, clipy, clipx + clipw, clipy + cliph);
					drawImage(canvas, mBmBubble, 0, 0);
					// REPLACE restores the full-view clip between slices, because an intersecting
					// clip could only shrink it.
					canvas.clipRect(0.0F, 0.0F, width, height, Region.Op.REPLACE);
					
					// Example: 3 lines with bubbleY 12 and bubbleH 30 stretch source rows 16–26
					// onto rows 16–106.
					canvas.drawBitmap(mBmBubble, 
							new Rect(0, bubbleY + offset, mBmBubble.getWidth(), bubbleY + offset + 10),
							new Rect(0, bubbleY + offset, mBmBubble.getWidth(), bubbleY + offset + mList.size() * bubbleH),
							paint);				
					
					clipx = 0;
					clipy = bubbleY + offset + mList.size() * bubbleH;
					clipw = bubbleW + bubbleX * 2;
					cliph = height - clipy;
					canvas.clipRect(clipx, clipy, clipx + clipw, clipy + cliph);
					// Drawing at clipy-bubbleH under a clip starting at clipy shows bitmap rows
					// from bubbleH down. For 3 lines it is drawn at 76, showing row 30 onward from
					// 106.
					drawImage(canvas, mBmBubble, clipx, clipy - bubbleH);
					canvas.clipRect(0.0F, 0.0F, width, height, Region.Op.REPLACE);
				}
								
				for (int i = 0; i < mList.size(); i++) {
					drawChat(canvas, mList.get(i), bubbleX, bubbleY + bubbleH * i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: 2 lines with bubbleY 12 and bubbleH 30 give a height of 60+48=108.
	 */
	public void setMsg(String s) {
		if (s == null || "".equals(s.trim())) return;
		ArrayList<String> strs = splitMsg(s, bubbleW);
		if (strs != null && strs.size() > 0) {
			mTimeFirstShow = System.currentTimeMillis();
			mList = strs;
			width = bubbleW + bubbleX * 2;
			height = mList.size() * bubbleH + bubbleY * 4;		
			setLayout(width, height);
			if (mDialog != null) {
				Window win = mDialog.getWindow();
		        win.setLayout(width, height);
			}
			
			if (mList.size() <= 1) {
				TIME_TO_STAY = 2000;
			} else if (mList.size() <= 2) {
				TIME_TO_STAY = 3000;
			} else if (mList.size() <= 3) {
				TIME_TO_STAY = 4000;
			}
		}
	}
	
	/**
	 * Wraps greedily, returning null for blank text or a non-positive width. A character or a
	 * whole three-character emotion token is added while the line stays under w. Otherwise the
	 * line is closed and i-- retries the same character on a new line.
	 */
	private ArrayList<String> splitMsg(String s, int w) {
		ArrayList<String> resultStrs = null;
		if ( s != null && !"".equals(s.trim()) && w > 0 ) {
			resultStrs = new ArrayList<String>();
			String sb = "";
			int l = 0;
			for (int i = 0; i < s.length(); i++) {
				int chW = 0, chNum = 1;
				char ch = s.charAt(i);
				String chStr = "";
				if (ch != '#') {
					chStr += ch;
					chW = (int) paint.measureText(chStr);
					chNum = 1;
				} else {
					if (i <= s.length() - 3 && Pattern.matches("#[1-6][0-9]", s.substring(i, i+3))) {
						chStr = s.substring(i, i+3);
						if (ChatDlgView.mBmEmotions != null && ChatDlgView.mBmEmotions[0] != null) {
							// A token counts as one icon width, or as its text width when no icons
							// are loaded.
							chW = ChatDlgView.mBmEmotions[0].getWidth();
						} else {
							chW = (int) paint.measureText(s, i, i+3);
						}
						chNum = 3;
					} else {
						chStr += ch;
						chW = (int) paint.measureText(chStr);
					}
				}
				if ( l + chW < w) {
					sb = sb + chStr;
					// Skips the remaining characters of an emotion token.
					i += chNum-1;
					l += chW;
				} else {
					resultStrs.add(sb);
					sb = "";
					l = 0;
					i--;
				}
			}
			// Keeps the last partial line.
			if (!"".equals(sb)) {
				resultStrs.add(sb);
			}
		}
		return resultStrs;
	}
	
	/**
	 * Pattern.split gives the text pieces between tokens, and the matcher gives the token numbers
	 * in order. Pieces and tokens are drawn alternately left to right. A number of 11 or more
	 * draws icon number-11, and nothing is drawn if that icon is missing. #10 is drawn as text.
	 */
	private void drawChat(Canvas canvas, String text, int x, int y) {
		 int fontH = this.fontH;
			if (ChatDlgView.mBmEmotions != null && ChatDlgView.mBmEmotions[0] != null) {
				Math.max(this.fontH, ChatDlgView.mBmEmotions[0].getHeight());
			}
			
		 Matcher matcher = pattern.matcher(text);
	        // 把表情分开了
	        String[] subText = pattern.split(text);
	        java.util.ArrayList<Integer> list = new java.util.ArrayList<Integer>();
	        while (matcher.find()) {
	            String node = matcher.group();
	            Integer ii = new Integer(node.substring(1));
	            if (ii > 10) {
	            }
	            list.add(ii);
	        }
	        
	        // Moves y to the middle of the line row. The text baseline fontH/2+y-descent centers
	        // the glyphs there, and icons are centered using icon 0's height.
	        y = y + bubbleH / 2;
	        int j =0;
	        for (; j< subText.length; j++) {	        	
	            canvas.drawText(subText[j], x, this.fontH/2+y-paint.descent(), paint);
	            x = (int)(x + paint.measureText(subText[j]));
	            if (j < list.size()) {
	            	int id = list.get(j);
	                if(id >= 11) {
	                	id -= 10;
	                	if (ChatDlgView.mBmEmotions != null && id <= ChatDlgView.mBmEmotions.length && ChatDlgView.mBmEmotions[id-1] != null) {
	                		canvas.drawBitmap(ChatDlgView.mBmEmotions[id-1], x, y - ChatDlgView.mBmEmotions[0].getHeight() / 2, paint);
	                		x = x + ChatDlgView.mBmEmotions[id-1].getWidth();	
	                	}                	
	                } else {
                		canvas.drawText("#"+ id, x, this.fontH/2+y-paint.descent(), paint);
                		x = (int)(x + paint.measureText("#"+id));
                	}
	            }
	        }
	        
	        // Pattern.split drops trailing empty strings, so tokens can outnumber pieces. For
	        // "hi#12#13" the pieces are ["hi"], so #13 is drawn here.
	        for (; j < list.size(); j++) {
            	int id = list.get(j);
                if(id >= 11) {
                	id -= 10;
                	if (ChatDlgView.mBmEmotions != null && id <= ChatDlgView.mBmEmotions.length && ChatDlgView.mBmEmotions[id-1] != null) {
                		canvas.drawBitmap(ChatDlgView.mBmEmotions[id-1], x, y - ChatDlgView.mBmEmotions[0].getHeight() / 2, paint);
                		x = x + ChatDlgView.mBmEmotions[id-1].getWidth();                		
                	}                	
                } else {
            		canvas.drawText("#"+id, x, this.fontH/2+y-paint.descent(), paint);
            		x = (int)(x + paint.measureText("#"+id));
            	}
            }
	}

}
