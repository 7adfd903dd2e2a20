/*
 * Hosts ChatDlgView in a transparent dialog with no title, sized to three quarters of the game
 * width and five sixths of its height. It passes quick-message list and chat-log calls on to the
 * view, and a touch the content does not consume dismisses it.
 */
package com.bf.sgs.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;

public class ChatInput extends Dialog{

	/**
	 * Static sizes, overwritten by each construction and reused by showDialog.
	 */
	static int WIN_W = 0;
	static int WIN_H = 0;
	public ChatInput(Context context) {
		super(context);
		// Feature 1 is Window.FEATURE_NO_TITLE.
		requestWindowFeature(1);
		WIN_W = MainActivity.nGameWidth*3/4;
		WIN_H = MainActivity.nGameHeight*5/6;
		
		Window win = getWindow();
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		win.setLayout(WIN_W, WIN_H);
		
		win.setBackgroundDrawable(new ColorDrawable(0));
		
		mView = new ChatDlgView(getContext(),WIN_W,WIN_H,this);
		setContentView(mView.getInnerView());
	}

	ChatDlgView mView;

	public void showDialog()
	{
		// Does nothing while the dialog is already showing. Otherwise it reapplies the window
		// settings and opens on the quick-message tab every time.
		if(!this.isShowing())
		{
			Window win = getWindow();
			win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			win.setLayout(WIN_W, WIN_H);
			mView.setTagId(ChatDlgView.ID_INST);
			setContentView(mView.getInnerView());
			
			win.setBackgroundDrawable(new ColorDrawable(0));
			
			this.show();
		}
	}
	
	public void updateInstantList(int _idGem)
	{
		try
		{
			if(mView!=null)
			{
				mView.updateInstantListAdapter(_idGem);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
	}
	
	public ArrayList<InstantListElement> getInstantList()
	{
		try
		{
			if(mView!=null)
			{
				return mView.getInstantList();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public void addChatLog(String message)
	{
		if(mView!=null) mView.addChatLog(message);
	}
	
	public void clearChatLog()
	{
		if(mView!=null) mView.clearChatLog();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Reached for touches the content view does not handle, including touches outside the
		// window.
		this.dismiss();
		return true;
	}
}
