package com.bravivio.android.base.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 功能：网络请求回调
 * <p>
 * OKHttpUtils splits each reply envelope {"success", "message", "data"} and calls all three hooks, in
 * the order onResult, onCallBack, onCallBackEntity, on the main thread. Subclasses override the one
 * they need. T is read from the anonymous subclass's type argument (List&lt;X&gt; included); a raw
 * subclass gets the data as it came.
 */
public class SimpleHttpCallBack<T> {

    /**
     * 请求结果：只有成功标志和提示信息
     */
    public void onResult(boolean success, String message) {
    }

    /**
     * 请求结果：data 为回复中的原始 JSON 值（JSONObject、JSONArray、数字、字符串或 null）
     */
    public void onCallBack(boolean success, String message, Object data) {
    }

    /**
     * 请求结果：data 转成 T；无法转换或没有 data 时为 null
     */
    public void onCallBackEntity(boolean success, String message, T entity) {
    }

    /**
     * Called by OKHttpUtils on the main thread with one reply.
     */
    @SuppressWarnings("unchecked")
    public void deliver(boolean success, String message, Object data) {
        // All three hooks run for every reply, in this order. A subclass must not count on any
        // other hook being overridden.
        onResult(success, message);
        onCallBack(success, message, data);
        // The cast is unchecked. When toEntity returns the data unparsed, entity is the raw JSON
        // value, not a T.
        onCallBackEntity(success, message, (T) toEntity(data));
    }

    /**
     * Parses the raw data to the subclass's type argument; null when there is no data or it does not
     * fit. Private fields without setters are filled too, as the entities are written for
     * field-name binding.
     */
    private Object toEntity(Object data) {
        if (data == null) {
            return null;
        }
        // Only the direct superclass is read. new SimpleHttpCallBack<User>(){} gives User; a raw
        // subclass gives a plain Class.
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return data;
        }
        Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        // A TypeVariable appears when the subclass is itself generic, so there is no concrete type
        // to parse into.
        if (type == Object.class || type instanceof TypeVariable) {
            return data;
        }
        try {
            // The data is turned into a JSON string and parsed back as the target type. Any parse
            // failure gives a null entity, not an exception.
            return JSON.parseObject(JSON.toJSONString(data), type, Feature.SupportNonPublicField);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
