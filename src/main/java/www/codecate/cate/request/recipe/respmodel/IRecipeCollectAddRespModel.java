/*
 * Reply to adding a collected recipe; it declares no fields beyond those inherited.
 */
package www.codecate.cate.request.recipe.respmodel;

import com.app.common.network.IBaseRespModel;

public class IRecipeCollectAddRespModel extends IBaseRespModel {
}
