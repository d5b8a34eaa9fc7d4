/*
 * Sends one command to the server as a JSON POST and turns the reply into an object of a class the
 * caller gives. getRequest or getRequestUpload builds the body from fixed device fields plus the
 * caller's params, posts it through MyHttpConnection, saves a non-empty reply to a file named
 * after the command, and parses the reply with Gson. The last non-empty reply is kept on the
 * instance. getCode and getMsg read that stored reply, so they only report on a request made
 * earlier through the same object.
 */
package com.mf.hothz.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mf.hothz.utils.FileHttpUtils;
import com.mf.hothz.utils.FinalData;
import com.mf.hothz.utils.StringUtils;
import com.mf.hothz.utils.SystemConfig;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：数据请求类，用于来拼凑传递的参数，得到最终的结果，转换为相应的Json字符
 */
public class MyRequest {

    private final String TAG = "MyRequest";

    private Context mContext;
    /**
     * Starts empty, so getCode before any reply yields false and getMsg yields "". An empty reply
     * leaves the previous one in place.
     */
    private String jsonString = "";

    public MyRequest(Context mContext) {
        this.mContext = mContext;
    }

    public <T> T getRequest(final String cmd, Class<T> cls,
                            Map<String, Object> params) {
        JSONObject jsobject = new JSONObject();
        String json = "";
        try {
            jsobject.putOpt("phone_type", 1);
            jsobject.putOpt("imei", FinalData.IMEI_VALUE);
            jsobject.putOpt("version_code", FinalData.VERSION_CODE_VALUE);
            jsobject.putOpt("cmd", cmd);
            if (params != null) {
                Set<Map.Entry<String, Object>> set = params.entrySet();
                for (Map.Entry<String, Object> entry : set) {
                    // Params go in after the fixed fields, so a param named "cmd" or "imei"
                    // replaces that field. putOpt skips entries whose value is null.
                    jsobject.putOpt(entry.getKey(), entry.getValue());
                }
            }
            // The indent equals the key count: four fixed keys plus two params gives six-space
            // indentation. If building fails, json stays "" and that empty body is still posted.
            json = jsobject.toString(jsobject.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlPath = SystemConfig.instance().getValue("apiUrl") + cmd;
        json = MyHttpConnection.httpPost(urlPath, json);
        if (!StringUtils.isEmpty(json)) {
            jsonString = json;
            // 将json数据保存到本地指定的文件名中
            FileHttpUtils.saveDataToFile(mContext, cmd, json);
        }
        // An empty but non-null reply still reaches getJson.
        if (json == null)
            return null;
        return getJson(json, cls);
    }

    /**
     * 功能：加了一个Upload的请求网址
     */
    public <T> T getRequestUpload(final String cmd, Class<T> cls,
                            Map<String, Object> params) {
        JSONObject jsobject = new JSONObject();
        String json = "";
        try {
            jsobject.putOpt("phone_type", 1);
            jsobject.putOpt("imei", FinalData.IMEI_VALUE);
            jsobject.putOpt("version_code", FinalData.VERSION_CODE_VALUE);
            jsobject.putOpt("cmd", cmd);
            if (params != null) {
                Set<Map.Entry<String, Object>> set = params.entrySet();
                for (Map.Entry<String, Object> entry : set) {
                    jsobject.putOpt(entry.getKey(), entry.getValue());
                }
            }
            json = jsobject.toString(jsobject.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same steps as getRequest; only the base URL comes from the uploadUrl key instead of
        // apiUrl.
        String urlPath = SystemConfig.instance().getValue("uploadUrl") + cmd;
        json = MyHttpConnection.httpPost(urlPath, json);
        if (!StringUtils.isEmpty(json)) {
            jsonString = json;
            // 将json数据保存到本地指定的文件名中
            FileHttpUtils.saveDataToFile(mContext, cmd, json);
        }
        if (json == null)
            return null;
        return getJson(json, cls);
    }
    public Boolean getCode() {
        Boolean isSuccess;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String code = jsonObject.getString("code");
            // Success means the reply's code field parses to 0. A missing code field or an
            // unparsable stored reply gives false.
            if (Integer.parseInt(code) == 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } catch (JSONException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    public String getMsg() {
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            msg = jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static <T> T getJson(String buffer, Class<T> cls) {
        T meta = null;
        // Returns null for a null buffer, a null class or malformed JSON instead of throwing.
        if (buffer != null && cls != null) {
            Gson gson = new Gson();
            try {
                meta = gson.fromJson(buffer, cls);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return meta;
    }

}
