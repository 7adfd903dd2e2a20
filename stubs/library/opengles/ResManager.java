package library.opengles;

/**
 * Stand-in for the native renderer's image store: no image data is loaded. Every ImageInfo id has
 * a texture that draws nothing and a nominal image of NOMINAL_WIDTH x NOMINAL_HEIGHT (a few that
 * layouts need larger, in SIZES) at the origin with no trims, so layouts and touch areas have a
 * size. Other ids have neither (null). The rect holds x, y, width, height at [0]..[3] and the
 * left, top, right and bottom trims at [6]..[9].
 */
public class ResManager {

	public static final int NOMINAL_WIDTH = 80;
	public static final int NOMINAL_HEIGHT = 40;

	private static ResManager instance;

	private final CTexture[] textures = new CTexture[ImageInfo.IMAGE_COUNT];

	public static synchronized ResManager Instance() {
		if (instance == null) {
			instance = new ResManager();
		}
		return instance;
	}

	public synchronized CTexture getTexture(int id) {
		if (id < 0 || id >= ImageInfo.IMAGE_COUNT) {
			return null;
		}
		if (textures[id] == null) {
			textures[id] = new CTexture();
		}
		return textures[id];
	}

	/**
	 * Images whose size a screen's layout rests on, as {id, width, height}: the table room's rules
	 * panel opens to its background's width and places its controls up to about 520 pixels into it;
	 * the game's own panel holds the player's head, life and skill buttons up to about 130 pixels
	 * across and 110 down; the arena's selection steps its tiles by the frame's height (78, a row
	 * 13+65 lower) and hits its heads as 70x66, so they overlap no neighbour.
	 */
	private static final int[][] SIZES = { { ImageInfo.ID_table_inside_function_bg, 530, 480 },
			{ ImageInfo.ID_gamebg09, 160, 130 }, { ImageInfo.ID_1V1sel05, 78, 78 }, { ImageInfo.ID_1V1sel06, 70, 66 } };

	public int[] getRectInfo(int id) {
		if (id < 0 || id >= ImageInfo.IMAGE_COUNT) {
			return null;
		}
		int w = NOMINAL_WIDTH, h = NOMINAL_HEIGHT;
		for (int[] s : SIZES) {
			if (s[0] == id) {
				w = s[1];
				h = s[2];
			}
		}
		return new int[] { 0, 0, w, h, 0, 0, 0, 0, 0, 0 };
	}

	public int[] getRect(int id) {
		return getRectInfo(id);
	}
}
