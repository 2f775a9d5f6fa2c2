/*
 * Three stateless helpers. createPolicy writes the upload parameters as JSON and Base64-encodes
 * them on one line. createSignature hashes a string the caller has built with MD5. getFileMd5
 * streams a file through MD5 to get a content hash.
 */
package com.loopj.http.bcb;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Builds the policy and signature of an UPYun form upload: the policy is the Base64 of a JSON
 * object with bucket, save-key and expiration; the signature is the MD5 of policy + "&" + form
 * secret, which callers pass in already joined.
 */
public class UPParamProcessor {

	public static String createPolicy(String saveKey, String bucket, long expiration,
			Map<String, String> extra) {
		JSONObject json = new JSONObject();
		try {
			json.put("bucket", bucket);
			json.put("save-key", saveKey);
			// Written as a JSON number exactly as given; no unit conversion happens here.
			json.put("expiration", expiration);
			if (extra != null) {
				// Extra entries are put after the fixed ones, so an extra key named bucket,
				// save-key or expiration replaces that value.
				for (Map.Entry<String, String> e : extra.entrySet()) {
					json.put(e.getKey(), e.getValue());
				}
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		// getBytes() uses the platform default charset, which is UTF-8 on Android. NO_WRAP keeps
		// the Base64 free of line breaks.
		return Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
	}

	public static String createSignature(String policyAndSecret) {
		return new MD5().getMD5(policyAndSecret);
	}

	/** Lowercase hex MD5 of the file's bytes. */
	public static String getFileMd5(File file) throws IOException {
		// try-with-resources closes the stream even when a read fails.
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Reads 8 KB at a time, so a large file never has to fit in memory. Only the n bytes
			// actually read go into the digest.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				digest.update(buf, 0, n);
			}
			return MD5.toHex(digest.digest());
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
