/*
 * Base for activities that open the picture selector. When the selector returns RESULT_OK for
 * CHOOSE_REQUEST, the chosen media list is posted on the default EventBus as a PictureEvent; any
 * other result goes only to the superclass.
 */
package com.telriza.teacher.base;

import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.telriza.teacher.event.PictureEvent;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 打开图片选择器的页面所在的 Activity：选择的结果回到这里，再交给编辑页面
 */
public class BaseActivity extends SupportActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new PictureEvent(PictureSelector.obtainMultipleResult(data)));
        }
    }
}
