/*
 * Offers a new version for download. showDialog stores the title and a text size, then builds and
 * shows an UpdateView whose init joins title, version and notes into wrapped lines. Confirming
 * closes the dialog and opens the chosen download link through the activity; cancelling only
 * closes. The setters must run before showDialog, because init reads the fields they fill.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

/**
 * 新版本下载提示：标题、版本号、更新说明，“确定”打开下载地址，“取消”关闭。
 * type 是提示的种类（5 有新版本，6 版本太低，7 增量更新），标题已由调用方按种类给出；
 * uriIndex 是优先下载的地址槽（0 高清版，1 普通版），该槽为空时用第一个非空地址。
 */
public class UpdateDown extends Dialog {

	int nUriIndex;
	MainActivity ma;
	String sTitle;
	String sText2;
	String sVersion;
	Uri[] uris;
	UpdateView uv;
	int size;

	public UpdateDown(Context context, int type, int uriIndex, MainActivity activity) {
		super(context);
		this.nUriIndex = uriIndex;
		this.ma = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * The notes, like the version and the uris, are read when UpdateView.init builds its lines, so
	 * set them before showDialog.
	 */
	public void setText2(String text) {
		sText2 = text;
	}

	public void setVersion(String version) {
		sVersion = version;
	}

	public void setUri(Uri[] uri) {
		uris = uri;
	}

	public void showDialog(String title) {
		sTitle = title;
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		uv = new UpdateView(getContext(), zym.xyToScaled(320), zym.xyToScaled(220));
		win.setLayout(zym.xyToScaled(320), zym.xyToScaled(220));
		setContentView(uv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
			closeDialog();
		}
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
		uv = null;
	}

	Uri getDownloadUri() {
		// The preferred slot wins when it is in range and not null; otherwise the first non-null
		// entry is used. With uris {null, b} and index 0 this returns b. With no array, or only
		// nulls, it returns null.
		if (uris == null)
			return null;
		if (nUriIndex >= 0 && nUriIndex < uris.length && uris[nUriIndex] != null)
			return uris[nUriIndex];
		for (Uri u : uris) {
			if (u != null)
				return u;
		}
		return null;
	}

	void download() {
		Uri uri = getDownloadUri();
		if (uri == null) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("下载地址无效", 0);
			return;
		}
		try {
			// ACTION_VIEW hands the link to whichever app can view it. If none can, the exception
			// is only printed.
			ma.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class UpdateView extends DialogBg {
		ButtonFrame button_Sure;
		ButtonFrame button_Cancel;
		String[] lines;

		public UpdateView(Context context, int w, int h) {
			super(context, w, h, false, UpdateDown.this.getWindow());
		}

		@Override
		public void init() {
			super.init();
			try {
				button_Sure = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				button_Cancel = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null version or null notes become empty text. For example, a null sText2 gives
			// "title;新版本：;", and split drops the trailing empty part, which leaves two lines.
			String text = sTitle + ";" + "新版本：" + (sVersion == null ? "" : sVersion) + ";"
					+ (sText2 == null ? "" : sText2);
			lines = ShowInfo.splitLines(text, width - zym.xyToScaled(40), size);
			// The buttons use the same bottom row as the other dialogs: each centred in its half,
			// 12 scaled units above the bottom edge.
			int by = pos_y + height - zym.xyToScaled(12) - button_Sure.getHeight();
			button_Sure.setButtonPos(pos_x + (width / 2 - button_Sure.getWidth()) / 2, by);
			button_Cancel.setButtonPos(pos_x + width / 2 + (width / 2 - button_Cancel.getWidth()) / 2, by);
		}

		@Override
		public void clean() {
			super.clean();
			if (button_Sure != null) {
				button_Sure.clean();
				button_Sure = null;
			}
			if (button_Cancel != null) {
				button_Cancel.clean();
				button_Cancel = null;
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			button_Sure.doActionDown(x, y);
			button_Cancel.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_Sure.doActionMove(x, y);
			button_Cancel.doActionMove(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (button_Sure.isInside(x, y)) {
				button_Sure.setState(0);
				// Closes the dialog first, then opens the link through the activity given to the
				// constructor.
				closeDialog();
				download();
			} else if (button_Cancel.isInside(x, y)) {
				button_Cancel.setState(0);
				closeDialog();
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if (lines != null) {
				int lineH = getStringHeight("", size);
				for (int i = 0; i < lines.length; i++) {
					// The first line is the title, in white; the rest is the version and notes.
					drawString(canvas, lines[i], i == 0 ? 0xffffffff : 0xffd6d29f, pos_x + zym.xyToScaled(20),
							pos_y + zym.xyToScaled(28) + lineH * i, size);
				}
			}
			button_Sure.onPaint(canvas);
			button_Cancel.onPaint(canvas);
		}
	}
}
