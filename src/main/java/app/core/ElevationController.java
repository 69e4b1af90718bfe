/*
 * Animates a view's translationZ between a resting elevation read from a dimension resource and
 * zero, driven by the inherited active flag. updateElevation picks the target, and
 * animateElevation runs a 300 ms accelerate-decelerate animation that writes each frame back to
 * the view.
 */
package app.core;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import carbon.R;

public class ElevationController extends ElevationStateBase
{
    private final ElevatableView view;
    private final float restingElevation;

    public ElevationController(ElevatableView view)
    {
        this.view = view;
        restingElevation = ((View) view).getResources().getDimension(R.dimen.b);
    }

    private void animateElevation(float targetElevation)
    {
        // No animation runs when translationZ already equals the target or when the view's
        // elevation is 0.
        if (view.getTranslationZ() != targetElevation && view.getElevation() != 0)
        {
            CompatAnimator anim = CompatAnimator.ofFloat(view.getTranslationZ(), targetElevation);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(300);
            anim.addUpdateListener(valueAnimator ->
            {
                float translationZ = (float) valueAnimator.getAnimatedValue();
                view.setTranslationZ(translationZ);
            });
            anim.start();
        }
    }

    @Override
    protected void updateElevation()
    {
        if (active)
        {
            animateElevation(restingElevation);
        }
        else
        {
            animateElevation(0);
        }
    }
}
