/*
 * Shows a small floating chat bubble at a given screen position by hosting a ChatBubbleView2 in an
 * untitled, transparent dialog that takes neither focus nor touches. show either swaps the text of
 * a bubble already on screen or places the window and opens it. ChatBubbleView2.setMsg later
 * resizes this window to fit the wrapped lines.
 */
package com.bf.sgs.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.DrawUtil;

public class ChatBubbleDlg extends Dialog {
	
	/**
	 * Base size in unscaled units; the constructor overwrites both fields with DrawUtil.ToScaled
	 * values, so every later read sees scaled pixels.
	 */
	int WIDTH = 221;
	int HEIGHT = 63;
	
	ChatBubbleView2 mView;

	public ChatBubbleDlg(Context context) {
		super(context);
		this.setCancelable(true);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
        
		WIDTH = DrawUtil.ToScaled(WIDTH);
		HEIGHT = DrawUtil.ToScaled(HEIGHT);
        mView = new ChatBubbleView2(context, WIDTH, HEIGHT, this);
		this.setContentView(mView.getView());        
        
        Window win = this.getWindow();
        win.setLayout(WIDTH, HEIGHT);
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.setGravity(Gravity.LEFT | Gravity.TOP);
        
        WindowManager.LayoutParams params = win.getAttributes();
        
        // Assigning replaces the window's existing flags. Touches pass through to whatever lies
        // behind, and the screen stays on while the bubble shows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        win.setAttributes(params);
        
	}
	
	/**
	 * While the bubble is visible only the text changes, and x and y are ignored.
	 */
	public void show(String msg, int x, int y) {
		 if (msg == null || "".equals(msg.trim())) {
	            return;
	        }
	        if (this.isShowing()) {
	        	mView.setMsg(msg);
	        } else {
	            // 调整大小其位置
	            Window win = getWindow();

	            WindowManager.LayoutParams params = win.getAttributes();
	            // Because gravity is LEFT|TOP, x and y are offsets from the top-left corner.
	            params.x = x;
	            params.y = y;
	            win.setAttributes(params);

	            // Resets to the constructor size. setMsg on the next line resizes the window again
	            // once the message splits into lines.
	            win.setLayout(WIDTH, HEIGHT);
	            mView.setMsg(msg);
	            this.setContentView(mView.getView());
	            this.show();
	        }
	}
	
}
