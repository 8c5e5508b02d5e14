/*
 * Holds everything that describes one HTTP request: id, tag, URL, headers, form params, a single
 * file with its okhttp3 MediaType, a list of multipart files and a raw content string. Instances
 * are made only through the nested builder, whose values the private constructor passes through
 * the setters. Every field stays mutable afterwards. Post files can be appended, removed or
 * cleared after construction, with the list created on demand.
 */
package com.dorviria.xscan.net.http.params;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class RequestParams implements Serializable {
    private int id;
    private Object tag;
    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;
    private File file;
    private MediaType mediaType;
    private List<PostFile> postFiles;
    private String content;

    /**
     * Copies each builder field by reference, so the maps and the post-file list stay shared with
     * whoever passed them to the builder, and later edits on either side show up in both.
     */
    private RequestParams(final RequestParamsBuilder builder) {
        setId(builder.id);
        setTag(builder.tag);
        setUrl(builder.url);
        setHeaders(builder.headers);
        setParams(builder.params);
        setFile(builder.file);
        setMediaType(builder.mediaType);
        setPostFiles(builder.postFiles);
        setContent(builder.content);
    }

    /**
     * Null or empty input is ignored and leaves a null list null; otherwise the list is created if
     * missing and the entries are appended in order.
     */
    public void addAllPostFiles(final List<PostFile> postFiles) {
        if (null != postFiles && !postFiles.isEmpty()) {
            if (null == this.postFiles) {
                this.postFiles = new ArrayList<>();
            }
            this.postFiles.addAll(postFiles);
        }
    }

    /**
     * Creates the list on first use, so params built without withPostFiles still accept files
     * here.
     */
    public void addPostFile(final PostFile postFile) {
        if (null == postFiles) {
            postFiles = new ArrayList<PostFile>();
        }
        postFiles.add(postFile);
    }

    /**
     * Empties the existing list in place; a null list stays null and a cleared list stays non-null
     * and empty.
     */
    public void clearPostFiles() {
        if (null != postFiles && !postFiles.isEmpty()) {
            postFiles.clear();
        }
    }

    public String getContent() {
        return content;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getId() {
        return id;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public List<PostFile> getPostFiles() {
        return postFiles;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * PostFile does not override equals, so only the same instance is removed, and only its first
     * occurrence; a missing entry or a null list is a no-op.
     */
    public void remove(final PostFile postFile) {
        if (null != postFiles) {
            postFiles.remove(postFile);
        }
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setFile(final File file) {
        this.file = file;
    }

    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setMediaType(final MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setParams(final Map<String, String> params) {
        this.params = params;
    }

    public void setPostFiles(final List<PostFile> postFiles) {
        this.postFiles = postFiles;
    }

    public void setTag(final Object tag) {
        this.tag = tag;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Public mutable fields with no checks; any of them may be null.
     */
    public static final class PostFile {
        // 文件KEY
        public String name;
        // 文件名称
        public String fileName;
        // 文件
        public File file;

        public PostFile(final String name, final String fileName, final File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }

    /**
     * Unset fields default to 0 or null; each build call makes a new RequestParams, but repeated
     * builds share the same maps and list.
     */
    public static final class RequestParamsBuilder {
        private int id;
        private Object tag;
        private String url;
        private Map<String, String> headers;
        private Map<String, String> params;
        private File file;
        private MediaType mediaType;
        private List<PostFile> postFiles;
        private String content;

        public RequestParams build() {
            return new RequestParams(this);
        }

        public RequestParamsBuilder withContent(final String content) {
            this.content = content;
            return this;
        }

        public RequestParamsBuilder withFile(final File file) {
            this.file = file;
            return this;
        }

        public RequestParamsBuilder withHeaders(final Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestParamsBuilder withId(final int id) {
            this.id = id;
            return this;
        }

        public RequestParamsBuilder withMediaType(final MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestParamsBuilder withParams(final Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestParamsBuilder withPostFiles(final List<PostFile> postFiles) {
            this.postFiles = postFiles;
            return this;
        }

        public RequestParamsBuilder withTag(final Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestParamsBuilder withUrl(final String url) {
            this.url = url;
            return this;
        }
    }
}
