/*
 * Interface of the media player that MediaPlayerController forwards each call to unchanged, as its
 * test checks call by call.
 */
package com.dravodex.sdk.impl

import java.io.RandomAccessFile

/**
 * The media player that a [MediaPlayerController] drives; the caller hands it in.
 */
interface PlayerEngine {
    fun setDataSource(file: RandomAccessFile, startOffset: Long)

    fun prepare()

    fun setLooping(looping: Boolean)

    fun start()

    fun pause()

    fun release()

    fun setPlaybackRange(startMs: Int, endMs: Int)
}
