package com.eldara.carmaster.payutil;

/**
 * 处理JavaScript调用的抽象类
 * 
 */
abstract public class TMJavaScriptHandle implements TMJavaScriptInterface{
}
