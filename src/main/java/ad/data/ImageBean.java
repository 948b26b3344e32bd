/*
 * Holds one image URL parsed from a search ad's images array.
 */
package ad.data;

public class ImageBean {
    public String url;
}
