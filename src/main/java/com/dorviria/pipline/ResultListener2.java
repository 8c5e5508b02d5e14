// @gen
package com.dorviria.pipline;

public class ResultListener2 {
    public ResultListener2() {
    }
}
