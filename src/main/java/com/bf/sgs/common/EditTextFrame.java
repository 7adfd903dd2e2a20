/*
 * An input field for a game screen, with two set-ups: a plain white single-line field whose font
 * scales with the game width, and a centred yellow field for whole numbers. The numeric set-up
 * sets type to 2, which puts the shared text watcher into digit mode. In that mode leading zeros
 * and a trailing non-digit are stripped as the user types, and on the Done action the value is
 * forced between 1 and maxCount. Any other type makes the watcher cap the text by its GB2312 byte
 * length instead. Call setMaxCount before the user can press Done, since maxCount starts at 0.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

public class EditTextFrame extends EditText {
	
	/**
	 * Selects the watcher mode: 2 for digit filtering, anything else (including the default 0) for
	 * the GB2312 byte cap.
	 */
	private int type;
	/**
	 * Upper bound applied on Done; 0 until setMaxCount is called.
	 */
	private int maxCount;
	public EditTextFrame(Context context)
	{
        super( context );
        
        // The font is sized against a 320-pixel-wide reference, so a 640-pixel game width gives
        // ratio 2 and an 8 * 2 = 16 px font.
        float ratio = (float)MainActivity.nGameWidth/320.0f;
        int nFontSize = (int)(8*ratio);
    	super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nFontSize);        	
        super.setSingleLine( );
        super.setPadding( 0, 0, 0, 0 );
        super.setBackgroundDrawable( null );
        super.setTextColor( Color.WHITE );		
	}
	
	public EditTextFrame(Context context,int iWidth,int iMaxCharCount)
	{
		super( context );
		// 3 is InputType.TYPE_CLASS_PHONE, which brings up a number-style keypad.
		super.setInputType( 0x00000003);
		// The iWidth argument is used as the text size in pixels, not as a width.
		super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX ,iWidth );
		super.setSingleLine( );
		super.setGravity(Gravity.CENTER);
		super.setPadding( 5, 0 , 0, 0 );
		super.setTextColor( Color.YELLOW );
		super.clearFocus( );      
		super.setBackgroundDrawable( null );
		super.setSelected( false );
		
		super.setFilters(new InputFilter[] { new InputFilter.LengthFilter( iMaxCharCount ) });
        
        type = 2;       
        // The byte limit of 3 only takes effect in non-digit mode; with type 2 the watcher ignores
        // it.
        setWatchListen(3);
        setOnEditorActionListener(new OnEditorActionListener()
        {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				if(actionId == EditorInfo.IME_ACTION_DONE)//完成
				{
					// snum is read before the empty case is replaced by "1", so the range check
					// below is skipped for that case.
					String snum = EditTextFrame.this.getText().toString();
					if( snum.length()==0)
					{
						EditTextFrame.this.setText("1");
					}
					EditTextFrame.this.clearFocus();
					
					if(snum.length() > 0)
					{
						try {
							// A value that does not parse is left as typed; only a parsed number
							// above maxCount is replaced, so with maxCount 50 an entry of 75
							// becomes "50".
							int num = Integer.parseInt(snum);
							if( num > maxCount )
							{
								EditTextFrame.this.setText(""+maxCount);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Returning false lets the default Done handling, such as closing the keyboard,
				// still run.
				return false;
			}        	
        	
        });
	}
	
	
	public void setSize(int size)
	{
		// The one-argument setTextSize uses scaled-pixel units, unlike the pixel sizes set in the
		// constructors.
		super.setTextSize(size);
	}
	
	public void setMaxCount(int iMaxCount)
	{		
		if( iMaxCount == 0)
		{
			// A maximum of 0 means no real limit and is treated as 999.
			maxCount = 999;
		}
		else
		{
			maxCount = iMaxCount;
		}
	}		
	
	public void getFocus( )
	{
		requestFocus();
		if( getText() != null )
		{
			// Puts the cursor after the last character.
			setSelection( getText().toString().length() );
		}
		
	}
	
	public void setWatchListen( final int iMaxCharCount )
	{
		addTextChangedListener(new TextWatcher()
    	{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}  
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			public void afterTextChanged(Editable s)
			{
				String str = s.toString();
				if(type == 2)
				{
					if(str != null && str.length() > 0)
					{
						zym.pt("s=" + str);
						// Each setText fires this watcher again, so "005" becomes "05" and then
						// "5" over two passes.
						if(Character.isDigit(str.charAt(0))  && Integer.parseInt(str.substring(0,1)) == 0)
						{
							EditTextFrame.this.setText( str.substring(1) );
							EditTextFrame.this.invalidate();
						}
					
						// Only the last character is checked, which drops a single non-digit just
						// typed at the end.
						if(!Character.isDigit(str.charAt(str.length() - 1)))
						{
							EditTextFrame.this.setText( str.substring(0, str.length() - 1) ) ;
							EditTextFrame.this.invalidate( );
						}
		        		   
						// setText resets the cursor, so it is moved back to the end of the current
						// text.
						EditTextFrame.this.setSelection( EditTextFrame.this.getText().toString().length( ) );
					}
				}
				else
				{
					try
	    			{
						// Other types limit the GB2312 byte count, not the character count. Text
						// over the limit loses characters from its end until it fits in iMaxCharCount bytes.
						// Encoding errors are ignored.
						if(str.getBytes( "GB2312" ).length > iMaxCharCount)
	    				{
	    					String sstr = str;
	    					// Example: with a 3-byte limit, two Chinese characters take 4 bytes in
	    					// GB2312 and are cut to one character of 2 bytes.
	    					while(sstr.length() > 0 && sstr.getBytes( "GB2312" ).length > iMaxCharCount)
	    					{
	    						sstr = sstr.substring(0, sstr.length() - 1);
	    					}
	    					EditTextFrame.this.setText(sstr);
	    					EditTextFrame.this.setSelection( sstr.length( ) );
	    					EditTextFrame.this.invalidate();
	    				}		    				
	    			}
	    			catch (Exception e)
	    			{
	    			}
				}
			}
			
    	});
	}	
	
	public void setMaxLenth( int maxLenth)
	{
		// Replaces every filter on the field, including the length filter set by the numeric
		// constructor.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter( maxLenth )});
	}
}
