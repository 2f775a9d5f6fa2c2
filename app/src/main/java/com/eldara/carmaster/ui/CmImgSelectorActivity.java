/*
 * Hosts an image picker fragment and returns the chosen file paths to the caller as a string list
 * extra under EXTRA_DEFAULT_SELECTED_LIST, with RESULT_OK. The fragment reports picks through the
 * Callback methods, which keep mImgList in step. A single pick or a camera shot returns at once,
 * while multiple mode returns when the commit button, enabled once a path is chosen, is tapped.
 * Back returns RESULT_CANCELED, and the list and commit button state survive recreation through
 * the saved state.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.eldara.carmaster.R;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

public class CmImgSelectorActivity extends BaseActivity implements View.OnClickListener,MultiImageSelectorFragment.Callback{

    /**
     * Maximum count used when the caller passes none.
     */
    private final int DEFAULT_NUM = 3;
    private TextView mCommitBtn;
    private ArrayList<String> mImgList;
    private int mDefaultCount = 0;

    private static String EXTRA_SELECT_COUNT = "extra_count";
    private static String EXTRA_SELECT_MODE = "extra_mode";
    private static String EXTRA_SHOW_CAMERA = "show_camera";
    public static String EXTRA_DEFAULT_SELECTED_LIST = "default_list";


    /**
     * Mode 1 is multiple and 0 is single; images are the paths shown as preselected in multiple
     * mode.
     */
    public static void startForResult(int requestCode, int defaultNum, boolean isMultiple, ArrayList<String> images, Activity activity){
        Intent toSelector = new Intent(activity, CmImgSelectorActivity.class);
        toSelector.putExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, images);
        toSelector.putExtra(CmImgSelectorActivity.EXTRA_SELECT_COUNT, defaultNum);
        // 1: 多选, 0: 单选
        if (isMultiple){
            toSelector.putExtra(CmImgSelectorActivity.EXTRA_SELECT_MODE, 1);
        }else {
            toSelector.putExtra(CmImgSelectorActivity.EXTRA_SELECT_MODE, 0);
        }
        activity.startActivityForResult(toSelector, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_img_selector);
        initView();
        initData();
        // Restored after initData, so the saved list replaces the one built from the Intent; the
        // fragment itself is not added again.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            mImgList = savedInstanceState.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);
            mCommitBtn.setEnabled(savedInstanceState.getBoolean("commit_enabled", false));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_DEFAULT_SELECTED_LIST, mImgList);
        outState.putBoolean("commit_enabled", mCommitBtn.isEnabled());
    }

    private void initView(){
        findViewById(R.id.iv_img_selector_title_back).setOnClickListener(this);
        mCommitBtn = (TextView)findViewById(R.id.tv_img_selector_ok);
        mCommitBtn.setOnClickListener(this);
        mCommitBtn.setEnabled(false);
    }

    private void initData(){
        mImgList = new ArrayList<>();
        Intent intent = getIntent();
        // Defaults are 3 images, multiple mode and camera shown. The preselected list is used only
        // in multiple mode, so single mode starts empty.
        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_NUM);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        if (mode == 1 && intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            mImgList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", mDefaultCount);
        bundle.putInt("select_count_mode", mode);
        bundle.putBoolean("show_camera", isShow);
        bundle.putStringArrayList("default_result", mImgList);
        // Adds the fragment only when the container has none, which keeps a recreated activity
        // from stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_img_selector) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_img_selector, Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle))
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_img_selector_title_back: //返回
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_img_selector_ok: //提交
                setResult();
                break;
        }
    }

    @Override
    public void onSingleImageSelected(String path) {
        // Single mode ends on the first pick with a one-item list.
        mImgList.add(path);
        setResult();
    }

    @Override
    public void onImageSelected(String path) {
        // A duplicate path is not added twice, and the first pick enables commit.
        if(!mImgList.contains(path)) {
            mImgList.add(path);
        }
        if(!mCommitBtn.isEnabled()){
            mCommitBtn.setEnabled(true);
        }
    }

    @Override
    public void onImageUnselected(String path) {
        if(mImgList.contains(path)) {
            mImgList.remove(path);
        }
        // Commit is disabled again once the list is empty.
        if(mImgList.size() < 1){
            mCommitBtn.setEnabled(false);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        if(imageFile != null) {
            // The scan broadcast lets the media store pick up the new photo; the shot then returns
            // together with any earlier picks.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            mImgList.add(imageFile.getAbsolutePath());
            setResult();
        }
    }

    /**
     * Always finishes with RESULT_OK and the current list.
     */
    private void setResult(){
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST,mImgList);
        setResult(RESULT_OK, data);
        finish();
    }
}
