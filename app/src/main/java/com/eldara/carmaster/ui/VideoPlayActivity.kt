/*
 * Plays the video at the "path" intent extra on a full-screen SurfaceView, with a tap-to-pause
 * toggle, a seek bar and labels for elapsed and total time. A MediaPlayer is created each time the
 * surface is created and released when it is destroyed. The playback position is kept in a field
 * between players, so playback resumes where it stopped. isUserPlaying records whether the viewer
 * wants playback, and preparation, seeking and onResume start the player only when it is true.
 * While a player exists, a main-thread handler refreshes the seek bar every 50 ms, and finish
 * returns the current position to the caller.
 */
package com.eldara.carmaster.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.SeekBar

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil

import com.eldara.base.ui.ext.setOnClickIntervalListener
import com.eldara.carmaster.R
import com.eldara.carmaster.databinding.ActivityVideoplayBinding
import com.eldara.carmaster.utils.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils

import kotlin.math.roundToInt

class VideoPlayActivity : BaseActivity() {
    private lateinit var mDataBinding: ActivityVideoplayBinding

    /**
     * This is set from the intent in initData. If it is empty, videoPlay creates no player.
     */
    private var path: String = ""
    /**
     * Position in milliseconds. It starts from the "position" extra, is saved on surface loss and
     * on stop, and is reset to 0 on completion. Each newly prepared player seeks to it.
     */
    private var position: Int = 0
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The viewer's play or pause choice, kept apart from MediaPlayer.isPlaying. It stays true
     * while a seek-bar drag pauses playback, so playback restarts on release. It becomes false on
     * a tap pause or on completion.
     */
    private var isUserPlaying = true

