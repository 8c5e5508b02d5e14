// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.facerecog4pet;

public class FaceRecog4PetInfo {
    public Object ret_state_;
    public FaceRecog4PetInfo() {
    }
}
