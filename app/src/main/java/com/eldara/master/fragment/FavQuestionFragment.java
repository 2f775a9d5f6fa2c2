/*
 * Shows the user's favourited questions as a paged list with pull-to-refresh, load-more at the end
 * of the scroll, and an edit mode for selecting and deleting entries. getData sends the uid, a
 * page size and a "max" cursor. FavQuesCallback then either replaces the adapter (first load or
 * refresh) or appends to it (load more), and keeps the server's has_next and next_max for the next
 * page. The host activity drives edit mode through setState, selectAll and delete. delete sends
 * the comma-joined ids collected by the adapter, and DeleteCallback removes those rows and reloads
 * from the first page. The paging fields, isLoadingMore and isEditState are shared by the scroll
 * listener, the callbacks and the row holders.
 */
package com.eldara.master.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.ui.FavouriteActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.User;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.FavQuestions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class FavQuestionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FavouriteActivity.EditStateListener {
    private Context mCtx;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLayoutManager;
    private FavQuesAdapter mAdapter;
    private RelativeLayout rl_no_fav;
    private CMHttpSender mSender;

    private RelativeLayout rl_loading_and_network;
    private ProgressBar pb_loading;
    private LinearLayout ll_net_fail;
    private TextView tv_net_fail;

    /**
     * Paging cursor sent as "max". "0" asks for the first page, and each successful page replaces
     * it with the server's next_max.
     */
    private String max= "0";
    /**
     * Page size, sent unchanged with every page request.
     */
    private final String limit = "15";
    /**
     * Copied from the server's has_next. While it is 0, reaching the end of the list only shows a
     * toast and sends no request.
     */
    private int hasNext = 0;
    /**
     * Refreshed on every scroll event so the idle check can compare it with the item count.
     */
    private int lastVisibleItem = 0;
    /**
     * Stops a second load-more from starting before the first has answered. getData sets it and
     * response clears it on success and on failure.
     */
    private boolean isLoadingMore = false;
    /**
     * Read when each row is bound and when a row is clicked, to choose between showing selection
     * and opening the question.
     */
    private boolean isEditState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = getActivity();
        // Requests go through this sender so that onDestroy can cancel all of them at once.
        mSender = new CMHttpSender(mCtx);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite,container,false);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_favourite);

        mRecycleView = (RecyclerView) view.findViewById(R.id.rv_favourite);

        rl_no_fav = (RelativeLayout) view.findViewById(R.id.rl_no_fav);

        rl_loading_and_network = (RelativeLayout) view.findViewById(R.id.rl_loading_and_network);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        ll_net_fail = (LinearLayout) view.findViewById(R.id.ll_net_fail);
        tv_net_fail = (TextView) view.findViewById(R.id.tv_net_fail);
        tv_net_fail.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(mCtx);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);

        mSwipeLayout.setOnRefreshListener(this);

        mRecycleView.addOnScrollListener(mScrollListener);
        // The first load resets the cursor and covers the list with the loading panel.
        getData(true,false,false);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_net_fail:
                // Retry from the failure panel starts again at page one.
                getData(true,false,false);
                break;
            default:break;
        }
    }

    @Override
    public void onDestroy() {
        mSender.cancelAll();
        super.onDestroy();
    }

    @Override
    public void setState(boolean isEdit) {
        // Rows are redrawn only when the state actually changes; rebinding shows or hides every
        // row's selection icon.
        if(isEditState != isEdit) {
            isEditState = isEdit;
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void selectAll(boolean select) {
        if(mAdapter != null) {
            mAdapter.selectAll(select);
        }
    }

    @Override
    public void delete() {
        if(mAdapter == null) {
            ToastUtils.toast(mCtx,"没有数据可以删除");
        } else {
            // If getSelectedIds throws, ids stays null and the check below treats it as nothing
            // selected.
            String ids = null;
            try {
                ids = mAdapter.getSelectedIds();
            } catch (Exception e) {
                BCBLog.d("",e);
            }
            // Covers null (list empty or missing) and "" (items present but none selected).
            if(TextUtils.isEmpty(ids)) {
                ToastUtils.toast(mCtx,"请选择需要删除的项");
            } else {
                try {
                    // The loading panel stays up until DeleteCallback hides it, or until the catch
                    // below hides it if the request cannot be sent.
                    loading();
                    HashMap<String ,String> params = new HashMap<String ,String> ();
                    params.put("uid",CarmasterApplication.getInstance().getUserBean().getUid());
                    // Ids come joined by commas, e.g. "12,34" for two selected rows.
                    params.put("target_ids",ids);

                    mSender.postWithTokenOnUI(mCtx, CMRequestType.USER_DELETE_FAVOURITES, params, "YOUR_API_KEY",new DeleteCallback());

                } catch (Exception e) {
                    BCBLog.d("",e);
                    ToastUtils.toast(mCtx,"数据异常");

                    unLoading();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at the first page. isInit is false, so the swipe layout's own
        // indicator shows progress instead of the loading panel.
        hasNext = 0;
        max= "0";
        getData(false,true,false);
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires when scrolling stops with the last row visible. With 15 rows and last visible
            // position 14, 14 + 1 >= 15 holds.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null && lastVisibleItem + 1 >= mAdapter.getItemCount()) {
                if (hasNext == 0) {
                    ToastUtils.toast(mCtx, "没有更多数据了");
                } else if (!isLoadingMore) {
                    getData(false,false,true);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * Callers shown pass at most one true flag. isInit resets the cursor and shows the loading
     * panel, isRefresh is only handed to the callback, and isLoadMore keeps the empty view as it
     * is and sets isLoadingMore.
     */
    private void getData(boolean isInit, boolean isRefresh, boolean isLoadMore) {
        // The empty view is hidden for a full reload because the new first page decides again
        // whether it shows.
        if(!isLoadMore) {
            rl_no_fav.setVisibility(View.GONE);
        }

        if(isInit) {
            hasNext = 0;
            max = "0";
            loading();
        }
        // A missing user or uid leaves uid null and takes the same failure path as a network
        // error.
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
        }

        if(TextUtils.isEmpty(uid)) {
            ToastUtils.toast(mCtx,"数据异常");
            // Calling onFail directly reuses its reset of the indicators and its error display.
            new FavQuesCallback(isRefresh,isLoadMore).onFail(null, 0, null, null);
        } else {
            HashMap<String ,String> params = new HashMap<String ,String> ();
            params.put("type","1");
            params.put("uid",uid);
            params.put("limit",limit);
            params.put("max",max);
            try {
                if(isLoadMore) {
                    // Set just before sending, so the scroll listener ignores end-of-list events
                    // until response clears it.
                    isLoadingMore = true;
                }
                mSender.getWithTokenOnUI(mCtx, CMRequestType.USER_FAVOURITE_QUESTIONS, params, "YOUR_API_KEY",new FavQuesCallback(isRefresh,isLoadMore));
            } catch (Exception e) {
                ToastUtils.toast(mCtx,"数据异常");
                new FavQuesCallback(isRefresh,isLoadMore).onFail(null, 0, null, null);
            }
        }
    }

    /**
     * Called first in both callback methods, so the indicators are reset before the result is
     * examined. A full load stops the swipe spinner and hides the panel; a load-more only clears
     * its guard flag.
     */
    private void response(boolean isLoadMore) {
        if(!isLoadMore) {
            mSwipeLayout.setRefreshing(false);
            rl_loading_and_network.setVisibility(View.GONE);
        } else {
            isLoadingMore = false;
        }
    }

    /**
     * Shows the failure panel without the spinner. Its tv_net_fail text is the retry target in
     * onClick.
     */
    private void netError() {
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        ll_net_fail.setVisibility(View.VISIBLE);
    }

    private void loading() {
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.VISIBLE);
        ll_net_fail.setVisibility(View.GONE);
    }

    /**
     * ll_net_fail is left alone here because loading() already hid it.
     */
    private void unLoading() {
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }

    /**
     * Keeps the flags of the request it answers, so each reply is appended or replaces the list
     * according to that request, not the fragment's later state.
     */
    class FavQuesCallback implements CMJsonCallback {
        private boolean isRefresh,isLoadMore;
        public  FavQuesCallback(boolean isRefresh, boolean isLoadMore) {
            this.isRefresh= isRefresh;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onSuccess(String s, Object o, Header[] headers) {
            response(isLoadMore);

            // A null or differently typed result counts as a failure, the same as a non-zero code
            // below.
            if(o != null && o instanceof FavQuestions) {
                FavQuestions data = (FavQuestions) o;
                if(data.getCode() != 0) {
                    netFail();
                } else {
                    FavQuestions.FavQuesResult result = data.getResult();
                    if(result != null) {
                        // Cursor and has_next are stored before the rows are used, so the next
                        // load-more asks for the page after this one.
                        hasNext = result.getHas_next();
                        max = result.getNext_max();
                        if(isLoadMore) {
                            // Pages are appended only when an adapter from a first page already
                            // exists.
                            if(mAdapter != null) {
                                mAdapter.append(result.getData());
                            }
                        } else {
                            // An empty or null first page shows the empty view. The adapter is
                            // still installed, and with null data it reports 0 rows.
                            if(result.getData() == null || result.getData().size() < 1) {
                                rl_no_fav.setVisibility(View.VISIBLE);
                            }
                            // A fresh adapter drops earlier appended pages and the previous list
                            // of items with their selection flags.
                            mAdapter = new FavQuesAdapter(result.getData());
                            mRecycleView.setAdapter(mAdapter);
                        }
                    }
                }
            } else {
                netFail();
            }
        }

        @Override
        public void onFail(String s, int i, String s2, Header[] headers) {
            response(isLoadMore);
            netFail();
        }

        /**
         * A failed load-more only shows a toast and keeps the list. A failed full load shows the
         * failure panel with retry.
         */
        private void netFail() {
            if(isLoadMore) {
                ToastUtils.toast(mCtx,"网络异常");
            } else {
                netError();
            }
        }
    }

    class DeleteCallback implements CMJsonCallback {

        @Override
        public void onSuccess(String s, Object o, Header[] headers) {
            // The loading panel is hidden first, whatever the outcome.
            unLoading();

            if(o != null && o instanceof BaseEntity) {
                BaseEntity data = (BaseEntity) o;
                if(data.getCode() != 0) {
                    ToastUtils.toast(mCtx,""+data.getMessage());
                } else {
                    // The host's selected count goes back to 0, then the deleted rows are removed
                    // and the list reloads.
                    mAdapter.backNum(0);  //update number
                    mAdapter.afterDelete();
                }
            } else {
                ToastUtils.toast(mCtx,"请求失败");
            }
        }

        @Override
        public void onFail(String s, int i, String s2, Header[] headers) {
            unLoading();
            ToastUtils.toast(mCtx,"请求失败");
        }
    }

    /**
     * Selection is stored on the data items through setIsSelected, so it survives rebinding and
     * scrolling but not a new adapter.
     */
    class FavQuesAdapter extends RecyclerView.Adapter {
        private List<FavQuestions.FavQuesData> mData;

        public FavQuesAdapter(List<FavQuestions.FavQuesData> data) {
            mData = data;
        }

        public void append(List<FavQuestions.FavQuesData> list) {
            // Creates the list when the first page came back null, so later pages can still be
            // added.
            if(mData == null) {
                mData = new ArrayList<FavQuestions.FavQuesData> ();
            }

            mData.addAll(list);
            notifyDataSetChanged();
        }

        public void selectAll(boolean select) {
            // On an empty or null list nothing is marked and the host count is not updated.
            if(mData != null && mData.size() >= 1) {
                for(FavQuestions.FavQuesData item : mData) {
                    item.setIsSelected(select);
                }
                notifyDataSetChanged();
                if(select) {
                    // Reports the whole list size as selected, or 0 when clearing.
                    backNum(mData.size());
                } else {
                    backNum(0);
                }
            }
        }

        /**
         * Filled by getSelectedIds and read by afterDelete, so the ids must be collected before
         * the delete reply arrives, as delete() does before sending.
         */
        private List<FavQuestions.FavQuesData> mDelete;
        public void afterDelete() {
           // Each item collected for deletion is removed only if it is still in the list.
           for(FavQuestions.FavQuesData item : mDelete) {
               if(mData.contains(item)) {
                   mData.remove(item);
               }
           }

            notifyDataSetChanged();
            // Reloads from page one with the loading panel, which also replaces this adapter.
            getData(true,false,false);
        }

        /**
         *  get ids which selected
         */
        public String getSelectedIds() {
            // Returns null for a null or empty list, "" when nothing is selected, otherwise the
            // selected ids joined by commas. Selected ids 12 and 34 give "12,34". The counter i
            // puts a comma before every id but the first. Each call also rebuilds mDelete.
            String ids = null;
            if(mData != null && mData.size() >= 1) {
                mDelete = new ArrayList<FavQuestions.FavQuesData> ();
                StringBuilder sb = new StringBuilder();
                int i = 0;
                for(FavQuestions.FavQuesData item : mData) {
                    if(item.isSelected()) {
                        mDelete.add(item);
                        if(i > 0) {
                            sb.append(",");
                        }
                        sb.append(item.getId());
                        i++;
                    }
                }
                ids = sb.toString();
            }

            return ids;
        }

        /**
         * Casts the fragment's context to the host activity and forwards the count.
         */
        private void backNum(int num) {
           if(mCtx != null) {
               ((FavouriteActivity) mCtx).updateNumber(num);
           }
        }

        /**
         * Counts the selected items and reports the number, or 0 for an empty list. Row clicks
         * call this after each toggle.
         */
        public void backSelected() {
            if(mData != null && mData.size() >= 1) {
                int num = 0;
                for(FavQuestions.FavQuesData item : mData) {
                    if(item.isSelected()) {
                        num ++;
                    }
                }

                backNum(num);
            } else {
                backNum(0);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with the fragment's context without attaching; the RecyclerView adds the
            // row itself.
            View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fav_question,viewGroup,false);
            return new FavQuesHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((FavQuesHolder)viewHolder).setItemData(mData.get(i));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mData == null ? 0 : mData.size();
        }
    }

    class FavQuesHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_item_fav_ques_root;
        private ImageView iv_select_state;
        private CircleImageView civ_user_avatar;
        private TextView tv_user_name;
        private ImageView iv_user_gender;
        private TextView tv_car_series;
        private TextView tv_ques_description;
        private TextView tv_ques_date;
        private TextView tv_answer_count;
        private TextView tv_answer_person_num;
        private LinearLayout ll_fav_ques_root;

        public FavQuesHolder(View itemView) {
            super(itemView);
            civ_user_avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_user_gender = (ImageView) itemView.findViewById(R.id.iv_user_gender);
            tv_car_series = (TextView) itemView.findViewById(R.id.tv_car_series);
            tv_ques_description = (TextView) itemView.findViewById(R.id.tv_ques_description);
            tv_ques_date = (TextView) itemView.findViewById(R.id.tv_ques_date);
            tv_answer_count = (TextView) itemView.findViewById(R.id.tv_answer_count);
            tv_answer_person_num = (TextView) itemView.findViewById(R.id.tv_answer_person_num);

            rl_item_fav_ques_root = (RelativeLayout) itemView.findViewById(R.id.rl_item_fav_ques_root);
            iv_select_state = (ImageView) itemView.findViewById(R.id.iv_select_state);

            ll_fav_ques_root = (LinearLayout) itemView.findViewById(R.id.ll_fav_ques_root);
        }

        public void setItemData(FavQuestions.FavQuesData data) {
            // Rows whose data or question is null are not rebound at all.
            if(data != null && data.getQuestion() != null) {
                User user = data.getQuestion().getUser();
                if(user != null) {
                    ViewContentHelper.setImgUrl(civ_user_avatar,user.getAvatar_file_small(),R.drawable.icon_none);
                    ViewContentHelper.setText(tv_user_name,user.getUser_name());

                    // Made visible before the check. Sex 1 and 2 pick icon_man and icon_woman_new,
                    // 0 hides the icon, and any other value leaves it visible with its previous
                    // image.
                    iv_user_gender.setVisibility(View.VISIBLE);
                    if(user.getSex() == 1) {
                        iv_user_gender.setImageResource(R.drawable.icon_man);
                    } else if(user.getSex() == 2) {
                        iv_user_gender.setImageResource(R.drawable.icon_woman_new);
                    } else if(user.getSex() == 0) {
                        iv_user_gender.setVisibility(View.GONE);
                    }

                    // Brand and series are joined with no separator, e.g. "A" and "B" give "AB".
                    // Either part is skipped when empty.
                    String seri = "";
                    if(!TextUtils.isEmpty(user.getBrand_name())) {
                        seri += user.getBrand_name();
                    }
                    if(!TextUtils.isEmpty(user.getSeries_name())) {
                        seri += user.getSeries_name();
                    }
                    ViewContentHelper.setText(tv_car_series,seri);
                }

                // The icon is shown only in edit mode, but its image always follows the item's
                // flag, so leaving edit mode keeps the selections.
                if(isEditState) {
                    iv_select_state.setVisibility(View.VISIBLE);
                } else {
                    iv_select_state.setVisibility(View.GONE);
                }
                if(data.isSelected()) {
                    iv_select_state.setImageResource(R.drawable.icon_selected);
                } else {
                    iv_select_state.setImageResource(R.drawable.icon_not_selected);
                }
                ViewContentHelper.setText(tv_ques_description,data.getQuestion().getQuestion_content());
                // created_at is multiplied by 1000 to get milliseconds; the long literal makes the
                // product long, so a value such as 1600000000 does not overflow int.
                ViewContentHelper.setText(tv_ques_date, TimeUtil.getTimeStr(data.getCreated_at() * 1000l));
                ViewContentHelper.setText(tv_answer_count,data.getQuestion().getAnswer_count());
                ViewContentHelper.setText(tv_answer_person_num,data.getQuestion().getAnswer_users());

                // A new listener is made on every bind so it holds the item now shown in this
                // recycled row.
                ll_fav_ques_root.setOnClickListener(new QuestionClicker(mCtx,data));
            }
        }
    }

    /**
     * Reads isEditState when the row is clicked, not when it was bound, so one listener serves
     * both modes.
     */
    class QuestionClicker implements View.OnClickListener {
        private FavQuestions.FavQuesData favQuesData;
        private Context mCtx;

        public QuestionClicker(Context ctx,FavQuestions.FavQuesData data) {
            favQuesData = data;
            mCtx = ctx;
        }

        @Override
        public void onClick(View v) {
            if(favQuesData != null) {
                if(isEditState) {
                    // Toggles the flag, redraws the rows and reports the new selected count to the
                    // host.
                    if(favQuesData.isSelected()) {  //cancel
                        favQuesData.setIsSelected(false);
                    } else {
                        favQuesData.setIsSelected(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.backSelected();
                } else {
                    // A missing question makes the getter chain throw, qid stays null and nothing
                    // opens.
                    String qid = null;
                    try {
                        qid = favQuesData.getQuestion().getQuestion_id();
                    } catch (Exception e) {
                        BCBLog.d("",e);
                    }
                    if(!TextUtils.isEmpty(qid)) {
                        try {
                            // Logs the analytics event, then opens the detail screen with the
                            // question id as the "qid" extra.
                            MobclickAgent.onEvent(mCtx,"RelateList_ViewDetail");
                            Intent intent = new Intent(mCtx, QuestionDetialActivity.class);
                            intent.putExtra("qid", qid);
                            mCtx.startActivity(intent);
                        } catch (Exception e) {
                            BCBLog.d("",e);
                        }
                    }

                }
            }
        }
    }
}
