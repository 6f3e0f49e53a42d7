/*
 * Shows a full-width dialog anchored to the bottom with a three-entry picker, and on confirm
 * returns the matching LightPanelBean to a LightPanelPairInterface. The picker displays the
 * strings in lightPanelArray while the result comes from mBeanList, so picker index i maps to
 * mBeanList.get(i). The two must therefore keep the same order and length. mCurrentPairValue holds
 * that index and is updated both by picker scrolls and by setValue. The inflated layout is
 * attached to the dialog window only inside show.
 */
package com.ixdavo.ifationhome.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LightPanelBean;
import com.gardarel.community.R;

import java.util.ArrayList;

public class DialogLightPanelPair implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    private Context mContext;

    private AlertDialog dialog;

    private View view;

    private TextView cancleBtn;
    private TextView sureBtn;

    private NumberPicker mLightPanelPairPicker;
    private LayoutInflater inflater;

    /**
     * Beans handed out on confirm, filled by initPickerData in the same order as lightPanelArray.
     */
    private ArrayList<LightPanelBean> mBeanList;
    /**
     * Labels shown by the picker; their positions are the indices used into mBeanList.
     */
    private String[] lightPanelArray = {"1路面板", "2路面板", "3路面板"};
    /**
     * Selected index, 0 to 2; it starts at 0, so confirming without scrolling returns the first
     * bean.
     */
    private int mCurrentPairValue = 0;
    private LightPanelPairInterface mListener;

    public DialogLightPanelPair(Context context, LightPanelPairInterface eventInterface) {
        mBeanList = new ArrayList<>();
        mContext = context;
        mListener = eventInterface;
        initView();
        initDialog();
        initPickerData();
    }

    private void initView() {
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.dialog_light_panel_pair, null);
        mLightPanelPairPicker = (NumberPicker) view.findViewById(R.id.lightPanelPicker);
        mLightPanelPairPicker.setOnValueChangedListener(this);

        //取消、确定
        cancleBtn = (TextView) view.findViewById(R.id.cancle_button);
        sureBtn = (TextView) view.findViewById(R.id.sure_button);
        cancleBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true); //点击外边沿关闭dialog
    }

    private void initPickerData() {
        // Clearing first keeps the list at exactly three entries if this runs again.
        mBeanList.clear();
        mBeanList.add(new LightPanelBean("1路面板", false));
        mBeanList.add(new LightPanelBean("2路面板", true));
        mBeanList.add(new LightPanelBean("3路面板", false));
        // Three labels give a maximum of 2, so the picker range 0 to 2 matches the three beans.
        mLightPanelPairPicker.setMaxValue(lightPanelArray.length - 1);
        mLightPanelPairPicker.setMinValue(0);
        mLightPanelPairPicker.setDisplayedValues(lightPanelArray);
        mLightPanelPairPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            WindowManager windowManager;
            Display display;
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The width is set to the default display's full width, after dialog.show() has run.
            p.width = display.getWidth();
            dialog.getWindow().setAttributes(p);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.popMenuAnimation);
            // The layout becomes the window content on each show, after gravity and animation are
            // set.
            window.setContentView(view);
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 选中某一项
     */
    public void setValue(int typeValue) {
        mLightPanelPairPicker.setValue(typeValue);
        // typeValue must be 0 to 2, because onClick uses it directly as an index into mBeanList.
        mCurrentPairValue = typeValue;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue, EditText editText) {
        mCurrentPairValue = newValue;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_button:
                cancel();
                break;
            case R.id.sure_button:
                // Index 1, for example, sends the bean built with "2路面板", then the dialog closes.
                mListener.lightPanelSelect(mBeanList.get(mCurrentPairValue));
                cancel();
                break;
        }
    }

    public interface LightPanelPairInterface {
        void lightPanelSelect(LightPanelBean lightPanelBean);
    }

}
