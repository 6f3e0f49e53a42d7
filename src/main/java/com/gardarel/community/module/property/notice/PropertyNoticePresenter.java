/*
 * Connects a notice view to a PropertyNoticeModel. Requests go straight to the model, and its
 * result map comes back here and is passed unchanged to the view.
 */
package com.gardarel.community.module.property.notice;

import android.content.Context;

import java.util.Map;

public class PropertyNoticePresenter implements PropertyNoticeModel.OnPropertyNoticeDataReturnListener
{
    private IPropertyNoticeModel PropertyNoticeModel;
    private IPropertyNoticeView mPropertyNoticeView;

    public PropertyNoticePresenter(IPropertyNoticeView view)
    {
        // Passing this makes the presenter the model's listener, which is the only route results
        // take back to the view.
        PropertyNoticeModel = new PropertyNoticeModel(this);
        mPropertyNoticeView = view;
    }

    @Override
    public void returnSearchPropertyNoticeResult(Map<String, Object> results)
    {
        mPropertyNoticeView.getPropertyNoticeInfoResult(results);
    }

    /**获取物业通知列表*/
    public void requestPropertyNoticeList(Context context, String estate_id, String floor_name, String currentTime, String MD5,
                                          String pageIndex, String pageSize)
    {
        PropertyNoticeModel.getPropertyNoticeList(context, estate_id,floor_name,currentTime,MD5,pageIndex, pageSize);
    }

}
