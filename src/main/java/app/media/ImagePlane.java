package app.media;

import android.media.Image;

public abstract class ImagePlane extends Image.Plane {
}
