/*
 * Runs a keypad screen for placing intercom video calls, either to a room number the user types or
 * to a series of center IDs. Key presses build a room string in mInput, and the call and center
 * buttons send a SIP query through talk and then start a 200 ms timer. On each tick the timer
 * reads the shared talk.queryResult and talk.sipResult, moves from the query stage to the call
 * stage, and posts status codes to showMsg, which updates the text on the UI thread. The timer
 * task and the synchronized methods lock the activity itself, so the shared state changes under
 * one lock.
 */
package com.ixdavo.smarthome.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdavo.lib_sdk.R;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.dxml;
import com.ixdavo.v700.talk;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DefaultLocale")
public class VideoCallActivity extends Activity {
	/**
	 * Target ID, set by callUser or callCenter; the timer reads it to build the SIP fallback URL.
	 */
	private String mId;
	private SharedPreferences pref = null;
	private TextView mTextView = null;
	
	private int m_mode = 0;  //0-按房号呼叫，1-循环按1000{n}号呼叫
	private int m_talk = 0;  //0-查询，1-到通话
	private StringBuffer mInput = new StringBuffer();
	/**
	 * Current polling timer; each MonitorTimer compares it with the timer it was made under, so
	 * replacing or clearing it silences older tasks.
	 */
	public Timer mTimer= null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(com.gardarel.community.R.layout.network_video_call_layout);
        
    	mTextView = (TextView) findViewById(com.gardarel.community.R.id.video_call_no);
    	pref = PreferenceManager.getDefaultSharedPreferences(this);
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * Dashes are accepted only after a non-empty group of the right size. For example, "12" plus
	 * build gives "12-", and "12-3" plus unit gives "12-3-". After "12-", split drops the trailing
	 * empty group, so unit is ignored until a digit follows.
	 */
	public void onClick(View btn){
		switch (btn.getId()) {
            case com.gardarel.community.R.id.build:
            case com.gardarel.community.R.id.unit:
                String[] s = mInput.toString().split("-");

                String mr = mInput.toString();
                int count = 0;

                for (int i = 0; i < mr.length(); i++) {
                    if (mr.charAt(i) == '-')
                        count++;
                }

                if (count == 0 && s.length > 0 && s[0].length() > 0 && s[0].length() <= 4 && btn.getId() == com.gardarel.community.R.id.build) {
                    mInput.append('-');
                    break;
                }

                if (count == 1 && s.length > 1 && s[1].length() > 0 && s[1].length() <= 2 && btn.getId() == com.gardarel.community.R.id.unit) {
                    mInput.append('-');
                    break;
                }
                break;
            case com.gardarel.community.R.id.n0:
                mInput.append('0');
                break;
            case com.gardarel.community.R.id.n1:
                mInput.append('1');
                break;
            case com.gardarel.community.R.id.n2:
                mInput.append('2');
                break;
            case com.gardarel.community.R.id.n3:
                mInput.append('3');
                break;
            case com.gardarel.community.R.id.n4:
                mInput.append('4');
                break;
            case com.gardarel.community.R.id.n5:
                mInput.append('5');
                break;
            case com.gardarel.community.R.id.n6:
                mInput.append('6');
                break;
            case com.gardarel.community.R.id.n7:
                mInput.append('7');
                break;
            case com.gardarel.community.R.id.n8:
                mInput.append('8');
                break;
            case com.gardarel.community.R.id.n9:
                mInput.append('9');
                break;
            case com.gardarel.community.R.id.del:
                if (mInput.length() > 0) {
                    mInput.deleteCharAt(mInput.length() - 1);
                }
                break;
            case com.gardarel.community.R.id.call:
                callUser();
                break;
            case com.gardarel.community.R.id.center:
                this.callCenter();
                break;
        }
		
		// The call button is skipped because callUser writes its own searching or error text, and
		// echoing the input would overwrite it. The center message reaches the handler after this
		// line, so it still shows.
		if (btn.getId() != com.gardarel.community.R.id.call)
			mTextView.setText(mInput.toString());
	}
	
