/*
 * Immutable, since every field is final and set once in the constructor; getters expose the name,
 * cover path and image count.
 */
package custom.image.selection.object;

import android.net.Uri;

/**
 * A row of the picker's album list: the bucket, its cover image and how many images it holds.
 */
public class AlbumInfo {
    private final String id;
    private final String name;
    private final int coverId;
    private final Uri coverPath;
    private final Uri coverUri;
    private final int imageCount;

    /**
     * Stores the arguments exactly as given, without null checks.
     */
    public AlbumInfo(String id, String name, int coverId, Uri coverPath, Uri coverUri, int imageCount) {
        this.id = id;
        this.name = name;
        this.coverId = coverId;
        this.coverPath = coverPath;
        this.coverUri = coverUri;
        this.imageCount = imageCount;
    }

    public String getName() {
        return name;
    }

    public Uri getCoverPath() {
        return coverPath;
    }

    public int getImageCount() {
        return imageCount;
    }
}
