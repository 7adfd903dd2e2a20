/*
 * TextView that draws its own chat log and swaps codes of the form # plus a digit 1 to 6 plus a
 * digit for emotion bitmaps from ChatDlgView.mBmEmotions. setText replaces the log with one entry,
 * and appendText adds entries up to MAX_NUM_LOGS. onDraw lays each entry on its own line, then
 * sets the view height to the total height used.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithPic extends TextView
{
	static final short MAX_NUM_LOGS = 200;
	ArrayList<String>  listChat = new ArrayList<String>()  ; 
	Paint paint;
	public TextViewWithPic(Context context) 
	{
		super(context);
		// A blank string goes to TextView but is not logged, so the log starts empty.
		setText(" ");
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(zym.ToScaled(20));
		paint.setColor(0xffAFB265);
	}
	
	/**
	 * Null or blank text still goes to TextView but leaves the log as it was. Any other text
	 * replaces the whole log with this single entry.
	 */
	public void setText(String str)
	{
		super.setText(str);
	    if(listChat==null || str==null || "".equals(str.trim()))
		{
			return;
		}
		
		listChat.clear();
		listChat.add(str);
	}
	
	public void appendText(String str)
	{
		if(str == null)
		{
			return;
		}
		
		if(listChat==null)
		{
			listChat = new ArrayList<String>();
		}
			
	    // When the log holds 200 entries, one pass removes the oldest before the new one is added,
	    // so the count stays at 200.
	    if(listChat.size()>MAX_NUM_LOGS-1)
	    {
	    	for(int i=0; i<listChat.size()+1 - MAX_NUM_LOGS;i++)//超过上限，移除旧的记录
	    	{
	    		listChat.remove(i);
	    	}
	    }
	    		    
	    listChat.add(str);
        
	}
	
	public void clearChatLog()
	{
		if(listChat != null && listChat.size()>0)
		{
			listChat.clear();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if(listChat == null)
		{
			return;
		}
		
		try
		{
			int strHeight = (int) (paint.descent() - paint.ascent());
			int lineHeight = strHeight;
			// Lines are as tall as the larger of the text height and the first emotion bitmap's
			// height.
			if(ChatDlgView.mBmEmotions!=null && ChatDlgView.mBmEmotions[0]!=null)
			{
				lineHeight = Math.max(strHeight,  ChatDlgView.mBmEmotions[0].getHeight());
			}
			
			int tmpY = lineHeight;
			for(int i=0; i<listChat.size(); i++)
			{
				String tmpStr = listChat.get(i);
				String patternStr = "#[1-6][0-9]";
				Pattern	pattern = Pattern.compile(patternStr);
				Matcher matcher = pattern.matcher(tmpStr);
				
				boolean bExistEmotionInThisLine = false;
				String[] words = pattern.split(tmpStr);
				ArrayList<Integer> numList = new ArrayList<Integer>();
				while(matcher.find())//寻找所有匹配模式的子串
				{
					String tmp = matcher.group();
					// The number after '#'. Values above 10 mark an emotion, while #10 is drawn
					// back as plain text.
					Integer j = new Integer(tmp.substring(1));
                    if(j.intValue()>10)
                    {
                    	bExistEmotionInThisLine = true;
                    } 
					numList.add(j);
				}
				
				int tmpX = 0;
				// A first line without emotions moves the baseline to -ascent, so its text touches
				// the top. With an emotion it keeps lineHeight, which leaves room for the bitmap
				// above the baseline.
				if(i==0 && !bExistEmotionInThisLine)
				{
					tmpY = (int) -paint.getFontMetrics().ascent;
				}
				int j;
				// Words and codes alternate by index. For example, "ab#12cd" gives words [ab, cd]
				// and codes [12], drawn as ab, emotion 12, cd.
				for(j=0; j<words.length ; j++)
				{
					canvas.drawText(words[j], tmpX, tmpY, paint);
					tmpX += paint.measureText(words[j]);
					
					if(j<numList.size())
					{
						int tmpIntJ = numList.get(j).intValue();
						if(tmpIntJ>=11)
						{
							// Code 11 maps to mBmEmotions[0]. Codes past the array length draw
							// nothing. The bitmap top is baseline + ascent + strHeight - its
							// height, so its bottom lines up with the text's descent line.
							tmpIntJ -= 10;
							if(ChatDlgView.mBmEmotions!=null && tmpIntJ <= ChatDlgView.mBmEmotions.length && ChatDlgView.mBmEmotions[tmpIntJ-1]!=null)
							{
								canvas.drawBitmap(ChatDlgView.mBmEmotions[tmpIntJ-1], tmpX, tmpY+paint.ascent()+strHeight-ChatDlgView.mBmEmotions[0].getHeight(), paint);
								tmpX += ChatDlgView.mBmEmotions[tmpIntJ-1].getWidth();
							}
						}
						else
						{
							canvas.drawText("#"+tmpIntJ, tmpX, tmpY, paint);
							tmpX += paint.measureText("#"+tmpIntJ);
						}
					}
				}
				
				// split drops trailing empty strings, so codes after the last text run out of
				// words. For example, "hi#12#13" gives words [hi] with codes 12 and 13, and 13 is
				// drawn here.
				for(; j<numList.size(); j++)//当显示的字串数量较少时
				{
					int tmpIntJ = numList.get(j).intValue();
					if(tmpIntJ>=11)//出现了表情而无语句的情况
					{
						tmpIntJ -= 10;
						if(ChatDlgView.mBmEmotions!=null && tmpIntJ <= ChatDlgView.mBmEmotions.length && ChatDlgView.mBmEmotions[tmpIntJ-1]!=null)
						{
							canvas.drawBitmap(ChatDlgView.mBmEmotions[tmpIntJ-1], tmpX, tmpY+paint.ascent()+strHeight-ChatDlgView.mBmEmotions[0].getHeight(), paint);
							tmpX += ChatDlgView.mBmEmotions[tmpIntJ-1].getWidth();
						}
					}
					else
					{
						canvas.drawText("#"+tmpIntJ, tmpX, tmpY, paint);
						tmpX += paint.measureText("#"+tmpIntJ);
					}
				}
				
				boolean bExistEmotionInNextLine = false;
				if(i+1 < listChat.size())
				{
					Matcher next_matcher = pattern.matcher(listChat.get(i+1));
					while(next_matcher.find())//寻找所有匹配模式的子串
					{
						String tmp = next_matcher.group();
						Integer j0 = new Integer(tmp.substring(1));
						if(j0.intValue()>10)
						{
							bExistEmotionInNextLine = true;
						}
					}
				}
				
				
				// The next line's advance uses the emotion height if that line has an emotion,
				// otherwise the text height.
				if(bExistEmotionInNextLine)
				{
					tmpY+=ChatDlgView.mBmEmotions[0].getHeight();
				}
				else
				{
					tmpY+= strHeight;
				}
				
			}
			
			
			// Sizing the view to the laid-out height lets it grow with the log, and invalidate
			// asks for another draw.
			this.setHeight(tmpY);
            this.invalidate();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
