package com.telriza.teacher.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureEvent {//选择图片后把结果交给编辑页面
    private List<LocalMedia> selectList; // 选中的图片

    /**
     * selectList is held by reference, as the picker returned it.
     */
    public PictureEvent(List<LocalMedia> selectList) {
        this.selectList = selectList;
    }

    /**
     * Returns the same list, so changes made by a receiver show in every holder.
     */
    public List<LocalMedia> getSelectList() {
        return selectList;
    }
}
