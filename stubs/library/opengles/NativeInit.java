package library.opengles;

/**
 * Stand-in for the native renderer's entry points (libopengles_lib, which is not available):
 * plain Java methods that draw nothing.
 */
public class NativeInit {

	public static void nativeInit() {
	}

	public static void nativeResize(int width, int height) {
	}

	public static void nativeBeginRender() {
	}

	public static void nativeEndRender() {
	}

	public static void setClip(int x, int y, int width, int height) {
	}

	public static void fillColorRect(int x, int y, int width, int height, int color0, int color1,
			int color2, int color3) {
	}

	public static void initParticles(int count, int size) {
	}

	public static void drawParticles(int x, int y, int color) {
	}
}
