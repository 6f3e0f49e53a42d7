/*
 * Reads the sys XML and the changeStrList set from the launching intent, turns the XML into groups
 * of items and shows one list row per item. Tapping a row hands the current state to
 * DeviceSettingDialog; when it reports back through onKeyClick the activity adopts the returned
 * sys, groups and set and rebuilds the rows. Save returns the latest sys, the checkbox state and
 * the set; isvisbleregion starts false and only the checkbox changes it.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixdavo.yunduijiang.bean.XmlLabelBean;
import com.ixdavo.yunduijiang.bean.XmlUiBean;
import com.ixdavo.yunduijiang.view.DeviceSettingDialog;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 门口机配置：把配置 XML(sys)里 /sys 下每一组的每一项列出来，点一项用 DeviceSettingDialog 修改；
 * “围墙机”勾选后楼栋、单元不再需要。保存时把 sys、isvisbleregion 和改过的分组 changeStrList 交回。
 */
public class DeviceSettingActivity extends Activity implements DeviceSettingDialog.OnKeyEntrustListener {
    private String sys;
    private Set<String> changeStrList;
    private List<XmlUiBean> xuilist = new ArrayList<XmlUiBean>();
    /**
     * Parallel to rows: entry n holds {group index, item index} for list row n, so a tap can find
     * its XmlLabelBean.
     */
    private final List<int[]> positions = new ArrayList<int[]>();
    /**
     * The adapter shows this same list object, so it is refilled in place rather than replaced.
     */
    private final List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private DeviceSettingDialog dialog;
    private boolean isvisbleregion = false;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sys = intent.getStringExtra("sys");
        Serializable set = intent.getSerializableExtra("changeStrList");
        // A missing extra or one that is not a Set falls back to an empty HashSet, so the set is
        // non-null at start.
        changeStrList = set instanceof Set ? (Set<String>) set : new HashSet<String>();
        xuilist = parse(sys);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        CheckBox wall = new CheckBox(this);
        wall.setText("围墙机(不分楼栋单元)");
        wall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isvisbleregion = isChecked;
            }
        });
        layout.addView(wall);
        ListView listView = new ListView(this);
        // Must exist before refreshRows runs at the end of onCreate, which notifies it.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int[] p = positions.get(position);
                XmlLabelBean bean = xuilist.get(p[0]).getXmlLabelBeenList().get(p[1]);
                dialog.setDate(bean.getUri(), xuilist, p[0], p[1], sys, changeStrList);
                dialog.show();
            }
        });
        // Height 0 with weight 1 lets the list take all space left between the checkbox and the
        // save button.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("sys", sys);
                data.putExtra("isvisbleregion", isvisbleregion);
                data.putExtra("changeStrList", (Serializable) changeStrList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(save);
        setContentView(layout);
        // Assigned after the click listener is set, but no row can be tapped before onCreate
        // returns, so the listener sees it assigned.
        dialog = new DeviceSettingDialog(this, this);
        refreshRows();
    }

    /**
     * /sys 下的每个子节点为一组，组里每个有文字的叶子为一项(文本框，最长 32 字)。
     */
    private static List<XmlUiBean> parse(String xml) {
        List<XmlUiBean> list = new ArrayList<XmlUiBean>();
        if (xml == null) {
            return list;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            // Children of the root element are the groups, whatever the root is named; the "/sys/"
            // prefix in the paths is fixed text, not read from the document.
            NodeList groups = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < groups.getLength(); i++) {
                Node group = groups.item(i);
                if (group.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                List<XmlLabelBean> labels = new ArrayList<XmlLabelBean>();
                NodeList leaves = group.getChildNodes();
                for (int j = 0; j < leaves.getLength(); j++) {
                    Node leaf = leaves.item(j);
                    if (leaf.getNodeType() == Node.ELEMENT_NODE) {
                        // Every element child becomes an item, even an empty one; getTextContent
                        // joins all text below it, so deeper nesting is flattened into one value.
                        labels.add(label("/sys/" + group.getNodeName() + "/" + leaf.getNodeName(), leaf.getTextContent()));
                    }
                }
                // A group with no element children is itself the single item. Example:
                // <sys><net><ip>a</ip><port>b</port></net><name>c</name></sys> gives group net
                // with items /sys/net/ip and /sys/net/port, and group name with one item /sys/name
                // = c.
                if (labels.isEmpty()) {
                    labels.add(label("/sys/" + group.getNodeName(), group.getTextContent()));
                }
                XmlUiBean ui = new XmlUiBean();
                ui.setTitle(group.getNodeName());
                ui.setXmlLabelBeenList(labels);
                list.add(ui);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a text item with type TEXTVIEW, one attribute "string", the path, and the trimmed
     * value or "" for null; the other fields stay null.
     */
    private static XmlLabelBean label(String uri, String value) {
        XmlLabelBean bean = new XmlLabelBean();
        bean.setType("TEXTVIEW");
        bean.setAttrs(new ArrayList<String>(Arrays.asList("string")));
        bean.setUri(uri);
        bean.setMapVal(value == null ? "" : value.trim());
        return bean;
    }

    /**
     * Walks groups then items in order, filling rows and positions in step. Example: groups of 2
     * and 1 items give rows 0, 1, 2 mapped to {0,0}, {0,1}, {1,0}, each shown as path, full-width
     * colon, value.
     */
    private void refreshRows() {
        rows.clear();
        positions.clear();
        for (int i = 0; i < xuilist.size(); i++) {
            List<XmlLabelBean> labels = xuilist.get(i).getXmlLabelBeenList();
            for (int j = 0; j < labels.size(); j++) {
                rows.add(labels.get(j).getUri() + "：" + labels.get(j).getMapVal());
                positions.add(new int[]{i, j});
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onKeyClick(String sys, List<XmlUiBean> xuilist, Set<String> changeStrList) {
        this.sys = sys;
        this.xuilist = xuilist;
        this.changeStrList = changeStrList;
        dialog.dismiss();
        refreshRows();
    }

    @Override
    public void onKeyEntrustCancle() {
        dialog.dismiss();
    }
}
