/*
 * Handles the reply to the food library fragment's request for food tags. A network error shows
 * the net error message, and a reply that failed or has no data shows the load failure message. In
 * both cases the retry button asks for the tags again. A good reply goes to showFoodTags, after
 * which the tag loading view is set to its content state and then hidden.
 */
package app.ellevo.ui;

import android.view.View;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.request.respmodel.IFoodTagListRespModel;
import www.codecate.cate.ui.foodlibrary.FoodLibraryFragment;
import www.codecate.cate.utils.view.LoadingLayout;

public class FoodTagListCallback extends IReqCompletionHandle<IFoodTagListRespModel> {

    public final FoodLibraryFragment fragment;

    public FoodTagListCallback(FoodLibraryFragment fragment) {
        super();
        this.fragment  = fragment;
    }

    @Override
    public void onHandleCompletion(IFoodTagListRespModel respModel, INetErr err) {
        // When err is set, the method returns before respModel is read.
        if (err != null) {
            fragment.tagLoadingView.showNetErrorMessage (
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodLibraryFragment.requestFoodTags(fragment);
                        }
                    }
            );

            return;
        }

        // The reply needs both isSucc and non-null data. If either is missing, the failure message
        // is shown instead of the tags.
        if (respModel.isSucc() && respModel.data != null) {
            FoodLibraryFragment.showFoodTags(fragment, respModel.data);
            fragment.tagLoadingView.refreshView(LoadingLayout.STATE_CONTENT);
            // The view is set to GONE after the state switch, so the loading layout also gives up
            // its space in the layout.
            fragment.tagLoadingView.setVisibility(View.GONE);
        }
        else {
            fragment.tagLoadingView.showLoadFailureMessage(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodLibraryFragment.requestFoodTags(fragment);
                        }
                    }
            );
        }
    }

}
