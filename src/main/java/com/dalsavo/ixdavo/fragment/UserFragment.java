/*
 * Shows the logged-in user's profile and house location (project, building, unit and house
 * number), lets the user edit the location, open the other account screens, or log out.
 * onCreateView binds the views, loads values from MyService.userObj, the shared preference store
 * and the local building.json file, and then writes them into the views. An "INFO" broadcast
 * receiver, registered in onCreateView and removed in onDestroyView, and the edit dialog both push
 * location changes through upUI. Several fields and views are public static, so other classes can
 * read or replace them, and the static views point at the most recently inflated layout. Logging
 * out first checks the dataUp flag in houseItem.json and may offer an upload through sendData.
 */
package com.dalsavo.ixdavo.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.gardarel.community.utils.SharedPreUtils;
import com.dalsavo.ixdavo.android_dalsavo.AddsubmobileActivity;
import com.dalsavo.ixdavo.android_dalsavo.ChangeinfoActivity;
import com.dalsavo.ixdavo.android_dalsavo.ChangepwdActivity;
import com.dalsavo.ixdavo.android_dalsavo.HeadphotoActivity;
import com.dalsavo.ixdavo.android_dalsavo.LoginActivity;
import com.dalsavo.ixdavo.android_dalsavo.MainActivity;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.HttpSendDataAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.OperationFileHelper;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.PhoneTextView;

import java.io.File;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人界面--
 */

public class UserFragment extends Fragment implements View.OnClickListener{

    /**
     * Email shown on the profile; it stays empty when userObj holds the text "null" for it.
     */
    private String email="";
    /**
     * Static, so the value outlives this fragment instance and is shared with other classes;
     * initData overwrites it only when MyService.userObj is present.
     */
    public static String name="";
    public static String telephone="";

    /**
     * Location strings come from building.json or userObj in initData and are later replaced by
     * upUI; they stay null if userObj is absent, and initUI then sets null text.
     */
    private String projectName;
    private String buildingName;
    private String unitName ;
    private String houseName;

