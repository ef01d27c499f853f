/*
 * Checks FontUtil.CreateTextRaster under native graphics, so text is really drawn. A 64 by 16
 * raster of II at size 14 must hold one int per pixel. Each non-zero pixel must have white RGB,
 * some text must lie in the first 8 columns, and the right half must be empty.
 */
package com.galnenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontUtilTest {

	@Test
	public void rastersWhiteTextOnTransparentFromTheLeft() {
		int w = 64, h = 16;
		int[] raster = FontUtil.CreateTextRaster(w, h, 14, "II");
		assertEquals(w * h, raster.length);
		boolean whiteAtLeft = false;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int pixel = raster[y * w + x];
				// Alpha is the top byte; a value above 0x80 within the first 8 columns shows the
				// text starts at the left edge.
				whiteAtLeft |= x < 8 && pixel >>> 24 > 0x80;
				assertTrue(x < 32 || pixel == 0);
				assertTrue(pixel == 0 || (pixel & 0xFFFFFF) == 0xFFFFFF);
			}
		}
		assertTrue(whiteAtLeft);
	}
}
