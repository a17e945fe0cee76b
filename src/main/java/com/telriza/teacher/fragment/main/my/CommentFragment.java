/*
 * Shows two tabs, for received comments and the user's own comments, over a ViewPager whose pages
 * come from CommentFragmentAdapter. initData adds the tab titles and sets the text colors. It then
 * queues reflex and links the tabs to the pager before giving the pager its adapter. reflex
 * narrows each tab view to its text width with 10dp margins on both sides, so the indicator, which
 * follows the tab width, spans only the text.
 */
package com.telriza.teacher.fragment.main.my;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.CommentFragmentAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.utils.SizeUtils;

import java.lang.reflect.Field;

public class CommentFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_knowledge_order;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.comment));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // The same array supplies the manually added tab titles and the adapter's titles.
        String data[] = new String[]{"收到的评论", "我的评论"};
        for (int i = 0; i < data.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(data[i]));
        }
        // The first color is for unselected tabs, the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.c_4186f4));
        reflex(tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new CommentFragmentAdapter(getChildFragmentManager(), data));
    }

    /**
     * The resizing is queued with post, so it runs after initData returns and acts on whatever tab
     * views the strip holds at that moment.
     */
    private void reflex(final TabLayout tabLayout) {
        // 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Where 1dp is 3px, dp10 is 30px, so a tab with 60px of text ends up 60px wide
                    // with 30px on each side.
                    int dp10 = SizeUtils.dp2px(10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        // getDeclaredField only finds a field declared on the tab view's own
                        // class; setAccessible lets get read it even when it is not public.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes an UNSPECIFIED spec, so text that has not been
                            // laid out yet is measured at its natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // Only a missing field or blocked access is caught here, and tabs not yet
                    // resized keep their current size. Any other exception is not caught here.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int statusBarColor() {
        // Status bar color resource, paired with paddingView returned above.
        return R.color.c_fbfbfc;
    }

}
