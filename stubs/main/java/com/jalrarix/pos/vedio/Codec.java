package com.jalrarix.pos.vedio;

import java.nio.ByteBuffer;

/**
 * Stand-in for the RTSP client library RtspDecoder feeds from (a native RTSP/H.264 stream reader
 * that no registry serves). No stream can be opened here: decode opens no session (0), never
 * calls back, and fill has no data.
 */
public class Codec {

    /** Called by the reader whenever stream data is ready for fill. */
    public interface ICodecOnFrame {
        int onVedioFrame();
    }

    /**
     * @return the session id, 0 when no session was opened
     */
    public static int decode(String url, ICodecOnFrame callback) {
        return 0;
    }

    /**
     * Copies the next stream data into buf from pos, at most max bytes.
     *
     * @return the number of bytes written
     */
    public static int fill(ByteBuffer buf, int pos, int max) {
        return 0;
    }

    public static void stop(int id) {
    }
}
