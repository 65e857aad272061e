/*
 * Immutable holder of one image Uri, set in the constructor and read through getPath.
 */
package custom.image.selection.object;

import android.net.Uri;

/**
 * One cell of the picker's image grid.
 */
public class ImageEntry {
    private final Uri path;

    public ImageEntry(Uri path) {
        this.path = path;
    }

    public Uri getPath() {
        return path;
    }
}
