/*
 * Lets the user review and edit, for a list of contacts, whether each one gets push messages, and
 * sends the edited list back. A request named loadPushConfig is started after the screen is shown,
 * and the shared static list `pushs` is drawn by `PushAdapter` each time a PUSH_ACTION broadcast
 * arrives. The switch in each row writes `isPush` straight into that list's JSON entry, and
 * `okFinish` sends the whole list as a pushConfig request. The same receiver also closes the
 * screen on FINISH_ACTION or CLOSE.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.PhoneTextView;
import com.ixdavo.ifationhome.view.SwitchButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 订阅管理
 */
public class PushActivity extends BaseActivity {

	private PushReceiver pushReceiver;
	/**
	 * Shared list of JSON entries, each read for `telephone`, `name` and `isPush`; `isPush` is
	 * kept as the string "true" or "false".
	 */
	public static ArrayList<JSONObject> pushs = new ArrayList<>();

	private ListView lv_congji;
	private PushAdapter pushAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_push);

		lv_congji = (ListView) findViewById(R.id.lv_congji);

		pushAdapter = new PushAdapter();
		lv_congji.setAdapter(pushAdapter);

		pushReceiver = new PushReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("PUSH_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		filter.addAction("CLOSE");
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
		// other apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(pushReceiver, filter);
		}

		// Posting on the list view with a 100 ms delay runs `initData` on the main thread after
		// the layout is attached, so the popup anchored on `rlayout` has a window to show in.
		lv_congji.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		}, 100);
	}

	private void initData() {
		// Emptied before loading, so old rows stay on screen only until the next PUSH_ACTION
		// redraw.
		pushs.clear();
		HttpAsyncTask myTask = new HttpAsyncTask("loadPushConfig");
		myTask.execute();

		MyPopupWindow
				.setPopup(MyService.context, findViewById(R.id.rlayout));
	}

	public void back(View v) {
		finish();
	}

	public void okFinish(View v) {

		// The entries themselves are put in the array, so the body is {"pushConfig":[...]} with
		// each switch state as it stands now.
		JSONArray pushConfig = new JSONArray();
		for (int i = 0; i < pushs.size(); i++) {
			pushConfig.put(pushs.get(i));
		}

		JSONObject jsonPush = new JSONObject();
		try {
			jsonPush.put("pushConfig", pushConfig);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpAsyncTask myTask = new HttpAsyncTask("pushConfig");
		myTask.execute(jsonPush);
		MyPopupWindow
				.setPopup(MyService.context, findViewById(R.id.rlayout));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in `onCreate`.
		unregisterReceiver(pushReceiver);

	}

	class PushAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pushs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.list_push_item,
					null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			PhoneTextView tv_phone = (PhoneTextView) view
					.findViewById(R.id.tv_phone);
			SwitchButton switchButton = (SwitchButton) view
					.findViewById(R.id.switchButton);
			final JSONObject object = pushs.get(position);
			String telephone = "";
			try {
				telephone = object.getString("telephone");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String name = "";
			try {
				name = object.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Android's org.json `getString` turns a JSON null into the text "null", so a null
			// name shows as an empty field.
			if ("null".equals(name)) {
				name = "";
			}
			String isPush = "true";
			try {
				isPush = object.getString("isPush");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A null `isPush` counts as off and is written back, so `okFinish` sends "false" for
			// it; a missing key throws instead and leaves the default "true".
			if ("null".equals(isPush)) {
				isPush = "false";
				try {
					pushs.get(position).put("isPush", "false");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Only the text "true", in any letter case, gives true.
			boolean isPushs = Boolean.valueOf(isPush);
			tv_name.setText(name);
			tv_phone.setText(telephone);
			switchButton.setSwitch(isPushs);
			switchButton
					.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
						@Override
						public boolean onSwitch(SwitchButton v, boolean isRight) {
							// `position` is captured per row, so each switch edits only its own
							// entry in `pushs`.
							try {
								if (isRight) {
									pushs.get(position).put("isPush", "true");
								} else {
									pushs.get(position).put("isPush", "false");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							return false;
						}
					});

			return view;
		}
	}

	class PushReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("PUSH_ACTION".equals(intent.getAction())) {

				// On a non-host device only entries whose telephone equals `MyService.phone` are
				// kept. The `i--` after `remove` re-checks the slot that the next entry moved
				// into; for [A, me, B], A is removed at 0, then 0 is checked again and holds me.
				if (!MyService.isHost) {
					for (int i = 0; i < pushs.size(); i++) {
						JSONObject object = pushs.get(i);
						try {
							String telephone = object.getString("telephone");
							if (!MyService.phone.equals(telephone)) {
								pushs.remove(i);
								i--;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				pushAdapter.notifyDataSetChanged();

			} else if ("CLOSE".equals(intent.getAction())) {
				finish();
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				// HOME_ACTION only calls `MyToast.disable`; the screen stays open.
				MyToast.disable(PushActivity.this);
			}
		}
	}
}
