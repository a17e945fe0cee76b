/*
 * Hosts the message list: on a fresh start it loads MessageFragment into the container, and after
 * recreation it leaves the fragment to the fragment manager.
 */
package com.telriza.teacher.activity;

import android.os.Bundle;

import com.telriza.teacher.R;
import com.telriza.teacher.fragment.main.my.MessageFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 消息
 */
public class MessageActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MessageFragment.newInstance());
        }
    }
}
