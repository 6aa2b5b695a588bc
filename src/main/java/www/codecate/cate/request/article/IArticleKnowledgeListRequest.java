/*
 * Requests the knowledge article list, naming its endpoint and IArticleKnowledgeListRespModel as
 * the type the reply is read into.
 */
package www.codecate.cate.request.article;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.article.model.IArticleKnowledgeListRespModel;

/**
 * 知识文章列表
 */

public class IArticleKnowledgeListRequest extends IBaseRequest<IArticleKnowledgeListRespModel> {
    @Override
    public Class<IArticleKnowledgeListRespModel> getClassForRespModel() {
        return IArticleKnowledgeListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/article/knowledge/list";
    }

    /**
     * Starts at 0; the matching response's Data also has a lastId marked for paging.
     */
    public long lastId = 0;
}
