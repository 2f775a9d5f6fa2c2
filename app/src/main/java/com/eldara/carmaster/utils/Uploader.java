/*
 * Sends one local file to UPYun as a multipart form with policy, signature and file parts, runs
 * the request synchronously with OkHttp and reads the JSON reply. The policy and signature come
 * from UpYunUtils. A missing file, a non-200 code in the body, a missing url and any transport or
 * parse error all end as UpYunException.
 */
package com.eldara.carmaster.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Form upload of one file to UPYun (POST multipart to http://v0.api.upyun.com/<bucket>). Blocks:
 * call it off the main thread.
 */
public class Uploader {
	private static final String API_HOST = "http://v0.api.upyun.com/";

	/** Returns the stored file's url from the answer; throws unless the answer's code is 200. */
	public static String upload(String policy, String signature, String bucket, String filePath)
			throws UpYunException {
		File file = new File(filePath);
		// The file is checked before the request is built, so a bad path fails at once with the
		// path in the message.
		if (!file.isFile()) {
			throw new UpYunException("file not found: " + filePath);
		}
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("policy", policy)
				.addFormDataPart("signature", signature)
				.addFormDataPart("file", file.getName(),
						RequestBody.create(file, MediaType.parse("application/octet-stream")))
				.build();
		Request request = new Request.Builder().url(API_HOST + bucket).post(body).build();
		// try-with-resources closes the response and its body even when parsing throws.
		try (Response response = new OkHttpClient().newCall(request).execute()) {
			String text = response.body() == null ? "" : response.body().string();
			JSONObject json = new JSONObject(text);
			// This checks the JSON code field, not the HTTP status. A body without a code gives
			// optInt 0 and fails here.
			if (json.optInt("code") != 200) {
				throw new UpYunException(json.optInt("code") + " " + json.optString("message"));
			}
			return json.getString("url");
		} catch (UpYunException e) {
			throw e;
		} catch (Exception e) {
			throw new UpYunException("upload", e);
		}
	}
}
