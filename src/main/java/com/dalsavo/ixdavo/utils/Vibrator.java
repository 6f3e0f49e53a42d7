/*
 * Gives button feedback as a short vibration and a click sound. Each is gated by its own
 * preference, which counts as on when it was never written.
 */
package com.dalsavo.ixdavo.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.gardarel.community.R;

/*
 *震动与按键音
 */
public class Vibrator {
    //震动
    public static void start(Context contextA){
        // Reads isVib from the preferences file of the same name. Vibration is skipped only when
        // the value was stored as false.
        boolean isVb = contextA.getSharedPreferences("isVib", Context.MODE_PRIVATE).getBoolean("isVib", true);
        if(isVb){
            android.os.Vibrator vibrator = (android.os.Vibrator) contextA.getSystemService(contextA.VIBRATOR_SERVICE);
            // Android reads this pattern as a 50 ms wait followed by 100 ms of vibration. The -1
            // below plays it once without repeating.
            long[] pattern = { 50, 100};
            vibrator.vibrate(pattern, -1);
        }
    };

    public static void startMusic(Context context){
        boolean isVb = context.getSharedPreferences("isSound", Context.MODE_PRIVATE).getBoolean("isSound", true);
        if(isVb){
            // A new MediaPlayer is created on each call and released in its own completion
            // listener, so overlapping clicks each play their own copy.
            MediaPlayer mp = MediaPlayer.create(context, R.raw.click);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    };
}
