/*
 * Fetches push messages with a single request for api 50015. fetchPushMessage wraps it in a list,
 * sends it through RequestExecutor with PushResponseParser, then has the parser fill a new
 * PushMessageResult. PushRequest supplies the endpoint, and PushResponseParser turns the JSON
 * reply into success, message and data on the result.
 */
package com.obvadex.union.push;

import android.text.TextUtils;

import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.RequestExecutor;
import com.obvadex.union.base.ResponseHandler;
import com.obvadex.union.util.StringDecoder;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取推送消息的接口请求。
 */
public class PushMessageRequester {

    /**
     * Returns null when execution or filling throws; otherwise it returns a result whose success
     * flag the parser set. The request body is a list holding one table, matching the array reply
     * the parser walks.
     */
    public PushMessageResult fetchPushMessage() {
        ArrayList<Hashtable<String, Object>> request_array = new ArrayList<Hashtable<String, Object>>();

        Hashtable<String, Object> req_table = new Hashtable<String, Object>();
        req_table.put("api", 50015);
        request_array.add(req_table);

        PushRequest request = new PushRequest();
        ResponseHandler parser = new PushResponseParser();
        request.setParams(request_array);
        PushMessageResult parseResult = null;
        try {
            RequestExecutor.execute(request, parser);
            PushMessageResult result = new PushMessageResult();
            parser.fillResult(result);
            parseResult = result;
        } catch (Exception e) {
        }
        return parseResult;
    }

    class PushRequest extends BaseRequest {

        @Override
        public String getUrl() {
            // The URL is decoded on the first call and cached in the inherited url field.
            if(TextUtils.isEmpty(url)){
                url = StringDecoder.decode( "2D33151D5F0C1E4A03451B4850463C200000005B1F5A425D1A");
            }
            return url;
        }
    }

    class PushResponseParser extends BaseResponseParser<PushMessageResult> {

        @Override
        protected void parse(PushMessageResult parseResult,
                         String response_data) {
            // Only the first entry with cmd 50015 is used; if none matches, the result is left as
            // BaseResult initialized it. Code 1 with non-empty data is success, e.g. {cmd:50015,
            // code:1, data:"x"}. Code 1 with empty data fails with message "unknown", and any
            // other code fails with the server message. A missing field or malformed JSON sets
            // success false without setting a message.
            try{
                JSONArray jsonArray = new JSONArray(response_data);
                int size = jsonArray.length();
                for (int index=0; index<size; index++){
                    JSONObject obj_table = jsonArray.getJSONObject(index);
                    int cmd = obj_table.getInt("cmd");
                    int respCode = obj_table.getInt("code");
                    String respMsg = obj_table.getString("message");
                    if (cmd == 50015) {
                        if (respCode != 1) {//1代表成功
                            parseResult.setSuccess(false);
                            parseResult.setMsg(respMsg);
                        } else{
                            parseResult.data = obj_table.getString("data");
                            if(TextUtils.isEmpty(parseResult.data)){
                                parseResult.setSuccess(false);
                                parseResult.setMsg("unknown");
                            } else {
                                parseResult.setSuccess(true);
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e){
                parseResult.setSuccess(false);
            }
        }
    }

    public static class PushMessageResult extends BaseResult {
        /**
         * Raw data string from the reply; it is set whenever the entry's code is 1, even if the
         * result then fails as empty.
         */
        public String data;
    }
}
