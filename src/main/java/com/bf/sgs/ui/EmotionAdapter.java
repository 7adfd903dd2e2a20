/*
 * Feeds the chat dialog's emotion grid. It gives one ImageView per bitmap in
 * ChatDlgView.mBmEmotions, and as each item a text code that the dialog's click handler appends to
 * the input box.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

	class EmotionAdapter extends BaseAdapter{
		Context mCtx;
		ChatDlgView mView;
		EmotionAdapter(Context ctx,ChatDlgView v)
		{
			this.mCtx = ctx;
			mView = v;
		}
		public int getCount() {
			if(mView==null || ChatDlgView.mBmEmotions==null) return 0;
			return ChatDlgView.mBmEmotions.length;
		}

		public Object getItem(int position) {
			// The code is "#" followed by position + 11: position 0 gives "#11" and position 49
			// gives "#60".
			int j = position+10;
			String eid = "#";
			if(j+1<10) eid+=("0"+(j+1));
			else if(j+1<100) eid+=(j+1);
			return eid;
		}

		/**
		 * Every item reports id 0; the click handler uses the item, not the id.
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Returns null for a new view whose position lies outside the bitmap array.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = null;
			if(convertView==null)
			{
				if(mView!=null && ChatDlgView.mBmEmotions!=null
						&& position>=0 && position<ChatDlgView.mBmEmotions.length)
				{
					iv = new ImageView(mCtx);
					iv.setImageBitmap(ChatDlgView.mBmEmotions[position]);
				}
			}
			else
			{
				// Recycled views are reused and given the bitmap of the new position. A new view is only created for a position
				// inside the array.
				iv = (ImageView)convertView;
				if(mView!=null && ChatDlgView.mBmEmotions!=null
						&& position>=0 && position<ChatDlgView.mBmEmotions.length)
					iv.setImageBitmap(ChatDlgView.mBmEmotions[position]);
			}
			return iv;
		}
	};
