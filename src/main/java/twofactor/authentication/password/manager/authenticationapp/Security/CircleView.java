/*
 * Custom view that draws one filled, anti-aliased circle in the chosen colour, centred in the
 * padded area. PasscodeView uses it as a passcode dot. The radius is half the smaller padded side,
 * so a circle always fits. setColor stores the colour and calls invalidate, so the next onDraw
 * repaints with it.
 */
package twofactor.authentication.password.manager.authenticationapp.Security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint mPaint;
    private int color = Color.BLACK;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Created once, here rather than in onDraw, and reused on every draw; only its colour
        // changes per draw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        double radiusX = getWidth() - getPaddingLeft() - getPaddingRight();
        radiusX *= 0.5;

        double radiusY = getHeight() - getPaddingTop() - getPaddingBottom();
        radiusY *= 0.5;

        double left = getPaddingLeft();
        double top = getPaddingTop();

        mPaint.setColor(color);

        // Example: a 20x10 view with no padding gives radiusX 10 and radiusY 5, so the centre is
        // (10,5) and the radius is 5.
        canvas.drawCircle((int) (left + radiusX), (int) (top + radiusY), (int) Math.min(radiusX, radiusY), mPaint);
    }
}
