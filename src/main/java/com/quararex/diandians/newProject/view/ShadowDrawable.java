/*
 * Background drawable that draws the same rounded rectangle twice in the fill colour: first with a
 * shadow layer, then plain on top, so only the shadow shows around the edge. onBoundsChange
 * recomputes the rectangle from the bounds, and setShadowDrawable builds one and installs it on a
 * view.
 */
package com.quararex.diandians.newProject.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 带阴影的圆角背景：一块圆角矩形，四周留出阴影的宽度，阴影可以偏移。
 */
public class ShadowDrawable extends Drawable {

    private final Paint shadowPaint;
    private final Paint bgPaint;
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    /**
     * This is null until the first onBoundsChange, and draw fills it in from getBounds if it is
     * still null.
     */
    private RectF rect;

    private ShadowDrawable(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(bgColor);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
    }

    /**
     * 给 view 设置带阴影的背景。阴影要用软件绘制，所以 view 改为软件层。
     *
     * @param view         要加阴影的 view
     * @param bgColor      背景色
     * @param shapeRadius  圆角半径（px）
     * @param shadowColor  阴影颜色
     * @param shadowRadius 阴影宽度（px）
     * @param offsetX      阴影横向偏移（px）
     * @param offsetY      阴影纵向偏移（px）
     */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The rectangle is inset by shadowRadius and shifted against the offset, so the offset
        // blur stays inside the bounds. For example, bounds 0–200 wide with radius 10 and offsetX
        // 4 give a rectangle at 6–186, a shadow at 10–190, and a blur reaching 0–200.
        rect = new RectF(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (rect == null) {
            onBoundsChange(getBounds());
        }
        // The shadow pass comes first. The second pass paints over the shape, so the shadow is
        // seen only where it spreads past the rectangle.
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
