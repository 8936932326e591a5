/*
 * Clips its children to a shape with a flat top and sides and a quadratic curve along the bottom,
 * and gives the view an outline of the same shape so its elevation shadow follows it.
 * calculateLayout rebuilds the path when layout changes the bounds and the size is positive.
 * dispatchDraw then clips to it, and on API 21 and later the outline provider reads the same path
 * field.
 */
package com.bradano.dongda.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class ArcLayout extends FrameLayout {
    private Paint paint = new Paint();
    Path path;


    /**
     * Depth of the bottom curve in pixels; at 0 the curve flattens to a straight line and the clip
     * is the plain rectangle.
     */
    int srcal = 0;
    private int height = 0;
    private int width = 0;


    public ArcLayout(Context context) {
        super(context);
        initView(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    private Path createPath() {
        Path path = new Path();
        path.moveTo(0, 0);
        // Sides stop 2*srcal above the bottom and the control point sits 2*srcal below it, so the
        // curve's midpoint always lands on height: for height 200 and srcal 10, the ends are at y
        // 180, the control point at y 220, and the midpoint at (180+2*220+180)/4 = 200.
        path.lineTo(0, height - srcal * 2);
        path.quadTo(width / 2, height + srcal * 2, width, height - srcal * 2);
        path.lineTo(width, 0);
        path.close();
        return path;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Relayouts with unchanged bounds keep the existing path.
        if (changed) {
            calculateLayout();
        }
    }

    private void calculateLayout() {
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // A zero size leaves the previous path, or none, in place.
        if (width <= 0 || height <= 0) {
            return;
        }
        path = createPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(this, 2);
        } else {
            ViewCompat.setElevation(this, 2);
        }
        // setConvexPath needs a convex path, which holds while srcal is not negative.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setElevation(this, 2);
            setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setConvexPath(path);
                    }
                }
            });
        }


    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // No path exists until a layout with a positive size.
        if (path != null) {
            canvas.clipPath(path);
        }
        // Turns on anti-aliasing and bitmap filtering for the paints used while the children draw;
        // no flags are cleared.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
