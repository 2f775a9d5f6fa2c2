/*
 * Lists the user's bound bank cards and lets the user unbind one after a confirmation dialog. The
 * activity is its own callback for the list request and its own click listener for the back
 * button, the retry text and the dialog's confirm button; each unbind gets an UnBindCallback
 * carrying the card id. It registers with BindCardManager in onCreate and removes itself in
 * onDestroy, and update() from that manager reloads the list.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.ManageCardAdapter;
import com.eldara.carmaster.manager.BindCardManager;
import com.eldara.carmaster.utils.DialogUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.BoundCards;

import java.util.HashMap;

import org.apache.http.Header;

/**
 *
 * 管理银行卡界面
 *
 */

public class ManageCardActivity extends BaseActivity implements View.OnClickListener,ManageCardAdapter.CardLongClicker,BindCardManager.BindListener,CMJsonCallback{

    private RecyclerView recyclerView;
    private RelativeLayout rl_loading_and_network;
    private ProgressBar pb_loading;
    private LinearLayout ll_net_fail;
    private TextView tv_net_fail;

    private AlertDialog unBindDlg;

    private ManageCardAdapter adapter;

    /**
     * Id of the card awaiting confirmation, set by delete and read when the dialog's confirm
     * button reaches onClick.
     */
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_card);

        initView();
        getData();

        // Registration is paired with removal in onDestroy, so the manager holds this activity
        // only while it lives.
        BindCardManager.getInstance().addBankCardListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if(unBindDlg != null && unBindDlg.isShowing()){
            unBindDlg.dismiss();
        }

        BindCardManager.getInstance().removeBankCardListener(this);

        super.onDestroy();
    }

    /**
     * The dialog's confirm button shares this listener because delete passes this activity to
     * popFocusDlg; its id routes to deleteAction with the stored card id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_manage_card_title_back:
                finish();
                break;
            case R.id.tv_dlg_focus_ok:
                deleteAction(cardId);
                break;
            case R.id.tv_net_fail:
                getData();
                break;
        }
    }

    @Override
    public void delete(String cardId) {
        this.cardId = cardId;
        unBindDlg = DialogUtil.popFocusDlg(this,this);
        TextView tipText = (TextView) unBindDlg.findViewById(R.id.tv_dlg_msg);
        TextView cancelBtn = (TextView) unBindDlg.findViewById(R.id.tv_dlg_focus_cancel);
        TextView confirmBtn = (TextView) unBindDlg.findViewById(R.id.tv_dlg_focus_ok);
        tipText.setText("您确认要删除该银行卡吗?");
        tipText.setTextColor(ContextCompat.getColor(this,R.color.tv3));
        cancelBtn.setTextColor(ContextCompat.getColor(this,R.color.ff4b0c));
        confirmBtn.setTextColor(ContextCompat.getColor(this,R.color.ff4b0c));
    }

    @Override
    public void update(){

        getData();
    }

    /**
     * With no user, the uid lookup throws; the exception is logged and no request is sent.
     */
    private void deleteAction(String cardId){
        try {
            HashMap<String,String> params = new HashMap<>();
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            params.put("bankcard_id",cardId);

            sender.postWithTokenOnUI(this, CMRequestType.USER_UNBIND_CARD, params, "YOUR_API_KEY", new UnBindCallback(cardId));
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * Shows the loading overlay and requests the bound cards with this activity as callback; if
     * building or sending the request throws, the overlay is hidden again so the spinner does not
     * stay up.
     */
    private void getData(){
        try {
            loading();
            HashMap<String,String> params = new HashMap<>();
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());

            sender.getWithTokenOnUI(this, CMRequestType.USER_BOUND_CARDS, params, "YOUR_API_KEY", this);
        } catch (Exception e) {
            BCBLog.d("", e);
            unLoading();
        }
    }

    @Override
    public void onSuccess(String tag, Object response, Header[] headers) {
        unLoading();
        // Only a BoundCards reply with code 0 is shown, and it replaces the adapter with a new
        // one; a null reply, another type or a nonzero code leads to the retry view.
        if(response != null && response instanceof BoundCards){
            BoundCards data = (BoundCards) response;
            if(data.getCode() != 0){
                netError();
            }else{
                adapter = new ManageCardAdapter(this,this,data.getResult().getCard_list());
                recyclerView.setAdapter(adapter);

            }
        }else{
            netError();
        }
    }

    @Override
    public void onFail(String tag, int statusCode, String response, Header[] headers) {
        netError();
    }

    private void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.rv_manage_card);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        rl_loading_and_network = (RelativeLayout) findViewById(R.id.rl_loading_and_network);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        ll_net_fail = (LinearLayout) findViewById(R.id.ll_net_fail);
        tv_net_fail = (TextView) findViewById(R.id.tv_net_fail);

        tv_net_fail.setOnClickListener(this);
        findViewById(R.id.iv_manage_card_title_back).setOnClickListener(this);
    }

    /**
     * Hides the list and shows the failure text, whose click calls getData again; loading then
     * makes the list visible once more.
     */
    private void netError(){
        recyclerView.setVisibility(View.GONE);
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        ll_net_fail.setVisibility(View.VISIBLE);
    }

    private void loading(){
        recyclerView.setVisibility(View.VISIBLE);
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.VISIBLE);
        ll_net_fail.setVisibility(View.GONE);
    }

    /**
     * Leaves the list's visibility as loading or netError set it.
     */
    private void unLoading(){
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }

    /**
     * Holds the id of the card being unbound so that a success removes just that card from the
     * current adapter. On code 0 the manager is told the cards changed before the row is removed;
     * any other outcome only toasts a failure.
     */
    class UnBindCallback implements CMJsonCallback{
        private String carId;
        public UnBindCallback(String carId){
            this.carId = carId;
        }

        @Override
        public void onSuccess(String tag, Object response, Header[] headers) {
            if(response != null && response instanceof BaseEntity){
                BaseEntity entity = (BaseEntity) response;
                if(entity.getCode() != 0){
                    ToastUtils.toast(ManageCardActivity.this,"解绑银行卡失败");
                }else{

                    try {
                        BindCardManager.getInstance().changeCard();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }

                    if(adapter != null){
                        adapter.unBindCard(carId);
                    }
                }
            }else{
                ToastUtils.toast(ManageCardActivity.this,"解绑银行卡失败");
            }
        }

        @Override
        public void onFail(String tag, int statusCode, String response, Header[] headers) {
            ToastUtils.toast(ManageCardActivity.this,"解绑银行卡失败");
        }
    }
}
