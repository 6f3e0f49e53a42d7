/*
 * Lets the user create a new area or edit an existing one by picking one of the built-in area
 * pictures from a grid, or a camera or gallery photo, and typing a name. onCreate reads the launch
 * extras into the edit state, marks the chosen grid cell, and wires up the grid and a broadcast
 * receiver. Grid clicks, and photo results passed through a crop step, update the shared fields
 * img, imgType and imageData. next checks the name and calls save, which updates the static room
 * list in AreaFragment or HomeFragment and the roomZoneItems array read from houseItem.json, then
 * sends AREA_ACTION and hands the house data to SimpleAsyncTask and MyService.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.AreaFragment;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAreaImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建或编辑区域值
 */
public class AreaaddActivity extends BaseActivity {

    private ContainsEmojiEditText ed_name;

    private GridView gv_all; // 区域
    /**
     * One background drawable id per grid cell, rebuilt by allImage; AreaAdapter.getView reads it
     * by position, so it must hold areaImgAdrr.length entries before the grid is drawn.
     */
    ArrayList<Integer> allBgImages = new ArrayList<>();
    /**
     * Asset paths of the built-in area pictures; an index here is the value kept in img, and the
     * same index picks the label in areaName and the background in allBgImages.
     */
    String[] areaImgAdrr = new String[]{"img/area/drawingroom.png", "img/area/masterbedroom.png", "img/area/subalternroom.png", "img/area/kidsroom.png",
            "img/area/archaicroom.png", "img/area/shufang.png", "img/area/kitchen.png", "img/area/canting.png", "img/area/fronthall.png",
            "img/area/balcony.png", "img/area/jianshenfang.png", "img/area/yushi.png", "img/area/yimaojian.png", "img/area/chuwujian.png",
            "img/area/huayuan.png", "img/area/yingyinshi.png","img/area/louti.png","img/area/zoulang.png"};
    /**
     * Localized labels filled by initAreaName in the same order as areaImgAdrr, so grid position 0
     * pairs the first path with the living room label.
     */
    String[] areaName = new String[18];
    private AreaAdapter areaAdapter;
    private Uri uri;
    private File file;
    private ImageView iv_xuanzhong;
    /**
     * Index of the selected built-in picture, saved as the room's img; a value outside 0 to 17
     * leaves every cell gray.
     */
    private int img = 0;// special img
    /**
     * Set from the ADD extra to "new" or "old"; any other value makes initData and save skip their
     * branches.
     */
    private String add = "new";// 判断区域的新建还是编辑
    /**
     * "addnew" sends the duplicate check, id search and insertion to AreaFragment.rooms, and
     * "home" sends them to HomeFragment.rooms.
     */
    private String where = "home";// 判断区域位于编辑还是主页

    private String name = "";
    /**
     * Code of the room being edited; when an "old" area is saved it is matched against the "code"
     * of entries in AreaFragment.rooms and roomZoneItems.
     */
    String code = "0";// new id

    /**
     * Holds either an asset path or a "data:image/jpeg;base64," URI from a photo; imgType below is
     * "1" for a built-in picture and becomes "" once a photo is chosen.
     */
    String imageData = "img/area/drawingroom.png"; // default is darwing
    // room
    String imgType = "1";// 1为默认
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// Full
        setContentView(R.layout.activity_areaadd);
        /* 初始化区域数据 */
        initAreaName();
        ed_name = (ContainsEmojiEditText) findViewById(R.id.ed_name);
        iv_xuanzhong = (ImageView) findViewById(R.id.iv_xuanzhong);
        // Default photo target; takePhoto and photo replace it with image.jpg before they start
        // their requests.
        file = new File(getExternalFilesDir(null), "image1.jpg");
        uri = Uri.fromFile(file);
        gv_all = (GridView) findViewById(R.id.gv_all);

