/*
 * Shows a custom-drawn dialog for creating a game table. It collects a table name, an optional
 * password, expansion-pack toggles, a minimum level and a step time, then sends a create request
 * through DealLogicFrame. Touches reach CreatTableView, whose doActionDown and doActionMove
 * forward them to every ButtonFrame. doActionUp acts on the control that was released: it flips
 * toggle bits in nExType, opens AlertDialog pickers, or confirms or cancels. The allowed and
 * default packs come from the SgsSectionInfo chosen by MainActivity's current section index. Each
 * showDialog builds a fresh view, and closeDialog drops it and forces a collection.
 */
package com.bf.sgs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.info.SgsSectionInfo;

//创建桌子对话框
public class CreatTableDialog extends Dialog
{
	public CreatTableDialog( Context ctx )
	{
		super( ctx );
		// Android needs the title feature removed before any content view is set, so this has to
		// run in the constructor, ahead of showDialog.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
	}

	public void showDialog()
	{
		// Each call builds a new view, so repeated opens start again from the section defaults
		// rather than from earlier choices.
		ctv = new CreatTableView( getContext() , 340 , 300 );
		setContentView( ctv.getInnerView() );
		Window win = getWindow();
		win.setLayout( 340 , 300 );
		// A colour of 0 is fully transparent, so the platform's default window frame does not
		// paint around the custom background.
		win.setBackgroundDrawable( new ColorDrawable( 0 ) );

		try
		{
			if ( !isShowing() )
			{
				show();
			}
		}
		catch ( Exception e )
		{
			// If show throws, the dialog is closed again so the half-built view is dropped instead
			// of being kept.
			closeDialog();
		}
	}
	
	public void closeDialog()
	{
		// Exceptions from dismiss are swallowed so that the view reference below is still cleared
		// and the collection still runs.
		try
		{
			if ( isShowing() )
			{
				dismiss();
			}
		}
		catch (Exception e)
		{}
		
		ctv = null;
		
		//在此处强制回收内存
		MainActivity.mSwitchView.GC();
	}

	class CreatTableView extends DialogBg
	{
		public CreatTableView( Context context , int w , int h )
		{
			super( context , w , h , true , CreatTableDialog.this.getWindow() );
			// The name field gets a 20-character limit and a watcher with the same count; the
			// password field below is capped at 14 and masked.
			TableName.setMaxLenth( 20 );
			TableName.setWatchListen( 20 );
			TablePsd.setMaxLenth( 14 );
			TablePsd.setInputType( EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD );
			
			addToLayout( TableName );
			addToLayout( TablePsd );
			modifyView( TableName , pos_x + 214 , pos_y + 90 , 340 , ViewGroup.LayoutParams.WRAP_CONTENT );
			modifyView( TablePsd , pos_x + 214 , pos_y + 172 , 340 , ViewGroup.LayoutParams.WRAP_CONTENT );

			// The default table name is the player's nickname followed by "的房间", with focus placed
			// in the field.
			TableName.setText( MainActivity.MySelfData.nickname + "的房间" );
			TableName.getFocus();
		}
	
