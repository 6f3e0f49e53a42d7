/*
 * Shows the SIP settings (user, password, proxy address and an on/off switch) and stores them in
 * the default shared preferences. onCreate fetches the preferences and one editor, which the
 * checkbox listener and saveSipCfg both use. onCreateView inflates the layout, wires the OK button
 * and the checkbox, then fills the fields through restoreSipCfg. The switch is committed as soon
 * as it is toggled, while the three text fields are written only when OK is pressed, after which
 * talk.setConfig is called with the application context.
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

@SuppressLint({ "CommitPrefEdits", "DefaultLocale" })
public class SipConfigFragment extends Fragment {

    private SharedPreferences pref = null;
    private SharedPreferences.Editor editor = null;
    private Context mContext = null;
    private View layoutView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept rather than the activity, so the Toast and
        // talk.setConfig use a context that outlives this fragment.
        mContext = getActivity().getApplicationContext();
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = pref.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.system_config_sip_layout, container, false);

        Button okBtn = (Button) layoutView.findViewById(R.id.system_config_addressno_setting_okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving comes first because commit writes synchronously, so the new values are
                // already stored when talk.setConfig runs.
                saveSipCfg(layoutView);
                talk.setConfig(mContext);
            }
        });

        CheckBox sipch = (CheckBox) layoutView.findViewById(R.id.sip_switch_cb);
        sipch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch is stored as the string "1" or "0" because restoreSipCfg reads it
                // back with Integer.parseInt.
                if (isChecked) {
                    editor.putString("sip.switch", "1");
                    editor.commit();
                } else {
                    editor.putString("sip.switch", "0");
                    editor.commit();
                }
            }
        });

        // Restoring runs after the listener is attached, so if setChecked changes the box, the
        // listener writes the stored (or default) switch value straight back to preferences.
        restoreSipCfg(layoutView);
        return layoutView;
    }

    // Each field falls back to a string resource when its key is absent. The checkbox is ticked
    // only when the stored switch parses to exactly 1, and a non-numeric stored value throws
    // NumberFormatException.
    private void restoreSipCfg(View currCfgView) {
        ((EditText) currCfgView.findViewById(R.id.system_config_sip_user)).setText(pref.getString("sip.user", getString(R.string.default_sip_user)));
        ((EditText) currCfgView.findViewById(R.id.system_config_sip_passwd)).setText(pref.getString("sip.password", getString(R.string.default_sip_password)));
        ((EditText) currCfgView.findViewById(R.id.system_config_sip_proxy_ip)).setText(pref.getString("sip.proxy.ip", getString(R.string.default_sip_proxy)));
        ((CheckBox) currCfgView.findViewById(R.id.sip_switch_cb)).setChecked(Integer.parseInt(pref.getString("sip.switch", getString(R.string.default_sip_switch))) == 1);
    }

    private void saveSipCfg(View currCfgView) {
        editor.putString("sip.user", ((EditText) currCfgView.findViewById(R.id.system_config_sip_user)).getText().toString().trim());
        editor.putString("sip.password", ((EditText) currCfgView.findViewById(R.id.system_config_sip_passwd)).getText().toString().trim());
        String proxyIp = ((EditText) currCfgView.findViewById(R.id.system_config_sip_proxy_ip)).getText().toString().trim();
        proxyIp = proxyIp.toLowerCase();
        boolean result = true;
        editor.putString("sip.proxy.ip", proxyIp);
        if (result) {
            Toast.makeText(mContext, getString(com.ixdavo.lib_sdk.R.string.settingsuccess), Toast.LENGTH_SHORT).show();
            editor.commit();
        }

    }

    private boolean checkSip(String sip) {
        String[] newSip = sip.split(":");
        String sipPrefix = newSip[0] + ":";
        String sipSuffix = newSip[1];
        return (sipPrefix.equals("sip:") && Utility.checkIp(sipSuffix));
    }
}
