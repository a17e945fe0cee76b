/*
 * Renders a mixed list of knowledge-special rows, picking one of nine layouts by each item's type.
 * In convert each item is cast to KnowledgeSpecialBean or SpecialItemBean to match its type, so an
 * item's type and class must agree. Inspiration rows are liked through zan, which calls the API
 * and then rebinds the row from the updated bean. Slide-deck rows run an image banner whose
 * selected page is kept per adapter position in map, and listChicked records positions whose image
 * cover was opened. A banner click stores that banner in a field and posts a PPTEvent;
 * setPPTCurrentItem later moves that same stored banner.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.KnowledgeSpecialBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.PPTEvent;
import com.telriza.teacher.fragment.course.KnowledgeSpecialFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.loader.GlideImageLoader;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;
import com.telriza.teacher.view.MyFullBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 知识专场适配器
 */

public class KnowledgeSpecialAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * View-type keys passed to addItemType; each value must equal the type the matching item
     * reports so convert takes the right case. Types 3, 6 and 8 have layouts but no case in
     * convert, so their rows show the layout exactly as inflated.
     */
    public static final int TYPE_KNOWLEDGESPECIAL_1 = 1;//页数，时长
    public static final int TYPE_KNOWLEDGESPECIAL_2 = 2;//标题
    public static final int TYPE_KNOWLEDGESPECIAL_3 = 3;//分割线
    public static final int TYPE_KNOWLEDGESPECIAL_4 = 4;//知识碎片
    public static final int TYPE_KNOWLEDGESPECIAL_5 = 5;//专场灵感
    public static final int TYPE_KNOWLEDGESPECIAL_PPT = 7;//PPT类型
    public static final int TYPE_KNOWLEDGESPECIAL_NO_PPT = 9;//不是PPT类型
    public static final int TYPE_KNOWLEDGESPECIAL_6 = 6;//查看更多
    public static final int TYPE_EMPTY = 8;//缺省
    private Context mContext;
    /**
     * Fragment whose getComposite() receives the like request's subscription.
     */
    private KnowledgeSpecialFragment fragment;

    public KnowledgeSpecialAdapter(Context context, KnowledgeSpecialFragment knowledgeSpecialFragment, List<MultiItemEntity> mData) {
        super(mData);
        this.mContext = context;
        this.fragment = knowledgeSpecialFragment;
        addItemType(TYPE_KNOWLEDGESPECIAL_1, R.layout.item_knowledgespecial_text);//页数，时长
        addItemType(TYPE_KNOWLEDGESPECIAL_2, R.layout.item_knowledge_list);//标题
        addItemType(TYPE_KNOWLEDGESPECIAL_3, R.layout.item_line);//分割线
        addItemType(TYPE_KNOWLEDGESPECIAL_4, R.layout.item_knowledgespecial_text2);//知识碎片
        addItemType(TYPE_KNOWLEDGESPECIAL_5, R.layout.item_special_inspiration);//专场灵感
        addItemType(TYPE_KNOWLEDGESPECIAL_PPT, R.layout.item_ppt);//PPT
        addItemType(TYPE_KNOWLEDGESPECIAL_NO_PPT, R.layout.item_no_ppt);//非PPT类型
        addItemType(TYPE_KNOWLEDGESPECIAL_6, R.layout.item_more);//查看更多
        addItemType(TYPE_EMPTY, R.layout.item_empty);//缺省
    }

    /**
     * Binds one row by its view type; each case casts item to the bean class that type is built
     * from, so a mismatched item fails with ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_KNOWLEDGESPECIAL_1:
                KnowledgeSpecialBean knowledgeSpecialBean1 = (KnowledgeSpecialBean) item;
                // Mark 3 means a slide deck, so getTime() is shown as a page count: a time of 12
                // shows 总页数12页. Any other mark shows it as a total duration.
                if (knowledgeSpecialBean1.getMark() == 3) {//3是PPT单独判断
                    helper.setText(R.id.tv_page_number, "总页数" + knowledgeSpecialBean1.getTime() + "页");
                } else {
                    helper.setText(R.id.tv_page_number, "总时长" + knowledgeSpecialBean1.getTime());
                }
                break;
            case TYPE_KNOWLEDGESPECIAL_2:
                KnowledgeSpecialBean knowledgeSpecialBean2 = (KnowledgeSpecialBean) item;
                helper.setText(R.id.tv_special_inspiration, knowledgeSpecialBean2.getHeading());

                // Same mark 3 switch as above, but for decks the page count here comes from
                // getFile_num() rather than getTime().
                if (knowledgeSpecialBean2.getMark() == 3) {//3是PPT单独判断
                    helper.setText(R.id.tv_page_number, knowledgeSpecialBean2.getFile_num() + "页");
                } else {
                    helper.setText(R.id.tv_page_number, knowledgeSpecialBean2.getTime());
                }

                break;
            case TYPE_KNOWLEDGESPECIAL_4:
                KnowledgeSpecialBean knowledgeSpecialBean4 = (KnowledgeSpecialBean) item;
                // The string resource is a format pattern that String.format fills with the note
                // count.
                helper.setText(R.id.tv_knowledge_inspiration, String.format(mContext.getResources().getString(R.string.knowledge_inspiration), knowledgeSpecialBean4.getNote_sum()));
                break;
            case TYPE_KNOWLEDGESPECIAL_5:
                final SpecialItemBean specialItemBean = (SpecialItemBean) item;
                ImageView ivHead = helper.getView(R.id.iv_head);
                GlideUtils.loadCircleImagView(mContext, specialItemBean.getUserInfo().getPortrait(), ivHead);
                helper.setText(R.id.tv_grade, specialItemBean.getUserInfo().getDegreename());
                helper.setText(R.id.tv_name, specialItemBean.getUserInfo().getName());
                helper.setText(R.id.tv_title, specialItemBean.getHeading());
                helper.setText(R.id.tv_time, specialItemBean.getCreate_time());
                // Content is cut around img tags by StringUtils.cutStringByImgTag. Each piece
                // holding "<img", "src=" and "http" together is swapped for the [图片] marker, so
                // pieces "hi", an http img tag and "there" become hi[图片]there.
                StringBuffer sb = new StringBuffer();
                List<String> list = StringUtils.cutStringByImgTag(specialItemBean.getContent());
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i);
                    if (str.contains("<img") && str.contains("src=") && str.contains("http")) {
                        str = "[图片]";
                    }
                    sb.append(str);
                }
                helper.setText(R.id.tv_content, sb.toString());
                // Counts are joined to "" to turn the numbers into text for setText.
                helper.setText(R.id.tv_zan, specialItemBean.getParse_sum() + "");
                helper.setText(R.id.tv_comment, specialItemBean.getDiscuss_sum() + "");
                // The like click listener is only attached while the item is unliked; a liked
                // item clears the one a recycled holder may keep from an earlier item.
                if (specialItemBean.getIs_parse() == 1) {
                    helper.getView(R.id.tv_zan).setSelected(true);
                    helper.getView(R.id.tv_zan).setOnClickListener(null);
                } else {
                    helper.getView(R.id.tv_zan).setSelected(false);
                    helper.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Visitors are sent to LoginActivity instead of liking. The adapter
                            // position is read at click time, so it follows the row after earlier
                            // inserts or removals.
                            if (AppConfig.IS_VISITOR) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                zan(helper.getAdapterPosition(), specialItemBean);
                            }
                        }
                    });
                }
                break;
            case TYPE_KNOWLEDGESPECIAL_PPT:
                // The holder is kept out of recycling so its banner, listeners and visibility
                // state stay bound to this one row.
                helper.setIsRecyclable(false);
                final KnowledgeSpecialBean itemBean = (KnowledgeSpecialBean) item;
                helper.setText(R.id.tv_time, itemBean.getFiletotaltime());
                helper.setText(R.id.tv_title, itemBean.getTitle());

                final MyFullBanner banner = helper.getView(R.id.banner);
                // A new loader and URL list are built on each bind; both are handed to the
                // PPTEvent when the banner is clicked.
                final GlideImageLoader glideImageLoader = new GlideImageLoader(R.layout.iamge_ppt, false);
                banner.setImageLoader(glideImageLoader);
                //设置图片集合
                final List<String> imageUrls = new ArrayList<>();
                // Picture names that already contain "http" are used as they are; any other name
                // is joined to a fixed base address.
                for (KnowledgeSpecialBean.FilepathBean filepathBean : itemBean.getFilepath()) {
                    if (filepathBean.getPic_name() != null && filepathBean.getPic_name().contains("http")) {
                        imageUrls.add(filepathBean.getPic_name());
                    } else {
                        imageUrls.add("http://api.app.example/" + filepathBean.getPic_name());
                    }
                }
                banner.setImages(imageUrls);
                //设置banner样式
                banner.setBannerStyle(2);
                banner.start();

                // Restores the page saved for this position. The map holds the selected index plus
                // one: selecting page 2 stores 3, and 3 is passed back unchanged.
                if (map.containsKey(helper.getAdapterPosition())) {
                    banner.setViewPagerCurrentItem(map.get(helper.getAdapterPosition()));
                }

                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Saved under the position read when the page is selected, so a later bind
                        // of that position finds it.
                        map.put(helper.getAdapterPosition(), position + 1);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Remembers the clicked banner for a later setPPTCurrentItem call. The
                        // event carries the loader, the URLs, the clicked page and the row's
                        // position.
                        KnowledgeSpecialAdapter.this.banner = banner;
                        EventBus.getDefault().post(new PPTEvent(glideImageLoader, imageUrls, position, helper.getAdapterPosition()));

                    }
                });

                final View llImage = helper.getView(R.id.ll_image);
                View payView = helper.getView(R.id.tv_doucument_pay);
                View documentView = helper.getView(R.id.tv_doucument);
                // A position in listChicked keeps the image cover hidden on every rebind.
                if (listChicked.contains(helper.getAdapterPosition())) {
                    llImage.setVisibility(View.GONE);
                } else {
                    llImage.setVisibility(View.VISIBLE);
                    // The pay button shows only when the user's vip isn't 2 and the item has free
                    // 2 and is_pay 2; any other mix shows the document label. For example, vip 1,
                    // free 2, is_pay 2 shows pay, while vip 2 shows the document label.
                    if (AppConfig.USERBEAN.getVip() != 2 && itemBean.getFree() == 2 && itemBean.getIs_pay() == 2) {
                        payView.setVisibility(View.VISIBLE);
                        documentView.setVisibility(View.GONE);
                        payView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //todo 支付
                            }
                        });
                    } else {
                        payView.setVisibility(View.GONE);
                        documentView.setVisibility(View.VISIBLE);
                    }
                }
                llImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppConfig.IS_VISITOR) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // Only items with free 1 or is_pay 1 open. The position is recorded
                            // and the cover hidden at once without a rebind; other items ignore
                            // the tap.
                            if (itemBean.getFree() == 1 || itemBean.getIs_pay() == 1) {
                                listChicked.add(helper.getAdapterPosition());
                                llImage.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                break;
            case TYPE_KNOWLEDGESPECIAL_NO_PPT:
                // Kept out of recycling like the deck row; only time and title are bound.
                helper.setIsRecyclable(false);
                KnowledgeSpecialBean knowledgeSpecialBean = (KnowledgeSpecialBean) item;
                helper.setText(R.id.tv_time, knowledgeSpecialBean.getFiletotaltime());
                helper.setText(R.id.tv_title, knowledgeSpecialBean.getTitle());
                break;

        }
    }

    /**
     * Sends the like for the item's id as text, runs it on IO and delivers on the main thread
     * behind a progress dialog, registered with the fragment's composite. On success the bean is
     * updated locally: parse_sum 4 becomes 5 and is_parse becomes 1. notifyItemChanged then
     * rebinds the row at the click-time position, so it shows as selected and loses its listener.
     */
    private void zan(final int adapterPosition, final SpecialItemBean specialItemBean) {
        Client.getApiService().addCollegeLoreThinkParse(specialItemBean.getId() + "")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        specialItemBean.setIs_parse(1);
                        specialItemBean.setParse_sum(specialItemBean.getParse_sum() + 1);
                        notifyItemChanged(adapterPosition);
                    }
                });
    }


    /**
     * Banner from the most recent banner click; stays null until one happens.
     */
    private MyFullBanner banner;
    /**
     * Adapter position to saved banner page (selected index plus one); written on page changes and
     * read on bind.
     */
    private Map<Integer, Integer> map = new HashMap<>();

    /**
     * Acts on the banner stored by the most recent banner click, not on a banner picked by
     * position.
     */
    public void setPPTCurrentItem(int currentItem) {
        banner.setViewPagerCurrentItem(currentItem);
    }

    /**
     * Adapter positions whose image cover was tapped open; entries are positions rather than items
     * and are only ever added.
     */
    private List<Integer> listChicked = new ArrayList<>();
}
