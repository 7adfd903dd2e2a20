package com.bf.sgs.anim;

/**
 * One key frame of an AnimMove: where the animation is, how opaque and how large, and for how many
 * frames it goes on from here towards the next node (or stays, for the last node).
 */
public class FrameNode
{
	float x;
	float y;
	int frames;
	int alpha;
	float scale;
	/**
	 * When set, the way to the next node slows down towards its end instead of moving evenly.
	 */
	boolean bEase;

	/**
	 * @param rotate ignored: Anim draws its images unrotated, and every caller passes 0.
	 */
	public FrameNode(float x, float y, float rotate, int frames, int alpha, float scale)
	{
		this.x = x;
		this.y = y;
		this.frames = frames;
		this.alpha = alpha;
		this.scale = scale;
	}

	public FrameNode(float x, float y, float rotate, int frames, float scale, boolean ease)
	{
		this(x, y, rotate, frames, 0xFF, scale);
		bEase = ease;
	}

	public FrameNode(float x, float y, float rotate, int frames, float scale)
	{
		this(x, y, rotate, frames, scale, false);
	}
}
