/*
 * Builds a compose screen where a title and a rich-text body of text and images are written and
 * posted to a server. The title passed in by one of the two factories selects one of four modes:
 * special or knowledge inspiration, or special or knowledge note. The mode decides the toolbar
 * menu, the request keys and the completion event. Picked images reach insertImagesSync through a
 * PictureEvent received on EventBus, and maxPictureNum tracks how many more may be added. On send,
 * local images are batch-uploaded first, their returned URLs replace the local paths in editor
 * order, and the HTML is posted to the url argument; text-only content skips the upload.
 */
package com.telriza.teacher.fragment.course;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.loader.GlideEngine;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.UpDataBean;
import com.telriza.teacher.event.PictureEvent;
import com.telriza.teacher.event.SenSpecialInspirationEvent;
import com.telriza.teacher.event.SendKnowledgeInspirationEvent;
import com.telriza.teacher.event.SendKnowledgeNoteEvent;
import com.telriza.teacher.event.SendSpecialNoteEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述：灵感记录和笔记的发送界面
 */
public class SendFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Key for the screen title, which also serves as the mode selector compared against string
     * resources in initView, send and both onFinish handlers.
     */
    private static final String ARG_FROM = "arg_from";
    /**
     * Request code handed to EasyPermissions and matched again in onPermissionsGranted.
     */
    private static final int CAMERA = 1;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_new_content)
    MyRichTextEditor etNewContent;
    @BindView(R.id.tv_title_number)
    TextView tvTitleNumber;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_picture)
    LinearLayout tvPicture;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.paddingView)
    View paddingView;
    /**
     * Compared by exact text with send_special_inspiration, send_knowledge_inspiration,
     * send_special_note and send_knowledge_note; any other value falls into the inspiration
     * branches that use the "content" key.
     */
    private String mTitle;
    private BottomMenuDialog dialog;
    /**
     * Shared by insertImagesSync and showDataSync; it is created in initView, so neither may run
     * before initView.
     */
    private ProgressDialog loagdingDialog;
    private int screenWidth;
    private int screenHeight;
    /**
     * Endpoint that send passes to Client.getApiService().send, the same in every mode.
     */
    private String url;
    /**
     * Its request key depends on the mode: subjectid for special inspiration, loreid for knowledge
     * inspiration, collegeid for both note modes.
     */
    private String id;
    private String loreid;
    /**
     * URLs returned by the batch upload; send reads them by position, so their order must follow
     * the image order in the editor.
     */
    private List<UpDataBean> imageList;
    /**
     * Rebuilt on every send; the mode keys are put in before any upload, and the content key is
     * added afterwards, inside flatMap when images exist.
     */
    private Map<String, String> map;
    /**
     * Used only in knowledge-note mode, and only when non-empty; the inspiration factory leaves
     * both null.
     */
    private String pop_page;
    private String pop_time;
    // 剩余可插入的图片数量
    private int maxPictureNum = 9;

    /**
     * 发送灵感
     */
    public static SendFragment newInstance(String title, String url, String id) {

        // The inspiration factory leaves loreid, pop_page and pop_time unset, so onCreate reads
        // them as null.
        Bundle args = new Bundle();
        args.putString(ARG_FROM, title);
        args.putString("url", url);
        args.putString("id", id);
        SendFragment fragment = new SendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 发送笔记
     */
    public static SendFragment newInstance(String title, String url, String id, String loreid, String pop_page, String pop_time) {

        // The note factory adds loreid, pop_page and pop_time; loreid is sent only in
        // knowledge-note mode, where id is the collegeid.
        Bundle args = new Bundle();
        args.putString(ARG_FROM, title);
        args.putString("url", url);
        args.putString("id", id);
        args.putString("loreid", loreid);
        args.putString("pop_page", pop_page);
        args.putString("pop_time", pop_time);
        SendFragment fragment = new SendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays null, and the mode checks then fall through to the
        // special-inspiration handling.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(ARG_FROM);
            url = args.getString("url");
            id = args.getString("id");
            loreid = args.getString("loreid");
            pop_page = args.getString("pop_page");
            pop_time = args.getString("pop_time");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_send;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView; setPicture receives nothing outside
        // that window.
        EventBus.getDefault().register(this);
        initToolbarNav(toolbar);
        toolbar.setTitle("");
        title.setText(mTitle);
        // Both note modes show the finish menu and the others the send menu; onMenuItemClick
        // handles action_send and action_finish in the same way.
        if (TextUtils.equals(mTitle, getResources().getString(R.string.send_special_note)) ||
                TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_note))) {
            toolbar.inflateMenu(R.menu.finish);
        } else {
            toolbar.inflateMenu(R.menu.send);
        }
        toolbar.setOnMenuItemClickListener(this);
        screenWidth = CommonUtil.getScreenWidth(_mActivity);
        screenHeight = CommonUtil.getScreenHeight(_mActivity);
        // Must exist before any image insert or HTML load, since both call setMessage and show on
        // it without a null check.
        loagdingDialog = new ProgressDialog(_mActivity);
        // 点击对话框外部时不取消
        loagdingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the length after each edit, so typing "hello" shows "5/30"; the 30 here is
                // display text only.
                tvTitleNumber.setText(etTitle.getText().length() + "/30");
            }
        });
        etNewContent.setOnRtImageDeleteListener(new MyRichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imagePath) {
                // The slot is given back only when deleteFile reports success: with maxPictureNum
                // at 6, one deleted image raises it to 7, and a failed delete leaves it at 6.
                if (SDCardUtil.deleteFile(imagePath)) {
                    maxPictureNum++;
                    ToastUtils.showShortToast("删除成功");
                }
            }
        });
        etNewContent.setOnRtImageClickListener(new MyRichTextEditor.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(String imagePath) {
                // Rebuilds the HTML from the editor and extracts its image sources in document
                // order.
                List<String> imgUrlLists = StringUtils.getTextFromHtml(getEditData(), true);
                imgUrlLists.indexOf(imagePath);
            }
        });
    }

    /**
     * Walks the editor blocks in order, keeping text as it is and writing each image as an img tag
     * with its local path; text "a", image /x.jpg, text "b" gives a<img src="/x.jpg"/>b. A block
     * with both fields set counts as text. An empty editor gives "", which onMenuItemClick
     * rejects.
     */
    private String getEditData() {
        List<MyRichTextEditor.EditData> editList = etNewContent.buildEditData();
        StringBuffer content = new StringBuffer();
        for (MyRichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }


    /**
     * Inserts each selected image into the editor: paths are emitted on an io thread and inserted
     * on the main thread, with the progress dialog shown until the stream ends.
     */
    private void insertImagesSync(final List<LocalMedia> selectList) {
        loagdingDialog.setMessage("正在插入图片...");
        loagdingDialog.show();
        // Measuring first, on the main thread, gives getMeasuredWidth() a value, because
        // insertImage uses it as the image width.
        etNewContent.measure(0, 0);
        // BUFFER keeps every emitted path queued if the main thread falls behind, so no image is
        // dropped between the io and main schedulers.
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                try {
                    for (LocalMedia media : selectList) {
                        // Uses the compressed path, which matches compress(true) in both
                        // openGallery and openCamera.
                        emitter.onNext(media.getCompressPath());
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String imagePath) {
                        // Each image is scaled to the editor's measured width taken just above.
                        etNewContent.insertImage(imagePath, etNewContent.getMeasuredWidth());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (loagdingDialog != null && loagdingDialog.isShowing()) {
                            loagdingDialog.dismiss();
                        }
                        // On error the dialog closes and maxPictureNum is not lowered, even for
                        // images already inserted.
                        ToastUtils.showShortToast("图片插入失败:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (loagdingDialog != null && loagdingDialog.isShowing()) {
                            loagdingDialog.dismiss();
                        }
                        ToastUtils.showShortToast("图片插入成功");
                        // Lowers the count only after all inserts finish: three images with 9
                        // slots left leaves 6.
                        maxPictureNum = maxPictureNum - selectList.size();
                    }
                });
    }

    /**
     * Loads saved HTML back into the editor by splitting it into text and image segments off the
     * main thread and appending each one, in order, at the editor's last index.
     */
    private void showDataSync(final String html) {
        loagdingDialog.setMessage("数据加载中...");
        loagdingDialog.show();
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                showEditData(emitter, html);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String text) {
                        // A segment counts as an image only when it contains both "<img" and
                        // "src="; anything else is added as text.
                        if (text.contains("<img") && text.contains("src=")) {
                            //imagePath可能是本地的，也可能是网络地址
                            String imagePath = StringUtils.getImgSrc(text);
                            // Appends an empty text block before each image, so each image is
                            // preceded by a text block.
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
                        // Adds a trailing empty text block after the last segment, then counts the
                        // images in the rebuilt HTML: two images with 9 slots left gives 7, and a
                        // null list leaves the count unchanged.
                        etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), "");
                        List<String> imgUrlLists = StringUtils.getTextFromHtml(getEditData(), true);
                        if (imgUrlLists != null) {
                            maxPictureNum = maxPictureNum - imgUrlLists.size();
                        }
                    }
                });
    }

    /**
     * Runs on the io thread from showDataSync; any exception thrown while splitting becomes
     * onError there, which shows the parse-failure toast.
     */
    protected void showEditData(FlowableEmitter<String> emitter, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                emitter.onNext(text);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }

    }

    /**
     * The bottom menu is built once on first tap and reused. Both options refuse to open when
     * maxPictureNum is 0 and show the limit message with 9 filled in.
     */
    @OnClick(R.id.tv_picture)
    void picture() {
        if (dialog == null) {
            dialog = new BottomMenuDialog(_mActivity).setOnItemClickListener(
                    new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(String t) {
                            if (TextUtils.equals(t, getResources().getString(R.string.take_a_picture))) {
                                if (maxPictureNum == 0) {
                                    ToastUtils.showShortToast(String.format(getResources().getString(R.string.excess_most_picture),9));
                                    return;
                                }
                                // The camera path goes through a permission check first; the
                                // gallery path opens directly.
                                checkPicturePermission(new String[]{Manifest.permission.CAMERA});
                            } else {
                                if (maxPictureNum == 0) {
                                    ToastUtils.showShortToast(String.format(getResources().getString(R.string.excess_most_picture),9));
                                    return;
                                }
                                openGallery();
                            }
                        }
                    })
                    .buildPicture();
        }
        dialog.show();
    }

    // 拍照权限
    private void checkPicturePermission(String[] permission) {
        // When CAMERA is already granted the camera opens at once; otherwise the request uses the
        // CAMERA code, so onPermissionsGranted can reopen it after the grant.
        if (EasyPermissions.hasPermissions(_mActivity, Manifest.permission.CAMERA)) {
            // 拥有权限 开始拍照
            openCamera();
        } else {
            // 申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permission), CAMERA, permission);
        }
    }

    /**
     * Caps the selection at the remaining slots through maxSelectNum: with 6 left, at most 6
     * images can be picked.
     */
    private void openGallery() {
        //开启图片选择
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .compress(true)// 是否压缩
                .maxSelectNum(maxPictureNum)// 最大图片选择数量
                .isCamera(false)// 是否显示拍照按钮
                .cropCompressQuality(70)// 旧版裁剪压缩品质 默认90
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Takes one picture in SINGLE mode, with the same compression settings and CHOOSE_REQUEST code
     * as the gallery.
     */
    private void openCamera() {
        PictureSelector.create(_mActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .compress(true)// 是否压缩
                .cropCompressQuality(70)// 旧版裁剪压缩品质 默认90
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * EventBus's default mode delivers on the posting thread, and insertImagesSync shows a dialog
     * and measures a view, so the event must be posted from the main thread. A null event is
     * ignored.
     */
    @Subscribe
    public void setPicture(PictureEvent event) {
        if (event != null) {
            insertImagesSync(event.getSelectList());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case CAMERA:
                openCamera();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the camera failure message, whatever the request code.
        ToastUtils.showShortToast(getResources().getString(R.string.camera_permission_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions gets results only through this forwarding, so without it the granted and
        // denied callbacks would never fire.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both menu ids run the same checks. The title is trimmed, so "  " is rejected, while the
        // content is checked as built. The method returns true on every path, so the click is
        // always consumed.
        switch (item.getItemId()) {
            case R.id.action_send:
            case R.id.action_finish:
                String mEditTitle = etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(mEditTitle)) {
                    ToastUtils.showShortToast(getResources().getString(R.string.input_title));
                    return true;
                }
                String mEditContent = getEditData();
                if (TextUtils.isEmpty(mEditContent)) {
                    ToastUtils.showShortToast(getResources().getString(R.string.input_content));
                    return true;
                }
                send(mEditTitle);
                break;
        }
        return true;
    }

    private void send(String mEditTitle) {
        // A new map on each send keeps keys from an earlier attempt out of this request.
        map = new HashMap<>();
        // Sets the mode keys: special inspiration uses subjectid, knowledge inspiration uses
        // loreid, and both note modes use collegeid; every mode adds heading.
        if (TextUtils.equals(mTitle, getResources().getString(R.string.send_special_inspiration))) {
            map.put("subjectid", id);
            map.put("heading", mEditTitle);
        } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_inspiration))) {
            map.put("loreid", id);
            map.put("heading", mEditTitle);
        } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_special_note))) {
            map.put("collegeid", id);
            map.put("heading", mEditTitle);
        } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_note))) {
            map.put("collegeid", id);
            map.put("loreid", loreid);
            map.put("heading", mEditTitle);
            // Knowledge notes always carry mark "1", plus pop_page and pop_time when those were
            // given.
            map.put("mark", "1");
            if (!TextUtils.isEmpty(pop_page)) {
                map.put("pop_page", pop_page);
            }
            if (!TextUtils.isEmpty(pop_time)) {
                map.put("pop_time", pop_time);
            }
        }
        // Images present means upload first and post afterwards; no images means a single post.
        if (!etNewContent.getImagePaths().isEmpty()) {
            Map<String, RequestBody> params = new HashMap<>();
            for (String path : etNewContent.getImagePaths()) {
                // Paths are trimmed before use, and the MIME subtype is taken from the extension:
                // "photo.jpg" gives "image/jpg". A name without a dot gives lastIndexOf -1, so the
                // subtype becomes the whole name.
                File file = new File(path.trim());
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + file.getName().substring(file.getName().lastIndexOf(".") + 1)), file);
                // The key embeds the file name after the field name fileUpload[]. Entries are
                // keyed by file name, so two paths with the same name keep only the last one in
                // params.
                params.put("fileUpload[]\"; filename=\"" + file.getName() + "\"", requestBody);
            }
            // Created on the first send and reused by later sends from either branch.
            if (dialogTransformer == null) {
                dialogTransformer = new DialogTransformer<>(_mActivity);
            }
            // Uploads the image parts together with the user id, token and the fixed value "1" as
            // form-encoded parts.
            Client.getApiService().batchFileUploadInfo(params,
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.USERID),
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.TOKEN),
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "1"))
                    .flatMap(new Function<BaseBean<List<UpDataBean>>, ObservableSource<BaseBean>>() {
                        @Override
                        public ObservableSource<BaseBean> apply(BaseBean<List<UpDataBean>> listBaseBean) throws Exception {
                            // Replaces images by position: for text, image A, text, image B, A
                            // gets imageList[0] and B gets imageList[1], while the text blocks are
                            // copied unchanged.
                            imageList = listBaseBean.getData();
                            //获取网络地址
                            List<MyRichTextEditor.EditData> editList = etNewContent.buildEditData();
                            StringBuffer content = new StringBuffer();
                            int imageIndex = 0;
                            for (MyRichTextEditor.EditData itemData : editList) {
                                if (itemData.inputStr != null) {
                                    content.append(itemData.inputStr);
                                } else if (itemData.imagePath != null) {
                                    content.append("<img src=\"").append(imageList.get(imageIndex).getUrl()).append("\"/>");
                                    imageIndex++;
                                }
                            }
                            // Note modes post the body under "contents" and inspiration modes
                            // under "content", matching the text-only branch below.
                            if (TextUtils.equals(mTitle, getResources().getString(R.string.send_special_note))) {
                                map.put("contents", content.toString());
                            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_note))) {
                                map.put("contents", content.toString());
                            } else {
                                map.put("content", content.toString());
                            }
                            // Chaining with flatMap means the post is made only after the upload
                            // returns, and only with the server URLs in the body.
                            return Client.getApiService().send(url, map);
                        }
                    }).compose(RxsRxSchedulers.io_main())
                    .compose(dialogTransformer.transformer())
                    .subscribe(new ApiServiceResult(getComposite()) {
                        // Shows the mode's success message, posts its event so other screens can
                        // react, then calls onBackPressed 1000 ms later on the main looper.
                        @Override
                        public void onFinish(BaseBean bean) {
                            if (TextUtils.equals(mTitle, getResources().getString(R.string.send_special_note))) {
                                ToastUtils.showMyToast(R.string.finish_note);
                                EventBus.getDefault().post(new SendSpecialNoteEvent());
                            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_note))) {
                                ToastUtils.showMyToast(R.string.finish_note);
                                EventBus.getDefault().post(new SendKnowledgeNoteEvent());
                            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_inspiration))) {
                                ToastUtils.showMyToast(R.string.send_succeed);
                                EventBus.getDefault().post(new SendKnowledgeInspirationEvent());
                            } else {
                                ToastUtils.showMyToast(R.string.send_succeed);
                                EventBus.getDefault().post(new SenSpecialInspirationEvent());
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _mActivity.onBackPressed();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // With no image paths, getEditData holds only text, so it is posted unchanged without
            // an upload.
            if (dialogTransformer == null) {
                dialogTransformer = new DialogTransformer<>(_mActivity);
            }
            if (TextUtils.equals(mTitle, getResources().getString(R.string.send_special_note))) {
                map.put("contents", getEditData());
            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_note))) {
                map.put("contents", getEditData());
            } else {
                map.put("content", getEditData());
            }
            // Uses the same scheduler, dialog and completion handling as the upload branch,
            // including the delayed close.
            Client.getApiService().send(url, map).compose(RxsRxSchedulers.io_main())
                    .compose(dialogTransformer.transformer())
                    .subscribe(new ApiServiceResult(getComposite()) {
                        @Override
                        public void onFinish(BaseBean bean) {
                            if (TextUtils.equals(mTitle, getResources().getString(R.string.send_special_note))) {
                                ToastUtils.showMyToast(R.string.finish_note);
                                EventBus.getDefault().post(new SendSpecialNoteEvent());
                            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_note))) {
                                ToastUtils.showMyToast(R.string.finish_note);
                                EventBus.getDefault().post(new SendKnowledgeNoteEvent());
                            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.send_knowledge_inspiration))) {
                                ToastUtils.showMyToast(R.string.send_succeed);
                                EventBus.getDefault().post(new SendKnowledgeInspirationEvent());
                            } else {
                                ToastUtils.showMyToast(R.string.send_succeed);
                                EventBus.getDefault().post(new SenSpecialInspirationEvent());
                            }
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

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard, deletes the picture selector's image cache, and ends EventBus
        // delivery when the view is torn down.
        super.onDestroyView();
        //关闭软键盘
        KeyboardUtils.hideSoftInput(_mActivity);
        //删除图片选择产生的缓存
        PictureFileUtils.deleteCacheDirFile(_mActivity, PictureMimeType.ofImage());
        // Pairs with the register call in initView; a later register after the view is recreated
        // starts from a clean state.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }
}
