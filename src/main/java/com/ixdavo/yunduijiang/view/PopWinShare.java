/*
 * Lists community names in a plain ListView inside a popup sized to its content. Tapping a row
 * passes its position to the caller's lvOnItemClick. The popup does not dismiss itself on
 * selection, but outside touches can close it.
 */
package com.ixdavo.yunduijiang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdavo.yunduijiang.bean.CommunityListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页标题下弹出的小区列表，点中一项回调 lvOnItemClick.item(位置)。
 */
public class PopWinShare extends PopupWindow {
    private final View mainView;

    public PopWinShare(Context context, List<CommunityListBean> communityList, final lvOnItemClick onItemClick) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        List<String> names = new ArrayList<String>();
        // A null list gives an empty popup. Rows keep the list order, so the reported position
        // indexes the same communityList.
        if (communityList != null) {
            for (CommunityListBean bean : communityList) {
                names.add(bean.getCommunityName());
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClick.item(position);
            }
        });
        mainView = listView;
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with setOutsideTouchable, lets touches outside the popup
        // dismiss it, and the transparent colour keeps that background invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public View getMainView() {
        return mainView;
    }

    public interface lvOnItemClick {
        void item(int i);
    }
}
