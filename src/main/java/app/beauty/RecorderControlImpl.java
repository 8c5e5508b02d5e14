// @gen
package app.beauty;

public class RecorderControlImpl {
    public RecorderControlImpl() {
    }
}
