package app.media;

import android.media.Image;

public abstract class AbstractImage extends Image {
}
