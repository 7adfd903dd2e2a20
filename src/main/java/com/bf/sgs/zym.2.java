package com.bf.sgs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import com.bf.sgs.hdexp.MainActivity;

import java.io.UnsupportedEncodingException;
import library.opengles.NativeInit;

public class zym {
	/**
	 * One Paint is shared by every method, so each draw sets the colour and alpha it needs. Style
	 * is only set in fillRect, and FILL stays in effect for later calls.
	 */
	static Paint paint = new Paint();
	static int m_moveOff = 0;

	public static void drawString(Canvas canvas, String str, int clr, int x,
			int y, int size) {
		if (str == null || str.length() <= 0)
			return;

		paint.setColor(clr);
		paint.setTextSize(size);
		paint.setAlpha(255);
		// m_moveOff shifts every Canvas draw in this class horizontally.
		x += m_moveOff;
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null)
			canvas.drawText(str, x, y + 10, paint);
	}

	public static void drawImage(Canvas canvas, Bitmap bitmap, int index,
			int count, int x, int y, boolean isv) {
		x += m_moveOff;
		paint.setAlpha(255);
		Rect src;
		Rect dt;
		if (isv) {
			// The bitmap is a strip of count equal frames and index picks one. For example, a
			// 300-wide strip with count 3 and index 1 uses source x 100 to 200.
			src = new Rect(0, bitmap.getHeight() / count * index,
					bitmap.getWidth(), bitmap.getHeight() / count * index
							+ bitmap.getHeight() / count);

			dt = new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight()
					/ count);
		} else {
			src = new Rect(bitmap.getWidth() / count * index, 0,
					bitmap.getWidth() / count * index + bitmap.getWidth()
							/ count, bitmap.getHeight());

			dt = new Rect(x, y, x + bitmap.getWidth() / count, y
					+ bitmap.getHeight());
		}

		if (bitmap != null && canvas != null)
			canvas.drawBitmap(bitmap, src, dt, paint);
	}

	public static void drawImage(Canvas c, Bitmap b, int w, int x, int y) {
		x += m_moveOff;
		Rect src;
		Rect dt;
		// Draws only columns w through the right edge, at the same offset as in the full image.
		src = new Rect(w, 0, b.getWidth(), b.getHeight());

		dt = new Rect(x + w, y, x + b.getWidth(), y + b.getHeight());

		if (b != null && c != null)
			c.drawBitmap(b, src, dt, paint);
	}

	public static int displayStr(Canvas canvas, String str, int x, int y,
			int width) {
		short pos = countStrPos(str, width);
		if (pos == 0)
			drawString(canvas, str, 0xFFFFFFFF, x, y);
		else {
			drawString(canvas, leftStr(str, pos), 0xFFFFFFFF, x, y);
			str = rightStr(str, pos);
			// Each wrapped line sits 20 pixels below the previous one.
			y += 20;
			displayStr(canvas, str, x, y, width);
		}
		return y;
	}

	/**
	 * Returns the first prefix length whose measured width reaches width. It returns 0 when the
	 * whole string fits, which displayStr takes as "no wrap".
	 */
	static short countStrPos(String str, int width) {
		short pos = 0;
		short a;
		for (a = 0; a < str.length(); a++) {
			if (paint.measureText(str.substring(0, a)) >= width) {
				pos = a;
				break;
			}
		}
		return pos;
	}

	static String leftStr(String str, int pos) {
		return str.substring(0, pos);
	}

	static String rightStr(String str, int pos) {
		return str.substring(pos);
	}

	public static void pt(String str) {
	}

	public static int insertLongToPack(long v, byte[] pack, int idx) {
		System.arraycopy(longToBytes(v), 0, pack, idx, 8);
		return idx + 8;
	}

	/**
	 * Little-endian: byte 0 holds the lowest 8 bits. For example, intToBytes(0x01020304) gives
	 * {04, 03, 02, 01}. Every reader in this class assumes this same order.
	 */
	public static byte[] longToBytes(long n) {
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (n >>> (i * 8));
		}
		return b;
	}

	public static int insertIntToPack(int v, byte[] pack, int idx) {
		System.arraycopy(intToBytes(v), 0, pack, idx, 4);
		return idx + 4;
	}

	public static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (n >>> (i * 8));
		}
		return b;
	}

	public static int insertShortToPack(short v, byte[] pack, int idx) {
		System.arraycopy(shortToBytes(v), 0, pack, idx, 2);
		return idx + 2;
	}

	public static int insertByteArray(byte[] array, byte[] pack, int idx) {
		System.arraycopy(array, 0, pack, idx, array.length);
		return idx + array.length;
	}

	public static int insertShortArray(short[] array, byte[] pack, int idx) {
		byte[] shortbyte;
		for (int i = 0; i < array.length; i++) {
			shortbyte = shortToBytes(array[i]);
			System.arraycopy(shortbyte, 0, pack, idx + i * 2, 2);
		}
		return idx + array.length * 2;
	}

	/**
	 * Fills arr in place with arrlen little-endian shorts. A negative arrlen reads nothing.
	 */
	public static short[] getShortArrayFromPack(short[] arr, byte[] pack,
			int index, byte arrlen) {
		byte[] shortbyte = new byte[2];
		for (int i = 0; i < arrlen; i++) {
			System.arraycopy(pack, index + i * 2, shortbyte, 0, 2);
			arr[i] = bytesToShort(shortbyte);
		}
		return arr;
	}

	public static byte[] shortToBytes(short n) {
		byte[] b = new byte[2];
		for (short i = 0; i < b.length; i++) {
			b[i] = (byte) (n >>> (i * 8));
		}
		return b;
	}

	/**
	 * Writes a fixed-width field: the returned index is always idx + maxLen, even when v is null,
	 * empty or shorter. Bytes after the encoded string are left as they already were in pack. A
	 * string of maxLen or more characters is cut to its first maxLen encoded bytes.
	 */
	public static int insertStringToPack(String v, int maxLen, byte[] pack,
			int idx) {
		if (maxLen > 0 && v != null) {
			if (v.length() < maxLen) {
				if (v.length() > 0) {
					try {
						System.arraycopy(v.getBytes("GB2312"), 0, pack, idx, v
								.getBytes("GB2312").length);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						System.arraycopy(v.getBytes(), 0, pack, idx, v.length());
					}
				}
			} else {
				try {
					System.arraycopy(v.getBytes("GB2312"), 0, pack, idx, maxLen);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					System.arraycopy(v.getBytes(), 0, pack, idx, maxLen);
				}
			}
		}
		return idx + maxLen;
	}

	public static short getShortFromPack(byte[] data, int index) {
		int s0 = data[index] & 0xff;// 最低位
		int s1 = data[index + 1] & 0xff;
		s1 <<= 8;
		return (short) (s0 | s1);
	}
	public static short bytesToShort(byte[] b) {
		short s = 0;
		short s0 = 0;
		for (int i = 1; i >= 0; i--) {
			s <<= 8;
			s0 = (short) (b[i] & 0xff);
			s |= s0;
		}
		return s;
	}

	public static int getIntFromPack(byte[] data, int index) {
		  byte[] buff = new byte[4];
		  System.arraycopy(data, index, buff, 0, 4);
			return bytesToInt(buff);
	}

	public static boolean getBoolFromPack(byte[] data, int index) {
		// Any nonzero byte counts as true.
		return data[index] != 0 ? true : false;
	}
	public static int readInt(final byte[] b, int offset) {
		return (b[offset+3] & 0xff) << 24
		| (b[offset+2] & 0xff) << 16
		| (b[offset+1] & 0xff) << 8
		| b[offset] & 0xff;
		}
	/**
	 * Walks from b[3] down to b[0], shifting left each step, so b[0] ends in the lowest byte. This
	 * matches intToBytes and readInt.
	 */
	public static int bytesToInt(byte[] b) {
		int i = 0;
		int i0 = 0;
		int i1 = 0xff;
		for (int i2 = 3; i2 >= 0; i2--) {
			i <<= 8;
			i0 = b[i2] & i1;
			i |= i0;
		}
		return i;
	}

	public static String getStringFromPack(byte[] data, int strlen, int index) {
		String ret = null;
		byte[] str = new byte[strlen];
		System.arraycopy(data, index, str, 0, strlen);
		try {
			ret = new String(str, "gb2312");
			// The text is cut at the first NUL. Whitespace is trimmed only when there is no NUL.
			int trunLoc = ret.indexOf("\0");
			if (trunLoc == -1) {
				ret = ret.trim();
			} else {
				ret = ret.substring(0, trunLoc);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			ret = new String(str);
			int trunLoc = ret.indexOf("\0");
			if (trunLoc != -1) {
				ret = ret.substring(0, trunLoc);
			}
		}
		return ret;
	}

	public static long getLongFromPack(byte[] data, int index) {
		byte[] buff = new byte[8];
		System.arraycopy(data, index, buff, 0, 8);
		return bytesToLong(buff);
	}

	public static long bytesToLong(byte[] b) {
		long l = 0;
		long l0 = 0;
		long l1 = 0xff;
		for (int i = 7; i >= 0; i--) {
			l <<= 8;
			l0 = b[i] & l1;
			l |= l0;
		}
		return l;
	}

	public static String dealIP(String ip) {
		String retstr = ip;
		int idx = retstr.lastIndexOf(".");
		String lastchk = retstr.substring(idx + 1, retstr.length() - 1)
				.toString().trim();
		int i = -1;
		// Try the longest numeric prefix (3, 2, then 1 chars) of the last part
		for (int k = 0; k < 3 && i == -1; k++) {
			try {
				// If lastchk is shorter than 3 - k, substring throws and the next, shorter prefix
				// is tried.
				String lastTmp = lastchk.substring(0, 3 - k);
				Integer.parseInt(lastTmp);
				i = k;
			} catch (Exception e) {
			}
		}
		// Removes 3 - i characters from the end. When no prefix parses, i stays -1 and four
		// characters are cut.
		retstr = retstr.substring(0, retstr.length() - (3 - i)).toString()
				.trim();
		return retstr;
	}

	public static void fillRect(Canvas canvas, int clr, int x, int y, int w,
			int h, int alpha) {
		paint.setColor(clr);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(alpha);
		x += m_moveOff;
		if (canvas != null)
			canvas.drawRect(new Rect(x, y, x + w, y + h), paint);
	}

	public static byte[] getString(String str) {
		byte[] ret;
		try {
			ret = str == null ? null : str.getBytes("gb2312");
		} catch (UnsupportedEncodingException e) {
			ret = str.getBytes();
		}
		return ret;
	}

	public static int getDefaultFontSizeNormal() {
		// Lazy: all three sizes are resolved together on the first call. A failure leaves them at
		// 0, so the next getter call tries again.
		if (mDefaultFontSize <= 0) {
			getDefaultFontSize(MainActivity.context);
		}
		return mDefaultFontSize;
	}

	public static int getDefaultFontSizeLarge() {
		if (mDefaultFontSizeLarge <= 0) {
			getDefaultFontSize(MainActivity.context);
		}

		return mDefaultFontSizeLarge;
	}

	public static int getDefaultFontSizeSmall() {
		if (mDefaultFontSizeSmall <= 0) {
			getDefaultFontSize(MainActivity.context);
		}
		return mDefaultFontSizeSmall;
	}

	static int mDefaultFontSize;
	static int mDefaultFontSizeLarge;
	static int mDefaultFontSizeSmall;

	public static void getDefaultFontSize(Context ctx) {
		try {
			int[] textSizeAttrs = new int[] { android.R.attr.textAppearance,
					android.R.attr.textAppearanceLarge,
					android.R.attr.textAppearanceSmall };
			// Pixel fallbacks, used when the theme gives no size: normal, large and small.
			int[] defaultSize = new int[] { 16, 22, 14 };
			for (int i = 0; i < textSizeAttrs.length; i++) {
				TypedValue typedValue = new TypedValue();
				ctx.getTheme().resolveAttribute(textSizeAttrs[i], typedValue,
						true);
				System.out.format(
						"Text typedvalue data=%d, type=%d, resId=%d\n",
						typedValue.data, typedValue.type, typedValue.resourceId);
				TypedArray arr = ctx.obtainStyledAttributes(typedValue.data,
						new int[] { android.R.attr.textSize,
								android.R.attr.color, android.R.attr.typeface });
				System.out.format("Arr len=%d\n", arr.getIndexCount());
				for (int j = 0; j < arr.getIndexCount(); j++) {
					if (i == 0) {
						mDefaultFontSize = arr.getDimensionPixelSize(i,
								defaultSize[i]);
					} else if (i == 1) {
						mDefaultFontSizeLarge = arr.getDimensionPixelSize(i,
								defaultSize[i]);
					} else if (i == 2) {
						mDefaultFontSizeSmall = arr.getDimensionPixelSize(i,
								defaultSize[i]);
					}
					System.out.format("Arr[%d] textsize=%d\n", j,
							arr.getDimensionPixelSize(j, -1));
				}
				arr.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void drawGradientRect(int x, int y, int w, int h, int clr0,
			int clr1, boolean h_v) {
		if (h_v) {
			NativeInit.fillColorRect(x, y, w, h, clr0, clr1, clr0, clr1);
		} else {
			NativeInit.fillColorRect(x, y, w, h, clr0, clr0, clr1, clr1);
		}
	}

	public static void drawGradientRectEx(int x, int y, int w, int h, int clr0,
			int clr1, int clr2, boolean h_v) {
		if (h_v) {
			// Two gradients meet at clr1. With an odd w, each half gets w >> 1 pixels, so a width
			// of 101 gives two halves of 50.
			NativeInit.fillColorRect(x, y, w >> 1, h, clr0, clr1, clr0, clr1);
			NativeInit.fillColorRect(x + (w >> 1), y, (w >> 1), h, clr1, clr2,
					clr1, clr2);
		} else {
			NativeInit.fillColorRect(x, y, w, h >> 1, clr0, clr0, clr1, clr1);
			NativeInit.fillColorRect(x, y + (h >> 1), w, (h >> 1), clr1, clr1,
					clr2, clr2);
		}
	}
}
