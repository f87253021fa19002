/*
 * Stand-in for the CircularProgressIndicator library view (not served by any registry here; see
 * README): a View that draws a ring and, over it, the arc of current / max.
 */
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double progress;
    private double maxProgress = 100;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no custom XML attributes and fixes colors and a 4 dp stroke, unlike the
     * library, whose attributes set these.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF1E88E5);
    }

    public void setProgress(double current, double max) {
        this.maxProgress = max;
        this.progress = current;
        invalidate();
    }

    /**
     * This stub draws no progress text, unlike the library's centred text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, ringPaint);
        float sweep = maxProgress <= 0 ? 0 : (float) (360 * Math.max(0, Math.min(progress, maxProgress)) / maxProgress);
        canvas.drawArc(bounds, -90, sweep, false, arcPaint);
    }
}
