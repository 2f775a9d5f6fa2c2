/*
 * Lists the numeric result codes the server can return, each constant holding its integer, which
 * getCode exposes.
 */
package com.loopj.http.bcb;

public enum CMResponseCode {
	PROCESS_SUCCESS(0), // 处理成功
	PROCESS_ERR(1), // 处理失败
	DB_ERR(2), // 数据库操作错误
	INVALID_TOKEN(3), // 非法Token
	SERVER_ERR(99), // 服务器异常
	
	/*
	 * 用户相关
	 */
	NOT_EXIST_USER(10001), // 该用户不存在
	NULL_INFO_MASTER(10002), // 不存在的师傅用户
	REGISTE_FAILED(10003), // 注册失败
	EXIST_NICKNAME(10004), // 存在的昵称
	EXIST_USER(10005), // 存在的用户
	UPDATE_MASTER_INFO_FAILED(10006), // 更新师傅信息失败
	REGISTE_USER_FAILED(10007), // 注册用户失败
	UPDATE_USER_INFO_FAILED(10008), // 更新用户信息失败
	THIRD_SOURCE_ERR(10009), // 第三方渠道错误
	MASTER_NOT_LOGIN_CLIENT(10010), //师傅未登录客户端
	
	/*
	 * 用户验证相关
	 */
	VERIFY_SUCCESS(11000),// 验证成功
	VERIFY_FAILED(11001),// 验证失败
	VERIFY_MASTER_FAILED(11002),// 师傅身份信息不存在
	
	;
	private int code;
	
	CMResponseCode(int code){
		this.code = code;
	}
	
	/**
	 * Changes the code on the shared constant itself, so every later getCode call on that constant
	 * sees the new value.
	 */
	public void setCode(int code){
		this.code = code;
	}
	public int getCode(){
		return this.code;
	}
	
}
