/*
 * Draws a centred row of dots in which one dark dot moves back and forth across light ones, one
 * step every 300 ms. An AnimationTicker posted on a Handler moves activeDot and direction, calls
 * invalidate and reposts itself, and onDraw reads those two fields to pick each dot's paint. start
 * resets the position and restarts the ticker; it runs from initPaints in every constructor and
 * again when the view is attached, and detaching removes the ticker. The measured height is fixed
 * by the dot diameter plus vertical padding, whatever the parent offers.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
    private Paint activePaint;
    private Paint inactivePaint;
    private Handler handler;
    /**
     * Index of the dark dot; start sets it to -1 so that the first tick, moving forward, lands on
     * dot 0.
     */
    private int activeDot;
    private int dotsCount;
    private float dotRadius;
    private int dotSpacing;
    private int width;
    private int height;
    /**
     * Either 1 or -1, the step the ticker adds each time.
     */
    private int direction;
    private Runnable animationTicker = new AnimationTicker();

    /**
     * Each constructor repeats the same defaults: six dots, spacing 7, moving forward from the
     * start.
     */
    public DotsProgressBar(Context context) {
        super(context);
        this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.handler = new Handler();
        this.activeDot = 0;
        this.dotSpacing = 7;
        this.dotsCount = 6;
        this.direction = 1;
        this.initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.handler = new Handler();
        this.activeDot = 0;
        this.dotSpacing = 7;
        this.dotsCount = 6;
        this.direction = 1;
        this.initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.handler = new Handler();
        this.activeDot = 0;
        this.dotSpacing = 7;
        this.dotsCount = 6;
        this.direction = 1;
        this.initPaints(context);
    }

    private void initPaints(Context context) {
        // The radius is set here and not in the constructors, so onMeasure and onDraw see it only
        // after initPaints has run.
        this.dotRadius = 8.0F;
        this.activePaint.setStyle(Paint.Style.FILL);
        this.activePaint.setColor(Color.parseColor("#000000"));
        this.inactivePaint.setStyle(Paint.Style.FILL);
        this.inactivePaint.setColor(Color.parseColor("#F0E8D0"));
        // new Handler() binds to the looper of the thread that builds the view, so the ticker runs
        // on that thread.
        this.start();
    }

    public void start() {
        // If direction is still -1 from a previous run, the first tick gives -2, and the ticker
        // then resets to dot 1 moving forward.
        this.activeDot = -1;
        // Removing before posting keeps just one ticker chain running when start is called again,
        // for example on attach after construction.
        this.handler.removeCallbacks(this.animationTicker);
        this.handler.post(this.animationTicker);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, with width 300, six dots of radius 8 and spacing 7: (300 - 96 - 35) / 2 =
        // 84.5 is the first circle's centre, and each next centre is 23 further on.
        float cx = this.width - this.dotsCount * this.dotRadius * 2.0F - (this.dotsCount - 1) * this.dotSpacing;
        cx /= 2.0F;
        // height is an int, so the division truncates before the result becomes a float.
        float cy = this.height / 2;

        for (int i = 0; i < this.dotsCount; ++i) {
            float radius;
            Paint paint;
            // Both branches use the same radius, so only the paint marks the active dot.
            if (i == this.activeDot) {
                radius = this.dotRadius;
                paint = this.activePaint;
            } else {
                radius = this.dotRadius;
                paint = this.inactivePaint;
            }

            canvas.drawCircle(cx, cy, radius, paint);
            cx += this.dotRadius * 2.0F + this.dotSpacing;
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        // The (int) cast applies to dotRadius before doubling: 8 * 2 = 16, plus top and bottom
        // padding; heightMeasureSpec is not used.
        this.height = (int) this.dotRadius * 2 + this.getPaddingBottom() + this.getPaddingTop();
        this.setMeasuredDimension(this.width, this.height);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.start();
    }

    protected void onDetachedFromWindow() {
        // Stops the self-reposting ticker so it doesn't keep running while the view is off screen.
        this.handler.removeCallbacks(this.animationTicker);
        super.onDetachedFromWindow();
    }

    /**
     * The view isn't invalidated here; the new count shows on the next draw, and if activeDot is
     * now past the end, the next tick pulls it back to count - 2.
     */
    public void setDotsCount(int dotsCount) {
        this.dotsCount = dotsCount;
    }

    class AnimationTicker implements Runnable {
        public void run() {
            // With six dots the sequence is 0,1,2,3,4,5, then 6 > 5 gives 4 going back, then
            // 3,2,1,0, then -1 gives 1 going forward. The end dots show once per sweep and the
            // others twice.
            activeDot += direction;
            if (activeDot < 0) {
                activeDot = 1;
                direction = 1;
            } else if (activeDot > dotsCount - 1) {
                // With one dot, count - 2 is -1, so the active dot stays at 0 and the direction
                // stays forward.
                if (dotsCount - 2 >= 0) {
                    activeDot = dotsCount - 2;
                    direction = -1;
                } else {
                    activeDot = 0;
                    direction = 1;
                }
            }

            invalidate();
            // Reposts itself until start() or detaching from the window removes it.
            handler.postDelayed(animationTicker, 300L);
        }
    }
}
