/*
 * AsyncTask taking JSONObject parameters and producing a JSONObject, holding the caller's context,
 * an action identifier and a DatabaseResultListener. doInBackground returns null without reading
 * its input, and onPostExecute only defers to AsyncTask.
 */
package com.ixdavo.ifationhome.tool.database.async;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

/**
 * 数据库异步线程
 * */
public class DatabaseAsyncTask extends AsyncTask<JSONObject, Void, JSONObject> {

    private String action;
    private Context mContext;
    private DatabaseResultListener mAsyncListener;

    public DatabaseAsyncTask(Context context, String action, DatabaseResultListener listener){
        this.action = action;
        this.mAsyncListener = listener;
        this.mContext = context;
    }
    @Override
    protected JSONObject doInBackground(JSONObject... jsonObjects) {
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
    }

}
