package com.bf.sgs.xml;

import android.content.Context;

import com.bf.sgs.Spell;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the spell table, the asset data/spell.dat: UTF-8 text, one spell a line,
 * {@code id|class|name|description}. class is the part after "Spell_" of a class in
 * com.bf.sgs.spell, or empty for a plain Spell. An empty name or description keeps the one the
 * class sets; "\n" in a description is a line break. Empty lines and lines starting with '#'
 * are skipped.
 */
public class SpellDatParser
{
	static final String DAT_FILE = "data/spell.dat";
	static final String SPELL_PACKAGE = "com.bf.sgs.spell.Spell_";

	static ArrayList<Spell> mSpells;
	static HashMap<Integer, Spell> mSpellById;

	static Context mContext;

	public static void setContext(Context ctx)
	{
		mContext = ctx;
	}

	/**
	 * A line that cannot be read is reported and skipped.
	 */
	static void parseDat()
	{
		ArrayList<Spell> spells = new ArrayList<Spell>();
		HashMap<Integer, Spell> byId = new HashMap<Integer, Spell>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					mContext.getAssets().open(DAT_FILE), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null)
			{
				if (line.trim().length() == 0 || line.startsWith("#"))
				{
					continue;
				}
				try {
					String[] f = line.split("\\|", 4);
					int id = Integer.parseInt(f[0].trim());
					Spell spell = newSpell(id, f.length > 1 ? f[1].trim() : "");
					if (f.length > 2 && f[2].trim().length() > 0)
					{
						spell.m_name = f[2].trim();
					}
					if (f.length > 3 && f[3].trim().length() > 0)
					{
						spell.m_desc = f[3].trim().replace("\\n", "\n");
					}
					spells.add(spell);
					byId.put(id, spell);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSpellById = byId;
		mSpells = spells;
	}

	/**
	 * The class's (int) constructor gets the id; a class without one is built with no argument.
	 */
	static Spell newSpell(int id, String cls) throws Exception
	{
		if (cls.length() == 0)
		{
			return new Spell(id);
		}
		Class<?> c = Class.forName(SPELL_PACKAGE + cls);
		try {
			return (Spell) c.getConstructor(int.class).newInstance(id);
		} catch (NoSuchMethodException e) {
			return (Spell) c.getConstructor().newInstance();
		}
	}

	public static ArrayList<Spell> getSpellList()
	{
		if (mSpells == null)
		{
			parseDat();
		}
		return mSpells;
	}

	/**
	 * The one Spell object of this id, or null when the table has no such id.
	 */
	public static Spell getSpell(int id)
	{
		getSpellList();
		return mSpellById.get(id);
	}
}
