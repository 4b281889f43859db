/*
 * Applies rotation, scale, translation and alpha to a View without changing its layout, by
 * attaching a zero-duration Animation that redraws from stored fields. forView keeps one instance
 * per view in a weak cache. Each transform setter records the old on-screen bounds, updates its
 * field, and then invalidates the parent over the union of the old and new bounds, so both the
 * vacated area and the newly covered area are redrawn.
 */
package app.view.transform;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {

    /**
     * True when the SDK level, parsed from the Build.VERSION.SDK string, is below Honeycomb.
     */
    public static final boolean legacySdk;
    /**
     * One instance per view; weak keys let entries go away once their views are otherwise
     * unreachable.
     */
    public static final WeakHashMap<View, ViewTransformAnimation> cache;
    public final Camera camera;
    /**
     * While false, transforms pivot on the view's center and pivotX/pivotY are not read.
     */
    public boolean hasPivot;
    public final WeakReference<View> viewRef;
    public float alpha;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;
    public float pivotX;
    public float pivotY;
    /**
     * Parent-coordinate bounds from before the latest change, filled by updateBounds and unioned
     * with the new bounds in invalidateParent.
     */
    public final RectF bounds;
    public final RectF invalidateBounds;
    public final Matrix matrix;

    static {
        legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;
        cache = new WeakHashMap<View, ViewTransformAnimation>();
    }

    public ViewTransformAnimation(View view) {
        this.camera = new Camera();
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.bounds = new RectF();
        this.invalidateBounds = new RectF();
        this.matrix = new Matrix();
        // Zero duration with fill-after keeps the stored transform applied on every draw after the
        // animation ends.
        this.setDuration(0L);
        this.setFillAfter(true);
        view.setAnimation(this);
        // Held weakly so this object, stored as a cache value, does not keep its view key
        // reachable.
        this.viewRef = new WeakReference<View>(view);
    }

    /**
     * Returns the cached instance for the view, creating a new one when the
     * view's current animation is no longer the cached instance.
     */
    public static ViewTransformAnimation forView(final View view) {
        ViewTransformAnimation vta = cache.get(view);
        // Also rebuilt when the view's animation was replaced or cleared, because only the
        // attached animation is drawn; the new instance starts again from identity values.
        if (vta == null || vta != view.getAnimation()) {
            vta = new ViewTransformAnimation(view);
            cache.put(view, vta);
        }
        return vta;
    }

    public void setY(final float y) {
        final View view = this.viewRef.get();
        if (view != null) {
            // Converts a parent-relative y into a translation from the layout top: top 100 and y
            // 130 give translationY 30.
            this.setTranslationY(y - view.getTop());
        }
    }

    /**
     * Builds rotation, then scale, then translation into the passed matrix, from the stored fields
     * and the view's size.
     */
    public final void applyMatrix(final Matrix matrix, final View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        final float cx = this.hasPivot ? this.pivotX : (w / 2.0f);
        final float cy = this.hasPivot ? this.pivotY : (h / 2.0f);
        final float rotX = this.rotationX;
        final float rotY = this.rotationY;
        final float rotZ = this.rotationZ;
        if (rotX != 0.0f || rotY != 0.0f || rotZ != 0.0f) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotX);
            camera.rotateY(rotY);
            camera.rotateZ(-rotZ);
            camera.getMatrix(matrix);
            camera.restore();
            // Camera rotates about the origin, so the pre and post translations move the center of
            // rotation to the pivot (cx, cy).
            matrix.preTranslate(-cx, -cy);
            matrix.postTranslate(cx, cy);
        }
        final float sX = this.scaleX;
        final float sY = this.scaleY;
        if (sX != 1.0f || sY != 1.0f) {
            matrix.postScale(sX, sY);
            // shift back so the scale is applied around the pivot
            matrix.postTranslate(-(cx / w) * (sX * w - w), -(cy / h) * (sY * h - h));
        }
        matrix.postTranslate(this.translationX, this.translationY);
    }

    /**
     * Maps the view's local rectangle through the current transform and offsets it by left/top,
     * giving bounds in the parent's coordinates.
     */
    public final void computeBounds(final RectF bounds, final View view) {
        bounds.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        final Matrix matrix = this.matrix;
        matrix.reset();
        this.applyMatrix(matrix, view);
        matrix.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());
        // The swaps keep left no greater than right and top no greater than bottom for the
        // invalidation rectangle.
        if (bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if (bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        final View view = this.viewRef.get();
        if (view != null) {
            transformation.setAlpha(this.alpha);
            this.applyMatrix(transformation.getMatrix(), view);
        }
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getRotationZ() {
        return this.rotationZ;
    }

    public float getRotationX() {
        return this.rotationX;
    }

    public float getRotationY() {
        return this.rotationY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getTranslationX() {
        return this.translationX;
    }

    public float getTranslationY() {
        return this.translationY;
    }

    public float getX() {
        final View view = this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        return view.getLeft() + this.translationX;
    }

    public float getY() {
        final View view = this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        return view.getTop() + this.translationY;
    }

    public final void invalidateParent() {
        final View view = this.viewRef.get();
        // Needs this.bounds to hold the pre-change bounds, which each setter captures with
        // updateBounds before it changes its field.
        if (view != null && view.getParent() != null) {
            final RectF bounds = this.invalidateBounds;
            this.computeBounds(bounds, view);
            bounds.union(this.bounds);
            final View parent = (View)view.getParent();
            // Floor and ceil round outward so that partly covered edge pixels are redrawn.
            parent.invalidate((int)Math.floor(bounds.left), (int)Math.floor(bounds.top), (int)Math.ceil(bounds.right), (int)Math.ceil(bounds.bottom));
        }
    }

    public final void updateBounds() {
        final View view = this.viewRef.get();
        if (view != null) {
            this.computeBounds(this.bounds, view);
        }
    }

    /**
     * Alpha does not move the view, so only the view itself is invalidated and the saved bounds
     * are left alone.
     */
    public void setAlpha(final float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            final View view = this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Equal values return early; otherwise the old bounds are saved before the field changes, so
     * the parent redraws both where the view was and where it is now. The other transform setters
     * follow the same order.
     */
    public void setRotationZ(final float rotationZ) {
        if (this.rotationZ != rotationZ) {
            this.updateBounds();
            this.rotationZ = rotationZ;
            this.invalidateParent();
        }
    }

    public void setRotationX(final float rotationX) {
        if (this.rotationX != rotationX) {
            this.updateBounds();
            this.rotationX = rotationX;
            this.invalidateParent();
        }
    }

    public void setRotationY(final float rotationY) {
        if (this.rotationY != rotationY) {
            this.updateBounds();
            this.rotationY = rotationY;
            this.invalidateParent();
        }
    }

    public void setScaleX(final float scaleX) {
        if (this.scaleX != scaleX) {
            this.updateBounds();
            this.scaleX = scaleX;
            this.invalidateParent();
        }
    }

    public void setScaleY(final float scaleY) {
        if (this.scaleY != scaleY) {
            this.updateBounds();
            this.scaleY = scaleY;
            this.invalidateParent();
        }
    }

    public void setTranslationX(final float translationX) {
        if (this.translationX != translationX) {
            this.updateBounds();
            this.translationX = translationX;
            this.invalidateParent();
        }
    }

    public void setTranslationY(final float translationY) {
        if (this.translationY != translationY) {
            this.updateBounds();
            this.translationY = translationY;
            this.invalidateParent();
        }
    }

    public void setX(final float x) {
        final View view = this.viewRef.get();
        if (view != null) {
            // Example: left 40 and x 70 give translationX 30.
            this.setTranslationX(x - view.getLeft());
        }
    }
}
