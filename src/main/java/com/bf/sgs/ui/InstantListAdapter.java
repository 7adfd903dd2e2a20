package com.bf.sgs.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bf.sgs.hdexp.tesu.R;

import java.util.ArrayList;

/**
 * The chat window's list of quick phrases for a warrior: SoundCfgHandler's instant list (the
 * warrior's skill lines, then the common ones), one text row each.
 */
class InstantListAdapter extends BaseAdapter {
	Context mCtx;
	ArrayList<InstantListElement> mList;

	/** Reading snd/soundCfg.xml may fail; the error goes to the caller. */
	InstantListAdapter(Context ctx, int idGem) throws Exception {
		mCtx = ctx;
		mList = new SoundCfgHandler(ctx).getInstantList(idGem);
	}

	public ArrayList<InstantListElement> getInstantList() {
		return mList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(mCtx).inflate(R.layout.chat_inst_msg, parent, false);
		}
		((TextView) row.findViewById(R.id.txt_chat_inst_row)).setText(mList.get(position).text);
		return row;
	}
}
