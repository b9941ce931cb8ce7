/*
 * Inflates the preview layout, binds its widgets with ButterKnife, and offers package-private
 * playback and control-visibility operations. Clicks on the bound buttons are not handled here:
 * their view ids are pushed into a PublishSubject that is exposed through getClickObservable. The
 * seek-bar panel rlSb slides in from the top when shown and slides out when hidden. The play/pause
 * icon and the centre play image are kept in step with whether the video is playing. setupVideo
 * has to run before playback so the path and listeners are set.
 */
package com.jalsavan.tikbitz.video.preview.core;

import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

import app.dialog.AppUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;

public class VideoPreviewView {


    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvDuration)
    AppCompatTextView tvDuration;
    @BindView(R.id.videoPreview)
    VideoView videoPreview;
    @BindView(R.id.rlSb)
    RelativeLayout rlSb;
    @BindView(R.id.ivPlayPause)
    AppCompatImageView ivPlayPause;
    @BindView(R.id.ivPlayVideo)
    AppCompatImageView ivPlayVideo;
    @BindView(R.id.sbVideo)
    SeekBar sbVideo;
    @BindView(R.id.vVideoPager)
    VerticalViewPager vVideoPager;

    /**
     * Receives the id of every clicked control. The same object is handed out as an
     * Observable, so subscribers see ids such as R.id.ivBack.
     */
    private PublishSubject<Integer> clickSubject = PublishSubject.create();
    private VideoPreviewActivity activity;
    private View rootView;


    public VideoPreviewView(VideoPreviewActivity activity){
        // Inflation and binding happen in the constructor, so the bound fields can be used as soon
        // as the object exists; activity is kept only for resources and animations.
        rootView=AppUtils.inflateLayout(activity,R.layout.activity_video_preview);
        ButterKnife.bind(this,rootView);
        this.activity=activity;

    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getClickObservable() {
        return clickSubject;
    }

    @OnClick({ R.id.ivBack, R.id.rlPlay, R.id.rlSb, R.id.ivPlayPause, R.id.ivMore, R.id.ivFaceBook, R.id.ivInstaGram,
            R.id.ivWhatsApp })
    void onClick(View v) {
        // Emits the raw view id; telling ivBack apart from ivPlayPause and the rest is left to the
        // subscriber.
        clickSubject.onNext(v.getId());
    }


    void hideControls(){
        rlSb.startAnimation(AnimationUtils.
                loadAnimation(activity, R.anim.slide_in_bottom));
        // INVISIBLE rather than GONE keeps the layout space, and showPlayControls checks for
        // exactly INVISIBLE before animating the panel back in.
        rlSb.setVisibility(View.INVISIBLE);
    }

    void pauseVideo(){
        // Does nothing when videoPreview is null or not playing, so the icons and panel change
        // only when a pause actually happens.
        if (videoPreview!=null) {
            if (videoPreview.isPlaying()) {
                videoPreview.pause();
                ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.drawable_play_icon));
                ivPlayVideo.setVisibility(View.VISIBLE);
                rlSb.setVisibility(View.VISIBLE);
            }
        }
    }

    void setupVideo(String videoPath, PreviewPresenter.PreparedListener preparedListener, PreviewPresenter.CompletionListener completionListener){
        // Only the file name becomes the title: a path ending in /clips/a.mp4 shows a.mp4, while
        // the full path goes to the VideoView.
        tvToolbarTitle.setText(new File(videoPath).getName());
        tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        videoPreview.setVideoPath(videoPath);
        videoPreview.setOnPreparedListener(preparedListener);
        videoPreview.setOnCompletionListener(completionListener);
    }

    void updateProgress(){
        // Progress and text both use VideoView's current position in milliseconds, so the max set
        // in resetProgress must use the same unit.
        sbVideo.setProgress(videoPreview.getCurrentPosition());
        tvDuration.setText(AppUtils.formatDuration(videoPreview.getCurrentPosition()));
    }

    void showPlayControls(){
        ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.drawable_play_icon));
        ivPlayVideo.setVisibility(View.VISIBLE);
        // Animates in only when the panel was hidden by hideControls or startVideo; a panel that
        // is already visible is left as it is.
        if(rlSb.getVisibility() == View.INVISIBLE){
            rlSb.setVisibility(View.VISIBLE);
            rlSb.startAnimation(AnimationUtils.
                    loadAnimation(activity, R.anim.slide_in_top));
        }
    }

    void resetProgress(int duration,String totalDuration){
        // Pauses playback, sets the seek range to duration, shows totalDuration as text, then
        // seeks to 1000 ms, one second in, rather than to zero.
        videoPreview.pause();
        sbVideo.setMax(duration);
        tvDuration.setText(totalDuration);
        videoPreview.seekTo(1000);
    }

    void startVideo(){
        videoPreview.start();
        // Switches to the pause icon and removes the centre play image entirely (GONE), while the
        // seek panel slides out but stays INVISIBLE.
        ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pause));
        ivPlayVideo.setVisibility(View.GONE);
        rlSb.startAnimation(AnimationUtils.
                loadAnimation(activity, R.anim.slide_in_bottom));
        rlSb.setVisibility(View.INVISIBLE);
    }

    void showControls(){
        // Unlike showPlayControls, this animates even when the panel is already visible.
        rlSb.setVisibility(View.VISIBLE);
        rlSb.startAnimation(AnimationUtils.
                loadAnimation(activity, R.anim.slide_in_top));
    }

}