        // initData must run before allImage and setText so that img and name already hold the
        // edited room's values, and allImage must run before setAdapter because getView reads
        // allBgImages.
        initData();
        allImage(img);
        ed_name.setText(name);
        areaAdapter = new AreaAdapter();
        gv_all.setAdapter(areaAdapter);
        gvAllOnItemClickListener();
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FINISH_ACTION");
        intentFilter.addAction("HOME_ACTION");
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from
        // this app; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, intentFilter);
        }
    }

    /* 初始化区域数据 */
    private void initAreaName() {
        // These indices must stay in step with areaImgAdrr; reordering one array without the other
        // mislabels the grid cells.
        Resources resources = getResources();
        areaName[0] = resources.getString(R.string.living_room);
        areaName[1] = resources.getString(R.string.master_bedroom);
        areaName[2] = resources.getString(R.string.guest_room);
        areaName[3] = resources.getString(R.string.kid_Room);
        areaName[4] = resources.getString(R.string.room_for_Elderly);
        areaName[5] = resources.getString(R.string.study);
        areaName[6] = resources.getString(R.string.kitchen);
        areaName[7] = resources.getString(R.string.dining_room);
        areaName[8] = resources.getString(R.string.hallway);
        areaName[9] = resources.getString(R.string.balcony);
        areaName[10] = resources.getString(R.string.gym);
        areaName[11] = resources.getString(R.string.bathroom);
        areaName[12] = resources.getString(R.string.cloakroom);
        areaName[13] = resources.getString(R.string.storage_room);
        areaName[14] = resources.getString(R.string.garden);
        areaName[15] = resources.getString(R.string.media_room);
        areaName[16] = resources.getString(R.string.stairs);
        areaName[17] = resources.getString(R.string.corridor);
    }

    /* 得到传输的数据 */
    private void initData() {
        // ADD picks the mode; for "old" the room is read from AreaFragment.rooms at the passed
        // position, whatever WHERE holds.
        Intent intent = getIntent();
        add = intent.getStringExtra("ADD");
        if ("new".equals(add)) {
            where = intent.getStringExtra("WHERE");
            name = "";
            img = 0;
        } else if ("old".equals(add)) {
            where = intent.getStringExtra("WHERE");
            // A missing position defaults to 0, the first room.
            int position = intent.getIntExtra("position", 0);
            JSONObject temp = AreaFragment.rooms.get(position);
            // A missing key throws and skips the remaining reads, so name, code, img or imageData
            // can keep their defaults.
            try {
                name = temp.getString("name");
                code = temp.getString("code");
                String s = temp.getString("img");
                imageData = temp.getString("imgData");
                // A stored img of JSON null comes back as the string "null" and is skipped, which
                // keeps img at 0.
                if (s != null && !"null".equals(s))
                    img = Integer.valueOf(s);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Photo areas keep their picture inline: the prefix is cut off, the rest is decoded,
            // and the image is drawn with corners rounded by 10.
            if (imageData.startsWith("data:image/jpeg;base64,")) {
                String str = imageData.subSequence("data:image/jpeg;base64,".length(), imageData.length()).toString();
                Bitmap bitmap = BitmapAndBase64.base64ToBitmap(str);
                if (null != bitmap) {
                    BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 10));
                    iv_xuanzhong.setImageDrawable(head_bitmap);
                }
            } else {
                // For built-in pictures imageData is an asset path; if that fails to load,
                // MyAreaImg maps the numeric img to an address instead.
                Bitmap bitmap = ImageFomeAssets.getAssetsImag(this, imageData);
                if (bitmap == null) {
                    String addr = MyAreaImg.imgAddr("" + img);
                    bitmap = ImageFomeAssets.getAssetsImag(this, addr);
                }
                iv_xuanzhong.setImageBitmap(bitmap);
            }
        }
    }

    /* 区域选择点击事件 */
    public void gvAllOnItemClickListener() {
        gv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: allBgImages is rebuilt before notifyDataSetChanged redraws the
                // cells with the new highlight.
                allImage(position);
                img = position;
                imgType = "1";
                // Picking a cell replaces any photo chosen earlier, since imageData goes back to
                // an asset path and imgType to "1".
                imageData = areaImgAdrr[position];
                iv_xuanzhong.setImageBitmap(ImageFomeAssets.getAssetsImag(AreaaddActivity.this, areaImgAdrr[position]));
                areaAdapter.notifyDataSetChanged();
                // Only an empty name is filled with the cell's label, so a name the user typed is
                // kept.
                if ("".equals(ed_name.getText().toString())) {
                    ed_name.setText(areaName[position]);
                }
            }

        });

    }

    /* 点击后背景色 */
    public void allImage(int index) {
        // Produces areaImgAdrr.length entries, yellow at index and gray elsewhere; for example
        // index 2 gives gray, gray, yellow, then fifteen gray.
        allBgImages.clear();
        for (int i = 0; i < areaImgAdrr.length; i++) {
            if (i == index) {
                allBgImages.add(R.drawable.yellow);
            } else {
                allBgImages.add(R.drawable.gray);
            }
        }
    }

    /* 点击事件 */
    public void back(View v) {
        finish();
    }

    /* 点击事件 */
    public void next(View v) {
        String areaName = ed_name.getText().toString().trim();
        int size;
        // For English or Ukrainian locales the score is 5 for names under 18 characters and 8
        // otherwise, so "Living Room" (11 characters) passes and a 20-character name fails; other
        // languages use the character count against the limit of 6, so a seven-character name
        // fails.
        if ("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage())) {
            if (areaName.length() < 18) {
                size = 5;
            } else {
                size = 8;
            }
        } else {
            size = areaName.length();
        }
        // Blankness is checked before size, so an empty name always gets the blank-name message.
        if ("".equals(areaName)) {
            MyToast.showToast(this, getResources().getString(R.string.area_name_cannot_be_blank),Toast.LENGTH_SHORT);
        } else if (size > 6) {
            MyToast.showToast(this, getResources().getString(R.string.area_name_is_limited_to_6_words), Toast.LENGTH_SHORT);
        } else {
            // A name already used in the target list is refused; comparing with name, the value
            // loaded for editing, lets an edited room keep its own name. A WHERE other than
            // "addnew" or "home" skips this check.
            if ("addnew".equals(where)) {
                for (int i = 0; i < AreaFragment.rooms.size(); i++) {
                    JSONObject temp = AreaFragment.rooms.get(i);
                    try {
                        String n = temp.getString("name");
                        if (n.equals(areaName) && !name.equals(areaName)) {
                            MyToast.showToast(this, getResources().getString(R.string.name_already_exists),Toast.LENGTH_SHORT);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("home".equals(where)) {
                for (int i = 0; i < HomeFragment.rooms.size(); i++) {
                    JSONObject temp = HomeFragment.rooms.get(i);
                    try {
                        String n = temp.getString("name");
                        if (n.equals(areaName) && !name.equals(areaName)) {
                            MyToast.showToast(this, getResources().getString(R.string.name_already_exists),Toast.LENGTH_SHORT);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The activity closes after save even when save returns early for an id above 99 or on
            // a JSON error.
            save();
            finish();
        }
    }

    /* 保存新建或修改的区域 */
    private void save() {
        try {
            // If the file has no data object or no roomZoneItems, a JSONException is thrown, the
            // outer catch swallows it and nothing is saved.
            JSONObject houseItem = LocalData.readData("houseItem.json").getJSONObject("data");
            JSONArray roomZoneItems = (JSONArray) houseItem.get("roomZoneItems");
            JSONObject temp = null;
            if ("new".equals(add)) { // 第一种情况，新建区域
                // getCode searches the list chosen by where, so where must already be set.
                int code = getCode();
                if (code > 99) {
                    MyToast.showToast(this, getResources().getString(R.string.data_error),Toast.LENGTH_SHORT);
                    return;
                }
                temp = AddData.addArea(code + "", null, "private", img + "", imgType, imageData,
                        ed_name.getText().toString().trim());
                // The new room goes into one in-memory list and always into roomZoneItems; with
                // where "home", NUM becomes the list size plus one and HomeFragment is notified.
                if ("addnew".equals(where)) {
                    AreaFragment.rooms.add(temp);
                } else if ("home".equals(where)) {
                    HomeFragment.rooms.add(temp);
                    HomeFragment.NUM = HomeFragment.rooms.size() + 1;
                    HomeFragment.sendNotif();
                }
                roomZoneItems.put(temp);
            } else if ("old".equals(add)) { // 第二种情况，修改区域
                // Edited rooms are found by code in AreaFragment.rooms; imgType is not written
                // back on this path.
                for (int i = 0; i < AreaFragment.rooms.size(); i++) {
                    temp = AreaFragment.rooms.get(i);
                    String code = temp.getString("code");
                    if (this.code.equals(code)) {
                        temp.put("img", img + "");
                        temp.put("imgData", imageData);
                        temp.put("name", ed_name.getText().toString().trim());
                        AreaFragment.rooms.set(i, temp);
                        break;
                    }
                }
                // The edited object replaces the roomZoneItems entry with the same code, so the
                // saved data matches the in-memory list.
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject object = (JSONObject) roomZoneItems.get(i);
                    String code = object.getString("code");
                    if (this.code.equals(code)) {
                        roomZoneItems.put(i, temp);
                        break;
                    }
                }
            }
            // save runs from the next click handler, so this pauses the UI thread for 100 ms
            // before the AREA_ACTION broadcast.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Intent areaIntent = new Intent();
            areaIntent.setAction("AREA_ACTION");
            sendBroadcast(areaIntent);
            houseItem.put("roomZoneItems", roomZoneItems);
            // 执行异步任务
            LocalData.isLogin = false;
            // The same houseItem object goes to SimpleAsyncTask and to MyService.houseItem, so
            // both refer to one instance.
            final SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(houseItem);
            MyService.houseItem = houseItem;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 新建区域id标志 */
    public int getCode() {
        // When every room has a readable code, this returns the smallest non-negative code not yet
        // used in the selected list. With codes "0","1","3": 0 matches the first room and becomes
        // 1, 1 matches the second and becomes 2, and 2 reaches the last room without a match and
        // is returned. An empty list returns 0.
        int code = 0;
        if ("addnew".equals(where)) {
            OUT: for (int i = 0; i < AreaFragment.rooms.size(); i++) {
                for (int j = 0; j < AreaFragment.rooms.size(); j++) {
                    JSONObject object;
                    try {
                        object = AreaFragment.rooms.get(j);
                        String c = object.getString("code");
                        // continue restarts the inner scan from the first room with the next
                        // candidate and uses up one outer pass; size passes are enough because
                        // size rooms can hold at most size codes.
                        if (("" + code).equals(c)) {
                            code++;
                            continue OUT;
                        }
                        // Reaching the last room without a match means the candidate is free.
                        if (j == AreaFragment.rooms.size() - 1) {
                            return code;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when the inner scan ends without returning, which needs an
                // exception on the last room.
                code++;
            }
        } else if ("home".equals(where)) {
            OUT: for (int i = 0; i < HomeFragment.rooms.size(); i++) {
                for (int j = 0; j < HomeFragment.rooms.size(); j++) {
                    JSONObject object;
                    try {
                        object = HomeFragment.rooms.get(j);
                        String c = object.getString("code");
                        if (("" + code).equals(c)) {
                            code++;
                            continue OUT;
                        }
                        if (j == HomeFragment.rooms.size() - 1) {
                            return code;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                code++;
            }
        }
        return code;
    }

    /* 打开摄像头，拍照功能 */
    public void takePhoto(View v) {
        // The camera writes its full image to image.jpg in the app's external files directory, and
        // uri is kept for the crop step.
        file = new File(getExternalFilesDir(null), "image.jpg");
        uri = Uri.fromFile(file);
        Intent vIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        vIntent.putExtra("orientation", 0);
        vIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(vIntent, 1);
    }

    /* 照片功能 */
    public void photo(View v) {
        file = new File(getExternalFilesDir(null), "image.jpg");
        uri = Uri.fromFile(file);
        Intent pIntent = new Intent();
        pIntent.setType("image/*");
        // The picked image comes back as a URI in the result data, not in file.
        pIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(pIntent, 2);
    }

    /* 重载的onActivityResult（）方法 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests chain: result 1 from the camera starts crop 3, which wrote back to uri; result
        // 2 from the gallery starts crop 4, which returns a thumbnail in the extras. Results other
        // than RESULT_OK change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                startPhotoZoom(uri);
            } else if (requestCode == 2) {
                startPhotoZoom2(data.getData());
            } else {
                try {
                    if (requestCode == 3) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // An inSampleSize of 2 halves each dimension, so a 400 by 400 crop loads
                        // as 200 by 200.
                        opts.inSampleSize = 2;
                        bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
                    } else if (requestCode == 4) {
                        Bundle extras = data.getExtras();
                        if (extras == null) {
                            // No extras means nothing was returned, and the current picture stays.
                            return;
                        }
                        bitmap = extras.getParcelable("data");
                    }
                    bitmap = BitmapAndBase64.compressImage(bitmap, 10);
                    if (null != bitmap) {
                        iv_xuanzhong.setImageBitmap(bitmap);
                        // A photo sets imgType to "" and stores the image inline as a JPEG data
                        // URI, the form initData recognizes when the area is edited later.
                        imgType = "";
                        String content = "data:image/jpeg;base64,";
                        String s = BitmapAndBase64.bitmapToBase64(bitmap);
                        imageData = content + s;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* 打开摄像头时，启动调用Android自带的相机rop图片剪切器 */
    public void startPhotoZoom(Uri uri) {
        try {

            // Needs a component that handles this crop action; if none can start, the catch only
            // logs it and the picture stays the same.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            //设置X方向上的缩放比例
            intent.putExtra("aspectX", 2);
            //设置Y方向上的缩放比例
            intent.putExtra("aspectY", 1);
            //设置裁剪图片的宽度
            intent.putExtra("outputX", 400);
            //设置裁剪图片高度
            intent.putExtra("outputY", 400);
            //设置图片裁剪后的存放路径
            intent.putExtra("output", uri);
            //设置图片输出格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Output goes back to uri, the camera file, which is why request 3 decodes
            // file.getPath().
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 照片时，启动调用Android自带的相机rop图片剪切器 */
    public void startPhotoZoom2(Uri uri) {
        try {
            // No output location is set here; with return-data the cropped thumbnail comes back in
            // the result extras read under request 4.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            //设置X方向上的缩放比例
            intent.putExtra("aspectX", 2);
            //设置Y方向上的缩放比例
            intent.putExtra("aspectY", 1);
            //设置裁剪图片的宽度
            intent.putExtra("outputX", 200);
            //设置裁剪图片高度
            intent.putExtra("outputY", 200);
            //return-data该值为true时返回缩略图，为false返回原图
            intent.putExtra("return-data", true);
            //设置图片输出格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 区域数据显示适配器 */
    class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per built-in picture, 18 in all.
            return areaImgAdrr.length;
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
            // Inflates a new cell on every call and binds that position's picture, label and
            // highlight.
            View view = getLayoutInflater().inflate(R.layout.grid_item_add, null);
            ImageView iv_tubiao = (ImageView) view.findViewById(R.id.iv_tubiao);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            RelativeLayout relative_grid = (RelativeLayout) view.findViewById(R.id.relative_grid);
            iv_tubiao.setImageBitmap(ImageFomeAssets.getAssetsImag(AreaaddActivity.this, areaImgAdrr[position]));
            tv_name.setText(areaName[position]);

            // allBgImages must have getCount entries, which allImage ensures.
            relative_grid.setBackgroundResource(allBgImages.get(position));
            return view;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Receives this app's FINISH_ACTION and HOME_ACTION broadcasts while the activity exists, from
     * registration in onCreate until onDestroy.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // FINISH_ACTION closes this screen, while HOME_ACTION only calls MyToast.disable for
            // it.
            if ("FINISH_ACTION".equals(intent.getAction())) {
                finish();
            } else if ("HOME_ACTION".equals(intent.getAction())) {
                MyToast.disable(AreaaddActivity.this);
            }

        }

    }
}
