/*
 * Multi-item list entry contract extended with an integer identifier, mId().
 */
package com.telriza.teacher.event;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface MyMultiItemEntity extends MultiItemEntity {
    public int mId();
}