		protected void doActionUp( int x , int y )
		{
			super.doActionUp( x , y );
			
			if ( button_Ext_EX.isInside( x , y ) )
			{
				// setSelect() with no argument is treated as a toggle: the branch reads
				// getSelect() afterwards and adds the bit when the box is now on or removes it
				// when it is now off. For example, nExType 1 with EX switched on becomes 3, and
				// switching it off returns it to 1.
				button_Ext_EX.setSelect();
				button_Ext_EX.setState( 0 );
				
				if ( button_Ext_EX.getSelect() )
				{
					nExType += 2;
				}
				else
				{
					nExType -= 2;
				}
			}
			
			if ( button_Ext_Feng.isInside( x , y ) )
			{
				button_Ext_Feng.setSelect();
				button_Ext_Feng.setState( 0 );
				
				if ( button_Ext_Feng.getSelect() )
				{
					nExType += 4;
				}
				else
				{
					nExType -= 4;
				}
			}

			if ( button_Ext_Jun.isInside( x , y ) )
			{
				button_Ext_Jun.setSelect();
				button_Ext_Jun.setState( 0 );
				
				if ( button_Ext_Jun.getSelect() )
				{
					nExType += 8;
				}
				else
				{
					nExType -= 8;
				}
			}
			
			//设置等级限制
			if ( spi_LevelLimit.isInside( x , y ) )
			{
				spi_LevelLimit.setState( 0 );
				
				// A player at level 0 or below gets no picker at all, and nMinLv stays at 0.
				if( MainActivity.MySelfData.level <= 0 )
				{
					return;
				}
				
				// The list has level+1 entries, so each index equals the level it offers. At level
				// 3 the items are "无限制", "1级", "2级" and "3级", and choosing index 2 stores nMinLv
				// 2.
				final CharSequence[] items = new CharSequence[ MainActivity.MySelfData.level+1 ];
				
				for ( int i=0 ; i<items.length ; i++ )
				{
					if ( i==0 )
					{
						items[i] = "无限制";
					}
					else
					{
						items[i] = i + "级";
					}
				}

		        AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
		        builder.setTitle( "请设置等级下限" );
		        builder.setIcon( R.drawable.icon );
		        builder.setItems( items , new DialogInterface.OnClickListener()
		        {
		            public void onClick( DialogInterface dialog , int item )
		            {
		            	spi_LevelLimit.setLabel( String.valueOf( items[item] ) );
		            	nMinLv = item;
		            }
		        });

		        AlertDialog alert = builder.create();
		        alert.show();
		        alert.getWindow().setLayout( 200 , 300 );
			}
			
			//设置出手时间
			if ( spi_StepInverval.isInside( x , y ) )
			{
				spi_StepInverval.setState( 0 );
				
				final CharSequence[] items = new CharSequence[ Step_Inverval_Array.length ];

				for ( int i=0 ; i<items.length ; i++ )
				{
					items[i] = Step_Inverval_Array[i] + "秒";
				}

		        AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
		        builder.setTitle( "请设置出手时间" );
		        builder.setIcon( R.drawable.icon );
		        builder.setItems( items , new DialogInterface.OnClickListener()
		        {
		            public void onClick( DialogInterface dialog , int item )
		            {
		            	// Only the label changes here; nothing else in this class keeps the chosen
		            	// step time.
		            	spi_StepInverval.setLabel( Step_Inverval_Array[item] + " 秒" );
		            }
		        });

		        AlertDialog alert = builder.create();
		        alert.show();
		        alert.getWindow().setLayout( 200 , 300 );
			}
			
			//确定创建桌子
			if ( button_Sure.isInside( x , y ) )
			{
				button_Sure.setState( 0 );
				// The request carries the table name, password, extension bitmask and minimum
				// level, plus the section's maximum and minimum player counts.
				MainActivity.mSwitchView.mDealLogicFrame.send_CreatTable_Req( TableName.getText().toString() , TablePsd.getText().toString() , nExType , nMinLv , mSgsSectionInfo.nTableUserCntMax , mSgsSectionInfo.nTableUserCntMin );
				// The dialog closes before the tip appears, so the waiting message shows without
				// this dialog on screen.
				CreatTableDialog.this.closeDialog();
	            MainActivity.mSwitchView.mDealLogicFrame.ShowTip( "创建房间，请稍候..." , 0 );
			}
							
			if ( button_Cancel.isInside( x , y ) )
			{
				button_Cancel.setState( 0 );
				CreatTableDialog.this.closeDialog();
			}
		}
		
		protected void doActionDown( int x , int y )
		{
			super.doActionDown( x , y );
			// Every control gets the press regardless of position, and each ButtonFrame decides
			// for itself whether the point is inside it.
			button_Ext_EX.doActionDown( x , y );
			button_Ext_Feng.doActionDown( x , y );
			button_Ext_Jun.doActionDown( x , y );
			button_Sure.doActionDown( x , y );
			button_Cancel.doActionDown( x , y );
			spi_LevelLimit.doActionDown( x , y );
			spi_StepInverval.doActionDown( x , y );
		}
		
