/*
 * Picasso transformation that copies a bitmap into a new ARGB_8888 bitmap of the same size. The
 * copy is a rounded rectangle, inset on every side by margin, with its lower half then filled
 * square. The source bitmap is recycled afterwards, and key() returns a fixed string.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class DLRFastPassRoundedTransformation implements Transformation{

	private final int radius;
	private final int margin;
	
	public DLRFastPassRoundedTransformation(final int radius, final int margin){
		this.radius = radius;
		this.margin = margin;
	}
	
	@Override
	public Bitmap transform(Bitmap bitmap) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// With CLAMP tiling, every shape drawn with this paint shows the source pixels at the same
		// coordinates, so the round rect works as a mask over the image.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		canvas.drawRoundRect(new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin), radius, radius, paint);
		// Square off the bottom half so only the top corners stay rounded
		canvas.drawRect(0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight(), paint);
		
		// Picasso requires the input to be recycled when a different bitmap is returned.
		if (bitmap != output) {
            bitmap.recycle();
        }
		
		return output;		
	}

	@Override
	public String key() {
		// Picasso puts this string into the cache key of transformed images; it does not include
		// radius or margin.
		return "rounded";
	}

}
