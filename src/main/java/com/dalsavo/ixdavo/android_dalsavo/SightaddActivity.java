/*
 * Lets the user create a new scene or edit an existing one by typing a name, choosing one of
 * twelve asset icons or a cropped photo, and choosing a room area or the public area. initData
 * reads rooms from the shared MyService.houseItem and, in edit mode, the chosen scene from
 * SightFragment.scenes. The two grids keep area and img in step with index-based background lists.
 * next checks the name, builds or changes the scene JSON held in the static newSight, writes it
 * into the static scene lists and into the houseItem read from local storage, and then opens
 * ArealistActivity. A broadcast receiver registered in onCreate and removed in onDestroy closes
 * the screen on request.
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
import android.util.Log;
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
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.fragment.SightFragment;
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

public class SightaddActivity extends BaseActivity {

    private ContainsEmojiEditText ed_name;
    private ImageView iv_xuanzhong;
    private GridView gv_areas;
    private GridView gv_all;
    /**
     * Rooms from houseItem's roomZoneItems, without the entry whose code is "-1"; the area grid
     * shows these plus one extra cell at index rooms.size() for the public area.
     */
    ArrayList<JSONObject> rooms = new ArrayList<JSONObject>();
    /**
     * One drawable id per area cell, rebuilt by areaImage; AreaAdapter.getView indexes it by
     * position, so it must hold rooms.size() + 1 entries.
     */
    ArrayList<Integer> araeBgImages = new ArrayList<Integer>();
    /**
     * Twelve drawable ids, one per icon cell, rebuilt by allImage and read by
     * SightAdapter.getView.
     */
    ArrayList<Integer> allBgImages = new ArrayList<Integer>();
    private CloseReceiver closeReceiver;
    private RelativeLayout relative_area;
    /**
     * Set from the "ADD" extra in initData; only "new" and "old" are acted on. Any other value,
     * including a missing extra, skips both the load and the save branches, but next still opens
     * the following screen.
     */
    private String add = "new";// 添加还是重新编辑，默认为添加
    /**
     * Index into the area grid; the value rooms.size() means public, and any smaller value selects
     * rooms.get(area).
     */
    private int area = 0;// 场景添加在哪个房间区域,默认为公共
    private JSONObject houseItem;// 获取MyService中的houseItem
    /**
     * Static, so it outlives this screen; in edit mode it is the same object as the entry in
     * SightFragment.scenes, so the puts in next change that entry directly.
     */
    public static JSONObject newSight = null;//缓存新添加的场景
    /**
     * Index into sightImgAdrr and sightName; it is also stored in the scene as imgId and, as text,
     * as icon.
     */
    private int img = 0;//图标
    private String name = "";//名称
    /**
     * Set from the "WHERE" extra only for new scenes; "home" and "addnew" decide which static
     * lists save fills, and "home" also disables the area grid.
     */
    private String where = "home";
    private Uri uri;
    private File file;
    /**
     * Holds either an asset path from sightImgAdrr or a JPEG data URI built in onActivityResult;
     * initData tells them apart by the data URI prefix.
     */
    String imageData = "img/sight/home.png";
    /**
     * Scene number that save2 matches to find the entry to replace; for new scenes getNo supplies
     * it.
     */
    int no = 0;
    /**
     * Index-aligned with sightName and with the twelve cells of the icon grid.
     */
    String[] sightImgAdrr = {"img/sight/home.png", "img/sight/outside.png", "img/sight/eat.png",
            "img/sight/guest.png", "img/sight/fun.png", "img/sight/sweet.png", "img/sight/rest1.png",
            "img/sight/sleep.png", "img/sight/getup.png", "img/sight/sleepup.png",
            "img/sight/read.png", "img/sight/movie1.png"};
    String[] sightName = new String[12];
    /**
     * adapter
     */
    private SightAdapter sightAdapter;
    private AreaAdapter areaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强行全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title feature must be requested before content is set, or the framework throws, so
        // this call stays after requestWindowFeature.
        setContentView(R.layout.activity_sightadd);
        // Names are filled before any adapter or click handler can read sightName.
        initSightName();
        ed_name = (ContainsEmojiEditText) findViewById(R.id.ed_name);
        relative_area = (RelativeLayout) findViewById(R.id.relative_area);
        iv_xuanzhong = (ImageView) findViewById(R.id.iv_xuanzhong);
        gv_areas = (GridView) findViewById(R.id.gv_areas);
        gv_all = (GridView) findViewById(R.id.gv_all);

        // initData must run before the next line, because in edit mode it loads name from the
        // scene.
        initData();
        ed_name.setText(name);

        //场景适配器
        sightAdapter = new SightAdapter();
        //绑定数据
        gv_all.setAdapter(sightAdapter);
        // 区域点击事件
        gvAreasOnItemClickListener();
        //全部场景点击事件
        gvAllOnItemClickListener();
        // 注册广播接收者，关闭Activity
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CLOSESIGHT_ACTION");
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        // From API 33 on, RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to
        // this receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }

    }

    /**
     * Fills the twelve localized names in the same order as sightImgAdrr, so one position picks a
     * matching icon and label.
     */
    private void initSightName() {
        Resources resources = getResources();
        sightName[0] = resources.getString(R.string.home_scene);
        sightName[1] = resources.getString(R.string.out_scene);
        sightName[2] = resources.getString(R.string.dining_scene);
        sightName[3] = resources.getString(R.string.visitors_scene);
        sightName[4] = resources.getString(R.string.entertainment_scene);
        sightName[5] = resources.getString(R.string.warm_scene);
        sightName[6] = resources.getString(R.string.leisure_scene);
        sightName[7] = resources.getString(R.string.sleep_scene);
        sightName[8] = resources.getString(R.string.wake_up_scene);
        sightName[9] = resources.getString(R.string.get_up_at_night_scene);
        sightName[10] = resources.getString(R.string.read_scene);
        sightName[11] = resources.getString(R.string.cinema_scene);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 获取传递过来的数据
        Intent intent = getIntent();
        relative_area.setVisibility(View.VISIBLE);
        // 获取添加还是重新编辑标识
        add = intent.getStringExtra("ADD");
        // 获取houseItem数据
        houseItem = MyService.houseItem;
        // When MyService.houseItem is null, rooms stays empty, no adapter is set on the area grid
        // and neither background list is filled.
        if (houseItem != null) {
            // 获取房间
            try {
                JSONArray roomZoneItems;
                roomZoneItems = houseItem.getJSONArray("roomZoneItems");
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject room = (JSONObject) roomZoneItems.get(i);
                    String code = room.getString("code");
                    // Code "-1" is the public zone; it is left out of rooms because the grid
                    // appends its own public cell at the end.
                    if ("-1".equals(code)) {//-1是公共
                    } else {
                        rooms.add(room);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("new".equals(add)) {
                // 添加
                where = intent.getStringExtra("WHERE");
                // New scenes start on the public cell; for example, with three rooms area becomes
                // 3.
                area = rooms.size();// 默认为公共
                name = "";
                img = 0;
            } else if ("old".equals(add)) {
                // 编辑
                int position = intent.getIntExtra("position", 0);// 获取当前编辑的场景位置
                // position indexes SightFragment.scenes directly, so that list must hold the same
                // order the caller used.
                JSONObject sceneItem = SightFragment.scenes.get(position);
                newSight = sceneItem;
                try {
                    name = sceneItem.getString("name");
                    String imgStr = sceneItem.getString("imgId");
                    imageData = sceneItem.getString("imgData");
                    // imgId may be the literal text "null"; in that case img keeps its default 0.
                    if (imgStr != null && !"null".equals(imgStr)) {
                        img = Integer.valueOf(imgStr);
                    }
                    no = sceneItem.getInt("no");
                    String sceneType = sceneItem.getString("sceneType");
                    if ("public".equals(sceneType)) {
                        area = rooms.size();
                    } else if ("private".equals(sceneType)) {
                        // Linear search for the room whose code equals roomZoneNo; if none
                        // matches, area keeps its starting value 0.
                        int roomZoneNo = Integer.valueOf(sceneItem.getString("roomZoneNo"));// 获取原roomZoneNo
                        for (int i = 0; i < rooms.size(); i++) {// 轮询比较
                            JSONObject room = rooms.get(i);
                            int code = room.getInt("code");
                            if (roomZoneNo == code) {
                                area = i;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A photo is stored as a data URI; the prefix is cut off before base64 decoding, and
            // the decoded bitmap is shown after BitmapAndBase64.toRoundCorner.
            if(imageData.startsWith("data:image/jpeg;base64,")){
                String imgdata = imageData.subSequence("data:image/jpeg;base64,".length(),imageData.length()).toString();

                Bitmap bitmap = BitmapAndBase64.base64ToBitmap(imgdata);

                if (bitmap != null){
                    BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 10));
                    iv_xuanzhong.setImageDrawable(head_bitmap);
                }

            }else{
                // Otherwise imageData is an asset path; if that asset loads as null, a second
                // lookup uses the path from MyAreaImg.imgAddr for img as text.
                Bitmap bitmap = null;
                try {
                    bitmap = ImageFomeAssets.getAssetsImag(this, imageData);
                    if (bitmap == null){
                        String imgAddr = MyAreaImg.imgAddr(img+"");
                        bitmap = ImageFomeAssets.getAssetsImag(this, imgAddr);
                    }
                    iv_xuanzhong.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 区域适配器
            areaAdapter = new AreaAdapter();
            gv_areas.setAdapter(areaAdapter);
            // 背景图片赋值
            areaImage(area);
            allImage(img);
        }


    }

    /**
     * 区域点击事件
     */
    public void gvAreasOnItemClickListener() {
        gv_areas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // area is what next reads; the list is rebuilt and the adapter refreshed so the
                // tapped cell shows the selected drawable.
                area = position;
                areaImage(position);
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 全部场景的点击事件
     */
    public void gvAllOnItemClickListener() {
        gv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking an icon replaces any photo, because imageData goes back to the asset
                // path at the same index.
                img = position;
                allImage(position);
                imageData = sightImgAdrr[position];
                iv_xuanzhong.setImageBitmap(ImageFomeAssets.getAssetsImag(SightaddActivity.this, sightImgAdrr[position]));
                sightAdapter
                        .notifyDataSetChanged();
                // The preset name goes only into an empty field, so a name the user typed is kept.
                if("".equals(ed_name.getText().toString())){
                    ed_name.setText(sightName[position]);
                }
            }
        });
    }

    /**
     * 区域背景图片
     *
     * @param position 选中的位置
     */
    public void areaImage(int position) {
        // Builds rooms.size() + 1 entries so the public cell at the end has one too; for example,
        // two rooms and position 2 give tuoyuan1, tuoyuan1, tuoyuan.
        araeBgImages.clear();
        for (int i = 0; i < rooms.size() + 1; i++) {
            if (i == position) {
                araeBgImages.add(R.drawable.tuoyuan);
            } else {
                araeBgImages.add(R.drawable.tuoyuan1);
            }
        }
    }

    /**
     * 整体图片变黄与变灰
     *
     * @param position 选中的位置
     */
    public void allImage(int position) {
        allBgImages.clear();
        // The bound 12 matches SightAdapter.getCount and the length of sightImgAdrr.
        for (int i = 0; i < 12; i++) {
            if (i == position) {
                allBgImages.add(R.drawable.yellow);
            } else {
                allBgImages.add(R.drawable.gray);
            }
        }
    }

    /**
     * 返回
     */
    public void back(View v) {
        finish();
    }

    /**
     * 下一步
     */
    public void next(View v) {
        // Checks run in order: empty name, length, then duplicate name; the first failing check
        // shows a toast and nothing is saved.
        String sightName = ed_name.getText().toString().trim();
        int sightNameLength;
        // For English and Ukrainian the length becomes a score: under 16 characters scores 5 and
        // passes, 16 or more scores 8 and fails the limit of 6. For example, "Movie night" (11
        // characters) passes. Other languages compare the raw character count with 6.
        if("en".equals(Locale.getDefault().getLanguage())||"uk".equals(Locale.getDefault().getLanguage())){
            if (sightName.length() < 16) {
                sightNameLength = 5;
            } else {
                sightNameLength = 8;
            }
        }else {
            sightNameLength = sightName.length();
        }
        if ("".equals(sightName)) {
            //场景名称不能为空！
            MyToast.showToast(this, getResources().getString(R.string.scene_name_cannot_be_blank), Toast.LENGTH_SHORT);
        } else if (sightNameLength > 6) {
            //场景名称仅限6个汉字
            MyToast.showToast(this, getResources().getString(R.string.scene_name_is_limited_to_6_words), Toast.LENGTH_SHORT);
        } else {
            // A match is ignored when it equals this.name, the name loaded for editing, so saving
            // an edited scene without renaming it passes; for new scenes this.name is empty, so
            // any match fails.
            if ("addnew".equals(where)) {
                for (int i = 0; i < HomeFragment.scenesAll.size(); i++) {
                    try {
                        String name = HomeFragment.scenesAll.get(i).getString("name");
                        if (name.equals(sightName)) {
                            if (!this.name.equals(sightName)) {
                                //名称已存在
                                MyToast.showToast(this, getResources().getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("home".equals(where)) {
                // Edit mode never sets where, so it keeps its default "home" and runs this check.
                for (int i = 0; i < HomeFragment.scenesAll.size(); i++) {
                    JSONObject object = HomeFragment.scenesAll.get(i);
                    try {
                        String name = object.getString("name");
                        if (name.equals(sightName)) {
                            if (!this.name.equals(sightName)) {
                                //名称已存在
                                MyToast.showToast(this, getResources().getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if ("new".equals(add)) {
                // New scenes get the smallest scene number not yet used in HomeFragment.scenesAll;
                // a result above 99 is refused.
                no = getNo();// 获取no
                if (no > 99) {
                    MyToast.showToast(this, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT);
                    return;
                }
            }

            String roomZoneNo = "";
            String sceneType;
            // The public cell sits at index rooms.size(), so it maps to roomZoneNo "-1" and type
            // "public"; any other index uses that room's code.
            if (area == rooms.size()) {
                // 公共-1
                roomZoneNo = "-1";
                sceneType = "public";
            } else {
                // 室内
                sceneType = "private";

                try {
                    roomZoneNo = rooms.get(area).getString("code");
                    Log.e("roomZoneNo", roomZoneNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if ("new".equals(add)) {// 添加
                newSight = AddData.addSight(no, img, roomZoneNo, sceneType,
                        null, imageData, img + "", ed_name.getText().toString().trim());
                // save must run after newSight is assigned, since it appends that object to the
                // lists and to the stored houseItem.
                save();// 保存新添加数据
            } else if ("old".equals(add)) {// 重新编辑
                try {
                    // These puts change the shared object in SightFragment.scenes in place; save2
                    // then writes the same object into the stored sceneItems.
                    newSight.put("imgId", img);
                    newSight.put("roomZoneNo", roomZoneNo);
                    newSight.put("sceneType", sceneType);
                    newSight.put("imgData", imageData);
                    newSight.put("icon", img + "");
                    newSight.put("name", ed_name.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                save2();
            }

            // 跳转至区域列表页面
            Intent intent = new Intent(this, ArealistActivity.class);
            // The next screen gets the scene type and the add or edit flag, and for private scenes
            // also the room code.
            intent.putExtra("sceneType", sceneType);
            intent.putExtra("ADD", add);
            if ("private".equals(sceneType))
                intent.putExtra("roomZoneNo", roomZoneNo);
            startActivity(intent);
        }
    }

    /**
     * 获取no
     */
    public int getNo() {
        // Each outer pass scans every scene for the current candidate: a match increments it and
        // starts a new pass, and a full scan without a match returns it. For example, numbers {0,
        // 1, 3} give 0 to 1, then 1 to 2, and the third pass returns 2.
        int no = 0;
        for (int i = 0; i < HomeFragment.scenesAll.size(); i++) {
            int j;
            for (j = 0; j < HomeFragment.scenesAll.size(); j++) {
                try {
                    int no2 = HomeFragment.scenesAll.get(j)
                            .getInt("no");
                    if (no == no2) {
                        no++;
                        break;
                    }
                    if (j == HomeFragment.scenesAll.size() - 1) {
                        return no;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 遍历完仍未返回时也递增
            if (j >= HomeFragment.scenesAll.size()) {
                // Reached only when the inner loop runs through every entry without a match or a
                // return, which happens only if reading the last entry throws.
                no++;
            }
        }
        // Reached when 0 to size-1 are all taken, so numbers {0, 1, 2} give 3; an empty list skips
        // the loops and gives 0.
        return no;
    }

    /**
     * 执行场景添加
     */
    public void save() {
        // "addnew" adds to scenesAll and SightFragment.scenes, "home" adds to scenesAll and
        // HomeFragment.scenes; any other where value adds to neither.
        if ("addnew".equals(where)) {
            HomeFragment.scenesAll.add(newSight);
            SightFragment.scenes.add(newSight);
        } else if ("home".equals(where)) {
            HomeFragment.scenesAll.add(newSight);
            HomeFragment.scenes.add(newSight);
            // 首页提示
            HomeFragment.NUM = HomeFragment.scenes.size() + 1;
            HomeFragment.sendNotif();
        }
        // 发送场景Action给首页场景页面
        Intent intent = new Intent();
        intent.setAction("SIGHT_ACTION");
        // SIGHT_ACTION is sent before the storage update, after the static lists already hold the
        // new scene.
        sendBroadcast(intent);
        // houseItem添加newSight
        try {
            // The stored copy, not MyService.houseItem, is read, appended to, passed to the task
            // and then installed as MyService.houseItem; a JSONException stops these steps, while
            // the static lists keep the new scene.
            JSONObject houseItem = LocalData.readData("houseItem.json")
                    .getJSONObject("data");
            JSONArray sceneItems = (JSONArray) houseItem.get("sceneItems");
            sceneItems.put(newSight);
            houseItem.put("sceneItems", sceneItems);
            LocalData.isLogin = false;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(houseItem);
            MyService.houseItem = houseItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 执行场景编辑保存
     */
    public void save2() {
        try {
            JSONObject houseItem = LocalData.readData("houseItem.json").getJSONObject("data");
            JSONArray sceneItems = (JSONArray) houseItem.get("sceneItems");
            // Scenes are matched by their no value; the first match is replaced, and SIGHT_ACTION
            // is sent only if a match was found.
            for (int i = 0; i < SightFragment.scenes.size(); i++) {
                int no = SightFragment.scenes.get(i).getInt("no");
                if (this.no == no) {
                    SightFragment.scenes.set(i, newSight);
                    Intent intent = new Intent();
                    intent.setAction("SIGHT_ACTION");
                    sendBroadcast(intent);
                    break;
                }
            }
            // The same lookup by no replaces the entry in the stored sceneItems; if nothing
            // matches, that list is written back unchanged.
            for (int i = 0; i < sceneItems.length(); i++) {
                int no = ((JSONObject) sceneItems.get(i)).getInt("no");
                if (this.no == no) {
                    sceneItems.put(i, newSight);
                    break;
                }
            }
            houseItem.put("sceneItems", sceneItems);
            LocalData.isLogin = false;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(houseItem);
            MyService.houseItem = houseItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 照相
     */
    public void takePhoto(View v) {
        // 创建File对象，用于存储拍照后的图片
        file = new File(getExternalFilesDir(null), "image.jpg");
        // The camera writes its picture to image.jpg in the app's external files folder; request
        // code 1 then leads to cropping that same file.
        uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_SCREEN_ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);

    }

    /**
     * 从相册获取照片
     */
    public void photo(View v) {
        file = new File(this.getExternalFilesDir(null), "image.jpg");
        uri = Uri.fromFile(file);
        Intent intent2 = new Intent();
        intent2.setType("image/*");
        intent2.setAction(Intent.ACTION_GET_CONTENT);
        // The gallery result arrives under request code 2, and its content URI goes to
        // startPhotoZoom2.
        startActivityForResult(intent2, 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain: 1 (camera) leads to crop 3, and 2 (gallery) leads to crop 4; only 3
        // and 4 produce the bitmap. A cancelled step ends the chain without a message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                startPhotoZoom(uri);
            } else if (requestCode == 2) {
                startPhotoZoom2(data.getData());
            } else {
                Bitmap bitmap = null;
                try {
                    if (requestCode == 3) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 decodes at half width and height, so a 400x400 crop
                        // becomes 200x200.
                        options.inSampleSize = 2;
                        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    } else if (requestCode == 4) {
                        Bundle extras = data.getExtras();
                        // With return-data the crop comes back as the "data" extra; without extras
                        // the method returns and nothing changes.
                        if (extras == null)
                            return;
                        bitmap = extras.getParcelable("data");
                    }
                    bitmap = BitmapAndBase64.compressImage(bitmap,10);
                    if (bitmap != null) {
                        iv_xuanzhong.setImageBitmap(bitmap);
                        // This prefix is the one initData checks, so a saved photo is decoded, not
                        // read as an asset path, when the scene is edited again.
                        String start = "data:image/jpeg;base64,";
                        String s = BitmapAndBase64.bitmapToBase64(bitmap);
                        imageData = start+s;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.showToast(this, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT);
                }
            }
        }

    }

    /**
     * 裁剪
     */
    public void startPhotoZoom(Uri uri) {
        try {
            // Crops the camera file to a 400x400 square and writes the result over the same URI,
            // which onActivityResult decodes for code 3; if starting the crop throws, the
            // exception is caught and nothing happens.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            //可crop
            intent.putExtra("crop", "true");
            //aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("outputFormat", "JPEG");
            intent.putExtra("noFaceDetection", true); //no face detection
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 裁剪
     */
    public void startPhotoZoom2(Uri uri) {
        try {
            // Crops a gallery pick to 200x200 and asks for the bitmap in the result intent instead
            // of a file; onActivityResult reads it for code 4.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 全部场景适配器
     *
     */
    class SightAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Fixed at twelve to match sightImgAdrr and sightName.
            return 12;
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
            // A new view is inflated on every call, and convertView is not reused.
            View layout = getLayoutInflater().inflate(
                    R.layout.grid_item_add, null);
            ImageView iv_tubiao;
            TextView tv_name;
            RelativeLayout relative_grid;

            iv_tubiao = (ImageView) layout.findViewById(R.id.iv_tubiao);
            tv_name = (TextView) layout.findViewById(R.id.tv_name);
            relative_grid = (RelativeLayout) layout
                    .findViewById(R.id.relative_grid);
            try {
                iv_tubiao.setImageBitmap(ImageFomeAssets.getAssetsImag(SightaddActivity.this, sightImgAdrr[position]));
                tv_name.setText(sightName[position]);
                // allBgImages must already hold twelve entries; an exception here is caught and
                // the cell keeps the background from its layout.
                relative_grid.setBackgroundResource(allBgImages.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return layout;
        }

    }

    /**
     * 区域的适配器
     *
     */
    class AreaAdapter extends BaseAdapter {
        @Override
        public boolean areAllItemsEnabled() {
            // On the home path every area cell is disabled, so the area set in initData cannot be
            // changed.
            if (where.equals("home")) {
                return false;
            } else {
                return super.areAllItemsEnabled();
            }
        }

        @Override
        public boolean isEnabled(int position) {
            if (where.equals("home")) {
                return false;
            } else {
                return super.isEnabled(position);
            }
        }

        @Override
        public int getCount() {
            // One cell per room plus the public cell at the end.
            return rooms.size() + 1;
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
            View layout = getLayoutInflater().inflate(
                    R.layout.grid_item_area1, null);
            ImageView iv_tuoyuan;
            TextView tv_name;

            iv_tuoyuan = (ImageView) layout.findViewById(R.id.iv_tuoyuan);
            tv_name = (TextView) layout.findViewById(R.id.tv_name);
            try {
                // The last position is the public cell, so it shows the localized label instead of
                // a room name.
                if (position == rooms.size()) {
                    String name = getResources().getString(R.string._public);//公共
                    tv_name.setText(name + "");
                } else {
                    String name = rooms.get(position).getString("name");
                    tv_name.setText(name + "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reads the list built by areaImage, which must hold rooms.size() + 1 entries.
            iv_tuoyuan.setImageResource(araeBgImages.get(position));

            return layout;
        }

    }

    /**
     * 关闭Acivity的广播接受者
     *
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CLOSESIGHT_ACTION and FINISH_ACTION close this screen; HOME_ACTION only calls
            // MyToast.disable.
            if ("CLOSESIGHT_ACTION".equals(intent.getAction())) {
                finish();
            } else if ("FINISH_ACTION".equals(intent.getAction())) {
                finish();
            } else if ("HOME_ACTION".equals(intent.getAction())) {
                MyToast.disable(SightaddActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(closeReceiver);
    }
}
