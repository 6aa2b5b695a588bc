/*
 * Shows the note tutorial screen with a back button and, when the caller passed a recipe id under
 * CookbookDetailActivity.RECIPE_ID, a try button that opens that recipe's detail.
 */
package www.codecate.cate.ui.cookbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import www.codecate.cate.R;

/**
 * 食谱笔记教程: pictures that show how a recipe becomes a note, and a link to the tutorial recipe
 * (CookbookDetailActivity.RECIPE_ID) to try it on.
 */
public class NoteTeachActivity extends AppCompatActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_teach);

        findViewById(R.id.teach_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // 0 is both the default for an absent extra and the sign that there is no tutorial recipe;
        // final lets the click listener below capture the id.
        final long teachRecipeId = getIntent().getLongExtra(CookbookDetailActivity.RECIPE_ID, 0);
        View tryIt = findViewById(R.id.teach_try);
        // Hiding the button and returning early leaves it without a listener, so it can never open
        // a detail with id 0.
        if (teachRecipeId == 0)
        {
            tryIt.setVisibility(View.GONE);
            return;
        }
        tryIt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra(CookbookDetailActivity.RECIPE_ID, teachRecipeId);
                intent.setClass(NoteTeachActivity.this, CookbookDetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
