// Stand-in for the arcanimator library (com.github.asyl.animation:arcanimator), which
// material-sheet-fab needs and no registry serves. Only the members that material-sheet-fab's
// FabAnimation calls: it moves a view's centre along a circular arc of the given degrees (0 is a
// straight line) to (endX, endY), in its parent's coordinates, driven by a nineoldandroids
// ValueAnimator.
package io.codetail.animation.arcanimator;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class ArcAnimator implements ValueAnimator.AnimatorUpdateListener {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final View view;
    private final float startX, startY, endX, endY;
    private float centreX, centreY, radius;
    private double startAngle, sweep;

    private ArcAnimator(View view, float endX, float endY, float degree, Side side) {
        this.view = view;
        this.startX = view.getX() + view.getWidth() / 2f;
        this.startY = view.getY() + view.getHeight() / 2f;
        this.endX = endX;
        this.endY = endY;
        float dx = endX - startX;
        float dy = endY - startY;
        float chord = (float) Math.hypot(dx, dy);
        if (degree != 0 && chord != 0) {
            double angle = Math.toRadians(degree);
            radius = (float) (chord / 2 / Math.sin(angle / 2));
            // The chord's unit normal that points to the requested side; the circle's centre lies
            // the other way, so the arc bows out to that side.
            float normalX = -dy / chord;
            float normalY = dx / chord;
            if ((side == Side.LEFT) == (normalX > 0)) {
                normalX = -normalX;
                normalY = -normalY;
            }
            float toCentre = (float) (radius * Math.cos(angle / 2));
            centreX = startX + dx / 2 - normalX * toCentre;
            centreY = startY + dy / 2 - normalY * toCentre;
            startAngle = Math.atan2(startY - centreY, startX - centreX);
            sweep = Math.atan2(endY - centreY, endX - centreX) - startAngle;
            if (sweep > Math.PI) {
                sweep -= 2 * Math.PI;
            } else if (sweep < -Math.PI) {
                sweep += 2 * Math.PI;
            }
        }
        animator.addUpdateListener(this);
    }

    public static ArcAnimator createArcAnimator(View view, float endX, float endY, float degree,
            Side side) {
        return new ArcAnimator(view, endX, endY, degree, side);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        float x = startX + (endX - startX) * fraction;
        float y = startY + (endY - startY) * fraction;
        if (sweep != 0) {
            double at = startAngle + sweep * fraction;
            x = (float) (centreX + radius * Math.cos(at));
            y = (float) (centreY + radius * Math.sin(at));
        }
        view.setX(x - view.getWidth() / 2f);
        view.setY(y - view.getHeight() / 2f);
    }

    public ArcAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void start() {
        animator.start();
    }
}
