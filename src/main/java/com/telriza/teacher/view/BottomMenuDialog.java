/*
 * Builds a bottom menu on a plain Dialog. Every build variant starts with init, which sets the
 * layout, docks a transparent full-width window to the bottom, applies an optional title, empties
 * the item container and wires the cancel row. addItem then appends the items one at a time, and
 * each item closes the dialog before reporting its value. setData must come before build. The
 * listener is read only when an item is clicked, so it can be set before or after any build call.
 */
package com.telriza.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telriza.teacher.R;
import com.telriza.teacher.bean.AccordingSecialTopicBean;
import com.telriza.teacher.bean.CreationTypeBean;
import com.telriza.teacher.listener.DialogItemListener;

import java.util.List;

/**
 * 底部菜单对话框：从屏幕底部弹出一列选项和“取消”，点中一项即关闭对话框，并把该项交给
 * DialogItemListener。
 * build 列出 setData 的各项（回调该项本身），buildShare 列出分享平台（回调序号 0~4），
 * buildPicture 列出两项文字（回调该文字），buildClear 列出一个清空项（回调 "1"）。
 */
public class BottomMenuDialog<T> extends Dialog {

    /**
     * Read only by build; buildShare, buildPicture and buildClear ignore it.
     */
    private List<T> data;
    // Raw on purpose: callers pass listeners typed for what the chosen build sends back (an
    // Integer for buildShare, a String for buildPicture and buildClear).
    private DialogItemListener listener;
    /**
     * Reassigned by every init; addItem adds views to whichever container the latest init found.
     */
    private LinearLayout llItems;

    public BottomMenuDialog(Context context) {
        super(context);
        // Must come before setContentView in init, because a window feature cannot be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomMenuDialog<T> setData(List<T> data) {
        this.data = data;
        return this;
    }

    public BottomMenuDialog<T> setOnItemClickListener(DialogItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 列出 setData 的各项
     */
    public BottomMenuDialog<T> build() {
        return build(null);
    }

    /**
     * 列出 setData 的各项，文字与 selected 相同的一项显示为选中
     */
    public BottomMenuDialog<T> build(String selected) {
        init(null);
        for (T item : data) {
            String text = textOf(item);
            // Highlighting compares the displayed text, so every item whose text equals selected
            // is highlighted.
            addItem(text, item, TextUtils.equals(text, selected));
        }
        return this;
    }

    /**
     * 分享平台：微信、朋友圈、QQ、QQ空间、新浪微博，回调其序号
     */
    public BottomMenuDialog<T> buildShare() {
        init(null);
        int[] platforms = {R.string.bottom_menu_dialog_wechat, R.string.bottom_menu_dialog_wechat_circle,
                R.string.bottom_menu_dialog_qq, R.string.bottom_menu_dialog_qzone, R.string.bottom_menu_dialog_sina};
        for (int i = 0; i < platforms.length; i++) {
            // The loop index is the value sent to the listener, so the order of this array sets
            // the numbers 0 to 4 that callers receive.
            addItem(getContext().getString(platforms[i]), i, false);
        }
        return this;
    }

    /**
     * 拍照、从相册选择
     */
    public BottomMenuDialog<T> buildPicture() {
        return buildPicture(getContext().getString(R.string.take_a_picture), getContext().getString(R.string.bottom_menu_dialog_album));
    }

    /**
     * 两项文字，回调所点的文字
     */
    public BottomMenuDialog<T> buildPicture(String first, String second) {
        init(null);
        // The displayed text is also the value sent to the listener.
        addItem(first, first, false);
        addItem(second, second, false);
        return this;
    }

    /**
     * 一个清空项（回调 "1"），title 不为空时显示在它上方
     */
    public BottomMenuDialog<T> buildClear(String clearText, String title) {
        init(title);
        // Its value for the listener is the string "1", not an index.
        TextView item = addItem(clearText, "1", false);
        item.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_menu_dialog_clear));
        return this;
    }

    private void init(String title) {
        // Calling a build method again replaces the content view, so only the most recent build is
        // shown.
        setContentView(R.layout.view_bottom_menu_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView tvTitle = findViewById(R.id.bottom_menu_dialog_title);
        // The title is only ever made visible here, never hidden; its starting visibility comes
        // from the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        llItems = findViewById(R.id.bottom_menu_dialog_items);
        llItems.removeAllViews();
        findViewById(R.id.bottom_menu_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView addItem(String text, final Object value, boolean selected) {
        // Inflated with llItems as parent so its layout params apply, but not attached; addView
        // below attaches it.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_menu_dialog_item, llItems, false);
        item.setText(text);
        if (selected) {
            // Selection only changes the text colour; other items keep the colour from the item
            // layout.
            item.setTextColor(ContextCompat.getColor(getContext(), R.color.c_4186f4));
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog does so after this one has started closing.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(value);
                }
            }
        });
        llItems.addView(item);
        return item;
    }

    /**
     * 选项显示的文字：专题、创作类型显示其名称，其余显示其字符串
     */
    private String textOf(T item) {
        // Only these two bean types show a name. Any other item shows String.valueOf: a plain
        // string shows itself and null shows "null".
        if (item instanceof CreationTypeBean) {
            return ((CreationTypeBean) item).getSubjectname();
        }
        if (item instanceof AccordingSecialTopicBean) {
            return ((AccordingSecialTopicBean) item).getSubjectname();
        }
        return String.valueOf(item);
    }
}
