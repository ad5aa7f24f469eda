package productsearch;

/**
 * One product of a food database search: its id, title and image URL.
 */
public final class ProductItem {
    public final int id;
    public final String title;
    public final String imageUrl;

    public ProductItem(int id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
