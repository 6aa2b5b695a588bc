/*
 * Handles the tag group response for the cookbook fragment. Each group becomes one header item
 * (type 1), followed by tile rows (type 2) that hold up to two tags each. The handler then
 * installs a new CookBookFragAdapter on the fragment's tag list and shows the content state. On a
 * network error or an unsuccessful response, the loading layout shows the matching message, with a
 * retry that shows loading and sends the request again with a new handler.
 */
package app.cookbook.ui;

import android.view.View;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import java.util.ArrayList;
import java.util.List;

import www.codecate.cate.model.CookBookFragVOModel;
import www.codecate.cate.model.RecipeTag;
import www.codecate.cate.model.RecipeTagGroup;
import www.codecate.cate.request.recipe.IRecipeTagGroupRequest;
import www.codecate.cate.request.respmodel.IRecipeTagGroupRespModel;
import www.codecate.cate.ui.cookbook.CookBookFragment;
import www.codecate.cate.utils.view.LoadingLayout;

public class TagGroupLoadHandler extends IReqCompletionHandle<IRecipeTagGroupRespModel> {

    public final CookBookFragment fragment;

    public TagGroupLoadHandler(CookBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHandleCompletion(IRecipeTagGroupRespModel model, INetErr err) {
        if (err != null) {
            // Each retry makes a new handler for the same fragment, so a failed retry comes back
            // here and offers retry again.
            fragment.loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.loadingLayout.showLoading();
                    IBaseRequest.newInstance(IRecipeTagGroupRequest.class).exeJsonReq(new TagGroupLoadHandler(fragment));
                }
            });
            return;
        }

        // A successful response with null or empty groups still installs an adapter with no items
        // and shows the content state.
        if (model.isSucc() && model.data != null) {
            List<RecipeTagGroup> tagGroups = model.data.groups;

            ArrayList<CookBookFragVOModel> items = new ArrayList<>();

            if (tagGroups != null && tagGroups.size() > 0) {
                for (RecipeTagGroup tagGroup : tagGroups) {
                    CookBookFragVOModel vo = new CookBookFragVOModel();
                    vo.type = 1;
                    vo.tagGroup = tagGroup;
                    items.add(vo);
                    List<RecipeTag> tags = tagGroup.tags;
                    if (tags != null && tags.size() > 0) {
                        // two tags per row
                        int lineCount = (tagGroup.tags.size() + 1) / 2;
                        for (int line = 0 ; line < lineCount ; line++) {
                            CookBookFragVOModel lineModel = new CookBookFragVOModel();
                            lineModel.type = 2;
                            lineModel.lTag = tagGroup.tags.get(line*2);
                            int rightIndex = line * 2 + 1 ;
                            if (rightIndex < tagGroup.tags.size()) {
                                lineModel.rTag = tagGroup.tags.get(rightIndex);
                            }
                            items.add(lineModel);
                        }
                    }
                }
            }

            // A new adapter replaces any earlier one, so a reload shows only the new rows rather
            // than adding to the old ones.
            fragment.tagAdapter = new CookBookFragAdapter(fragment.getContext(), items);
            fragment.tagList.setAdapter(fragment.tagAdapter);
            fragment.loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
        } else {

            fragment.loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.loadingLayout.showLoading();
                    IBaseRequest.newInstance(IRecipeTagGroupRequest.class).exeJsonReq(new TagGroupLoadHandler(fragment));
                }
            });
        }
    }
}
