/*
 * Draws count dots in a row, each in a cell of width plus left and right padding, with the dot at
 * current in red and the rest grey. The size, padding and count setters re-measure, while setPoint
 * only redraws.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Page dots: one dot per page, the current one filled. */
public class PointWidget extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count, current, width = 8, height = 8;
	private int padLeft, padTop, padRight, padBottom;

	public PointWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPointPadding(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
		requestLayout();
	}

	public void setPointSize(int width, int height) {
		this.width = width;
		this.height = height;
		requestLayout();
	}

	public void setPointCount(int count) {
		this.count = count;
		requestLayout();
	}

	public void setPoint(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored: 3 dots of width 8 with padding 4 on each side measure 3 *
		// 16 = 48 wide.
		setMeasuredDimension(count * (width + padLeft + padRight), height + padTop + padBottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.RED : Color.LTGRAY);
			// Each dot is centred in its cell: with those numbers, dot 1 sits at 16 + 4 + 4 = 24;
			// a current outside 0..count-1 leaves every dot grey.
			float x = i * (width + padLeft + padRight) + padLeft + width / 2f;
			canvas.drawCircle(x, padTop + height / 2f, Math.min(width, height) / 2f, paint);
		}
	}
}
