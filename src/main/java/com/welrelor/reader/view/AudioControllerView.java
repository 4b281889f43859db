/*
 * Compound view that plays one audio source through a MediaPlayer, with a tap toggling pause and
 * start and a circular view showing progress. setAudioSrc must prepare a source before playback
 * can start, and the playback methods share the prepared and playing flags with the player
 * listeners. A background thread polls every 500 ms and, while playing is set, posts to
 * progressHandler, which reads the position and updates the circle. releasePlayer nulls the
 * player, which ends that thread's loop.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrelor.reader.R;
import com.welrelor.reader.utils.MiscUtils;

public class AudioControllerView extends ConstraintLayout {

    /**
     * Volatile because PlaybackProgressTask reads it from its own thread to decide when to stop
     * looping.
     */
    public volatile MediaPlayer mediaPlayer;
    public CirclePercentView progressView;
    public IconFontTextView statusView;
    public boolean prepared = false;
    public String audioSrc;

    /**
     * Releases the player; the null player then ends the PlaybackProgressTask loop and turns
     * clicks into no-ops.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }


    public Thread playbackThread;
    public boolean playing = false;

    public AudioControllerView(Context context) {
        super(context);
    }


    /**
     * Only this constructor inflates the layout and builds the player; the context-only one leaves
     * mediaPlayer, progressView and statusView null.
     */
    public AudioControllerView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        ViewGroup.inflate(getContext(), R.layout.item_audio_controller, this);
        initViews();
    }

    public final void initViews() {
        progressView = findViewById(R.id.cpv_progress);
        statusView = findViewById(R.id.tv_status);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Sets the circle to full on completion, since the last 500 ms poll may land
                // before the end.
                playing = false;
                progressView.setPercentage(100);
                statusView.setText(MiscUtils.getString(R.string.icon_play));
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                // Returning false makes MediaPlayer also call the completion listener, which
                // resets the icon and fills the circle.
                return false;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer == null) {
                    return;
                }
                // A playing player pauses; any other state goes through startPlayback, which may
                // prepare the source first.
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }

            }
        });


        //开启任务线程
        playbackThread = new Thread(new PlaybackProgressTask());
        playbackThread.start();


    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // Start, stop and pause do nothing until setAudioSrc has prepared a source. A player that
        // stopPlayback stopped is prepared again from its source here.
        if (!prepared) {
            setAudioSrc(audioSrc);
        }
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        playing = true;
        if (statusView == null) {
            return;
        }
        statusView.setText(MiscUtils.getString(R.string.icon_pause));
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        if (!prepared) {
            return;
        }
        // A paused player is not stopped, so prepared stays true and the next start resumes from
        // the paused position.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // A stopped player must be prepared again (setAudioSrc, as startPlayback does) before it
            // can start.
            prepared = false;
        }
        playing = false;
        if (statusView == null) {
            return;
        }
        statusView.setText(MiscUtils.getString(R.string.icon_play));
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (!prepared) {
            return;
        }
        mediaPlayer.pause();
        playing = false;
        if (statusView == null) {
            return;
        }
        statusView.setText(MiscUtils.getString(R.string.icon_play));
    }

    /**
     * 设置资源路径
     */
    public void setAudioSrc(String src) {
        // Cleared first so an empty source or a failed setDataSource or prepare leaves the view
        // unprepared and start a no-op.
        prepared = false;
        if (src == null || src.equals("")) {
            return;
        }

        mediaPlayer.reset();
        audioSrc = src;
        try {
            mediaPlayer.setDataSource(src);
            mediaPlayer.prepare();
            prepared = true;
            playing = false;
            playbackThread = null;
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置按钮颜色
     */
    public void setIconColor(int textColor, int bgColor) {
        // The text color serves both the icon glyph and the progress arc; bgColor only goes to the
        // circle's background.
        statusView.setTextColor(textColor);
        progressView.setProgressColor(textColor);
        progressView.setBgColor(bgColor);
    }

    public void setProgress(float percentage) {
        progressView.setPercentage(percentage);
    }

    /**
     * Created in a field initializer, so it binds to the Looper of the thread constructing the
     * view and exists before the polling thread starts sending.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaPlayer != null && prepared) {
                // For a position of 30000 ms in a 120000 ms track this gives 30000 * 100 / 120000
                // = 25.
                float percentage = mediaPlayer.getCurrentPosition() * 100.0f / mediaPlayer.getDuration();
                progressView.setPercentage(percentage);
            }
        }
    };

    /**
     * 进度条任务
     */
    public class PlaybackProgressTask implements Runnable {

        @Override
        public void run() {
            // Loops until releasePlayer nulls the player; an interrupt is only printed and does
            // not end the loop.
            while (mediaPlayer != null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // No message is sent while playing is false, so the circle holds its value when
                // paused or stopped.
                if (playing) {
                    //切换到主线程更新UI
                    progressHandler.sendEmptyMessage(0);
                }
            }
        }
    }

}
