/*
 * Timer task that scrolls a LoopView to a target index at a fixed 10 pixels per run. It then
 * cancels its timer and posts 2000 for item selection; each step posts 1000 to redraw.
 */
package com.ixdavo.ifationhome.view.zxing.view;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚动到指定位置
 */
final class MyTimerTask extends TimerTask {
	final LoopView loopView;
    float remainingDistance;
    float scrollSpeed;
    final int targetPosition;
    final Timer timer;
    
    MyTimerTask(LoopView loopView, int targetPosition, Timer timer){
        this.loopView = loopView;
        this.targetPosition = targetPosition;
        this.timer = timer;
        // Sentinel meaning the distance has not been measured yet.
        remainingDistance = 2.147484E+009F;
        scrollSpeed = 0.0F;
    }
    
    public final void run() {
        if(remainingDistance == 2.147484E+009F) {
            // Pixel distance equals the index difference times lineSpacing times textHeight. The
            // speed sign is opposite to it, so each step shrinks it toward zero.
            remainingDistance = (targetPosition - LoopView.getCurrentPosition(loopView)) * loopView.lineSpacing * loopView.textHeight;
            if(targetPosition > LoopView.getCurrentPosition(loopView))
                scrollSpeed = -1000F;
            else
                scrollSpeed = 1000F;
        }
        if(Math.abs(remainingDistance) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            int i = (int)((scrollSpeed * 10F) / 1000F);
            int j = i;
            // The final step is cut to the remaining distance, so a distance of 25 moves 10, 10,
            // then 5, and stops below 1.
            if(Math.abs(remainingDistance) < Math.abs(i))
            	j = (int) -remainingDistance;
            loopView.totalScrollY -= j;
            remainingDistance += j;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
