/*
 * Handles the reply to a food list request for the tag at the given position in the food library
 * fragment. On a network error, or on a reply that failed or has no data, it empties the food
 * list. It then shows a failure message whose retry button requests the same tag again. On success
 * it replaces the list contents, scrolls back to the top, stores the foods on that tag and
 * switches the loading view to its content state.
 */
package app.ellevo.ui;

import android.view.View;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.request.respmodel.IFoodListRespModel;
import www.codecate.cate.ui.foodlibrary.FoodLibraryFragment;
import www.codecate.cate.utils.view.LoadingLayout;

public class FoodListCallback extends IReqCompletionHandle<IFoodListRespModel> {

    public final FoodLibraryFragment fragment;
    /**
     * This is the index into fragment.foodTags of the tag that was requested. Both the retry and
     * the success path use it.
     */
    public final int                 position;

    public FoodListCallback(FoodLibraryFragment fragment, int position) {
        super();
        this.fragment   = fragment;
        this.position   = position;
    }

    @Override
    public void onHandleCompletion(IFoodListRespModel respModel, INetErr err) {

        if (err != null) {

            this.fragment.foodAdapter.clearData();
            this.fragment.foodLoadingView.showLoadFailureMessage(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodLibraryFragment.requestFoodList(fragment, position);
                        }
                    }
            );

            return;
        }

        // The reply needs both isSucc and non-null data. If either is missing, the else branch
        // treats it like a failure.
        if (respModel.isSucc() && respModel.data != null) {

            this.fragment.foodAdapter.changeData(respModel.data.foodList);
            // Without this, the list keeps the scroll offset it had for the previous tag.
            this.fragment.foodListView.setSelection(0);
            // The foods are saved on the tag at the request's position, which is fixed when this
            // callback is built.
            this.fragment.foodTags.get(position).mList = respModel.data.foodList;
            this.fragment.foodLoadingView.refreshView(LoadingLayout.STATE_CONTENT);
        }
        else {
            this.fragment.foodAdapter.clearData();
            this.fragment.foodLoadingView.showLoadFailureMessage(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodLibraryFragment.requestFoodList(fragment, position);
                        }
                    }
            );
        }
    }

}
