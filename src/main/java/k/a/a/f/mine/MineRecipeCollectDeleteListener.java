/*
 * Removes a collected recipe when clicked. It reads the recipe id for rowId from the fragment's
 * adapter and sends an IRecipeCollectDelRequest with that id. When the request completes, it sets
 * lastId to 0, calls loadRecipes and dismisses the dialog.
 */
package k.a.a.f.mine;

import android.app.Dialog;
import android.view.View;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.request.recipe.IRecipeCollectDelRequest;
import www.codecate.cate.request.recipe.respmodel.IRecipeCollectDelRespModel;
import www.codecate.cate.ui.mine.MineFragment;

public class MineRecipeCollectDeleteListener implements View.OnClickListener {

    public final MineFragment fragment;
    /**
     * Row id, cast to int when clicked and used as the adapter index.
     */
    public final long rowId;
    /**
     * Dismissed only from the completion handler, so it stays open while the request runs.
     */
    public final Dialog dialog;

    public MineRecipeCollectDeleteListener(MineFragment fragment,
                                           long rowId,
                                           Dialog dialog){
        this.fragment = fragment;
        this.rowId = rowId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The recipe id is read at click time, before the request is built, and held in a final
        // local.
        final long recipeId = fragment.recipeAdapter.getItem((int) rowId).recipeId;
        IRecipeCollectDelRequest delRequest =
                IBaseRequest.newInstance(IRecipeCollectDelRequest.class);
        delRequest.recipeId = recipeId;
        // The handler reads neither response nor err, so the reload and dismiss happen on every
        // completion.
        delRequest.exeJsonReq(new IReqCompletionHandle<IRecipeCollectDelRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeCollectDelRespModel response,
                                           INetErr err) {
                fragment.lastId = 0;
                fragment.loadRecipes();
                dialog.dismiss();
            }
        });
    }
}
