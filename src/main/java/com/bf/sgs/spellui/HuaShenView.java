/*
 * Builds a two-column picker shown inside a dialog. The left list shows warrior names, and tapping
 * one fills the right list with that warrior's spells. Tapping a spell packs the warrior id, the
 * spell id and the warrior's country into a role-spell reply for spell 135, sends it, and
 * dismisses the dialog. setWarriors must be called to fill the left list, and the right list stays
 * empty until a warrior is tapped. Each row's map carries the ids between the two steps.
 */
package com.bf.sgs.spellui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class HuaShenView extends LinearLayout {

	public HuaShenView(Context context, int w, int h, Dialog dlg) {
		super(context);
		mDlg = dlg;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(HORIZONTAL);

		mSpinnerWarrs = new ListView(context);
		mSpinnerSpells = new ListView(context);
		LinearLayout layout0 = new LinearLayout(context);
		LinearLayout layout1 = new LinearLayout(context);
		layout0.addView(mSpinnerWarrs);
		layout1.addView(mSpinnerSpells);

		// Field initialisers run before this constructor body, so both listener fields are already
		// set when they are attached here.
		mSpinnerWarrs.setOnItemClickListener(mWarrOnItemSelListener);
		mSpinnerSpells.setOnItemClickListener(mSepllOnItemSelListener);

		layout.addView(layout0);
		layout.addView(layout1);

		// Each column gets half of the given width (w >> 1); for example, w = 800 gives two
		// 400-pixel columns.
		layout0.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				w >> 1, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		layout1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				w >> 1, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

		addView(layout);
	}

	public void setWarriors(List<Integer> warrList) {

		if (mSpinnerWarrs != null && warrList != null) {
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			for (int i : warrList) {
				// Ids of 0 or below get no row.
				if (i > 0) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The id is kept next to the name so the click listener can read it back; the
					// adapter displays only the name.
					map.put(K_WARR_ID, i);
					map.put(K_WARR_NAME, XmlWarriorHandler.getCharacter(i)
							.getName());
					data.add(map);
				}
			}
			SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
					android.R.layout.simple_list_item_1,
					new String[] { K_WARR_NAME },
					new int[] { android.R.id.text1 });
			mSpinnerWarrs.setAdapter(adapter);
		}
	}

	private void setSpells(int warrId) {
		if (mSpinnerSpells != null){
			// Each call rebuilds the right list from scratch, replacing the spells of any earlier
			// warrior.
			CharacterCard card = XmlWarriorHandler.getCharacter(warrId);
			ArrayList<Spell> spells = new  ArrayList<Spell> ();
			for (Spell sp : card.m_spell)
			{
				// Emperor spells, limit spells and null slots are left out, so only ordinary
				// spells can be chosen.
				if (sp != null && !sp.isEmperorSpell () && !sp.isLimitSpell())
				{
					spells.add(sp);
				}
			}
	

			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			for (Spell sp : spells) {
				if (sp != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put(K_SPELL_ID, sp.GetSpellId());
					map.put(K_SPELL_NAME, sp.GetName());
					// The warrior id is stored in every spell row because the spell listener reads
					// it from the row rather than from a separate selection field.
					map.put(K_SPELL_WARR_ID, warrId);
					data.add(map);
				}
			}
			SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
					android.R.layout.simple_list_item_1,
					new String[] { K_SPELL_NAME },
					new int[] { android.R.id.text1 });
			mSpinnerSpells.setAdapter(adapter);
		}

	}

	ArrayList<Integer> mWarrList;
	/**
	 * These keys are shared by the row builders and both click listeners, so a change on one side
	 * must match the other.
	 */
	final String K_WARR_ID = "K_WARR_ID";
	final String K_WARR_NAME = "K_WARR_NAME";
	final String K_SPELL_ID = "K_SPELL_ID";
	final String K_SPELL_NAME = "K_SPELL_NAME";
	final String K_SPELL_WARR_ID = "K_SPELL_WARR_ID";
	AdapterView.OnItemClickListener mWarrOnItemSelListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos,
				long id) {
			// The clicked item is the HashMap row that setWarriors put into the adapter.
			HashMap<String, Object> map = (HashMap<String, Object>) parent
					.getItemAtPosition(pos);
			if (map != null) {

				int warrId = (Integer) map.get(K_WARR_ID);
				setSpells(warrId);
			}
		}

	};
	
	
	AdapterView.OnItemClickListener  mSepllOnItemSelListener  = new AdapterView.OnItemClickListener () {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos,
				long id) {
			HashMap<String, Object> map = (HashMap<String, Object>) parent
					.getItemAtPosition(pos);
			if (map != null) {

                int spId = (Integer) map.get(K_SPELL_ID);
                int warrId = (Integer) map.get(K_SPELL_WARR_ID);
                MsgRoleSpellOptRep msg =  new MsgRoleSpellOptRep ();
                msg.seatId = GameTable.GetMySeatId();
                msg.SpellId = 135;
                msg.optType = 0;
                msg.dataCnt = 3;
                msg.data = new short[msg.dataCnt];
                msg.data[0] = (short)warrId;
                msg.data[1] = (short)spId;
                // The country is looked up again from the warrior data for the chosen warrior id.
                msg.data[2] = (short) XmlWarriorHandler.getCharacter(warrId).getCountry();
                // packet: seat id, zero byte, spell id, data count, data
                byte p[] = new byte[msg.data.length* 2 + 5];
        		int  index = 0;
        		p[index++] = msg.seatId;
    			p[index++] = 0;
    			// insertShortToPack returns the next free index, which the count byte then uses.
    			index = zym.insertShortToPack(msg.SpellId, p, index);			
    			p[index++] = (byte)msg.data.length;
    			zym.insertShortArray(msg.data, p, index);
    			GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
    			// The dialog closes right after the packet is sent.
    			mDlg.dismiss();
    			
			}
		}

};

	
/**
 * The dialog that hosts this view, supplied by the caller and dismissed once a spell is sent.
 */
Dialog mDlg;

	ListView  mSpinnerWarrs;
	ListView  mSpinnerSpells;
}
