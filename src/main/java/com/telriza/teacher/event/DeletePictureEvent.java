/*
 * Event carrying one int position, set in the constructor and changeable through the setter before
 * receivers read it.
 */
package com.telriza.teacher.event;

public class DeletePictureEvent {
        //删除图片的接口
    private int postiont; // 位置

    public DeletePictureEvent(int postiont) {
        this.postiont = postiont;
    }

    public int getPostiont() {
        return postiont;
    }

    public void setPostiont(int postiont) {
        this.postiont = postiont;
    }
}
