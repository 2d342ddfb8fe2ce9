/*
 * A ring progress view: it reads max and progress from the android: attributes of its layout once,
 * then draws a full grey ring and a coloured arc whose sweep is the share of progress in max.
 */
package com.galvevio.anycheckdoctorexternal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvevio.manbingdoctor.R;

/**
 * 圆环进度条: 灰色圆环上以绿色圆弧画出进度 (布局中的 android:progress / android:max)
 */
public class RoundProgressBar extends View {

	/**
	 * Namespace used to read the standard android: attributes from the layout.
	 */
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Defaults when absent: max 100, progress 0.
		max = attrs.getAttributeIntValue(ANDROID, "max", 100);
		progress = attrs.getAttributeIntValue(ANDROID, "progress", 0);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Subtracting 5, half the 10-pixel stroke, keeps the stroke inside the view.
		float r = Math.min(getWidth(), getHeight()) / 2f - 5;
		oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		paint.setColor(getResources().getColor(R.color.color_666));
		canvas.drawOval(oval, paint);
		paint.setColor(getResources().getColor(R.color.systemBg));
		// -90 starts the arc at twelve o'clock; progress 25 of 100 sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
