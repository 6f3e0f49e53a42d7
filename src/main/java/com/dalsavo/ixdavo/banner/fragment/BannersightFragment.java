/*
 * Shows one page of up to three scenes from AreaActivity.scenes in a grid and, for source 0,
 * triggers the tapped scene. The arguments give the page index and a source flag. initData copies
 * the scene list and computes the page count, and the adapter and the click handler turn a cell
 * into index page*3+position. Each view registers its adapter in MyBannerList.myGridAdaptersSight
 * and removes it when the view is destroyed, so upSate refreshes only pages whose views exist.
 */
package com.dalsavo.ixdavo.banner.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AreaActivity;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MySightImg;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 情景
 */
public class BannersightFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private GridView gridView_banner;
	public MyGridAdapter myGridAdapter;

	private int mPosition;
	ArrayList<JSONObject> scenes = new ArrayList<JSONObject>();
	private int BannerNum;// 判断一共有多少页
	private int NUM;// 用于取余展示数量
	/**
	 * Source flag from the arguments: only 0 makes taps trigger a scene, and the scene list is the
	 * same for every value.
	 */
	private int device;
	/**
	 * A single Toast is kept so a new message replaces the text already showing.
	 */
	private Toast toast = null;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_bannerdevice, null);
		gridView_banner = (GridView) layout.findViewById(R.id.gridView_banner);
		initData();
		myGridAdapter = new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);
		gridView_banner.setOnItemClickListener(this);
		// Added only while the list holds fewer than BannerNum adapters; onDestroyView removes it
		// again so a recreated view can register.
		if (MyBannerList.myGridAdaptersSight.size() < BannerNum)
			MyBannerList.myGridAdaptersSight.add(myGridAdapter);
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyBannerList.myGridAdaptersSight.remove(myGridAdapter);
	}

	private void initData() {
		scenes.clear();
		Bundle bundle = getArguments();
		mPosition = bundle.getInt("position");
		device = bundle.getInt("device");
		scenes.addAll(AreaActivity.scenes);
		// ceil(size/3) pages: 4 scenes give 2 pages, and the last page shows 4 - 3 = 1 cell.
		if (scenes.size() % 3 == 0)
			BannerNum = scenes.size() / 3;
		else
			BannerNum = scenes.size() / 3 + 1;
		NUM = scenes.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (device == 0) {
			JSONObject sceneItem = scenes.get(mPosition * 3 + position);
			int no = 0;
			try {
				no = sceneItem.getInt("no");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The request body holds only the scene number; if "no" was missing, it is sent as 0.
			JSONObject jsonInfo = new JSONObject();
			try {
				jsonInfo.put("no", no);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sends the request through HttpAsyncTask with "scene", then shows the popup anchored
			// to the activity's rl_area view, so the host activity must contain that view.
			HttpAsyncTask myTask = new HttpAsyncTask("scene");
			myTask.execute(jsonInfo);
			MyPopupWindow.setPopup(getActivity(), getActivity().findViewById(R.id.rl_area));
		}
	}

	class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPosition == BannerNum - 1 ? NUM - (BannerNum - 1) * 3 : 3;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = getActivity().getLayoutInflater().inflate(
					R.layout.grid_item_device, null);

			ImageView imageView = (ImageView) layout
					.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
			// FIT_XY stretches scene images to fill the icon area.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			JSONObject sceneItem = scenes.get(mPosition * 3 + position);
			String imgData = "";
			String img = "0";
			String name = "";
			// If imgData is missing it stays empty and name and icon are still read.
			try {
				imgData = sceneItem.optString("imgData");
				name = sceneItem.getString("name");
				img = sceneItem.getString("icon");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JPEG data URI has its prefix stripped, is decoded from Base64 and is drawn with
			// corners of radius 10; if decoding returns null, the image view keeps its layout
			// default.
			if (imgData.startsWith("data:image/jpeg;base64,")) {
				String s = imgData.subSequence(
						"data:image/jpeg;base64,".length(), imgData.length())
						.toString();
				Bitmap bitmap = BitmapAndBase64.base64ToBitmap(s);
				if (bitmap != null) {
					BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64
							.toRoundCorner(bitmap, 10));
					imageView.setImageDrawable(head_bitmap);
				} 
			}else {
				Bitmap bitmap = null;
				try {
					// Otherwise imgData is tried as an asset path, and when that yields null the
					// icon is looked up from the icon value, which stays "0" if name or icon was
					// missing.
					bitmap = ImageFomeAssets.getAssetsImag(getActivity(),imgData);			
					if (bitmap == null) {
						String imgAddr = MySightImg.imgAddr(img);
						bitmap = ImageFomeAssets.getAssetsImag(getActivity(), imgAddr);
					}
					imageView.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
			tv_name.setText(name);
			return layout;
		}
	}

	/**
	 * Notifies every registered sight adapter to redraw, not only this fragment's.
	 */
	public void upSate() {
		for (int i = 0; i < MyBannerList.myGridAdaptersSight.size(); i++) {
			MyBannerList.myGridAdaptersSight.get(i).notifyDataSetChanged();
		}
	}
	
	protected void showToast(String msg, int length) {
		if (toast == null) {
			toast = Toast.makeText(getActivity(), msg, length);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}
