/*
 * A horizontal debug row: a numeric field of up to three digits and two buttons. Each button
 * parses the field as a short and passes it to GameTable.testSend, with kind 1 for the button
 * labelled card and 2 for the one labelled warrior. Dragging on the field reports the touch
 * position to Cheat.setPos. The listener returns false, so the EditText still handles the touch
 * itself.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bf.sgs.GameTable;

class CheatView extends LinearLayout
{
	Cheat mCheat;
	
	EditText mEditText;
	android.widget.Button mBtnCard,mBtnWarrior;
	public CheatView(Context context,Cheat c)
	{
		super(context);
		mCheat = c;
		
		mEditText = new EditText(context);
		mBtnCard = new android.widget.Button(context);
		mBtnWarrior = new android.widget.Button(context);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.WRAP_CONTENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));

	    addView(mEditText);
	    addView(mBtnCard);
	    addView(mBtnWarrior);
	    
	    mEditText.setWidth(120);
	    mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
	    mEditText.setText("");
	    mEditText.setSingleLine();
	    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
	    mBtnCard.setText("卡");
	    mBtnWarrior.setText("将");
	    mEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_MOVE)
				{
					// These coordinates are relative to the EditText, not the screen.
					mCheat.setPos((int)event.getX(), (int)event.getY());
				}
				return false;
			}
		});
	    mBtnCard.setOnClickListener(mBtnCardLsner);
	    mBtnWarrior.setOnClickListener(mBtnWarrLsner);
	}
	
	OnClickListener mBtnCardLsner = new OnClickListener(){

		public void onClick(View v) {
			String str = mEditText.getText().toString().trim();
			if(!"".equals(str))
			{
				// The number input type allows digits only and the length filter allows three, so
				// the value stays between 0 and 999 and parseShort cannot overflow.
				short id = Short.parseShort(str);
				GameTable.testSend(id, 1);
			}
		}
	};
	
	OnClickListener mBtnWarrLsner = new OnClickListener(){

		public void onClick(View v) {

			String str = mEditText.getText().toString().trim();
			if(!"".equals(str))
			{
				short id = Short.parseShort(str);
				GameTable.testSend(id, 2);
			}
		}
	};
}
