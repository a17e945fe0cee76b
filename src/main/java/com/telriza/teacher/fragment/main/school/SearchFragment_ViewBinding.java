/*
 * Connects SearchFragment's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each view by id in source, stores it in the fragment, and wires
 * the cancel text to cancle and the delete icon to delete. unbind reverses this once: it clears
 * the fields and detaches the two click listeners whose views it kept.
 */
package com.telriza.teacher.fragment.main.school;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.nex3z.flowlayout.FlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private SearchFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View tvCancleView;
  private View ivDeleteView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is not in the layout.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class
    );
    // One view backs both the tvCancle field and the cancle click method, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'cancle'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class
    );
    tvCancleView = view;
    // DebouncingOnClickListener ignores taps that arrive too soon after one it has just handled,
    // so a quick double tap does not call cancle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class
    );
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'delete'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class
    );
    ivDeleteView = view;
    // Same pattern for delete, so a quick double tap does not send two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", FlowLayout.class
    );
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class
    );
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", FlowLayout.class
    );
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class
    );
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class
    );
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class
    );
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class
    );
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class
    );
    target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", RelativeLayout.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's hold on the views once its view is gone.
    target.paddingView = null;
    target.etSearch = null;
    target.tvCancle = null;
    target.tvSearchHistory = null;
    target.ivDelete = null;
    target.flowHistory = null;
    target.tvHotSearch = null;
    target.flowHot = null;
    target.llDefault = null;
    target.llSearchResult = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlHistory = null;
    target.rlHot = null;

    // Listeners are removed through the kept view references, because the matching fragment fields
    // were nulled above.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
