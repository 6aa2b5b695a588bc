/*
 * Saves an edited recipe note. When a user is logged in, it copies the title, description and
 * people text from the edit screen into activity.recipe and parses each ingredient amount. It then
 * sends the recipe with IRecipeNoteUpdateRequest and, on success, closes the screen with
 * RESULT_OK. When no user is logged in, it opens LoginActivity instead and changes nothing. The
 * loading dialog shown at the start is dismissed on every later exit: a bad amount, a network
 * error, a server failure or success.
 */
package app.cookbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.core.UserStore;
import app.util.ToastUtils;
import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import java.util.List;

import www.codecate.cate.R;
import www.codecate.cate.model.RecipeWFood;
import www.codecate.cate.request.recipenote.IRecipeNoteUpdateRequest;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteUpdateRespModel;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.cookbook.EditCookBookActivity;
import www.codecate.cate.ui.login.LoginActivity;

public class EditCookBookSaveClickListener implements View.OnClickListener {

    public final EditCookBookActivity activity;
    /**
     * materials and materialInputs are parallel lists: the input at index i holds the amount for
     * the food at index i, so materialInputs must be at least as long as materials. mixtures and
     * mixtureInputs follow the same rule.
     */
    public final List<RecipeWFood> materials;
    public final List<EditText> materialInputs;
    public final List<RecipeWFood> mixtures;
    public final List<EditText> mixtureInputs;

    public EditCookBookSaveClickListener(EditCookBookActivity activity, List<RecipeWFood> materials, List<EditText> materialInputs, List<RecipeWFood> mixtures, List<EditText> mixtureInputs) {
        this.activity = activity;
        this.materials = materials;
        this.materialInputs = materialInputs;
        this.mixtures = mixtures;
        this.mixtureInputs = mixtureInputs;
    }

    @Override
    public void onClick(View view) {
        // UI编辑的内容
        if (UserStore.share().isLogin()) {
            // The loading dialog is shown before any work, because each later exit dismisses
            // activity.loadingDialog.
            EditCookBookActivity.showLoading(activity);
            activity.recipe.title = activity.titleEdit.getText().toString();
            activity.recipe.recipeDesc = activity.descEdit.getText().toString();
            activity.recipe.fPeopleStr = activity.peopleEdit.getText().toString();
            // Each amount must parse as a number; an empty or non-numeric entry closes the loading
            // dialog and asks for the amount again.
            try {
                // A null or empty list leaves the recipe's current list as it is. Otherwise the
                // amounts are written into the RecipeWFood objects, and this same list becomes the
                // recipe's list. For example, inputs "2" and "0.5" give lastUnitNum values of 2.0
                // and 0.5.
                if (materials != null && materials.size() != 0) {
                    for (int i = 0; i < materials.size(); i++) {
                        EditText inputText = materialInputs.get(i);
                        RecipeWFood food = materials.get(i);
                        food.lastUnitNum = Double.parseDouble(inputText.getText().toString());
                    }
                    activity.recipe.mainMaterial = materials ;
                }
                if (mixtures != null && mixtures.size() != 0) {
                    for (int i = 0; i < mixtures.size(); i++) {
                        EditText inputText = mixtureInputs.get(i);
                        RecipeWFood food = mixtures.get(i);
                        food.lastUnitNum = Double.parseDouble(inputText.getText().toString());
                    }
                    activity.recipe.chargeMixture = mixtures ;
                }
            } catch (NumberFormatException e) {
                // The text fields are already copied, and foods parsed before the bad entry keep
                // their new amounts. The request is not sent.
                activity.loadingDialog.dismiss();
                ToastUtils.showToast(activity, "请填写正确的用量");
                return;
            }
            // 开始处理
            IRecipeNoteUpdateRequest request = IBaseRequest.newInstance(IRecipeNoteUpdateRequest.class);
            request.recipe = activity.recipe;
            // The callback handles the result. The screen closes only on success, so after an
            // error the user stays on the screen and can tap save again.
            request.exeJsonReq(new IReqCompletionHandle<IRecipeNoteUpdateRespModel>() {
                @Override
                public void onHandleCompletion(IRecipeNoteUpdateRespModel model, INetErr err) {
                    if (err != null) {
                        activity.loadingDialog.dismiss();
                        ToastUtils.showToast(activity, activity.getString(R.string.net_error_tip));
                    } else {
                        // Success needs both the success flag and non-null data. Anything else is
                        // treated as a failed upload and the screen stays open.
                        if (model.isSucc() && model.data != null) {
                            activity.loadingDialog.dismiss();
                            // The id returned by the server is stored on the recipe and sent back
                            // in the result intent under RECIPE_ID.
                            activity.recipe.id = model.data.recipeId;
                            Intent intent = new Intent();
                            intent.putExtra(CookbookDetailActivity.RECIPE_ID ,model.data.recipeId);
                            intent.setClass(activity, CookbookDetailActivity.class);
                            // The intent goes back as result data to the activity that started
                            // this screen. It is not started itself, even though a target class is
                            // set.
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else {
                            activity.loadingDialog.dismiss();
                            ToastUtils.showToast(activity,"笔记上传失败，请重试");
                        }
                    }
                }
            });


        } else {
            // With no logged-in user, nothing is copied or sent, and the edit screen stays open
            // under the login screen.
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
