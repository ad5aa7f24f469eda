/*
 * Creates Typefaces by copying font data to a temporary file and loading it with
 * Typeface.createFromFile. For a resource font family, it picks the entry closest to the requested
 * style and builds that one font through TypefaceCache.platformImpl. It then caches the result and
 * records the source family under the Typeface's native handle, read by reflection. For provider
 * fonts, it picks the closest FontInfo, opens its URI, and goes through createFromInputStream.
 */
package typeface.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import app.dispatch.TaggedDelegate;
import app.proto.IoUtils;

import callbacks.BranchCallback;

import fonts.FontFamilyFiles;
import fonts.FontFileEntry;
import provider.FontInfo;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class TypefaceCompatBaseImpl {
    /**
     * Maps a Typeface's native handle, as a Long, to the FontFamilyFiles it was built from.
     * Entries are added only when the handle could be read and is non-zero.
     */
    public final ConcurrentHashMap familyByNativeInstance;

    /**
     * Both branches create an empty concurrent map, so mode does not change the state built here.
     */
    public TypefaceCompatBaseImpl(int mode) {
        if (mode != 1) {
            this.familyByNativeInstance = new ConcurrentHashMap<>();
            return;
        }
        this.familyByNativeInstance = new ConcurrentHashMap<>();
    }

    /**
     * Style bit 1 means weight 700, and bit 2 means italic. Weight differences cost 2 per unit,
     * while an italic mismatch costs only 1, so weight dominates. For style 2, a 400 upright
     * candidate scores 1 and a 700 italic one scores 600. Ties keep the earlier candidate, and an
     * empty array returns null.
     */
    public static Object findBestFont(Object[] candidates, int style, FontAttributes fontAttributes) {
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object candidate : candidates) {
            int score = (Math.abs(fontAttributes.weight(candidate) - weight) * 2) + (fontAttributes.isItalic(candidate) == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    public Typeface createFromResources(Context context, FontFamilyFiles fontFamilyFiles, Resources resources, int style) {
        long nativeInstance;
        // The TaggedDelegate is passed as the attribute reader for the entries. A null result
        // means the family has no entries.
        FontFileEntry fontFileEntry = (FontFileEntry) findBestFont(fontFamilyFiles.entries, style, new TaggedDelegate(this, 4));
        if (fontFileEntry == null) {
            return null;
        }
        int resourceId = fontFileEntry.resourceId;
        String fileName = fontFileEntry.fileName;
        // The font is built through TypefaceCache.platformImpl rather than this instance's own
        // method, and it is cached only when creation succeeded.
        Typeface typefaceCreateFromResourcesFontFile = TypefaceCache.platformImpl.createFromResourcesFontFile(context, resources, resourceId, fileName, style);
        if (typefaceCreateFromResourcesFontFile != null) {
            TypefaceCache.cache.put(TypefaceCache.createCacheKey(resources, resourceId, fileName, 0, style), typefaceCreateFromResourcesFontFile);
        }
        long nativeHandle = 0;
        if (typefaceCreateFromResourcesFontFile != null) {
            try {
                // Reads the declared native_instance field by reflection. If the field is missing
                // or inaccessible, the error is logged and the handle stays 0, so the family is
                // not recorded.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typefaceCreateFromResourcesFontFile)).longValue();
            } catch (NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                nativeInstance = 0;
            } catch (IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                nativeInstance = 0;
            }
            nativeHandle = nativeInstance;
        }
        if (nativeHandle != 0) {
            this.familyByNativeInstance.put(Long.valueOf(nativeHandle), fontFamilyFiles);
        }
        return typefaceCreateFromResourcesFontFile;
    }

    public FontInfo findBestFontInfo(int style, FontInfo[] fontInfoArr) {
        return (FontInfo) findBestFont(fontInfoArr, style, new BranchCallback(this, 5));
    }

    public Typeface createFromFontInfo(Context context, FontInfo[] fontInfoArr, int style) {
        InputStream inputStreamOpenInputStream = null;
        // An empty array returns early. Otherwise findBestFontInfo would return null and reading
        // its uri would throw.
        if (fontInfoArr.length < 1) {
            return null;
        }
        FontInfo fontInfoFindBestFontInfo = findBestFontInfo(style, fontInfoArr);
        try {
            // A URI that cannot be opened throws FileNotFoundException, which is an IOException,
            // so the method returns null. The finally block closes the stream on every path.
            inputStreamOpenInputStream = context.getContentResolver().openInputStream(fontInfoFindBestFontInfo.uri);
            return createFromInputStream(context, inputStreamOpenInputStream);
        } catch (IOException unused) {
            return null;
        } finally {
            IoUtils.closeQuietly(inputStreamOpenInputStream);
        }
    }

    /**
     * Copies the stream to a temp file because Typeface.createFromFile needs a path. A failed copy
     * or a RuntimeException from font creation gives null, and the file is deleted on every path
     * once it exists. The stream itself is left open here, and createFromFontInfo closes it.
     */
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File tempFile = IoUtils.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!IoUtils.writeStreamToFile(tempFile, inputStream)) {
                return null;
            }
            Typeface typefaceCreateFromFile = Typeface.createFromFile(tempFile.getPath());
            return typefaceCreateFromFile;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Follows the same temp-file route as createFromInputStream but copies the raw resource.
     * fileName and style are not read.
     */
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int resourceId, String fileName, int style) {
        File tempFile = IoUtils.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!IoUtils.writeResourceToFile(tempFile, resources, resourceId)) {
                return null;
            }
            Typeface typefaceCreateFromFile = Typeface.createFromFile(tempFile.getPath());
            return typefaceCreateFromFile;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }
}
