// @gen
package app.beauty;

public class VideoEditorImpl {
    public VideoEditorImpl() {
    }
}
