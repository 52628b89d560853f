package app.server;

import org.json.JSONObject;

/**
 * One named section of a combined server request and response.
 */
public interface ServerModule {
    /**
     * 返回模块对应的上传数据
     * @return 返回json数据
     */
    JSONObject buildPostData();

    /**
     * 模块的名字，需要和服务器约定
     * @return 模块名
     */
    String getModuleName();

    /**
     * 服务器返回该module数据
     * @param success true表示成功，否则失败
     * @param jsonObject 服务器返回的数据，失败时为null
     */
    boolean onResult(boolean success, JSONObject jsonObject);
}
