/*
 * Renders the current drawable as a circle: each draw paints it into an off-screen bitmap the size
 * of the view, then fills a centred circle using that bitmap as shader.
 */
package com.mf.hothz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Draws the image scaled to the view and clipped to the largest centred circle.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// With no drawable there is nothing to paint, and a zero-sized bitmap cannot be created.
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		// The drawable is stretched to the whole view, not cropped; in a 100×60 view the circle
		// has centre (50, 30) and radius 30. ImageView's own drawing is not called, so only the
		// circle appears.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(bitmapCanvas);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
	}
}
