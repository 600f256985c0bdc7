package com.ixritec.ml.face;

/**
 * 最近图像索引类
 * <p>主要用于发起识别时，查询最近的识别记录，看是否可以重用结果。
 * <p>对最近保存的识别图像 与传入的图像进行比较，并对像似的图像索引到之前的识别结果或之前图像的索引序号。
 *
 * @param <T>    索引值类型，可为：识别结果 {@link FaceIdentifiedInfo}或图像在数组的序号
 */
public abstract class BaseImageMatchLib<T> {
    /**
     *  缓存图像最一大数量
     */
    protected int maxCount;
    /**
     * Milliseconds after which a cached entry counts as expired and is dropped by subclasses.
     */
    protected int timeoutMs;
    /**
     * 构造默认图像匹配库,最大缓存图像数量为：10， 过智时间： 200秒
     */
    public BaseImageMatchLib(){
        // Defaults: at most 10 cached images, each expiring after 200000 ms (200 seconds).
        this(10,200000);
    }

    /**
     * 构造图像匹配库
     * @param maxCount：int, 最大缓存图像数量
     * @param timeoutMs：int 过智时间（毫秒）
     */
    public BaseImageMatchLib(int maxCount,int timeoutMs){
        this.maxCount = maxCount;
        this.timeoutMs = timeoutMs;
    }
    /**
     * 索引图像和对应的值
     *
     * @param data：byte[]，用来识别人脸的图像数据
     * @param t：T，人脸识别的索引
     */
    public abstract void put(byte[] data,T t);
    /**
     * 获取图像索引值
     *
     * @param data：byte[]，用来识别人脸的图像数据
     * @return T 与data相似的图像索引的值，null表示在图像库中未匹配到像似的图像
     */
    public abstract T get(byte[] data);
}
