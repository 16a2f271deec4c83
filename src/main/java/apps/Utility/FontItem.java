package apps.Utility;

/**
 * A font of the text dialog, by its path in the app's assets.
 */
public class FontItem {

    /**
     * Set once in the constructor; there is no setter.
     */
    private final String fontPath;

    public FontItem(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }
}
