/*
 * Feeds a RecyclerView of bound bank cards: position 0 is always a header row, and every later
 * position shows the card at list index position - 1. The header wires its add-card area to open
 * InputCardActivity. It shows its bound-cards section only when the list holds at least one card.
 * Each card row reports its card id to the CardLongClicker on long press; removal then goes
 * through unBindCard, which edits the list in place and refreshes. The adapter keeps the caller's
 * list object itself, so removals also show up in that list.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.ui.InputCardActivity;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.loopj.http.entity.BoundCards;

import java.util.Iterator;
import java.util.List;

public class ManageCardAdapter extends RecyclerView.Adapter {
    private CardLongClicker longClicker;
    private Context context;
    /**
     * May be null; the adapter then shows only the header row.
     */
    private List<BoundCards.CardSimpleInfo> boundCards;

    public ManageCardAdapter(Context ctx, CardLongClicker longClicker, List<BoundCards.CardSimpleInfo> list) {
        this.context = ctx;
        this.longClicker = longClicker;
        this.boundCards = list;
    }

    /**
     * Removes every card whose bankcard id equals id, so duplicates all go; TextUtils.equals
     * treats two nulls as equal, so a null id removes cards with a null id. For [A, B, A] and id A
     * the list becomes [B] with a single refresh, and nothing is refreshed when no card matched.
     */
    public void unBindCard(String id) {
        if (boundCards == null || boundCards.size() < 1) {
            return;
        }
        boolean isChanged = false;
        Iterator<BoundCards.CardSimpleInfo> iterator = boundCards.iterator();
        while (iterator.hasNext()) {
            BoundCards.CardSimpleInfo card = iterator.next();
            if (TextUtils.equals(id, card.getBankcard_id())) {
                isChanged = true;
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop is still walking the list.
                iterator.remove();
            }
        }
        if (isChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View types come from getItemViewType, which yields only 0 or 1.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bankcard_manage_head, parent, false);
            viewHolder = new CardTipHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bankcard_manage_normal, parent, false);
            viewHolder = new CardItemHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header learns whether any card exists; card rows read index position - 1, so
        // position 3 binds the third card at index 2.
        if (holder instanceof CardTipHolder) {
            ((CardTipHolder) holder).setData(boundCards == null ? false : boundCards.size() >= 1, context);
        } else if (holder instanceof CardItemHolder) {
            ((CardItemHolder) holder).setData(boundCards.get(position - 1), longClicker);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One header plus one row per card: null gives 1, two cards give 3.
        return boundCards == null ? 1 : boundCards.size() + 1;
    }

    private static class CardItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_bank_name;
        private TextView tv_mix_card_num;
        private RelativeLayout rl_card_layout;

        public CardItemHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view) {
            rl_card_layout = (RelativeLayout) view.findViewById(R.id.rl_card_layout);
            tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            tv_mix_card_num = (TextView) view.findViewById(R.id.tv_mix_card_num);
        }

        /**
         * A null card leaves the recycled row's previous text and listener in place.
         */
        public void setData(BoundCards.CardSimpleInfo data, CardLongClicker longClicker) {
            if (data != null) {
                ViewContentHelper.setText(tv_bank_name, data.getBank_name());
                ViewContentHelper.setText(tv_mix_card_num, data.getCard_no());
                // A fresh listener on each bind carries this row's card id, so a recycled view
                // reports the card it currently shows.
                rl_card_layout.setOnLongClickListener(new ItemLongClicker(data.getBankcard_id(), longClicker));
            }
        }

    }

    private static class CardTipHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_add_card;
        private RelativeLayout rl_has_bound_card;

        public CardTipHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view) {
            rl_add_card = (RelativeLayout) view.findViewById(R.id.rl_add_card);
            rl_has_bound_card = (RelativeLayout) view.findViewById(R.id.rl_has_bound_card);
        }

        /**
         * The listener is reattached on every bind; GONE hides the bound-cards section and frees
         * its space when no card exists.
         */
        public void setData(boolean hasBound, Context context) {
            rl_add_card.setOnClickListener(new CardTipClicker(context));
            if (hasBound) {
                rl_has_bound_card.setVisibility(View.VISIBLE);
            } else {
                rl_has_bound_card.setVisibility(View.GONE);
            }
        }
    }

    public static class CardTipClicker implements View.OnClickListener {
        private Context context;

        public CardTipClicker(Context ctx) {
            this.context = ctx;
        }

        @Override
        public void onClick(View v) {
            InputCardActivity.start(context);
        }
    }

    public static class ItemLongClicker implements View.OnLongClickListener {
        private String cardId;
        private CardLongClicker longClicker;

        public ItemLongClicker(String id, CardLongClicker longClicker) {
            this.cardId = id;
            this.longClicker = longClicker;
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != longClicker) {
                longClicker.delete(cardId);
            }
            // Returning true consumes the long press even when no callback was given.
            return true;
        }
    }

    /**
     * Receives the id of a long-pressed card; the adapter does not remove the row itself.
     */
    public interface CardLongClicker {
        void delete(String cardId);
    }
}
