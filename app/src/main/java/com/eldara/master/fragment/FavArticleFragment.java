/*
 * Shows the signed-in user's favourited articles as a paged list with pull-to-refresh, paging at
 * the bottom of the scroll, and an edit mode controlled by FavouriteActivity through
 * EditStateListener. getData requests pages of 15 from the cursor in max. RequestCallback either
 * replaces the adapter, on a first load or refresh, or appends to it, on load-more, and it stores
 * the next cursor and has_next flag for the scroll listener. In edit mode, taps toggle row
 * selection and the selected count is pushed back to FavouriteActivity. Deleting sends the
 * selected ids as one comma-joined string; on success the rows are removed locally and the list
 * reloads from the first page.
 */
package com.eldara.master.fragment;

import android.content.Context;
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
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.FavArticles;
import com.loopj.http.entity.FavArticles.FavArticleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的收藏-文章
 */
public class FavArticleFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FavouriteActivity.EditStateListener {

    private Context mCtx;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLayoutManager;
    private FavArticleAdapter mAdapter;
    private int lastVisibleItem = 0;
    private RelativeLayout rl_no_fav, rl_loading_and_network;
    private ProgressBar pb_loading;
    private LinearLayout ll_net_fail;
    private TextView tv_net_fail;
    private CMHttpSender mSender;
    /**
     * Paging cursor sent as the max parameter. "0" requests the first page, and each successful
     * response replaces it with next_max.
     */
    private String max = "0";
    private final String limit = "15";
    /**
     * Copy of has_next from the last successful page; 0 stops further load-more requests. It is
     * reset to 0 before every first load or refresh.
     */
    private int hasNext = 0;
    /**
     * True while a load-more request is in flight, so only one page request is sent per cursor.
     */
    private boolean isLoadingMore = false;
    /**
     * When true, rows show a selection icon and a tap toggles selection instead of opening the
     * article. It is read at bind time, so changing it needs a redraw.
     */
    private boolean isEditState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = getActivity();
        // The sender is created once per fragment and cancelled in onDestroy.
        mSender = new CMHttpSender(mCtx);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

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

        // The first load runs as soon as the view exists, resetting the cursor and showing the
        // full-screen loading overlay.
        getData(true, false, false);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retrying from the failure view shows the spinner again and restarts from the first
            // page.
            case R.id.tv_net_fail:
                loading();
                getData(true, false, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        mSender.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the refresh fetch page one. The swipe indicator, not the
        // overlay, shows progress until response clears it.
        hasNext = 0;
        max = "0";
        getData(false, true, false);
    }

