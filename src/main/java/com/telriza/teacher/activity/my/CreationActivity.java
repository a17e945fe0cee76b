/*
 * Hosts CreationFragment and hands it the type extra from the Intent; a missing extra defaults to
 * 1, picture-and-text. The fragment is loaded only on a fresh start.
 */
package com.telriza.teacher.activity.my;

import android.os.Bundle;

import com.telriza.teacher.R;
import com.telriza.teacher.fragment.main.my.CreationFragment;

import com.telriza.teacher.base.BaseActivity;

/**
 * 申请创作，intent 的 type：1 图文，2 文件
 */
public class CreationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, CreationFragment.newInstance(getIntent().getIntExtra("type", 1)));
        }
    }
}
