/*
 * Runs a screen for composing and publishing a question, with a title field, a rich-text body of
 * text and image blocks, and a category pick. Each title edit queries the server, and any matches
 * fill the recycler list; touching, focusing or tapping an image in the body hides that list.
 * Images picked from the gallery or camera come back as a PictureEvent on the EventBus and are
 * inserted into the editor in order, while maxPictureNum tracks how many more may be added. On
 * send, any local images are uploaded first in one multipart call, and their returned URLs replace
 * the local paths in the HTML body before the question is posted. The category list is fetched
 * when the page loads, and a chosen category is required before sending.
 */
package com.telriza.teacher.fragment.main.study;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.loader.GlideEngine;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SendQuestionSearchAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.AccordingSecialTopicBean;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.bean.UpDataBean;
import com.telriza.teacher.event.PictureEvent;
import com.telriza.teacher.event.SendProblemEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.listener.SoftKeyBoardListener;
import com.telriza.teacher.utils.CommonUtil;
import com.telriza.teacher.utils.KeyboardUtils;
import com.telriza.teacher.utils.SDCardUtil;
import com.telriza.teacher.utils.StringUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;
import com.telriza.teacher.view.MyRichTextEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DefaultSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述：发布问题
 */

public class SendProblemFragment extends BaseBackFragment implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.et_title)
    EditText etTitle;
    /**
     * Holds an ordered list of blocks, each either text or an image path; buildEditData returns
     * that order, and both getEditData and the upload step in send walk it.
     */
    @BindView(R.id.et_new_content)
    MyRichTextEditor etNewContent;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    /**
     * Shows search suggestions only while the last search returned a non-empty list.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    /**
     * Picture bar shown while the soft keyboard is open; the keyboard listener swaps it with
     * tvSend.
     */
    @BindView(R.id.tv_picture)
    LinearLayout tvPicture;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_send)
    TextView tvSend;
    //屏幕宽高
    private int screenWidth;
    private int screenHeight;
    /**
     * Image-source menu, built on the first tap of the picture button and reused afterwards.
     */
    private BottomMenuDialog dialog;
    /**
     * Category menu, built from topicBeans the first time the list is available and reused on
     * later taps.
     */
    private BottomMenuDialog dialogType;
    //还可插入的图片数量
    private int maxPictureNum = 9;
    /**
     * Shared progress dialog for inserting images and loading content; a touch outside it does not
     * cancel it.
     */
    private ProgressDialog loagdingDialog;
    private SendQuestionSearchAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; setSearchData refills this same instance so the adapter
     * keeps seeing it.
     */
    private List<StudyBean> data;
    /**
     * Request code for the camera permission, matched in onPermissionsGranted.
     */
    private static final int CAMERA = 1;
    /**
     * Null until the category request succeeds; type() uses null to choose between fetching and
     * showing the menu.
     */
    private List<AccordingSecialTopicBean> topicBeans;
    /**
     * Set only when a category is picked in dialogType; while it is empty, sendClick refuses to
     * send.
     */
    private String subjectid;
    /**
     * Form fields for the publish request, rebuilt on each send; in the upload path "contents" is
     * added later, inside flatMap.
     */
    private Map<String, String> map;
    /**
     * Upload results, read by position inside flatMap so the nth image block gets the nth returned
     * URL.
     */
    private List<UpDataBean> imageList;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static SendProblemFragment newInstance() {
        Bundle args = new Bundle();
        SendProblemFragment fragment = new SendProblemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_FROM = "arg_from";

    /**
     * Puts id into the arguments bundle under ARG_FROM.
     */
    public static SendProblemFragment newInstance(String id, String title, String px, String workTime) {
        Bundle args = new Bundle();
        args.putString(ARG_FROM, id);
        SendProblemFragment fragment = new SendProblemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_send_problem;
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    /**
     * Registers on the EventBus here, paired with the unregister in onDestroyView, so setPicture
     * receives events only while the view exists. Tapping a search result opens
     * QuestionDetailFragment with that item's id and -1.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initToolbarNav(toolbar);
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.publish_problem));

        screenWidth = CommonUtil.getScreenWidth(_mActivity);
        screenHeight = CommonUtil.getScreenHeight(_mActivity);
        loagdingDialog = new ProgressDialog(_mActivity);
        loagdingDialog.setCanceledOnTouchOutside(false);
        data = new ArrayList<>();
        mAdapter = new SendQuestionSearchAdapter(_mActivity, data, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 查看搜索详情
                start(QuestionDetailFragment.newInstance(data.get(position).getId() + "", -1));
            }
        });
    }

    /**
     * Wires listeners for the title and body, then loads the category list with isClick false so
     * the menu is ready before the first tap.
     */
    @Override
    public void initData() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves the title non-empty sends its own search request; clearing
                // the title sends none, so the list keeps its last results.
                if (!TextUtils.isEmpty(etTitle.getText().toString())) {
                    //输入框内容变化自动搜索
                    getSearchData(etTitle.getText().toString());
                }
            }
        });
        //富文本输入框中点击已插入的图片的删除
        etNewContent.setOnRtImageDeleteListener(new MyRichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imagePath) {
                // The counter rises only when the file is actually deleted; a failed delete leaves
                // the remaining count unchanged.
                if (SDCardUtil.deleteFile(imagePath)) {
                    maxPictureNum++;
                    ToastUtils.showShortToast("删除成功");
                }
            }
        });
        etNewContent.setOnRtImageClickListener(new MyRichTextEditor.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(String imagePath) {

                List<String> list = StringUtils.getTextFromHtml(getEditData(), true);
                int position = list.indexOf(imagePath);
                // Tapping an inserted image hides the suggestions, as focusing or touching the
                // body does.
                if (recycler.getVisibility() == View.VISIBLE) {
                    recycler.setVisibility(View.GONE);
                }
            }
        });
        etNewContent.setOnFocusListener(new MyRichTextEditor.OnFocusListener() {
            @Override
            public void onFocus() {
                if (recycler.getVisibility() == View.VISIBLE) {
                    recycler.setVisibility(View.GONE);
                }
            }
        });
        nsvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (recycler.getVisibility() == View.VISIBLE) {
                    recycler.setVisibility(View.GONE);
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after hiding the list.
                return false;
            }
        });
        getSubjectData(false);
    }

    @Override
    protected void setListener() {
        // While the keyboard is up, the picture bar replaces the send button, and they swap back
        // when it hides. The null checks cover callbacks that arrive while the bound views are
        // null.
        SoftKeyBoardListener.setListener(_mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (tvPicture != null) {
                    tvPicture.setVisibility(View.VISIBLE);
                }
                if (tvSend != null) {
                    tvSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (tvPicture != null) {
                    tvPicture.setVisibility(View.GONE);
                }
                if (tvSend != null) {
                    tvSend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 搜索
     *
     * @param str 输入内容
     */
    private void getSearchData(String str) {
        // A null response or an empty list hides the suggestions; otherwise the list is shown and
        // refilled with the new results.
        Client.getApiService().getSearchAcademyListInfo(str)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<StudyBean>> baseBean) {
                        if (baseBean != null && !baseBean.getData().isEmpty()) {
                            recycler.setVisibility(View.VISIBLE);
                            setSearchData(baseBean.getData());
                        } else {
                            recycler.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 刷新搜索列表
     *
     * @param dataList
     */
    private void setSearchData(List<StudyBean> dataList) {
        // Clearing and refilling the same list replaces the old results rather than appending to
        // them.
        data.clear();
        data.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取输入框内容，已对图片进行排序
     *
     * @return
     */
    private String getEditData() {
        // Joins the blocks in editor order, adding text as it stands and each image as an img tag
        // with its local path. Example: the blocks "Hi", /a.jpg and "" give Hi<img src="/a.jpg"/>.
        // A body with no blocks, or only empty text blocks, gives an empty string, which sendClick
        // treats as missing content. A block with both fields counts as text, because inputStr is
        // checked first.
        List<MyRichTextEditor.EditData> comList = etNewContent.buildEditData();
        StringBuffer content = new StringBuffer();
        for (MyRichTextEditor.EditData itemData : comList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }

    /**
     * 采用rxjava + subscribe 方式按顺序同步插入到Editor
     */
    private void insertImagesSync(final List<LocalMedia> selectList) {
        // Compressed paths are emitted on an io thread and inserted on the main thread in
        // selection order. The dialog closes on completion or error, and the counter drops by the
        // full selection size only on completion. Example: with 9 left and 3 picked, 6 remain.
        loagdingDialog.setMessage("正在插入图片...");
        loagdingDialog.show();
        // The measure(0, 0) call runs on the main thread before any path is emitted. This makes
        // getMeasuredWidth() non-zero when each image is inserted on the main thread.
        etNewContent.measure(0, 0);
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                try {
                    for (LocalMedia media : selectList) {
                        // Uses the compressed file path, matching compress(true) in openGallery
                        // and openCamera.
                        e.onNext(media.getCompressPath());
                    }
                    e.onComplete();
                } catch (Exception exc) {
                    exc.printStackTrace();
                    e.onError(exc);
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String path) {
                        // Each image is sized to the editor width measured before the stream
                        // started.
                        etNewContent.insertImage(path, etNewContent.getMeasuredWidth());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (loagdingDialog != null && loagdingDialog.isShowing()) {
                            loagdingDialog.dismiss();
                        }
                        ToastUtils.showShortToast("图片插入失败:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (loagdingDialog != null && loagdingDialog.isShowing()) {
                            loagdingDialog.dismiss();
                        }
                        ToastUtils.showShortToast("图片插入成功");
                        maxPictureNum -= selectList.size();
                    }
                });
    }

    /**
     * 采用rxjava + subscribe 方式按顺序同步插入到Editor
     *
     * @param inputContent
     */
    private void showDataSync(final String inputContent) {
        // The content is split on img tags off the main thread, and each piece is appended at the
        // end of the editor on the main thread. When all pieces are added, the images now in the
        // body are counted and subtracted from maxPictureNum. Example: content holding 2 images
        // and 9 remaining leaves 7.
        loagdingDialog.setMessage("数据加载中...");
        loagdingDialog.show();
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                showEditData(e, inputContent);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String text) {
                        // A piece counts as an image only if it contains both "<img" and "src=";
                        // its src becomes an image block placed after a new empty text block.
                        if (text.contains("<img") && text.contains("src=")) {
                            String imagePath = StringUtils.getImgSrc(text);

                            etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), "");
                            etNewContent.addImageViewAtIndex(etNewContent.getLastIndex(), imagePath);
                        } else {
                            etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), text);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (loagdingDialog != null && loagdingDialog.isShowing()) {
                            loagdingDialog.dismiss();
                        }
                        ToastUtils.showShortToast("解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onComplete() {
                        if (loagdingDialog != null && loagdingDialog.isShowing()) {
                            loagdingDialog.dismiss();
                        }
                        // Appends a final empty text block, so the body ends in a text block even
                        // when the last piece is an image.
                        etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), "");
                        List<String> list = StringUtils.getTextFromHtml(getEditData(), true);

                        if (list != null) {
                            maxPictureNum -= list.size();
                        }

                    }
                });
    }

    /**
     * EditText设置HTML
     */
    protected void showEditData(FlowableEmitter<String> e, String inputContent) {
        // Any failure while splitting or emitting is passed to onError, which shows the
        // parse-error toast in showDataSync.
        try {
            List<String> textList = StringUtils.cutStringByImgTag(inputContent);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                e.onNext(text);
            }
            e.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }

    /**
     * Both menu choices refuse to open when maxPictureNum is 0; the camera choice then goes
     * through the permission check, while the gallery opens directly.
     */
    @OnClick(R.id.iv_picture)
    void picture() {
        if (dialog == null) {
            dialog = new BottomMenuDialog<String>(_mActivity).setOnItemClickListener(new DialogItemListener<String>() {
                @Override
                public void onItemClick(String item) {
                    if (TextUtils.equals(item, getResources().getString(R.string.take_a_picture))) {
                        if (maxPictureNum == 0) {
                            ToastUtils.showShortToast(String.format(getResources().getString(R.string.excess_most_picture), 9));
                            return;
                        }
                        checkPicturePermission(new String[]{
                                Manifest.permission.CAMERA
                        });
                    } else {
                        if (maxPictureNum == 0) {
                            ToastUtils.showShortToast(String.format(getResources().getString(R.string.excess_most_picture), 9));
                            return;
                        }
                        openGallery();
                    }
                }
            }).buildPicture();
        }
        dialog.show();
    }

    /**
     * Opens the camera at once if the camera permission is held; otherwise it asks for the given
     * permissions under request code CAMERA, and a grant comes back through
     * onRequestPermissionsResult to onPermissionsGranted.
     */
    private void checkPicturePermission(String[] permission) {
        if (EasyPermissions.hasPermissions(_mActivity, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permission), CAMERA, permission);
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Allows multiple images up to maxPictureNum. Results are delivered under
        // PictureConfig.CHOOSE_REQUEST, and this fragment inserts images when a PictureEvent
        // reaches setPicture.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.MULTIPLE 多选 or PictureConfig.SINGLE 单选
                .compress(true)// 是否压缩
                .maxSelectNum(maxPictureNum)// 最大图片选择数量
                .isCamera(false)
                .cropCompressQuality(70)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Takes a single photo with the same compression settings as the gallery.
        PictureSelector.create(_mActivity)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)//PictureConfig.MULTIPLE 多选 or PictureConfig.SINGLE 单选
                .compress(true)// 是否压缩
                .cropCompressQuality(70)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe
    public void setPicture(PictureEvent event) {
        // A null event is ignored; otherwise its whole selection is passed to insertImagesSync.
        if (event != null) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = event.getSelectList();
            insertImagesSync(selectList);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the camera request code leads to opening the camera.
        if (requestCode == CAMERA) {
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever the request code, shows the camera-permission failure toast.
        ToastUtils.showShortToast(getResources().getString(R.string.camera_permission_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 发送
     */
    @OnClick(R.id.tv_send)
    void sendClick() {
        // Checks run in a fixed order: category, then trimmed title, then body; the first that
        // fails shows its toast and stops. A body holding only images still passes, because
        // getEditData writes img tags for them.
        if (TextUtils.isEmpty(subjectid)) {
            ToastUtils.showShortToast("请选择问题分类");
            return;
        }

        String heading = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(heading)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_title));
            return;
        }
        if (TextUtils.isEmpty(getEditData())) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_content));
            return;
        }
        send(heading);

    }

    /**
     * 发送网络请求
     */
    private void send(String heading) {

        // SubjectId and the trimmed title go into every request; the body is added differently
        // depending on whether the editor holds images.
        map = new HashMap<>();
        map.put("SubjectId", subjectid);
        map.put("heading", etTitle.getText().toString().trim());


        if (!etNewContent.getImagePaths().isEmpty()) {
            // LinkedHashMap keeps insertion order, so the file parts go out in the same order as
            // the images in the editor.
            Map<String, RequestBody> mapFile = new LinkedHashMap<>();
            List<String> listImgUrl = etNewContent.getImagePaths();
            for (String s : listImgUrl) {
                File file = new File(s.trim());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/" + file.getName().substring(file.getName().lastIndexOf(".") + 1)), file);
                // The key carries the filename into the part's header, so each part goes out named
                // fileUpload[] with its own filename.
                mapFile.put("fileUpload[]\"; filename=\"" + file.getName() + "\"", requestFile);
            }
            // Created lazily and then shared by every request in this fragment.
            if (dialogTransformer == null) {
                dialogTransformer = new DialogTransformer<>(_mActivity);
            }
            // Sends the files together with AppConfig.USERID, AppConfig.TOKEN and the value "1" as
            // form parts.
            Client.getApiService().batchFileUploadInfo(mapFile
                    , RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.USERID)
                    , RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.TOKEN)
                    , RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "1"))//上传文件
                    .flatMap(new Function<BaseBean<List<UpDataBean>>, ObservableSource<BaseBean>>() {
                        @Override
                        public ObservableSource<BaseBean> apply(BaseBean<List<UpDataBean>> listBaseBean) throws Exception {
                            imageList = listBaseBean.getData();
                            List<MyRichTextEditor.EditData> comList = etNewContent.buildEditData();
                            StringBuffer content = new StringBuffer();
                            int flag = 0;
                            // flag counts the image blocks seen so far, so the nth image is
                            // replaced by imageList entry n. Example: text, image A, text, image B
                            // gives A entry 0 and B entry 1.
                            for (MyRichTextEditor.EditData itemData : comList) {
                                if (itemData.inputStr != null) {
                                    content.append(itemData.inputStr);
                                } else if (itemData.imagePath != null) {
                                    content.append("<img src=\"").append(imageList.get(flag).getUrl()).append("\"/>");
                                    flag++;
                                }
                            }
                            map.put("contents", content.toString());
                            // The publish request runs only after the upload emits its result,
                            // since it is created inside flatMap.
                            return Client.getApiService().addReleaseAcademyData(map);
                        }
                    })
                    .compose(RxsRxSchedulers.io_main())
                    .compose(dialogTransformer.transformer())
                    .subscribe(new ApiServiceResult(getComposite()) {
                        @Override
                        public void onFinish(BaseBean baseBean) {
                            ToastUtils.showMyToast(R.string.send_succeed);
                            // Posts a SendProblemEvent on the default bus before the page closes.
                            EventBus.getDefault().post(new SendProblemEvent());
                            // The page closes by a back press one second after success, on the
                            // main thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _mActivity.onBackPressed();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // With no images in the editor, the body from getEditData is sent as it stands in a
            // single request.
            map.put("contents", getEditData());
            if (dialogTransformer == null) {
                dialogTransformer = new DialogTransformer<>(_mActivity);
            }
            Client.getApiService().addReleaseAcademyData(map)
                    .compose(RxsRxSchedulers.io_main())
                    .compose(dialogTransformer.transformer())
                    .subscribe(new ApiServiceResult(getComposite()) {
                        @Override
                        public void onFinish(BaseBean baseBean) {
                            ToastUtils.showMyToast(R.string.send_succeed);
                            EventBus.getDefault().post(new SendProblemEvent());
                            // Closes the page by a back press one second after success, as in the
                            // upload path.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _mActivity.onBackPressed();
                                }
                            }, 1000);
                        }
                    });
        }
    }

    @OnClick(R.id.ll_type)
    void type() {
        // If the categories are not loaded yet, this tap only starts a fetch and no menu opens
        // until a later tap. Once loaded, picking an item sets the label and subjectid.
        if (topicBeans == null) {
            getSubjectData(true);
        } else {
            if (dialogType == null) {
                dialogType = new BottomMenuDialog<AccordingSecialTopicBean>(_mActivity).setData(topicBeans)
                        .setOnItemClickListener(new DialogItemListener<AccordingSecialTopicBean>() {
                            @Override
                            public void onItemClick(AccordingSecialTopicBean accordingSecialTopicBean) {
                                tvType.setText(accordingSecialTopicBean.getSubjectname());
                                subjectid = accordingSecialTopicBean.getId();
                            }
                        })
                        .build();
            }
            dialogType.show();
        }

    }

    /**
     * 获取学习区类型
     */
    private void getSubjectData(final boolean isClick) {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getAllTwoLevelClassInfo()
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<AccordingSecialTopicBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<AccordingSecialTopicBean>> baseBean) {
                        // Replaces topicBeans with the returned list; type() checks it to decide
                        // whether to show the menu.
                        topicBeans = baseBean.getData();

                    }
                });
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    /**
     * Hides the keyboard, deletes PictureSelector's cached image files and unregisters from the
     * EventBus, pairing with the register call in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideSoftInput(_mActivity);
        PictureFileUtils.deleteCacheDirFile(_mActivity, PictureMimeType.ofImage());
        EventBus.getDefault().unregister(this);
    }
}
