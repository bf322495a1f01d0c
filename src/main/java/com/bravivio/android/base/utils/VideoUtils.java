/*
 * Re-encodes the first video track of a file to H.264 at a fixed bit rate and writes it into an
 * MP4, together with the first audio track copied without decoding. The decoder renders frames
 * onto the encoder's input Surface, so pixels never pass through Java buffers. One loop feeds the
 * decoder, drains it onto the Surface and drains the encoder into the muxer. Audio is copied only
 * after the video is finished, from the same extractor rewound to the start. The finally block
 * releases the codecs, the Surface, the muxer and the extractor.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * 视频压缩
 */
public class VideoUtils {

    /**
     * 压缩后视频的码率（位/秒）
     */
    private static final int VIDEO_BIT_RATE = 1500 * 1000;

    /**
     * Wait limit in microseconds (10 ms) for each dequeue call, so the loop keeps cycling among
     * its three stages instead of blocking on one.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * 同步压缩（在工作线程调用）：画面按原尺寸以较低码率重新编码为 H.264，声音原样复制，写成 MP4
     *
     * @param srcPath  原视频
     * @param destPath 输出文件
     */
    public static void compressVideo(Context context, String srcPath, String destPath) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        int videoTrack = -1;
        int audioTrack = -1;
        // Only the first track of each kind is kept; later video or audio tracks and tracks of any
        // other kind are left out of the output.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (videoTrack < 0 && mime.startsWith("video/")) {
                videoTrack = i;
            } else if (audioTrack < 0 && mime.startsWith("audio/")) {
                audioTrack = i;
            }
        }
        if (videoTrack < 0) {
            extractor.release();
            throw new IllegalArgumentException("no video track: " + srcPath);
        }
        MediaFormat inputFormat = extractor.getTrackFormat(videoTrack);
        MediaFormat audioFormat = audioTrack >= 0 ? extractor.getTrackFormat(audioTrack) : null;

        // The output keeps the source width and height; only the bit rate drops, to 1.5 Mbit/s.
        MediaFormat outputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                inputFormat.getInteger(MediaFormat.KEY_WIDTH), inputFormat.getInteger(MediaFormat.KEY_HEIGHT));
        // The Surface color format is required because frames reach the encoder through
        // createInputSurface, not through byte buffers.
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BIT_RATE);
        // Uses the source frame rate, or 30 when the container does not give one; with the
        // interval of 1 below, a key frame is requested about once a second.
        outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                ? inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30);
        outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface to be called after configure and before start.
        Surface surface = encoder.createInputSurface();
        encoder.start();
        // 解码的画面直接画到编码器的输入 Surface 上
        MediaCodec decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        decoder.configure(inputFormat, surface, null, 0);
        decoder.start();

        MediaMuxer muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Carries the source rotation over as an MP4 orientation hint, which has to be set before
        // muxer.start.
        if (inputFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            muxer.setOrientationHint(inputFormat.getInteger(MediaFormat.KEY_ROTATION));
        }
        int muxerVideoTrack = -1;
        int muxerAudioTrack = -1;
        try {
            extractor.selectTrack(videoTrack);
            MediaCodec.BufferInfo decodeInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encodeInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decodeDone = false;
            boolean encodeDone = false;
            // Ends only when the encoder emits its end-of-stream buffer. Each stage acts only when
            // its dequeue succeeds within the timeout, so a stage that is not ready simply retries
            // on the next pass.
            while (!encodeDone) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A negative size means the extractor has no samples left, so an empty
                        // end-of-stream buffer goes to the decoder instead.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int index = decoder.dequeueOutputBuffer(decodeInfo, TIMEOUT_US);
                    if (index >= 0) {
                        // Passing true renders the frame onto the encoder's Surface, which is how
                        // the frame reaches the encoder; the empty end-of-stream buffer is
                        // released without rendering.
                        decoder.releaseOutputBuffer(index, decodeInfo.size > 0);
                        if ((decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // Surface input has no queueInputBuffer, so end of stream is signalled
                            // on the encoder directly.
                            encoder.signalEndOfInputStream();
                            decodeDone = true;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(encodeInfo, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // 编码器给出输出格式后才能加轨道并开始写
                    muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                    // The audio track must be added here as well, because MediaMuxer accepts no
                    // tracks after start, even though audio samples are written only after the
                    // video loop.
                    if (audioFormat != null) {
                        muxerAudioTrack = muxer.addTrack(audioFormat);
                    }
                    muxer.start();
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    // Codec-config buffers are skipped because their data is already in the output
                    // format given to addTrack. The track check drops any output that arrives
                    // before the muxer has started.
                    if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && encodeInfo.size > 0 && muxerVideoTrack >= 0) {
                        muxer.writeSampleData(muxerVideoTrack, data, encodeInfo);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    encodeDone = (encodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }

            if (muxerAudioTrack >= 0) {
                extractor.unselectTrack(videoTrack);
                extractor.selectTrack(audioTrack);
                // The video pass left the extractor at the end, so it is rewound before the audio
                // is read from the start.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                // Each sample is read whole into this one buffer, sized by the track's declared
                // maximum sample size, or 256 KiB when none is given.
                int bufferSize = audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                        ? audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    // Extractor sync flags map to the muxer's key-frame flag; the offset is 0
                    // because readSampleData fills the buffer from its start.
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    audioInfo.set(0, size, extractor.getSampleTime(), flags);
                    muxer.writeSampleData(muxerAudioTrack, buffer, audioInfo);
                    extractor.advance();
                }
            }
            // stop finalizes the MP4; when an exception occurs before this point it is skipped and
            // the finally block only releases.
            muxer.stop();
        } finally {
            decoder.release();
            encoder.release();
            surface.release();
            muxer.release();
            extractor.release();
        }
    }
}
