/*
 * Shows StudyBean rows in a question list that has six item types spread over four layouts, with
 * collect and uncollect, same-question and take-order actions on each row. convert fills the text,
 * images, collect state and status icon that every row shares, then attaches the buttons for the
 * row's type. Before doing anything, each button first sends a visitor (AppConfig.IS_VISITOR) to
 * LoginActivity. Network actions use Client's API service with io_main and a loading dialog, tie
 * their subscription to the fragment's composite, and change the bean and views only on success.
 * The take-order action opens one bottom menu dialog that is reused across rows, and the option
 * picked opens OrderReceivingFragment through a parent chosen by the hosting fragment's class.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.SameProblemEvent;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.fragment.main.school.SearchFragment;
import com.telriza.teacher.fragment.main.study.OrderReceivingFragment;
import com.telriza.teacher.fragment.main.study.StudyQuestionWarehouseFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyQuestionWarehouseAdapter extends BaseMultiItemQuickAdapter<StudyBean, BaseViewHolder> {
    /**
     * TYPE_NONE and TYPE_MYQUESTION both inflate item_question; they differ in that
     * TYPE_MYQUESTION rows get no collect listener.
     */
    public final static int TYPE_RECEIVING = 0;
    public final static int TYPE_QUESTIONING = 1;
    public final static int TYPE_ANSWERED = 2;
    public final static int TYPE_NONE = 3;
    public final static int TYPE_MYQUESTION = 4;
    public final static int TYPE_MYQUESTION2 = 5;
    private Context mContext;
    private MySupportFragment fragment;

    public StudyQuestionWarehouseAdapter(Context context, List<StudyBean> data, MySupportFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        addItemType(TYPE_RECEIVING, R.layout.item_receiving);
        addItemType(TYPE_QUESTIONING, R.layout.item_questioning);
        addItemType(TYPE_ANSWERED, R.layout.item_answered);
        addItemType(TYPE_NONE, R.layout.item_question);
        addItemType(TYPE_MYQUESTION, R.layout.item_question);
        addItemType(TYPE_MYQUESTION2, R.layout.item_myquestion);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final StudyBean item) {
        holder.setText(R.id.tv_title, item.getHeading());
        StringBuffer stringBuffer = new StringBuffer();
        // Markup is reduced to text with one placeholder for each image tag, as in the my-question
        // list.
        List<String> list = StringUtils.cutStringByImgTag(item.getContent());
        for (int i = 0; i < list.size(); i++) {
            String content = list.get(i);
            if (content.contains("<img")
                    && content.contains("src=")
                    && content.contains("http")) {
                content = "[图片]";
            }
            stringBuffer.append(content);
        }
        holder.setText(R.id.tv_content, stringBuffer.toString());
        // Joining with "" picks the String overload of setText rather than the resource-id one.
        holder.setText(R.id.tv_same_number, item.getSamequestion() + "");
        holder.setText(R.id.tv_receiving_number, item.getOrdertaking() + "");
        holder.setText(R.id.tv_name, item.getDegreename());

        ImageView ivImage = holder.getView(R.id.image);
        ImageView ivHead = holder.getView(R.id.iv_head);
        GlideUtils.loadImagView(mContext, item.getPortrait_image(), ivImage);
        GlideUtils.loadCircleImagView(mContext, item.getPortrait(), ivHead);

        holder.setText(R.id.tv_collect_number, item.getKeep() + "");
        final ImageView ivCollect = holder.getView(R.id.iv_collect);
        final TextView tvCollectNumber = holder.getView(R.id.tv_collect_number);
        // Only is_keep == 1 counts as collected; 2, the value that cancle writes, or any other
        // value shows the icon unselected.
        if (item.getIs_keep() == 1) {
            ivCollect.setSelected(true);
        } else {
            ivCollect.setSelected(false);
        }
        // RecyclerView recycles holders only within the same view type, so a TYPE_MYQUESTION
        // holder never carries a collect listener from another type.
        if (holder.getItemViewType() != TYPE_MYQUESTION) {
            ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppConfig.IS_VISITOR) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    // The choice is made from the bean's state at tap time, so after a collect
                    // succeeds the next tap on the same icon cancels it.
                    if (item.getIs_keep() == 1) {
                        cancle(item, ivCollect, tvCollectNumber);
                    } else {
                        collect(item, ivCollect, tvCollectNumber);
                    }
                }
            });
        }
        ImageView ivType = holder.getView(R.id.iv_type);
        // Statuses other than 1, 2 and 3 leave the icon's previous background in place.
        switch (item.getStatus()) {
            case 1:
                ivType.setBackgroundResource(R.mipmap.questioning);
                break;
            case 2:
                ivType.setBackgroundResource(R.mipmap.receiving);
                break;
            case 3:
                ivType.setBackgroundResource(R.mipmap.answered);
                break;
        }
        // Receiving rows get take-order only, questioning rows get same-question and take-order,
        // and answered rows get same-question only; TYPE_NONE and the my-question types get
        // neither button.
        switch (holder.getItemViewType()) {
            case TYPE_RECEIVING:
                holder.getView(R.id.btn_receiving).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConfig.IS_VISITOR) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        // The adapter position is taken at tap time; it can be -1 if the row is no
                        // longer in the adapter, and it is passed on unchecked.
                        showDialog(item, holder.getAdapterPosition());
                    }
                });
                break;
            case TYPE_QUESTIONING:
                holder.getView(R.id.btn_same).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConfig.IS_VISITOR) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        same(item, holder.getAdapterPosition());
                    }
                });
                holder.getView(R.id.btn_receiving).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConfig.IS_VISITOR) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        showDialog(item, holder.getAdapterPosition());
                    }
                });
                break;
            case TYPE_ANSWERED:
                holder.getView(R.id.btn_same).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConfig.IS_VISITOR) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        same(item, holder.getAdapterPosition());
                    }
                });
                break;
        }
    }

    /**
     * Created on the first take-order tap and reused afterwards, so its listener, built once,
     * reads the current row from the fields below.
     */
    private BottomMenuDialog dialog;
    // row that opened the reused dialog
    private StudyBean dialogItem;
    /**
     * Adapter position of the row that last opened the dialog; it is handed to
     * OrderReceivingFragment along with the id.
     */
    private int dialogPosition;

    private void showDialog(final StudyBean item, final int position) {
        dialogItem = item;
        dialogPosition = position;
        if (dialog == null) {
            // The two labels are the menu options, and the listener is attached once for the
            // dialog's whole life.
            dialog = new BottomMenuDialog<String>(mContext).setOnItemClickListener(new DialogItemListener<String>() {
                @Override
                public void onItemClick(String s) {
                    // Simple class names are compared. When the host is
                    // StudyQuestionWarehouseFragment, its grandparent is cast to MainFragment,
                    // which opens the order screen as a sibling; otherwise the direct parent is
                    // cast to SearchFragment. Any other nesting throws ClassCastException.
                    if (TextUtils.equals(fragment.getClass().getSimpleName(),
                            StudyQuestionWarehouseFragment.class.getSimpleName())) {
                        // Only an exact match on the second label opens TYPE_YES; the first label
                        // or any other string opens TYPE_NO.
                        if (TextUtils.equals(s, "已有创作作品")) {
                            ((MainFragment) fragment.getParentFragment().getParentFragment()).startBrotherFragment(
                                    OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_YES, dialogPosition, dialogItem.getId()));
                        } else {
                            ((MainFragment) fragment.getParentFragment().getParentFragment()).startBrotherFragment(
                                    OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_NO, dialogPosition, dialogItem.getId()));
                        }
                    } else {
                        if (TextUtils.equals(s, "已有创作作品")) {
                            ((SearchFragment) fragment.getParentFragment()).start(
                                    OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_YES, dialogPosition, dialogItem.getId()));
                        } else {
                            ((SearchFragment) fragment.getParentFragment()).start(
                                    OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_NO, dialogPosition, dialogItem.getId()));
                        }
                    }

                }
            }).buildPicture("无创作作品", "已有创作作品");
        }
        dialog.show();
    }


    /**
     * On success a toast is shown, is_same becomes 1 and the same-question count rises by one. The
     * type is then reset: is_ordertaking 2 gives TYPE_RECEIVING, which keeps only take-order, and
     * anything else gives TYPE_NONE, which has no buttons. After that the row is rebound.
     */
    private void same(final StudyBean item, final int position) {
        Client.getApiService().addSameQuestion(item.getId() + "")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<>(mContext).<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        ToastUtils.showMyToast("同问成功");
                        item.setIs_same(1);
                        item.setSamequestion(item.getSamequestion() + 1);
                        if (item.getIs_ordertaking() == 2) {
                            item.setType(TYPE_RECEIVING);
                        } else {
                            item.setType(TYPE_NONE);
                        }
                        notifyItemChanged(position);
                        // The position sent is the one captured at click time, with the id to check it.
                        EventBus.getDefault().post(new SameProblemEvent(position, item.getId()));
                    }
                });
    }

    /**
     * On success the bean is marked kept (is_keep 1) and its count rises by one, for example 7
     * becomes 8. The bound views are updated in place, and the listener stays, so a later tap
     * reaches cancle.
     */
    private void collect(final StudyBean item, final ImageView ivCollect, final TextView tvCollectNumber) {
        Client.getApiService().addKeepQuestion(item.getId() + "")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<>(mContext).<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        item.setIs_keep(1);
                        item.setKeep(item.getKeep() + 1);
                        tvCollectNumber.setText(item.getKeep() + "");
                        ivCollect.setSelected(true);
                    }
                });
    }

    /**
     * Writes is_keep 2, which the code treats like any value other than 1 as not collected, and
     * lowers the count by one; there is no floor at zero.
     */
    private void cancle(final StudyBean item, final ImageView ivCollect, final TextView tvCollectNumber) {
        Client.getApiService().cancelAcademyKeep(item.getId() + "")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<>(mContext).<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        item.setIs_keep(2);
                        item.setKeep(item.getKeep() - 1);
                        tvCollectNumber.setText(item.getKeep() + "");
                        ivCollect.setSelected(false);
                    }
                });
    }
}