		protected void doActionMove( int x , int y )
		{
			super.doActionMove( x , y );
			button_Ext_EX.doActionMove( x , y );
			button_Ext_Feng.doActionMove( x , y );
			button_Ext_Jun.doActionMove( x , y );
			button_Sure.doActionMove( x , y );
			button_Cancel.doActionMove( x , y );
			spi_LevelLimit.doActionMove( x , y );
			spi_StepInverval.doActionMove( x , y );
		}
	
		public void init(){
			super.init();
									
			try
			{
				inputFrameImg = createImage( "/common_dialog/dialog_input_frame.png" );
				buttonSelImg = createImage( "/common_button/common_button_radio_select.png" );
				titleImg = createImage( "/common_dialog/dialog_title_creat_table.png" );
				
				// The radio sprite sheet is split into five strips of equal height, top to bottom.
				// Integer division drops any leftover rows, so a 103-pixel sheet gives five strips
				// of 20 pixels.
				Bitmap pic1 = Bitmap.createBitmap( buttonSelImg , 0 , 0 , buttonSelImg.getWidth() , buttonSelImg.getHeight() / 5 );
				Bitmap pic2 = Bitmap.createBitmap( buttonSelImg , 0 , buttonSelImg.getHeight() / 5 , buttonSelImg.getWidth() , buttonSelImg.getHeight() / 5 );
				Bitmap pic3 = Bitmap.createBitmap( buttonSelImg , 0 , buttonSelImg.getHeight() / 5 * 2 , buttonSelImg.getWidth() , buttonSelImg.getHeight() / 5 );
				Bitmap pic4 = Bitmap.createBitmap( buttonSelImg , 0 , buttonSelImg.getHeight() / 5 * 3 , buttonSelImg.getWidth() , buttonSelImg.getHeight() / 5 );
				Bitmap pic5 = Bitmap.createBitmap( buttonSelImg , 0 , buttonSelImg.getHeight() / 5 * 4 , buttonSelImg.getWidth() , buttonSelImg.getHeight() / 5 );

				// All three expansion toggles share one set of strips: the last three are passed
				// to the constructor and the first two to setType(2, ...).
				button_Ext_EX = new ButtonFrame( pic3 , pic4 , pic5 );
				button_Ext_EX.setType( 2 , pic1 , pic2 , null );
				button_Ext_Feng = new ButtonFrame( pic3 , pic4 , pic5 );
				button_Ext_Feng.setType( 2 , pic1 , pic2 , null );
				button_Ext_Jun = new ButtonFrame( pic3 , pic4 , pic5 );
				button_Ext_Jun.setType( 2 , pic1 , pic2 , null );

				button_Sure = new ButtonFrame( createImage( "/common_button/common_button_certain_1.png" ) , createImage( "/common_button/common_button_certain_2.png" ) , null );
				button_Cancel = new ButtonFrame( createImage( "/common_button/common_button_cancel_1.png" ) , createImage( "/common_button/common_button_cancel_2.png" ) , null );
				
				spi_LevelLimit = new ButtonFrame( createImage( "/common_dialog/dialog_input_frame.png" ) , createImage( "/login/login_entry_button_userlist_1.png" ) , createImage( "/login/login_entry_button_userlist_2.png" ) );
				spi_LevelLimit.setType( 3 );
				spi_LevelLimit.setButtonPos( pos_x + 210 , pos_y + 252 );
				spi_LevelLimit.setLabel("无限制");
				spi_LevelLimit.setOffsetPos( 10 , 0 );
				
				spi_StepInverval = new ButtonFrame( createImage( "/common_dialog/dialog_input_frame.png" ) , createImage( "/login/login_entry_button_userlist_1.png" ) , createImage( "/login/login_entry_button_userlist_2.png" ) );
				spi_StepInverval.setType( 3 );
				spi_StepInverval.setButtonPos( pos_x + 105 , pos_y + 168 );
				spi_StepInverval.setOffsetPos( 5 , 0 );
				spi_StepInverval.setLabel( "30秒" );
			}
			catch( Exception e )
			{
				// A failure here is only printed. Controls created after the failing call stay
				// null, and the code that follows uses them without checking.
				e.printStackTrace();
			}
			
			mSgsSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec.elementAt( MainActivity.nSectionPos_InArray );
			// nExType starts from the section's minimum pack mask, so packs the section enables by
			// default are already counted before the player touches a toggle.
			nExType = mSgsSectionInfo.nGameExMin;
			nMinLv = 0;
			
			int inter = 122;
			int count = 0 ;
			
			// All toggles start hidden, and only the packs whose bit is set in nGameExMax are
			// shown.
			button_Ext_EX.setVisible( false );
			button_Ext_Feng.setVisible( false );
			button_Ext_Jun.setVisible( false );
			
			if ( DealLogicFrame.IsBitFlagSet( mSgsSectionInfo.nGameExMax , 2 ) )
			{
				button_Ext_EX.setVisible( true );
				// EX is always the first visible toggle when present, so it takes offset 0 and
				// then increments count.
				button_Ext_EX.setButtonPos( pos_x + 106 + 0 , pos_y + 210 );
				count++;
			}
			
			if ( DealLogicFrame.IsBitFlagSet( mSgsSectionInfo.nGameExMax , 4 ) )
			{
				button_Ext_Feng.setVisible( true );
				// Visible toggles are packed left to right 122 pixels apart. If EX is absent and
				// the other two are allowed, Feng sits at +106 and Jun at +228.
				button_Ext_Feng.setButtonPos( pos_x + 106 + (inter * (count++)) , pos_y + 210 );
			}

			if ( DealLogicFrame.IsBitFlagSet( mSgsSectionInfo.nGameExMax , 8 ) )
			{
				button_Ext_Jun.setVisible( true );
				button_Ext_Jun.setButtonPos( pos_x + 106 + (inter * (count++)) , pos_y + 210 );
			}

			if ( DealLogicFrame.IsBitFlagSet( mSgsSectionInfo.nGameExMin , 2 ) )
			{
				// Packs already in nGameExMin start selected, which matches the bits preloaded
				// into nExType. Later toggling can still take those bits back out.
				button_Ext_EX.setSelect( true );
				button_Ext_EX.setState( 2 , false );
			}

			if ( DealLogicFrame.IsBitFlagSet( mSgsSectionInfo.nGameExMin , 4 ) )
			{
				button_Ext_Feng.setSelect( true );
				button_Ext_Feng.setState( 2 , false );
			}
			
			if ( DealLogicFrame.IsBitFlagSet( mSgsSectionInfo.nGameExMin , 8 ) )
			{
				button_Ext_Jun.setSelect( true );
				button_Ext_Jun.setState( 2 , false );
			}
			
	
			button_Sure.setButtonPos( pos_x + 78 , pos_y + 426 );
			button_Cancel.setButtonPos( pos_x + 390 , pos_y + 426 );									
		}
		
