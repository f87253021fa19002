package twofactor.authentication.password.manager.authenticationapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows the time left as a bar under its text: setProgress takes 0..100, the
 * share of the period that remains.
 */
public class ProgressTextView extends AppCompatTextView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 0;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFF1E88E5);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(0, getHeight() - barHeight, getWidth() * progress / 100f, getHeight(), barPaint);
    }
}
