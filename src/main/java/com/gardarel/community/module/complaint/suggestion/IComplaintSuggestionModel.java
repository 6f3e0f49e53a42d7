package com.gardarel.community.module.complaint.suggestion;

import android.content.Context;
import java.util.List;

/**
 * 投诉报修、邻里交换、社区活动的提交接口
 */
public interface IComplaintSuggestionModel {

	public void sumbitSuggestion(Context context, String XMBH, String FYRSJH, String FYR, String FWBH, String SJLX, String SJMS, List<String> imagedata, String WZ, String DQSJ, String ZHSJH,String MD5);

	public void neighborRelease(Context context, String VBH, String FBRdh, String FBR, String FBRnicheng, String YHSJH,String ACTIVEID, String YLQDTYPE, String FBTITLE, String FBMESSAGE, String img1, String img2, String img3, String img4, String USERID, String MD5);

	public void activityRelease(Context context, String VBH, String FBRdh, String YHSJH, String FBR, String FBdh, String FBTITLE, String FBMESSAGE, String img1, String img2, String img3, String FBKS, String FBJS, String INSERTUSERID, String MD5);
}
