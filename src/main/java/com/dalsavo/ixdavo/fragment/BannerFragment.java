/*
 * Shows one page of a home-screen tile grid, choosing its tiles from static state in HomeFragment.
 * ONCLICK_ITEM selects the source: the rooms, locks or scenes lists, or fixed label and icon
 * arrays. The page index from the "position" argument offsets into that source. onCreateView fills
 * the fixed labels, reads the page index and attaches the adapter. The adapter draws each tile,
 * and onItemClick maps the same absolute index to an activity, an external app launch, a password
 * dialog or a scene request. In the rooms, locks and scenes lists, absolute index NUM - 1 is an
 * add tile rather than a list entry.
 */
package com.dalsavo.ixdavo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.MyService;
import com.ixdavo.smarthome.security.SecurityArrangeActivity;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AirpoActivity;
import com.dalsavo.ixdavo.android_dalsavo.AreaActivity;
import com.dalsavo.ixdavo.android_dalsavo.AreaaddActivity;
import com.dalsavo.ixdavo.android_dalsavo.ArmingActivity;
import com.dalsavo.ixdavo.android_dalsavo.LockActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewlockActivity;
import com.dalsavo.ixdavo.android_dalsavo.SightaddActivity;
import com.dalsavo.ixdavo.android_dalsavo.WaterActivity;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyAreaImg;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.MySightImg;
import com.dalsavo.ixdavo.weigth.MyGridView;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	private MyGridView gridView_banner;
	/**
	 * Static, so every onCreateView overwrites it and it holds only the adapter of the most
	 * recently created page.
	 */
	public static MyGridAdapter myGridAdapter;
	/**
	 * Zero-based page index; a tile's absolute index is mPosition times the page size plus its
	 * grid position.
	 */
	private int mPosition;
	/**
	 * Labels for the tiles shown when ONCLICK_ITEM is 2; onCreateView fills only slots 0 to 2.
	 */
	private String[] anfangTexts = new String[5];
	/**
	 * Icons matched to anfangTexts by absolute index 0 to 2.
	 */
	private int[] anfangImgs = {R.drawable.baojing_a, 
			R.drawable.jiankong_a, R.drawable.jiankong_a};
	/**
	 * Labels for ONCLICK_ITEM 4, paired by grid position with huanjingImgs.
	 */
	private String[] huanjingTexts = new String[3];
	private int[] huanjingImgs = {R.drawable.kongqi_a, R.drawable.shuizhi_a,
			R.drawable.xinfeng_a};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_banner, null);
		
		// Labels are read here rather than in field initializers because resources need the
		// attached activity.
		Resources resources = getActivity().getResources();
		anfangTexts[0] = resources.getString(R.string.family_protection);
		anfangTexts[1] = resources.getString(R.string.monitor_1);
		anfangTexts[2] = resources.getString(R.string.monitor_2);
		huanjingTexts[0] = resources.getString(R.string._air);
		huanjingTexts[1] = resources.getString(R.string.water_quality);
		huanjingTexts[2] = resources.getString(R.string._ventilation);
		
		gridView_banner = (MyGridView) view.findViewById(R.id.gridView_banner);
		// The fragment must be created with arguments holding an int "position"; without arguments
		// getArguments() is null and this line throws.
		mPosition = getArguments().getInt("position");

		myGridAdapter = new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);
		gridView_banner.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Rereads HomeFragment state on every getView call, so a redraw reflects the current lists and
	 * ONCLICK_ITEM.
	 */
	class MyGridAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// Pages before the last are full, and the last page holds the remainder. With NUM 10,
			// GridNum 8 and BannerNum 2, page 1 gets 10 - 1*8 = 2 tiles. Pages past the last show
			// nothing.
			if(mPosition > HomeFragment.BannerNum-1){
				return 0;
			}else if(mPosition == HomeFragment.BannerNum-1){
				// For the fixed tiles of branch 2, the last page has a fixed count of three,
				// matching the three filled labels.
				if(HomeFragment.ONCLICK_ITEM==2){
					return 3;
				}
				return HomeFragment.NUM - (HomeFragment.BannerNum-1) * HomeFragment.GridNum;
			}
			return HomeFragment.GridNum;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh grid_item is inflated on every call and convertView is ignored, so a
			// background or visibility set for one tile never carries over to another.
			View convertView_item = getActivity().getLayoutInflater().inflate(R.layout.grid_item, null);
			ImageView imageView = (ImageView) convertView_item.findViewById(R.id.imageView1);
			TextView textView = (TextView) convertView_item.findViewById(R.id.textView1);
			RelativeLayout relativeLayout1 = (RelativeLayout)convertView_item.findViewById(R.id.relativeLayout1);
			// If a JSON key is missing, the catch below leaves these empty; an empty imgData then
			// takes the asset lookup path.
			String textIntro = "";
			String imgData = "";
			// Rooms branch. With GridNum 8, page 1 and grid position 2, the absolute index is 10,
			// which reads rooms.get(10) unless it equals NUM - 1.
			if(HomeFragment.ONCLICK_ITEM == 0){
				if(mPosition * HomeFragment.GridNum + position ==  HomeFragment.NUM - 1){
					textIntro = "";
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.add);
				}else{
					JSONObject areaObj = HomeFragment.rooms.get(mPosition * HomeFragment.GridNum + position);
					// Defaults to "0" and is only used as the key for MyAreaImg when no asset
					// matches imgData.
					String img = "0";
					try {
						textIntro = areaObj.getString("name");
						img = areaObj.getString("img");
						imgData = areaObj.getString("imgData");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					//先看有没有本地图片，没有则用默认图片
					if(imgData.startsWith("data:image/jpeg;base64,")){
						// Strips the data URI prefix so only the Base64 payload is decoded.
						String s=imgData.subSequence("data:image/jpeg;base64,".length(), imgData.length()).toString();
						Bitmap roomBit = BitmapAndBase64.base64ToBitmap(s);
						// A decoded picture becomes the rounded background of the whole tile and
						// the icon is hidden; a null result sets nothing.
						if (roomBit!=null) {
							BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(roomBit, 10));
							relativeLayout1.setBackground(head_bitmap);
							imageView.setVisibility(View.GONE);
						}
					}else{
						Bitmap roomBit;
						try {
							// imgData is tried as an asset path first, and only a null result
							// falls back to the path MyAreaImg derives from img.
							roomBit = ImageFomeAssets.getAssetsImag(getActivity(), imgData);
							if(roomBit==null){
								String imgAddr = MyAreaImg.imgAddr(img);
								roomBit = ImageFomeAssets.getAssetsImag(getActivity(), imgAddr);
							}
							imageView.setVisibility(View.VISIBLE);
							imageView.setImageBitmap(roomBit);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}else if(HomeFragment.ONCLICK_ITEM == 1){
				if(mPosition * HomeFragment.GridNum + position ==  HomeFragment.NUM - 1){
					textIntro = "";
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.add);
				}else{
					JSONObject lockObj = HomeFragment.locks.get(mPosition * HomeFragment.GridNum + position);
					String name = "";
					// type stays 0 and img stays empty if the JSON lacks those keys.
					int type = 0;
					String img = "";
					try {
						name = lockObj.getString("deviceName");
						//设备类型
						type  = lockObj.getInt("deviceType");
						img = lockObj.getString("img");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					textIntro = name;
					String imgAddr = MyDeviceImg.imgAddr(type, img, "");
					Bitmap gridImg = ImageFomeAssets.getAssetsImag(getActivity(), imgAddr);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(gridImg);
				}
			}else if(HomeFragment.ONCLICK_ITEM == 2){
				try {
					textIntro = anfangTexts[mPosition * HomeFragment.GridNumSafe + position];
					imageView.setVisibility(View.VISIBLE);
					if(mPosition * HomeFragment.GridNumSafe + position == 0){
						imageView.setImageResource(anfangImgs[0]);
					}else if(mPosition * HomeFragment.GridNumSafe + position == 1){
						imageView.setImageResource(anfangImgs[1]);
					}else if(mPosition * HomeFragment.GridNumSafe + position == 2){
						imageView.setImageResource(anfangImgs[2]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(HomeFragment.ONCLICK_ITEM == 4){
				textIntro = huanjingTexts[position];
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(huanjingImgs[position]);
			}else if(HomeFragment.ONCLICK_ITEM == 5){
				if(mPosition * HomeFragment.GridNum + position ==  HomeFragment.NUM - 1){
					textIntro = "";
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.add);
				}else{
					JSONObject sceneObj = HomeFragment.scenes.get(mPosition * HomeFragment.GridNum + position);
					String scenceImg="0";
					try {
						textIntro = sceneObj.getString("name");
						scenceImg = sceneObj.getString("icon");
						imgData = sceneObj.getString("imgData");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					//先看有没有本地图片，没有则用默认图片
					if(imgData.startsWith("data:image/jpeg;base64,")){
						String s=imgData.subSequence("data:image/jpeg;base64,".length(), imgData.length()).toString();
						Bitmap roomBit = BitmapAndBase64.base64ToBitmap(s);
						if (roomBit!=null) {
							BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(roomBit, 10));
							relativeLayout1.setBackground(head_bitmap);
							imageView.setVisibility(View.GONE);
						}
					}else{
						Bitmap roomBit;
						try {
							roomBit = ImageFomeAssets.getAssetsImag(getActivity(), imgData);
							if(roomBit==null){
								String imgAddr = MySightImg.imgAddr(scenceImg);
								roomBit = ImageFomeAssets.getAssetsImag(getActivity(), imgAddr);
							}
							imageView.setVisibility(View.VISIBLE);
							imageView.setImageBitmap(roomBit);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// A branch value matched by none of the cases above, such as 3, leaves the label empty
			// and the inflated icon.
			textView.setText(textIntro);
			return convertView_item;
		}
		
	}

	/**
	 * Recomputes the absolute index the same way getView does and dispatches on ONCLICK_ITEM.
	 * position is final so the dialog listener can read it later.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if(HomeFragment.ONCLICK_ITEM == 0){
			if(mPosition * HomeFragment.GridNum + position ==  HomeFragment.NUM - 1){
				// The add tile opens its editor only when MyService.isHost is set; otherwise a
				// short toast is shown.
				if(MyService.isHost){
					//添加房间
					Intent intent = new Intent(getActivity(), AreaaddActivity.class);
					// Room and scene adds pass the same "ADD" and "WHERE" extras; lock adds also
					// pass "DEVICE_TYPE".
					intent.putExtra("ADD", "new");
					intent.putExtra("WHERE", "home");
					startActivity(intent);
				}else{
					MyToast.showToast(getActivity(), getResources().getString(R.string.subordinate_not_supported), Toast.LENGTH_SHORT);
				}
				
			}else{
				Intent intent = new Intent(getActivity(), AreaActivity.class);
				// AreaActivity receives the absolute index into HomeFragment.rooms, not the grid
				// position.
				intent.putExtra("NUM", mPosition * HomeFragment.GridNum + position);
				startActivity(intent);
			}
		}else if(HomeFragment.ONCLICK_ITEM == 1){
			if(mPosition * HomeFragment.GridNum + position ==  HomeFragment.NUM - 1){
				if(MyService.isHost){
					//添加门锁
					Intent intent = new Intent(getActivity(), NewlockActivity.class);
					intent.putExtra("ADD", "new");
					intent.putExtra("WHERE", "home");
					intent.putExtra("DEVICE_TYPE", "lock");
					startActivity(intent);
				}else{
					MyToast.showToast(getActivity(), getResources().getString(R.string.subordinate_not_supported), Toast.LENGTH_SHORT);
				}
				
			}else{
				// An existing lock opens only after a password dialog. The entry is trimmed and
				// must equal MyService.password exactly, and then LockActivity gets the lock's
				// JSON as a string.
				View view_d = getActivity().getLayoutInflater().inflate(R.layout.password_layout, null);
				final EditText ed_password = (EditText) view_d.findViewById(R.id.ed_password);
				new AlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.please_enter_login_password))
				.setView(view_d)
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (MyService.password.equals(ed_password.getText().toString().trim())) {
							// The lock is looked up when OK is pressed, so the list as it stands
							// then is used.
							final JSONObject lock = HomeFragment.locks.get(position + mPosition * HomeFragment.GridNum);
							Intent intent = new Intent(getActivity(), LockActivity.class);
							intent.putExtra("lock", lock.toString());
							startActivity(intent);
						} else {
							MyToast.showToast(getActivity(), "密码错误", Toast.LENGTH_LONG);
							// A wrong entry only shows a toast, and the dialog closes without
							// opening anything.
							return;
						}
					}
				}).show();
			}
		}else if(HomeFragment.ONCLICK_ITEM == 2){
			// Indexes 0 and 3 open in-app activities; 1 and 2 launch other installed apps by
			// package name.
			if(mPosition * HomeFragment.GridNum + position == 0){
				Intent intent = new Intent(getActivity(), ArmingActivity.class);
				startActivity(intent);
			}else if(mPosition * HomeFragment.GridNum + position == 1){	
				try {
					//打开乐橙
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.mm.android.lc"); 
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getActivity(), getResources().getString(R.string.lechange_app), Toast.LENGTH_LONG).show();
				}
			}else if(mPosition * HomeFragment.GridNum + position == 2){
				try {//打开萤石云
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.videogo"); 
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getActivity(), getResources().getString(R.string.ezviz_app), Toast.LENGTH_LONG).show();
				}
			}else if(mPosition * HomeFragment.GridNum + position == 3){
				Intent intent = new Intent(getActivity(), SecurityArrangeActivity.class);
				startActivity(intent);
			}
		}else if(HomeFragment.ONCLICK_ITEM == 4){
			// The grid position alone picks the target, matching getView for this branch.
			if(position == 0){
				Intent intent = new Intent(getActivity(), AirpoActivity.class);
				startActivity(intent);
				
			}else if(position == 1){
				Intent intent = new Intent(getActivity(), WaterActivity.class);
				startActivity(intent);
				
			}else if(position == 2){
				try {
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.ixdavo.xinfeng"); 
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getActivity(), "未安装享佳净！", Toast.LENGTH_LONG).show();
				}
			}
		}else if(HomeFragment.ONCLICK_ITEM == 5){
			if(mPosition * HomeFragment.GridNum + position ==  HomeFragment.NUM - 1){
				if(MyService.isHost){
					//添加场景
					Intent intent = new Intent(getActivity(), SightaddActivity.class);
					intent.putExtra("ADD", "new");
					intent.putExtra("WHERE", "home");
					startActivity(intent);
				}else{
					MyToast.showToast(getActivity(), getResources().getString(R.string.subordinate_not_supported), Toast.LENGTH_SHORT);
				}	
			}else{
				// A scene is run by sending only its "no" as a "scene" request through
				// HttpAsyncTask. "no" is 0 if the key is missing. The popup anchored to the
				// activity's rlayout view is shown right after execute returns.
				JSONObject sceneObj = HomeFragment.scenes.get(mPosition * HomeFragment.GridNum + position);
				int sceneNo =0;
				try {
					sceneNo = sceneObj.getInt("no");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObject sceneinfo = new JSONObject();
				try {
					sceneinfo.put("no", sceneNo);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				HttpAsyncTask myTask = new HttpAsyncTask("scene");
				myTask.execute(new JSONObject[]{sceneinfo});
				MyPopupWindow.setPopup(getActivity(), getActivity().findViewById(R.id.rlayout));//加载popuwindow弹窗
			}
		}
	}

}
