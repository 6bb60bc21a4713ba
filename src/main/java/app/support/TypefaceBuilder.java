/*
 * Picks and creates Typeface objects. A static scorer chooses the font entry closest to a
 * requested style, and subclasses supply the font-family and font-info factories. The resource
 * path copies a font resource into a temporary file, loads it from there and then deletes the
 * file.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TypefaceBuilder {
    public static typefaces.FontEntry selectBestMatch(typefaces.FontEntry[] fonts, int style) {
        // Bit 1 of style asks for weight 700 and bit 2 for italic. The score doubles the weight
        // gap and adds 1 for an italic mismatch, so weight decides and italic only breaks ties.
        // For style 3, a 700 upright entry (score 1) beats a 600 italic one (score 200).
        int w = (style & 1) == 0 ? 400 : 700;
        boolean isItalic = (style & 2) != 0;
        typefaces.FontEntry bestMatch = null;
        int bestScore = Integer.MAX_VALUE;
        for (typefaces.FontEntry font : fonts) {
            int score = Math.abs(font.weight - w) * 2;
            if (font.italic != isItalic) {
                score++;
            }
            // The strict comparison keeps the first of equal scores; an empty array returns null.
            if (bestMatch == null || bestScore > score) {
                bestMatch = font;
                bestScore = score;
            }
        }
        return bestMatch;
    }

    public abstract Typeface createFromFontFamily(Context context, fontresources.FontFamilyEntry fontFamily,
            Resources resources, int style);

    public abstract Typeface createFromFontInfo(Context context, typefaces.FontEntry[] fontInfo, int style);

    public Typeface createFromFontWithFallback(Context context, List fontList, int style) {
        // The base class always refuses the fallback list.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public Typeface createFromResourceFile(Context context, Resources resources, int id, String cookie,
            int style) {
        Typeface createFromUri;
        File temporaryFile = FontFileUtil.createTempFile(context);
        if (temporaryFile == null) {
            return null;
        }
        try {
            // A failed copy returns null after removing the temporary file.
            if (!FontFileUtil.copyFromResource(temporaryFile, resources, id)) {
                temporaryFile.delete();
                return null;
            }
            createFromUri = Typeface.createFromFile(temporaryFile.getPath());
            temporaryFile.delete();
            return createFromUri;
        } catch (RuntimeException e) {
            temporaryFile.delete();
            return null;
        } catch (Throwable e) {
            temporaryFile.delete();
            throw e;
        }
    }

    public TypefaceBuilder() {
        new ConcurrentHashMap();
    }
}
