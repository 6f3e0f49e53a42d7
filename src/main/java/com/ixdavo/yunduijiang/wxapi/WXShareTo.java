/*
 * Shares a visitor invitation code to WeChat as a webpage message. The constructor creates the
 * WeChat API with the app id and registers it. Each share builds a titled message with the code in
 * its description and the launcher icon as thumbnail, then sends it to the scene the caller
 * chooses.
 */
package com.ixdavo.yunduijiang.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.ixdavo.yunduijiang.utils.UtilsWx;
import com.gardarel.community.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享到微信
 */
public class WXShareTo {

	private Context mContext;
	private IWXAPI api;
	private SendMessageToWX.Req req;

	public WXShareTo(Context context) {
		mContext = context;
		api=WXAPIFactory.createWXAPI(mContext,"YOUR_WX_APP_ID",false);
		api.registerApp("YOUR_WX_APP_ID");
	}


	/**
	 * 分享访客邀请码
	 * @param type 微信分享场景
	 * @param code 访客邀请码
	 */
	public void shareInviCodeToWX(int type,String code){
		// If the WeChat client is not installed, nothing is sent and a short toast asks the user
		// to install it.
		if (api.isWXAppInstalled()) {
			WXWebpageObject webOject=new WXWebpageObject();
			webOject.webpageUrl="http://www.community.example/wap.php";
			WXMediaMessage msg=new WXMediaMessage(webOject);
			msg.title="访客邀请码";
			msg.description="访客邀请码为"+code;
			Bitmap thumb=BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
			msg.thumbData=UtilsWx.bmpToByteArray(thumb,true);
			SendMessageToWX.Req req=new SendMessageToWX.Req();
			req.transaction=buildTransaction("webpage");
			req.message=msg;
			req.scene=type;
			api.sendReq(req);
		}else{
			Toast.makeText(mContext,"请先安装微信客户端",Toast.LENGTH_SHORT).show();
		}
	}

	private String buildTransaction(final String type) {
		// The transaction id is the type followed by the current milliseconds, or just the
		// milliseconds when type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
}
