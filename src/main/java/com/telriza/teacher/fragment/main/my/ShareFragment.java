package com.telriza.teacher.fragment.main.my;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享：把应用分享到微信、朋友圈、QQ、QQ空间、新浪微博
 */
public class ShareFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.share));
        initToolbarNav(toolbar);
    }

    @OnClick(R.id.tv_wechat)
    void wechat() {
        shareWeb(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.tv_wechat_circle)
    void wechatCircle() {
        shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.tv_qq)
    void qq() {
        shareWeb(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.tv_qzone)
    void qzone() {
        shareWeb(SHARE_MEDIA.QZONE);
    }

    @OnClick(R.id.tv_sina)
    void sina() {
        shareWeb(SHARE_MEDIA.SINA);
    }

    private void shareWeb(SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(getResources().getString(R.string.share_url));
        web.setTitle(getResources().getString(R.string.app_name));
        web.setDescription(getResources().getString(R.string.share_content));
        new ShareAction(_mActivity)
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToast(getResources().getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }
}
