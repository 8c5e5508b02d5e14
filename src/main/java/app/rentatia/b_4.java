// @gen
package app.rentatia;

public class b_4 {
    public b_4() {
    }
}
