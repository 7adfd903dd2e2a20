package library.opengles;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the native renderer's texture: takes its image (a .bbm file name or a bitmap)
 * without reading it and draws nothing.
 */
public class CTexture {

	public void initWithBBM(GL10 gl, String fileName) {
	}

	public void initTextureWithData(Bitmap bitmap, GL10 gl) {
	}

	public void removeTexture() {
	}

	public void draw(int x, int y) {
	}

	public void drawInRect(float x, float y, float width, float height, int rotate, int srcX,
			int srcY, int srcWidth, int srcHeight, float scale, int flip) {
	}

	public void drawAtPoint(int srcX, int srcY, int srcWidth, int srcHeight, int offsetX,
			int offsetY, int x, int y, float rotate, float hScale, float vScale, int flip,
			int color) {
	}

	public static void fillRect(int color, int x, int y, int width, int height, int screenHeight) {
	}

	public static void drawRect(int color, int x, int y, int width, int height, int screenHeight) {
	}

	public static void setAntiAliasParameters() {
	}

	public static void setAliasParameters() {
	}
}
