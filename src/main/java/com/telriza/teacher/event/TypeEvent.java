/*
 * Event that holds one position, set in the constructor and read back through getPosition().
 */
package com.telriza.teacher.event;

public class TypeEvent {//选择分类后切换到对应的页面
    int position; // 分类的位置

    public TypeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
