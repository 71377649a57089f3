/*
 * Pairs a regex pattern with a display color and label, all fixed by the constructor.
 */
package app.model;

import java.util.regex.Pattern;

public class Highlight {

    /**
     * This default is always overwritten by the only constructor.
     */
    private int color=0xFF0000FF;
    private String label;
    private Pattern pattern;

    public Highlight(Pattern pattern, int color, String label){
        this.pattern=pattern;
        this.color=color;
        this.label=label;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public Pattern getPattern() {
        return pattern;
    }
}
