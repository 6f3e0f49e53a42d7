/*
 * Converts bitmaps to and from base64 JPEG text, rounds a bitmap's corners, and re-encodes a
 * bitmap at lower JPEG quality until it fits a size limit. Each method is static and works on its
 * arguments alone, with no shared state.
 */
package com.dalsavo.ixdavo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片与 base64 字符串互转，圆角与压缩
 */
public class BitmapAndBase64 {

	/**
	 * bitmap 转为 base64（JPEG）
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				// Quality 100 keeps the most detail. NO_WRAP below yields one unbroken line of
				// base64 with no line breaks.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * base64 转为 bitmap，不是图片时返回 null
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		try {
			// Malformed base64 makes decode throw IllegalArgumentException, caught below. Valid
			// base64 that is not an image makes decodeByteArray return null instead.
			byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// A new transparent ARGB_8888 canvas of the same size receives the result. An opaque
		// rounded rectangle is drawn first, then SRC_IN keeps the source bitmap's pixels only
		// where that rectangle is.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 质量压缩，直到图片不大于 size KB
	 */
	public static Bitmap compressImage(Bitmap image, int size) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// The size is whole kilobytes, truncated, so 100.9 KB passes a limit of 100. Quality drops
		// by 10 per pass and stops at 10 even if the limit is not met. For example, a 250 KB image
		// with size 100 re-encodes at 90, 80 and so on until it fits or reaches 10.
		while (baos.toByteArray().length / 1024 > size && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// Decoding the recompressed bytes returns a bitmap with the same pixel size but carrying
		// the lower-quality JPEG detail.
		return BitmapFactory.decodeStream(isBm, null, null);
	}
}
