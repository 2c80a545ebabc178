/*
 * Collects request parameters in a public map and serializes them into a JSON string with
 * fastjson.
 */
package com.common.tools;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本的请求类
 */
public class BaseRequest {
	public Map<String, Object> request = new HashMap<String, Object>();
	
	public String getJSONString() {
		return JSON.toJSONString(request);
	}
}
