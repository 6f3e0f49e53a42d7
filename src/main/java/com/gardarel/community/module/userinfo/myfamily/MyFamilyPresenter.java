/*
 * Sits between the family-number screens and MyFamilyModel. Each request method passes its
 * arguments straight to the model, and the model's results come back through the
 * OnMyFamilyDataReturnListener methods, which forward each map to one view. Each constructor
 * builds its own MyFamilyModel with this presenter as listener and stores only the views it is
 * given, so the other view fields stay null.
 */
package com.gardarel.community.module.userinfo.myfamily;

import android.content.Context;

import java.util.Map;

public class MyFamilyPresenter implements MyFamilyModel.OnMyFamilyDataReturnListener{
   private IMyFamilyView mMyFamilyView;
   private IAddMyFamilyView mAddMyFamilyView;
   private IDelMyFamilyView mDelMyFamilyView;
    private  IMyfamilyModel myfamilyModel;
    /**
     * Pair this constructor only with requestMyFamilyList, since add or delete results would be
     * forwarded to a null view.
     */
    public MyFamilyPresenter(IMyFamilyView myFamilyView) {
          myfamilyModel = new MyFamilyModel(this);
          this.mMyFamilyView= myFamilyView;
    }

    public MyFamilyPresenter(IAddMyFamilyView addMyFamilyView){
        myfamilyModel = new MyFamilyModel(this);
        mAddMyFamilyView = addMyFamilyView;
    }

    public MyFamilyPresenter(IDelMyFamilyView delMyFamilyView){
        this.mDelMyFamilyView = delMyFamilyView;
        myfamilyModel = new MyFamilyModel(this);

    }

    /**
     * For a list screen that also deletes: list and delete results both have a view here, but add
     * results do not.
     */
    public MyFamilyPresenter(IMyFamilyView myFamilyView, IDelMyFamilyView delMyFamilyView){
        this.mMyFamilyView = myFamilyView;
        this.mDelMyFamilyView = delMyFamilyView;
        myfamilyModel = new MyFamilyModel(this);
    }
    @Override
    public void returnSearchMyFamilyResult(Map<String, Object> datas) {
        // Needs a constructor that took an IMyFamilyView; otherwise mMyFamilyView is null at this
        // point.
        mMyFamilyView.getMyFamilyDataResult(datas);
    }

    @Override
    public void returnAddMyFamilyResult(Map<String, Object> datas) {
        // Needs the IAddMyFamilyView constructor, the only one that sets mAddMyFamilyView.
        mAddMyFamilyView.getAddMyFamilyViewResult(datas);
    }

    @Override
    public void returnDelMyFamilyResult(Map<String, Object> datas) {
        mDelMyFamilyView.delMyFamilyViewResult(datas);
    }

    public void requestAddMyFamilyInfo(Context context, String device_id, String phone, String family_phone_number,
                                      String appellation, boolean appellation_other, String house_number,
                                      String time, String verify){

        myfamilyModel.setAddMyFamilyInfo(context, device_id, phone, family_phone_number, appellation, appellation_other,
                house_number, time, verify);
    }

    public void requestMyFamilyList(Context context, String device_id, String phone,
                                    String house_number, String time, String verify){

        myfamilyModel.getMyFamilyListData(context, device_id, phone, house_number, time, verify);
    }

    public void requestDelMyFamily(final Context context, String device_id, String phone, String family_phone_number,
                            String time, String verify){

        myfamilyModel.delMyFamily(context, device_id, phone, family_phone_number, time, verify);
    }
}
