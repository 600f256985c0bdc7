/*
 * Builds request signatures and encrypts login credentials on the client side. getSign sorts the
 * parameters, joins the non-empty ones as key=value pairs, appends the session key and hashes the
 * result with encryptToSHA. encryptPwd puts a millisecond timestamp in front of the string2MD5
 * hash of the password and passes it through rsaEncrypt, which encrypts with an embedded public
 * key and returns Base64 text from encodeBase64. All members are static and keep no state.
 */
package com.belveria.school.login.util;

import android.text.TextUtils;
import android.util.Base64;

import com.belveria.dbg.common.util.Hex;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * <p>
 * <b>前端签名工具类</b>
 */
public class SignUtil {

	/** 前端版本号 */
	public static final String VERSION = "v1.0";

	/** RSA密钥签名算法 */
	private static final String RSA_ALGORITHM = "RSA";

	/** SHA1加密算法 */
	private static final String SHA1_ALGORITHM = "SHA-1";

	/**
	 * 获取签名数 签名数做成方法：
	 * 将所有不为空的参数名和参数值按照字母顺序排序拼接成字符串，
	 * 后再在拼接好的字符串后面拼接sessionKey最后使用SHA1进行加密。
	 *
	 * 签名生成的通用步骤如下：
	 * 第一步，设所有发送或者接收到的数据为集合M，将集合M内非空参数值的参数按照参数名ASCII码从小到大排序（字典序），使用URL键值对的格式（即key1=value1&key2=value2&…）拼接成字符串stringA。
	 * 特别注意以下重要规则：
	 * ◆ 参数名ASCII码从小到大排序（字典序）；
	 * ◆ 如果参数的值为空不参与签名；
	 * ◆ 参数名区分大小写；
	 * ◆ 最后拼接上sessionKey，拼接格式：sessionKey=．
	 * 第二步，在stringA最后拼接上sessionKey得到stringSignTemp字符串，并对stringSignTemp进行SHA1加密并转为大写，得到sign值signValue。
	 *
	 * @param paramsMap 待签名参数集合
	 * @param sessionKey 请求密钥
	 */
	public static String getSign(Map<String, String> paramsMap, String sessionKey) {
		// Any exception, including a null map or a null key reaching the comparator, is caught
		// below and the method returns null instead of a signature.
		try {
			List<Map.Entry<String, String>> entryList = new ArrayList<>(paramsMap.entrySet());
			// String.compareTo orders keys by UTF-16 code unit, which for ASCII names is the ASCII
			// order the signature rule needs; keys are case-sensitive, so "B" sorts before "a".
			Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {

				@Override
				public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
					return (o1.getKey()).compareTo(o2.getKey());
				}
			});
			StringBuilder sb = new StringBuilder();
			String key;
			String val;
			// Each kept pair ends with "&", so {b=2, a=1, c=""} with sessionKey "k" becomes
			// "a=1&b=2&sessionKey=k"; with an empty sessionKey the string is left ending in "&".
			for (Map.Entry<String, String> entry : entryList) {
				key = entry.getKey();
				val = entry.getValue();
				// Null and empty values are both skipped, so a parameter sent with an empty value
				// does not take part in the signature.
				if (!TextUtils.isEmpty(val)) {
					sb.append(key).append("=").append(val).append("&");
				}
			}
			// 拼接请求密钥
			if (!TextUtils.isEmpty(sessionKey)) {
				sb.append("sessionKey").append("=").append(sessionKey);
			}
			// 获取签名
			return encryptToSHA(sb.toString()).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * RSA加密
	 *
	 * @param data 待加密数据
	 * @return 加密后的字符串
	 */
	public static String rsaEncrypt(String data) {

		if (TextUtils.isEmpty(data)) {
			return "";
		}
		// getBytes() here uses the platform default charset, so the server must decode the
		// plaintext with the same charset.
		byte[] src = data.getBytes();
		// RSA公钥
		String publicKeyDe = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmnNbhtW85I8qqSK/4d/NOl3wfUtJc3pCO4shvzbT+v2JqUG26OJnWFMrxhKwOjjAaoHETLSKimzfRB8yE5sgmwb+ZyEsBtXA4WK3BH856Gqp3WPONeWQqeji3bd23/Vlu2kNlrOThjIvgMDYzCojX/oy/mTLnBGn/PazW0i1eXvyeMEYw+hhaMqmljKpi1zKnbdbs7nftf2JMUSjUP3JqTvgYIDCfWMrTb7X8lpmM5H1DKcVtjSQ2mbDVRUnjHq41sNQjmSHh4+DdFdXxbJquoLpZlMJqOfE/Ct74HXcJDnyn9KzcGVObgDdskin0eKvxz4PZX+edDxdXNdfruMnJQIDAQAB";
		// Any failure from here on, such as a bad key or input too long for one PKCS#1 block, is
		// caught and reported as an empty string, the same value returned for empty input.
		try {
			// base64解码公钥，构造转换器
			byte[] buffer = decodeBase64(publicKeyDe);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
			// 产生公钥
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			// 数据加密
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// Each call gets its own Cipher instance, so nothing is shared between threads.
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// 返回base64编码后的字符串
			return encodeBase64(cipher.doFinal(src));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Base64编码（不换行）
	 */
	public static String encodeBase64(byte[] data) {
		// NO_WRAP keeps the output on one line, with no line breaks inserted every 76 characters.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Base64解码（不换行）
	 */
	public static byte[] decodeBase64(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}

	/**
	 * MD5加密方法
	 *
	 * @param pwd 明文
	 */
	public static String string2MD5(String pwd) {
		// Null or empty input gives "", not the digest of an empty string.
		if (TextUtils.isEmpty(pwd)) {
			return "";
		}
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception exception) {
			System.out.println(exception.toString());
			exception.printStackTrace();
			return "";
		}
		// The password is encoded as UTF-8 explicitly, so the hash does not depend on the device
		// charset.
		byte[] byteArray = pwd.getBytes(Charset.forName("UTF-8"));
		byte[] md5Bytes = md.digest(byteArray);
		StringBuilder hexValue = new StringBuilder();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff turns a negative byte such as -1 into 255; bytes below 16 get a
			// leading zero, so 0x0a becomes "0a" and the result is always 32 lowercase hex
			// characters.
			int val = md5Bytes[i] & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * 对字符串进行SHA-1摘要，返回十六进制字符串
	 */
	public static String encryptToSHA(String info) {
		byte[] digesta = null;
		try {
			MessageDigest alga = MessageDigest.getInstance(SHA1_ALGORITHM);
			// Unlike string2MD5, this uses the platform default charset for the input bytes.
			alga.update(info.getBytes());
			digesta = alga.digest();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return Hex.bytesToHex(digesta);
	}

	/**
	 * 二进制转十六进制字符串
	 */
	public static String byte2hex(byte[] b) {
		String hs = "";
		String stmp;
		for (int n = 0; n < b.length; n++) {
			// Each byte becomes two lowercase hex characters: 5 gives "05" and -1 gives "ff".
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs;
	}

	/**
	 * 加密账户信息
	 *
	 * <p>
	 *     <b>密文结构解释：</b><br/>
	 *     &nbsp;密文 = RSA(毫秒时间戳 + MD5(密码))<br/>
	 * </p>
	 */
	public static String encryptPwd(String source) {
		// The timestamp and the 32-character MD5 hex are joined with no separator, so a receiver
		// takes the last 32 characters as the hash; an empty password leaves only the timestamp.
		return rsaEncrypt(System.currentTimeMillis() + string2MD5(source));
	}

	/**
	 * 生成随机数
	 */
	public static String createRandom(){
		// Math.random() is in [0,1), so (r*9+1)*10^7 is in [10,000,000, 100,000,000), which always
		// gives 8 digits; r = 0.5 gives 55000000.
		return String.valueOf((int) ((Math.random() * 9 + 1) * 1000 * 1000 * 10));
	}
}
