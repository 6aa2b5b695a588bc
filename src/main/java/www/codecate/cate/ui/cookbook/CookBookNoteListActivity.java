/*
 * Shows the signed-in user's recipe notes in a pull-to-refresh list that pages forward from the
 * bottom. onCreate wires the views and listeners, then calls loadNotes for the first page. The
 * lastId field is the paging cursor shared by every load. While it is 0 nothing has been shown
 * yet, so errors go to the full-screen loading layout. Once it is non-zero, a failed or empty load
 * only ends the pull. A signed-out user, or a first reply with no recipes, gets a single tutorial
 * placeholder recipe, and lastId becomes 1.
 */
package www.codecate.cate.ui.cookbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import www.codecate.cate.R;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.core.UserStore;
import app.util.ToastUtils;
import app.search.RecipeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.main.base.ui.cookbook.NoteListActionClickListener;
import app.main.base.ui.cookbook.NoteListBackClickListener;
import app.main.base.ui.cookbook.NoteListRefreshListener;
import app.main.base.ui.cookbook.NoteListItemClickListener;
import app.main.base.ui.cookbook.NoteListItemLongClickListener;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.request.recipenote.IRecipeNoteListRequest;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteListRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

public class CookBookNoteListActivity extends AppCompatActivity {

    public PullToRefreshListView listView;

    public RecipeAdapter adapter;

    public LoadingLayout loadingLayout;

    /**
     * Paging cursor. 0 means the first load is still pending, so loadNotes uses the full-screen
     * states. After a successful page it holds the server's returned lastId, and after the
     * tutorial placeholder it holds 1.
     */
    public long lastId = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_note_list);

        TextView tvEdit=findViewById(R.id.note_action);
        tvEdit.setOnClickListener( new NoteListActionClickListener(this));

        ImageView iv_back=findViewById(R.id.cookbook_back);
        iv_back.setOnClickListener( new NoteListBackClickListener(this));

        loadingLayout=findViewById(R.id.loading_layout);
        loadingLayout.showLoading();

        listView = findViewById(R.id.note_list);
        // Only a pull at the bottom of the list fires the refresh listener, so a refresh here
        // means fetching the next page rather than reloading the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        listView.setFocusable(true);
        adapter=new RecipeAdapter((CookBookNoteListActivity.this));
        listView.setOnRefreshListener(new NoteListRefreshListener(this));
        listView.setOnItemClickListener(new NoteListItemClickListener(this));
        // The long-click listener goes on the inner ListView returned by getRefreshableView, not
        // on the pull-to-refresh wrapper.
        listView.getRefreshableView().setOnItemLongClickListener(new NoteListItemLongClickListener(this));
        listView.setAdapter(adapter);

        // The loading layout stays in its loading state until this first call reaches a content,
        // error or failure state.
        loadNotes();
    }

    /**
     * Fetches the next page after lastId and routes the outcome by whether lastId is still 0. The
     * listeners reach it again through reload, and so does the retry button.
     */
    public final void loadNotes(){
        // Signed-out users never hit the network. The first call shows the tutorial entry, and
        // every later pull only ends the refresh and shows the no-more-data toast.
        if(!UserStore.share().isLogin()){
            if(lastId==0) {
                // Setting the cursor to 1 makes the next call take the else branch, so the
                // tutorial row is added only once.
                lastId=1;
                ArrayList<Recipe> recipes=new ArrayList<>();
                Recipe recipe=new Recipe();
                recipe.title="食谱笔记教程";
                recipe.localCover=R.drawable.teach_cover;
                recipes.add(recipe);
                adapter.addAllData(recipes);
                loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
            }
            else{
                listView.onRefreshComplete();
                ToastUtils.showToast(CookBookNoteListActivity.this, "暂无更多数据~");
            }
            return;
        }
        IRecipeNoteListRequest request = IBaseRequest.newInstance(IRecipeNoteListRequest.class);

        // On the first request this sends 0. After a page comes back it sends the server's lastId
        // from that page.
        request.lastId = lastId;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeNoteListRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeNoteListRespModel response, INetErr err) {
                // The do/while(false) runs once. Every success and error path returns inside it,
                // so only a non-success reply or a null data body falls through to the failure
                // handling at its end.
                do {
                    if (err != null) {
                        // 处理错误提示
                        if(lastId==0) {
                            loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reload(CookBookNoteListActivity.this);
                                }
                            });
                        }else{
                            listView.onRefreshComplete();
                        }
                        return;
                    }

                    if (response.isSucc()) {
                        if (response.data != null) {
                            List<Recipe> recipes = response.data.recipeList;
                            // An empty or null list on the first load shows the same tutorial
                            // placeholder as the signed-out path and moves lastId to 1. On later
                            // pages it means the end of the data.
                            if (recipes == null || recipes.size() == 0){
                                if(lastId==0) {
                                    lastId=1;
                                    ArrayList<Recipe> tutorialRecipes=new ArrayList<>();
                                    Recipe recipe=new Recipe();
                                    recipe.title="食谱笔记教程";
                                    recipe.localCover=R.drawable.teach_cover;
                                    tutorialRecipes.add(recipe);
                                    adapter.addAllData(tutorialRecipes);
                                    loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                                }
                                else{
                                    ToastUtils.showToast(CookBookNoteListActivity.this, "暂无更多数据~");
                                    listView.onRefreshComplete();
                                }
                                return;
                            }
                            // The first page goes through addAllData and switches the layout to
                            // content. Later pages go through addData and just end the pull.
                            if(lastId==0) {
                                adapter.addAllData(recipes);
                                loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                            }
                            else {
                                adapter.addData(recipes);
                                listView.onRefreshComplete();
                            }
                            // The cursor advances only after a non-empty page. For example, a
                            // reply with lastId 42 makes the next pull request the page after 42.
                            lastId=response.data.lastId;
                            return;
                        }

                    }
                    // Reached when the reply is not successful or its data is null. The first load
                    // gets a retry screen, and later loads just end the pull.
                    if(lastId==0) {
                        loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reload(CookBookNoteListActivity.this);
                            }
                        });
                    }else {
                        listView.onRefreshComplete();
                    }
                }while (false);
            }
        });
    }

    // Lets listeners trigger another load of the note list
    public static void reload(CookBookNoteListActivity activity) {
        activity.loadNotes();
    }


}
