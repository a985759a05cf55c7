/*
 * Inflates a music panel and makes the second text line scroll as a marquee. One shared click and
 * touch listener is hooked onto the outer container, the top music area, and the play, previous
 * and next buttons. Touch drives only press animations: a button or the music area shrinks to 0.8
 * and dims to 0.6 while the outer container shrinks too, and release restores scale and alpha.
 * Clicks arrive at onClick, but its switch has no cases, so they do nothing.
 */
package com.calrinia.notificationcenter.ios.customview.controlview;

import utils.PermissionChecker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinia.notificationcenter.ios.R;

public class MusicPanelLayout extends ConstraintLayout implements View.OnClickListener, View.OnTouchListener {

    public final ConstraintLayout topContainer;

    public MusicPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.music_panel, this, true);

        topContainer = this.findViewById(R.id.top_container_2);
        topContainer.setOnTouchListener(this);
        topContainer.setOnClickListener(this);
        /**----top container----*/
        RelativeLayout musicTopContainer = this.findViewById(R.id.music_top_container);
        musicTopContainer.setOnTouchListener(this);
        musicTopContainer.setOnClickListener(this);
        TextView musicTvFirst = this.findViewById(R.id.music_tv_first);
        TextView musicTvSecond = this.findViewById(R.id.music_tv_second);
        // Marquee scrolling runs only on a selected, single-line TextView, so selection and
        // single-line mode go together with the marquee ellipsize.
        musicTvSecond.setSelected(true);
        musicTvSecond.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicTvSecond.setSingleLine();
        // The single imageView variable is reused for the three buttons in turn, and each button
        // gets both listeners.
        ImageView imageView = this.findViewById(R.id.iv_play_container);
        imageView.setOnClickListener(this);
        imageView.setOnTouchListener(this);
        imageView = this.findViewById(R.id.iv_previous_container);
        imageView.setOnClickListener(this);
        imageView.setOnTouchListener(this);
        imageView = this.findViewById(R.id.iv_next_container);
        imageView.setOnClickListener(this);
        imageView.setOnTouchListener(this);
    }


    @Override
    public final void onClick(View v) {

        switch (v.getId()) {

        }
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        boolean isBottomContainer;
        boolean isMusicBtnContainer;

        final int viewId = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The four ids are the music area and its three buttons; the outer container is
                // handled by the branch below.
                isBottomContainer = (viewId == R.id.iv_play_container
                        || viewId == R.id.iv_next_container
                        || viewId == R.id.iv_previous_container
                        || viewId == R.id.music_top_container);

                if (isBottomContainer) {
                    // The outer container is shrunk as well as the pressed child, so the whole
                    // panel sinks while a button is held.
                    PermissionChecker.scaleDown(topContainer);
                    PermissionChecker.scaleTo(v, 0.8f);
                    v.setAlpha(0.6f);

                } else if (v.getId() == R.id.top_container_2) {
                    // The outer container itself is only scaled on press, not dimmed.
                    PermissionChecker.scaleDown(v);
                } else {
                    PermissionChecker.scaleDown(v);
                    PermissionChecker.dimAlpha(v);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This is the same four-id test as on press, so release undoes exactly what the
                // press did.
                isMusicBtnContainer = (viewId == R.id.iv_play_container
                        || viewId == R.id.iv_next_container
                        || viewId == R.id.iv_previous_container
                        || viewId == R.id.music_top_container);

                if (isMusicBtnContainer) {
                    // Both scalings from the press are undone. Alpha is then reset to 1 for every
                    // view, including ones that were never dimmed.
                    PermissionChecker.resetScale(topContainer);
                    PermissionChecker.resetScale(v);
                } else
                    PermissionChecker.resetScale(v);
                v.setAlpha(1f);

                break;
        }
        // Returning false lets click handling continue after the animation.
        return false;
    }

}
