/*
 * Runs LoopView work on this handler's thread: 1000 redraws, 2000 calls LoopView.itemSelected,
 * 3000 calls smoothScroll, and the base Handler also sees each message.
 */
package com.ixdavo.ifationhome.view.zxing.view;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview)
    {
        loopView = loopview;
    }

    public final void handleMessage(Message msg)
    {
        if(msg.what == 1000)
            loopView.invalidate();
        else if(msg.what == 2000)
            LoopView.itemSelected(loopView);
        else if(msg.what == 3000)
            loopView.smoothScroll();
        super.handleMessage(msg);
    }
}
