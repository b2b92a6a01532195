/*
 * A group node of a vector drawable tree, holding child groups, paths and clip paths plus a
 * transform built from pivot, scale, rotation and translation. The copy constructor deep-copies a
 * whole subtree and registers each named group and child in a NameRegistry, so nodes of the copy
 * can be found by name. Each setter rebuilds localMatrix only when its value changes.
 * hasVisibleChild and setState pass through to every child.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

public final class VectorGroup extends VectorNode {

    public final Matrix matrixStack = new Matrix();
    /**
     * Holds VectorGroup, VectorPath and VectorClipPath nodes; the copy constructor rejects any
     * other type.
     */
    public final ArrayList children = new ArrayList();
    public float rotation = 0.0F;
    public float pivotX = 0.0F;
    public float pivotY = 0.0F;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float translateX = 0.0F;
    public float translateY = 0.0F;
    /**
     * Built from the fields above by updateLocalMatrix; the copy constructor copies it directly
     * rather than rebuilding it.
     */
    public final Matrix localMatrix = new Matrix();
    public String groupName = null;

    public VectorGroup(VectorGroup copy, NameRegistry nameTracer) {
        rotation = copy.rotation;
        pivotX = copy.pivotX;
        pivotY = copy.pivotY;
        scaleX = copy.scaleX;
        scaleY = copy.scaleY;
        translateX = copy.translateX;
        translateY = copy.translateY;

        String name = copy.groupName;
        groupName = name;
        // The group is registered before its children are copied, so it enters the registry ahead
        // of its descendants; a null name is not registered.
        if (name != null)
            nameTracer.put(name, this);

        // The matrix is taken as is, so the copy's transform matches the source's matrix even if
        // it doesn't match the source's fields.
        localMatrix.set(copy.localMatrix);

        ArrayList objs = copy.children;
        for (int i = 0; i < objs.size(); i++) {
            Object obj = objs.get(i);
            // A nested group recurses and copies its own subtree into the same registry.
            if (obj instanceof VectorGroup)
                children.add(new VectorGroup((VectorGroup) obj, nameTracer));
            else {
                VectorChild child;
                if (obj instanceof VectorPath) {
                    VectorPath p = new VectorPath((VectorPath) obj);
                    // Each default set here is overwritten just below by the source's value for
                    // the same field, so the copy ends with the source's stroke, fill, trim and
                    // path data.
                    p.strokeWidth = 0.0F;
                    p.strokeAlpha = 1.0F;
                    p.fillAlpha = 1.0F;
                    p.trimPathStart = 0.0F;
                    p.trimPathEnd = 1.0F;
                    p.trimPathOffset = 0.0F;
                    p.strokeLineCap = Paint.Cap.BUTT;
                    p.strokeLineJoin = Paint.Join.MITER;
                    p.strokeMiterLimit = 4.0F;

                    p.fillColor = ((VectorPath) obj).fillColor;
                    p.strokeWidth = ((VectorPath) obj).strokeWidth;
                    p.strokeAlpha = ((VectorPath) obj).strokeAlpha;
                    p.strokeColor = ((VectorPath) obj).strokeColor;
                    p.pathData = ((VectorPath) obj).pathData;
                    p.fillAlpha = ((VectorPath) obj).fillAlpha;
                    p.trimPathStart = ((VectorPath) obj).trimPathStart;
                    p.trimPathEnd = ((VectorPath) obj).trimPathEnd;
                    p.trimPathOffset = ((VectorPath) obj).trimPathOffset;
                    p.strokeLineCap = ((VectorPath) obj).strokeLineCap;
                    p.strokeLineJoin = ((VectorPath) obj).strokeLineJoin;
                    p.strokeMiterLimit = ((VectorPath) obj).strokeMiterLimit;
                    child = p;
                } else if (obj instanceof VectorClipPath) {
                    child = new VectorClipPath((VectorClipPath) obj);
                } else {
                    // Any other child type is logged and ends the copy with a
                    // NullPointerException, which is what throw null raises.
                    FileInspectionLogger.error("Unknown object in the tree!");
                    throw null;
                }

                children.add(child);

                // Children are registered after they are added; an unnamed child is not
                // registered.
                String childName = child.name;
                if (childName != null)
                    nameTracer.put(childName, child);
            }
        }
    }

    @Override
    public final boolean hasVisibleChild() {
        for (int i = 0; i < children.size(); i++) {
            // Returns true at the first child that reports visibility; an empty group returns
            // false.
            if (((VectorNode) children.get(i)).hasVisibleChild())
                return true;
        }
        return false;
    }

    public String getGroupName() {
        return groupName;
    }

    public Matrix getLocalMatrix() {
        return localMatrix;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    /**
     * Like every setter here, this compares with exact float equality and rebuilds the matrix only
     * on a change.
     */
    public void setPivotX(float f) {
        if (f != pivotX) {
            pivotX = f;
            updateLocalMatrix();
        }
    }

    public void setPivotY(float f) {
        if (f != pivotY) {
            pivotY = f;
            updateLocalMatrix();
        }
    }

    public void setRotation(float f) {
        if (f != rotation) {
            rotation = f;
            updateLocalMatrix();
        }
    }

    public void setScaleX(float f) {
        if (f != scaleX) {
            scaleX = f;
            updateLocalMatrix();
        }
    }

    public void setScaleY(float f) {
        if (f != scaleY) {
            scaleY = f;
            updateLocalMatrix();
        }
    }

    public void setTranslateX(float f) {
        if (f != translateX) {
            translateX = f;
            updateLocalMatrix();
        }
    }

    public void setTranslateY(float f) {
        if (f != translateY) {
            translateY = f;
            updateLocalMatrix();
        }
    }

    /**
     * Moves the pivot to the origin, scales, rotates about the origin, then moves back to the
     * pivot plus the translation. Example: with pivot (10,10), scale 2 and no rotation or
     * translation, (11,10) goes to (1,0), then (2,0), then (12,10), while the pivot itself stays
     * at (10,10).
     */
    public final void updateLocalMatrix() {
        localMatrix.reset();
        localMatrix.postTranslate(-this.pivotX, -this.pivotY);
        localMatrix.postScale(this.scaleX, this.scaleY);
        localMatrix.postRotate(this.rotation, 0.0F, 0.0F);
        localMatrix.postTranslate(translateX + pivotX, translateY + pivotY);
    }

    @Override
    public final boolean setState(int[] is) {
        boolean bl2 = false;
        for (int i = 0; i < children.size(); i++) {
            // The |= operator doesn't short-circuit, so every child receives the state even after
            // one reports a change; the result is true if any child changed.
            bl2 |= ((VectorNode) children.get(i)).setState(is);
        }
        return bl2;
    }

    /**
     * Creates an empty group with identity transform values and no name.
     */
    public VectorGroup() {
    }
}
