/*
 * Turns ViewPager pages like the faces of a cube. Pages fully off screen stand at 90 degrees; a
 * visible page rotates about the edge it shares with its neighbour, by an angle that grows with
 * its distance from the center.
 */
package com.sollevia.easyjiakao.utils;

import android.animation.TimeInterpolator;
import android.support.v4.view.ViewPager;
import android.view.View;

public class StereoPagerTransformer implements ViewPager.PageTransformer{

    private float pivotX;

    private static final TimeInterpolator interpolator = new TimeInterpolator() {
        @Override
        public float getInterpolation(float input) {
            // Linear below 0.7 and quartic above; the two parts meet at 0.7, where both give
            // 90*0.7^4 ≈ 21.6 degrees, and 1.0 gives the full 90.
            if(input < 0.7){
                return 90 * input * (float)Math.pow(0.7, 3);
            }else{
                return 90 * (float)Math.pow(input, 4);
            }
        }
    };

    @Override
    public void transformPage(View page, float position) {

        page.setPivotY(page.getHeight() / 2);

        if (position < -1) {

            page.setPivotX(0);
            page.setRotationY(90);

        } else if (position <= 0) {

            // The left page turns about its right edge, where the incoming page is hinged.
            pivotX = page.getWidth();
            page.setPivotX(pivotX);
            page.setRotationY(-interpolator.getInterpolation(-position));

        } else if (position <= 1) {

            page.setPivotX(0);
            page.setRotationY(interpolator.getInterpolation(position));

        } else {

            page.setPivotX(0);
            page.setRotationY(90);

        }
    }
}
