/*
 * Keeps past search keywords in three separate lists: one for foods, one for recipes and one for
 * recipe notes.
 */
package www.codecate.cate.model;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
    public List<String> foodKeys;
    public List<String> recipeKeys;
    public List<String> recipeNoteKeys;

    /**
     * Each list starts empty rather than null.
     */
    public SearchHistory() {
        foodKeys = new ArrayList<>();
        recipeKeys = new ArrayList<>();
        recipeNoteKeys = new ArrayList<>();
    }
}
