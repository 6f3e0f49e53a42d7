/*
 * Builds the home screen, which has a circular six-item menu above a paged grid. The grid's page
 * count depends on which menu item is active. On view creation it fills static lists of rooms,
 * locks and scenes from MyService.houseItem, sets NUM (cells to show) and BannerNum (pages of
 * GridNum cells), builds the pager and registers a receiver for "CHANGE_ACTION". Menu clicks,
 * runStop and sendNotif change the shared static counters, and the pager is rebuilt on a direct
 * click or when the broadcast arrives. The static methods use context and iv_kaidu, which are set
 * only in onCreateView, so that must run first.
 */
package com.dalsavo.ixdavo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.gardarel.community.utils.SharedPreUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.CircularImage;
import com.dalsavo.ixdavo.weigth.CircleMenuLayout;
import com.dalsavo.ixdavo.weigth.ViewPagerIndicator;
import com.dalsavo.ixdavo.weigth.WrapContentHeightViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {


  /**
   * These lists are static, so they outlive any one instance. initData clears and refills all four
   * each time the view is created.
   */
  public static ArrayList<JSONObject> rooms = new ArrayList<>();
  public static ArrayList<JSONObject> locks = new ArrayList<>();
  public static ArrayList<JSONObject> scenes = new ArrayList<>();  //公共场景
  public static ArrayList<JSONObject> scenesAll = new ArrayList<>();  //全部场景

  /**
   * NUM is the cell count for the active menu item. BannerNum is the number of pages it needs,
   * ceil(NUM / GridNum), or 1 when NUM is 0. ONCLICK_ITEM is the index of the active menu item.
   */
  public static int NUM = 0;
  public static int BannerNum = 1;
  public static int ONCLICK_ITEM = 0;
  /**
   * Set to 4 while the circular menu is visible and to 6 while it is hidden by a tap on iv_center.
   */
  public static int GridNum = 4;  //单页最大数量
  public static int GridNumSafe = 3;  //单页最大数量

  private JSONObject houseItem;

  /**
   * True while the circular menu is hidden. onClick flips it on each tap of iv_center.
   */
  public static boolean isColse = false;
  private CircleMenuLayout mCircleMenuLayout;
  private WrapContentHeightViewPager pager;
  public static CircularImage iv_center;
  public static ImageView iv_kaidu;

  private View layout;
  private ViewPagerIndicator viewPagerIndicator1;   //banner下标

  /**
   * Filled in onCreateView in the same order as mItemImgs, so index i of each array belongs to
   * menu position i in itemClick.
   */
  private String[] mItemTexts = new String[6];     //图标标题
  private int[] mItemImgs = new int[]{R.drawable.jiaju, R.drawable.mensuo,
          R.drawable.anfang, R.drawable.shequ, R.drawable.huanjing,
          R.drawable.changjing};      //圆盘的ICON

  /**
   * Static so that the static runStop and sendNotif can send broadcasts. It stays null until
   * onCreateView runs.
   */
  private static Context context;
  private ChangeReceiver changeReceiver;    // 接收广播更新界面
  private String headUrl = "";

  /**
   * headUrl is read only in initData, so it must be set before onCreateView to be displayed.
   */
  public void setImgUrl(String headUrl) {
    this.headUrl = headUrl;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    layout = inflater.inflate(R.layout.fragment_home, null);
    context = getActivity();
    Resources resource = context.getResources();
    mItemTexts[0] = resource.getString(R.string.home);
    mItemTexts[1] = resource.getString(R.string.door_lock);
    mItemTexts[2] = resource.getString(R.string.safety);
    mItemTexts[3] = resource.getString(R.string.homepager);
    mItemTexts[4] = resource.getString(R.string.environment);
    mItemTexts[5] = resource.getString(com.ixdavo.lib_sdk.R.string.scene);
    layout.findViewById(R.id.iv_center).setOnClickListener(this);
    iv_kaidu = (ImageView) layout.findViewById(R.id.iv_kaidu);
    iv_center = (CircularImage) layout.findViewById(R.id.iv_center);

    // These statics keep their values across instances, so each new view resets them: rooms are
    // active, the menu is open, and pages hold 4 cells.
    ONCLICK_ITEM = 0;
    GridNum = 4;
    isColse = false;

    // initData computes BannerNum before setBanner reads it. setBanner also needs pager and
    // viewPagerIndicator1 to be looked up first.
    initData();

    setCircleMenu();
    pager = (WrapContentHeightViewPager) layout.findViewById(R.id.pager) ;
    viewPagerIndicator1 = (ViewPagerIndicator) layout.findViewById(R.id.viewPagerIndicator1);
    setBanner();

    // Drops a receiver left from an earlier onCreateView of this instance, so the same fragment
    // never holds two registrations.
    if (changeReceiver != null) {
      context.unregisterReceiver(changeReceiver);
    }
    changeReceiver = new ChangeReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("CHANGE_ACTION");
    context.registerReceiver(changeReceiver, filter);

    return layout;
  }

  /**
   * When houseItem is null, the lists stay empty and NUM and BannerNum keep whatever values they
   * held before.
   */
  private void initData() {
    rooms.clear();
    scenes.clear();
    scenesAll.clear();
    locks.clear();
    houseItem = MyService.houseItem;
    if (houseItem != null) {
      try {
        // getJSONArray throws if any of the three keys is missing, which skips the rest of the
        // parsing. NUM is still set below from the rooms added so far.
        JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");

        JSONArray sceneItems = houseItem.getJSONArray("sceneItems");
        JSONArray sequenceSceneItems = houseItem.getJSONArray("sequenceSceneItems");

        JSONObject roomZoneItem;        //房间  以及全部设备
        JSONObject deviceItem;          //设备
        JSONObject sceneItem;
        JSONObject sequenceSceneItem;
        JSONArray deviceItems;          //房间下的设备列表
        //房间数据
        for (int i = 0; i < roomZoneItems.length(); i++) {
          roomZoneItem = (JSONObject) roomZoneItems.get(i);
          String code = roomZoneItem.getString("code");
          // The entry with code "-1" is never added to rooms; it is only scanned for locks. If it
          // lacks deviceItems, an empty array is put on it.
          if ("-1".equals(code)) {    //全部设备
            try {
              deviceItems = roomZoneItem.getJSONArray("deviceItems");
            } catch (JSONException e) {
              deviceItems = null;
              roomZoneItem.put("deviceItems", new JSONArray());
            }
            if (deviceItems != null) {
              for (int j = 0; j < deviceItems.length(); j++) {
                deviceItem = (JSONObject) deviceItems.get(j);
                int deviceType = deviceItem.getInt("deviceType");
                if (deviceType == 12 || deviceType == 13) {   //门锁 或者指纹锁
                  locks.add(deviceItem);
                }
              }
            }
          } else {
            rooms.add(roomZoneItem);
          }
        }

        // Plain scenes are appended before sequence scenes, so scenesAll and scenes keep that
        // order.
        for (int i = 0; i < sceneItems.length(); i++) {
          sceneItem = (JSONObject) sceneItems.get(i);
          scenesAll.add(sceneItem);
          if ("public".equals(sceneItem.getString("sceneType"))) {
            scenes.add(sceneItem);
          }
        }
        for (int i = 0; i < sequenceSceneItems.length(); i++) {
          sequenceSceneItem = (JSONObject) sequenceSceneItems.get(i);
          scenesAll.add(sequenceSceneItem);
          if ("public".equals(sequenceSceneItem.getString("sceneType"))) {
            scenes.add(sequenceSceneItem);
          }
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The extra cell is counted on top of the rooms. For example, 5 rooms give NUM 6, and with
      // GridNum 4 setBannerNum gives BannerNum 2.
      NUM = rooms.size() + 1;
      setBannerNum();
      //显示头像
      JSONObject userObj = MyService.userObj;
      try {
        // getString throws when imgData is missing, which skips the head image. The picture itself
        // comes from headUrl.
        userObj.getString("imgData");
        ImgUtils.displayImagetx(headUrl, iv_center);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

/**
 * Reads key from the SharedPreUtils store named "dubracelet_dfkj".
 */
protected String getStringShareValue(String key) {
  return SharedPreUtils.getString("dubracelet_dfkj", key);
}

  /**
   * Ceiling division. With GridNum 4, NUM 8 gives 2 pages and NUM 9 gives 3; with GridNum 6, NUM 9
   * gives 2.
   */
  private void setBannerNum() {
    if (NUM == 0) {
      BannerNum = 1;
    } else {
      if (NUM % GridNum == 0) {
        BannerNum = NUM / GridNum;
      } else {
        BannerNum = NUM / GridNum + 1;
      }
    }

  }

  private void setBanner() {
    // INVISIBLE rather than GONE, so the indicator keeps its space in the layout.
    if (BannerNum == 1) {   //只有一页的时候不显示
      viewPagerIndicator1.setVisibility(View.INVISIBLE);
    } else {
      viewPagerIndicator1.setVisibility(View.VISIBLE);
      viewPagerIndicator1.setNum(BannerNum);
    }

    // Uses the child manager because the pages are fragments nested in this one.
    FragmentManager fm = getChildFragmentManager();
    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageScrolled(int arg0, float positionOffset, int positionOffsetPixels) {
        // Every assignment of BannerNum in this class gives at least 1, so this modulo never
        // divides by zero.
        int pos = arg0 % BannerNum;
        viewPagerIndicator1.move(pos, positionOffset);
      }

      @Override
      public void onPageSelected(int position) {

      }
    });

    // A new adapter is set on every call, so the pager rebuilds with the current BannerNum. Each
    // BannerFragment receives only its page index under "position".
    pager.setAdapter(new FragmentPagerAdapter(fm) {

      @Override
      public int getCount() {
        return BannerNum;
      }

      @Override
      public Fragment getItem(int position) {

        BannerFragment guideFragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        guideFragment.setArguments(bundle);
        return guideFragment;
      }
    });


  }

  /**
   * Positions 0, 1 and 5 size the grid from rooms, locks or scenes plus one cell. Positions 2 and
   * 4 use fixed counts, and 3 closes the activity. A case does nothing when its item is already
   * active; otherwise it rebuilds the pager and refreshes BannerFragment.myGridAdapter.
   */
  public void setCircleMenu() {
    mCircleMenuLayout = (CircleMenuLayout) layout.findViewById(R.id.id_menulayout);
    mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
    mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

      @Override
      public void itemClick(View view, int pos) {

        switch (pos) {
          case 0:         //房间
            if (ONCLICK_ITEM != 0) {
              ONCLICK_ITEM = 0;
              NUM = rooms.size() + 1;
              if (NUM == 0) {
                BannerNum = 1;
              } else {
                if (NUM % GridNum == 0) {
                  BannerNum = NUM / GridNum;
                } else {
                  BannerNum = NUM / GridNum + 1;
                }
              }
              setBanner();
              BannerFragment.myGridAdapter.notifyDataSetChanged();
            }
            break;
          case 1:         //门锁
            if (ONCLICK_ITEM != 1) {
              ONCLICK_ITEM = 1;
              NUM = locks.size() + 1;
              if (NUM == 0) {
                BannerNum = 1;
              } else {
                if (NUM % GridNum == 0) {
                  BannerNum = NUM / GridNum;
                } else {
                  BannerNum = NUM / GridNum + 1;
                }
              }
              setBanner();
              BannerFragment.myGridAdapter.notifyDataSetChanged();
            }
            break;

          case 2:         //多少都显示
            if (ONCLICK_ITEM != 2) {
              ONCLICK_ITEM = 2;
              // A fixed 5 cells on 2 pages, whatever GridNum holds.
              NUM = 5;
              BannerNum = 2;
              setBanner();
              BannerFragment.myGridAdapter.notifyDataSetChanged();
            }
            break;

          case 3:
            // Finishes the host activity without changing ONCLICK_ITEM.
            getActivity().finish();
            break;

          case 4:
            if (ONCLICK_ITEM != 4) {
              ONCLICK_ITEM = 4;
              NUM = 3;
              BannerNum = 1;
              setBanner();
              BannerFragment.myGridAdapter.notifyDataSetChanged();
            }
            break;

          case 5:
            if (ONCLICK_ITEM != 5) {
              ONCLICK_ITEM = 5;
              NUM = scenes.size() + 1;
              if (NUM == 0) {
                BannerNum = 1;
              } else {
                if (NUM % GridNum == 0) {
                  BannerNum = NUM / GridNum;
                } else {
                  BannerNum = NUM / GridNum + 1;
                }
              }
              setBanner();
              BannerFragment.myGridAdapter.notifyDataSetChanged();
            }
            break;
        }
      }

      @Override
      public void itemCenterClick(View view) {

      }
    });


  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


  }

  /**
   * Hiding the menu raises cells per page to 6, so NUM 6 drops from 2 pages to 1. Showing it again
   * restores 4.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_center:
        isColse = !isColse;
        if (isColse) {
          Animation animationCenter = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_center);
          mCircleMenuLayout.setAnimation(animationCenter);
          mCircleMenuLayout.setVisibility(View.GONE);
          iv_kaidu.setVisibility(View.GONE);
          GridNum = 6;
          setBannerNum();
          setBanner();
        } else {
          Animation animationCenter = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_center1);
          mCircleMenuLayout.setAnimation(animationCenter);
          mCircleMenuLayout.setVisibility(View.VISIBLE);
          GridNum = 4;
          setBannerNum();
          setBanner();
        }
        break;
    }
  }

  /**
   * Uses the same selection rules as itemClick but does not touch the pager itself; the
   * CHANGE_ACTION broadcast makes ChangeReceiver rebuild it. Here case 2 gives NUM 4 on 1 page,
   * and there is no case 3. The broadcast and the iv_kaidu changes happen for any pos, even when
   * that item is already active.
   */
  public static void runStop(int pos) {

    switch (pos) {
      case 0:         //房间
        if (ONCLICK_ITEM != 0) {
          ONCLICK_ITEM = 0;
          NUM = rooms.size() + 1;
          if (NUM == 0) {
            BannerNum = 1;
          } else {
            if (NUM % GridNum == 0) {
              BannerNum = NUM / GridNum;
            } else {
              BannerNum = NUM / GridNum + 1;
            }
          }
        }
        break;
      case 1:         //门锁
        if (ONCLICK_ITEM != 1) {
          ONCLICK_ITEM = 1;
          NUM = locks.size() + 1;
          if (NUM == 0) {
            BannerNum = 1;
          } else {
            if (NUM % GridNum == 0) {
              BannerNum = NUM / GridNum;
            } else {
              BannerNum = NUM / GridNum + 1;
            }
          }
        }
        break;

      case 2:         //多少都显示
        if (ONCLICK_ITEM != 2) {
          ONCLICK_ITEM = 2;
          NUM = 4;
          BannerNum = 1;
        }
        break;

      case 4:
        if (ONCLICK_ITEM != 4) {
          ONCLICK_ITEM = 4;
          NUM = 3;
          BannerNum = 1;
        }
        break;

      case 5:
        if (ONCLICK_ITEM != 5) {
          ONCLICK_ITEM = 5;
          NUM = scenes.size() + 1;
          if (NUM == 0) {
            BannerNum = 1;
          } else {
            if (NUM % GridNum == 0) {
              BannerNum = NUM / GridNum;
            } else {
              BannerNum = NUM / GridNum + 1;
            }
          }
        }
        break;
    }
      Intent intent = new Intent();
      intent.setAction("CHANGE_ACTION");
      context.sendBroadcast(intent);
    // A missing animation resource is caught, so iv_kaidu is still hidden below.
    try {
      Animation animationCenter = AnimationUtils.loadAnimation(context, R.anim.alpha_xinfeng1);
      iv_kaidu.setAnimation(animationCenter);
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }

      iv_kaidu.setVisibility(View.INVISIBLE);


  }

  /**
   * 发送广播
   */
  public static void sendNotif() {

    // Recomputes BannerNum from whatever NUM and GridNum currently hold, then asks the receiver to
    // rebuild the pager.
    if (NUM == 0) {
      BannerNum = 1;
    } else {
      if (NUM % GridNum == 0) {
        BannerNum = NUM / GridNum;
      } else {
        BannerNum = NUM / GridNum + 1;
      }
    }
    Intent intent = new Intent();
    intent.setAction("CHANGE_ACTION");
    context.sendBroadcast(intent);
  }

  /**
   * 接收广播  刷新页面
   */
  class ChangeReceiver extends BroadcastReceiver {
    /**
     * A receiver registered without a Handler runs on the main thread, so it can touch the views
     * directly.
     */
    @Override
    public void onReceive(Context arg0, Intent arg1) {
      if ("CHANGE_ACTION".equals(arg1.getAction())) {
        setBanner();
        BannerFragment.myGridAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreateView. Setting the field to null keeps a later call
    // from unregistering twice.
    if (changeReceiver != null) {
      context.unregisterReceiver(changeReceiver);
      changeReceiver = null;
    }
  }
}
