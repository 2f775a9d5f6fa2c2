// Stand-in for the bigkoo pickerview library: shows the caller's layout over a list of the options in a dialog; returnData reports the chosen one.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final ListView list;
    private final List<T> items = new ArrayList<>();
    private View clickView;
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) builder.customListener.customLayout(custom);
        }
        // A plain single-choice ListView stands in for the library's wheels, so only one level of
        // options exists; the selected row takes textColorCenter and every other row takes
        // textColorOut.
        list = new ListView(builder.context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            clickView = view;
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(builder.context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) items.addAll(optionsItems);
        list.setAdapter(new ArrayAdapter<T>(options.context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
                v.setTextColor(position == selected ? options.textColorCenter : options.textColorOut);
                return v;
            }
        });
    }

    public void setSelectOptions(int option1) {
        selected = option1;
        list.setItemChecked(option1, true);
        list.setSelection(option1);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        // The second and third options are always 0, and v is the last clicked row (null before
        // any click), where the library reads all three wheels.
        if (options.listener != null) options.listener.onOptionsSelect(selected, 0, 0, clickView);
    }
}
