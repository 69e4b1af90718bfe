/*
 * Static helpers shared by custom views. Most read styled attributes for the view from the
 * styleable array R.styleable.p, pass the values to the view through its interface (animation,
 * insets, ripple, tint or bounds), and then recycle the TypedArray. Each of these casts its
 * argument to View to get the Context, so the object passed must also be a View. The remaining
 * helpers draw debug outlines of child views, convert one dp to pixels and resolve a theme colour.
 * The only state they share is the static outlinePaint.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import carbon.R;
import carbon.animation.AnimUtils;
import carbon.drawable.RippleDrawable;

/**
 * Helper class to handle carbon
 * Places here all code that is the same in corresponding View classes
 */
public abstract class CarbonAttributeUtils {
	/**
	 * Shared by every drawDebugOutline call, which resets alpha, style and stroke width and then
	 * sets a colour before each rectangle.
	 */
	static Paint outlinePaint = new Paint();

	/**
	 * For each child, draws its hit rectangle in semi-transparent red, then its drawing rectangle
	 * in semi-transparent green, both in the group's coordinates on the given canvas.
	 */
	public static void drawDebugOutline(final ViewGroup group, final Canvas canvas) {
		final int maxMargin = 10;
		outlinePaint.setAlpha(255);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(1);
		Rect r = new Rect();
		final int horzMaxMargin = Math.min(maxMargin, group.getWidth() / 3);
		final int vertMaxMargin = Math.min(maxMargin, group.getHeight() / 3);
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).getHitRect(r);
			outlinePaint.setColor(0x7fff0000);
			canvas.drawRect(r, outlinePaint);

