/*
 * Dot indicator whose setters store a value and call invalidate; onDraw derives every size from
 * the current width and height, so nothing is cached between draws.
 */
package com.elvovia.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of count dots; the dot at the current position is drawn larger and in white.
 */
public class CustomIndicator extends View {

	int count;
	int currentPosition;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setCurrentPosition(int position) {
		currentPosition = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = getHeight() / 4f;
		float step = radius * 4;
		// Centres the row. With width 200, height 20 and count 3, radius is 5 and step is 20, so
		// the first x is (200 - 40) / 2 = 80 and the dots sit at 80, 100 and 120.
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++, x += step) {
			// A position outside 0 to count - 1 matches no dot, so every dot stays grey; count 0
			// draws nothing.
			boolean current = i == currentPosition;
			paint.setColor(current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x, getHeight() / 2f, current ? radius : radius * 0.6f, paint);
		}
	}
}
