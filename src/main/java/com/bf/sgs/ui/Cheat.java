package com.bf.sgs.ui;

/**
 * The test panel's model shown by CheatView: where the panel sits. Dragging on the panel's input
 * box moves it through setPos.
 */
public class Cheat {
	public int x, y;

	public void setPos(int px, int py) {
		x = px;
		y = py;
	}
}
