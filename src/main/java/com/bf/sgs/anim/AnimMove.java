package com.bf.sgs.anim;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Moves an Anim along a list of FrameNodes, one step per draw. Position, alpha and scale go from
 * each node to the next over that node's frame count; the last node is held for its own count.
 * A new AnimMove is over until reset() starts it.
 */
public class AnimMove
{
	Anim mAnim;
	ArrayList<FrameNode> mNodes;
	/**
	 * Draws to wait, showing nothing, before the first node.
	 */
	int mDelay;
	/**
	 * Draws made since reset().
	 */
	int mCrtFrm;
	boolean bOver = true;

	public void setAnim(Anim anim)
	{
		mAnim = anim;
	}

	public void setFrameNodes(ArrayList<FrameNode> nodes)
	{
		setFrameNodes(0, nodes);
	}

	public void setFrameNodes(int delay, ArrayList<FrameNode> nodes)
	{
		mDelay = delay;
		mNodes = nodes;
	}

	public void reset()
	{
		mCrtFrm = 0;
		bOver = false;
	}

	public void setOver()
	{
		bOver = true;
	}

	public boolean isOver()
	{
		return bOver;
	}

	public void draw(GL10 gl)
	{
		draw(gl, 1.0f);
	}

	public void draw(GL10 gl, float scale)
	{
		if (bOver || mAnim == null || mNodes == null || mNodes.isEmpty())
		{
			bOver = true;
			return;
		}
		int frm = mCrtFrm++ - mDelay;
		if (frm < 0)
		{
			return;
		}
		// Find the node whose span holds this frame.
		for (int i = 0; i < mNodes.size(); i++)
		{
			FrameNode from = mNodes.get(i);
			if (frm < from.frames)
			{
				FrameNode to = i + 1 < mNodes.size() ? mNodes.get(i + 1) : from;
				float t = (float) frm / from.frames;
				if (from.bEase)
				{
					t = t * (2 - t);
				}
				mAnim.setPos(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
				int alpha = (int) (from.alpha + (to.alpha - from.alpha) * t);
				mAnim.draw(gl, alpha, scale * (from.scale + (to.scale - from.scale) * t));
				return;
			}
			frm -= from.frames;
		}
		bOver = true;
	}
}
