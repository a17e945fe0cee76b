/*
 * Connects the detail fragment to its layout. The constructor finds each required view in the
 * source view by id and writes it into the matching fragment field. It also routes clicks on the
 * school view to the fragment's school method. unbind reverses this: it nulls every bound field
 * and removes the click listener, and it can succeed only once per binding.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class MessageDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment the views are written into. unbind sets this to null, which is how a second
     * unbind is detected.
     */
    private MessageDetailFragment target;

    /**
     * Keeps the clickable school view so unbind can detach its listener after the fragment's own
     * field is cleared.
     */
    private View view2131231193;

    @UiThread
    public MessageDetailFragment_ViewBinding(final MessageDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field when the id is absent from the source
        // view.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msgtime, "field 'tvMsgTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.mtitle = Utils.findRequiredViewAsType(source, R.id.mtitle, "field 'mtitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.school, "field 'school' and method 'school'");
        target.school = view;
        view2131231193 = view;
        // The debouncing listener drops clicks that come too soon after one it has already
        // handled, then forwards to school().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.school();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        target.ivDocument = Utils.findRequiredViewAsType(source, R.id.iv_document, "field 'ivDocument'", ImageView.class);
        target.tvBrowseNumber = Utils.findRequiredViewAsType(source, R.id.tv_browse_number, "field 'tvBrowseNumber'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailFragment target = this.target;
        // A second call throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.paddingView = null;
        target.webView = null;
        target.tvMsgTime = null;
        target.tvTime = null;
        target.mtitle = null;
        target.school = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.ivVideo = null;
        target.ivDocument = null;
        target.tvBrowseNumber = null;
        target.image = null;
        target.tvName = null;

        // Uses the stored view because target.school was nulled just above.
        view2131231193.setOnClickListener(null);
        view2131231193 = null;
    }
}
