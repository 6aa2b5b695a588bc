/*
 * Reply to a delete call; adds no fields to IBaseRespModel.
 */
package www.codecate.cate.request.recipenote.respmodel;

import com.app.common.network.IBaseRespModel;

public class IRecipeNoteDelRespModel extends IBaseRespModel {

}
