/*
 * Collects one creation submission and hands it to AffirmFragment for confirmation. The submission
 * holds a subject, title, content, an optional URL and up to twenty pictures. The type argument
 * chooses image-and-text (1) or file (2) mode, which changes the content hint and whether the URL
 * row and the copyable prompt are shown. Subjects load from the API into creationTypeBeanList and
 * fill a bottom menu dialog, whose choice sets subjectid. Pictures arrive and leave through
 * EventBus events: imageList feeds the adapter, imageData keeps the paths, and maxPictureNum
 * counts free slots until affirm validates and packs everything.
 */
package com.telriza.teacher.fragment.main.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.loader.GlideEngine;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.ImageAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.CreationTypeBean;
import com.telriza.teacher.bean.ImageBean;
import com.telriza.teacher.event.DeletePictureEvent;
import com.telriza.teacher.event.PictureEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.KeyboardUtils;
import com.telriza.teacher.utils.SerializableMap;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tip:创作投稿类型 图文/文件
 */

public class CreationFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Mode values passed to newInstance and sent as the "type" parameter.
     */
    public static final int TYPE_IMAGE_TEXT = 1;
    public static final int TYPE_FILE = 2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.ll_url)
    LinearLayout llUrl;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_promot)
    LinearLayout llPromot;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    /**
     * Mode read from the arguments. It is 0 when no arguments were given, and that value falls
     * into the file-mode branches because only TYPE_IMAGE_TEXT is tested.
     */
    private int type;
    private BottomMenuDialog dialog;
    private List<CreationTypeBean> creationTypeBeanList;
    /**
     * Chosen subject id as text. It stays empty until a menu item is picked, and affirm stops
     * while it is empty.
     */
    private String subjectid;
    /**
     * Adapter items: picture entries followed by the add placeholder while slots remain.
     */
    private List<ImageBean> imageList;
    /**
     * Compressed paths of the chosen pictures, later joined into the "image" parameter.
     */
    private List<String> imageData;
    private ImageAdapter adapter;
    /**
     * The one placeholder instance. contains and remove locate it by this object, so it must not
     * be replaced by a new ImageBean.
     */
    private ImageBean imageBean;
    /**
     * Slots still free. It starts at 20, drops by the size of each selection and rises by one on
     * each delete.
     */
    private int maxPictureNum = 20;

    public static CreationFragment newInstance(int type) {
        CreationFragment fragment = new CreationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods receive
        // events only between those two points.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.creation));
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.affirm);
        toolbar.setOnMenuItemClickListener(this);


    }

    @Override
    protected void setListener() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the length reaches 50; the text itself is not trimmed here.
                int num  = etTitle.getText().toString().length();
                if (num >= 50){
                    ToastUtils.showShortToast("最多可输入50字");
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same warning for content at 300 characters; nothing is cut.
                int num  = etContent.getText().toString().length();
                if (num >= 300){
                    ToastUtils.showShortToast("最多可输入300字");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Image-and-text mode hides the URL row and the prompt. Any other type gets the file hint
        // and a prompt that copies text to the clipboard when tapped.
        if (type == TYPE_IMAGE_TEXT) {
            llUrl.setVisibility(View.GONE);
            llPromot.setVisibility(View.GONE);
        } else {
            etContent.setHint(getResources().getString(R.string.input_creation_content_file));
            llPromot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the second piece of prompt_upload_file after splitting it on the
                    // full-width comma "，".
                    ClipData content = ClipData.newPlainText(null, getResources().getString(R.string.prompt_upload_file).split("，")[1]);
                    cm.setPrimaryClip(content);
                    ToastUtils.showShortToast(getResources().getString(R.string.copy_success));
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        imageList = new ArrayList<>();
        imageData = new ArrayList<>();

        // placeholder item that opens the gallery
        imageBean = new ImageBean();
        imageBean.setType(ImageAdapter.TYPE_ADD);
        imageList.add(imageBean);
        adapter = new ImageAdapter(_mActivity, imageList);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add placeholder reacts to taps. When no slots are left, it shows the
                // limit message formatted with the fixed number 20 instead of opening the gallery.
                if (adapter.getItemViewType(position) == ImageAdapter.TYPE_ADD) {
                    if (maxPictureNum == 0){
                        ToastUtils.showShortToast(String.format(getResources().getString(R.string.excess_most_picture),20));
                        return;
                    }
                    openGallery();
                }
            }
        });
        // Subjects are fetched up front so the type menu is usually ready by the first tap.
        getSubjectData();
    }

    @OnClick(R.id.ll_type)
    void type() {
        // If the list has not arrived yet, the tap only starts another fetch and the menu does not
        // open; the user must tap again.
        if (creationTypeBeanList == null) {
            getSubjectData();
            return;
        }
        // The dialog is built once from the list as it is at that moment and is reused on later
        // taps.
        if (dialog == null) {
            dialog = new BottomMenuDialog(_mActivity).setData(creationTypeBeanList)
                    .setOnItemClickListener(new DialogItemListener<CreationTypeBean>() {
                        @Override
                        public void onItemClick(CreationTypeBean creationTypeBean) {
                            tvType.setText(creationTypeBean.getSubjectname());
                            // The id is turned into a string; this is the value later sent as
                            // "subjectid".
                            subjectid = creationTypeBean.getId() + "";
                        }
                    }).build();
        }

        dialog.show();
    }

    private void getSubjectData() {
        // Reuses the dialogTransformer field and creates it only on the first call.
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer(_mActivity);

        Client.getApiService()
                .getSubjectData()
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.<BaseBean<List<CreationTypeBean>>>transformer())
                .subscribe(new ApiServiceResult<List<CreationTypeBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<CreationTypeBean>> subjectBean) {
                        // A response with null data leaves creationTypeBeanList null, so the next
                        // tap on the type row fetches again.
                        creationTypeBeanList = subjectBean.getData();
                    }
                });
    }

    private void openGallery() {

        // 进入相册 以下是例子：可根据需求自行配置
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)// 是否压缩 true or false
                .maxSelectNum(maxPictureNum)
                .isCamera(true)// 是否显示拍照按钮 true or false
                .cropCompressQuality(70)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe
    public void setPicture(PictureEvent event) {
        if (event == null) return;
        // Example: starting from [add] with 20 slots, picking 3 gives [p1, p2, p3, add] and 17
        // slots. Inserting at size minus one keeps the placeholder last.
        maxPictureNum = maxPictureNum - event.getSelectList().size();
        for (LocalMedia entry : event.getSelectList()) {
            imageList.add(imageList.size() - 1, new ImageBean(entry.getCompressPath()));
            imageData.add(entry.getCompressPath());
        }
        // At zero slots the add tile is removed and stays hidden until a delete event frees a
        // slot.
        if (maxPictureNum == 0){
            imageList.remove(imageBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void deletePicture(DeletePictureEvent event) {
        if (event == null) return;
        // Frees one slot and puts the placeholder back at the end if it was removed at the limit.
        maxPictureNum++;
        if (!imageList.contains(imageBean)){
            imageList.add(imageBean);
        }
        // Only imageData changes here; this method neither removes the picture from imageList nor
        // notifies the adapter.
        imageData.remove(event.getPostiont());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_affirm) {

            affirm();
        }
        // Returns true for every menu item, so every click counts as handled; only action_affirm
        // does any work.
        return true;
    }

    private void affirm() {
        // Checks run in this order and stop at the first failure: subject, trimmed title, trimmed
        // content with a mode-specific message, then at least one picture.
        if (TextUtils.isEmpty(subjectid)) {
            ToastUtils.showShortToast(getResources().getString(R.string.choose_creation_type));
            return;
        }
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_title));
            return;
        }
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (type == TYPE_IMAGE_TEXT){
                ToastUtils.showShortToast(getResources().getString(R.string.input_creation_content));
            }else {
                ToastUtils.showShortToast(getResources().getString(R.string.input_creation_content_file));
            }
            return;
        }
        if (imageData.isEmpty()) {
            ToastUtils.showShortToast(getResources().getString(R.string.alert_no_picture));
            return;
        }

        // Parameters are collected in a SerializableMap so they can be passed into
        // AffirmFragment.newInstance.
        SerializableMap serializableMap = new SerializableMap();
        Map<String, String> map = serializableMap.getMap();
        map.put("type", type + "");
        map.put("subjectid", subjectid + "");
        map.put("heading", title);
        map.put("contents", content);
        // The URL is added only when it is non-blank; neither mode requires it.
        String url = etUrl.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            map.put("url", url);
        }
        // List.toString gives "[a, b]". Cutting off the first and last character sends "a, b", so
        // paths are separated by a comma and a space.
        String des = imageData.toString();
        map.put("image", des.substring(1, des.length() - 1));

        // Opens the confirmation screen with the packed parameters; nothing is uploaded from this
        // fragment.
        start(AffirmFragment.newInstance(serializableMap));

    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_creation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideSoftInput(_mActivity);
        EventBus.getDefault().unregister(this);
        // Leaving this view hides the keyboard, stops event delivery and finishes the host
        // activity, so closing this screen also closes the activity.
        _mActivity.finish();
    }
}
