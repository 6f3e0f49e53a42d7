/*
 * Shows one setting from a parsed device configuration in a full-width dialog and writes the
 * edited value back into the configuration XML. setDate picks the label at the given group and
 * child position. setUi then reads the label's type and attributes to choose one input: read-only
 * text, a text or number field, four IP octet fields, a spinner or a radio pair, and records that
 * choice in uitype. On confirm, setResultList reads that input according to uitype, stores the
 * value on the label, rewrites the sys XML string through XmlUtils and records the changed key,
 * and the listener then receives the updated sys, list and key set. setDate must run before show,
 * and the dialog's own buttons never dismiss it.
 */
package com.ixdavo.yunduijiang.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdavo.yunduijiang.adpter.DeviceSpannerAdapter;
import com.ixdavo.yunduijiang.bean.OpptionBean;
import com.ixdavo.yunduijiang.bean.XmlLabelBean;
import com.ixdavo.yunduijiang.bean.XmlUiBean;
import com.ixdavo.yunduijiang.utils.IpTextWatcherUtil;
import com.ixdavo.yunduijiang.utils.XmlUtils;
import com.gardarel.community.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as the click listener for its two buttons and as the callback target of the four IP field
 * watchers.
 */
public class DeviceSettingDialog implements View.OnClickListener, IpTextWatcherUtil.OnTextChanged {

	private Context mContext;
	private OnKeyEntrustListener listener;

	/**
	 * Created once in the constructor and reused for every show; public so callers can reach the
	 * underlying Dialog.
	 */
	public Dialog build;
	private TextView mYesTv;
	private TextView mCancleTv;
	private LayoutInflater inflater;
	private View layout;

	private TextView device_title;
	private RadioGroup device_radio1_gp;
	private RadioButton device_radio1_cb, device_radio2_cb, device_radio3_cb;
	private Spinner device_sp;
	private EditText device_et, device_ip1_et, device_ip2_et, device_ip3_et,
			device_ip4_et;
	private LinearLayout device_ip_ll;
	private TextView device_tv;
	// 父标识 XmlLabelBean
	private XmlLabelBean xmlLabelBeen = new XmlLabelBean();

	// 界面类型标识
	private final String TEXTVIEW = "TEXTVIEW", TEXTVIEW_READ = "TEXTVIEW", TEXTVIEW_EDIT = "TEXTVIEW_EDIT";
	private final String TEXTVIEW_IP = "TEXTVIEW_IP", SPINNER = "SPINNER",
			RADIO = "RADIO";
	/**
	 * Attribute values compared in setUi; with several attributes, the second-to-last selects the
	 * input kind and the last gives the maximum length.
	 */
	private final String NUMBER = "number", TRUE = "true", STRING = "string";
	private final String UI = "UI", FW = "FW";

	// 保存情况
	private String sys, uitype;
	/**
	 * sys holds the whole configuration XML and is replaced on each confirm; uitype records which
	 * input setUi showed and drives setResultList.
	 */
	private List<XmlUiBean> xuilist = new ArrayList<XmlUiBean>();
	private List<OpptionBean> opptionList;
	private DeviceSpannerAdapter deviceSpannerAdapter;
	/**
	 * One watcher per IP field, created on the first IP label and kept for later ones.
	 */
	private IpTextWatcherUtil mTextWatcher[];

	/**
	 * Owned by the caller and filled with the second path segment of each changed label's URI.
	 */
	private Set<String> changeStrList;

	/**
	 * Inflates the views and builds the dialog immediately; the content is filled in later by
	 * setDate.
	 */
	public DeviceSettingDialog(Context context, OnKeyEntrustListener listener) {
		super();
		this.mContext = context;
		this.listener = listener;
		initView();
		initDialog();
	}

	private void initView() {
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_device, null);

		device_title = (TextView) layout.findViewById(R.id.device_title);
		device_radio1_gp = (RadioGroup) layout
				.findViewById(R.id.device_radio1_gp);
		device_radio1_cb = (RadioButton) layout
				.findViewById(R.id.device_radio1_cb);
		device_radio2_cb = (RadioButton) layout
				.findViewById(R.id.device_radio2_cb);
		device_radio3_cb = (RadioButton) layout
				.findViewById(R.id.device_radio3_cb);
		device_sp = (Spinner) layout.findViewById(R.id.device_sp);
		device_et = (EditText) layout.findViewById(R.id.device_et);
		device_ip_ll = (LinearLayout) layout.findViewById(R.id.device_ip_ll);
		device_ip1_et = (EditText) layout.findViewById(R.id.device_ip1_et);
		device_ip2_et = (EditText) layout.findViewById(R.id.device_ip2_et);
		device_ip3_et = (EditText) layout.findViewById(R.id.device_ip3_et);
		device_ip4_et = (EditText) layout.findViewById(R.id.device_ip4_et);
		device_tv = (TextView) layout.findViewById(R.id.device_tv);

