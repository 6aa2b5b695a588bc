/*
 * Holds the signed-in User in memory and mirrors it to an app-private JSON file. init restores it
 * at startup, and updateUser replaces it and saves it. isLogin treats a user with a non-null,
 * non-zero id as logged in. user stays null until init reads a file that parses or updateUser is
 * called.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import www.codecate.cate.model.User;

public class UserStore {

    public static UserStore instance = null;

    public User user;

    public static UserStore share() {
        if (instance == null) {
            instance = new UserStore();
        }
        return instance;
    }

    /**
     * A missing file leaves userJson empty; Gson returns null for that, so user stays as it was.
     */
    public void init(Context context) {
        String userJson = "";
        try (FileInputStream in = context.openFileInput("user_info.txt")) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            userJson = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        User user = new Gson().fromJson(userJson, User.class);
        if(user != null) {
            this.user = user;
        }
    }

    public boolean isLogin() {
        // A stored user whose id is null or 0 counts as logged out.
        return user != null && user.id != null && 0 != user.id;
    }

    public User getUser() {
        return user;
    }

    /**
     * The memory copy is replaced before the write. Passing null clears the login: Gson writes the
     * text null, a later init parses it back to null, and isLogin returns false.
     */
    public void updateUser(User user, Context context) {
        this.user = user;
        Gson g = new Gson();
        String json = g.toJson(user);
        try {
            FileOutputStream out = context.openFileOutput("user_info.txt", Context.MODE_PRIVATE);
            out.write(json.getBytes());
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

}
