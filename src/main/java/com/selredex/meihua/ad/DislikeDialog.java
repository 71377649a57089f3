/*
 * Custom dislike dialog for banner ads. It flattens the SDK's nested filter words into one list
 * and shows each word as a centred text row in the list view lv_dislike_custom. On a tap it
 * dismisses itself and hands the chosen word to the FilterCallback. AdManager sets a callback that
 * empties the banner container. getLayoutId and getTTDislikeListViewIds supply the layout and list
 * id that the SDK base class asks for.
 */
package com.selredex.meihua.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.selredex.meihua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的dislike弹窗，选中后回调给调用方
 */

public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Optional; with no callback set, a tap only dismisses the dialog.
     */
    private FilterCallback callback;

    final DislikeInfo dislikeInfo;

    /**
     * Flattened once in the constructor, so the adapter shows only leaf words.
     */
    final List<FilterWord> filterWords;

    final PersonalizationPrompt personalizationPrompt;

    /**
     * 将二级词打平，作为一级词添加
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWordList) {
        // Recurses depth first and replaces each word that has second options by its leaf options,
        // in order. For example, [A, B(B1, B2), C] becomes [A, B1, B2, C], and B itself is
        // dropped. A null input yields an empty list.
        List<FilterWord> flattened = new ArrayList<>();
        if (filterWordList != null) {
            for (FilterWord filterWord:filterWordList) {
                if (filterWord.hasSecondOptions()) {
                    flattened.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    flattened.add(filterWord);
                }
            }
        }
        return flattened;
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo= dislikeInfo;
        // dislikeInfo itself must be non-null; a null word list is handled by the flattening.
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    private void onWordSelected(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the callback runs, so the callback can change the banner
        // container with the dialog already gone.
        dismiss();
        if (callback != null) {
            FilterWord filterWord = null;
            // Any failure in the lookup or cast is swallowed, so the callback still runs, with
            // null as the word.
            try {
                filterWord = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable ignore) {
            }
            callback.onFilterSelected(filterWord);
        }
    }


    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> DislikeDialog.this.onWordSelected(parent,view,position,id));
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }


    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe, although the constructor always assigns a list.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is built fresh with 40-pixel padding and black centred text; convertView is
            // not reused.
            FilterWord filterWord = (FilterWord) getItem(position);

            TextView view = new TextView(getContext());
            view.setPadding(40, 40, 40, 40);

            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setText(filterWord.getName());
            return view;
        }

    }

    /**
     * Receives the chosen word, or null if it could not be read from the adapter.
     */
    public interface FilterCallback {
        void onFilterSelected(FilterWord filterWord);
    }
}
