/*
 * Callback that receives an HTTP status code together with the response headers.
 */
package com.loopj.http.bcb;

import org.apache.http.Header;

/**
 * 用于反馈标准状态码的接口
 * 
 * 
 */
public interface StatusListener {
	
	public void report(int statusCode, Header[] headers);
	
}