    /**
     * Screen size is captured once in initView and used to fit the video to the screen once it is
     * prepared.
     */
    private var widthPixels = 0
    private var heightPixels = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setNavBarLightMode(this, true)
        BarUtils.setNavBarColor(this, Color.BLACK)
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.inflate<ActivityVideoplayBinding>(layoutInflater, getLayoutId(), null, false).apply {
            this@VideoPlayActivity.setContentView(root)
        }
        // initView sizes the surface and wires the controls first. initData then registers the
        // surface callback and reads the extras; surfaceCreated fires only after the view is
        // attached and laid out, so path is already set by then.
        initView()
        initData()
    }

    private fun initData() {
        val surfaceHolder = mDataBinding.svVideo.holder
        surfaceHolder.addCallback(object : SurfaceHolder.Callback {
            // Each new surface gets a fresh player that resumes at the saved position.
            override fun surfaceCreated(holder: SurfaceHolder) {
                videoPlay()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                mediaPlayer?.let {
                    // The position is saved before release so the next surfaceCreated resumes
                    // there with a new player; onResume then finds none to start.
                    position = it.currentPosition
                    it.release()
                    mediaPlayer = null
                }
            }

        })
        path = intent.getStringExtra("path") ?: ""
        position = intent.getIntExtra("position", 0)
    }

    private fun initView() {
        val dm = resources.displayMetrics
        widthPixels = dm.widthPixels
        heightPixels = dm.heightPixels

        // The surface fills the whole screen until the video is prepared and its aspect ratio is
        // known.
        mDataBinding.svVideo.layoutParams = mDataBinding.svVideo.layoutParams.apply {
            this.height = heightPixels
            this.width = widthPixels
        }

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
        BarUtils.addMarginTopEqualStatusBarHeight(mDataBinding.ivBack)

        // A tap toggles playback. Pausing stops the seek-bar refresh loop and restarting playback
        // resumes it. The play icon is visible only while the viewer has paused. A tap before any
        // player exists does nothing.
        mDataBinding.svVideo.setOnClickIntervalListener(200L) {
            mediaPlayer?.let {
                if (it.isPlaying) {
                    isUserPlaying = false
                    it.pause()
                    mHandler.removeMessages(UPDATE_SEEKBAR)
                } else {
                    isUserPlaying = true
                    it.start()
                    updateSeekBar()
                }
                mDataBinding.ivPlay.visibility = if (isUserPlaying) View.INVISIBLE else View.VISIBLE
            }
        }

        mDataBinding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the viewer seek, so progress set by updateSeekBar does not feed
                // back into seekTo. Progress is in milliseconds because max is set to the
                // duration.
                if (fromUser) {
                    mediaPlayer?.let {
                        it.seekTo(seekBar.progress)
                    }
                }
            }

            // Playback pauses during a drag but isUserPlaying is left as it is, so
            // onStopTrackingTouch knows whether to restart it.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mediaPlayer?.let {
                    if (it.isPlaying) {
                        it.pause()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isUserPlaying) {
                    mediaPlayer?.start()
                }
                // This restarts the refresh loop and shows the new position, whether or not
                // playback resumed.
                updateSeekBar()
            }

        })
    }

    private fun videoPlay() {
        if (mediaPlayer?.isPlaying == true) {
            ToastUtils.toast(this, "视频正在播放中...")
            return
        }
        // Setup failures, such as a bad data source, are printed and no new player is assigned.
        runCatching {
            if (path.isNotEmpty()) {
                // Any pending refresh and the previous player are cleared before a new player
                // replaces them.
                mHandler.removeMessages(UPDATE_SEEKBAR)
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer().apply {
                    // On completion, the next surface recreation starts from 0 and the bar shows
                    // full. isUserPlaying is cleared so that onResume does not restart playback.
                    setOnCompletionListener {
                        this@VideoPlayActivity.position = 0
                        mDataBinding.seekbar.progress = mDataBinding.seekbar.max
                        mDataBinding.ivPlay.visibility = View.VISIBLE
                        isUserPlaying = false
                        mHandler.removeMessages(UPDATE_SEEKBAR)
                    }
                    // Returning false leaves the error unhandled, so MediaPlayer then calls the
                    // completion listener above.
                    setOnErrorListener { mp, what, extra ->
                        mHandler.removeMessages(UPDATE_SEEKBAR)
                        false
                    }
                    // This runs once prepareAsync finishes. It seeks to the saved position and
                    // starts playback only if the viewer had not paused.
                    setOnPreparedListener {
                        seekTo(this@VideoPlayActivity.position)
                        if (isUserPlaying){
                            it.start()
                        }
                        //视频宽长比
                        val vRatio = it.videoWidth * (1f) / it.videoHeight * (1f)

                        //按屏幕宽度缩放, 高度超出屏幕时改按屏幕高度缩放
                        mDataBinding.svVideo.layoutParams.apply {
                            // Example on a 1080x2340 screen: a 1920x1080 video has a ratio of
                            // 1.78, which gives a surface 608 px high and 1080 px wide. A 720x1600
                            // video has a ratio of 0.45 and would need 2400 px, which is over
                            // 2340, so it gets 2340 high and 2340*0.45 = 1053 wide.
                            val realHeight = widthPixels * (1f) / vRatio
                            height = if (realHeight <= heightPixels) {
                                realHeight.roundToInt()
                            } else {
                                heightPixels
                            }

                            val realWith = heightPixels * (1f) * vRatio
                            width = if (realHeight <= heightPixels) {
                                widthPixels
                            } else {
                                realWith.toInt()
                            }
                        }.let {
                            mDataBinding.svVideo.layoutParams = it
                        }

                        // The duration in milliseconds becomes the seek bar's maximum, so progress
                        // and seekTo use the same unit.
                        val duration = it.duration
                        mDataBinding.tvDuration.text = TimeUtils.millis2String(duration.toLong(), "mm:ss")
                        mDataBinding.seekbar.max = duration

                        updateSeekBar()
                    }

                    // The source and display are set before prepareAsync, and the prepared
                    // listener above completes the setup.
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    setDataSource(path)
                    setDisplay(mDataBinding.svVideo.holder)
                    prepareAsync()
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun updateSeekBar() {
        // Each call shows the current position and schedules the next call 50 ms later. Removing
        // the pending message first keeps a single loop running however often this is called. With
        // no player, the loop ends.
        mediaPlayer?.let {
            val currentPosition = it.currentPosition
            mDataBinding.tvCurrent.text = TimeUtils.millis2String(currentPosition.toLong(), "mm:ss")
            mDataBinding.seekbar.progress = currentPosition
            // 模拟 handleMessage 并且每50毫秒发送一次消息并请求刷新seekbar
            mHandler.removeMessages(UPDATE_SEEKBAR)
            mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 50)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        event.action
        return super.onTouchEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // The loop stops and playback pauses, but isUserPlaying is kept so that onResume can
        // restart playback.
        mHandler.removeMessages(UPDATE_SEEKBAR)
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer?.let {
            // Playback resumes only if the viewer had been playing, so a player paused by a tap or
            // at completion stays paused.
            if (!it.isPlaying && isUserPlaying) {
                it.start()
                updateSeekBar()
            }
        }
    }

    override fun finish() {
        // The result is set before finishing: set later, as when the surface goes, it is ignored.
        val intent = Intent()
        // The live player's position is used first. After the player is released with the surface,
        // the position saved at that point is returned instead.
        intent.putExtra("position", mediaPlayer?.currentPosition ?: position)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopVideo()
    }

    /**
     * The position is saved only if playback was running, and the player is released either way.
     */
    private fun stopVideo() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                mHandler.removeMessages(UPDATE_SEEKBAR)
                position = it.currentPosition
                it.stop()
            }
            it.release()
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what: Int = msg.what
            if (UPDATE_SEEKBAR == what) {
                updateSeekBar()
            }
        }
    }

    @LayoutRes
    private fun getLayoutId(): Int {
        return R.layout.activity_videoplay
    }

    companion object {
        /**
         * This is the message id used only by the seek-bar refresh loop.
         */
        private const val UPDATE_SEEKBAR = 0x4B70
    }
}