    /**
     * Static view references are reassigned on every findId call, so they always refer to the
     * latest layout created by this class.
     */
    public static TextView tv_userName;
    public static PhoneTextView tv_userPhone;
    private PhoneTextView tv_userEmial;
    private TextView tv_loupan;
    private TextView tv_loudong;
    private TextView tv_danyuan;
    private TextView tv_fangwuhao;
    /**
     * Head photo as a data URI string; initUI decodes it only when it carries the JPEG base64
     * prefix.
     */
    private String imgData="";
    public static ImageView iv_head;
    /**
     * Defaults to "F" until initData reads it from userObj; it is forwarded to ChangeinfoActivity.
     */
    public static String sex="F";
    private Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_user, null);
        resources = getResources();
        // Order matters: findId binds the views, initData fills the fields, and initUI copies the
        // fields into those views.
        findId(layout);
        initData();
        initUI();


        // The receiver is registered on the host activity, so onDestroyView must unregister it
        // there to match.
        upUiReceiver = new UpUiReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("INFO");
        getActivity().registerReceiver(upUiReceiver,filter);

        return  layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference after unregistering keeps a second call from unregistering twice.
        if (upUiReceiver != null) {
            getActivity().unregisterReceiver(upUiReceiver);
            upUiReceiver = null;
        }
    }

    private void initUI() {
        tv_userName.setText(name);
        tv_userPhone.setText(telephone);
        tv_userEmial.setText(email);

        tv_loupan.setText(projectName);
        tv_loudong.setText(buildingName);
        tv_danyuan.setText(unitName);
        tv_fangwuhao.setText(houseName);

        // The prefix "data:image/jpeg;base64," is 23 characters, so the substring starting there
        // is the raw base64 payload. Any other value, including an empty string, gets the default
        // heard1 drawable.
        if(imgData.startsWith("data:image/jpeg;base64,")) {
            String s = imgData.subSequence("data:image/jpeg;base64,".length(), imgData.length()).toString();
            Bitmap bitmap = BitmapAndBase64.base64ToBitmap(s);
            // When decoding yields null, iv_head keeps whatever image it already had.
            if (bitmap != null) {
                BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 45));
                iv_head.setImageDrawable(head_bitmap);
            }
        }else {
            iv_head.setImageResource(R.drawable.heard1);
        }
    }


    /**
     * Reads a string from the "dubracelet_dfkj" preference store through SharedPreUtils.
     */
    protected String getStringShareValue(String keyword) {
        return SharedPreUtils.getString("dubracelet_dfkj",
                keyword);
    }

    private void initData() {
        // With no userObj every field keeps its previous value; the static ones may still hold
        // values from an earlier instance.
        JSONObject userObj = MyService.userObj;
        if(userObj!=null){
            try {
                // The name comes from the stored login name and the phone from MyService, not from
                // userObj.
                name = getStringShareValue("login_name");
                telephone = MyService.phone;
                // getString throws on a missing key, and the single catch then skips every
                // assignment after that point. For example, a missing "sex" leaves sex at its old
                // value and the location fields unset.
                email = userObj.getString("email");
                imgData = userObj.getString("imgData");
                sex= userObj.getString("sex");
                // In org.json, getString on a JSON null returns the text "null", so that text is
                // mapped to an empty email.
                if("null".equals(email)){
                    email="";
                }

                // The locally saved building.json, when readable, takes precedence over the
                // location held in userObj.
                JSONObject jsonBuilding = LocalData.readData("building.json");
                if(jsonBuilding!=null&&!"null".equals(jsonBuilding.toString())&&!"".equals(jsonBuilding.toString())){
                    JSONObject data = jsonBuilding.getJSONObject("data");
                    projectName = data.getString("projectName");
                    buildingName= data.getString("buildingName");
                    unitName= data.getString("unitName");
                    houseName= data.getString("houseName");
                }else{
                    projectName = userObj.getString("projectName");
                    buildingName= userObj.getString("buildingName");
                    unitName= userObj.getString("unitName");
                    houseName= userObj.getString("houseName");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void findId(View layout) {
        // The email view uses the same PhoneTextView type as the phone view.
        tv_userName = (TextView) layout.findViewById(R.id.tv_userName);
        tv_userPhone = (PhoneTextView) layout.findViewById(R.id.tv_userPhone);
        tv_userEmial = (PhoneTextView) layout.findViewById(R.id.tv_userEmial);

        tv_loupan = (TextView) layout.findViewById(R.id.tv_loupan);
        tv_loudong = (TextView) layout.findViewById(R.id.tv_loudong);
        tv_danyuan = (TextView) layout.findViewById(R.id.tv_danyuan);
        tv_fangwuhao = (TextView) layout.findViewById(R.id.tv_fangwuhao);

        // The head image is the view with id iv_add.
        iv_head=  (ImageView) layout.findViewById(R.id.iv_add);

        layout.findViewById(R.id.btn_exit).setOnClickListener(this);
        layout.findViewById(R.id.head).setOnClickListener(this);
        layout.findViewById(R.id.name).setOnClickListener(this);
        layout.findViewById(R.id.password).setOnClickListener(this);
        layout.findViewById(R.id.congjiguanli).setOnClickListener(this);

        layout.findViewById(R.id.relative_lpxx).setOnClickListener(this);
        layout.findViewById(R.id.relative_lp).setOnClickListener(this);
        layout.findViewById(R.id.relative_ld).setOnClickListener(this);
        layout.findViewById(R.id.relative_dy).setOnClickListener(this);
        layout.findViewById(R.id.relative_fwh).setOnClickListener(this);

        // The congjiguanli row, which leads to AddsubmobileActivity after a password check, is
        // shown only when MyService.isHost is true.
        if(MyService.isHost){
            layout.findViewById(R.id.congjiguanli).setVisibility(View.VISIBLE);
        }else{
            layout.findViewById(R.id.congjiguanli) .setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If houseItem.json cannot be read, the method returns without logging out. If reading
            // dataUp throws, dataUp stays false and the logout happens directly.
            case R.id.btn_exit:
                boolean dataUp = false;
                try {
                    JSONObject jsonRoom = LocalData.readData("houseItem.json");
                    if(jsonRoom == null){
                        return;
                    }
                    dataUp = jsonRoom.getBoolean("dataUp");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When local data is flagged as changed, Cancel logs out without uploading, and OK
                // only starts the upload through sendData without logging out.
                if(dataUp){
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.data_has_been_updated))
                            .setNegativeButton(resources.getString(R.string._cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Logout sequence: write the isLogin preference, stop
                                    // MyService networking, clear push notifications, set an empty
                                    // alias and null tags with a no-op callback, open
                                    // LoginActivity and finish the host activity.
                                    SharedPreferences sharedPreferences= getActivity().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor=sharedPreferences.edit();
                                    editor.putBoolean("isLogin",true);
                                    editor.commit();
                                    MyService.stopNet();
                                    JPushInterface.clearAllNotifications(getActivity());
                                    JPushInterface.setAliasAndTags(getActivity(), "", null, new TagAliasCallback() {
                                        public void gotResult(int arg0, String arg1, Set<String> arg2) {

                                        }
                                    });
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                }
                            }).setPositiveButton(resources.getString(R.string._ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendData();
                                }
                            }).show();
                }else{
                    // Same logout sequence as the dialog's Cancel branch, so changes to one should
                    // be mirrored in the other.
                    SharedPreferences sharedPreferences= getActivity().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putBoolean("isLogin",true);
                    editor.commit();
                    MyService.stopNet();
                    JPushInterface.clearAllNotifications(getActivity());
                    JPushInterface.setAliasAndTags(getActivity(), "", null, new TagAliasCallback() {
                        public void gotResult(int arg0, String arg1, Set<String> arg2) {

                        }
                    });
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
                break;
            case  R.id.head:
                startActivity(new Intent(getActivity(), HeadphotoActivity.class));
                break;
            case  R.id.name:
                // Hands the current name, telephone and sex to the edit screen as extras.
                Intent intent = new Intent(getActivity(), ChangeinfoActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("telephone",telephone);
                intent.putExtra("sex", sex);
                startActivity(intent);
                break;
            case  R.id.password:
                startActivity(new Intent(getActivity(), ChangepwdActivity.class));
                break;

            case R.id.congjiguanli:
                // The entered password is trimmed and compared with MyService.password. A match
                // opens AddsubmobileActivity and a mismatch shows a toast, so padding spaces
                // around the input do not matter.
                View layout_password = getActivity().getLayoutInflater().inflate(R.layout.password_layout,null);
                final EditText ed_password = (EditText) layout_password.findViewById(R.id.ed_password);

                new AlertDialog.Builder(getActivity()).setTitle("请输入登录密码").setView(layout_password)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(MyService.password.equals(ed_password.getText().toString().trim())){
                                    startActivity(new Intent(getActivity(),AddsubmobileActivity.class));
                                }else{
                                    MyToast.showToast(getActivity(), "密码错误", Toast.LENGTH_LONG);
                                }

                            }
                        }).show();

                break;

            // All five location rows open the same editing dialog.
            case R.id.relative_lpxx:
                setLoupan();
                break;
            case R.id.relative_lp:
                setLoupan();
                break;
            case R.id.relative_ld:
                setLoupan();
                break;
            case R.id.relative_dy:
                setLoupan();
                break;
            case R.id.relative_fwh:
                setLoupan();
                break;

            default:
                break;
        }
    }


    /**
     * Opens a dialog prefilled with the current location values. On OK, each field is trimmed; if
     * any one is blank, only a toast is shown and nothing is saved. Otherwise the four values are
     * written to building.json and applied through upUI, so "  A1 " is stored as "A1".
     */
    private void setLoupan() {
        View layout_paswd = getActivity().getLayoutInflater().inflate(R.layout.loupan_layout, null);
        final ContainsEmojiEditText et_lp = (ContainsEmojiEditText) layout_paswd.findViewById(R.id.et_lp);
        final ContainsEmojiEditText et_ld = (ContainsEmojiEditText) layout_paswd.findViewById(R.id.et_ld);
        final ContainsEmojiEditText et_dy = (ContainsEmojiEditText) layout_paswd.findViewById(R.id.et_dy);
        final ContainsEmojiEditText et_fwh = (ContainsEmojiEditText) layout_paswd.findViewById(R.id.et_fwh);

        et_lp.setText(projectName);
        et_ld.setText(buildingName);
        et_dy.setText(unitName);
        et_fwh.setText(houseName);

        new AlertDialog.Builder(getActivity()).setTitle(resources.getString(R.string.change_project_information)).setView(layout_paswd)
                .setNegativeButton(resources.getString(R.string._cancel), null)
                .setPositiveButton(resources.getString(R.string._ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // These locals shadow the fields; upUI is what copies them into the
                        // fields.
                        String  projectName = et_lp.getText().toString().trim();
                        String buildingName = et_ld.getText().toString().trim();
                        String  unitName = et_dy.getText().toString().trim();
                        String    houseName = et_fwh.getText().toString().trim();

                        if("".equals(projectName)||"".equals(buildingName) || "".equals(unitName)||"".equals(houseName)){
                            MyToast.showToast(getActivity(),getResources().getString(R.string.information_cannot_be_blank),Toast.LENGTH_SHORT);
                        }else{
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("projectName",projectName);
                                jsonObject.put("buildingName",buildingName);
                                jsonObject.put("unitName",unitName);
                                jsonObject.put("houseName",houseName);
                                LocalData.saveData(jsonObject,"building.json");
                                upUI(projectName,buildingName, unitName,houseName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Updates the four fields and the four views, and also sets the house number on MainActivity's
     * static tv_fangwuhao. That view must already be bound. Both the edit dialog and UpUiReceiver
     * call this method.
     */
    private void upUI(String projectName,String buildingName, String unitName,String houseName) {
        this.projectName = projectName;
        this.buildingName= buildingName;
        this.unitName= unitName;
        this.houseName= houseName;
        tv_loupan.setText(projectName);
        tv_loudong.setText(buildingName);
        tv_danyuan.setText(unitName);
        tv_fangwuhao.setText(houseName);

        MainActivity.tv_fangwuhao.setText(houseName);

    }


    /**
     * Reads the "data" object of houseItem.json, takes its eight item arrays and makes sure each
     * roomZoneItems entry has a deviceItems array. It then posts the eight arrays through
     * HttpSendDataAsyncTask and shows an uploading popup anchored at rlayout. Any exception is
     * only printed.
     */
    private void sendData() {
        try {
            JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
            JSONObject jsonData = jsonhouseItem.getJSONObject("data");
                /*
                房间区域和设备
                 */
            JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");
            JSONArray sceneItems = (JSONArray) jsonData.get("sceneItems");
            JSONArray passwordItems = (JSONArray) jsonData.get("passwordItems");
            JSONArray fingerprintItems = (JSONArray) jsonData.get("fingerprintItems");
            JSONArray cardItems = (JSONArray) jsonData.get("cardItems");
            JSONArray linkageItems = (JSONArray) jsonData.get("linkageItems");
            JSONArray sequenceSceneItems = (JSONArray) jsonData.get("sequenceSceneItems");
            JSONArray rightItems = (JSONArray) jsonData.get("rightItems");
            try {
                // An entry with no readable deviceItems gets an empty array, written back at the
                // same index. A missing "code" throws and ends the loop through the outer catch,
                // but the arrays are still sent.
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject jsonObject = (JSONObject) roomZoneItems.get(i);
                    jsonObject.getString("code");
                    try {
                        JSONArray deviceItems = jsonObject.getJSONArray("deviceItems");
                        if("null".equals(deviceItems)||deviceItems==null){
                            jsonObject.put("deviceItems",new JSONArray());
                            roomZoneItems.put(i, jsonObject);
                        }
                    }catch (JSONException e){
                        jsonObject.put("deviceItems",new JSONArray());
                        roomZoneItems.put(i, jsonObject);
                        Log.e("deviceItems",jsonObject.toString());
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The outgoing object reuses the same eight keys as the source data.
            JSONObject sendData = new JSONObject();
            sendData.put("roomZoneItems", roomZoneItems);
            sendData.put("sceneItems", sceneItems);
            sendData.put("passwordItems", passwordItems);
            sendData.put("fingerprintItems", fingerprintItems);
            sendData.put("cardItems", cardItems);
            sendData.put("linkageItems", linkageItems);
            sendData.put("sequenceSceneItems", sequenceSceneItems);
            sendData.put("rightItems", rightItems);

            // The task receives sendData as its single parameter and runs asynchronously, so the
            // popup appears right after execute returns, not after the upload.
            HttpSendDataAsyncTask myTask = new HttpSendDataAsyncTask(getActivity());
            myTask.execute(sendData);

            MyPopupWindow.setPopupLogin(getContext(),getActivity().findViewById(R.id.rlayout),getResources().getString(R.string._uploading));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the DalsaVoFiles directory under the external storage root to
     * OperationFileHelper.RecursionDeleteFile.
     */
    private void clearData() {
        File sdDir;
        // 获得默认的参数（sd 卡的根目录）。
        sdDir = Environment.getExternalStorageDirectory();
        File imgFile = new File(sdDir, "/DalsaVoFiles");
        OperationFileHelper.RecursionDeleteFile(imgFile);
    }

    /**
     * Handles "INFO" broadcasts carrying the four location extras. A missing extra arrives as null
     * and is passed to upUI unchanged.
     */
    class UpUiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("INFO".equals(intent.getAction())){
                String  projectName = intent.getStringExtra("projectName");
                String buildingName = intent.getStringExtra("buildingName");
                String  unitName = intent.getStringExtra("unitName");
                String    houseName = intent.getStringExtra("houseName");
                upUI(projectName,buildingName, unitName,houseName);
            }

        }
    }

    private UpUiReceiver upUiReceiver;
}