		mYesTv = (TextView) layout.findViewById(R.id.dialog_changepwd_sure);
		mCancleTv = (TextView) layout.findViewById(R.id.dialog_changepwd_cancle);

		mYesTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
	}

	private void initDialog() {
		// Only the width is overridden, to the full display width; the height is left to the style
		// and layout.
		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);
		Window dialogWindow = build.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = d.getWidth();
		dialogWindow.setAttributes(lp);

		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		dialogWindow
				.setBackgroundDrawableResource(android.R.color.transparent);
		// Touching outside closes the dialog without calling either listener method.
		build.setCanceledOnTouchOutside(true);
	}

	/**
	 * Must be called before show. groupPosition indexes xuilist and childPosition indexes that
	 * group's label list. sys and changeStrList are kept and updated by the confirm button, so
	 * changeStrList must not be null.
	 */
	public void setDate(String title, List<XmlUiBean> xuilist, int groupPosition,
			int childPosition, String sys, Set<String> changeStrList) {
		this.xuilist = xuilist;
		this.sys = sys;
		this.changeStrList = changeStrList;
		xmlLabelBeen = xuilist.get(groupPosition).getXmlLabelBeenList()
				.get(childPosition);
		device_title.setText(title);
		setUi();
	}

	/**
	 * Each of these four helpers hides every input but one and records the matching uitype; the IP
	 * input has no helper and is set up inside setUi.
	 */
	private void setTextVisitor() {
		device_radio1_gp.setVisibility(View.GONE);
		device_sp.setVisibility(View.GONE);
		device_et.setVisibility(View.GONE);
		device_ip_ll.setVisibility(View.GONE);
		device_tv.setVisibility(View.VISIBLE);
		uitype = TEXTVIEW_READ;
	}

	private void setEditVisitor() {
		device_radio1_gp.setVisibility(View.GONE);
		device_sp.setVisibility(View.GONE);
		device_et.setVisibility(View.VISIBLE);
		device_ip_ll.setVisibility(View.GONE);
		device_tv.setVisibility(View.GONE);
		uitype = TEXTVIEW_EDIT;
	}

	private void setSpinnerVisitor() {
		device_radio1_gp.setVisibility(View.GONE);
		device_sp.setVisibility(View.VISIBLE);
		device_et.setVisibility(View.GONE);
		device_tv.setVisibility(View.GONE);
		device_ip_ll.setVisibility(View.GONE);
		uitype = SPINNER;
	}

	private void setRadioVisitor() {
		device_radio1_gp.setVisibility(View.VISIBLE);
		device_sp.setVisibility(View.GONE);
		device_et.setVisibility(View.GONE);
		device_tv.setVisibility(View.GONE);
		device_ip_ll.setVisibility(View.GONE);
		uitype = RADIO;
	}

	/**
	 * A TEXTVIEW label with one attribute becomes read-only for "true" and a text field limited to
	 * 32 characters for "string". With more attributes, the last one is parsed as the length
	 * limit: for example, attributes [number, 5] give a numeric field accepting at most 5
	 * characters.
	 */
	private void setUi() {
		switch (xmlLabelBeen.getType()) {
		case TEXTVIEW:
			int attrSize = xmlLabelBeen.getAttrs().size();
			if (attrSize == 1) {
				if (TRUE.equals(xmlLabelBeen.getAttrs().get(0))) {
					setTextVisitor();
					device_tv.setText(xmlLabelBeen.getMapVal());
				} else if (STRING.equals(xmlLabelBeen.getAttrs().get(0))) {
					setEditVisitor();
					device_et.setInputType(InputType.TYPE_CLASS_TEXT);
					device_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							32) });
					device_et.setText(xmlLabelBeen.getMapVal());
					// Puts the cursor at the end of the preset text.
					device_et.setSelection(xmlLabelBeen.getMapVal().length());
				}
			} else {
				setEditVisitor();
				if (NUMBER.equals(xmlLabelBeen.getAttrs().get(attrSize - 2))) {
					device_et.setInputType(InputType.TYPE_CLASS_NUMBER);
					device_et
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									Integer.parseInt(xmlLabelBeen.getAttrs()
											.get(attrSize - 1))) });
					device_et.setText(xmlLabelBeen.getMapVal());
					device_et.setSelection(xmlLabelBeen.getMapVal().length());
				} else if (STRING
						.equals(xmlLabelBeen.getAttrs().get(attrSize - 2))) {
					// The /sys/gid entry is shown read-only even though its attributes describe
					// text.
					if ("/sys/gid".equals(xmlLabelBeen.getUri())) {
						setTextVisitor();
						device_tv.setText(xmlLabelBeen.getMapVal());
					} else {

						device_et.setInputType(InputType.TYPE_CLASS_TEXT);
						device_et
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										Integer.parseInt(xmlLabelBeen
												.getAttrs().get(attrSize - 1))) });
						device_et.setText(xmlLabelBeen.getMapVal());
						device_et
								.setSelection(xmlLabelBeen.getMapVal().length());
					}
				} else if (TRUE.equals(xmlLabelBeen.getAttrs().get(
						attrSize - 2))) {
					// setEditVisitor already ran, so only the edit field is swapped for the four
					// IP fields here.
					device_et.setVisibility(View.GONE);
					device_ip_ll.setVisibility(View.VISIBLE);
					initIpTextWatcherUtil();
					setIPData();
					uitype = TEXTVIEW_IP;
				} else if (UI.equals(xmlLabelBeen.getAttrs().get(attrSize - 2))
						|| FW.equals(xmlLabelBeen.getAttrs().get(attrSize - 2))) {
					setTextVisitor();
					device_tv.setText(xmlLabelBeen.getMapVal());
				}
			}
			break;
		case SPINNER:
			setSpinnerVisitor();
			opptionList = new ArrayList<OpptionBean>();
			// j counts only the kept options, so value lists are read by position after the
			// placeholder is skipped. For example, options [请选择, A, B] take entries 0 and 1 for A
			// and B.
			int j = 0;
			for (int i = 0; i < xmlLabelBeen.getOptions().size(); i++) {
				if (!"请选择".equals(xmlLabelBeen.getOptions().get(i))) {
					String value;
					if (xmlLabelBeen.getFunctionMap() == null) {
						if (xmlLabelBeen.getOptionsValue() == null) {
							// With neither value source, every item gets "0".
							value = "0";
						} else {
							value = xmlLabelBeen.getOptionsValue().get(j);
						}
					} else {
						value = (String) xmlLabelBeen.getFunctionMap().get(j);
					}
					j++;
					opptionList
							.add(new OpptionBean(xmlLabelBeen.getOptions().get(
									i), value, "0"));
				}
			}
			deviceSpannerAdapter = new DeviceSpannerAdapter(mContext,
					opptionList);
			device_sp.setAdapter(deviceSpannerAdapter);
			// The stored key is parsed as an index into the filtered list, so it must be numeric.
			device_sp.setSelection(Integer.parseInt(xmlLabelBeen.getMapKey()),
					true);
			break;
		case RADIO:
			setRadioVisitor();
			// Key "1" checks the second button; any other key, null included, checks the first.
			if ("1".equals(xmlLabelBeen.getMapKey())) {
				device_radio2_cb.setChecked(true);
			} else {
				device_radio1_cb.setChecked(true);
			}
			// Only the first two options are read; the third radio button is not configured here.
			device_radio1_cb.setText(xmlLabelBeen.getOptions().get(0));
			device_radio2_cb.setText(xmlLabelBeen.getOptions().get(1));
			break;
		default:
			break;
		}
	}

	// IP
	private void initIpTextWatcherUtil() {
		// Built once per dialog instance, so reopening the dialog for another IP label reuses the
		// same watchers.
		if (mTextWatcher == null) {
			mTextWatcher = new IpTextWatcherUtil[4];
			mTextWatcher[0] = new IpTextWatcherUtil(device_ip1_et, this);
			mTextWatcher[1] = new IpTextWatcherUtil(device_ip2_et, this);
			mTextWatcher[2] = new IpTextWatcherUtil(device_ip3_et, this);
			mTextWatcher[3] = new IpTextWatcherUtil(device_ip4_et, this);
		}
	}

	private void setIPData() {
		String data = xmlLabelBeen.getMapVal();
		if (!TextUtils.isEmpty(data)) {
			String[] strs = data.split("\\.");
			device_ip1_et.setText(strs[0]);
			device_ip2_et.setText(strs[1]);
			device_ip3_et.setText(strs[2]);
			device_ip4_et.setText(strs[3]);
			device_ip4_et.setFocusable(true);
			device_ip4_et.requestFocus();
			device_ip4_et.setSelection(strs[3].length());
		} else {
			// An empty value clears all four fields and starts input at the first.
			device_ip1_et.setText("");
			device_ip2_et.setText("");
			device_ip3_et.setText("");
			device_ip4_et.setText("");
			device_ip1_et.requestFocus();
		}

	}

	// IP输入框之间切换焦点
	@Override
	public void changeText(int type, int id) {
		// Called by the IP watchers with the reporting field's view id. Type 0 moves focus to the
		// previous field and type 1 to the next, placing the cursor at the end of its text. The
		// first field has no previous and the fourth no next, so those calls change nothing.
		switch (type) {
		case 0:
			if (device_ip4_et.getId() == id) {
				device_ip3_et.requestFocus();
				device_ip3_et.setSelection(device_ip3_et.getText().toString()
						.length());
			} else if (device_ip3_et.getId() == id) {
				device_ip2_et.requestFocus();
				device_ip2_et.setSelection(device_ip2_et.getText().toString()
						.length());
			} else if (device_ip2_et.getId() == id) {
				device_ip1_et.requestFocus();
				device_ip1_et.setSelection(device_ip1_et.getText().toString()
						.length());
			}
			break;
		case 1:
			if (device_ip1_et.getId() == id) {
				device_ip2_et.requestFocus();
				device_ip2_et.setSelection(device_ip2_et.getText().toString()
						.length());
			} else if (device_ip2_et.getId() == id) {
				device_ip3_et.requestFocus();
				device_ip3_et.setSelection(device_ip3_et.getText().toString()
						.length());
			} else if (device_ip3_et.getId() == id) {
				device_ip4_et.requestFocus();
				device_ip4_et.setSelection(device_ip4_et.getText().toString()
						.length());
			}
			break;
		}
	}

	/**
	 * onKeyClick receives the rewritten sys XML, the same xuilist carrying the label's new mapVal,
	 * and the set of changed keys. Neither callback closes the dialog, so the receiver calls
	 * dismiss.
	 */
	public interface OnKeyEntrustListener {
		void onKeyClick(String sys, List<XmlUiBean> xuilist,
				Set<String> changeStrList);

		void onKeyEntrustCancle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_changepwd_cancle:
			listener.onKeyEntrustCancle();
			break;
		case R.id.dialog_changepwd_sure:
			// The result is written first, so the listener receives the updated sys and change
			// set.
			setResultList();
			listener.onKeyClick(sys, xuilist, changeStrList);
			break;
		}
	}

	private String isZero(String data) {
		if (TextUtils.isEmpty(data)) {
			return "0";
		} else {
			return data;
		}
	}

	/**
	 * Reads the visible input according to uitype; a display-only input returns early and changes
	 * nothing.
	 */
	private void setResultList() {
		String value = "";
		switch (uitype) {
		case TEXTVIEW_READ:
			return;
		case TEXTVIEW_EDIT:
			value = device_et.getText().toString();
			break;
		case TEXTVIEW_IP:
			value = isZero(device_ip1_et.getText().toString()) + "."
					+ isZero(device_ip2_et.getText().toString()) + "."
					+ isZero(device_ip3_et.getText().toString()) + "."
					+ isZero(device_ip4_et.getText().toString());
			break;
		case SPINNER:
			OpptionBean oppBean = (OpptionBean) device_sp.getSelectedItem();
			value = oppBean.getOpptionsKey();
			break;
		case RADIO:
			// With neither button checked, the value stays empty.
			if (device_radio1_cb.isChecked()) {
				value = device_radio1_cb.getText().toString();
			} else if (device_radio2_cb.isChecked()) {
				value = device_radio2_cb.getText().toString();
			}
			break;
		}

		// mapVal keeps the displayed text, but for spinner and radio labels the XML receives the
		// option index instead.
		xmlLabelBeen.setMapVal(value);
		if (SPINNER.equals(xmlLabelBeen.getType())
				|| RADIO.equals(xmlLabelBeen.getType())) {
			String key = "0";
			// Takes the index of the last option equal to the value, or "0" if none match. For
			// example, options [Off, On] with On checked give key "1".
			for (int j = 0; j < xmlLabelBeen.getOptions().size(); j++) {
				if (value.equals(xmlLabelBeen.getOptions().get(j))) {
					key = j + "";
				}
			}
			value = key;
		}
		// The current XML is re-read from its own bytes in the default charset and replaced by the
		// rewritten copy, so successive confirms build on each other.
		InputStream is = new ByteArrayInputStream(sys.getBytes());
		sys = XmlUtils.changeXnlVal(xmlLabelBeen, is, value);
		// "/sys/gid" splits into an empty string, "sys" and "gid", so "gid" is added; the URI
		// needs at least three segments.
		changeStrList.add(xmlLabelBeen.getUri().split("/")[2]);
	}

	public void dismiss() {
		// show and dismiss both check the current state, so repeated calls do nothing extra.
		if (build != null && build.isShowing()) {
			build.dismiss();
		}

	}

	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}

	}

}
