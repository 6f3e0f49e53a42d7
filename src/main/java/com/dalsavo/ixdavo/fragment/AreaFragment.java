/*
 * Lists the current house's room zones in a sliding list and lets the user open one for editing or
 * delete it. initData copies the zones from MyService.houseItem into the static rooms list,
 * skipping code "-1", and QuyuAdapter draws each row from that list. A delete goes through a
 * confirmation dialog and then save(). save() rewrites the stored houseItem.json data without that
 * zone, hands the result to a SimpleAsyncTask and swaps MyService.houseItem. The shared code field
 * carries the chosen zone's code from the dialog into save(). An "AREA_ACTION" broadcast redraws
 * the list.
 */
package com.dalsavo.ixdavo.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AreaaddActivity;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAreaImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.SilderListView;
import com.dalsavo.ixdavo.weigth.SliderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaFragment extends Fragment implements AdapterView.OnItemClickListener {

	private SilderListView mListView;
	/**
	 * Static, so every instance shares one list, and other classes can read it; initData clears
	 * and refills it each time a view is created.
	 */
	public static ArrayList<JSONObject> rooms = new ArrayList<JSONObject>();
	public QuyuAdapter quyuAdapter;
	private AreaReceiver areaReceiver;
	private JSONObject houseItem;
	/**
	 * Code of the zone to delete in save(). getView also overwrites it for every row it draws, so
	 * it holds the chosen zone only right after the dialog sets it.
	 */
	String code = "0";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_area, null);
		initData();
		mListView = (SilderListView) inflate.findViewById(R.id.lv_quyu);
		quyuAdapter = new QuyuAdapter();
		mListView.setAdapter(quyuAdapter);
		mListView.setOnItemClickListener(this);
		
		// Registration is skipped if the receiver already exists, so recreating the view does not
		// register a second receiver.
		if (areaReceiver == null) {
		areaReceiver = new AreaReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AREA_ACTION");
        getActivity().registerReceiver(areaReceiver, intentFilter);
		}
		
		return inflate;
	}
	
	private void initData() {
		// Cleared first so repeated calls do not duplicate rows; if houseItem is null the list
		// stays empty.
		rooms.clear();
		houseItem = MyService.houseItem;
		if(houseItem != null){
			try {
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");
					// Zones with code "-1" are left out, so a row's position in rooms can differ
					// from its index in roomZoneItems.
					if(!"-1".equals(code)){
						rooms.add(roomZoneItem);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	class QuyuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return rooms.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is built on every call; convertView is not reused.
			View inflate = getActivity().getLayoutInflater().inflate(R.layout.layout_item, null);
			SliderView sliderView = new SliderView(getActivity());
			sliderView.setContentView(inflate);
			ImageView iv_img = (ImageView) sliderView.findViewById(R.id.iv_listitem_img);
			TextView tv_name = (TextView) sliderView.findViewById(R.id.tv_listitem_name);
			ViewGroup holder = (ViewGroup) sliderView.findViewById(R.id.holder);
			final JSONObject roomZoneItem = rooms.get(position);
			String name = "";
			String img = "0";
			String imgData = "";
			try {
				name = roomZoneItem.getString("name");
				img = roomZoneItem.getString("img");
				imgData = roomZoneItem.getString("imgData");
				// If a key is missing, the reads after it are skipped and their defaults stay:
				// empty name, img "0", empty imgData.
				code = roomZoneItem.getString("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// For a JPEG data URI the prefix is cut off so only the Base64 payload is decoded. The
			// bitmap is then drawn with corners rounded by 10, and a failed decode leaves the
			// image view unchanged.
			if(imgData.startsWith("data:image/jpeg;base64,")){
				imgData = imgData.subSequence("data:image/jpeg;base64,".length(), imgData.length()).toString();
				Bitmap base64ToBitmap = BitmapAndBase64.base64ToBitmap(imgData);
				if(base64ToBitmap!=null){
					BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(base64ToBitmap, 10));
					iv_img.setImageDrawable(head_bitmap);
				}
			}else{
				try {
					// Otherwise imgData is tried as an asset name. If that gives no bitmap, the
					// asset name that MyAreaImg maps from img is tried.
					Bitmap assetsImag = ImageFomeAssets.getAssetsImag(getActivity(), imgData);
					if(assetsImag==null){
						String imgAddr = MyAreaImg.imgAddr(img);
						assetsImag = ImageFomeAssets.getAssetsImag(getActivity(), imgAddr);
					}
					iv_img.setImageBitmap(assetsImag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			tv_name.setText(name);
			
			// The holder area opens the delete confirmation for this row, separate from the list's
			// item click that opens editing.
			holder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setDialog(position,roomZoneItem);
				}
			});
			return sliderView;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Opens AreaaddActivity in edit mode for the tapped row's position in rooms.
		Intent intent = new Intent(getActivity(), AreaaddActivity.class);
		intent.putExtra("ADD", "old");//如果是编辑
		intent.putExtra("WHERE", "addnew");
		intent.putExtra("position", position);
		startActivity(intent);
	}
	private void setDialog(final int position, final JSONObject roomZoneItem) {
		new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.are_you_sure_to_delete_this_area))
			.setNegativeButton(getResources().getString(R.string._cancel), null)
			.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// The code is read again here because getView rewrites the shared field
						// for each row it draws, and save() matches on it.
						code = roomZoneItem.getString("code");
						JSONObject before = MyService.houseItem;
						save();
						// save() catches all of its own exceptions and only replaces
						// MyService.houseItem on success, so the row is removed only then.
						if (MyService.houseItem != before) {
							// position is the row's index in rooms, so the same index removes it
							// from the list on screen.
							rooms.remove(position);
							quyuAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).show();
	}
	
	public void save() {
		try {
			// Works on the stored file rather than on MyService.houseItem, and the file's "data"
			// object becomes the new houseItem.
			JSONObject readData = LocalData.readData("houseItem.json");
			JSONObject jsonObject;
			jsonObject = readData.getJSONObject("data");
			JSONArray roomZoneItems = (JSONArray) jsonObject.get("roomZoneItems");
			Log.e("roomZoneItems1", "" + roomZoneItems.length());
			// JSONArray.remove exists only from API level 19, so older versions rebuild the array
			// without the matching zone. The first branch drops only the first match; the second
			// drops every match.
			if(MyService.sdkVersionNumber>=19){
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String temp = roomZoneItem.getString("code");
					// Matched by code rather than by position, because indexes in rooms need not
					// line up with this array.
					if (temp.equals(code)) {
						roomZoneItems.remove(i);
						jsonObject.put("roomZoneItems", roomZoneItems);
						break;
					}
				}
			}else{
				//JSONArray.remove 不可用时重建数组
				JSONArray jsonArray= new JSONArray();
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String temp = roomZoneItem.getString("code");
					if(!temp.equals(code)){
						jsonArray.put(roomZoneItem);
					}
				}
				jsonObject.put("roomZoneItems", jsonArray);
			}
			LocalData.isLogin = false;//区域有修改过还原为false
			// The changed data is handed to SimpleAsyncTask and then MyService.houseItem is
			// replaced; setDialog checks for that new reference before removing the row.
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(new JSONObject[] { jsonObject });
			MyService.houseItem = jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	class AreaReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if("AREA_ACTION".equals(intent.getAction())){
				// Only redraws from rooms as it stands; the list is not reloaded from houseItem.
				quyuAdapter.notifyDataSetChanged();
			}
			
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(areaReceiver);
		// Clearing the field lets a later onCreateView register a fresh receiver.
		areaReceiver = null;
	}
}
