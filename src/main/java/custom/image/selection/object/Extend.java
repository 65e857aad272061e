/*
 * Two static lists, without locking, shared across the picker's screens; AppHost.start clears both
 * so each test begins with nothing chosen.
 */
package custom.image.selection.object;

import java.util.ArrayList;

/**
 * The picker's choices. selectedUris holds the Uri strings put in the strip, in the order chosen;
 * selectedImages the Uri strings marked with a cell's select button.
 */
public class Extend {
    public static ArrayList<String> selectedUris = new ArrayList<>();
    public static ArrayList<String> selectedImages = new ArrayList<>();
}
