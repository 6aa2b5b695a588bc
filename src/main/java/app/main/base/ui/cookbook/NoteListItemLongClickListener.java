/*
 * Long-pressing a real note asks for confirmation, sends a delete request for its id and, when the
 * request completes, resets the paging cursor and reloads the list. Rows with a negative id and
 * the tutorial row, whose recipe has no id, are skipped. Each branch returns true, which marks the
 * long press as handled so no ordinary item click follows it.
 */
package app.main.base.ui.cookbook;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.request.recipenote.IRecipeNoteDelRequest;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteDelRespModel;
import www.codecate.cate.ui.cookbook.CookBookNoteListActivity;

/**
 * Long-pressing a note asks to delete it; after the server's answer the list reloads from the
 * first page. The tutorial row is not a note and is ignored.
 */
public class NoteListItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final CookBookNoteListActivity activity;

    public NoteListItemLongClickListener(CookBookNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (id < 0) return true;
        // final, so the dialog's button callback can still read it after this method has returned.
        final Recipe recipe = activity.adapter.getItem((int) id);
        // The tutorial row has no recipe id to delete, but the press is still consumed.
        if (recipe.id == null) return true;
        new AlertDialog.Builder(activity)
                .setMessage("删除笔记“" + recipe.title + "”？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs only when the positive button is pressed; 取消 just
                        // closes the dialog.
                        IRecipeNoteDelRequest request = IBaseRequest.newInstance(IRecipeNoteDelRequest.class);
                        request.recipeId = recipe.id;
                        request.exeJsonReq(new IReqCompletionHandle<IRecipeNoteDelRespModel>() {
                            @Override
                            public void onHandleCompletion(IRecipeNoteDelRespModel response, INetErr err) {
                                // err is never checked, so the list reloads whether or not the
                                // delete succeeded. lastId has to be set before reload is called,
                                // because the reload reads it.
                                activity.lastId = 0;
                                CookBookNoteListActivity.reload(activity);
                            }
                        });
                    }
                })
                .show();
        return true;
    }
}
