/*
 * Shows the school tab: a rotating image banner on top and a tab strip driving a ViewPager of
 * subject pages. initData fills both from two independent API calls. The banner list is kept in
 * bannerData so a banner click can be mapped back to its entry, and a local recommend entry is put
 * at the front of the subject list before the adapter is built. EventBus subscriptions, registered
 * in initView and removed in onDestroyView, let other screens switch the pager to a page index.
 * They also retry either call after a login or a reconnect if its data has not arrived yet.
 * Navigation goes through the parent, which must be a MainFragment.
 */
package com.telriza.teacher.fragment.main;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SchoolFragmentAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.BaseMainFragment;
import com.telriza.teacher.bean.BannerBean;
import com.telriza.teacher.bean.CreationTypeBean;
import com.telriza.teacher.event.LoginEvent;
import com.telriza.teacher.event.NetWorkConnectedEvent;
import com.telriza.teacher.event.TypeEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.fragment.main.my.setter.AboutFragment;
import com.telriza.teacher.fragment.main.school.AllTypeFragment;
import com.telriza.teacher.fragment.main.school.SearchFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.loader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolFragment extends BaseMainFragment {
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private SchoolFragmentAdapter adapter;

    /**
     * Null until the subject call succeeds; after setData it starts with the recommend entry, so
     * its indexes match tab positions.
     */
    private List<CreationTypeBean> creationTypeBeanList;
    /**
     * Kept in server order, the same order setBanner uses for the images, so a banner position
     * indexes straight into this list.
     */
    private List<BannerBean> bannerData;

    public static SchoolFragment newInstance() {
        return new SchoolFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_school;
    }


    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroyView. EventBus rejects a second
        // registration of the same object, so this must not run again without that unregister in
        // between.
        EventBus.getDefault().register(this);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82),getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        getBannerData();
        getSubjectData();
    }

    private void getBannerData() {
        Client.getApiService().getCollegeBannerImg()
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<List<BannerBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<BannerBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<BannerBean>> bean) {
                        // Stored here so that banner click handling and the retry checks in the
                        // event handlers see the loaded entries.
                        bannerData = bean.getData();
                        setBanner(bean.getData());

                    }
                });
    }

    private void getSubjectData() {
        Client.getApiService().getSubjectData()
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<List<CreationTypeBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<CreationTypeBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<CreationTypeBean>> bean) {
                        creationTypeBeanList = bean.getData();
                        setData();
                    }
                });
    }


    /**
     * Expects creationTypeBeanList to accept add, and changes it in place. For example, a reply of
     * [Math, English] becomes [recommend, Math, English], which gives three tabs with Math at
     * position 1, and the adapter receives the same three entries. The recommend entry carries
     * only a subject name.
     */
    private void setData() {
        CreationTypeBean typeBean = new CreationTypeBean();
        typeBean.setSubjectname(getResources().getString(R.string.recommend));
        creationTypeBeanList.add(0,typeBean);

        for (CreationTypeBean datum : creationTypeBeanList) {
            tabLayout.addTab(tabLayout.newTab().setText(datum.getSubjectname()));
        }
        // adapter becomes non-null only here, and that is what the login and network handlers test
        // to decide whether to repeat the subject call.
        adapter = new SchoolFragmentAdapter(getChildFragmentManager(),creationTypeBeanList);
        viewPager.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // position is an index into the image list built by setBanner, which adds one
                // image per entry in order, so it indexes bannerData directly. Mark 1 opens a page
                // with the entry's heading and url; mark 2 opens a course by collegeid (turned
                // into a string) and path; mark 3 opens a question by academyid with -1. Any other
                // mark is ignored.
                switch (bannerData.get(position).getMark()) {
                    case 1:
                        ((MainFragment) getParentFragment()).startBrotherFragment(AboutFragment.newInstance(bannerData.get(position).getHeading(), bannerData.get(position).getUrl(), true));
                        break;
                    case 2:
                        ((MainFragment) getParentFragment()).startBrotherFragment(CourseDetailFragment.newInstance(bannerData.get(position).getCollegeid() + "", bannerData.get(position).getPath()));
                        break;
                    case 3:
                        ((MainFragment) getParentFragment()).startBrotherFragment(QuestionDetailFragment.newInstance(bannerData.get(position).getAcademyid(),-1));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setBanner(List<BannerBean> data) {
        List<String> images = new ArrayList<>();
        for (BannerBean bean : data) {
            // A path that already starts with http, which also covers https, is used as it is. Any
            // other path is treated as relative and prefixed with the fixed base address, so
            // "img/a.png" becomes that base followed by "img/a.png".
            if(bean.getPath().startsWith("http")){
                images.add(bean.getPath());
            }else {
                images.add("http://api.example/"+bean.getPath());
            }
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置轮播时间
        banner.setDelayTime(5 * 1000);
        // start runs after the loader, the images and the 5000 ms delay are set, so the banner
        // begins with this configuration.
        banner.start();

    }

    /**
     * Both clicks open a sibling screen through the parent. The cast throws ClassCastException if
     * this fragment is hosted by anything other than a MainFragment. iv_more has no field here;
     * only its click is bound.
     */
    @OnClick(R.id.iv_search)
    void search() {
        ((MainFragment) getParentFragment()).startBrotherFragment(SearchFragment.newInstance());
    }

    @OnClick(R.id.iv_more)
    void more() {
        ((MainFragment) getParentFragment()).startBrotherFragment(AllTypeFragment.newInstance());
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the handlers from reaching the pager after its views are
        // released.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void typeEvent(TypeEvent event) {
        if(event!=null){
            // The event's position is used unchanged as a pager index, so position 0 is the
            // recommend page.
            viewPager.setCurrentItem(event.getPosition());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Both handlers retry only what is still missing: the banner when no entries are stored,
        // and the subjects when no adapter exists. Data already loaded is not requested again.
        if(bannerData == null || bannerData.isEmpty()){
            getBannerData();
        }
        if(adapter == null){
            getSubjectData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkConnectedEvent(NetWorkConnectedEvent event) {
        // A disconnect event does nothing; only a reconnect starts the retries.
        if(event.isConnected()){
            if(bannerData == null || bannerData.isEmpty()){
                getBannerData();
            }
            if(adapter == null){
                getSubjectData();
            }
        }
    }
}
