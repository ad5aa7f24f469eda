/*
 * Immutable food search row: the title shown, the image address (empty keeps the placeholder) and
 * a type code.
 */
package app.foodsearch;

public final class SearchResultItem {
    public final String imageUrl;
    public final String title;
    public final int typeCode;

    public SearchResultItem(int typeCode, String title, String imageUrl) {
        this.typeCode = typeCode;
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
