/*
 * Hosts the study tab: a banner of slides at the top and a ViewPager of three child pages with
 * matching tabs. initData fetches the banner items from the API and keeps them in bannerData, and
 * setBanner turns their paths into image URLs for MyBanner. When a slide is clicked, the handler
 * reads bannerData at the same position to choose which screen to open through the parent
 * MainFragment. Tabs after the first are guarded by toLogin() through touch listeners, and the
 * send-question icon shows only on the first tab. A network-connected event retries the banner
 * load while no banner items are held.
 */
package com.telriza.teacher.fragment.main;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.StudyFragmentAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.BaseMainFragment;
import com.telriza.teacher.bean.BannerBean;
import com.telriza.teacher.event.NetWorkConnectedEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.fragment.main.my.setter.AboutFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.fragment.main.study.SendProblemFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.loader.GlideImageLoader;
import com.telriza.teacher.view.MyBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习tab
 */

public class StudyFragment extends BaseMainFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_send_question)
    ImageView ivSendQuestion;
    @BindView(R.id.paddingView)
    View paddingView;

    /**
     * Built in initData from the three tab titles, so page order matches tab order.
     */
    private StudyFragmentAdapter adapter;
    /**
     * Null until the first banner request succeeds. Its indices line up with the banner images
     * because setBanner adds exactly one URL per item, in list order.
     */
    private List<BannerBean> bannerData;

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    @Override
    protected void initView() {
        // Registration is undone in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        // Once linked, the TabLayout follows the ViewPager's adapter, so tabs and pages stay in
        // step when the adapter is set in initData.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82),
                getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        getBannerData();
        // Index 0 is the question-warehouse tab, which setListener treats specially: it alone
        // shows the send-question icon and has no login check.
        String[] titles = new String[]{getResources().getString(R.string.question_warehouse),
                getResources().getString(R.string.my_question), getResources().getString(R.string.my_order)};
        for(int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        adapter = new StudyFragmentAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getBannerData() {
        // The subscription is handed to getComposite(). A successful response both stores the list
        // and builds the banner from it.
        Client.getApiService()
            .getBannerAcademyInfo()
            .compose(RxsRxSchedulers.io_main())
            .compose(new DialogTransformer(_mActivity).transformer())
            .subscribe(new ApiServiceResult<List<BannerBean>>(getComposite()) {
                @Override
                public void onFinish(BaseBean<List<BannerBean>> bean) {
                    bannerData = bean.getData();
                    setBanner(bean.getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
    }

    /**
     * Banner初始化
     * @param list 数据
     */
    private void setBanner(List<BannerBean> list) {
        // Paths that already start with "http" (which also covers "https") are used unchanged. Any
        // other path is treated as relative and prefixed with the fixed image host, so "img/a.png"
        // becomes that host followed by "img/a.png".
        List<String> imageUrls = new ArrayList<>();
        for(BannerBean bean : list) {
            if(bean.getPath().startsWith("http")) {
                imageUrls.add(bean.getPath());
            } else {
                imageUrls.add("http://images.example/" + bean.getPath());
            }
        }
        // The loader, the images and a 5000 ms slide interval are all set before start(), which
        // begins playback with them.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imageUrls);
        banner.setDelayTime(5000);
        banner.start();
    }

    @Override
    protected void setListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Mark 1 opens a web page with the item's heading and URL. Mark 2 opens a course
                // detail page keyed by collegeid, turned into a string, plus the item's path. Mark
                // 3 opens a question detail page keyed by academyid, with -1 as the second
                // argument. Any other mark does nothing. Each cast assumes the parent fragment is
                // a MainFragment.
                switch (bannerData.get(position).getMark()) {
                    case 1: //url
                        ((MainFragment)getParentFragment()).startBrotherFragment(
                                AboutFragment.newInstance(bannerData.get(position).getHeading(),
                                        bannerData.get(position).getUrl(), true));
                        break;
                    case 2: //课程
                        ((MainFragment)getParentFragment())
                                .startBrotherFragment(CourseDetailFragment.newInstance(
                                        bannerData.get(position).getCollegeid() + "",
                                        bannerData.get(position).getPath()));
                        break;
                    case 3: //问题
                        ((MainFragment)getParentFragment())
                                .startBrotherFragment(QuestionDetailFragment.newInstance(
                                        bannerData.get(position).getAcademyid(), -1));
                        break;
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the question-warehouse tab offers sending a question; every other tab hides
                // the icon with GONE so it takes no space.
                if(tab.getPosition() == 0) {
                    ivSendQuestion.setVisibility(View.VISIBLE);
                } else {
                    ivSendQuestion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first child of the TabLayout holds one view per tab, in tab order. Index 0 is
        // skipped, so the first tab stays reachable without the login check.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        for(int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if(child != null && i > 0) {
                child.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes the touch, so the tab is not selected while
                        // login is required; only the finger going up opens the login screen.
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            // For down and move events the touch is consumed whenever
                            // AppConfig.IS_VISITOR is true, which stops the tab from reacting
                            // before the finger lifts.
                            return AppConfig.IS_VISITOR;
                        }
                        // On the up event the touch is consumed only when toLogin() returns true;
                        // otherwise it passes through and the tab is selected normally.
                        if(toLogin()) {
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    @OnClick(R.id.iv_send_question)
    void sendQuestion() {
        // Returns early when toLogin() reports true, so the send-problem screen opens only when
        // that check passes. The screen is started as a sibling through the parent MainFragment.
        if(toLogin()) {
            return;
        }
        ((MainFragment)getParentFragment())
                .startBrotherFragment(SendProblemFragment.newInstance());
    }
    
    /**
     * Runs on the main thread because a retry ends in banner view updates. The load is repeated
     * only when the network is back and no banner item is held, so a banner that already loaded is
     * not fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkConnectedEvent(NetWorkConnectedEvent event) {
        if(event.isConnected() && (bannerData == null || bannerData.isEmpty())) {
            getBannerData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in initView, so no further events reach a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
