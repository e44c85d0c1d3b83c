/*
 * Wraps a single MediaPlayer that plays an audio file once or in a loop, and supports pause, seek,
 * position queries and release. The constructor creates the player and wires up error and
 * completion handling. setOnPreparedListener stores a MediaListener, which seekTo reinstalls after
 * it briefly takes over the prepared callback. Playback setup runs on a new background thread
 * because prepare() blocks. release() nulls the player, after which every public method does
 * nothing or returns 0 or false.
 */
package homeapp.hzy.app.widget.record;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.beldarix.baseframe.util.LogUtil;

public class MediaManager {

    private MediaPlayer mMediaPlayer;
    private MediaListener mediaListener;

    /**
     * The completion listener is installed once here and stays for the player's life, firing after
     * each non-looping playback ends.
     */
    public MediaManager(MediaPlayer.OnCompletionListener onCompletionListener) {
        mMediaPlayer = new MediaPlayer();
        //设置一个error监听器
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            //当发生错误时回调
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //设置播放状态为闲置状态
                mMediaPlayer.reset();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener. The reset above leaves the player idle for the next
                // playSound.
                return true;
            }
        });
        /**
         * 设置播放完毕监听,监听mediaplayer的完毕事件
         */

        mMediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    /**
     * 设置MediaListener,监听缓冲和准备完成事件
     */
    public void setOnPreparedListener(final MediaListener listener) {
        // The listener is kept in a field so seekTo can reinstall these callbacks after replacing
        // the prepared listener. The callbacks below capture the parameter, not the field.
        mediaListener = listener;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    LogUtil.INSTANCE.show("======percent=====" + percent, "mediaplayer");
                    if (listener != null) {
                        // percent is MediaPlayer's buffering progress, from 0 to 100.
                        listener.onBufferingUpdateListener(percent);
                    }
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.INSTANCE.show("==onPrepared=========", "mediaplayer");
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
        }
    }

    /**
     * 得到音频文件，并播放
     */
    public void playSound(final String filePath) {
        if (mMediaPlayer != null) {
            // prepare() blocks until the file is ready, so setup runs off the calling thread, and
            // each call starts a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This uses the same lock as the synchronized release(), so the player cannot
                    // be released and nulled between the null check and start().
                    synchronized (MediaManager.this) {
                        if (mMediaPlayer == null) {
                            return;
                        }
                        try {
                            // reset() lets the same player take a new file from any earlier state,
                            // including after a finished playback or an error.
                            mMediaPlayer.reset();
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mMediaPlayer.setDataSource(filePath);
                            mMediaPlayer.prepare();
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            // Any failure, such as a bad path or an unsupported format, is only
                            // printed, and no listener is told.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 得到音频文件，并循环播放
     */
    public void playSoundLoop(final String filePath) {
        if (mMediaPlayer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mMediaPlayer.reset();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mMediaPlayer.setDataSource(filePath);
                        mMediaPlayer.prepare();
                        // Looping is set after prepare and before start, so the completion
                        // listener is not called while this file repeats.
                        mMediaPlayer.setLooping(true);
                        mMediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 跳到pos位置
     */
    public void seekTo(final int pos) {
        if (mMediaPlayer != null) {
            //快进到指定的时间
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.INSTANCE.show("============prepare====", "环信");
                    mMediaPlayer.seekTo(pos);
                    // With a null mediaListener, this installs buffering and prepared callbacks
                    // that do nothing.
                    setOnPreparedListener(mediaListener);
                    if (mediaListener != null) {
                        mediaListener.onPrepared();
                    }
                }
            });
            // The player also seeks at once, so an already prepared player jumps to pos, in
            // milliseconds, right away.
            mMediaPlayer.seekTo(pos);
            LogUtil.INSTANCE.show("=======nononono=====prepare====", "环信");
        }
    }

    /**
     * 查看是否正在播放
     */
    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 重新开始播放
     */
    private void resume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * 获得媒体的时长
     */
    public int getDuration() {
        // Duration and position are in milliseconds and read 0 once the player has been released.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    /**
     * 获取媒体的当前位置
     */
    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    /**
     * Once the player is nulled, this MediaManager cannot play again, and a new instance is
     * needed.
     */
    public synchronized void release() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /******************************************
     * 播放器状态监听内部接口
     ********************************************/
    public interface MediaListener {
        /**
         * 当前缓冲进度回调
         *
         * @param percent 缓冲百分比
         */
        public void onBufferingUpdateListener(int percent);

        /**
         * 播放准备事件回调
         */
        public void onPrepared();
    }
}
