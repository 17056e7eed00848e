package com.fentalix.screensaver.hyxu8;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.effect.ClickEffect;
import com.fentalix.screensaver.effect.RotatePicture;
import com.fentalix.screensaver.effect.SnowView;

/**
 * Draws the snow, the rotating picture and the click picture again and again, and hands them its
 * touches. A slide across more than half the width unlocks the screen saver.
 */
final class ScreenSaverView extends View {
    /** About 25 frames a second. */
    private static final int FRAME_DELAY = 40;

    final ScreenSaverActivity owner;
    final SnowView snowView;
    final RotatePicture rotatePicture;
    final ClickEffect clickEffect;
    private final Paint paint = new Paint();
    private float downX;

    ScreenSaverView(ScreenSaverActivity owner) {
        super(owner);
        this.owner = owner;
        snowView = new SnowView(owner);
        rotatePicture = new RotatePicture(owner);
        clickEffect = new ClickEffect(owner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        snowView.drawSnow(canvas, paint);
        rotatePicture.draw(canvas, paint);
        clickEffect.draw(canvas, paint);
        postInvalidateDelayed(FRAME_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rotatePicture.onTouch(event);
        clickEffect.onTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 2) {
            owner.unlock();
        }
        return true;
    }
}