	/**
	 * Made in a field initializer on the UI thread, so handleMessage runs there and can touch
	 * mTextView. Codes: 0 failure, 1 ringing, 2 success, 3 center number in obj being searched, 4
	 * busy.
	 */
	@SuppressLint("HandlerLeak")
	private Handler showMsg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mTextView.setText(getString(R.string.search_failed));
				break;
			case 1:
				mTextView.setText(mInput.toString() + " " + getString(R.string.ring));
				break;
			case 2:
				mTextView.setText(getString(R.string.success));
				break;
			case 3:
				String s = getString(R.string.center) + msg.obj.toString() + getString(R.string.searching);
				mTextView.setText(s);
				break;
			case 4:
				mTextView.setText(getString(R.string.busy));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * At a 200 ms period, MAX_QUERY_TRY allows about 2 s to find a query result and MAX_TALK_TRY
	 * about 10 s for the call to answer. mCenterIdx starts at 1 because callCenter has already
	 * queried 10001.
	 */
	public class MonitorTimer extends TimerTask {
		private static final int MAX_QUERY_TRY = 10;
		private static final int MAX_TALK_TRY = 50;
		private static final int MAX_CENTER_NUM = 5;
		private int mTimerIdx = 0;
		private int mCenterIdx = 1;
		/**
		 * Captured at construction; tStart assigns mTimer before it creates the task, so this
		 * equals that task's own timer.
		 */
		private final Timer mOwner = mTimer;

		@Override
		public void run() { synchronized (VideoCallActivity.this) {
			// A task left over from a cancelled or replaced timer may still run once, and it must
			// not touch the state of the newer call.
			if (mOwner != mTimer) return;
			mTimerIdx++;
			if (m_mode == 0) {
				if (m_talk == 0) {
					if (mTimerIdx > MAX_QUERY_TRY) {
						// If the query gave no URL in time, a direct call goes through the
						// configured proxy when SIP is on. A proxy value "sip:host" splits into ""
						// and "host", giving "sip:<mId>@host".
						int sipSwitch = Integer.parseInt(pref.getString("sip.switch", getString(com.gardarel.community.R.string.default_sip_switch)));
						if (sipSwitch == 1 &&AppContextHelper.isSipConnection()) {
							talk.sipResult = 0;
							dxml p = new dxml();
							String[] sipStr = pref.getString("sip.proxy.ip", getString(com.gardarel.community.R.string.default_sip_proxy)).split("sip:");
							String url = "sip:" + mId + "@" + sipStr[1];
							p.setText("/params/url", url);
							talk.request("/talk/sip/call", p.toString());
							m_talk = 1;
							mTimerIdx = 0;							
						}  else {
							tStop();
							m_talk = 0;
							showMsg.sendEmptyMessage(0);
						}
					} else {
						// A non-null URL means the query answered; callUser and callCenter cleared
						// it before sending.
						if (talk.queryResult.sip.url != null) {
							talk.sipResult = 0;
							dxml p = new dxml();
							p.setText("/params/url", talk.queryResult.sip.url);
							p.setInt("/params/mode", talk.queryResult.sip.mode);
							talk.request("/talk/sip/call", p.toString());
                    	
							m_talk = 1;
							mTimerIdx = 0;
						}
					}
				}
				else if (m_talk == 1) {
					// Codes 400 and up are SIP failure responses, and 486 is SIP Busy Here, which
					// gets the busy message.
					if (mTimerIdx > MAX_TALK_TRY  || talk.sipResult >= 400) {
						if (talk.sipResult == 486) {
							showMsg.sendEmptyMessage(4);
						} else {
							showMsg.sendEmptyMessage(0);
						}
						tStop();
					}
				}
			}
			else if (m_mode == 1) {
				if (m_talk == 0) {
					if (mTimerIdx > MAX_QUERY_TRY) {
						// Centers are tried in order. mCenterIdx 1 queries 10002 and becomes 2,
						// and so on, until 4 queries 10005 and becomes 5. The next timeout ends
						// with failure, so at most five centers are tried.
						if (mCenterIdx >= MAX_CENTER_NUM) {
							tStop();
							showMsg.sendEmptyMessage(0);
						} else {
							if (mCenterIdx < MAX_CENTER_NUM) {
								// Query results are cleared before the next query so the old
								// center's URL is not taken as the new answer.
								talk.queryResult.sip.url = null;
			    				talk.queryResult.d600.name = null;
			                	talk.queryResult.d600.ip = null;
			                	dxml xml = new dxml();
		            	    	xml.setText("/params/id", "1000" + (mCenterIdx + 1));
		            	    	xml.setInt("/params/proxy", 0);
		            	    	mTimerIdx = 0;
		            	    	m_talk = 0;
		            	    	talk.request("/talk/sip/query", xml.toString());
		            	    	
		            	    	Message msg = new Message();
		            			msg.what = 3;
		            			msg.obj = mCenterIdx + 1;
		            			showMsg.sendMessage(msg);
		            			
		            			mCenterIdx++;
							}
						}
	            		
					} else {
						 if (talk.queryResult.sip.url != null) {
							 talk.sipResult = 0;
                             mTimerIdx = 0;
                             m_talk = 1;                             
                             
                             dxml p = new dxml();
         					 p.setText("/params/url", talk.queryResult.sip.url);
         					 p.setInt("/params/mode", talk.queryResult.sip.mode);
         					 talk.request("/talk/sip/call", p.toString());
                         }
					}
				}
				else if (m_talk == 1) {
					if (mTimerIdx > MAX_TALK_TRY  || talk.sipResult >= 400) {
						// The failed attempt is stopped before the next center is queried.
						talk.request("/talk/stop", null);
						if (mCenterIdx >= MAX_CENTER_NUM) {
							tStop();
							showMsg.sendEmptyMessage(0);
						} else {
							
							if (mCenterIdx < MAX_CENTER_NUM) {
								talk.queryResult.sip.url = null;
			    				talk.queryResult.d600.name = null;
			                	talk.queryResult.d600.ip = null;
			                	mTimerIdx = 0;
			                	m_talk = 0;
			                	dxml xml = new dxml();
		            	    	xml.setText("/params/id", "1000" + (mCenterIdx + 1));
		            	    	xml.setInt("/params/proxy", 0);
		            	    	talk.request("/talk/sip/query", xml.toString());
		            	    	
		            	    	Message msg = new Message();
		            			msg.what = 3;
		            			msg.obj = mCenterIdx + 1;
		            			showMsg.sendMessage(msg);
	            				
								mCenterIdx++;
							}
						}
					}
				}
			}
			// 180 is the SIP Ringing response. Once the callee rings, polling ends and the talk
			// layer keeps the call.
			if (m_talk == 1 && talk.sipResult == 180) {
				tStop();
			}
		} }
	}

