/*
 * Static helpers that read whole files or classpath resources into bytes or strings and write
 * bytes or strings to files. Most failures are swallowed: reads return null and writes do nothing
 * or print the stack trace.
 */
package com.ixritec.ml.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class FileUtil {
	private FileUtil() {

	}

	/**
	 * Sizes the buffer from the file length and reads until it is full or read returns 0 or less.
	 * Any exception gives null.
	 */
	public static byte[] readFile(File f) {
		FileInputStream bin = null;
		byte[] data = null;
		try {
			bin = new FileInputStream(f);
			int len = (int) f.length();
			data = new byte[len];
			int n, pos = 0;
			while ((n = bin.read(data, pos, data.length - pos)) > 0) {
				pos += n;
			}
		} catch (Exception ex) {
			return null;
		} finally {
			if (bin != null) try {
				bin.close();
			} catch (Exception ex) {

			}
		}
		return data;
	}

	public static byte[] readFile(Class<?> c, String filename) {
		InputStream fin = null;
		byte[] data = null;
		try {
			// getResourceAsStream returns null for a missing resource; the read below then throws,
			// the exception is swallowed and the method returns null.
			fin = c.getResourceAsStream(filename);
			ByteArrayOutputStream bo = new ByteArrayOutputStream(1024);
			int ch;
			// Reads one byte per call until end of stream.
			while ((ch = fin.read()) >= 0) {
				bo.write(ch);
			}
			data = bo.toByteArray();
		} catch (Exception ex) {

		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception ex) {
				}
			}
		}
		return data;
	}

	/**
	 * 使用指定编码读取指定文件的内容
	 * 
	 * @param f
	 *            读取指定文件
	 * @param encoder
	 *            编码，null==系统默认
	 * @return 返回的字符串
	 */
	public static String readFile(File f, String encoder) {
		return FileUtil.getString(readFile(f), encoder);
	}

	/**
	 * 使用指定编码读取指定文件的内容
	 * 
	 * @param filename
	 *            读取指定文件
	 * @param encoder
	 *            编码，null==系统默认
	 * @return 返回的字符串
	 */
	public static String readFile(String filename, String encoder) {
		return FileUtil.getString(readFile(new File(filename)), encoder);
	}

	public static String readFile(Class<?> c, String filename, String encoder) {
		byte[] bs = readFile(c, filename);
		return FileUtil.getString(bs, encoder);
	}

	private static String getString(byte[] bs, String encoder) {
		if (bs == null)
			return null;
		else {
			try {
				// A null encoder means the platform default charset, and an unknown encoding name
				// gives null.
				return encoder == null ? new String(bs) : new String(bs,
						encoder);
			} catch (UnsupportedEncodingException ex) {
				return null;
			}
		}
	}

	public static void writeFile(File f, byte[] bs) {
		writeFile(f, bs, 0, bs.length);
	}

	public static void writeFile(String filename, byte[] bs) {
		writeFile(new File(filename), bs);
	}

	public static void writeFile(File f, byte[] bs, int beg, int len) {
		FileOutputStream fout = null;
		try {
			try {
				// Missing parent directories are created first. A path with no parent is printed
				// to stderr and then written as given.
				File dir = f.getParentFile();
				if (dir == null) {
					System.err.println(f);
				}
				if (dir != null && !dir.exists())
					dir.mkdirs();
				fout = new FileOutputStream(f);
				fout.write(bs, beg, len);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			if (fout != null)
				try {
					fout.close();
				} catch (Exception ex) {
				}
		}
	}

	public static void writeFile(File f, String s, String endoer) {
		try {
			// An unsupported encoder name silently writes nothing.
			writeFile(f, endoer == null ? s.getBytes() : s.getBytes(endoer));
		} catch (UnsupportedEncodingException ex) {
		}
	}

	public static void writeFile(String f, String s, String endoer) {
		writeFile(new File(f), s, endoer);
	}

	public static void writeFile(String f, String s, String encoder,
			boolean cover) {
		File file = new File(f);
		// When cover is false, an existing file is left untouched.
		if (!cover && file.exists())
			return;
		writeFile(file, s, encoder);
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks without closing it, so the caller still owns
	 * the stream. Returns null if a read fails.
	 */
	public static byte[] readData(InputStream in) {
		byte[] buf = new byte[4096];
		int n;
		byte[] nBs = null;
		ByteArrayOutputStream fout = new ByteArrayOutputStream();
		try {
			while ((n = in.read(buf)) > 0) {
				fout.write(buf, 0, n);
			}
			nBs = fout.toByteArray();
		} catch (Exception ex) {

		}
		return nBs;
	}

}
