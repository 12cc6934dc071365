/*
 * Loads five Raleway typefaces from the app's assets once, when constructed, and returns them
 * through getters. Callers can keep and share one instance instead of reading the font files
 * again.
 */
package it.elnetro.genio21giorni.graphics;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {
	private static final String TAG = "FontHelper";

    private Typeface italic;
	private Typeface semiBold;
    private Typeface medium;
    private Typeface bold;
    private Typeface boldItalic;

    /**
     * Every font is read right away. If an asset path cannot be loaded, construction fails instead
     * of a later getter returning it.
     */
    public FontHelper(Context context) {
		italic = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Italic.ttf");
    	semiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-SemiBold.ttf");
        medium = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Medium.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Bold.ttf");
        boldItalic = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-BoldItalic.ttf");
    }

	public Typeface getItalicFont() {
		return this.italic;
	}

    public Typeface getSemiBoldFont() {
        return this.semiBold;
    }

    public Typeface getMediumFont() {
        return this.medium;
    }

    public Typeface getBoldFont() {
        return this.bold;
    }

    public Typeface getBoldItalicFont() {
        return this.boldItalic;
    }

}
