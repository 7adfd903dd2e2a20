/*
 * Holds one screen point as two floats; the int constructor converts and passes to the float one.
 */
package com.bf.sgs.anim;

/**
 * A point on the screen.
 */
public class cVertex
{
	public float vx;
	public float vy;

	public cVertex(int x, int y)
	{
		this((float) x, (float) y);
	}

	public cVertex(float x, float y)
	{
		setVertex(x, y);
	}

	public void setVertex(float x, float y)
	{
		vx = x;
		vy = y;
	}
}
