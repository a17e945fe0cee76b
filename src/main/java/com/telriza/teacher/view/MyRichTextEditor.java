/*
 * Vertical LinearLayout whose children are EditText blocks and inflated image blocks, with each
 * image block storing its path as its view tag. Focus changes and each newly added text block
 * update lastFocusEdit, which insertImage uses to split the text at the cursor. Deleting an image
 * merges the text blocks on either side of it. buildEditData walks the children in order, reading
 * text from EditTexts and paths from tags, and getImagePaths filters that result. Both therefore
 * rely on every child that is not an EditText having a String tag.
 */
package com.telriza.teacher.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telriza.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器：文字输入框与图片上下排列。图片插在光标处，可点击、可删除；
 * buildEditData 按排列顺序取出每一块（文字或图片路径）。
 */
public class MyRichTextEditor extends LinearLayout {

    private final LayoutInflater inflater;
    private EditText lastFocusEdit; // 最后获得焦点的输入框，图片插在它的光标处
    private OnRtImageDeleteListener onRtImageDeleteListener;
    private OnRtImageClickListener onRtImageClickListener;
    private OnFocusListener onFocusListener;

    public MyRichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The vertical order is the reading order that buildEditData reports.
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // 一开始有一个空的输入框
        addEditTextAtIndex(0, "");
    }

    /**
     * 子控件个数，即末尾的位置
     */
    public int getLastIndex() {
        // Also the index at which addView appends, which insertImage relies on.
        return getChildCount();
    }

    /**
     * 清空全部文字和图片
     */
    public void clearAllLayout() {
        removeAllViews();
        // Clearing the focus target means a later insertImage appends at the end and does not try
        // to split a field that was removed.
        lastFocusEdit = null;
    }

    /**
     * 在 index 处加一个输入框
     */
    public void addEditTextAtIndex(int index, CharSequence text) {
        final EditText editText = (EditText) inflater.inflate(R.layout.view_my_rich_text_editor_edit, this, false);
        // Only a field added at position 0 gets the hint.
        if (index == 0) {
            editText.setHint(R.string.input_content);
        }
        editText.setText(text);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Losing focus does not clear this, so inserts go to the last focused field
                    // even after focus has moved elsewhere.
                    lastFocusEdit = editText;
                    if (onFocusListener != null) {
                        onFocusListener.onFocus();
                    }
                }
            }
        });
        // 新加的输入框接着收图片，载入内容后图片就插在末尾
        lastFocusEdit = editText;
        addView(editText, index);
    }

    /**
     * 在 index 处加一张图片，imagePath 为本地路径或网络地址
     */
    public void addImageViewAtIndex(int index, String imagePath) {
        addImage(index, imagePath, 0);
    }

    /**
     * 在光标处插入图片：光标前的文字留在原输入框，图片跟在后面，光标后的文字移到图片下方的新输入框。
     * width 为图片解码的宽度（像素），不大于 0 时按原图
     */
    public void insertImage(String imagePath, int width) {
        // indexOfChild returns -1 if the remembered field has been removed, so a stale reference
        // is treated the same as no field.
        int index = lastFocusEdit == null ? -1 : indexOfChild(lastFocusEdit);
        if (index < 0) {
            // With no usable field, the image goes at the end, followed by an empty field so text
            // can still be typed below it.
            addImage(getLastIndex(), imagePath, width);
            addEditTextAtIndex(getLastIndex(), "");
            return;
        }
        Editable text = lastFocusEdit.getText();
        // getSelectionStart is -1 when there is no selection; clamping it to 0 moves all of the
        // text below the image.
        int cursor = Math.max(lastFocusEdit.getSelectionStart(), 0);
        CharSequence after = text.subSequence(cursor, text.length());
        // For example, "hello" with the cursor at 2 leaves "he" here, puts the image at index + 1
        // and "llo" in a new field at index + 2.
        lastFocusEdit.setText(text.subSequence(0, cursor));
        addImage(index + 1, imagePath, width);
        addEditTextAtIndex(index + 2, after);
        // addEditTextAtIndex has just made the new lower field lastFocusEdit, so focus and a
        // cursor at 0 go to the text after the image.
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(0);
    }

    private void addImage(int index, final String imagePath, int width) {
        final View imageLayout = inflater.inflate(R.layout.view_my_rich_text_editor_image, this, false);
        // The tag is the only record of the path; buildEditData reads it back to tell local files
        // from web addresses.
        imageLayout.setTag(imagePath);
        ImageView imageView = imageLayout.findViewById(R.id.my_rich_text_editor_image);
        if (width > 0) {
            // Decodes to the given width while asking for the original height through
            // Target.SIZE_ORIGINAL.
            Glide.with(getContext()).load(imagePath).override(width, Target.SIZE_ORIGINAL).into(imageView);
        } else {
            Glide.with(getContext()).load(imagePath).into(imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRtImageClickListener != null) {
                    onRtImageClickListener.onRtImageClick(imagePath);
                }
            }
        });
        imageLayout.findViewById(R.id.my_rich_text_editor_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is removed before the listener runs, so the listener sees the editor
                // without it.
                deleteImage(imageLayout);
                if (onRtImageDeleteListener != null) {
                    onRtImageDeleteListener.onRtImageDelete(imagePath);
                }
            }
        });
        addView(imageLayout, index);
    }

    /**
     * 删去一张图片；图片上下都是输入框时，把下面的文字接到上面的输入框里
     */
    private void deleteImage(View imageLayout) {
        int index = indexOfChild(imageLayout);
        removeView(imageLayout);
        // After removal, the neighbours that were above and below the image sit at index - 1 and
        // index. getChildAt returns null past either end, which fails the instanceof checks.
        View before = getChildAt(index - 1);
        View after = getChildAt(index);
        if (before instanceof EditText && after instanceof EditText) {
            EditText beforeEdit = (EditText) before;
            // The length before appending is where the joined text begins, so the cursor lands at
            // the join.
            int length = beforeEdit.getText().length();
            beforeEdit.append(((EditText) after).getText());
            removeView(after);
            // Stops insertImage from targeting the field that was just removed.
            if (lastFocusEdit == after) {
                lastFocusEdit = beforeEdit;
            }
            beforeEdit.requestFocus();
            beforeEdit.setSelection(length);
        }
    }

    /**
     * 按顺序取出每一块：输入框给出 inputStr，本地图片给出 imagePath；已在服务器上的图片（网络地址）
     * 不必再上传，给出它的 img 标签作 inputStr
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            EditData itemData = new EditData();
            if (child instanceof EditText) {
                itemData.inputStr = ((EditText) child).getText().toString();
            } else if (((String) child.getTag()).startsWith("http")) {
                // Such a block carries an img element in inputStr and leaves imagePath null, so
                // getImagePaths skips it.
                itemData.inputStr = "<img src=\"" + child.getTag() + "\"/>";
            } else {
                itemData.imagePath = (String) child.getTag();
            }
            dataList.add(itemData);
        }
        return dataList;
    }

    /**
     * 要上传的本地图片的路径，按排列顺序
     */
    public List<String> getImagePaths() {
        List<String> imagePaths = new ArrayList<>();
        // Rebuilds the whole block list on each call and keeps only entries with a non-null
        // imagePath, which only local images have.
        for (EditData itemData : buildEditData()) {
            if (itemData.imagePath != null) {
                imagePaths.add(itemData.imagePath);
            }
        }
        return imagePaths;
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener onRtImageDeleteListener) {
        this.onRtImageDeleteListener = onRtImageDeleteListener;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener onRtImageClickListener) {
        this.onRtImageClickListener = onRtImageClickListener;
    }

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    /**
     * 编辑器中的一块：文字或图片
     */
    public static class EditData {
        /**
         * buildEditData sets exactly one of these two fields in each block.
         */
        public String inputStr;
        public String imagePath;
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }

    public interface OnFocusListener {
        void onFocus();
    }
}
