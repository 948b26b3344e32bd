/*
 * Holds one category's id, display name and cover URL, filled from the category list JSON.
 */
package app.classify.model;

/**
 * 分类数据模型
 */
public class CategoryItem{
    public int id;
    public String name;
    public String coverUrl;

    public CategoryItem(int id, String title, String coverUrl, int sort) {
        this.id = id;
        this.name = title;
        this.coverUrl = coverUrl;
    }
}
