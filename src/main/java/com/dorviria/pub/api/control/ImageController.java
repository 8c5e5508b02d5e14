package com.dorviria.pub.api.control;

public interface ImageController {
}
