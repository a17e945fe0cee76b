/*
 * Inflates its own buttons and wires them to the video view given to setVideoView. Until a view is
 * set, rotate and mirror do nothing, while the ratio buttons still move the selection highlight.
 * The ratio buttons act as a single-choice group kept by hand: each click selects the clicked
 * button and clears the others.
 */
package com.telriza.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.telriza.teacher.R;

/**
 * 全屏播放的画面设置：旋转（每次 90 度）、镜像、画面比例（原始、适应、铺满、16:9、4:3）。
 */
public class PlayConfigView extends LinearLayout {

    // 下标即 PLVideoTextureView 的画面比例：0 原始，1 适应，2 铺满，3 为 16:9，4 为 4:3
    private static final int[] ASPECT_RATIO_IDS = {R.id.play_config_view_ratio_origin, R.id.play_config_view_ratio_fit,
            R.id.play_config_view_ratio_paved, R.id.play_config_view_ratio_16_9, R.id.play_config_view_ratio_4_3};

    private PLVideoTextureView videoView;
    /**
     * Tracked here rather than read back from the video; it starts false, so the first press
     * mirrors the picture.
     */
    private boolean mirror;

    public PlayConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.play_config_view_padding);
        setPadding(padding, 0, padding, padding);
        // attachToRoot true puts the buttons inside this view, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.widget_play_config_view, this, true);

        findViewById(R.id.play_config_view_rotate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    // Steps through 0, 90, 180 and 270; 270 + 90 wraps back to 0.
                    videoView.setRotation((videoView.getRotation() + 90) % 360);
                }
            }
        });
        findViewById(R.id.play_config_view_mirror).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    mirror = !mirror;
                    videoView.setMirror(mirror);
                }
            }
        });
        for (int i = 0; i < ASPECT_RATIO_IDS.length; i++) {
            // Copied into a final local because the anonymous listener captures it, while i keeps
            // changing.
            final int ratio = i;
            findViewById(ASPECT_RATIO_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView != null) {
                        videoView.setDisplayAspectRatio(ratio);
                    }
                    for (int id : ASPECT_RATIO_IDS) {
                        // The selection loop runs whether or not a video view is set.
                        findViewById(id).setSelected(id == v.getId());
                    }
                }
            });
        }
    }

    /**
     * 要设置的视频
     */
    public void setVideoView(PLVideoTextureView videoView) {
        this.videoView = videoView;
    }
}
