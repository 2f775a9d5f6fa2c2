/*
 * Builds the two form fields that UPYun uploads need. makePolicy turns bucket, save-key,
 * expiration and extra params into JSON and Base64-encodes it; signature hashes a string built by
 * the caller into 32 lowercase hex characters. Any failure is wrapped in UpYunException.
 */
package com.eldara.carmaster.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * UPYun form API: the policy is the Base64 of a JSON with bucket, save-key, expiration and any
 * extra parameters; the signature is the MD5 (hex) of "policy&form_api_secret".
 */
public class UpYunUtils {

	public static String makePolicy(String saveKey, long expiration, String bucket,
			HashMap<String, Object> params) throws UpYunException {
		try {
			JSONObject json = new JSONObject();
			json.put("bucket", bucket);
			json.put("save-key", saveKey);
			json.put("expiration", expiration);
			if (params != null) {
				// Extra params are put after the fixed keys, so a param named bucket, save-key or
				// expiration replaces that value.
				for (Map.Entry<String, Object> e : params.entrySet()) {
					json.put(e.getKey(), e.getValue());
				}
			}
			// NO_WRAP keeps the Base64 on one line, with no line breaks inside the form field.
			return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new UpYunException("policy", e);
		}
	}

	public static String signature(String value) throws UpYunException {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			// Signum 1 makes the digest an unsigned number, and %032x left-pads with zeros, so a
			// digest that starts with zero bytes still gives 32 hex characters.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new UpYunException("signature", e);
		}
	}
}
