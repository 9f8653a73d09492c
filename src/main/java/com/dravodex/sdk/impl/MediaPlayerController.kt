package com.dravodex.sdk.impl

import java.io.RandomAccessFile

/**
 * Controls a media player.
 */
class MediaPlayerController(val mediaPlayer: PlayerEngine) {
    /**
     * Sets the [RandomAccessFile] to read the content from.
     */
    fun setDataSource(file: RandomAccessFile, startOffset: Long) {
        mediaPlayer.setDataSource(file, startOffset)
    }

    /**
     *  Prepares the data for playing.
     */
    fun prepare() {
        mediaPlayer.prepare()
    }

    /**
     * Sets whether the media should repeat playback when completed.
     */
    fun setLooping(looping: Boolean) {
        mediaPlayer.setLooping(looping)
    }

    /**
     * Starts the player.
     */
    fun start() {
        mediaPlayer.start()
    }

    /**
     * Pauses playback. Like every method here, this forwards directly to mediaPlayer and keeps no
     * state of its own.
     */
    fun pause() {
        mediaPlayer.pause()
    }

    /**
     * Releases resources associated with this media player.
     */
    fun release() {
        mediaPlayer.release()
    }

    /**
     * Sets the range to use for playback.
     * @param startMs The starting point.
     * @param endMs The ending point.
     */
    fun setPlaybackRange(startMs: Int, endMs: Int) {
        // Values go to the engine as given; this class does not check their order or bounds.
        mediaPlayer.setPlaybackRange(startMs, endMs)
    }
}
