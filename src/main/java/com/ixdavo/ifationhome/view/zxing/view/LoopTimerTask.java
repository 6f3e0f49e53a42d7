/*
 * Timer task that plays a fling on a LoopView by scrolling it by a decaying speed on each run. It
 * posts 1000 to redraw after each step and 2000 to select an item once the motion ends. Without
 * looping, the scroll is clamped to the first and last items.
 */
package com.ixdavo.ifationhome.view.zxing.view;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 拖动惯性滑动
 */
final class LoopTimerTask extends TimerTask {
	float velocity;
    final float initialVelocity;
    final Timer timer;
    final LoopView loopView;
    
    LoopTimerTask(LoopView loopview, float initialVelocity, Timer timer){
        this.loopView = loopview;
        this.initialVelocity = initialVelocity;
        this.timer = timer;
        // Sentinel meaning the first run has not happened yet; run() then replaces it with the
        // starting speed.
        velocity = 2.147484E+009F;
    }
    
    public final void run()
    {
        if(velocity == 2.147484E+009F)
        {
            // The starting speed is capped at ±2000, and its sign is kept.
            if(Math.abs(initialVelocity) > 2000F)
            {
                if(initialVelocity > 0.0F)
                    velocity = 2000F;
                else
                    velocity = -2000F;
            } else
            {
                velocity = initialVelocity;
            }
        }
        // Once the speed is within 20 of zero, the timer is cancelled and message 2000 triggers
        // item selection.
        if(Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F)
        {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Each run moves velocity/100 pixels, truncated toward zero: 2000 gives 20 pixels and 40
        // gives 0.
        int i = (int)((velocity * 10F) / 1000F);
        loopView.totalScrollY -= i;
        if(!loopView.isLoop)
        {
            // Past either end, the offset is pinned to that end and the speed is flipped to ±40
            // toward the inside. The speed then decays to 20, which stops it.
            if(loopView.totalScrollY <= (int)((-loopView.positon) * (loopView.lineSpacing * loopView.textHeight)))
            {
                velocity = 40F;
                loopView.totalScrollY = (int)((-loopView.positon) * (loopView.lineSpacing * loopView.textHeight));
            } else
            if(loopView.totalScrollY >= (int)((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacing * loopView.textHeight)))
            {
                loopView.totalScrollY = (int)((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacing * loopView.textHeight));
                velocity = -40F;
            }
        }
        // The speed moves 20 closer to zero on each run, so 2000 stops after 99 steps.
        if(velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}
