package com.jalrarix.pos.vedio;

import android.content.Context;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Feeds stream data from Codec into an AVC MediaCodec and lends at most one decoded frame at a
 * time to a worker thread for face identification.
 */
public class RtspDecoder implements Codec.ICodecOnFrame{
    private volatile int id;
    private MediaCodec decoder;
    private long index = 0;
    private final int W,H;
    private boolean needCv;
    // true while the worker reads the lent frame outside the lock
    private boolean reading;
    private int yuvBuf = -1;
    private String url;
    private OpencvEnv opencvEnv;

    public RtspDecoder(Context context,int w, int h, IdentifyUserListener identifyUserListener) {
        this.W = w;
        this.H = h;
        this.identifyUserListener = identifyUserListener;
        opencvEnv = new OpencvEnv(context,W,H);
    }

    public void start() {
        start(url);
    }

    private IdentifyUserListener identifyUserListener;

    /**
     * Any running session is stopped first. A null url leaves the decoder stopped.
     */
    public synchronized void start(String url) {
        if (id != 0) {
            stop();
        }
        yuvBuf = -1;
        needCv = false;
        if (url == null) {
            return;
        }

        this.url = url;
        MediaFormat mediaFormat =
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, W, H);

        // Flexible YUV420 output lets doCv read frames through getOutputImage.
        mediaFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        try {
            decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        decoder.configure(mediaFormat, null, null, 0);
        decoder.start();

        id = Codec.decode(url, this);

        // Each start launches its own worker loop, which calls doCv with the id of that start and
        // ends once stop or another start has replaced that id.
        final int mID = id;
        new Thread() {
            @Override
            public void run() {
                while (id == mID) {
                    doCv(mID);
                }
            }
        }.start();
    }

    /**
     * yuvBuf is the single output buffer lent to the worker. It is released only after doCv has
     * cleared needCv. Frames decoded while the worker is busy are released at once without
     * rendering.
     */
    private void setYuv() {
        synchronized (RtspDecoder.this) {
            if(needCv){

            }else{
                if (yuvBuf >= 0) {
                    decoder.releaseOutputBuffer(yuvBuf, false);
                    yuvBuf = -1;
                }
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            if (yuvBuf < 0) {
                yuvBuf = decoder.dequeueOutputBuffer(info, 0);
                if (yuvBuf >= 0) {
                    //有效数据
                    needCv = true;
                    notifyAll();

                    System.out.println("GET>");
                }
            } else {
                // a frame is still being processed: drop the newly decoded one
                int tempYuv = decoder.dequeueOutputBuffer(info, 0);
                if(tempYuv >= 0){
                    decoder.releaseOutputBuffer(tempYuv,false);
                }
            }
        }
    }

    /**
     * Waits in 2 s slices until setYuv hands over a frame, then takes it under the lock. The image
     * is read outside the lock, so decoding goes on meanwhile; stop waits for that read to end
     * before it releases the decoder. Returns at once when thisID is no longer the running session.
     */
    private void doCv(int thisID) {
        Image im = null;
        synchronized (RtspDecoder.this) {
            while (!needCv && id == thisID) {
                try {
                    wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (id != thisID) {
                return;
            }
            im = decoder.getOutputImage(yuvBuf);
            reading = true;
        }

        if(im != null){
            long st = System.currentTimeMillis();
            try {
                byte[][] jpegs = opencvEnv.getJpgIf(im);
                if(jpegs != null && jpegs.length > 0){
                    for(byte[] jpg:jpegs) {
                        JSONObject jsonObject = BaiduFaceUtil.identifyUser(jpg);
                        IdentifyUserResult result = new IdentifyUserResult(jsonObject);
                        // Only matches scoring at least 80 reach the listener.
                        if(result.scores >= 80 && identifyUserListener != null){
                            identifyUserListener.onIdentifiedUser(result);
                        }
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            System.out.println("Cast:"+(System.currentTimeMillis() - st));
        }
        // Clearing needCv lets the next setYuv release the held buffer; stop may wait for reading.
        synchronized (RtspDecoder.this) {
            needCv = false;
            reading = false;
            notifyAll();
        }
    }

    @Override
    public int onVedioFrame() {
        // With timeout 0, Codec.fill is skipped for this callback when no input buffer is free,
        // and only output is polled.
        int inID = decoder.dequeueInputBuffer(0);
        if (inID >= 0) {
            ByteBuffer inputBuffer = null;
            try {
                inputBuffer = decoder.getInputBuffer(inID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (inputBuffer != null) {
                // After clear, pos is 0 and rem is the full capacity. fill returns the number of
                // bytes it wrote.
                inputBuffer.clear();
                int pos = inputBuffer.position();
                int rem = inputBuffer.remaining();
                rem = Codec.fill(inputBuffer, pos, rem);

                inputBuffer.position(pos + rem);
                decoder.queueInputBuffer(inID, 0, rem, index, 0);
                // Presentation times simply grow by 41 per queued buffer: 0, 41, 82 and so on.
                index += 41;
            }
        }
        setYuv();
        return 0;
    }

    public void stop() {
        synchronized (RtspDecoder.this) {
            // The decoder is released only when a session was running, and only after the worker
            // has finished reading its frame. notifyAll wakes a worker blocked in doCv, which then
            // ends.
            int stoppedId = id;
            id = 0;
            yuvBuf = -1;
            if (stoppedId != 0) {
                System.out.println("pre stop");
                Codec.stop(stoppedId);
                System.out.println("end stop");
                while (reading) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                decoder.release();
            }
            synchronized (RtspDecoder.this) {
                notifyAll();
            }
        }
    }

}
