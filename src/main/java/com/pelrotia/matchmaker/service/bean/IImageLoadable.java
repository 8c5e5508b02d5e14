package com.pelrotia.matchmaker.service.bean;

import com.pelrotia.matchmaker.image.loader.ImageLoadCallback;

/**
 * Contract for items that track their own image load: an id, whether it is a URL, loading and
 * failure flags, the content type, a callback and a download count.
 */
@Deprecated
public interface IImageLoadable {

	/**
	 * get id of the image to load
	 * @return String
	 */
	String getLoadImageId();

	/**
	 * is a legal image url? 
	 * @return boolean
	 */
    boolean isImageUrl();

	boolean isImageLoading();

	boolean isImageLoadingFailed();

	void setImageLoading(boolean flag);

	void setImageLoadFailed(boolean loadFailed);
	
	String getImageContentType();
	
	void setImageContentType(String contentType);
	
	/**
	 * set image load callback 
	 * @param callback ImageLoadCallback
	 */
	void setImageCallback(ImageLoadCallback<?> callback);
	
	/**
	 * get image load callback 
	 * @return
	 */
	ImageLoadCallback<?> getImageCallback(); 

	void setDownloadCount(int count);

	int getDownloadCount();

}
