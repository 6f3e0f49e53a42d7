/*
 * Exposes a rectangle of a camera frame's luminance plane to zxing without copying at
 * construction. Rows and the matrix are read straight from the Y bytes, which come first in the
 * frame, one byte per pixel.
 */
package com.gardarel.community.zxing.camera;

import com.google.zxing.LuminanceSource;

/**
 * 摄像头预览帧（YUV420，前 dataWidth*dataHeight 字节为Y平面）作为zxing的亮度源，
 * 只取 left/top 起 width*height 的区域。
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
	private final byte[] yuvData;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		super(width, height);
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// With a 640 wide frame, left 50 and top 100, row 0 starts at byte 100*640+50 = 64050.
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		if (width == dataWidth && height == dataHeight) {
			// The full frame's array is returned as it is, without a copy.
			return yuvData;
		}
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++) {
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
		}
		return matrix;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	@Override
	public LuminanceSource crop(int left, int top, int width, int height) {
		// Offsets add to this crop's own, so a crop of a crop still indexes the original frame.
		return new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, this.left + left,
				this.top + top, width, height);
	}
}
