/*
 * Holds a touchable image button. Constructors take resource ids, one vertical strip of frames, or
 * separate bitmaps, and size the hit box from the first image or from one frame. setPox places the
 * button, display draws the frame chosen by frameId, and isTouch tests a point against the box.
 */
package com.bf.sgs.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bf.sgs.zym;

public class Button {

	public byte frameId = 0;

	int[] ImgId;
	Bitmap[] Img;
	Bitmap m_img;

	int posX;
	int posY;

	int w;
	int h;
	int n;

	public Button(int img1, int img2) {
		ImgId = new int[2];
		ImgId[0] = img1;
		ImgId[1] = img2;

		w = zym.getWidth(img1);
		h = zym.getHeight(img1);
	}

	public Button(int img1, int img2, int img3) {
		ImgId = new int[3];
		ImgId[0] = img1;
		ImgId[1] = img2;
		ImgId[2] = img3;

		w = zym.getWidth(img1);
		h = zym.getHeight(img1);
	}

	public Button(Bitmap bt, int framCount) {
		m_img = bt;

		w = m_img.getWidth();
		// Height of one frame: a 300-pixel strip with framCount 3 gives h = 100.
		h = m_img.getHeight() / framCount;
		this.n = framCount;
	}

	public Button(Bitmap bt0, Bitmap bt1) {
		Img = new Bitmap[2];
		Img[0] = bt0;
		Img[1] = bt1;

		w = Img[0].getWidth();
		h = Img[0].getHeight();
	}

	public Button(Bitmap bt0, Bitmap bt1, Bitmap bt2) {
		Img = new Bitmap[3];
		Img[0] = bt0;
		Img[1] = bt1;
		Img[2] = bt2;

		w = Img[0].getWidth();
		h = Img[0].getHeight();
	}

	public Button(Bitmap[] bts) {
		Img = bts;
		w = Img[0].getWidth();
		h = Img[0].getHeight();
	}

	public void setPox(int x, int y) {
		posX = x;
		posY = y;
	}

	public void display() {
		// Reads ImgId, which only the id-based constructors fill; frameId must be below
		// ImgId.length.
		zym.drawImage(ImgId[frameId], posX, posY);
	}

	public void display(Canvas g, boolean isDel) {
		// Reads m_img and n, which only the strip constructor sets.
		zym.drawImage(g, m_img, frameId, n, posX, posY, isDel);

	}

	public boolean isTouch(int x, int y) {
		return InsideRectangle(x, y, posX, posY, w, h);
	}

	/**
	 * 
	 * 判断点是否在矩形内
	 */
	public boolean InsideRectangle(int x, int y, int rect_x, int rect_y,
			int rect_width, int rect_height) {
		// Edges are inclusive, so with posX 10 and w 20 every x from 10 through 30 counts as a
		// hit.
		if (x >= rect_x && x <= rect_x + rect_width && y >= rect_y
				&& y <= rect_y + rect_height)
			return true;
		return false;
	}

}
