/*
 * Keeps one AppSysConf in memory and stores it as JSON in an app-private file. init loads it from
 * that file. Each update method changes one field and then calls save, which rewrites the whole
 * file. Until init finds a file that parses, conf stays a freshly constructed AppSysConf.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import www.codecate.cate.model.AppSysConf;

public class AppConfigStore {

    public static AppConfigStore instance = null;

    public AppSysConf conf = new AppSysConf();

    public static AppConfigStore share() {
        if (instance == null) {
            instance = new AppConfigStore();
        }
        return instance;
    }

    /**
     * Reads the whole file in one go, using available() as its length. If the file is missing, the
     * IOException is printed and json stays empty; Gson returns null for empty input, so the
     * default conf is kept.
     */
    public void init(Context context) {
        String json = "";
        try (FileInputStream in = context.openFileInput("app_sys_conf.txt")) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            json = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppSysConf conf = new Gson().fromJson(json, AppSysConf.class);
        if(conf != null) {
            this.conf = conf;
        }
    }

    public void updateTeachRecipeId(Long teachRecipeId, Context context) {
        conf.teachRecipeId = teachRecipeId;
        save(context);
    }

    public Long getTeachRecipeId() {
        return conf.teachRecipeId;
    }

    public Boolean needShowPeopleRule() {
        // Returns true while the flag is absent or 0. After updateHaveSurePeopleRule stores 1, it
        // returns false.
        return conf == null || conf.haveSurePeopleRule == null || 0L == conf.haveSurePeopleRule;
    }

    public void updateHaveSurePeopleRule(Context context) {
        conf.haveSurePeopleRule = 1L;
        save(context);
    }

    public final void save(Context context) {
        Gson g = new Gson();
        String jsonStr = g.toJson(conf);
        try {
            // MODE_PRIVATE replaces the file's contents, so each save writes the full current
            // conf. Errors are only printed, and the in-memory change stays either way.
            FileOutputStream out = context.openFileOutput("app_sys_conf.txt", Context.MODE_PRIVATE);
            out.write(jsonStr.getBytes());
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

}