		public void clean(){
			super.clean();
			
			// Each bitmap and control is checked for null because init may have stopped part way.
			// Bitmaps are recycled and then nulled so they are not used again.
			if(inputFrameImg != null)
			{
				inputFrameImg.recycle();
				inputFrameImg = null;
			}
			if(buttonSelImg != null)
			{
				buttonSelImg.recycle();
				buttonSelImg = null;
			}
			if(titleImg != null)
			{
				titleImg.recycle();
				titleImg = null;
			}
			
			if ( button_Ext_EX != null )
			{
				button_Ext_EX.clean();
			}
			if ( button_Ext_Feng != null )
			{
				button_Ext_Feng.clean();
			}
			if ( button_Ext_Jun != null )
			{
				button_Ext_Jun.clean();
			}
			if ( button_Sure != null )
			{
				button_Sure.clean();
			}
			if ( button_Cancel != null )
			{
				button_Cancel.clean();
			}
			if ( spi_LevelLimit != null )
			{
				spi_LevelLimit.clean();
			}
			if ( spi_StepInverval != null )
			{
				spi_StepInverval.clean();
			}
			
			mSgsSectionInfo = null; 
		}
		
		public void paint( Canvas canvas )
		{
			super.paint(canvas);
			
			drawImage(canvas, titleImg, pos_x+(gameBg.getWidth()-titleImg.getWidth())/2 , pos_y+8);
			drawString(canvas, "房间名称", 0xffffffff, pos_x+82, pos_y+102, 28);
			drawString(canvas, "密码", 0xffffffff, pos_x+82, pos_y+192, 28);
			drawString(canvas, "等级限制", 0xffffffff, pos_x+82, pos_y+268, 28);
			drawString(canvas, "出手时间", 0xffffffff, pos_x+41, pos_y+176, 14);
			
			// The expansion caption and its pack labels are drawn unless both the minimum and the
			// maximum mask equal 1.
			if ( ( mSgsSectionInfo.nGameExMin != 1 ) || ( mSgsSectionInfo.nGameExMax != 1 ) )
			{
				drawString(canvas, "扩展包", 0xffffffff, pos_x+41, pos_y+218, 14);

				if ( button_Ext_EX.getVisible() )
				{
					// Each pack label is placed 34 pixels right of its toggle, so it follows the
					// packed position worked out in init.
					drawString(canvas, "EX", 0xffffffff, button_Ext_EX.getPos_x()+34, pos_y+218, 14);	
				}

				if ( button_Ext_Feng.getVisible() )
				{
					drawString(canvas, "风", 0xffffffff, button_Ext_Feng.getPos_x()+34, pos_y+218, 14);	
				}

				if ( button_Ext_Jun.getVisible() )
				{
					drawString(canvas, "军", 0xffffffff, button_Ext_Jun.getPos_x()+34, pos_y+218, 14);	
				}
			}
			
			drawImage(canvas, inputFrameImg, pos_x + 105, pos_y+45);		//名称
			drawImage(canvas, inputFrameImg, pos_x + 105, pos_y+87);		//密码
			
			button_Ext_EX.onPaint( canvas );
			button_Ext_Feng.onPaint( canvas );
			button_Ext_Jun.onPaint( canvas );
			button_Sure.onPaint( canvas );
			button_Cancel.onPaint( canvas );
			spi_LevelLimit.onPaint( canvas );
			spi_StepInverval.onPaint( canvas );
		}
		
