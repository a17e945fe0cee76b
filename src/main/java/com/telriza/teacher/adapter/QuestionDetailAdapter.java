/*
 * Renders question rows and school rows for the question, order-taking and school screens, and
 * turns taps on them into network calls, dialogs and EventBus posts. Every question type goes
 * through setStudyData, which fills the title, an image-free preview of the content, the counters,
 * the images, the collect state and the status icon. The same and collect actions call the API
 * and, on success, change the bound StudyBean in place and then refresh the row or its views. The
 * order-taking and sort dialogs are built once and reused, so the tapped item and position are
 * kept in fields between calls. Navigation and subscription tracking both go through the owning
 * BaseBackFragment.
 */
package com.telriza.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.AnswerSortEvent;
import com.telriza.teacher.event.SameProblemEvent;
import com.telriza.teacher.fragment.main.study.OrderReceivingFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 接单详情、有题等待回答、问题详情、已收藏作品问题详情、我的作品问题详情、学堂
 *
 * One adapter serves several screens; each item's type selects its layout, and convert casts the
 * item to StudyBean or SchoolBean according to that type, so an item must carry a type that
 * matches its class.
 */
public class QuestionDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Used for resources, image loading and dialogs; showShrtDialog casts it to Activity, so a
     * sort tap needs an Activity context.
     */
    private Context mContext;
    /**
     * These values must equal the getItemType of the items in the list; same() writes
     * TYPE_RECEIVING or TYPE_NONE back into an item to move it to another layout.
     */
    public static final int TYPE_RECEIVING=0;
    public static final int TYPE_QUESTIONING=1;
    public static final int TYPE_ANSWERED=2;
    public static final int TYPE_NONE=3;
    public static final int TYPE_MYQUESTION=4;
    public static final int TYPE_ABOUT_TEXT=5;
    public static final int TYPE_QUESTION_TEXT=6;
    public static final int TYPE_MORE2=7;
    public static final int TYPE_MORE=8;
    public static final int TYPE_SCHOOL=9;
    /**
     * Supplies start() for navigation and getComposite() for the subscriptions made in same() and
     * collect().
     */
    private BaseBackFragment fragment;
    /**
     * Set only by the four-argument constructor and false otherwise.
     */
    private boolean isFromMessage;
    /**
     * The layouts are bound by type: TYPE_NONE and TYPE_MYQUESTION share item_question, and
     * TYPE_ABOUT_TEXT, TYPE_MORE2 and TYPE_MORE get a layout but have no case in convert, so their
     * views are shown as laid out.
     */
    public QuestionDetailAdapter(Context context, List<MultiItemEntity> data, BaseBackFragment fragment) {
        super(data);
        mContext=context;
        this.fragment=fragment;
        addItemType(TYPE_RECEIVING, R.layout.item_receiving);
        addItemType(TYPE_QUESTIONING, R.layout.item_questioning);
        addItemType(TYPE_ANSWERED, R.layout.item_answered);
        addItemType(TYPE_NONE, R.layout.item_question);
        addItemType(TYPE_MYQUESTION, R.layout.item_question);
        addItemType(TYPE_ABOUT_TEXT,R.layout.item_about_text);
        addItemType(TYPE_QUESTION_TEXT,R.layout.item_question_text);
        addItemType(TYPE_MORE2,R.layout.item_more2);
        addItemType(TYPE_MORE,R.layout.item_more);
        addItemType(TYPE_SCHOOL, R.layout.item_school);
    }
    /**
     * Chains to the three-argument constructor, so the layout registrations run exactly once
     * before the flag is set.
     */
    public QuestionDetailAdapter(Context context, List<MultiItemEntity> data, BaseBackFragment fragment,boolean isFromMessage) {
        this(context,data,fragment);
        this.isFromMessage=isFromMessage;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Dispatch uses the view type the holder was created for, so each cast below matches the
        // layout being bound.
        switch (holder.getItemViewType()){
            case TYPE_RECEIVING://接单
                StudyBean studyBean= (StudyBean) item;
                setStudyData(holder,studyBean);
                holder.getView(R.id.btn_receiving).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, not at bind time, so it
                        // still matches the row after other rows are inserted or removed.
                        showDialog(studyBean,holder.getAdapterPosition());
                    }
                });
                break;
            case TYPE_QUESTIONING://有题等待回答
                StudyBean studyBean1= (StudyBean) item;
                // A questioning row gets both the same-question and order-taking buttons, while an
                // answered row further down gets only same-question.
                holder.getView(R.id.btn_same).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        same(studyBean1,holder.getAdapterPosition());
                    }
                });
                holder.getView(R.id.btn_receiving).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(studyBean1,holder.getAdapterPosition());
                    }
                });
                setStudyData(holder,studyBean1);
                break;
            case TYPE_ANSWERED:
                StudyBean studyBean2= (StudyBean) item;
                holder.getView(R.id.btn_same).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        same(studyBean2,holder.getAdapterPosition());
                    }
                });
                setStudyData(holder,studyBean2);
                break;
            case TYPE_NONE:
            case TYPE_MYQUESTION:
                StudyBean studyBean3= (StudyBean) item;
                setStudyData(holder,studyBean3);
                break;
            case TYPE_QUESTION_TEXT:
                SchoolBean bean1= (SchoolBean) item;
                // Shows the answer count as a label, for example 5 becomes "5个回答".
                holder.setText(R.id.tv_number,bean1.getNote_sum()+"个回答");
                TextView tv_sort=holder.getView(R.id.tv_sort);
                tv_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShrtDialog(tv_sort);
                    }
                });
                break;
            case TYPE_SCHOOL:
                SchoolBean bean= (SchoolBean) item;
                ImageView imageView1=holder.getView(R.id.image);
                holder.setText(R.id.tv_title,bean.getHeading());
                StringBuffer stringBuffer=new StringBuffer();
                // A segment counts as an image here only if it holds "<img", "src=" and "http". If
                // the splitter returns "ab", an img tag with an http src, and "cd", the preview
                // reads "ab[图片]cd".
                List<String > data=StringUtils.cutStringByImgTag(bean.getContent());
                for(int i=0;i<data.size();i++){
                    String s=data.get(i);
                    if(s.contains("<img")&&s.contains("src=")&&s.contains("http")){
                        s="[图片]";
                    }
                    stringBuffer.append(s);
                }
                holder.setText(R.id.tv_content,stringBuffer.toString());
                holder.setText(R.id.tv_name,bean.getSubjectname());
                // A null or empty time shows the placeholder. Any other value must have at least
                // ten characters and is cut to its first ten.
                holder.setText(R.id.tv_time,TextUtils.isEmpty(bean.getCreate_time())?"少时间": bean.getCreate_time().substring(0,10));
                holder.setText(R.id.tv_browse_number,mContext.getResources().getString(R.string.browse)
                        +bean.getHostz());
                GlideUtils.loadImagView(mContext,bean.getPath(),imageView1);
                // In this holder setGone(id, true) makes the view visible. A mark other than 1, 2
                // or 3 leaves both icons as the recycled view last had them.
                switch (bean.getMark()){
                    case 1://视频
                        holder.setGone(R.id.iv_video,true);
                        holder.setGone(R.id.iv_document,false);
                        break;
                    case 2://图片+视频
                        holder.setGone(R.id.iv_video,true);
                        holder.setGone(R.id.iv_document,true);
                        break;
                    case 3://图片
                        holder.setGone(R.id.iv_video,false);
                        holder.setGone(R.id.iv_document,true);
                        break;
                }
                break;
        }

    }
    /**
     * Binds every StudyBean-based layout, so each of those layouts must contain all the view ids
     * used here.
     */
    private void setStudyData(BaseViewHolder holder, StudyBean item) {
        holder.setText(R.id.tv_title,item.getHeading());
        StringBuffer stringBuffer=new StringBuffer();
        List<String > data=StringUtils.cutStringByImgTag(item.getContent());
        for(int i=0;i<data.size();i++){
            String s=data.get(i);
            // Unlike the school branch, a segment with "<img" and "src=" becomes "[图片]" even when
            // it has no "http".
            if(s.contains("<img")&&s.contains("src=")){
                s="[图片]";
            }
            stringBuffer.append(s);
        }
        holder.setText(R.id.tv_content,stringBuffer.toString());
        // The "" prefix picks the CharSequence overload of setText, so the number is not read as a
        // string resource id.
        holder.setText(R.id.tv_same_number,""+item.getSamequestion());
        holder.setText(R.id.tv_receiving_number,""+item.getOrdertaking());
        holder.setText(R.id.tv_name,item.getDegreename());
        ImageView imageView=holder.getView(R.id.image);
        ImageView imageView1=holder.getView(R.id.iv_head);
        GlideUtils.loadImagView(mContext,item.getPortrait_image(),imageView);
        // The portrait is loaded as a circle into iv_head, and portrait_image goes unchanged into
        // image.
        GlideUtils.loadCircleImagView(mContext,item.getPortrait(),imageView1);
        holder.setText(R.id.tv_collect_number,""+item.getKeep());
        ImageView iv_collect=holder.getView(R.id.iv_collect);
        TextView tv_collect_number=holder.getView(R.id.tv_collect_number);
        // The collect listener is only attached when the item is not yet collected; a collected
        // row clears the one a recycled view may keep from a previous bind.
        if(item.getIs_keep()==1){//是否收藏:1收藏
            iv_collect.setSelected(true);
            iv_collect.setOnClickListener(null);
        }else{
            iv_collect.setSelected(false);
            iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collect(item,iv_collect,tv_collect_number);
                }
            });
        }
        ImageView imageView2=holder.getView(R.id.iv_type);
        // Any status other than 1, 2 or 3 keeps whatever background the recycled icon already had.
        switch (item.getStatus()){
            case 1://问题状态 1提问中 2接单中 3已回答
                imageView2.setBackgroundResource(R.mipmap.questioning);
                break;
            case 2:
                imageView2.setBackgroundResource(R.mipmap.receiving);
                break;
            case 3:
                imageView2.setBackgroundResource(R.mipmap.answered);
                break;
        }
    }

    /**
     * The dialog and its listener are created on the first call only, so the listener keeps
     * updating the tv_sort passed on that first call.
     */
    private void showShrtDialog(final TextView tv_sort) {
        if(shrtDialog==null){
            shrtDialog=new BottomMenuDialog<String>(mContext)
                    .setData(Arrays.asList("默认排序","按热度排序","按时间排序"))
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(final String data) {
                           ((Activity)mContext).runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   // Maps the label to a sort code, for example "按热度排序" gives "2";
                                   // a label not in the list posts an empty code.
                                   String sort="";
                                   tv_sort.setText(data);
                                   switch (data){
                                       case "默认排序":
                                           sort="1";
                                           break;
                                       case "按热度排序":
                                           sort="2";
                                           break;
                                       case "按时间排序":
                                           sort="3";
                                           break;
                                       default:
                                           break;
                                   }
                                   shrtDialog.dismiss();
                                   // The event is posted after the dialog is dismissed, and
                                   // subscribers reload the answers with the chosen code.
                                   EventBus.getDefault().post(new AnswerSortEvent(sort));
                               }
                           });
                        }
                    }).build();
        }
        shrtDialog.show();
    }

    /**
     * Both dialogs are created lazily and kept for the adapter's lifetime.
     */
    private BottomMenuDialog shrtDialog;
    private BottomMenuDialog dialog;
    /**
     * These are rewritten on every showDialog call and read by the dialog listener when an option
     * is picked.
     */
    private StudyBean dialogItem;
    private int dialogPosition;
    /**
     * The dialog is built once; each call keeps the tapped row's item and position in fields, and
     * its listener reads them, so OrderReceivingFragment opens for the row tapped last.
     */
    private void showDialog(final StudyBean item,final int position) {
        dialogItem=item;
        dialogPosition=position;
        if(dialog==null){
            dialog=new BottomMenuDialog<String>(mContext)
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(String  data) {
                            // Only the exact "已有创作作品" option opens the TYPE_YES flow; any other
                            // choice opens TYPE_NO.
                            if(TextUtils.equals(data,"已有创作作品")) {
                                fragment.start(OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_YES, dialogPosition,dialogItem.getId()));
                            }else{
                                fragment.start(OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_NO,dialogPosition,dialogItem.getId()));
                            }
                        }
                    })

                    .buildPicture("无创作作品","已有创作作品");
        }
        dialog.show();
    }
    //同问
    private void same(final StudyBean item, final int postion) {
        // The id is sent as a string, and the subscription is registered with the fragment's
        // composite.
        Client.getApiService().addSameQuestion(item.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showMyToast("同问成功");
                        // On success the bean is changed in place. For example, a count of 4
                        // becomes 5, and the row's type is chosen from is_ordertaking: 2 gives
                        // TYPE_RECEIVING and any other value gives TYPE_NONE.
                        item.setIs_same(1);
                        //同问数量
                        item.setSamequestion((item.getSamequestion())+1);
                        if(item.getIs_ordertaking()==2){
                            item.setType(TYPE_RECEIVING);
                        }else{
                            item.setType(TYPE_NONE);
                        }
                        // Rebinds the row at its old position, so the new type takes effect and
                        // the same-question button goes away with the layout.
                        notifyItemChanged(postion);
                        // Lets other screens that show the question know that its same-question
                        // state has changed.
                        EventBus.getDefault().post(new SameProblemEvent());
                    }
                });
    }
    //收藏
    private void collect(final StudyBean item,final ImageView iv_collect,final TextView tv_collect_number) {
        Client.getApiService().addKeepQuestion(item.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // Only the captured views are updated here, with no rebind; the count is
                        // incremented locally, for example 7 becomes 8.
                        item.setIs_keep(1);
                        item.setKeep((item.getKeep())+1);
                        tv_collect_number.setText(""+item.getKeep());
                        iv_collect.setSelected(true);
                        // Stops further taps right away; on the next bind, is_keep == 1 also
                        // clears the listener.
                        iv_collect.setClickable(false);
                    }
                });
    }
}
