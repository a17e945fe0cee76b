/*
 * Binds the intro list of a special topic. The list holds a heading block with expandable text, a
 * count line, inspiration cards that can be liked, school cards and an empty placeholder. The
 * constructor compares flag with InspirationFragment's simple name to decide which host fragment
 * type to keep. zan repeats that test to take the CompositeDisposable for its like request from
 * the same fragment. A successful like updates the bean in memory and rebinds its row, so the
 * rebind shows the liked state. Heading rows measure two copies of their text after layout to
 * decide whether to show the expand checkbox.
 */
package com.telriza.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.fragment.course.InspirationFragment;
import com.telriza.teacher.fragment.course.SpecialIntroFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SpecialIntroAdapter extends BaseMultiItemQuickAdapter<SpecialItemBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Only one of these two fields is set, chosen by flag, and the other stays null. Every use
     * must repeat the same flag test.
     */
    private InspirationFragment inspirationFragment;
    private SpecialIntroFragment specialIntroFragment;
    /**
     * Types 3 and 4 are given layouts but have no case in convert, so their rows show only what
     * the layout itself holds.
     */
    public static final int TYPE_SPECIALINTRO_0 = 0;
    public static final int TYPE_SPECIALINTRO_1 = 1;
    public static final int TYPE_SPECIALINTRO_2 = 2;
    public static final int TYPE_SPECIALINTRO_3 = 3;
    public static final int TYPE_SPECIALINTRO_4 = 4;
    public static final int TYPE_SPECIALINTRO_5 = 5;
    public static final int TYPE_SPECIALINTRO_6 = 6;
    /**
     * Created on the first like and reused for every later like.
     */
    private DialogTransformer dialogTransformer;
    private String flag;

    public SpecialIntroAdapter(Context context, List<SpecialItemBean> data,
                               Fragment fragment,String flag) {
        super(data);
        this.mContext = context;
        this.flag = flag;
        // Any flag other than InspirationFragment's simple name casts the fragment to
        // SpecialIntroFragment, so a fragment of another type throws ClassCastException here.
        if(TextUtils.equals(flag, InspirationFragment.class.getSimpleName())){
            inspirationFragment = (InspirationFragment) fragment;
        }else {
            specialIntroFragment = (SpecialIntroFragment) fragment;
        }
        addItemType(TYPE_SPECIALINTRO_0, R.layout.item_head_text);
        addItemType(TYPE_SPECIALINTRO_1, R.layout.item_specialintro_text);
        addItemType(TYPE_SPECIALINTRO_2, R.layout.item_special_inspiration);
        addItemType(TYPE_SPECIALINTRO_3, R.layout.item_more);
        addItemType(TYPE_SPECIALINTRO_4, R.layout.item_specialintro_text2);
        addItemType(TYPE_SPECIALINTRO_5,R.layout.item_school);
        addItemType(TYPE_SPECIALINTRO_6,R.layout.item_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialItemBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_SPECIALINTRO_0:
                // tv_content1 and tv_content2 are given the same content. setVisible compares
                // their measured heights to decide whether the "unfold more" checkbox is worth
                // showing.
                final CheckBox checkBox = helper.getView(R.id.cb_more);
                final TextView tv_1 = helper.getView(R.id.tv_content1);
                final TextView tv_2 = helper.getView(R.id.tv_content2);
                helper.setText(R.id.tv_title, item.getHeading());
                helper.setText(R.id.tv_content1, item.getContent());
                helper.setText(R.id.tv_content2, item.getContent());
                // post defers the read until the views have been laid out, so getMeasuredHeight
                // returns real sizes. tv_2 is measured after tv_1, then setVisible runs. mContext
                // must be an Activity, or the cast throws.
                tv_1.post(new Runnable() {
                    @Override
                    public void run() {
                        // height1 and height2 are adapter fields shared by every heading row. They
                        // are written just before setVisible reads them in the same chain.
                        height1 = tv_1.getMeasuredHeight();
                        tv_2.post(new Runnable() {
                            @Override
                            public void run() {
                                height2 = tv_2.getMeasuredHeight();
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setVisible(tv_1,height1,tv_2,height2,checkBox);
                                    }
                                });

                            }
                        });
                    }
                });
                // The checked state decides whether the second copy of the text is shown, and
                // switches the label between "pack up" and "unfold more".
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            checkBox.setText(mContext.getResources().getString(R.string.pack_up));
                            tv_2.setVisibility(View.VISIBLE);
                        } else {
                            checkBox.setText(mContext.getResources().getString(R.string.unfold_more));
                            tv_2.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case TYPE_SPECIALINTRO_1:
                // The format string gets item.getNumber() in its placeholder.
                helper.setText(R.id.tv_special_inspiration,
                        String.format(mContext.getResources().getString(R.string.special_inspiration),item.getNumber()));
                break;
            case TYPE_SPECIALINTRO_2:
                ImageView ivHead = helper.getView(R.id.iv_head);
                // The user info for these cards must not be null, because its portrait, degree
                // name and name are all read.
                GlideUtils.loadCircleImagView(mContext,item.getUserInfo().getPortrait(),ivHead);
                helper.setText(R.id.tv_grade, item.getUserInfo().getDegreename());
                helper.setText(R.id.tv_name, item.getUserInfo().getName());
                helper.setText(R.id.tv_title, item.getHeading());
                helper.setText(R.id.tv_time, item.getCreate_time());
                StringBuffer buffer = new StringBuffer();
                // The content is split around image tags. Each piece that holds "<img", "src=" and
                // "http" becomes a fixed placeholder, and every other piece is kept as it is. The
                // preview therefore shows plain text with one placeholder for each linked image.
                List<String> strings = StringUtils.cutStringByImgTag(item.getContent());
                for(int i = 0;i<strings.size();i++){
                    String s = strings.get(i);
                    if(s.contains("<img") && s.contains("src=") && s.contains("http")) {
                        s = "[图片]";
                    }
                    buffer.append(s);
                }
                helper.setText(R.id.tv_content,buffer.toString());
                helper.setText(R.id.tv_zan, item.getParse_sum()+"");
                helper.setText(R.id.tv_comment, item.getDiscuss_sum() +"");
                // A liked item shows as selected and its click handler is cleared, so neither it
                // nor an item bound to this row before can be liked from this row.
                if(item.getIs_parse() == 1){
                    helper.getView(R.id.tv_zan).setSelected(true);
                    helper.getView(R.id.tv_zan).setOnClickListener(null);
                }else {
                    helper.getView(R.id.tv_zan).setSelected(false);
                    helper.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Visitors are sent to LoginActivity instead of sending a like.
                            if (AppConfig.IS_VISITOR) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else {
                                // The position is read when the click happens. zan keeps it for
                                // the row refresh after the request succeeds.
                                zan(helper.getAdapterPosition(),item);
                            }
                        }
                    });

                }
                break;
            case TYPE_SPECIALINTRO_5:
                ImageView ivImage = helper.getView(R.id.image);
                GlideUtils.loadImagView(mContext,item.getPath(),ivImage);
                helper.setText(R.id.tv_title, item.getHeading());
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_name, item.getSubjectname());
                // Keeps the first ten characters of create_time, so the value must be at least ten
                // characters long. For example, a "yyyy-MM-dd HH:mm" value would show as the date
                // only.
                helper.setText(R.id.tv_time, item.getCreate_time().substring(0,10));
                // The browse label and the count are joined with no separator.
                helper.setText(R.id.tv_browse_number, mContext.getResources().getString(R.string.browse)+item.getHostz());
                break;
            case TYPE_SPECIALINTRO_6:
                helper.setText(R.id.text,"暂无专题感悟");
                break;
        }
    }

    /**
     * Shared by all heading rows. See the measuring chain in convert.
     */
    int height1,height2;
    /**
     * Sends the like request through the IO/main schedulers and the dialog transformer. The
     * subscription goes into the host fragment's CompositeDisposable.
     */
    private void zan(int position,final SpecialItemBean bean) {
        CompositeDisposable composite;
        if(TextUtils.equals(flag,InspirationFragment.class.getSimpleName())){
            composite = inspirationFragment.getComposite();
        }else {
            composite = specialIntroFragment.getComposite();
        }
        if(dialogTransformer ==null) {
            dialogTransformer = new DialogTransformer(mContext);
        }
        Client.getApiService().addCollegeLoreParse(bean.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean<String>>io_main())
                .compose(dialogTransformer.<BaseBean<String>>transformer())
                .subscribe(new ApiServiceResult<String>(composite) {
                    @Override
                    public void onFinish(BaseBean<String> stringBaseBean) {
                        // Runs only on success, and only the local copy changes; for example, a
                        // count of 5 becomes 6 without fetching again. The rebind then sees
                        // is_parse 1, marks the like view selected and removes its click handler.
                        bean.setIs_parse(1);
                        bean.setParse_sum(bean.getParse_sum()+1);
                        notifyItemChanged(position);
                    }
                });
    }

    /**
     * Equal heights hide the checkbox, while different heights, such as 120 and 300, show it. In
     * both cases the second copy starts hidden, so the block opens collapsed.
     */
    private void setVisible(TextView tv_1,int height1,TextView tv_2,int height2,CheckBox checkBox) {
        if(height2==height1){
            checkBox.setVisibility(View.GONE);
        }else {
            checkBox.setVisibility(View.VISIBLE);
        }
        tv_2.setVisibility(View.GONE);
    }
}