		/**
		 * Bitmaps loaded in init and recycled in clean. buttonSelImg is the five-strip sheet that
		 * the toggle images are cut from.
		 */
		Bitmap inputFrameImg;
		Bitmap buttonSelImg;
		Bitmap titleImg;

		ButtonFrame button_Ext_EX;
		ButtonFrame button_Ext_Feng;
		ButtonFrame button_Ext_Jun;
		ButtonFrame button_Sure;
		ButtonFrame button_Cancel;
		ButtonFrame spi_LevelLimit;
		ButtonFrame spi_StepInverval;
		
		/**
		 * These fields are created with the view; the constructor then sets their limits and
		 * places them.
		 */
		EditTextFrame TableName = new EditTextFrame( getContext() );
		EditTextFrame TablePsd = new EditTextFrame( getContext() );
		
		SgsSectionInfo mSgsSectionInfo;
		
		/**
		 * Bitmask of expansion packs: 2, 4 and 8 belong to the three toggles, on top of whatever
		 * base value nGameExMin supplies.
		 */
		int nExType;//扩展包类型
		int nMinLv;//等级下限
		
		/**
		 * Step times in seconds offered by the picker, listed in the same order as its items.
		 */
		final int Step_Inverval_Array[] = { 5 , 10 , 15 , 20 , 25 , 30 };
	}

	/**
	 * Holds the view shown by the most recent showDialog; closeDialog sets it back to null.
	 */
	CreatTableView ctv;
}
