/*
 * Reply for the article list; data wraps one page of articles plus the lastId used for paging.
 */
package www.codecate.cate.request.article.model;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Article;

public class IArticleKnowledgeListRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {

        public List<Article> articleList;

        /**
         * 分页用
         */
        public Long lastId;
    }
}
