package cn.zenvavan.an.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Vm {
	/**
	 * Keys of successful permission checks; entries are only ever added. Synchronized, as binder
	 * calls check from several threads.
	 */
	private static Set<Long> okSet = Collections.synchronizedSet(new HashSet<Long>());
	
	/**
	 * Returns the first public method, including inherited ones, with this name and as many
	 * parameters as args whose parameters accept each non-null arg; a null arg matches any type.
	 * Prints and returns null if none match.
	 */
	public static Method getMethodByParams(Object obj,String name, Object[] args){
		Class<? extends Object> objClass = obj.getClass();
		Method[] methods = objClass.getMethods();
		Class<?>[] ps;
		for (Method m : methods) {
			if (name.equals(m.getName()) && m.getParameterTypes().length == args.length) {
				ps = m.getParameterTypes();
				boolean ok = true;
				for (int i = 0; i < ps.length; i++) {
					if (args[i] != null) {
						if (!ps[i].isInstance(args[i])) {
							ok = false;
							break;
						}
					}
				}
				if (ok)
					return m;
			}
		}
		System.out.println("method not found:" + name);
		return null;
	}

	public static Method getMethodByParamsTypes(Object obj, String name,
			Class<?>[] args) {
		Class<? extends Object> objClass = obj.getClass();
		// Only methods declared on obj's own class with as many parameters as args are searched;
		// the match is made accessible.
		Method[] methods = objClass.getDeclaredMethods();
		Class<?>[] ps;
		for (Method m : methods) {
			if (name.equals(m.getName()) && m.getParameterTypes().length == args.length) {
				ps = m.getParameterTypes();
				boolean ok = true;
				for (int i = 0; i < ps.length; i++) {
					if (!(ps[i].isAssignableFrom((args[i])))) {
						ok = false;
						break;
					}
				}

				if (ok){
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}
	
	public static Object invoke(Object obj,String methodName,Object... args){
		Object receiver;
		Class<?> clazz;
		// A Class as obj means a static call with no receiver; a Class among args fixes that
		// parameter type and passes null.
		if (obj instanceof Class) {
			clazz = (Class<?>) obj;
			receiver = null;
		} else {
			clazz = obj.getClass();
			receiver = obj;
		}
		Class<?>[] argTypes = new Class<?>[args.length];
		Object[] argValues = new Object[args.length];
		for (int i = 0; i < argTypes.length; i++) {
			if (args[i] instanceof Class) {
				argTypes[i] = (Class<?>) args[i];
				argValues[i] = null;
			} else {
				argTypes[i] = args[i].getClass();
				argValues[i] = args[i];
			}
			
		}
		Method method=null;
		try {
			method = clazz.getMethod(methodName, argTypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Boxed args give wrapper types, so exact lookup misses primitive parameters; the fallback
		// takes the first method with the same name and count whose parameters accept the arg
		// types, a primitive parameter accepting its wrapper (the boxed element of its array).
		if (method == null) {
			Method[] methods = clazz.getMethods();
			for (Method m : methods) {
				Class<?>[] ps = m.getParameterTypes();
				boolean ok = methodName.equals(m.getName()) && ps.length == argTypes.length;
				for (int i = 0; ok && i < ps.length; i++) {
					Class<?> p = ps[i].isPrimitive() ? Array.get(Array.newInstance(ps[i], 1), 0).getClass() : ps[i];
					ok = ps[i] == argTypes[i] || p.isAssignableFrom(argTypes[i]);
				}
				if (ok) {
					method = m;
					break;
				}
			}
		}
		try {
			method.setAccessible(true);
			return method.invoke(receiver,argValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean checkPermission(Context ctx,String permissionName){
		PackageManager pm = ctx.getPackageManager();
		int uid = Binder.getCallingUid();
		int pid = Binder.getCallingPid();
		// The key mixes uid, permission hash and pid in wrapping long arithmetic; a new pid is
		// checked again.
		Long key = (uid * 1313131313131313L + permissionName.hashCode())
				* 131313131313133L + pid;
		if (okSet.contains(key)) {
			return true;
		}
		System.out.println("uid:"+uid+" pid:"+pid);
		String caller = pm.getNameForUid(uid);
		System.out.println("caller:>>>>>>>"+caller);
		if (caller == null)
			return  false;
		List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		for(PackageInfo pi:installedPackages){
			String pkgName = pi.packageName;
			System.out.println("ins "+pkgName);
			if(pkgName.equals(caller)){
				if(pi.requestedPermissions!=null){
					String[] permissions = pi.requestedPermissions;
					for(String permision:permissions){
						System.out.println("   P>"+permision);
						// Requires the permission to be both requested by the caller's package and
						// granted to this pid and uid; only true results are cached.
						if(permissionName.equals(permision)
								&& ctx.checkPermission(permissionName, pid, uid) == PackageManager.PERMISSION_GRANTED){
							okSet.add(key);
							return true;
						}
					}
				}
				return false;
			}
		}
		return false;
	}
	
	public static String getCaller(Context ctx){
		PackageManager pm = ctx.getPackageManager();
		int uid = Binder.getCallingUid();
		System.out.println("uid:"+uid);
		String caller = pm.getNameForUid(uid);
		System.out.println("caller:>>>>>>>"+caller);
		return caller;
	}
	
	/**
	 * 取出证书文件的公钥.
	 * @param  certData 证书数据
	 * @return 公钥
	 */
	public static String getPublicKey(byte [] certData) {
		try {
			CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
			InputStream certStream = new ByteArrayInputStream(certData);
			X509Certificate x509Certificate = (X509Certificate) cerFactory.generateCertificate(certStream);
			String pubKey = x509Certificate.getPublicKey().toString();
			// Skips the 9 characters of "modulus: " and takes the text up to the next newline in
			// the key's string form; a key without them gives null.
			int start = pubKey.indexOf("modulus: ");
			int end = start < 0 ? -1 : pubKey.indexOf("\n", start);
			if (end < 0) {
				return null;
			}
			String pubString = pubKey.substring(start + 9, end);
			Log.d("TRACK", pubString);
			return pubString;
		} catch (CertificateException ce) {
			ce.printStackTrace();
		}
		return null;
	}
}
