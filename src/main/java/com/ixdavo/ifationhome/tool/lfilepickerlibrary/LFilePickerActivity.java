/*
 * Browses the file system from the external storage root in a list built in code, keeping the
 * absolute paths of chosen entries in mSelected and returning them as a string list in the result
 * intent. showDir refreshes mFiles and the adapter together, so a list position indexes the same
 * File in both. In file mode taps toggle files; in folder mode confirm returns the current folder.
 * Single-select returns on the first chosen file.
 */
package com.ixdavo.ifationhome.tool.lfilepickerlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件列表：点文件夹进入，点文件选中（单选时直接返回），"上一级"返回上层，多选时"确定"返回。
 */
public class LFilePickerActivity extends Activity {
    private File mCurrentDir;
    /**
     * Kept in the same order as the adapter's labels; onItemClick relies on this to map a position
     * back to a File.
     */
    private final List<File> mFiles = new ArrayList<>();
    /**
     * showDir does not clear this list, so in multi-select a selection can span several folders.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mPathTv;
    private boolean mMutilyMode;
    private boolean mChooseMode;
    private String mNotFoundBooks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to an empty Bundle so that the getBoolean defaults of true
        // apply.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mMutilyMode = bundle.getBoolean(LFilePicker.MUTILY_MODE, true);
        mChooseMode = bundle.getBoolean(LFilePicker.CHOOSE_MODE, true);
        mNotFoundBooks = bundle.getString(LFilePicker.NOT_FOUND_BOOKS);
        if (bundle.getString(LFilePicker.TITLE) != null) {
            setTitle(bundle.getString(LFilePicker.TITLE));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mPathTv = new TextView(this);
        Button upBtn = new Button(this);
        upBtn.setText("上一级");
        Button okBtn = new Button(this);
        okBtn.setText("确定");
        ListView listView = new ListView(this);
        root.addView(mPathTv);
        root.addView(upBtn);
        root.addView(okBtn);
        // Zero height with weight 1 lets the list fill the space left below the path and the
        // buttons.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else if (mChooseMode) {
                    // Tapping an already selected file removes it, so in multi-select each tap
                    // toggles its path.
                    if (mSelected.contains(file.getAbsolutePath())) {
                        mSelected.remove(file.getAbsolutePath());
                    } else {
                        if (!mMutilyMode) {
                            // Single-select keeps at most one path: the earlier one is dropped
                            // before the new one is added.
                            mSelected.clear();
                        }
                        mSelected.add(file.getAbsolutePath());
                    }
                    if (!mMutilyMode) {
                        finishWithResult();
                    }
                }
            }
        });
        upBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getParentFile is null at the filesystem root, so the button stops there.
                if (mCurrentDir != null && mCurrentDir.getParentFile() != null) {
                    showDir(mCurrentDir.getParentFile());
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In folder mode the result is only the folder being shown, replacing any earlier
                // entries.
                if (!mChooseMode) {
                    mSelected.clear();
                    mSelected.add(mCurrentDir.getAbsolutePath());
                }
                if (mSelected.isEmpty()) {
                    Toast.makeText(LFilePickerActivity.this, mNotFoundBooks == null ? "" : mNotFoundBooks, Toast.LENGTH_SHORT).show();
                    return;
                }
                finishWithResult();
            }
        });
        showDir(Environment.getExternalStorageDirectory());
    }

    private void showDir(File dir) {
        mCurrentDir = dir;
        mPathTv.setText(dir.getAbsolutePath());
        mFiles.clear();
        // listFiles returns null for an unreadable folder or a non-directory, which leaves the
        // list empty instead of failing.
        File[] files = dir.listFiles();
        if (files != null) {
            mFiles.addAll(Arrays.asList(files));
        }
        java.util.Collections.sort(mFiles, new FileComparator());
        mAdapter.clear();
        for (File file : mFiles) {
            // Folders get a trailing slash so they can be told apart from files in the list.
            mAdapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        // The result is put on the launching intent itself, which is then returned with RESULT_OK.
        getIntent().putStringArrayListExtra(Constant.RESULT_INFO, mSelected);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
