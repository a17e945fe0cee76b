/*
 * Lets a user edit a note's title and its mixed text-and-image body, then save it to one of two
 * server endpoints. Saved HTML from the arguments is split into pieces on an IO thread and rebuilt
 * in the editor on the main thread. Picked or captured images arrive as a PictureEvent and are
 * inserted the same way. On save, editor images are uploaded first and the returned URLs replace
 * their paths in the rebuilt HTML before the note is posted; without images the HTML is posted
 * directly. maxPictureNum is shared by loading, inserting, deleting and picking, and counts how
 * many more images may be added.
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
import com.telriza.teacher.event.ChangeKnowledgeNoteEvent;
import com.telriza.teacher.event.ChangeSpecialNoteEvent;
import com.telriza.teacher.event.PictureEvent;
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

//图文编辑fragment
public class EditFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Assigned by EditFragment_ViewBinding; all bound fields are set back to null when it unbinds.
     */
    @BindView(R.id.paddingView)//填充状态栏
            View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_title_number)
    TextView tvTitleNumber;
    /**
     * Holds text boxes and image views in display order; getEditData and send both read it back
     * through buildEditData.
     */
    @BindView(R.id.et_new_content)
    MyRichTextEditor etNewContent;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_picture)
    LinearLayout tvPicture;


    private static final String ARG_FROM = "arg_from";
    /**
     * Compared in send with the change_special_note and change_knowledge_note strings to choose
     * the endpoint, the id key and the event posted after success.
     */
    private String mTitle;

    /**
     * Remaining image slots, starting at 9. Example: at 9, a completed batch of 3 inserts leaves
     * 6, and deleting one of them with a successful file delete gives 7; the value is also the
     * gallery's selection limit.
     */
    private int maxPictureNum = 9;//最大图片数量
    /**
     * Request code for the camera permission; onPermissionsGranted opens the camera only for this
     * code.
     */
    private static final int CAMERA = 1;
    private BottomMenuDialog dialog;
    private int screenWidth;
    private int screenHeight;
    private ProgressDialog loagdingDialog;
    /**
     * url and map are filled in each call to send and read again in its success callbacks, so
     * map.get("contents") there is the HTML that was actually sent.
     */
    private String url;
    /**
     * position and id are not used for editing; they are passed back unchanged in the change
     * events.
     */
    private int position;
    private String id;
    private String myContent;
    private Map<String, String> map;
    private List<UpDataBean> imageList;
    private String heading;


    /**
     * The title given here later selects the save endpoint, so a save targets an endpoint only
     * when it equals one of the two change-note strings.
     */
    public static EditFragment newInstance(String title, int position, String id, String content, String heading) {
        Bundle args = new Bundle();
        args.putString(ARG_FROM, title);
        args.putString("id", id);
        args.putInt("position", position);
        args.putString("myContent", content);
        args.putString("heading", heading);
        EditFragment fragment = new EditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_send;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: null strings and position 0.
        if (args != null) {
            mTitle = args.getString(ARG_FROM);

            position = args.getInt("position");
            id = args.getString("id");
            myContent = args.getString("myContent");
            heading = args.getString("heading");
        }
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroyView, so PictureEvents are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        toolbar.setTitle("");
        title.setText(mTitle);
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.finish);
        toolbar.setOnMenuItemClickListener(this);

        screenWidth = CommonUtil.getScreenWidth(_mActivity);
        screenHeight = CommonUtil.getScreenHeight(_mActivity);

        // One dialog is reused for loading and for inserting, with its message switched before
        // each use.
        loagdingDialog = new ProgressDialog(_mActivity);
        loagdingDialog.setCanceledOnTouchOutside(false);

        //编辑赋值
        etTitle.setText(heading);
        // Must come after loagdingDialog is created, because showDataSync shows it right away.
        showDataSync(myContent);
    }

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
                // Shows the current length against 30, e.g. 12 characters gives "12/30"; the count
                // is only displayed.
                tvTitleNumber.setText(etTitle.getText().length() + "/30");
            }
        });
        etNewContent.setOnRtImageDeleteListener(new MyRichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imagePath) {
                // A slot is given back only when the local file was really deleted; a failed
                // delete leaves maxPictureNum unchanged.
                if (SDCardUtil.deleteFile(imagePath)) {//删除本地文件
                    maxPictureNum += 1;
                    ToastUtils.showShortToast("删除成功");
                }

            }
        });
        etNewContent.setOnRtImageClickListener(new MyRichTextEditor.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(String imagePath) {
                StringUtils.getTextFromHtml(getEditData(), true).indexOf(imagePath);
            }
        });

    }

    /**
     * Inserts the compressed copy of each picked image. The editor is measured and
     * insertImage always runs on the main thread, because views may only be touched there.
     */
    private void insertImagesSync(final List<LocalMedia> selectList) {

        loagdingDialog.setMessage("正在插入图片...");
        loagdingDialog.show();
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so the measured width is the
        // width the editor asks for; it is taken once, before any path arrives, and used as the
        // width of every inserted image.
        etNewContent.measure(0, 0);

        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                try {
                    for (LocalMedia media : selectList) {
                        // Relies on the compressed path, which both openGallery and openCamera
                        // request through compress(true).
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
                        etNewContent.insertImage(imagePath, etNewContent.getMeasuredWidth());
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
                        // Slots are taken only when the whole batch completes; if onError fires
                        // midway, images already inserted are not subtracted.
                        maxPictureNum -= selectList.size();

                    }
                });
    }

    /**
     * Clears the editor, then rebuilds it piece by piece: showEditData splits the HTML on an IO
     * thread, and each piece is appended on the main thread at the editor's last index, which
     * keeps the original order.
     */
    private void showDataSync(final String html) {
        etNewContent.clearAllLayout();
        loagdingDialog.setMessage("数据加载中...");
        loagdingDialog.show();

        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                showEditData(e, html);
            }

        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String text) {
                        if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            // An empty text box is placed before each image, so every image has an
                            // editable field above it.
                            etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), "");
                            etNewContent.addImageViewAtIndex(etNewContent.getLastIndex(), imagePath);

                        } else {
                            etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), text);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
                        // A trailing empty text box leaves the editor ending in a text field, even
                        // after a final image.
                        etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), "");
                        // Rebuilds the loaded content with getEditData and subtracts the size of
                        // the list StringUtils.getTextFromHtml returns; a null list leaves the
                        // slots unchanged.
                        List<String> list = StringUtils.getTextFromHtml(getEditData(), true);
                        if (list != null) {
                            maxPictureNum -= list.size();
                        }

                    }
                });
    }

    /**
     * Runs on the IO thread because showDataSync subscribes on Schedulers.io(); it emits the
     * pieces from cutStringByImgTag in order, and any exception becomes onError, which dismisses
     * the dialog and shows the parse-error toast.
     */
    protected void showEditData(FlowableEmitter<String> emitter, final String html) {
        try {
            //数据逻辑处理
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
     * EventBus's default thread mode runs this on the posting thread, and insertImagesSync shows
     * the dialog and measures the editor on that same thread before switching to IO.
     */
    @Subscribe
    public void setPicture(PictureEvent event) {
        if (event != null) {
            insertImagesSync(event.getSelectList());
        }
    }

    @OnClick(R.id.iv_picture)
    void picture() {
        // The bottom menu is built on the first tap and reused for later taps.
        if (dialog == null) {
            dialog = new BottomMenuDialog<String>(_mActivity).setOnItemClickListener(new DialogItemListener<String>() {

                @Override
                public void onItemClick(String item) {

                    // The camera branch is taken when the item text equals the take_a_picture
                    // string, and every other item opens the gallery; both stop with a toast once
                    // maxPictureNum reaches 0.
                    if (TextUtils.equals(item, getResources().getString(R.string.take_a_picture))) {

                        if (maxPictureNum == 0) {//最多拍照数提示
                            ToastUtils.showShortToast(String.format(getResources().getString(R.string.excess_most_picture), 9));
                            return;
                        }
                        checkPicturePermission(new String[]{Manifest.permission.CAMERA});

                    } else {

                        if (maxPictureNum == 0) {//最多选择图片数提示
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


    private void checkPicturePermission(String[] mPerms) {
        // When the permission is already held the camera opens at once; otherwise EasyPermissions
        // asks and reports back through onPermissionsGranted or onPermissionsDenied with code
        // CAMERA.
        if (EasyPermissions.hasPermissions(_mActivity, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permission), CAMERA, mPerms);
        }
    }


    //打开相册
    private void openGallery() {
        // Multiple selection is capped at the remaining slots, e.g. 4 left allows at most 4 picks;
        // results are returned under PictureConfig.CHOOSE_REQUEST and reach insertImagesSync
        // through a PictureEvent.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)
                .maxSelectNum(maxPictureNum)
                .isCamera(false)
                .cropCompressQuality(70)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //打开相机
    private void openCamera() {
        // Takes one photo and compresses it like gallery picks, so getCompressPath is filled when
        // it is inserted.
        PictureSelector.create(_mActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .cropCompressQuality(70)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CAMERA) {
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown for every denial, whatever the request code.
        ToastUtils.showShortToast(getResources().getString(R.string.camera_permission_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Serializes the editor in display order: text items are appended unchanged and image items as
     * an img tag with their path, e.g. text "Hi" then image /a.png gives Hi<img src="/a.png"/>. An
     * item with text is never written as an image, and the result is empty only when no item has
     * text or an image path.
     */
    private String getEditData() {
        List<MyRichTextEditor.EditData> dataList = etNewContent.buildEditData();
        StringBuffer content = new StringBuffer();
        for (MyRichTextEditor.EditData itemData : dataList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Always returns true, so the click counts as handled even when validation fails; saving
        // needs a non-blank trimmed title and non-empty editor content.
        if (item.getItemId() == R.id.action_finish) {
            String title = etTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShortToast(getResources().getString(R.string.input_title));
                return true;
            }
            if (TextUtils.isEmpty(getEditData())) {
                ToastUtils.showShortToast(getResources().getString(R.string.input_content));
                return true;
            }
            send(title);
        }
        return true;
    }

    /**
     * When mTitle matches neither change-note string, no keys are added to map here and url keeps
     * the value it had before.
     */
    private void send(@NonNull final String title) {
        //准备参数
        map = new HashMap<>();
        if (TextUtils.equals(mTitle, getResources().getString(R.string.change_special_note))) {
            url = "api/My/SaveSpecialNoteInfo";
            map.put("NoteId", id);
            map.put("heading", title);
        } else if (TextUtils.equals(mTitle, getResources().getString(R.string.change_knowledge_note))) {
            url = "api/College/SaveCollegeLoreNote";
            map.put("LoreNoteId", id);
            map.put("heading", title);
        }

        // The upload branch runs whenever the editor reports image paths; each path is trimmed and
        // read as a local File.
        if (!etNewContent.getImagePaths().isEmpty()) {
            Map<String, RequestBody> fileParams = new HashMap<>();
            for (String item : etNewContent.getImagePaths()) {
                File file = new File(item.trim());
                // The MIME type comes from the text after the last dot: "a.jpg" gives image/jpg;
                // with no dot lastIndexOf returns -1, so the whole name is used, e.g. "photo"
                // gives image/photo.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + file.getName().substring(file.getName().lastIndexOf(".") + 1)), file);
                // The key embeds quotes so a part header written as name="<key>" reads
                // name="fileUpload[]"; filename="a.jpg"; two files with the same name share one
                // key, and only the later one is kept.
                fileParams.put("fileUpload[]\"; filename=\"" + file.getName() + "\"", requestBody);
            }
            // Created on first use and reused by later saves in either branch.
            if (dialogTransformer == null) {
                dialogTransformer = new DialogTransformer<>(_mActivity);
            }
            Client.getApiService().batchFileUploadInfo(fileParams,
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.USERID),
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.TOKEN),
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "1"))
                    .flatMap(new Function<BaseBean<List<UpDataBean>>, ObservableSource<BaseBean>>() {
                        @Override
                        public ObservableSource<BaseBean> apply(BaseBean<List<UpDataBean>> listBaseBean) throws Exception {
                            // The body is rebuilt here instead of through getEditData so image
                            // items get server URLs: the i-th image item takes the i-th returned
                            // entry, so the response must hold as many entries as there are image
                            // items, in the same order; e.g. text, image, text, image uses entries
                            // 0 and 1.
                            imageList = listBaseBean.getData();
                            List<MyRichTextEditor.EditData> dataList = etNewContent.buildEditData();
                            StringBuffer content = new StringBuffer();
                            int i = 0;
                            for (MyRichTextEditor.EditData itemData : dataList) {
                                if (itemData.inputStr != null) {
                                    content.append(itemData.inputStr);
                                } else if (itemData.imagePath != null) {
                                    content.append("<img src=\"").append(imageList.get(i++).getUrl()).append("\"/>");
                                }
                            }
                            map.put("contents", content.toString());
                            // Chaining with flatMap means the note request starts only after the
                            // upload response has arrived.
                            return Client.getApiService().send(url, map);
                        }
                    }).compose(RxsRxSchedulers.<BaseBean>io_main())
                    .compose(dialogTransformer.<BaseBean>transformer())
                    .subscribe(new ApiServiceResult(getComposite()) {
                        @Override
                        public void onFinish(BaseBean data) {
                            ToastUtils.showMyToast(R.string.change_succeed);
                            if (TextUtils.equals(mTitle, getResources().getString(R.string.change_special_note))) {
                                // The event carries the id, position, the HTML that was sent and
                                // the trimmed title; its type follows the same mTitle test that
                                // chose the endpoint.
                                EventBus.getDefault().post(new ChangeSpecialNoteEvent(id, position, map.get("contents"), title));
                            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.change_knowledge_note))) {
                                EventBus.getDefault().post(new ChangeKnowledgeNoteEvent(id, position, map.get("contents"), title));
                            }
                            // Goes back one second after success so the toast stays visible.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _mActivity.onBackPressed();
                                }
                            }, 1000L);
                        }
                    });
        } else {
            if (dialogTransformer == null) {
                dialogTransformer = new DialogTransformer<>(_mActivity);
            }
            // Without images the HTML from getEditData, with its local paths as written, is sent
            // in a single request.
            map.put("contents", getEditData());
            Client.getApiService().send(url, map).compose(RxsRxSchedulers.<BaseBean>io_main())
                    .compose(dialogTransformer.<BaseBean>transformer())
                    .subscribe(new ApiServiceResult(getComposite()) {
                        @Override
                        public void onFinish(BaseBean data) {
                            ToastUtils.showMyToast(R.string.change_succeed);
                            if (TextUtils.equals(mTitle, getResources().getString(R.string.change_special_note))) {
                                EventBus.getDefault().post(new ChangeSpecialNoteEvent(id, position, map.get("contents"), title));
                            } else if (TextUtils.equals(mTitle, getResources().getString(R.string.change_knowledge_note))) {
                                EventBus.getDefault().post(new ChangeKnowledgeNoteEvent(id, position, map.get("contents"), title));
                            }
                            // Same one-second delayed return as the upload branch.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _mActivity.onBackPressed();
                                }
                            }, 1000L);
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
        super.onDestroyView();
        // Hides the keyboard and deletes PictureSelector's cached image files before
        // unregistering, which pairs with the register call in initView.
        KeyboardUtils.hideSoftInput(_mActivity);
        PictureFileUtils.deleteCacheDirFile(_mActivity, PictureMimeType.ofImage());
        EventBus.getDefault().unregister(this);
    }
}
