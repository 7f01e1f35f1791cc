/* Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IjkMediaPlayer): no native decoder here; it
 * hands every call on to android.media.MediaPlayer. */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer mp = new MediaPlayer();

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mp.setDisplay(holder);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mp.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mp.prepareAsync();
    }

    @Override
    public void start() {
        mp.start();
    }

    @Override
    public void pause() {
        mp.pause();
    }

    @Override
    public void seekTo(long msec) {
        // MediaPlayer seeks by int milliseconds, so the position is narrowed to int here, whereas
        // ijkplayer takes the long as is.
        mp.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mp.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mp.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mp.isPlaying();
    }

    @Override
    public void release() {
        mp.release();
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }
}
