/*
 * Hashes a file's contents with MD5 in 8 KB chunks and returns the digest as upper-case hex.
 */
package com.eldara.carmaster.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File helpers of the RN bundle download (ReactTask).
 */
public class FileUtil {

	/** Upper-case hex MD5 of the file's bytes; "" when the file cannot be read. */
	public static String getFileMD5ToString(File file) {
		// try-with-resources closes the stream on every path.
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				md5.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md5.digest()) {
				// Two hex digits per byte, so the 16-byte digest gives 32 characters.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
