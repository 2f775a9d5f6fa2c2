/*
 * Lets the user pick one of their bound cars, either to start a paid consultation or to hand the
 * car back to a reward question, and also add or unbind cars. onCreate injects views, builds the
 * list adapter, reads the launch mode from the intent and then fetches the car list. The fetched
 * list is kept in data and shared by the adapter callbacks for selection, deletion and item
 * clicks. The launch mode in type decides whether a tapped car opens the consult screen (1) or is
 * returned as a result (2).
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.MyCarListAdapter;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.MasterHomePage;
import com.loopj.http.entity.MyCarList;
import com.loopj.http.entity.MyCarListItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 选择车型
 *
 */

 public class MakeQuestionSelectCarActivity  extends  BaseActivity  implements  MyCarListAdapter.OnSelectItemListener {


    @InjectView(R.id.rv_list)
    RecyclerView rv_list;

    private MyCarListAdapter  adapter;
    @InjectView(R.id.ll_back)
    LinearLayout ll_back;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.ll_edit_car)
    LinearLayout ll_edit_car;
    //是否是编辑状态
    private boolean  isEdit =  false;
    @InjectView(R.id.iv_edit_icon)
    ImageView iv_edit_icon;
    @InjectView(R.id.tv_edit)
    TextView  tv_edit;
    private ArrayList<MyCarListItemInfo> data;
    private MasterHomePage.MasterHomePageResult  mMaster;
    private float  mPrice;
    @InjectView(R.id.pb_loading)
    ProgressBar pb_loading;
    //标记来源
    private int  type;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Request code for the login screen, checked in onActivityResult to reload the car list once a
     * user exists.
     */
    private final int CODE_RQST_LOGIN = 25;

     /**
      * Consult entry: passes the master and price through and opens with a slide-up animation; no
      * result is expected, since tapping a car moves straight on to the consult screen.
      */
     public static void  startFromConsult(float price,Activity  activity, MasterHomePage.MasterHomePageResult master){
         Intent  intent =  new Intent(activity,MakeQuestionSelectCarActivity.class);
         intent.putExtra("master",master);
         intent.putExtra("type",1);//1代表是从詢價页面跳转
         intent.putExtra("price",price);
         activity.startActivity(intent);
         activity.overridePendingTransition(R.anim.push_bottom_in,R.anim.still);

     }
     /**
      * Reward entry: started for result with request code 26, and onItemClick answers with result
      * code 26 and the chosen car under car_info.
      */
     public static void  startFromReward(Activity activity){
         Intent intent =  new Intent(activity,MakeQuestionSelectCarActivity.class);
         intent.putExtra("type",2);//2代表是从懸賞页面跳转
         activity.startActivityForResult(intent,26);
         activity.overridePendingTransition(R.anim.push_bottom_in,R.anim.still);
     }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_car);

        // Views must be injected before initView touches rv_list, tv_title and iv_back, and
        // initIntent must fill type, price and master before any car tap can use them.
        ButterKnife.inject(this);
        initView();
        initIntent();
        initData();
    }

    private void initIntent() {

        Intent  intent =  getIntent();
        if(intent!=null){
            // With no extras, mPrice stays 0 and mMaster stays null, which is how the reward entry
            // arrives.
            mPrice  =  getIntent().getFloatExtra("price", (float)0.0);
            type =     getIntent().getIntExtra("type", 2);//如果从懸賞未选择，默认提问为悬赏的方式发出去，即必须选择车型
            mMaster =  (MasterHomePage.MasterHomePageResult)getIntent().getSerializableExtra("master");
        }
    }

    private void initView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCarListAdapter(this, options, this);
        tv_title.setText("选择车型");
        iv_back.setImageResource(R.drawable.icon_close);
        rv_list.setAdapter(adapter);


    }

    /**
     * Fetches the signed-in user's cars and appends them to the adapter; with no user it sends
     * nothing and the list stays empty. The sender is created only once, so a reload after login,
     * adding a car or unbinding reuses it.
     */
    private void initData(){
        if(sender==null){
            sender = new CMHttpSender(this);
        }
        UserBean userBean =  CarmasterApplication.getInstance().getUserBean();
        if(userBean!=null){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid",userBean.getUid());
            String key = "YOUR_API_KEY";
            try {
                pb_loading.setVisibility(View.VISIBLE);
                sender.getWithTokenOnUI(this, CMRequestType.User_GET_MY_CAR,
                        params,   key,
                        new CMJsonCallback() {
                            @Override
                            public void onSuccess(String tag, Object response, Header[] headers) {
                                pb_loading.setVisibility(View.GONE);
                                // Only a reply with code 0 changes data; any other code leaves the
                                // old list and only hides the spinner.
                                if(response!=null){
                                    MyCarList bean =  (MyCarList)response;
                                    int code = bean.getCode();
                                    if(0 == code){
                                       // data stays null until the first successful load, and
                                       // editCar, addNewCar and deleteCar do nothing while it is
                                       // null.
                                       data =  bean.getResult().getData();
                                        if(adapter!=null){
                                            adapter.appendList(data);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String tag, int statusCode, String response, Header[] headers) {
                                pb_loading.setVisibility(View.GONE);
                                ToastUtils.toast(MakeQuestionSelectCarActivity.this,getResources().getString(R.string.network_anomaly));
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();

    }
    /**
     * Entering edit mode hides the icon and labels the button cancel; leaving it restores the edit
     * label. The adapter learns the new mode before the list is redrawn.
     */
    @OnClick(R.id.ll_edit_car)
    public void  editCar(){
         if(data!=null){
             isEdit  =   !isEdit;
             adapter.edit(isEdit);
             if(!isEdit){
                 iv_edit_icon.setVisibility(View.VISIBLE);
                 tv_edit.setText("编辑");
                 for(MyCarListItemInfo info :data){
                     info.setSelect(false);//编辑删除时添加checkbox，点击完成的时候，都将checkbox设置成非选中状态，再进行编辑
                 }
             }else{
                 iv_edit_icon.setVisibility(View.GONE);
                 tv_edit.setText("取消");
             }
             adapter.notifyDataSetChanged();
         }
    }

    /**
     * Flips the checkbox flag of the tapped car and hands the list back to the adapter; deleteCar
     * later collects the ids of every car with the flag set.
     */
    @Override
    public void select(int position) {

         data.get(position).setSelect(!data.get(position).isSelect());
         adapter.appendList(data);
    }



    @Override
    public void addNewCar() {
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        }catch (Exception  e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(uid)){
            if(null!=data){
                // At most four cars may be bound: with 3 cars the brand picker opens, with 4 only
                // the toast shows. Mode, price and master travel on so the picker can continue the
                // same flow, and request code 2 is matched in onActivityResult.
                if(data.size()>=4){
                    ToastUtils.toast(MakeQuestionSelectCarActivity.this,"最多绑定4个车型");
                }else{
                    Intent  intent =  new Intent(MakeQuestionSelectCarActivity.this,BrandsModel4QusetionActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("price",mPrice);
                    intent.putExtra("master",mMaster);
                    startActivityForResult(intent,2);
                }

            }

        }else{
            LoginActivity.startForResult(this,CODE_RQST_LOGIN);
        }
    }

    @Override
    public void deleteCar() {
        ArrayList<String> delete = new ArrayList<String>();
        if(data!=null){
            for(int  i= 0;i<data.size();i++){
                if(data.get(i).isSelect()){
                    delete.add(String.valueOf(data.get(i).getId()));
                }
            }
            if(delete.size()>0){
                HashMap<String, String> map = new HashMap<String,  String>();
                map.put("uid", CarmasterApplication.uid);
                // car_ids is the list's toString form, so ids 12 and 15 are sent as "[12, 15]".
                map.put("car_ids", delete.toString());
                String key = "YOUR_API_KEY";
                try {
                    pb_loading.setVisibility(View.VISIBLE);
                    sender.postWithTokenOnUI(this,
                            CMRequestType.USER_UNBIND_CAR, map, key,
                            new CMJsonCallback() {
                                @Override
                                public void onSuccess(String tag,
                                                      Object response, Header[] headers) {
                                    pb_loading.setVisibility(View.GONE);
                                    if (response != null) {
                                        // This local shadows the data field, so inside this
                                        // callback data is the reply, not the car list.
                                        BaseEntity data = (BaseEntity) response;
                                        if (data.getCode() == 0) {
                                            ToastUtils.toast(MakeQuestionSelectCarActivity.this, "解绑成功");
                                            initData();
                                        } else {
                                            ToastUtils.toast(MakeQuestionSelectCarActivity.this,
                                                    data.getMessage());
                                        }
                                    }

                                }

                                @Override
                                public void onFail(String tag, int statusCode,
                                                   String response, Header[] headers) {
                                    pb_loading.setVisibility(View.GONE);
                                    ToastUtils.toast(MakeQuestionSelectCarActivity.this,getResources().getString(R.string.network_anomaly));

                                }

                            });
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                adapter.appendList(data);
            }
        }
    }

    /**
     * For a consult launch (type 1) the car's series, brand and model ids go to the consult screen
     * as strings, with model id 0 when the car has no model; for a reward launch (type 2) the car
     * itself is returned with result code 26. The screen closes in every case.
     */
    @Override
    public void onItemClick(int position) {
           MyCarListItemInfo info =  data.get(position);
           MyCarListItemInfo.ModelBean  model  = info.getModel();
           int  modelId =  0;
           if(model!=null)
               modelId  = model.getId();
           if(type == 1){
               QuestionConsultActivity.startFromConsult(mPrice,this,String.valueOf(info.getSeries_id()),String.valueOf(info.getBrand().getId()),String.valueOf(modelId),mMaster);
           }else if(type  == 2 ){
               Intent  intent =  new Intent();
               intent.putExtra("car_info",info);
               setResult(26, intent);
           }

           finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the brand picker closes this screen for a consult launch and reloads
        // the list in any other mode. After the login screen returns, the list is reloaded only if
        // a user is now present.
        if (requestCode == 2) {
            if(resultCode == 2){
                if(type == 1){
                    finish();
                }else{
                    initData();

                }
            }
        }
        if (CODE_RQST_LOGIN == requestCode) {
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                initData();
            }
        }
    }


}
