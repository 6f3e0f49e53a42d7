/*
 * Shows two status lines: whether the device is synchronized with the indoor unit, and whether SIP
 * is registered, both read from AppContextHelper. A background thread started in onCreateView
 * posts an empty message every 500 ms. The Handler runs refreshUI on the thread that created it,
 * so only that thread touches the TextViews. onDestroyView raises a volatile flag that ends the
 * polling loop.
 */
package com.ixdavo.smarthome.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.smarthome.util.AppContextHelper;
import com.gardarel.community.R;

public class StateQueryFragment extends Fragment {
	private View layoutView = null;
    /**
     * This is volatile so the write made on the UI thread in onDestroyView is seen by the polling
     * thread.
     */
    volatile boolean stopThread;
	private TextView deviceState,sipState;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		 // The flag is cleared before each start, so a recreated view gets a working poller. Since
		 // the handler runs on the thread executing this method, no refresh can reach the
		 // TextViews before they are assigned below.
		 stopThread = false;
		new Thread(mRunnable).start(); 
        layoutView = inflater.inflate(R.layout.system_config_state_layout, container, false);
        deviceState = (TextView) layoutView.findViewById(R.id.device_state);
        sipState = (TextView) layoutView.findViewById(R.id.sip_state);
        return layoutView;
    }

    private void refreshUI() {
		  if(AppContextHelper.isSynchronizedWithIndoor()) {

			   deviceState.setText(com.ixdavo.lib_sdk.R.string.state_success);

		  } else {
			   deviceState.setText(com.ixdavo.lib_sdk.R.string.state_fail);
		  }
		  
		  if (AppContextHelper.isSipConnection()) {
			   sipState.setText(com.ixdavo.lib_sdk.R.string.sip_register);
		  } else {
			   sipState.setText(com.ixdavo.lib_sdk.R.string.sip_unregister);
		  }
    }
    
    // Polls every 500 ms and asks the UI thread to refresh the state texts
    private Runnable mRunnable = new Runnable() {  
        public void run() {  
        	while(!stopThread) {  
            try {  
                Thread.sleep(500);  
                mHandler.sendMessage(mHandler.obtainMessage());   
            } catch (InterruptedException e) {  
                e.printStackTrace();  
            }  
        	}  
        }   
    };  
      
    /**
     * A Handler built with no Looper binds to the thread that creates the fragment, which is where
     * refreshUI runs.
     */
    private Handler mHandler = new Handler() {  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            refreshUI();  
        }  
    };  
    
    @Override
    public void onDestroy() {
        super.onDestroy();  
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// The loop sees the flag only after its current sleep, so up to 500 ms later, and one more
    	// refresh message may still be posted.
    	stopThread = true;
    }
}
