/*
 * Draws a full-width background bar and then a progress bar over it from the left edge. Colours
 * and rounding are read once in the two-argument constructor, and each setProgress clamps the
 * value and requests a redraw.
 */
package twofactor.authentication.password.manager.authenticationapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import twofactor.authentication.password.manager.authenticationapp.R;

/**
 * A horizontal bar for the time left: setProgress takes 0..1000. Colours and rounded ends come
 * from the RoundedHorizontalProgress attributes.
 */
public class RoundedHorizontalProgressBar extends View {
    /**
     * This is the same 0 to 1000 scale that Token.getProgress returns, so that value can be passed
     * straight in.
     */
    public static final int MAX = 1000;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isRounded = true;
    private int progress = 0;

    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedHorizontalProgress);
        backgroundPaint.setColor(a.getColor(R.styleable.RoundedHorizontalProgress_backgroundColor, Color.LTGRAY));
        progressPaint.setColor(a.getColor(R.styleable.RoundedHorizontalProgress_progressColor, 0xFF1E88E5));
        isRounded = a.getBoolean(R.styleable.RoundedHorizontalProgress_isRounded, true);
        // Returns the TypedArray once the three attributes have been read.
        a.recycle();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 1200 becomes 1000 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives semicircular ends; 0 gives square corners.
        float radius = isRounded ? getHeight() / 2f : 0;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // Reuses the background rectangle with only its right edge moved: a width of 200 at
        // progress 500 ends at 100.
        rect.right = getWidth() * progress / (float) MAX;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
