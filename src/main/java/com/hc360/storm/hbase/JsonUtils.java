/*
 * Converts beans to JSON text and back with json-lib, in two formats. changeObject and changeJson
 * carry the full class name in an "@type" key. changeObject2 and changeJson2 put the simple class
 * name before the JSON object and resolve it against two fixed packages. main round-trips one
 * sample bean.
 */
package com.hc360.storm.hbase;

import com.hc360.bcs.bo.BusinInfo;

import net.sf.json.JSONObject;

public class JsonUtils {
	public static final String JSON_PACKAGE="com.hc360.storm.hbase.po.";
	public static void main(String[] args) {
		BusinInfo businInfo = new BusinInfo();
		businInfo.setBcid("123");
		changeJson(changeObject(businInfo));
	}
	
	public static Object changeJson(String json){
		if (json == null) {
			return null;
		}
		JSONObject jsonObject = JSONObject.fromObject(json);
		Object bean = null;
		try {
		// A missing "@type" key or unknown class is caught and yields null.
		Class classforname = Class.forName(jsonObject.getString("@type"));
			
		bean = JSONObject.toBean(jsonObject, classforname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * <className>{"": "","": ""}
	 * */
	
	public static Object changeJson2(String json){
		if (json == null) {
			return null;
		}
		// Example: EXPOSURE{"exposurecompany":"a"} gives class EXPOSURE and the rest as JSON.
		// Input without '{' makes substring throw outside the try.
		String classname = json.substring(0,json.indexOf("{"));
		json = json.substring(json.indexOf("{"));
		JSONObject jsonObject = JSONObject.fromObject(json);
		Object bean = null;
		try {
		// If the class is not found under JSON_PACKAGE, com.hc360.hbase.po is tried; if both fail,
		// null is returned.
		Class classforname = Class.forName(JSON_PACKAGE+classname);
		bean = JSONObject.toBean(jsonObject, classforname);
		} catch (Exception e) {
			try {
				Class classforname = Class.forName("com.hc360.hbase.po."+classname);
				bean = JSONObject.toBean(jsonObject, classforname);
			} catch (Exception ex) {
				e.printStackTrace();
				ex.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 
	 * <className>{"": "","": ""}
	 * */
	public static String changeObject2(Object object){
		if (object == null) {
			return null;
		}
		JSONObject jsonObject = JSONObject.fromObject(object);
		// Only the simple name is written, so changeJson2 can read the result back only for
		// classes in its two packages.
		return object.getClass().getSimpleName()+jsonObject;
	}
	
	
	public static String changeObject(Object object){
		if (object == null) {
			return null;
		}
		JSONObject jsonObject = JSONObject.fromObject(object);
		String json = jsonObject.toString();
		// Replaces the opening brace so "@type" becomes the first key, adding a comma only when
		// other properties exist: an empty bean gives {"@type":"x.Y"}, and {"a":1} becomes
		// {"@type":"x.Y","a":1}.
		json = "{\"@type\":\""+object.getClass().getName()+"\""+(jsonObject.isEmpty() ? "" : ",")+json.substring(1);
		return json;
	}

}
