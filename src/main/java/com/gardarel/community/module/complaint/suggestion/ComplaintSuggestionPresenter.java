/*
 * Links one of three screens (complaint or suggestion submission, neighbour-circle post, activity
 * post) to a ComplaintSuggestionModel and sends each model result back to the matching view
 * interface. The constructor used decides which view field is set, and the other two view fields
 * stay null. Every request method forwards its arguments to the model unchanged, and results come
 * back later through the three return callbacks.
 */
package com.gardarel.community.module.complaint.suggestion;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class ComplaintSuggestionPresenter implements ComplaintSuggestionModel.OnSuggestionDataReturnListener {
    private ISubmitSuggestionView mSuggestionView;
    private INeighborReleaseView mINeighborReleaseView;
    private IActivityReleaseView mIActivityReleaseView;
    private IComplaintSuggestionModel mSuggestionModel;

    /**
     * Each constructor stores one view and creates a new model with this presenter as its
     * listener.
     */
    public ComplaintSuggestionPresenter(ISubmitSuggestionView suggestionView) {
        mSuggestionView = suggestionView;
        mSuggestionModel = new ComplaintSuggestionModel(this);
    }

    public ComplaintSuggestionPresenter(INeighborReleaseView neighborReleaseView){
        mINeighborReleaseView = neighborReleaseView;
        mSuggestionModel = new ComplaintSuggestionModel(this);
    }

    public ComplaintSuggestionPresenter(IActivityReleaseView activityReleaseView){
        mIActivityReleaseView = activityReleaseView;
        mSuggestionModel = new ComplaintSuggestionModel(this);
    }

    /**
     * Passes every argument to the model in the same order; the result later reaches
     * returnSuggestioneResult.
     */
    public void requestSubmitSuggetion(Context context,String XMBH, String FYRSJH, String FYR, String FWBH,
                                       String SJLX, String SJMS, List<String> imagedata, 
                                       String WZ, String DQSJ, String ZHSJH, String MD5) {
        mSuggestionModel.sumbitSuggestion(context,XMBH,FYRSJH,FYR,FWBH,SJLX,SJMS,imagedata,WZ,DQSJ,ZHSJH,MD5);
    }

    public void requestNeighborRelease(Context context, String VBH, String FBRdh, String FBR, String FBRnicheng,
                                       String YHSJH,String ACTIVEID, String YLQDTYPE, String FBTITLE,
                                       String FBMESSAGE, String img1, String img2, String img3, String img4,
                                       String USERID, String MD5){
        mSuggestionModel.neighborRelease(context,VBH,FBRdh,FBR,FBRnicheng,YHSJH,ACTIVEID,YLQDTYPE,FBTITLE,FBMESSAGE,
                img1,img2,img3,img4,USERID,MD5);
    }

    public void requestActivityRelease(Context context, String VBH, String FBRdh, String YHSJH, String FBR,
                                       String FBdh, String FBTITLE, String FBMESSAGE, String img1, String img2,
                                       String img3, String FBKS, String FBJS, String INSERTUSERID, String MD5){
        mSuggestionModel.activityRelease(context,VBH, FBRdh, YHSJH, FBR, FBdh, FBTITLE, FBMESSAGE, img1, img2,
                img3, FBKS, FBJS, INSERTUSERID, MD5);
    }

    /**
     * Reads only mSuggestionView, which only the ISubmitSuggestionView constructor sets.
     */
    @Override
    public void returnSuggestioneResult(Map<String, Object> data) {
        mSuggestionView.getSuggestionResult(data);
    }

    /**
     * Reads only the view set by the INeighborReleaseView constructor.
     */
    @Override
    public void returnNeighborReleaseResult(Map<String, Object> data) {
        mINeighborReleaseView.getNeighborReleaseResult(data);
    }

    /**
     * Reads only the view set by the IActivityReleaseView constructor.
     */
    @Override
    public void returnActivityReleaseResult(Map<String, Object> data) {
        mIActivityReleaseView.getActivityReleaseResult(data);
    }
}
