/*
 * Plays a video from the URL passed in the launching bundle, using a VideoView with standard media
 * controls, and keeps a loading spinner in step with playback. The spinner hides once the source
 * is prepared and shows again when buffering starts. It hides when buffering ends only if the
 * video is playing.
 */
package com.velvara.gold.app.ui.order;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.videoView)
    VideoView videoView;

     @Override
    public int getLayout() {
        return R.layout.layout_video_play;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        // The bundle must carry "url", because Uri.parse throws on null.
        String url = bundle.getString("url");
        Uri uri = Uri.parse(url);
        //创建对象，实例化VideoView中要使用的
        MediaController controller = new MediaController(this);
        //为VideoView设置媒体控制器
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setVideoURI(uri);
        // Called before preparation finishes; VideoView begins playback once the source is
        // prepared.
        videoView.start();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        pb_loading.setVisibility(View.GONE);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        //缓存状态
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            pb_loading.setVisibility(View.VISIBLE);
        }
        //可播放状态
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END ) {
            // If the view is not playing when buffering ends, the spinner stays visible.
            if (videoView.isPlaying())
                pb_loading.setVisibility(View.GONE);
        }
        // Returning false reports the info event as not handled.
        return false;
    }

}
