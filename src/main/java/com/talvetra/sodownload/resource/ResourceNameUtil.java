/*
 * Returns a resource's name when ResourceUtil reports it as named, otherwise its path; null input
 * gives null.
 */
package com.talvetra.sodownload.resource;

public class ResourceNameUtil {

    public static String getResourceName(Resource resource){
        if (resource == null) {
            return null;
        }
        if (ResourceUtil.isNamed(resource)){
            return NamedResource.class.cast(resource).getName();
        }else {
            return resource.getPath();
        }
    }
}
