/*
 * Toggles whether the current recipe is collected for a logged-in user, and sends anyone not
 * logged in to the login screen. The activity's collected flag and collectButton background are
 * changed first, and only then is the add or delete request sent with the activity's recipeId, so
 * the icon does not wait on the network. The flag lives on the activity, so later clicks read the
 * new state at once.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.view.View;

import app.core.UserStore;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.request.recipe.IRecipeCollectAddRequest;
import www.codecate.cate.request.recipe.IRecipeCollectDelRequest;
import www.codecate.cate.request.recipe.respmodel.IRecipeCollectAddRespModel;
import www.codecate.cate.request.recipe.respmodel.IRecipeCollectDelRespModel;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.login.LoginActivity;

public class CollectToggleClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;

    public CollectToggleClickListener(CookbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When not logged in, neither the flag nor the icon changes; the click only opens the
        // login screen.
        if (UserStore.share().isLogin()) {
            // The icon is switched at once; the server request follows
            if (activity.collected) {
                // Un-collect path: the flag becomes false and the icon R.drawable.like before the
                // delete request goes out. Its completion handler is empty, so nothing more
                // happens when the request finishes.
                activity.collected = false;
                activity.collectButton.setBackground(activity.getResources().getDrawable(R.drawable.like));
                IRecipeCollectDelRequest request = IBaseRequest
                        .newInstance(IRecipeCollectDelRequest.class);
                request.recipeId = activity.recipeId;
                request.exeJsonReq(new IReqCompletionHandle<IRecipeCollectDelRespModel>() {
                    @Override
                    public void onHandleCompletion(IRecipeCollectDelRespModel respModel, INetErr netErr) {
                    }
                });
            } else {
                // Collect path: the same steps with R.drawable.liked and the add request. On a
                // network error it only shows a toast; the flag and icon keep their new state.
                activity.collected = true;
                activity.collectButton.setBackground(activity.getResources().getDrawable(R.drawable.liked));
                IRecipeCollectAddRequest request = IBaseRequest
                        .newInstance(IRecipeCollectAddRequest.class);
                request.recipeId = activity.recipeId;
                request.exeJsonReq(new IReqCompletionHandle<IRecipeCollectAddRespModel>() {
                    @Override
                    public void onHandleCompletion(IRecipeCollectAddRespModel respModel, INetErr netErr) {
                        if (netErr != null) {
                            ToastUtils.showToast(activity, "");
                        }
                    }
                });
            }
        } else {
            final Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }

    }

}
