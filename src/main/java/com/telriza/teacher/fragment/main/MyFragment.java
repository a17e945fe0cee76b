/*
 * Shows the "my" tab, with the user's name, grade, credit, avatar and a dot for unread messages.
 * It also opens the personal sub-pages as sibling fragments through the parent MainFragment. User
 * data is fetched when the view is first set up and each time the tab is shown again. Each fetch
 * is stored both in userBean and in the shared AppConfig.USERBEAN, which setUserData draws from.
 * Pages that need the user, such as settings, profile and VIP, go through checkData. When nothing
 * is loaded, checkData starts a fetch instead of opening the page. EventBus events refresh the
 * data, adjust the message dot or swap userBean; the fragment registers in initView and
 * unregisters in onDestroyView.
 */
package com.telriza.teacher.fragment.main;

import android.content.Intent;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriza.teacher.R;
import com.telriza.teacher.activity.MessageActivity;
import com.telriza.teacher.activity.my.CreationActivity;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.BaseMainFragment;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.event.ChangePhoneEvent;
import com.telriza.teacher.event.LoginEvent;
import com.telriza.teacher.event.MessageReadEvent;
import com.telriza.teacher.event.NetWorkConnectedEvent;
import com.telriza.teacher.event.UpdateUserInfoEvent;
import com.telriza.teacher.event.UserDataEvent;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.fragment.login.KnowledgeListFragment;
import com.telriza.teacher.fragment.main.my.AccountFragment;
import com.telriza.teacher.fragment.main.my.CommentFragment;
import com.telriza.teacher.fragment.main.my.DegreeFragment;
import com.telriza.teacher.fragment.main.my.FeedbackFragment;
import com.telriza.teacher.fragment.main.my.HistoryFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderFragment;
import com.telriza.teacher.fragment.main.my.MyApplyFragment;
import com.telriza.teacher.fragment.main.my.MyCollectFragment;
import com.telriza.teacher.fragment.main.my.PersonInfoFragment;
import com.telriza.teacher.fragment.main.my.SetterFragment;
import com.telriza.teacher.fragment.main.my.ShareFragment;
import com.telriza.teacher.fragment.main.my.StudyNoteFragment;
import com.telriza.teacher.fragment.main.my.StudyThoughtFragment;
import com.telriza.teacher.fragment.main.my.VipFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.CircleTransform;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.view.BottomMenuDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MyFragment extends BaseMainFragment {
    @BindView(R.id.iv_setter)
    ImageView ivSetter;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_creation)
    TextView tvCreation;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_knowledge_order)
    TextView tvKnowledgeOrder;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_thought)
    TextView tvThought;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.img_detail)
    ImageView imgDetail;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.red_view)
    View redView;

    /**
     * Null until a fetch returns data; checkData and messageReadEvent rely on that null to tell
     * that nothing is loaded.
     */
    private UserBean userBean;
    /**
     * Built on first use by creation() and reused for later taps.
     */
    private BottomMenuDialog dialog;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so the fragment only gets events
        // while its view exists.
        EventBus.getDefault().register(this);
        // Shows the bundled default avatar, cropped to a circle, until setUserData loads the
        // user's portrait over it.
        Glide.with(_mActivity).load(R.mipmap.head).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().transform(new CircleTransform())).into(ivHead);
    }

    @Override
    protected void initData() {
        getUserData();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    /**
     * 设置
     */
    @OnClick(R.id.iv_setter)
    void setter() {
        // With no data loaded, this tap only starts a fetch and does not navigate; the user has to
        // tap again once the data has arrived.
        if (checkData())
            ((MainFragment) getParentFragment()).startBrotherFragment(SetterFragment.newInstance(userBean));
    }

    /**
     * 消息
     */
    @OnClick(R.id.iv_message)
    void message() {
        // Needs no user data, so unlike settings it opens without checkData.
        Intent intent = new Intent(_mActivity, MessageActivity.class);
        startActivity(intent);
    }

    /**
     * 个人信息
     */
    @OnClick(R.id.iv_head)
    void head() {
        if (checkData())
            ((MainFragment) getParentFragment()).startBrotherFragment(PersonInfoFragment.newInstance(userBean));
    }

    /**
     * 成绩
     */
    @OnClick(R.id.tv_degree)
    void degree() {
        ((MainFragment) getParentFragment()).startBrotherFragment(DegreeFragment.newInstance());
    }

    /**
     * 会员
     */
    @OnClick(R.id.tv_vip)
    void vip() {
        if (checkData())
            ((MainFragment) getParentFragment()).startBrotherFragment(VipFragment.newInstance(userBean));
    }

    /**
     * 我的创作
     */
    @OnClick(R.id.tv_creation)
    void creation() {
        // The menu is built with the file and image_text labels. Choosing the item whose text
        // equals image_text starts CreationActivity with type 1; any other item, here file, uses
        // type 2.
        if (null == dialog) {
            dialog = new BottomMenuDialog<>(_mActivity).setOnItemClickListener(new DialogItemListener<String>() {
                @Override
                public void onItemClick(String item) {
                    Intent intent = new Intent(_mActivity, CreationActivity.class);
                    if (TextUtils.equals(item, getResources().getString(R.string.image_text)))
                        intent.putExtra("type", 1);
                    else
                        intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }).buildPicture(getResources().getString(R.string.file), getResources().getString(R.string.image_text));
        }
        dialog.show();
    }

    /**
     * 账户
     */
    @OnClick(R.id.tv_account)
    void account() {
        ((MainFragment) getParentFragment()).startBrotherFragment(AccountFragment.newInstance());
    }

    /**
     * 我的申请
     */
    @OnClick(R.id.tv_apply)
    void apply() {
        ((MainFragment) getParentFragment()).startBrotherFragment(MyApplyFragment.newInstance());
    }

    /**
     * 知识订单
     */
    @OnClick(R.id.tv_knowledge_order)
    void knowledgeOrder() {
        ((MainFragment) getParentFragment()).startBrotherFragment(KnowledgeOrderFragment.newInstance());
    }

    /**
     * 学习笔记
     */
    @OnClick(R.id.tv_note)
    void note() {
        ((MainFragment) getParentFragment()).startBrotherFragment(StudyNoteFragment.newInstance());
    }

    /**
     * 学习心得
     */
    @OnClick(R.id.tv_thought)
    void thought() {
        ((MainFragment) getParentFragment()).startBrotherFragment(StudyThoughtFragment.newInstance());
    }

    /**
     * 感兴趣的
     */
    @OnClick(R.id.tv_interest)
    void interest() {
        ((MainFragment) getParentFragment()).startBrotherFragment(KnowledgeListFragment.newInstance(getResources().getString(R.string.interest)));
    }

    /**
     * 我的评论
     */
    @OnClick(R.id.tv_comment)
    void comment() {
        ((MainFragment) getParentFragment()).startBrotherFragment(CommentFragment.newInstance());
    }

    /**
     * 我的分享
     */
    @OnClick(R.id.tv_share)
    void share() {
        ((MainFragment) getParentFragment()).startBrotherFragment(ShareFragment.newInstance());
    }

    /**
     * 学习史
     */
    @OnClick(R.id.tv_history)
    void history() {
        ((MainFragment) getParentFragment()).startBrotherFragment(HistoryFragment.newInstance());
    }

    /**
     * 收藏
     */
    @OnClick(R.id.tv_collect)
    void collect() {
        ((MainFragment) getParentFragment()).startBrotherFragment(MyCollectFragment.newInstance());
    }

    /**
     * 反馈
     */
    @OnClick(R.id.tv_feedback)
    void feedback() {
        ((MainFragment) getParentFragment()).startBrotherFragment(FeedbackFragment.newInstance());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches again each time the tab is shown, so changes made on sibling pages appear on
        // return.
        if (!hidden)
            getUserData();
    }

    public void getUserData() {
        Client.getApiService()
                .getUsersData()
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new ApiServiceResult<UserBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<UserBean> baseBean) {
                        // Both the field and the shared AppConfig.USERBEAN are assigned before the
                        // null check. A response without data therefore clears both, while the
                        // last drawn values stay on screen.
                        AppConfig.USERBEAN = userBean = baseBean.getData();
                        if (null != userBean)
                            setUserData();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Uses the shared copy if another screen has already loaded the user, which saves a
        // request; otherwise it fetches.
        if (null != AppConfig.USERBEAN) {
            userBean = AppConfig.USERBEAN;
            setUserData();
        } else
            getUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkConnectedEvent(NetWorkConnectedEvent event) {
        // Disconnect events are ignored; only a reconnection refreshes the data.
        if (event.isConnected()) {
            if (null != AppConfig.USERBEAN) {
                userBean = AppConfig.USERBEAN;
                setUserData();
            } else
                getUserData();
        }
    }

    /**
     * Requires a non-null userBean; every caller checks this first. The credit line is the credit
     * label followed by the score, so a score of 120 is shown right after the label.
     */
    private void setUserData() {
        tvGrade.setText(userBean.getDegreename());
        tvName.setText(userBean.getNickname());
        tvCredit.setText(getResources().getString(R.string.credit) + userBean.getScore());
        GlideUtils.loadCircleImagView(_mActivity, userBean.getPortrait(), ivHead);
        if (userBean.getMineMessageNum() > 0)
            redView.setVisibility(View.VISIBLE);
        else
            redView.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void messageReadEvent(MessageReadEvent event) {
        // Before user data loads, or after a load returned none, there is no count to change.
        if (null == userBean)
            return;
        // A clear sets the unread count to 0. A single read lowers it by one, so a count of 3 goes
        // to 2 and keeps the dot, while 1 goes to 0 and hides it.
        if (event.isClear())
            userBean.setMineMessageNum(0);
        else
            userBean.setMineMessageNum(userBean.getMineMessageNum() - 1);
        if (userBean.getMineMessageNum() > 0)
            redView.setVisibility(View.VISIBLE);
        else
            redView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true only when user data is present. Otherwise it starts a fetch and returns false,
     * so the caller skips its navigation.
     */
    private boolean checkData() {
        if (null == userBean) {
            getUserData();
            return false;
        }
        return true;
    }

    /**
     * 更改个人信息
     */
    @Subscribe
    public void updateUserInfo(UpdateUserInfoEvent event) {
        // Edited profile details are fetched fresh rather than patched locally.
        getUserData();
    }

    /**
     * 绑定或更换修改手机
     */
    @Subscribe
    public void changePhone(ChangePhoneEvent event) {
        // A bound or changed phone number is also picked up by fetching the whole user again.
        getUserData();
    }

    /**
     * 同步用户数据
     */
    @Subscribe
    public void userDataEvent(UserDataEvent event) {
        // Only replaces the field. The screen is not redrawn and AppConfig.USERBEAN is left as it
        // was.
        userBean = event.getUserBean();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }
}
