/*
 * Shows HelpView in a 420 by 300 scaled window with a clear background, passing this dialog in so
 * the view can dismiss it; a failure to show falls back to dismiss.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.bf.sgs.zym;

/**
 * 帮助对话框：承载 HelpView（左右翻页的帮助图片，关闭按钮调用 dismiss）。
 */
public class HelpDialog extends Dialog {

	HelpView hv;

	public HelpDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showDialog() {
		Window win = getWindow();
		hv = new HelpView(getContext(), this, zym.xyToScaled(420), zym.xyToScaled(300), true);
		win.setLayout(zym.xyToScaled(420), zym.xyToScaled(300));
		setContentView(hv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
			dismiss();
		}
	}
}
