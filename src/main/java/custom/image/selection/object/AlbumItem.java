/*
 * Plain public fields with no constructor or checks; whoever builds the list fills them in.
 */
package custom.image.selection.object;

import android.net.Uri;

/**
 * One bucket as the picker lists it, with its newest image as the cover.
 */
public class AlbumItem {
    public String bucketId;
    public String bucketName;
    public int imageId;
    public Uri uri;
}
