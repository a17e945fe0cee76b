/*
 * List entry whose item type is always 3; it carries no data.
 */
package com.telriza.teacher.bean.ceshibean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level2Item implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 3;
    }
}
