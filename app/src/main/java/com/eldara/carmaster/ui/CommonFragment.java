/*
 * Shows a title-less text-entry dialog that cannot be cancelled, and whose mode comes from the
 * "type" argument: 2 for a supplement, 1 for editing given text, and any other value for a
 * follow-up question. The host activity must implement CommonDialogListener; onAttach stores it,
 * and the two buttons report back through cancle and complete. ButterKnife.inject binds the views
 * in onCreateView, then afterInjectView sets the label, hint and prefilled text for the mode.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eldara.carmaster.R;
import com.eldara.carmaster.interfaces.CommonDialogListener;
import com.eldara.carmaster.utils.Util;

public class CommonFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The later setCancelable(false) overrides this call, so back presses and outside taps do
        // not close the dialog.
        setCancelable(true);
        // The arguments are read here, before onCreateView uses type and supplementString.
        type = getArguments().getInt("type");
        supplementString= getArguments().getString("supplementString");
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the activity, so a host without the
            // interface fails as soon as the fragment attaches.
            mCommonDialogListener = (CommonDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CommonDialogListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_dialog, container);
        ButterKnife.inject(this, rootView);
        afterInjectView();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void afterInjectView(){
        Util.openInputMethod(getActivity(), content);
        // Type 2 clears the field for a supplement, type 1 keeps existing text for editing, and
        // any other value clears it for a follow-up question.
        if(type==2){
            content.setText("");
            btn_complete.setText(R.string.supplement);
            content.setHint(R.string.supplement_question_hint);
        }else if(type==1){
            btn_complete.setText(R.string.modify);
            // Edit mode prefills the field and puts the cursor at the end, for example "abc" gives
            // selection 3; a null string leaves the field as laid out.
            if(supplementString!=null){
                content.setText(supplementString);
                content.setSelection(supplementString.length());
            }
        }else {
            content.setText("");
            btn_complete.setText(R.string.question_closely);
            content.setHint(R.string.question_closely_hint);
        }

    }

    private  CommonDialogListener mCommonDialogListener;

    @InjectView(R.id.btn_cancel) Button btn_cancel;
    @InjectView(R.id.btn_complete) Button btn_complete;
    @InjectView(R.id.content)EditText content;
    private  int  type;
    private    String supplementString;
    @OnClick(R.id.btn_cancel)
    void cancelClicked(){
        mCommonDialogListener.cancle();
    }
    @OnClick(R.id.btn_complete)
    void completeClicked(){
        // Empty text shows a toast and keeps the dialog open; the text is not trimmed, so
        // whitespace alone counts as content.
        if(TextUtils.isEmpty(content.getText().toString())){
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.none_content),Toast.LENGTH_SHORT).show();
        }else{
            String contentString = content.getText().toString();
            // The mode goes to the listener as a string, for example type 2 becomes "2"; this
            // method does not dismiss the dialog.
            mCommonDialogListener.complete(contentString,String.valueOf(type));
        }
    }


}
