package library.opengles;

/**
 * Stand-in for the native renderer's image store: no image data is loaded. Every ImageInfo id has
 * a texture that draws nothing and a nominal image of NOMINAL_WIDTH x NOMINAL_HEIGHT at the
 * origin with no trims, so layouts and touch areas have a size. Other ids have neither (null).
 * The rect holds x, y, width, height at [0]..[3] and the left, top, right and bottom trims at
 * [6]..[9].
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

	public int[] getRectInfo(int id) {
		if (id < 0 || id >= ImageInfo.IMAGE_COUNT) {
			return null;
		}
		return new int[] { 0, 0, NOMINAL_WIDTH, NOMINAL_HEIGHT, 0, 0, 0, 0, 0, 0 };
	}

	public int[] getRect(int id) {
		return getRectInfo(id);
	}
}
