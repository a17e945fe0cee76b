/*
 * Renders a knowledge-classification tree. Top-level subjects expand or collapse on tap, and below
 * them are second-level headings, free-text input rows, and rows of tag-like labels laid out in a
 * FlowLayout. Two pieces of state are collected for the caller. customSurvey maps an input row's
 * id to "id_text" for what was typed, and lastSonSurveyId holds the ids of selected labels. Each
 * label tap updates both the list and the bean, then hands the list to the
 * TextItemOnClickListener, which must be set before any label is tapped.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.KnowledgeBean;
import com.telriza.teacher.utils.SizeUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识归类Adapter
 */

public class KnowledgeListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types; TYPE_LEVEL_1_1 is 21, so the input row stays distinct from levels 1 to 3.
     */
    public static final int TYPE_LEVEL_0 = 1;
    public static final int TYPE_LEVEL_1 = 2;
    public static final int TYPE_LEVEL_1_1 = 21;
    public static final int TYPE_LEVEL_2 = 3;
    /**
     * Keyed by the Level1Bean id. The value is the id, an underscore and the trimmed text, so id
     * 12 with " abc " typed is stored as "12_abc".
     */
    private Map<Integer, String> customSurvey;
    private Context mContext;
    private TextItemOnClickListener textItemOnClickListener;
    /**
     * Ids of labels currently selected. A label's id is added when it is selected and removed when
     * it is deselected.
     */
    private List<Integer> lastSonSurveyId;

    public KnowledgeListAdapter(Context mContext, List<MultiItemEntity> list) {
        super(list);
        this.mContext = mContext;
        addItemType(TYPE_LEVEL_0, R.layout.item_knowledge_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_knowledge_lv1);
        addItemType(TYPE_LEVEL_1_1, R.layout.item_knowledge_lv1_1);
        addItemType(TYPE_LEVEL_2, R.layout.item_knowledge_lv2);
        lastSonSurveyId = new ArrayList<>();
        customSurvey = new HashMap<>();
    }

    /**
     * Returns the adapter's own list, which keeps changing as labels are tapped.
     */
    public List<Integer> getLastSonSurveyId() {
        return lastSonSurveyId;
    }

    /**
     * Returns the adapter's own map, which keeps changing as text is typed.
     */
    public Map<Integer, String> getCustomSurvey() {
        return customSurvey;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final KnowledgeBean lv0 = (KnowledgeBean) item;
                holder.setText(R.id.title, lv0.getSubjectname())
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.mipmap.up : R.mipmap.down);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing
                        // other subjects shifts this row.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expandAll(pos, false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                KnowledgeBean.Level1Bean lv = (KnowledgeBean.Level1Bean) item;
                holder.setText(R.id.title, lv.getSubjectname());
                break;
            case TYPE_LEVEL_1_1:
                final KnowledgeBean.Level1Bean lv11 = (KnowledgeBean.Level1Bean) item;
                final EditText etUser = holder.getView(R.id.et_user);
                // A new watcher is added each time this row is bound, so a recycled EditText can
                // hold several watchers; each writes under the item the row shows now, its tag.
                // The input shows what was typed for that item, not for the row it showed before.
                etUser.setTag(lv11);
                String typed = customSurvey.get(lv11.getId());
                // Restores the text by cutting up to the first underscore, so "12_abc" shows
                // "abc", and a missing entry shows an empty field. Because the tag is set first,
                // watchers already on this field see this setText and write under the new item's
                // id. An item with nothing typed can therefore end up stored as "12_".
                etUser.setText(typed == null ? "" : typed.substring(typed.indexOf("_") + 1));
                etUser.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        KnowledgeBean.Level1Bean shown = (KnowledgeBean.Level1Bean) etUser.getTag();
                        // Reads the item from the tag rather than from lv11, so a watcher added in
                        // an earlier binding writes to the item the row shows now.
                        customSurvey.put(shown.getId(), shown.getId() + "_" + etUser.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
            case TYPE_LEVEL_2:
                KnowledgeBean.Level1Bean.Level2 lv2 = (KnowledgeBean.Level1Bean.Level2) item;
                FlowLayout flowLayout = holder.getView(R.id.flow);
                // Labels are rebuilt on every bind so a recycled row never keeps another item's
                // labels.
                flowLayout.removeAllViews();
                if (flowLayout.getChildCount() == 0) {
                    if (lv2 != null && lv2.getSon() != null) {
                        for (KnowledgeBean.Level1Bean.Level2Bean s : lv2.getSon()) {
                            flowLayout.addView(buildLabel(s));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds one selectable label. Its first state comes from the bean's userSelect flag, so a
     * selection survives the rebuild on the next bind.
     */
    private TextView buildLabel(final KnowledgeBean.Level1Bean.Level2Bean bean) {
        final TextView textView = new TextView(mContext);
        textView.setText(bean.getSubjectname());
        textView.setTextColor(mContext.getResources().getColor(R.color.c_606e82));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
        textView.setBackgroundResource(R.drawable.selecter_knowledge_box);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(35));
        textView.setLayoutParams(params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is updated from the state before the flip. For example, tapping
                // unselected label 9 adds 9, marks the label and its bean selected, and passes a
                // list that now contains 9 to the listener.
                if (textView.isSelected()) {
                    // The id is boxed so remove works by value, not by index.
                    lastSonSurveyId.remove(new Integer(bean.getId()));
                } else {
                    lastSonSurveyId.add(bean.getId());
                }

                textView.setSelected(!textView.isSelected());
                bean.setUserSelect(textView.isSelected());
                // textItemOnClickListener must be set by then, or the tap throws.
                textItemOnClickListener.onClick(lastSonSurveyId);
            }
        });
        // The label starts in the bean's stored state; the click handler above then toggles from
        // it.
        textView.setSelected(bean.isUserSelect());
        return textView;
    }

    public void setTextItemOnClickListener(TextItemOnClickListener textItemOnClickListener) {
        this.textItemOnClickListener = textItemOnClickListener;
    }

    public interface TextItemOnClickListener {
        void onClick(List<Integer> lastSonSurveyId);
    }
}
