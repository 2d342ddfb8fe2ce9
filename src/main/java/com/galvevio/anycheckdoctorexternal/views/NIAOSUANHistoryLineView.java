/*
 * Draws a line chart: two red lines at the high and low alarm values, grey date labels centred in
 * equal-width slots along the bottom, and green points joined in order. Each setter replaces its
 * value and calls invalidate, so onDraw reads whatever was set last.
 */
package com.galvevio.anycheckdoctorexternal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 尿酸折线图: 纵轴 0 到 1000 (µmol/L), 底部为日期, 两条横线为报警上下限
 */
public class NIAOSUANHistoryLineView extends View {

	/**
	 * Label i and data point i share slot i; slot width comes from the label count alone.
	 */
	private ArrayList<String> bottomTextList = new ArrayList<String>();
	private ArrayList<Float> dataList = new ArrayList<Float>();
	//报警值, 默认为男性
	private float alarmHigh = 420f;
	/**
	 * setAlarmValue overrides both defaults at once.
	 */
	private float alarmLow = 150f;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NIAOSUANHistoryLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(20);
		paint.setStrokeWidth(3);
	}

	public void setAlarmValue(float high, float low) {
		alarmHigh = high;
		alarmLow = low;
		invalidate();
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		this.bottomTextList = bottomTextList;
		invalidate();
	}

	public void setDataList(ArrayList<Float> dataList) {
		this.dataList = dataList;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 30 pixels are kept under the chart for the date labels.
		float bottom = getHeight() - 30;
		// With 7 labels on a 700-pixel width, step is 100 and point 3 sits at x 350; the max with
		// 1 keeps an empty label list from dividing by zero.
		float step = getWidth() / (float) Math.max(bottomTextList.size(), 1);
		paint.setColor(Color.parseColor("#cc0000"));
		canvas.drawLine(0, toY(alarmHigh, bottom), getWidth(), toY(alarmHigh, bottom), paint);
		canvas.drawLine(0, toY(alarmLow, bottom), getWidth(), toY(alarmLow, bottom), paint);
		paint.setColor(Color.parseColor("#666666"));
		for (int i = 0; i < bottomTextList.size(); i++) {
			String text = bottomTextList.get(i);
			// The text is centred in its slot and drawn 8 pixels above the view's bottom.
			canvas.drawText(text, step * i + (step - paint.measureText(text)) / 2, getHeight() - 8, paint);
		}
		paint.setColor(Color.parseColor("#00702D"));
		for (int i = 0; i < dataList.size(); i++) {
			float x = step * i + step / 2;
			float y = toY(dataList.get(i), bottom);
			canvas.drawCircle(x, y, 5, paint);
			// Each point after the first is joined to the previous one, one slot to the left.
			if (i > 0) {
				canvas.drawLine(x - step, toY(dataList.get(i - 1), bottom), x, y, paint);
			}
		}
	}

	private float toY(float value, float bottom) {
		// Maps 0 to bottom and 1000 to 10 pixels from the top; with height 330, bottom is 300, so
		// 500 gives 300 - 0.5 x 290 = 155. Values above 1000 go higher still.
		return bottom - value / 1000f * (bottom - 10);
	}
}
