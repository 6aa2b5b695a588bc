/*
 * Keeps three most-recent-first lists of search keys (food, recipe and recipe note) in one
 * SearchHistory and stores it as JSON in an app-private file. init loads the file. Each add or
 * delete method edits one list and then calls save, which rewrites the whole file. The getters
 * return copies, so callers cannot change the stored lists through them.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import www.codecate.cate.model.SearchHistory;

public class SearchHistoryStore {

    public static SearchHistoryStore instance = null;

    public SearchHistory history = new SearchHistory();

    public static SearchHistoryStore share() {
        if (instance == null) {
            instance = new SearchHistoryStore();
        }
        return instance;
    }

    /**
     * A missing file leaves the content empty; Gson then returns null, so the default
     * SearchHistory stays in place.
     */
    public void init(Context context) {
        String historyStr = "";
        try (FileInputStream in = context.openFileInput("search_history.txt")) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            historyStr = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SearchHistory history = new Gson().fromJson(historyStr, SearchHistory.class);
        if(history != null) {
            this.history = history;
        }
    }

    /**
     * Moves the key to the front, removing any existing copy first so a repeated search is not
     * added twice. Example: with [a, b, c], adding b gives [b, a, c].
     */
    public void addFoodKey(String key, Context context) {
        if(history.foodKeys.contains(key)) {
            history.foodKeys.remove(key);
        }
        history.foodKeys.add(0, key);
        // Keeps the ten newest keys by dropping the oldest one at the end. Example: with ten keys,
        // adding a new one makes eleven, and the last is removed.
        if(history.foodKeys.size() > 10) {
            history.foodKeys.remove(history.foodKeys.size() - 1);
        }
        if(history.foodKeys.size() > 10) {
            history.foodKeys.remove(0);
        }
        save(context);
    }

    /**
     * Same move-to-front and ten-key limit as addFoodKey, applied to the recipe list.
     */
    public void addRecipeKey(String key, Context context) {
        if(history.recipeKeys.contains(key)) {
            history.recipeKeys.remove(key);
        }
        history.recipeKeys.add(0, key);
        if(history.recipeKeys.size() > 10) {
            history.recipeKeys.remove(history.recipeKeys.size() - 1);
        }
        if(history.recipeKeys.size() > 10) {
            history.recipeKeys.remove(0);
        }
        save(context);
    }

    /**
     * Same move-to-front and ten-key limit as addFoodKey, applied to the recipe note list.
     */
    public void addRecipeNoteKey(String key, Context context) {
        if(history.recipeNoteKeys.contains(key)) {
            history.recipeNoteKeys.remove(key);
        }
        history.recipeNoteKeys.add(0, key);
        if(history.recipeNoteKeys.size() > 10) {
            history.recipeNoteKeys.remove(history.recipeNoteKeys.size() - 1);
        }
        if(history.recipeNoteKeys.size() > 10) {
            history.recipeNoteKeys.remove(0);
        }
        save(context);
    }

    /**
     * Empties only the food list and saves at once; the other two lists are untouched.
     */
    public void deleteFoodKeys(Context context) {
        history.foodKeys.clear();
        save(context);
    }

    public void deleteRecipeKeys(Context context) {
        history.recipeKeys.clear();
        save(context);
    }

    public void deleteRecipeNoteKeys(Context context) {
        history.recipeNoteKeys.clear();
        save(context);
    }

    public List<String> foodKeys() {
        // Returns a new list each call, so editing the result does not change the stored history.
        return new ArrayList<>(history.foodKeys);
    }

    public List<String> recipeKeys() {
        return new ArrayList<>(history.recipeKeys);
    }

    public List<String> recipeNoteKeys() {
        return new ArrayList<>(history.recipeNoteKeys);
    }

    public final void save(Context context) {
        Gson g = new Gson();
        String jsonStr = g.toJson(history);
        try {
            // MODE_PRIVATE overwrites the file, so all three lists are written together on every
            // save; errors are only printed.
            FileOutputStream out = context.openFileOutput("search_history.txt", Context.MODE_PRIVATE);
            out.write(jsonStr.getBytes());
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

}
