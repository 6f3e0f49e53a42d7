/*
 * Runs the full-screen intercom call screen. It plays a looping ringtone from the app's assets
 * while a call is ringing or ringing back, and lets the user answer or hang up, unlock, and close.
 * It also sizes a SurfaceView and hands it to talk for video. Static fields keep the live instance
 * (talk_view), the shared MediaPlayer and a playing flag, so static calls such as stop() and
 * playing() can reach the screen from elsewhere. Each lifecycle entry checks
 * AppContextHelper.isVideoCalling, and onCreate and onResume switch to MainActivity when no call
 * is active.
 */
package com.ixdavo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.audio;
import com.ixdavo.v700.talk;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class TalkActivity extends Activity {
    private      Button  btn_answer;
    private      Button  btn_close;
    private      Button  btn_open;
    private SurfaceView surfaceView = null;
    private Map<String, Integer> vScale    = null;
    private static Map<String, Integer> vScaleBig = null;
    public static TalkActivity talk_view = null;
    public static Intent       intent    = null;
    private static MediaPlayer mPlayer   = null;
    /**
     * Set to 1 by playing(), which makes player_start refuse to ring. It is reset to 0 in onStop
     * only after stop() has cleared talk_view.
     */
    private static int         mPlaying  = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_layout);

        // finish() does not return, so the rest of onCreate still runs and wires up the views even
        // when leaving for MainActivity.
        if (AppContextHelper.isVideoCalling == false) {
            startActivity(new Intent(TalkActivity.this, MainActivity.class));
            TalkActivity.this.finish();
        }

        // These flags let an incoming call wake the device and appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        talk_view = this;

        surfaceView = (SurfaceView) findViewById(R.id.talkSurfaceView);

        btn_answer = (Button) findViewById(R.id.talk_answer);
        btn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer button toggles. While ringing it answers: the ringtone is stopped
                // before /talk/start and audio.start() so the two sounds don't overlap. In any
                // other state it hangs up.
                if (talk.mStatus == talk.sRinging) {
                    talk.mStatus = talk.sTalking;
                    player_stop();
                    talk.request("/talk/start", null);
                    audio.start();
                    btn_answer.setText(com.ixdavo.lib_sdk.R.string.talk_hangup);
                } else {
                    // /talk/stop is requested before stop(), which finishes this screen through
                    // talk_view and then stops talk.
                    talk.request("/talk/stop", null);
                    TalkActivity.stop();
                    TalkActivity.this.finish();
                }
            }
        });

        btn_open = (Button) findViewById(R.id.talk_unlock);
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talk.request("/talk/open", null);
            }
        });

        btn_close = (Button) findViewById(R.id.talk_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkActivity.stop();
                TalkActivity.this.finish();
            }
        });

        // 开始播放音频
        if (talk.mStatus == talk.sRinging) {
            // Both incoming ringing and outgoing ringback play a tone; player_start picks the file
            // from talk.talk_mode.
            TalkActivity.player_start();
        } else {
            if ( talk.mStatus == talk.sRingback) {
                TalkActivity.player_start();
            }
        }

        // The button label reflects the status only at creation; after that the click handler
        // updates it.
        if (talk.mStatus == talk.sRinging) {
            btn_answer.setText(com.ixdavo.lib_sdk.R.string.talk_answer);
        } else {
            btn_answer.setText(com.ixdavo.lib_sdk.R.string.talk_hangup);
        }
    }

    // 重设视频范围
    private void resetVideoSize(Map<String, Integer> newSize) {

    	ViewGroup.LayoutParams lParams = surfaceView.getLayoutParams();
    	// Unboxing throws NullPointerException if a key is absent. getScaleBigSize always puts
    	// both keys.
    	lParams.width  = newSize.get("width");
        lParams.height = newSize.get("height");
        surfaceView.setLayoutParams(lParams);
    }

    /**
     * Stops any earlier player first, so at most one MediaPlayer is held. Returns false when
     * mPlaying is 1 or when any step throws (missing asset, prepare failure), and true once
     * playback starts. Needs AppContextHelper.mService to be set for asset access.
     */
    public static boolean player_start() {
        player_stop();
        boolean result = true;
        if (mPlaying == 1) {
            result = false;
        } else {
            try {
                mPlayer = new MediaPlayer();
                mPlayer.setLooping(true);

                AssetFileDescriptor afd;
                // talk_mode 1 selects ringback.wav; any other value selects ring1.wav.
                if (talk.talk_mode == 1) {
                    afd = AppContextHelper.mService.getAssets().openFd("ringback.wav");
                } else {
                    afd = AppContextHelper.mService.getAssets().openFd("ring1.wav");
                }
                try {
                    mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    // The descriptor is closed in finally even if setDataSource throws.
                    afd.close();
                }
                mPlayer.prepare();
                mPlayer.start();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static void player_stop() {
        // Does nothing when no player exists. Nulling the field after release makes repeated calls
        // no-ops.
        if (null != mPlayer)	{
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (AppContextHelper.isVideoCalling == false) {
            finish();
        }

        // The same sizing is repeated in onResume. The rectangle passed to talk matches the
        // SurfaceView size.
        vScale = getScaleBigSize(this);
        talk.setRect(0,0,vScale.get("width"),vScale.get("height"));
        resetVideoSize(vScale);
        talk.setSurfaceView(surfaceView);
    }

    @Override
    public void onStop() {
        super.onStop();
        talk.stopSurfaceView();
        // Only a screen already detached by stop() resets the shared call state. A screen merely
        // sent to the background keeps mPlaying, intent and talk_mode.
        if(talk_view == null) {
            intent = null;
            mPlaying = 0;
            talk.talk_mode = 0;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (AppContextHelper.isVideoCalling == false) {
            startActivity(new Intent(TalkActivity.this, MainActivity.class));
            TalkActivity.this.finish();
        } else {
            vScale = getScaleBigSize(this);
            talk.setRect(0,0,vScale.get("width"),vScale.get("height"));
            resetVideoSize(vScale);
            talk.setSurfaceView(surfaceView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 不让返回
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed, so the call can only be left through the buttons or stop().
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Computed once and cached in the static vScaleBig, so later rotations or contexts keep the
     * first size. Width is the screen width and height keeps a 352:240 ratio. For example, 1080
     * wide gives 1080*240/352 = 736 after integer division.
     */
    public static Map<String, Integer> getScaleBigSize(Context context) {
        if (vScaleBig == null) {
            vScaleBig = new HashMap<String, Integer>();
            int nvWidth  = getScreenDimension(context)[0];
            int nvHeight = nvWidth * 240 / 352;
            vScaleBig.put("width" , nvWidth );
            vScaleBig.put("height", nvHeight);
        }
        return vScaleBig;
    }

    public static int[] getScreenDimension(Context context) {
        int vctWidth  = context.getResources().getDisplayMetrics().widthPixels;
        int vctHeight = context.getResources().getDisplayMetrics().heightPixels;
        int[] dem = new int[2];
        dem[0] = vctWidth;
        dem[1] = vctHeight;
        return dem;
    }

    /**
     * Blocks the calling thread for 200 ms and ignores interruption. It then stops the ringtone
     * and starts audio; mPlaying=1 keeps player_start from ringing again.
     */
    public static void playing() {
        mPlaying = 1;
        try {
            Thread.sleep(200);
        } catch (InterruptedException ex) {
        }
        player_stop();
        audio.start();
    }

    public static void stop() {
        // talk_view is cleared before finish() so onStop sees null and resets state. Without a
        // shown screen, the player and talk are still stopped.
        if(talk_view!=null) {
            TalkActivity a =talk_view;
            talk_view = null;
            a.finish();
        }
        player_stop();
        talk.stop();
    }
}
