package com.sollevia.easyjiakao.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates the view about the Y axis around (centerX, centerY), moving it along Z by up to depth.
 */
public class Flip3DAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    /**
     * Creates a new 3D flip animation between the specified degrees,
     * around the specified center and with the specified depth
     *
     * @param fromDegrees start degrees
     * @param toDegrees destination degrees
     * @param centerX center x to rotate around
     * @param centerY center y to rotate around
     * @param depth depth
     * @param reverse whether the depth grows instead of shrinking over time
     */
    public Flip3DAnimation(float fromDegrees, float toDegrees, float centerX,
                           float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here rather than in the constructor, so applyTransformation relies
        // on initialize having run first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear between the two angles: going from 0 to 90 at interpolatedTime 0.5 gives 45.
        float degrees = (fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime));

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        // With reverse, z grows from 0 to depth; otherwise it shrinks from depth to 0. A larger z
        // draws the view farther away.
        if (reverse) {
            camera.translate(0.0f, 0.0f, (depth * interpolatedTime));
        } else {
            camera.translate(0.0f, 0.0f, (depth * (1.0f - interpolatedTime)));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // save/restore keeps each frame's translate and rotate from piling up on the shared
        // camera.
        camera.restore();

        // Moves the center to the origin before the rotation and back afterwards, so the view
        // turns about its center and not its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
