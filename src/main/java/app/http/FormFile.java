/*
 * Holds one file part for a multipart upload: its form parameter name, the file name to send, a
 * content type, and the payload as either an in-memory byte array or a File on disk.
 * HttpRequest.Builder.postMultipart reads these getters and sends the byte array when getFile() is
 * null, or the file otherwise. The content type starts as application/octet-stream, and the File
 * constructors guess it from the path when none is given.
 */
package app.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * 用于关联到HTML表格的file字段的formdata的bean
 */
public class FormFile {
    private InputStream inputStream;

    // 上传文件数据
    private byte[] data;

    // 上传文件
    private File file;

    // 文件名称
    private String fileName;

    // 请求参数名称
    private String parameterName;

    // 内容类型
    private String contentType = "application/octet-stream";

    /**
     * @param fileName 文件名
     * @param data 上传文件数据
     * @param parameterName form 的name
     * @param contentType 内容类型.<code>如果不知道.请传null</code>，默认为application/octet-stream
     */
    public FormFile(String fileName, byte[] data, String parameterName, String contentType) {
        this.data = data;
        this.fileName = fileName;
        this.parameterName = parameterName;
        // A null contentType keeps the field's application/octet-stream default; the byte
        // constructor never guesses a type.
        if (contentType != null)
            this.contentType = contentType;
    }

    /**
     * 猜测内容类型 根据文件名
     */
    private String guessContentType(String path) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = null;
        try {
            // The path is URL-encoded as UTF-8 before the platform's file-name map sees it, so a
            // space becomes '+' and path separators become %2F.
            contentType = filenameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
        }
        // A type the map does not know, and the swallowed encoding exception above, both end here
        // with the default type.
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * 获取上传的文件
     */
    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getInputStream() throws IOException {
        if (file != null) {
            // Each call opens a new stream on the file with a 4 KB buffer, and the caller must
            // close it.
            return new BufferedInputStream(new FileInputStream(file), 4 * 1024);// 4kb
        } else {
            return inputStream;
        }
    }

    /**
     * 请求参数名称
     */
    public String getParameterName() {
        return parameterName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    @Override
    public String toString() {
        return "FormFile [data=" + data + ", file=" + file + ", filname=" + fileName + ", parameterName=" + parameterName + ", contentType=" + contentType + "]";
    }

    /**
     * @param fileName 文件名
     * @param file     上传的文件
     * @param parameterName  请求参数名称
     * @param contentType 内容类型.<code>如果不知道.请传null</code>，会根据文件路径猜测
     */
    public FormFile(String fileName, File file, String parameterName, String contentType) {
        this.fileName = fileName;
        this.parameterName = parameterName;
        this.file = file;
        if (contentType != null) {
            this.contentType = contentType;
        } else {
            // When contentType is null, file must be non-null here, or getAbsolutePath throws
            // NullPointerException.
            this.contentType = guessContentType(file.getAbsolutePath());
        }
    }

    /**
     * 会自动分析其文件类型
     * @param fileName 名
     * @param parameterName form上的name
     */
    public FormFile(String fileName, File file, String parameterName) {
        // Passes null so the content type is always guessed from the file's absolute path.
        this(fileName, file, parameterName, null);
    }
}
