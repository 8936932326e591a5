/*
 * Draws five stars in a row and fills the first selectedNumber of them. The count starts at five
 * and is always clamped to 0..5. Each star gets the size that fits both the padded height and the
 * padded width, with a quarter-star gap between stars. When the view is clickable and enabled,
 * pressing or dragging sets the count from the touch x, and lifting the finger calls performClick.
 */
package com.bradano.dongda.ybq.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars, the first getItemSelectedNumber() of them filled. When the view is
 * clickable, a touch picks the number of stars (at least one).
 */
public class CustomRatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int selectedNumber = COUNT;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemSelectedNumber() {
        return selectedNumber;
    }

    public void setItemSelectedNumber(int number) {
        selectedNumber = Math.max(0, Math.min(COUNT, number));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // The default width is five stars plus four quarter-star gaps. At density 2 a star is
        // 32px, so the width is 160 + 32 = 192px plus padding.
        int w = resolveSize(COUNT * size + (COUNT - 1) * size / 4 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is divided by 6 star sizes, since five stars plus four quarter gaps equal six.
        // The smaller of the two fits is used, and a negative result from large padding becomes 0.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (COUNT + (COUNT - 1) / 4f);
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float r = size / 2;
        for (int i = 0; i < COUNT; i++) {
            float cx = getPaddingLeft() + i * size * 1.25f + r;
            float cy = getPaddingTop() + r;
            star.reset();
            for (int k = 0; k < 10; k++) {
                // The ten vertices alternate between the full radius and 0.4 of it, every 36
                // degrees, starting at -90 degrees so the first point faces straight up.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < selectedNumber ? Color.parseColor("#FFA000") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float step = starSize() * 1.25f;
        if (step > 0 && (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE)) {
            // One step is a star plus its gap, 1.25 star sizes. With 20px stars the step is 25, so
            // x = 60 past the padding gives 2, plus one, which selects three stars. A touch well
            // left of the padding can give 0, which the next lines raise to 1.
            setItemSelectedNumber((int) ((event.getX() - getPaddingLeft()) / step) + 1);
            if (selectedNumber < 1) {
                setItemSelectedNumber(1);
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
