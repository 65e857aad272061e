/*
 * Plain mutable fields with no constructor or validation; whoever loads the bucket sets them.
 */
package custom.image.selection.object;

import android.net.Uri;

/**
 * One image of a bucket: its content Uri, media store id and size.
 */
public class MediaItem {
    public Uri uri;
    public int id;
    public int groupIndex;
    public int width;
    public int height;
}
