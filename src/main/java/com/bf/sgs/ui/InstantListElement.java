/*
 * Holds a typed list entry with an id and a parameter, whose toString returns its text.
 */
package com.bf.sgs.ui;

public class InstantListElement {

	public int type, id, param;
	public String text;

	public InstantListElement(int type_, int id_, int param_, String text_) {
		type = type_;
		id = id_;
		param = param_;
		text = text_;
	}

	@Override
	public String toString() {
		return text;
	}
}
