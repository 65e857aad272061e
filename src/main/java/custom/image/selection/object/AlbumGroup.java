/*
 * Public mutable fields that group MediaItem entries under a bucket id.
 */
package custom.image.selection.object;

import java.util.ArrayList;

/**
 * The images of one bucket, newest first.
 */
public class AlbumGroup {
    public String bucketId;
    public ArrayList<MediaItem> images;
}
