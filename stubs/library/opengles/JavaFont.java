package library.opengles;

/**
 * Stand-in for the renderer's text font: takes its font file name without reading it, measures
 * text at a fixed width per character and a fixed height, keeps its colour, and draws nothing.
 */
public class JavaFont {

	public static final int CHAR_WIDTH = 16;
	public static final int FONT_HEIGHT = 20;

	private int color = 0xFFFFFFFF;

	public void Load(String fileName) {
	}

	public int getCharWidth(char c) {
		return CHAR_WIDTH;
	}

	public int getTextWidth(String text) {
		return text.length() * CHAR_WIDTH;
	}

	public int getNoScaledTextWidth(String text) {
		return getTextWidth(text);
	}

	public int getFontHeight() {
		return FONT_HEIGHT;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void drawText(String text, int x, int y) {
	}

	public void drawScaleText(String text, int x, int y, float scale) {
	}

	public void drawMultiText(String text, int x, int y, int lineWidth) {
	}

	public void drawMultiText(String text, int x, int y, int lineWidth, int[] index, int[] colors) {
	}
}
