/*
 * Computes request signatures: each sign method fills in shared defaults, drops empty values,
 * joins the remaining values in sorted key order and hashes them twice with MD5, the second time
 * prefixed by a secret or a token. The three sign methods share this pipeline and differ only in
 * whether CMBaseSender.mBaseParams is merged in and which prefix is used. They mutate the map they
 * are given, so after a call it holds the merged and uid entries and has lost its empty ones. Two
 * JSONArray helpers for appending arrays sit alongside.
 */
package com.loopj.http.bcb;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CMSignUtils {

	/**
	 * Prefix for the second MD5 round in sign and signH5Params; signWithToken uses the caller's
	 * token instead.
	 */
	private static final String SECRECT_KEY = "YOUR_SIGN_SECRET";
	private final static String API_VERSION = "1.2";

	/**
	 * 根据token算签名
	 * 
	 * @param params 需要签名的参数
	 * @param token token
	 * @return 签名字符串, params为null时返回null
	 */
	public static String signWithToken(Map<String, String> params,String token) {
		String sign = null;
		if (params != null) {

			/*
			 * 加入所有通用参数
			 */
			HashMap<String, String> mBaseParams = CMBaseSender.mBaseParams;
			if (mBaseParams != null) {
				// putAll overwrites any caller entry with the same key, so base params win over
				// per-request values.
				params.putAll(mBaseParams);
			}
			// 如果uid为空设置成0
			if(params.containsKey("uid")){
				// Both a missing and an empty uid end up as "0", so uid is always present and
				// always contributes to the joined values.
				if(TextUtils.isEmpty(params.get("uid"))){
					params.put("uid", "0");
				}
			}else{
				params.put("uid", "0");
			}

			Object[] keys = params.keySet().toArray();
			// Keys sort in natural String order, which is case-sensitive ("Z" before "a"), and
			// values are joined with no separator, e.g. a=1, b=23, uid=0 give "1230".
			Arrays.sort(keys);
			StringBuffer paramString = new StringBuffer();
			List<String> emptyParam = new ArrayList<String>();
			for (int i = 0; i < keys.length; i++) {
				String key = (String) keys[i];
				String value = params.get(key);
				// TextUtils.isEmpty treats null and "" alike, so such keys are left out of the
				// joined string and removed from params afterwards.
				if(TextUtils.isEmpty(value)){
					emptyParam.add(key);
				}else{
					paramString.append(params.get(key));
				}
			}
			String joinedValues = paramString.toString();
			try {
				// Removal waits until after the key loop because that loop still reads values from
				// params by key.
				if(!emptyParam.isEmpty()){
					Iterator<String> emptyIterator = emptyParam.iterator();
					while(emptyIterator.hasNext()){
						params.remove(emptyIterator.next());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String key32 = new String(
						MD5.getMD5(joinedValues.getBytes("UTF-8")));
				key32 = key32.toLowerCase();
				// The lowercased first digest is re-encoded character by character, so the second
				// MD5 runs over the prefix followed by that hex text.
				key32 = toHexString(key32);
				// The token takes the place of SECRECT_KEY used in sign; a null token becomes the
				// literal text "null" in the concatenation.
				key32 = new MD5().getMD5(token + key32);
				sign = key32.toLowerCase();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including an unsupported encoding, yields "" rather than null, so a
				// null result only means params was null.
				sign = "";
			}
		}
		return sign;
	}


	/**
	 * 对请求参数签名
	 * 
	 * @param params
	 *            需要签名的参数和值
	 * @return 签名字符串, params为null时返回null
	 */
	public static String sign(Map<String, String> params) {
		String sign = null;
		if (params != null) {

			/*
			 * 加入所有通用参数
			 */
			HashMap<String, String> mBaseParams = CMBaseSender.mBaseParams;
			if (mBaseParams != null) {
				params.putAll(mBaseParams);
			}
			// 如果uid为空设置成0
			if(params.containsKey("uid")){
				if(TextUtils.isEmpty(params.get("uid"))){
					params.put("uid", "0");
				}
			}else{
				params.put("uid", "0");
			}

			Object[] keys = params.keySet().toArray();
			Arrays.sort(keys);
			StringBuffer paramString = new StringBuffer();
			List<String> emptyParam = new ArrayList<String>();
			for (int i = 0; i < keys.length; i++) {
				String key = (String) keys[i];
				String value = params.get(key);
				if(TextUtils.isEmpty(value)){
					emptyParam.add(key);
				}else{
					paramString.append(params.get(key));
				}
			}
			String joinedValues = paramString.toString();
			try {
				if(!emptyParam.isEmpty()){
					Iterator<String> emptyIterator = emptyParam.iterator();
					while(emptyIterator.hasNext()){
						params.remove(emptyIterator.next());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String key32 = new String(
						MD5.getMD5(joinedValues.getBytes("UTF-8")));
				key32 = key32.toLowerCase();
				key32 = toHexString(key32);
				// Identical to signWithToken except that the fixed SECRECT_KEY is the prefix.
				key32 = new MD5().getMD5(SECRECT_KEY + key32);
				sign = key32.toLowerCase();
			} catch (Exception e) {
				e.printStackTrace();
				sign = "";
			}
		}
		return sign;
	}

	/**
	 * 对H5请求参数签名, 不加入通用参数
	 *
	 * @param params
	 *     需要签名的参数和值
	 * @return 签名字符串, params为null时返回null
	 */
	public static String signH5Params(Map<String, String> params) {
		// Skips the CMBaseSender.mBaseParams merge, so only the caller's entries plus uid are
		// signed; otherwise it matches sign.
		String sign = null;
		if (params != null) {

			// 如果uid为空设置成0
			if(params.containsKey("uid")){
				if(TextUtils.isEmpty(params.get("uid"))){
					params.put("uid", "0");
				}
			}else{
				params.put("uid", "0");
			}

			Object[] keys = params.keySet().toArray();
			Arrays.sort(keys);
			StringBuffer paramString = new StringBuffer();
			List<String> emptyParam = new ArrayList<String>();
			for (int i = 0; i < keys.length; i++) {
				String key = (String) keys[i];
				String value = params.get(key);
				if(TextUtils.isEmpty(value)){
					emptyParam.add(key);
				}else{
					paramString.append(params.get(key));
				}
			}
			String joinedValues = paramString.toString();
			try {
				if(!emptyParam.isEmpty()){
					Iterator<String> emptyIterator = emptyParam.iterator();
					while(emptyIterator.hasNext()){
						params.remove(emptyIterator.next());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String key32 = new String(
						MD5.getMD5(joinedValues.getBytes("UTF-8")));
				key32 = key32.toLowerCase();
				key32 = toHexString(key32);
				key32 = new MD5().getMD5(SECRECT_KEY + key32);
				sign = key32.toLowerCase();
			} catch (Exception e) {
				e.printStackTrace();
				sign = "";
			}
		}
		return sign;
	}

	/**
	 * 把每个字符的编码值转成十六进制并拼接
	 */
	public static String toHexString(String s) {
		// Each char becomes Integer.toHexString of its code with no padding, e.g. "a1" gives "61"
		// + "31" = "6131", while a char below 0x10 yields a single digit.
		String str = "";
		for (int i = 0; i < s.length(); i++) {
			int ch = s.charAt(i);
			str = str + Integer.toHexString(ch);
		}
		return str;
	}
	
	public static JSONArray concatArray(JSONArray... jsons) throws JSONException {
		// Builds a new array and copies every element of each argument into it in order, leaving
		// the arguments unchanged.
		JSONArray result = new JSONArray();
		for (JSONArray json: jsons) {
			for (int i = 0; i < json.length(); i++) {
				result.put(json.get(i));
			}
		}
		return result;
	}
	
	public static JSONArray concatArrayUseRoot(JSONArray... jsons) throws JSONException {
		// Appends into the first argument itself, so jsons[0] is modified and returned; calling
		// with no arguments throws ArrayIndexOutOfBoundsException.
		JSONArray result = jsons[0];
		for (int k = 1; k < jsons.length; k++) {
			JSONArray json = jsons[k];
			for (int i = 0; i < json.length(); i++) {
				result.put(json.get(i));
			}
		}
		return result;
	}

	public static void main(String[] args) {
	}

}
