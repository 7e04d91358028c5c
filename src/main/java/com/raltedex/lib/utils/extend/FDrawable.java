/*
 * Builds a two-layer LayerDrawable with a stroke GradientDrawable underneath and a content
 * GradientDrawable inset above it, so the stroke shows as a border exactly as wide as each inset.
 * The setters return this for chaining. getDrawableStateList combines drawables for the pressed,
 * selected, focused and default states.
 */
package com.raltedex.lib.utils.extend;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.raltedex.lib.utils.context.FContext;

/**
 * A filled shape over a stroke layer: the stroke shows on each side by its stroke width.
 */
public class FDrawable extends LayerDrawable
{
    private final GradientDrawable mStroke;
    private final GradientDrawable mContent;

    public FDrawable()
    {
        this(new GradientDrawable(), new GradientDrawable());
    }

    private FDrawable(GradientDrawable stroke, GradientDrawable content)
    {
        super(new Drawable[]{stroke, content});
        mStroke = stroke;
        mContent = content;
    }

    /**
     * @param colorResId a colour resource, as both callers pass
     */
    public FDrawable strokeColor(int colorResId)
    {
        // Unlike color, this takes a resource id and resolves it through FContext, which must be
        // set first.
        mStroke.setColor(FContext.get().getResources().getColor(colorResId));
        return this;
    }

    public FDrawable strokeWidth(int left, int top, int right, int bottom)
    {
        // Layer 1 is the content, so insetting it by 2 px on the left uncovers 2 px of stroke
        // there.
        setLayerInset(1, left, top, right, bottom);
        return this;
    }

    /**
     * Radii from the left-top corner clockwise: left-top, right-top, right-bottom, left-bottom.
     */
    public FDrawable corner(float leftTop, float rightTop, float rightBottom, float leftBottom)
    {
        // GradientDrawable takes an x and a y radius per corner, so each value is given twice.
        float[] radii = {leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        mStroke.setCornerRadii(radii);
        mContent.setCornerRadii(radii);
        return this;
    }

    public FDrawable color(int color)
    {
        mContent.setColor(color);
        return this;
    }

    public static StateListDrawable getDrawableStateList(Drawable normal, Drawable focused, Drawable selected, Drawable pressed)
    {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is added first because a StateListDrawable picks the first matching entry; for
        // example, a view that is both pressed and selected shows the pressed drawable.
        if (pressed != null)
        {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null)
        {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (focused != null)
        {
            drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        // The empty state set matches any state, so it must come last or it would hide the others.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
