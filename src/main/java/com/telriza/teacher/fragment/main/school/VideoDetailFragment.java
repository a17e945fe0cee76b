/*
 * Shows a course video in a player above a tab bar whose pager pages come from the same three
 * localized titles. initView links the tab layout to the pager and sets its colors, and initData
 * then adds the tabs, sets the pager adapter and loads a fixed video address and thumbnail into
 * the player. A back press goes to the player first, and pausing the fragment releases every
 * player.
 */
package com.telriza.teacher.fragment.main.school;

import android.net.Uri;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SchoolFragmentAdapter;
import com.telriza.teacher.base.BaseBackFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 课程页面(视频类)
 */
public class VideoDetailFragment extends BaseBackFragment {

    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;

    public static VideoDetailFragment newInstance() {
        return new VideoDetailFragment();
    }

    @Override
    protected void initView() {
        tabLayout.setupWithViewPager(viewPager);
        // Normal tabs use the grey color and the selected tab uses white.
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        String[] strings = new String[]{getResources().getString(R.string.special_intro),
                getResources().getString(R.string.knowledge_special),
                getResources().getString(R.string.note)
        };
        // The same titles array also feeds the pager adapter below, so tab i and page i share a
        // title.
        for (int i = 0, length = strings.length; i < length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(strings[i]));
        }
        // Because initView linked the tab layout to this pager, setting the adapter makes the tab
        // layout rebuild its tabs from the adapter's page titles.
        SchoolFragmentAdapter adapter = new SchoolFragmentAdapter(getChildFragmentManager(), (List) new ArrayList<String>(Arrays.asList(strings)));
        viewPager.setAdapter(adapter);

        // The second argument is the player's screen mode. The third argument is the title shown
        // over the video.
        videoplayer.setUp("http://jzvd.nathen.cn/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4"
                , JZVideoPlayer.SCREEN_WINDOW_NORMAL, "饺子闭眼睛");
        // The thumbnail is shown in the player until playback starts.
        videoplayer.thumbImageView.setImageURI(Uri.parse("http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640"));
    }

    @Override
    public boolean onBackPressedSupport() {
        // The player's static backPress() returns true when it used the press to leave fullscreen
        // or the small window; then the press is kept here, and otherwise goes back as usual.
        if (JZVideoPlayer.backPress()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every player here stops the video once the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain every id bound in VideoDetailFragment_ViewBinding, or binding
        // throws.
        return R.layout.fragment_video_detial;
    }
}
