/*
 * Hosts SendFragment in its own screen and passes it six string extras from the launching Intent,
 * in a fixed order: title, url, CollegeId, loreid, pop_page, pop_time. A missing extra arrives as
 * null. As a BaseActivity it also forwards picture-selector results as a PictureEvent.
 */
package com.telriza.teacher.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telriza.teacher.R;
import com.telriza.teacher.fragment.course.SendFragment;

import com.telriza.teacher.base.BaseActivity;

/**
 * 横屏时写笔记
 */
public class SendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            loadRootFragment(R.id.fl_container, SendFragment.newInstance(intent.getStringExtra("title"),
                    intent.getStringExtra("url"), intent.getStringExtra("CollegeId"), intent.getStringExtra("loreid"),
                    intent.getStringExtra("pop_page"), intent.getStringExtra("pop_time")));
        }
    }
}