			group.getChildAt(i).getDrawingRect(r);
			// getDrawingRect is in the child's own coordinates, so it is shifted by the child's
			// left/top position to line up with the hit rectangle drawn in parent space.
			r.offset(group.getChildAt(i).getLeft(), group.getChildAt(i).getTop());
			outlinePaint.setColor(0x7f00ff00);
			canvas.drawRect(r, outlinePaint);
		}
	}

	/**
	 * Returns the number of pixels in one dp on the current device
	 *
	 * @param context - current context
	 * @return float - the size of one dp in pixels
	 */
	public static float dpToPx(final Context context) {
		// Scales the value 1 by the display density; for example, a density of 2.0 returns 2.0f.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());
	}

	public static int resolveThemeColor(final Context context, final int attributeResId) {
		final Resources.Theme theme = context.getTheme();
		final TypedValue value = new TypedValue();
		// Passing true follows references, so an attribute that points to a colour resource ends
		// with a non-zero resourceId.
		theme.resolveAttribute(attributeResId, value, true);
		// Loads the colour from the referenced resource when there is one; otherwise the attribute
		// held a literal colour, which is in value.data.
		return value.resourceId != 0 ?
				context.getResources().getColor(value.resourceId) : value.data;
	}

    public static void initAnimation(final carbon.animation.aux carbonAuxAnimation, final AttributeSet attrs, final int defStyleAttr) {
        final Context context = ((View)carbonAuxAnimation).getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
        // The stored integer is used as an ordinal into AnimUtils.Style, so it must be a valid
        // index; when the attribute is absent, 0 selects the first style.
        AnimUtils.Style inAnimationStyle = AnimUtils.Style.values()[a.getInt(R.styleable.r, 0)];
        carbonAuxAnimation.setInAnimation(inAnimationStyle);
        AnimUtils.Style outAnimationStyle = AnimUtils.Style.values()[a.getInt(R.styleable.y, 0)];
        carbonAuxAnimation.setOutAnimation(outAnimationStyle);
        a.recycle();
    }

	public static void applyInsets(InsetsView view, final AttributeSet attrs, final int defStyleAttr) {
		final Context context = ((View) view).getContext();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
		// A single all-sides value takes precedence over the four per-edge values.
		if (a.hasValue(R.styleable.s)) {
			int insets = (int) a.getDimension(R.styleable.s, -1.0f);
			view.setInsets(insets, insets, insets, insets);
		} else {
			// Each missing edge becomes -1, and dimensions are truncated to whole pixels.
			int insetsTop = (int) a.getDimension(R.styleable.x, -1.0f);
			int insetsStart = (int) a.getDimension(R.styleable.v, -1.0f);
			int insetsEnd = (int) a.getDimension(R.styleable.w, -1.0f);
			int insetsBottom = (int) a.getDimension(R.styleable.t, -1.0f);
			// Arguments go in start, top, end, bottom order, not in the order they were read.
			view.setInsets(insetsStart, insetsTop, insetsEnd, insetsBottom);
		}
		// With no colour attribute, the view gets 0.
		int insetColor = a.getColor(R.styleable.u, 0);
		view.setInsetColor(insetColor);
		a.recycle();
	}

    public static void applyRipple(final RippleView rippleView, AttributeSet attrs, final int defStyleAttr) {
        final View view = (View) rippleView;
        // Returns before any attributes are obtained, so in edit mode there is no TypedArray to
        // recycle.
        if (view.isInEditMode())
            return;

        final Context context = view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
        int rippleColor = a.getColor(R.styleable.z, 0);

        // A ripple is built only for a non-zero colour; with no colour attribute, the view is left
        // without one.
        if (rippleColor != 0) {
            final RippleDrawable.Style style = RippleDrawable.Style.values()[a.getInt(R.styleable.B, RippleDrawable.Style.Background.ordinal())];
            final boolean masked = a.getBoolean(R.styleable.A, true);
            // The Background style wraps the view's current background so the ripple draws with
            // it; other styles get null in its place.
            final RippleDrawable rippleDrawable = new carbon.drawable.aux(rippleColor, style == RippleDrawable.Style.Background ? view.getBackground() : null, style);
            // Setting the view as callback lets the drawable request redraws of that view.
            rippleDrawable.setCallback(view);
            rippleDrawable.a(masked);
            rippleView.setRippleDrawable(rippleDrawable);
        }
        a.recycle();
    }

	public static void applyTint(TintableView v, final AttributeSet attrs, final int defStyleAttr) {
		final Context context = ((View) v).getContext();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
		// When the attribute is absent, setTint(null) is called explicitly rather than leaving the
		// old tint.
		if (a.hasValue(R.styleable.C)) {
			try {
				v.setTint(a.getColor(R.styleable.C, 0));
			} catch (Exception e) {
				// If reading the value as a single colour throws, it is read again as a
				// ColorStateList.
				v.setTint(a.getColorStateList(R.styleable.C));
			}
		} else
			v.setTint(null);
		a.recycle();
	}

	public static void applyPadding(BoundsListener v, final AttributeSet attrs, final int defStyleAttr) {
		final Context context = ((View) v).getContext();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
		int padding = (int) a.getDimension(R.styleable.D, 0);
		// A shared padding is used only if it is positive; zero or a missing value falls through
		// to the per-edge values.
		if (padding > 0)
			v.onBoundsChanged(padding, padding, padding, padding);
		else {
			int paddingTop = (int) a.getDimension(R.styleable.H, 0);
			int paddingStart = (int) a.getDimension(R.styleable.F, 0);
			int paddingEnd = (int) a.getDimension(R.styleable.G, 0);
			int paddingBottom = (int) a.getDimension(R.styleable.E, 0);
			// The callback fires only if some edge is positive. For example, padding 0 and top 8
			// gives onBoundsChanged(0, 8, 0, 0), and all zeros calls nothing.
			if (paddingTop > 0 || paddingStart > 0 || paddingEnd > 0 || paddingBottom > 0)
				v.onBoundsChanged(paddingStart, paddingTop, paddingEnd, paddingBottom);
		}
		a.recycle();
	}
}
