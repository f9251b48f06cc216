package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Replacement for the EasyVideoPlayer view: it plays a source with android.media.MediaPlayer on a
 * surface it holds, starts as soon as the source is prepared, and reports to its callback.
 */
public class EasyVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private SurfaceHolder surface;
    private MediaPlayer mediaPlayer;
    private EasyVideoCallback callback;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a surface is added here. The library's player also builds playback controls, whose
        // retry and submit buttons call onRetry and onSubmit, so this stub never calls those two.
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setDisplay(surface);
        try {
            mediaPlayer.setDataSource(getContext(), source);
            callback.onPreparing(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            callback.onError(this, e);
        }
    }

    public void pause() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        callback.onPaused(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        callback.onPrepared(this);
        // Playback always starts once the source is prepared. The library's player starts on its
        // own only when autoplay is on.
        mp.start();
        callback.onStarted(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        callback.onBuffering(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        callback.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        callback.onError(this, new Exception("MediaPlayer error " + what + ", extra " + extra));
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
