/*
 * Creates Typefaces with the Font, FontFamily and Typeface.CustomFallbackBuilder APIs instead of
 * temporary files. Both multi-font paths build one Font per entry and skip entries that fail with
 * IOException. They gather the rest into one FontFamily and apply the style of the font closest to
 * the request through findBestFontForFamily. Any other exception, or a family with no loadable
 * font, yields null. The stream and font-info selection methods inherited from the base class
 * throw instead, so callers must not reach them on this implementation.
 */
package typeface.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import fonts.FontFamilyFiles;
import fonts.FontFileEntry;
import provider.FontInfo;

import java.io.IOException;
import java.io.InputStream;

public final class TypefaceCompatApi29Impl extends TypefaceCompatBaseImpl {
    /**
     * Passes mode 0 to the base constructor, which creates the shared native-instance map.
     */
    public TypefaceCompatApi29Impl() {
        super(0);
    }

    /**
     * Style bit 1 asks for weight 700 and bit 2 for slant 1. Font 0 starts as the best, and only a
     * strictly smaller distance replaces it, so ties keep the earlier font. For example, style 3
     * against a 400 upright font and a 700 upright font scores 3+2=5 and 0+2=2, and picks the 700
     * font. Families built in this class always hold at least one font, so getFont(0) exists.
     */
    public static Font findBestFontForFamily(FontFamily fontFamily, int style) {
        FontStyle fontStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        Font font = fontFamily.getFont(0);
        Font bestFont = font;
        int iWeightSlantDistance = weightSlantDistance(fontStyle, font.getStyle());
        for (int index = 1; index < fontFamily.getSize(); index++) {
            Font candidate = fontFamily.getFont(index);
            int candidateDistance = weightSlantDistance(fontStyle, candidate.getStyle());
            if (candidateDistance < iWeightSlantDistance) {
                bestFont = candidate;
                iWeightSlantDistance = candidateDistance;
            }
        }
        return bestFont;
    }

    /**
     * The weight difference counts in whole steps of 100 through integer division, so a 50-unit
     * gap counts 0. A slant mismatch adds 2. For example, 400 upright against 700 italic gives 3 +
     * 2 = 5.
     */
    public static int weightSlantDistance(FontStyle fontStyle, FontStyle otherStyle) {
        return Math.abs(fontStyle.getWeight() - otherStyle.getWeight()) / 100 + (fontStyle.getSlant() == otherStyle.getSlant() ? 0 : 2);
    }

    @Override
    public final Typeface createFromResources(Context context, FontFamilyFiles fontFamilyFiles, Resources resources, int style) {
        FontFamily.Builder builder;
        FontFamily fontFamilyBuild;
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontFileEntry fontFileEntry : fontFamilyFiles.entries) {
                // A font that fails to load with IOException is skipped, so the remaining entries
                // can still form a family.
                try {
                    Font fontBuild = new Font.Builder(resources, fontFileEntry.resourceId).setWeight(fontFileEntry.weight).setSlant(fontFileEntry.italic ? 1 : 0).setTtcIndex(fontFileEntry.ttcIndex).setFontVariationSettings(fontFileEntry.variationSettings).build();
                    // The first loaded font starts the builder, since FontFamily.Builder requires
                    // one font at construction. Later fonts are added to that same builder.
                    if (familyBuilder == null) {
                        builder = new FontFamily.Builder(fontBuild);
                    } else {
                        familyBuilder.addFont(fontBuild);
                        builder = familyBuilder;
                    }
                    familyBuilder = builder;
                } catch (IOException unused) {
                }
            }
            if (familyBuilder == null) {
                return null;
            }
            fontFamilyBuild = familyBuilder.build();
            return new Typeface.CustomFallbackBuilder(fontFamilyBuild).setStyle(findBestFontForFamily(fontFamilyBuild, style).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontInfo[] fontInfoArr, int style) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontInfo fontInfo : fontInfoArr) {
                try {
                    // Each URI is opened read-only through the content resolver, and a null
                    // descriptor skips the entry.
                    ParcelFileDescriptor parcelFileDescriptorOpenFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null);
                    if (parcelFileDescriptorOpenFileDescriptor != null) {
                        try {
                            Font fontBuild = new Font.Builder(parcelFileDescriptorOpenFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(fontBuild);
                            } else {
                                builder.addFont(fontBuild);
                            }
                        } catch (Throwable e) {
                            try {
                                parcelFileDescriptorOpenFileDescriptor.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                            throw e;
                        }
                    }
                    if (parcelFileDescriptorOpenFileDescriptor != null) {
                        parcelFileDescriptorOpenFileDescriptor.close();
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily fontFamilyBuild = builder.build();
            return new Typeface.CustomFallbackBuilder(fontFamilyBuild).setStyle(findBestFontForFamily(fontFamilyBuild, style).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream inputStream) {
        // Always throws, because the multi-font paths above replace the stream route the base
        // class uses.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourcesFontFile(Context context, Resources resources, int resourceId, String fileName, int style) {
        try {
            Font fontBuild = new Font.Builder(resources, resourceId).build();
            FontFamily fontFamilyBuild = new FontFamily.Builder(fontBuild).build();
            return new Typeface.CustomFallbackBuilder(fontFamilyBuild).setStyle(fontBuild.getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final FontInfo findBestFontInfo(int style, FontInfo[] fontInfoArr) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
