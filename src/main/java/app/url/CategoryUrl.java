/*
 * Builds a category list request URL with page first and category_id second; page 2 and category 5
 * give a URL ending in page=2&category_id=5.
 */
package app.url;

public class CategoryUrl {
    public static String build(int categoryId, int page) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://api.wallpaper.example/home/categoryList?");
        builder.append("page=").append(page).append("&category_id=").append(categoryId);
        return builder.toString();
    }
}
