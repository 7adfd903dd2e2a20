/*
 * Shows one player's details in a dialog sized from a base size times the display scale. Each
 * showInfo call that opens it builds a fresh WarrInfoView with a transparent window background.
 * Any touch closes it.
 */
package com.bf.sgs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.hdexp.MainActivity;

public class WarrInfoDlg extends Dialog {
	
	/**
	 * Shared by all instances and overwritten by each constructor.
	 */
	static int WIN_WID = 638;
	static int WIN_HIG = 472;
	private static final int BASE_WID = 638;
	private static final int BASE_HIG = 472;
	
	GameTable mGameTable;
	WarrInfoView mView;
	Player mPlayer;
	
	public WarrInfoDlg( Context context, GameTable gameTable ){
		super(context);
		// The static sizes are set on every construction from the base size times the display scale.
		WIN_WID = (int) (BASE_WID * MainActivity.scaled);
		WIN_HIG = (int) (BASE_HIG * MainActivity.scaled);
		mGameTable = gameTable;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable( true );
	}
	
	@Override
	public boolean onTouchEvent( MotionEvent event ){
		dismiss();
		
		return true;
	}

	public void showInfo( Player py ){
		// A call while the dialog is showing is ignored, so the displayed player does not change
		// until it is closed.
		if ( !isShowing() ){
			long now = System.currentTimeMillis();
			
			mView = new WarrInfoView( getContext(), WIN_WID, WIN_HIG, mGameTable, this );
			
			Window win =getWindow();
			win.setLayout( WIN_WID, WIN_HIG );
			win.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
			
			this.setContentView( mView.getInnerView() );
			
			mPlayer = py;
			mView.updatePlayer(py);
			
			show();
			
			// Elapsed setup time, in milliseconds, is logged.
			now = System.currentTimeMillis() - now;
			Log.d("longclick", "NEW! WarrInfoDlg: show warrior info: " + now );
		}
	}
	
	public void closeDialog(){
		if ( isShowing() ){
			dismiss();
		}
	}
}
