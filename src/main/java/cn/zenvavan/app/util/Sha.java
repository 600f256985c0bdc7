package cn.zenvavan.app.util;

import com.belveria.dbg.common.util.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *公共使用工具类:散列<br>
 * 
 */
public class Sha {

	/**
	 * sha基础散列方法，可指定散列类型
	 * @param data
	 * @param type 散列类型 (SHA-256,SHA-384等)
	 * @return 散列结果，类型不支持时返回null
	 */
	public static byte[] sha(byte[] data, String type){
		try {
			// getInstance gives a new digest each call, so concurrent calls share no state.
			MessageDigest msg = MessageDigest.getInstance(type);
			msg.update(data);
			return msg.digest();
		} catch (NoSuchAlgorithmException e) {
			// Any type MessageDigest does not know yields null, so every wrapper here can return
			// null.
			return null;
		}
	}

	/**
	 * sha1 调用
	 * @param data
	 * @return
	 */
	public static byte[] sha1(byte[] data){
		return sha(data,"SHA-1");
	}

	/**
	 * sha-256 调用
	 * @param data
	 * @return
	 */
	public static byte[] sha256(byte[] data){
		return sha(data,"SHA-256");
	}

	/**
	 * sha-384 调用
	 * @param data
	 * @return
	 */
	public static byte[] sha384(byte[] data){
		return sha(data,"SHA-384");
	}

	/**
	 * sha-512 调用
	 * @param data
	 * @return
	 */
	public static byte[] sha512(byte[] data){
		return sha(data,"SHA-512");
	}

	/**
	 * 调用示例
	 * @param args
	 */
	public static void main(String[] args) {
		byte[] data = "pay.cn.zenvavan".getBytes();

		byte[] sha256Data = sha256(data);
		System.out.println("SHA256:"+Hex.bytesToHex(sha256Data));
		
		byte[] sha1Data = sha1(data);
		System.out.println("SHA1"+Hex.bytesToHex(sha1Data));
	}
}
