/*
 * One entry in the picked-image grid: either a local image path or, after setType(1), the
 * add-image placeholder. getItemType tells the two apart.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.ImageAdapter;

/**
 * 选中的一张本地图片，或(type 为 1 时)添加图片的占位项。
 */
public class ImageBean implements MultiItemEntity {

    private String imagePath;
    /**
     * The placeholder is set to 1 (TYPE_ADD).
     */
    private int type = ImageAdapter.TYPE_IMAGE;

    public ImageBean() {
    }

    /**
     * A new image keeps the default TYPE_IMAGE, so only the placeholder needs setType.
     */
    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }
}