    @Override
    public void setState(boolean isEdit) {
        // The list is redrawn only on an actual change, because rows pick up the new state only
        // when rebound.
        if (isEditState != isEdit) {
            isEditState = isEdit;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void selectAll(boolean isSelectState) {
        if (mAdapter != null) {
            mAdapter.selectAll(isSelectState);
        }
    }

    @Override
    public void delete() {
        // There is no adapter until a first load has succeeded, so there is nothing to select.
        if (mAdapter == null) {
            ToastUtils.toast(mCtx, "没有数据可以删除");
        } else {
            String ids = null;
            try {
                ids = mAdapter.getSelectedIds();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            // Null means the list was empty, and an empty string means nothing was selected; both
            // get the same prompt.
            if (TextUtils.isEmpty(ids)) {
                ToastUtils.toast(mCtx, "请选择需要删除的项");
            } else {
                try {
                    // The overlay stays up until DeleteCallback hides it. If building the request
                    // throws, for example because no user is signed in, it is hidden here instead.
                    loading();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
                    params.put("target_ids", ids);
                    mSender.postWithTokenOnUI(mCtx, CMRequestType.USER_DELETE_FAVOURITES, params,
                            "API_SALT_PLACEHOLDER", new DeleteCallback());
                } catch (Exception e) {
                    BCBLog.d("", e);
                    ToastUtils.toast(mCtx, "数据异常");
                    unLoading();
                }
            }
        }
    }

    /**
     * Called first in both callbacks. A load-more reply only releases the paging guard. Other
     * replies stop the swipe indicator and hide the overlay, which netFail may then show again.
     */
    private void response(boolean isLoadMore) {
        if (isLoadMore) {
            isLoadingMore = false;
        }
        if (!isLoadMore) {
            mSwipeLayout.setRefreshing(false);
            rl_loading_and_network.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the loading overlay but swaps the spinner for the tappable retry text.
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

    private void unLoading() {
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }

    /**
     * isFirstTime resets paging and shows the overlay. isLoadMore keeps the current list and empty
     * placeholder untouched. A refresh passes neither flag, so only the swipe indicator shows
     * progress.
     */
    private void getData(boolean isFirstTime, boolean isRefresh, boolean isLoadMore) {
        if (!isLoadMore) {
            rl_no_fav.setVisibility(View.GONE);
        }
        if (isFirstTime) {
            hasNext = 0;
            max = "0";
            loading();
        }

        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {

        }
        // With no uid, the failure path runs at once, so the UI leaves its loading state exactly
        // as it would after a failed request.
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.toast(mCtx, "数据异常");
            new RequestCallback(isRefresh, isLoadMore).onFail(null, 0, null, null);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "3");
            params.put("uid", uid);
            params.put("limit", "15");
            params.put("max", max);
            try {
                // The guard is set only right before sending. If sending throws, onFail runs
                // response, which clears it again.
                if (isLoadMore) {
                    isLoadingMore = true;
                }
                mSender.getWithTokenOnUI(mCtx, CMRequestType.USER_FAVOURITE_ARTICLE, params,
                        "API_SALT_PLACEHOLDER", new RequestCallback(isRefresh, isLoadMore));
            } catch (Exception e) {
                ToastUtils.toast(mCtx, "数据异常");
                new RequestCallback(isRefresh, isLoadMore).onFail(null, 0, null, null);
            }
        }
    }

    class RequestCallback implements CMJsonCallback {

        private boolean isRefresh, isLoadMore;

        public RequestCallback(boolean isRefresh, boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(String url, Object obj, Header[] headers) {
            response(isLoadMore);
            if (obj != null && obj instanceof FavArticles) {
                FavArticles data = (FavArticles) obj;
                // A non-zero code is shown as a network failure even though a reply arrived.
                if (data.getCode() != 0) {
                    netFail();
                } else {
                    FavArticles.FavArticleResult result = data.getResult();
                    if (result != null) {
                        // The cursor and has_next are stored before the list is touched, so the
                        // next load-more continues from next_max.
                        hasNext = result.getHas_next();
                        max = result.getNext_max();
                        if (isLoadMore) {
                            // Pages fetched before any adapter exists are dropped, though the
                            // cursor has already advanced.
                            if (mAdapter != null) {
                                mAdapter.append(result.getData());
                            }
                        } else {
                            // A first load or refresh shows the empty placeholder when no rows
                            // come back. The adapter is replaced anyway, which also discards any
                            // selection state.
                            if (result.getData() == null || result.getData().size() < 1) {
                                rl_no_fav.setVisibility(View.VISIBLE);
                            }
                            mAdapter = new FavArticleAdapter(result.getData());
                            mRecycleView.setAdapter(mAdapter);
                        }
                    }
                }
            } else {
                netFail();
            }
        }

        @Override
        public void onFail(String url, int code, String errmsg, Header[] headers) {
            response(isLoadMore);
            netFail();
        }

        private void netFail() {
            // A failed load-more only shows a toast and keeps the rows already shown; other
            // failures switch to the full retry overlay.
            if (isLoadMore) {
                ToastUtils.toast(mCtx, "网络异常");
            } else {
                netError();
            }
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging starts when scrolling stops with the last row visible. For example, with 15
            // rows and lastVisibleItem 14, 14 + 1 >= 15 triggers it. If has_next is 0, a "no more
            // data" toast appears instead, and an in-flight request blocks a duplicate.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && mAdapter != null
                    && (lastVisibleItem + 1) >= mAdapter.getItemCount()) {
                if (hasNext == 0) {
                    ToastUtils.toast(mCtx, "没有更多数据了");
                } else if (!isLoadingMore) {
                    getData(false, false, true);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll so the idle check above sees the final position.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
    };

    class FavArticleAdapter extends RecyclerView.Adapter {

        private List<FavArticleData> mData, mDelete;

        public FavArticleAdapter(List<FavArticleData> data) {
            this.mData = data;
        }

        /**
         * An adapter built from a null list starts an empty one here, so appended rows still
         * display.
         */
        public void append(List<FavArticleData> list) {
            if (mData == null) {
                mData = new ArrayList<FavArticleData>();
            }
            mData.addAll(list);
            this.notifyDataSetChanged();
        }

        /**
         * Marks every row and reports either the full count or 0. It does nothing when the list is
         * empty.
         */
        public void selectAll(boolean isSelectState) {
            if (mData != null && mData.size() >= 1) {
                for (FavArticleData item : mData) {
                    item.setIsSelected(isSelectState);
                }
                this.notifyDataSetChanged();
                if (isSelectState) {
                    backNum(mData.size());
                } else {
                    backNum(0);
                }
            }
        }

        /**
         * Joins the ids of selected rows with commas; for example, selected ids 3 and 7 give
         * "3,7". It also saves those rows in mDelete for afterDelete. It returns null for an empty
         * list and "" when nothing is selected.
         */
        public String getSelectedIds() {
            String ids = null;
            if (mData != null && mData.size() >= 1) {
                mDelete = new ArrayList<FavArticleData>();
                StringBuilder builder = new StringBuilder();
                int num = 0;
                for (FavArticleData item : mData) {
                    if (item.isSelected()) {
                        mDelete.add(item);
                        if (num > 0) {
                            builder.append(",");
                        }
                        builder.append(item.getId());
                        num++;
                    }
                }
                ids = builder.toString();
            }
            return ids;
        }

        /**
         * Depends on mDelete from the preceding getSelectedIds call. After removing those rows
         * locally, it reloads page one so the server's list replaces the local one.
         */
        public void afterDelete() {
            for (FavArticleData item : mDelete) {
                if (mData.contains(item)) {
                    mData.remove(item);
                }
            }
            this.notifyDataSetChanged();

            // 刷新
            getData(true, false, false);
        }

        private void backNum(int num) {
            // The fragment's context must be a FavouriteActivity, which displays the selected
            // count.
            if (mCtx != null) {
                ((FavouriteActivity) mCtx).updateNumber(num);
            }
        }

        /**
         * Recounts selected rows after a single toggle and reports the total, or 0 for an empty
         * list.
         */
        public void backSelected() {
            if (mData != null && mData.size() >= 1) {
                int num = 0;
                for (FavArticleData item : mData) {
                    if (item.isSelected()) {
                        num++;
                    }
                }
                backNum(num);
            } else {
                backNum(0);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fav_article, parent, false);
            return new FavArticleHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row is drawn from the current list by position; its click handler is rebuilt
            // for that row's data on every bind.
            if (holder != null && holder instanceof FavArticleHolder) {
                ((FavArticleHolder) holder).setItemData(mData.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

    }

    class FavArticleHolder extends RecyclerView.ViewHolder {

        private TextView tv_fav_article_title, tv_fav_article_date;
        private ImageView iv_article_select_state;
        private RelativeLayout rl_fav_article_root;

        public FavArticleHolder(View itemView) {
            super(itemView);
            tv_fav_article_date = (TextView) itemView.findViewById(R.id.tv_fav_article_date);
            tv_fav_article_title = (TextView) itemView.findViewById(R.id.tv_fav_article_title);
            iv_article_select_state = (ImageView) itemView.findViewById(R.id.iv_article_select_state);
            rl_fav_article_root = (RelativeLayout) itemView.findViewById(R.id.rl_fav_article_root);
        }

        public void setItemData(FavArticleData data) {
            if (data != null) {
                // Edit mode decides whether the icon is visible. The selected or unselected image
                // is set either way, so it is already correct when edit mode turns on.
                if (isEditState) {
                    iv_article_select_state.setVisibility(View.VISIBLE);
                } else {
                    iv_article_select_state.setVisibility(View.GONE);
                }
                if(data.isSelected()) {
                    iv_article_select_state.setImageResource(R.drawable.icon_selected);
                } else {
                    iv_article_select_state.setImageResource(R.drawable.icon_not_selected);
                }

                ViewContentHelper.setText(tv_fav_article_title, data.getTitle());
                // created_at is in seconds, so it is multiplied by 1000 to get the milliseconds
                // TimeUtil receives.
                ViewContentHelper.setText(tv_fav_article_date, TimeUtil.getTimeStr(data.getCreated_at() * 1000L));

                rl_fav_article_root.setOnClickListener(new BrowseClicker(data));
            }
        }

    }

    class BrowseClicker implements View.OnClickListener {

        private FavArticleData data;

        public BrowseClicker(FavArticleData data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // In edit mode, a tap flips this row's selection, redraws the list, and sends the new
            // selected count to the activity.
            if (isEditState) {
                if (data.isSelected()) {
                    data.setIsSelected(false);
                } else {
                    data.setIsSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.backSelected();
            } else {
                String url = data.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.startFromFavourite(mCtx, url);
                }
            }
        }
    }

    class DeleteCallback implements CMJsonCallback {

        @Override
        public void onSuccess(String url, Object obj, Header[] headers) {
            unLoading();
            // A non-zero code shows the server's message and keeps the rows. Success resets the
            // shown count to 0, then removes the rows and reloads.
            if (obj != null && obj instanceof BaseEntity) {
                BaseEntity data = (BaseEntity) obj;
                if (data.getCode() != 0) {
                    ToastUtils.toast(mCtx, "" + data.getMessage());
                } else {
                    mAdapter.backNum(0);
                    mAdapter.afterDelete();
                }
            } else {
                ToastUtils.toast(mCtx, "请求失败");
            }
        }

        @Override
        public void onFail(String url, int code, String errmsg, Header[] headers) {
            unLoading();
            ToastUtils.toast(mCtx, "请求失败");
        }

    }

}