	private synchronized void tStop()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer=null;
		}
	}
	
	/**
	 * The old timer is cancelled first so only one task polls at a time. m_talk is reset so the
	 * new task starts in the query stage, and its first tick comes 200 ms after the query was
	 * sent.
	 */
	private synchronized void tStart()
	{
		tStop();
		m_talk = 0;
		mTimer = new Timer();
		mTimer.schedule(new MonitorTimer(), 200, 200);
	}
	
	@SuppressLint("DefaultLocale")
	private synchronized void callUser() {
		if (mInput.length() > 0) {
            String[] idArray = checkInput(mInput.toString());
            if (idArray != null && idArray.length > 0) {
                switch (idArray.length) {
                    case 1:
                        mId = idArray[0];
                        break;
                    case 2:
                        return;
                    case 3:
                        mId = String.format("%d%02d%04d", Integer.parseInt(idArray[0]), Integer.parseInt(idArray[1]),
                                Integer.parseInt(idArray[2]));
                        break;
                }

                mTextView.setText(mInput.toString() + " " + getString(R.string.searching));
                // Shared results are cleared before the query, so the timer only reacts to answers
                // to this request.
                talk.sipResult = 0;
                talk.queryResult.sip.url = null;
                talk.queryResult.d600.name = null;
                talk.queryResult.d600.ip = null;

                dxml xml = new dxml();
                xml.setText("/params/id", mId);
                talk.request("/talk/sip/query", xml.toString());

                // Selects the single-target branch of MonitorTimer; it must be set before tStart
                // so the first tick uses it.
                m_mode = 0;

                tStart();
            } else
                mTextView.setText(mInput.toString() + " " + getString(R.string.input_error));
        }
	}
	/**
	 * Returns null for empty input, for exactly two groups, and for three groups whose sizes go
	 * past 4, 2 and 4 digits. Otherwise the split groups are returned, including a single group of
	 * any length.
	 */
	private String[] checkInput(String str) {
		String[] ss = null;

        if (str != null && str.length() > 0) {
            ss = str.split("-");

            if ((ss.length == 2) || ((ss.length == 3) && ((ss[0].length() > 4) || (ss[1].length() > 2) || (ss[2].length() > 4)))) {
                ss = null;
            }
        }
		return ss;
	}
	/**
	 * The status message is sent first so the searching text for center 1 shows while the query
	 * runs. The ID matches the "1000" + n pattern that MonitorTimer continues from 10002.
	 */
	private synchronized void callCenter() {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = 1;
		showMsg.sendMessage(msg);
		
		talk.sipResult = 0;
		talk.queryResult.sip.url = null;
		talk.queryResult.d600.name = null;
		talk.queryResult.d600.ip = null;
		
		mId = "10001";
    	dxml xml = new dxml();
    	xml.setText("/params/id", mId);
    	xml.setInt("/params/proxy", 0);
    	talk.request("/talk/sip/query", xml.toString());
    	
    	// Mode 1 makes the timer move through the later center IDs when this one fails or does not
    	// answer.
    	m_mode = 1;
    	
    	tStart();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the typed input again when the screen returns, replacing any status text shown
		// before.
		mTextView.setText(mInput.toString());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Polling stops when the screen is no longer visible; m_talk is left as it was, and the
		// next call resets it through tStart.
		tStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
