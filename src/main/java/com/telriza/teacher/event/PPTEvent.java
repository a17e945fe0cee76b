/*
 * Event handing a receiver three things: an image loader, a list of image URL strings and two
 * index values. Each value is set in the constructor and has its own getter and setter. The loader
 * and the list are held by reference, so the receiver shares the sender's objects.
 */
package com.telriza.teacher.event;

import com.telriza.teacher.loader.GlideImageLoader;

import java.util.List;

public class PPTEvent {
    private GlideImageLoader glideImageLoader; // 图片加载
    private List<String> imageUrls; // 图片链接数据
    private int position; // 位置,有可能是负数
    private int adapterPosition; // 位置

    /**
     * Nothing is validated. A null loader or list, or an index outside imageUrls, is stored as
     * given, so receivers must check bounds before indexing the list.
     */
    public PPTEvent(GlideImageLoader glideImageLoader, List<String> imageUrls, int position, int adapterPosition) {
        this.glideImageLoader = glideImageLoader;
        this.imageUrls = imageUrls;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public GlideImageLoader getGlideImageLoader() {
        return glideImageLoader;
    }

    public void setGlideImageLoader(GlideImageLoader glideImageLoader) {
        this.glideImageLoader = glideImageLoader;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
