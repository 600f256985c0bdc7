/*
 * Implements face adding, detection and identification against the Baidu AipFace online service.
 * Each VideoFrame overload compresses the frame, or the face rectangle within it, to JPEG and
 * hands the bytes to the byte[] method of the same name. That method sends a request through the
 * shared client and reads the JSON reply. The client is created lazily and rebuilt whenever a
 * reply lacks a "result" key. log prints every message to standard output and, after setLogFile,
 * also appends it to that file until close.
 */
package com.ixritec.ml.face.baidu;

import cn.zenvavan.app.util.Times;

import com.baidu.aip.face.AipFace;
import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;
import com.ixritec.ml.face.FaceAddInfo;
import com.ixritec.ml.face.FaceDetectedInfo;
import com.ixritec.ml.face.FaceIdentifiedInfo;
import com.ixritec.ml.face.IFaceDetector;
import com.ixritec.ml.face.IFaceIdentifier;
import com.ixritec.ml.face.IFaceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduFaceApi implements IFaceManager,IFaceDetector,IFaceIdentifier{
	private String appId;
	private String apiKey;
	private String secertKey;
	private String groupId;

	/**
	 * Volatile so the unlocked read in getClient sees a fully built client published by another
	 * thread; resetClient sets it back to null.
	 */
	private volatile AipFace client;//百对在线接口的客户连接类
	/**
	 * Incremented by each identify(byte[]) call that passes the null check, before the request is
	 * sent, so failed requests are counted too.
	 */
	private final AtomicInteger identifyCallCount = new AtomicInteger();//识别接口调用次数统计

	/**
	 * Guarded by this object's lock through setLogFile, close and log; null means file logging is
	 * off.
	 */
	private FileOutputStream fos;
	private static final Charset UTF8 = Charset.forName("UTF8");

	/**
	 * 创建百度在线人脸实现类
	 *
	 * @param appId：String， 百度人脸管理平台申请的应用ID
	 * @param apiKey：String，百度人脸管理平台申请的应用主键
	 * @param secertKey：String，百度人脸管理平台申请的应用秒钥
	 * @param groupId：String，百度人脸管理平台人脸库组标识 ,默认用此组中的人脸来识别别
	 */
	public BaiduFaceApi(String appId,String apiKey,String secertKey,String groupId){
		this.appId = appId;
		this.apiKey = apiKey;
		this.secertKey = secertKey;
		this.groupId = groupId;
	}

	/**
	 * 设置调试日志输出文件
	 *
	 * @param file：File, 日志输出文件
	 */
	public synchronized void setLogFile(File file){
		try {
			// Opened in append mode so earlier log content is kept; on failure fos keeps its
			// previous value, otherwise the previous file is closed.
			FileOutputStream out = new FileOutputStream(file,true);
			close();
			fos = out;
		}catch (IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * 关闭调试日志输出文件; later lines are only printed.
	 */
	public synchronized void close(){
		if(fos==null)return;
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		fos = null;
	}
	/**
	 * Only when a file is set is a line also written, prefixed with Times.getCurDateStr() and a
	 * space and ended with a newline; write failures are printed and swallowed.
	 */
	private synchronized void log(String s){
		System.out.print(s);
		if(fos==null)return;
		try {
			byte[] data = (Times.getCurDateStr()+" "+s+"\n").getBytes(UTF8);
			fos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加一张人脸图像
	 *
     * @param jpegData, 要添加的人脸 图像数据
     * @param faceId：String,要添加的脸标识（不可重）
     * @param faceInfo：String,与faceid对应的其它信息，如：名字，电话等
     * @return FaceAddInfo,添加的人脸信息，添加失败返回null
	 */
	public FaceAddInfo addFace(byte[] jpegData, String faceId, String faceInfo) {
		// Any exception, including a null reply from detect or a reply without a first face, is
		// caught at the end and turns into null.
		try {
			if(jpegData==null){
				log("data==null");
				return null;
			}
			//[图像质量检测
			JSONObject ret = this.detect(jpegData, "qualities");
			// Only the first face in the result is checked, so a photo with several faces passes
			// or fails on that one.
			JSONObject qualities = ret.getJSONArray("result").getJSONObject(0).getJSONObject("qualities");

			//blur 模糊报警
			if(qualities.getDouble("blur")>0.7){
				log("blur>0.7");
				return null;
			}

			//illumination
			if(qualities.getDouble("illumination")<40.0){
				log("illumination<40.0");
				return null;
			}

			//completeness
			if(qualities.getDouble("completeness")<0.4){
				log("completeness<0.4 "+qualities);
				return null;
			}
			//遮挡检测
			JSONObject occlusion = qualities.getJSONObject("occlusion");
			// Any single region above its limit rejects the image: eyes and chin allow up to 0.6,
			// nose and mouth 0.7, cheeks 0.8. So 0.65 on the left eye fails, while the same value
			// on the nose passes.
			if(occlusion.getDouble("left_eye")>0.6||
					occlusion.getDouble("right_eye")>0.6||
					occlusion.getDouble("nose")>0.7 ||
					occlusion.getDouble("mouth")>0.7||
					occlusion.getDouble("left_cheek")>0.8||
					occlusion.getDouble("right_cheek")>0.8||
					occlusion.getDouble("chin")>0.6){
				log(occlusion.toString());
				return null;
			}

			//[图像质量检测 end
			String uid; //要添加的脸标识（不可重）
			if(faceId!=null&&faceId.length()>0)uid = faceId;
			else{//no set faceid, auto random create
				// A random UUID with hyphens removed and letters upper-cased gives a 32-character
				// hex id.
				uid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault()).replace("-","");
			}

			if(faceInfo==null)faceInfo=""; //没传名字值对应的信息
			//开始添加
			AipFace client = this.getClient();
			// 传入可选参数调用接口
			HashMap<String, String> options = new HashMap<>(3);
			// The face is registered in both the configured group and the group named "ALL".
			ret = client.addUser(uid, faceInfo, Arrays.asList(groupId, "ALL"),
					jpegData, options);
			// The client is rebuilt before the error check, so a failed add also gives later calls
			// a fresh connection.
			if(!ret.has("result")){
				resetClient();
			}
			if(ret.has("error_code")){
				log("error_code "+ret);
				return null;
			}
			FaceAddInfo addFaceInfo = new FaceAddInfo();
			addFaceInfo.faceId = uid;
			addFaceInfo.groupId = groupId;
			addFaceInfo.info = faceInfo;
			return addFaceInfo;

		} catch (Exception e) {
			e.printStackTrace();
			log(e.getClass()+" "+e.getMessage());
		}
		return null;
	}
	/**
	 * 添加一张人脸图像
	 *
	 * @param frame：{@link VideoFrame},当前视频帧
	 * @param faceRect：Rect,要添加的人脸位于当前视频帧的位置巨大形 (必需在视频帧的图像巨大内)
	 * @param faceId：String, 要添加的脸标识（不可重）
	 * @param faceInfo：String,与faceid对应的其它信息，如：名字，电话等
	 * @return FaceAddInfo,添加的人脸信息，添加失败返回null
	 */
	@Override
	public FaceAddInfo addFace(VideoFrame frame, Rect faceRect,String faceId, String faceInfo) {
		return addFace(frame.compresedToJpeg(faceRect),faceId,faceInfo);
	}
	/**
	 * Detect
	 *
	 *
	 * @param jpegData 图片数据,JPG格式
	 * @return 返回检测到道人脸信息数组，如果没有检测到人脸则返回null；
	 */
	public FaceDetectedInfo[] faceDetect(byte[] jpegData) {
		if(jpegData==null)return null;
		try {
			JSONObject jo = this.detect(jpegData,null);
			// detect returns null only when its request threw. A reply without "result" makes
			// getJSONArray throw, and the catch turns that into null. An empty result array yields
			// an empty array rather than null.
			if(jo==null)return null;
			JSONArray infoArray = jo.getJSONArray("result");
			FaceDetectedInfo[] detectedInfos = new FaceDetectedInfo[infoArray.length()];
			for(int i=0;i<detectedInfos.length;i++){
				JSONObject location = infoArray.getJSONObject(i).getJSONObject("location");
				detectedInfos[i] = new FaceDetectedInfo(
							location.getInt("left"), location.getInt("top"),
							location.getInt("width"),location.getInt("height"));
			}
			return detectedInfos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public FaceDetectedInfo[] faceDetect(VideoFrame frame) {
		return faceDetect(frame.compresedToJpeg());
	}

	public JSONObject detect(byte[] jpegData,String requiredFieldName) {
		try {
			AipFace client = this.getClient();
			// 传入可选参数调用接口
			HashMap<String, String> options = new HashMap<>(3);
			// At most five faces are requested; face_fields is sent only when a field name is
			// given, as addFace does for qualities.
			options.put("max_face_num", "5");
			if(requiredFieldName!=null)options.put("face_fields", requiredFieldName);

			JSONObject ret = client.detect(jpegData, options);
			if(!ret.has("result")){//无结果时重建客户端连接
				resetClient();
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * 在线识别一张图片
	 *
	 * @param jpegData 图片数据,JPG格式
	 * @return 如果没拍到已注册的人员脸信息，则返回null
	 */
	public FaceIdentifiedInfo identify(byte[] jpegData) {
		if(jpegData==null)return null;
		FaceIdentifiedInfo identifyInfo = null;
		try {

			AipFace client = this.getClient();
			// 传入可选参数调用接口
			HashMap<String, Object> options = new HashMap<>(1);
			// Only the single best-matching user is requested, so the result holds one candidate.
			options.put("user_top_num", 1);

			identifyCallCount.incrementAndGet();            //识别调用计数

			JSONObject ret = client.identifyUser(Arrays.asList(groupId),
					jpegData, options);
			if(!ret.has("result")){//无结果时重建客户端连接
				resetClient();
			}
			System.out.println(ret);
			log(ret.toString());
			if(ret.has("error_code")){
				System.out.println("error_code=="+ret);
			}

			// An error reply has no "result" array, so this throws and the catch leaves
			// identifyInfo null; an empty array ends the same way.
			JSONArray jsonA = ret.getJSONArray("result");
			JSONObject jo = jsonA.getJSONObject(0);

			identifyInfo = new FaceIdentifiedInfo();
			identifyInfo.faceId = jo.getString("uid");
			identifyInfo.info = jo.getString("user_info");
			identifyInfo.scores = jo.getJSONArray("scores").getDouble(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return identifyInfo;
	}

	@Override
	public FaceIdentifiedInfo identify(VideoFrame frame, Rect faceRect) {
		FaceIdentifiedInfo identifyInfo = null;

		long time = System.currentTimeMillis();
		identifyInfo = identify(frame.compresedToJpeg(faceRect));
		log("identify cast "+(System.currentTimeMillis()-time));
		// The rectangle is attached only on success, so callers get either a result positioned in
		// frame coordinates or null.
		if(identifyInfo!=null)identifyInfo.setRect(faceRect);
		return identifyInfo;
	}

	public int getIdentifyCallCount() {
		return identifyCallCount.get();
	}
	/**
	 * Synchronized with getClient's locked block, so clearing and rebuilding cannot interleave
	 * with another thread's creation; the new client is built at once rather than on the next
	 * call.
	 */
	private synchronized void resetClient(){
		client = null;
		this.getClient();
	}
	/**
	 * Double-checked lazy creation: 2 s connect timeout, 60 s socket timeout, both set before the
	 * client is published.
	 */
	AipFace getClient(){
		AipFace ret = this.client;
		if(ret!=null)return ret;
		synchronized(this){
			if(this.client==null){
				ret = new AipFace(appId, apiKey, secertKey);
				ret.setConnectionTimeoutInMillis(2000);
				ret.setSocketTimeoutInMillis(60 * 1000);
				this.client = ret;
			}
			return this.client;
		}

	}
}
