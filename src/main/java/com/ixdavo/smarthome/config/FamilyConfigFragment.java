/*
 * Fragment that edits the intercom address (building, unit, floor, room), the device number and
 * the sync number. They are stored as strings in the default shared preferences under talk.* keys.
 * Fields show the stored values, or string resources when unset, on view creation and again on
 * each resume. The save button requires the four address fields to be non-empty. saveTalkCfg then
 * commits all six values only if the device number is a positive int, and talk.setConfig is called
 * after that attempt.
 */
package com.ixdavo.smarthome.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdavo.v700.talk;
import com.gardarel.community.R;

@SuppressLint("CommitPrefEdits")
public class FamilyConfigFragment extends Fragment
{

    /**
     * One editor is created in onCreate and reused. A rejected save replaces it, discarding its
     * pending puts.
     */
    private SharedPreferences pref=null;
    private SharedPreferences.Editor editor=null;

    private EditText loudonghao;
    private EditText danyuanhao;
    private EditText louchenghao;
    private EditText fangjianhao;
    private EditText deviceno;
    private EditText synchronizeno;

    private View layoutView = null;
    private Context mContext=null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The application context is kept so that toasts and talk.setConfig use it rather than the
        // activity.
        mContext=this.getActivity().getApplicationContext();
        pref= PreferenceManager.getDefaultSharedPreferences(mContext);
        editor=pref.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        layoutView=inflater.inflate(R.layout.system_config_family_layout, container, false);
        loudonghao=(EditText) layoutView.findViewById(R.id.system_config_talk_loudonghao);
        danyuanhao=(EditText) layoutView.findViewById(R.id.system_config_talk_danyuanhao);
        louchenghao=(EditText) layoutView.findViewById(R.id.system_config_talk_louchenghao);
        fangjianhao=(EditText) layoutView.findViewById(R.id.system_config_talk_fangjianhao);
        deviceno=(EditText) layoutView.findViewById(R.id.system_config_talk_deviceno);
        synchronizeno=(EditText) layoutView.findViewById(R.id.system_config_talk_synchronizeno);

        Button saveBtn=(Button) layoutView.findViewById(R.id.system_config_addressno_setting_okBtn);
        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String ldh=loudonghao.getText().toString().trim();
                String dyh=danyuanhao.getText().toString().trim();
                String lch=louchenghao.getText().toString().trim();
                String fjh=fangjianhao.getText().toString().trim();
                // Only the four address fields are checked here, after trimming, so "  " counts as
                // empty. The device and sync numbers are left to saveTalkCfg.
                if (ldh.length()>0 && dyh.length()>0 && lch.length()>0 && fjh.length()>0)
                {
                	saveTalkCfg(layoutView);
                	// Called after every save that passed the address check, including one where
                	// the device number was rejected and nothing was committed.
                	talk.setConfig(mContext);
                }
                else
                {
                    Toast.makeText(mContext, com.ixdavo.lib_sdk.R.string.talk_config_null_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        restoreTalkCfg(layoutView);

        return layoutView;
    }

    @Override
    public void onResume()
    {
        // Reloading on resume replaces any text typed but not saved with the stored values.
        restoreTalkCfg(layoutView);
        super.onResume();
    }

    private void restoreTalkCfg(View currCfgView)
    {
        // A field falls back to its resource only when its key was never saved. A saved empty
        // string, such as an empty sync number, shows as empty.
        loudonghao.setText(pref.getString("talk.building", getString(R.string.default_loudonghao)));
        danyuanhao.setText(pref.getString("talk.unit", getString(R.string.default_danyuanhao)));
        louchenghao.setText(pref.getString("talk.floor", getString(R.string.default_louchenghao)));
        fangjianhao.setText(pref.getString("talk.family", getString(R.string.default_fangjianhao)));
        deviceno.setText(pref.getString("talk.dcode", getString(R.string.default_deviceno)));
        synchronizeno.setText(pref.getString("talk.sync", getString(R.string.default_synchronizeno)));
    }

    @SuppressLint("DefaultLocale")
    private void saveTalkCfg(View currCfgView)
    {
        editor.putString("talk.building", loudonghao.getText().toString().trim());
        editor.putString("talk.unit", danyuanhao.getText().toString().trim());
        editor.putString("talk.floor", louchenghao.getText().toString().trim());
        editor.putString("talk.family", fangjianhao.getText().toString().trim());

        String dcode=deviceno.getText().toString().trim();
        // The device number must parse to a positive int. "0" is rejected. Non-digit text such as
        // "12a", or values above Integer.MAX_VALUE, are rejected as well.
        if (dcode.length()>0 && isPositiveInt(dcode))
        {
            // The trimmed text is stored, not the parsed number, so "007" passes and is kept as
            // "007".
            editor.putString("talk.dcode", dcode);
            // The sync number is stored as typed, with no check; an empty field is saved as "".
            editor.putString("talk.sync", synchronizeno.getText().toString().trim());
            // On rejection the four address puts above are not committed. They are discarded
            // by replacing the shared editor.
            editor.commit();
            Toast.makeText(mContext, getString(com.ixdavo.lib_sdk.R.string.settingsuccess), Toast.LENGTH_SHORT).show();
        }
        else
        {
            editor=pref.edit();
            Toast.makeText(mContext, getString(com.ixdavo.lib_sdk.R.string.talk_config_dcode_error), Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isPositiveInt(String s)
    {
        try
        {
            // parseInt accepts a leading sign, so "-5" reaches the > 0 test and fails, while "+5"
            // passes.
            return Integer.parseInt(s)>0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

}
