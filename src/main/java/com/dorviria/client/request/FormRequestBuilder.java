/*
 * Collects files into RequestParams before build turns the params into a form call; once any file
 * has been added, the request is sent as multipart. Unlike the other request builders, build does
 * not check params for null.
 */
package com.dorviria.client.request;

import com.dorviria.client.call.FormCallBuilder;
import com.dorviria.client.call.HttpCall;
import com.dorviria.xscan.net.http.params.RequestParams;

import java.io.File;
import java.util.List;

/**
 * Desc: Form Request Builder
 */
public class FormRequestBuilder extends RequestBuilder {
    public FormRequestBuilder(RequestParams params) {
        super(params);
    }

    @Override
    public HttpCall build() {
        return new FormCallBuilder(params).build();
    }

    /**
     * 添加文件
     *
     * @param postFile 需要添加的文件
     */
    public void addPostFile(RequestParams.PostFile postFile) {
        // With null params the file is dropped without any error.
        if (params == null) {
            return;
        }
        params.addPostFile(postFile);
    }

    /**
     * The first argument is the form field name and the second is the file name sent to the
     * server.
     */
    public void addFile(String name, String fileName, File file) {
        addPostFile(new RequestParams.PostFile(name, fileName, file));
    }

    /**
     * 添加多个文件
     */
    public void addPostFiles(List<RequestParams.PostFile> postFiles) {

        if (postFiles == null || postFiles.isEmpty()) {
            return;
        }

        params.addAllPostFiles(postFiles);
    }

    /**
     * 清空文件
     */
    public void clearPostFiles() {
        if (params != null) {
            params.clearPostFiles();
        }
    }

    /**
     * 移除已经添加的文件信息
     */
    public void removePostFile(RequestParams.PostFile postFile) {
        if (postFile == null) {
            return;
        }

        params.remove(postFile);
    }
}
