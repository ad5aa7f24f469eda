package restaurantsearch;

/**
 * One menu item of a food database search: its id, title, image URL and the restaurant chain
 * (detail).
 */
public final class RestaurantItem {
    public final int id;
    public final String title;
    public final String imageUrl;
    public final String detail;

    public RestaurantItem(int id, String title, String imageUrl, String detail) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.detail = detail;
    }
}
