package app.rich.item;

/**
 * One part of a rich (HTML) message: a text run, an image, a video or a link.
 */
public class RichItemBase {
    public final String type;
    public final String value;

    public RichItemBase(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
