/*
 * Shows a water-quality wave gauge and recolours it when a "SCAN_ACTION" broadcast arrives.
 * onCreateView sets the labels, a fixed level and starts the wave, then registers ScanReceiver on
 * the host activity; onDestroy removes that receiver.
 */
package com.dalsavo.ixdavo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardarel.community.R;
import com.dalsavo.ixdavo.weigth.WaterWaveView;

public class WaterFragment extends Fragment {

    private WaterWaveView mWaterWaveView;
    private ScanReceiver scanReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_water, null);

        mWaterWaveView = (WaterWaveView) layout.findViewById(R.id.wave_view);
        mWaterWaveView.flowNum=getResources().getString(R.string._excellent);
        mWaterWaveView.flowLeft=getResources().getString(R.string.water_uality);

        // The level is fixed at 0.35 and does not change with later broadcasts.
        mWaterWaveView.setmWaterLevel(0.35f);
        mWaterWaveView.startWave();

        // A view recreated while the fragment instance lives would otherwise register a second
        // receiver; the old one is removed first.
        if (scanReceiver != null) getActivity().unregisterReceiver(scanReceiver);
        scanReceiver = new ScanReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("SCAN_ACTION");
        getActivity().registerReceiver(scanReceiver,filter);

        return  layout;

    }

    @Override
    public void onDestroyView() {
        mWaterWaveView.stopWave();
        super.onDestroyView();
    }

    /**
     * The receiver is kept until the fragment itself is destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(scanReceiver);
        scanReceiver = null;
    }

    class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("SCAN_ACTION".equals(intent.getAction())){
                int  quality = intent.getIntExtra("quality", 0);
                // Quality 0, also the default when the extra is missing, shows excellent in green;
                // 1 shows good and 2 shows poor. Any other value keeps the current colour and
                // text.
                if(quality==0){
                    mWaterWaveView.setmRingColor(Color.parseColor("#4EC964"));
                    mWaterWaveView.setFlowNum(getResources().getString(R.string._excellent));
                } else if(quality ==1 ){
                    mWaterWaveView.setmRingColor(Color.parseColor("#DC9801"));
                    mWaterWaveView.setFlowNum(getResources().getString(R.string._good));

                }else if (quality ==2){
                    mWaterWaveView.setmRingColor(Color.parseColor("#B23001"));
                    mWaterWaveView.setFlowNum(getResources().getString(R.string._poor));
                }
                // The view is re-initialised and restarted for every value, including unrecognised
                // ones.
                mWaterWaveView.init(getActivity());
                mWaterWaveView.startWave();
            }
        }
    }


}
