/*
 * The title argument sets a mode that chooses the endpoint for loading the survey tree and the one
 * for submitting it. initData fetches the tree; setData nests it into rows and seeds the adapter's
 * selection from preselected items; save reads the selected ids and custom inputs back into a
 * two-field map. The finish button tracks whether any id is selected. setListener, setData and
 * save all need mAdapter from initView.
 */
package com.telriza.teacher.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.MainActivity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.KnowledgeListAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.KnowledgeBean;
import com.telriza.teacher.bean.UserKnowledgeBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 感兴趣的知识（需求调查）。第一次登录后选择并保存，然后进入 MainActivity；
 * 从"我的"进来（标题是"我的兴趣"）时显示用户选过的，保存后返回。
 */
public class KnowledgeListFragment extends BaseBackFragment {

    /**
     * Bundle key for the title, which also decides the mode through isInterest.
     */
    private static final String ARG_FROM = "arg_from";

    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    /**
     * Stays null if no arguments were given; isInterest is then false and the first-login
     * endpoints are used.
     */
    private String mTitle;
    /**
     * Created in onCreate so it exists when initView hands it to the adapter; setData clears and
     * refills this same list object.
     */
    private List<MultiItemEntity> data;
    private KnowledgeListAdapter mAdapter;

    public static KnowledgeListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_FROM, title);
        KnowledgeListFragment fragment = new KnowledgeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(ARG_FROM);
        }
        data = new ArrayList<>();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_knowledge_list;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    /**
     * 从"我的"进来时标题是"我的兴趣"
     */
    private boolean isInterest() {
        return TextUtils.equals(mTitle, getResources().getString(R.string.interest));
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(mTitle);
        initToolbarNav(toolbar);
        mAdapter = new KnowledgeListAdapter(_mActivity, data);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);
        // Starts disabled; the click listener or preselected items from setData are what turn it
        // on.
        setFinishEnabled(false);
    }

    @Override
    protected void setListener() {
        mAdapter.setTextItemOnClickListener(new KnowledgeListAdapter.TextItemOnClickListener() {
            @Override
            public void onClick(List<Integer> lastSonSurveyId) {
                // The adapter reports its selected id list after each tag click; an empty list
                // disables the button again.
                setFinishEnabled(!lastSonSurveyId.isEmpty());
            }
        });
    }

    private void setFinishEnabled(boolean enabled) {
        btnFinish.setEnabled(enabled);
        // Half alpha marks the disabled state.
        btnFinish.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void initData() {
        // Created lazily into the inherited field, so repeated loads reuse one loading dialog
        // transformer.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        if (isInterest()) {
            // Mode picks the endpoint and bean type; both results go to setData, which accepts any
            // KnowledgeBean subtype.
            Client.getApiService().getUserSurveyData()
                    .compose(RxsRxSchedulers.<BaseBean<List<UserKnowledgeBean>>>io_main())
                    .compose(dialogTransformer.<BaseBean<List<UserKnowledgeBean>>>transformer())
                    .subscribe(new ApiServiceResult<List<UserKnowledgeBean>>(getComposite()) {
                        @Override
                        public void onFinish(BaseBean<List<UserKnowledgeBean>> bean) {
                            setData(bean.getData());
                        }
                    });
        } else {
            Client.getApiService().userSurveyData()
                    .compose(RxsRxSchedulers.<BaseBean<List<KnowledgeBean>>>io_main())
                    .compose(dialogTransformer.<BaseBean<List<KnowledgeBean>>>transformer())
                    .subscribe(new ApiServiceResult<List<KnowledgeBean>>(getComposite()) {
                        @Override
                        public void onFinish(BaseBean<List<KnowledgeBean>> bean) {
                            setData(bean.getData());
                        }
                    });
        }
    }

    /**
     * 一级课题下面放它的二级课题，二级课题下面放一行三级课题标签，全部展开
     */
    private void setData(List<? extends KnowledgeBean> list) {
        data.clear();
        // A null list still refreshes the adapter, so stale rows vanish and the screen shows
        // empty.
        if (list == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        for (KnowledgeBean lv0 : list) {
            if (lv0.getSon() != null) {
                for (KnowledgeBean.Level1Bean lv1 : lv0.getSon()) {
                    lv0.addSubItem(lv1);
                    if (lv1.getSon() != null && !lv1.getSon().isEmpty()) {
                        // All third-level items share one Level2 row: a second-level item with
                        // four of them gets exactly one child row holding all four, and an empty
                        // or null list adds none.
                        lv1.addSubItem(new KnowledgeBean.Level1Bean.Level2(lv1.getSon()));
                        for (KnowledgeBean.Level1Bean.Level2Bean lv2 : lv1.getSon()) {
                            // Preselected ids are appended to the adapter's selection, which save
                            // sends and the finish button reflects.
                            if (lv2.isUserSelect()) {
                                mAdapter.getLastSonSurveyId().add(lv2.getId());
                            }
                        }
                    }
                }
            }
            data.add(lv0);
        }
        // Only top-level beans sit in data; expandAll inserts their nested children for display.
        mAdapter.expandAll();
        setFinishEnabled(!mAdapter.getLastSonSurveyId().isEmpty());
    }

    @OnClick(R.id.btn_finish)
    void save() {
        // Ids 3, 7 and 12 become "3,7,12"; with nothing selected the field is an empty string.
        StringBuilder sonSurveyId = new StringBuilder();
        for (Integer id : mAdapter.getLastSonSurveyId()) {
            if (sonSurveyId.length() > 0) {
                sonSurveyId.append(",");
            }
            sonSurveyId.append(id);
        }
        StringBuilder customSurvey = new StringBuilder();
        // Custom entries are joined the same way, so values "5_art" and "8_" give "5_art".
        for (String custom : mAdapter.getCustomSurvey().values()) {
            // "id_" 后面没有内容的是清空了的输入框
            if (custom.endsWith("_")) {
                continue;
            }
            if (customSurvey.length() > 0) {
                customSurvey.append(",");
            }
            customSurvey.append(custom);
        }
        Map<String, String> map = new HashMap<>();
        map.put("SonSurveyId", sonSurveyId.toString());
        map.put("CustomSurvey", customSurvey.toString());

        // The same map goes to the update endpoint in interest mode and to the save endpoint
        // otherwise.
        Observable<BaseBean> observable = isInterest()
                ? Client.getApiService().updateSurveyData(map)
                : Client.getApiService().saveSurveyData(map);
        observable.compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // Finishing the host activity after starting MainActivity keeps back from
                        // returning to the survey.
                        if (isInterest()) {
                            ToastUtils.showMyToast(R.string.save_succeed);
                            pop();
                        } else {
                            startActivity(new Intent(_mActivity, MainActivity.class));
                            _mActivity.finish();
                        }
                    }
                });
    }
}
