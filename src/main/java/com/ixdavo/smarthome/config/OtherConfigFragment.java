/*
 * Fragment that edits the management server IP, video bitrate, intercom user name and password,
 * and an auto start switch in the default shared preferences. The save button validates the IP
 * through Utility.checkIp and the bitrate by range, showing a toast for each failure. It commits
 * the queued values only when every check passes, and talk.setConfig runs after each save attempt.
 * The auto start checkbox is committed on its own as soon as it changes. Stored values, or
 * resource defaults when unset, are loaded when the view is created.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdavo.smarthome.util.Utility;
import com.ixdavo.v700.talk;
import com.gardarel.community.R;

@SuppressLint("CommitPrefEdits")
public class OtherConfigFragment extends Fragment
{
    private SharedPreferences pref = null;
    private SharedPreferences.Editor editor = null;
    private Context mContext = null;

    private View layoutView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity().getApplicationContext();
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = pref.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        layoutView=inflater.inflate(R.layout.system_config_other_layout, container, false);
        Button saveBtn=(Button) layoutView.findViewById(R.id.system_config_addressno_setting_okBtn);
        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                saveOtherCfg(layoutView);
                // Runs whether or not saveOtherCfg committed anything.
                talk.setConfig(mContext);
            }
        });
        
        CheckBox autoStart = (CheckBox) layoutView.findViewById(R.id.auto_start);
        autoStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The editor is shared; a rejected save discards its pending puts, so this commit
                // writes only the auto start value.
                editor.putBoolean("auto_start", isChecked).commit();
                editor.commit();
            }
        });
        // Restore runs after the listener is attached. If the stored value (or the default true)
        // differs from the checkbox's initial state in the layout, setChecked fires the listener
        // and commits that value again.
        restoreOtherCfg(layoutView);
        
        return layoutView;
    }

    private void restoreOtherCfg(View currCfgView)
    {
        EditText managerServerIp=(EditText) currCfgView.findViewById(R.id.system_config_other_manage_server_ip);
        managerServerIp.setText(pref.getString("manage.server.ip", getString(R.string.default_manage_server_ip)));

        EditText videoBitrate = (EditText) currCfgView.findViewById(R.id.system_config_other_video_bitrate);
        videoBitrate.setText(pref.getString("video_bitrate", getString(R.string.default_video_bitrate)));

        EditText talkUser = (EditText) currCfgView.findViewById(R.id.system_config_talk_user);
        talkUser.setText(pref.getString("talk.user", getString(R.string.default_talk_user)));

        EditText talkPasswd = (EditText) currCfgView.findViewById(R.id.system_config_talk_passwd);
        talkPasswd.setText(pref.getString("talk.password", getString(R.string.default_talk_password)));

        CheckBox autoStart = (CheckBox) currCfgView.findViewById(R.id.auto_start);
        // Auto start counts as on when the key has never been written.
        autoStart.setChecked(pref.getBoolean("auto_start",true));
    }

    private void saveOtherCfg(View currCfgView) {
        String hostIp = ((EditText) currCfgView.findViewById(R.id.system_config_other_manage_server_ip)).getText().toString().trim();

        String brStr = ((EditText) currCfgView.findViewById(R.id.system_config_other_video_bitrate)).getText().toString().trim();

        // User and password are queued before validation. They are written only if the whole save
        // passes.
        editor.putString("talk.user", ((EditText) currCfgView.findViewById(R.id.system_config_talk_user)).getText().toString().trim());
        editor.putString("talk.password", ((EditText) currCfgView.findViewById(R.id.system_config_talk_passwd)).getText().toString().trim());

        boolean result = true;

        // Both checks always run, so a bad IP and a bad bitrate each show their own toast in one
        // save.
        if (Utility.checkIp(hostIp)) {
            editor.putString("manage.server.ip", hostIp);
        } else {
            result = false;
            Toast.makeText(mContext, getString(com.ixdavo.lib_sdk.R.string.other_manager_server_error), Toast.LENGTH_SHORT).show();
        }

        // The bitrate must lie between 128000 and 512000 inclusive. For example, 256000 is stored
        // as "256000", while 64000 is rejected. Non-numeric text is rejected as out of range.
        if (brStr.length() > 0) {
            // A parse failure maps to -1, which lies below the range. "9999999999" overflows int
            // and is rejected the same way.
            Integer br = parseIntOrDefault(brStr, -1);
            if (br >= 128000 && br <= 512000) {
                // The parsed value is stored, not the typed text, so "0256000" is saved as
                // "256000".
                editor.putString("video_bitrate", "" + br);
            } else {
                result = false;
                Toast.makeText(mContext, getString(com.ixdavo.lib_sdk.R.string.bitrate_range_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // An empty field gets its own message, separate from the range error.
            result = false;
            Toast.makeText(mContext, getString(com.ixdavo.lib_sdk.R.string.bitrate_error), Toast.LENGTH_SHORT).show();
        }

        // When any check fails, all puts queued by this save are discarded with a fresh editor.
        if (result) {
            // The success toast is shown before the commit runs.
            Toast.makeText(mContext, getString(com.ixdavo.lib_sdk.R.string.settingsuccess), Toast.LENGTH_SHORT).show();
            editor.commit();
        } else {
            editor = pref.edit();
        }
    }

    /**
     * Returns def for any text parseInt rejects: empty text, non-digits, or a value beyond the int
     * range.
     */
    private static int parseIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

}
