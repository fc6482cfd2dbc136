/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which is not served here: a POST; the params go in a form
 * body, or in a multipart/form-data body when files are among them.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder buildRequest() {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, List<File>> param : params.fileParamsMap.entrySet()) {
                for (File file : param.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
