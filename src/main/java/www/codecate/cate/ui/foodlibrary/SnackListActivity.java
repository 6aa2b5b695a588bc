/*
 * Shows a day plan's snack, which the caller passes as JSON in the "data" extra: its cover
 * picture, its kcal, protein, carbon and fat values, and one row per food with its name and weight
 * in grams. Tapping a row hands the whole food list and that row's index to
 * SnackItemClickListener.
 */
package www.codecate.cate.ui.foodlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.List;

import app.ellevo.ui.SnackItemClickListener;
import app.ellevo.ui.SnackListCloseListener;

import www.codecate.cate.R;
import www.codecate.cate.model.RecipeDayFood;
import www.codecate.cate.model.RecipeDayWFood;

/**
 * 加餐: the snack of a day plan, passed as JSON in "data"; one row per food, a row opens the food's detail.
 */
public class SnackListActivity extends AppCompatActivity {

    public RecipeDayFood snack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snack_list);
        ImageView close = findViewById(R.id.snack_close);
        close.setOnClickListener(new SnackListCloseListener(this));

        // Gson maps the JSON back into a RecipeDayFood; the rest of onCreate reads the snack from
        // this field.
        snack = new Gson().fromJson(getIntent().getStringExtra("data"), RecipeDayFood.class);

        ImageView cover = findViewById(R.id.snack_cover);
        Glide.with(this).load(snack.coverUrl)
                .placeholder(R.drawable.logo_default)
                .error(R.drawable.logo_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(cover);
        ((TextView) findViewById(R.id.snack_kcal)).setText(snack.kcal + "");
        ((TextView) findViewById(R.id.snack_protein)).setText(snack.protein + "");
        ((TextView) findViewById(R.id.snack_carbon)).setText(snack.carbon + "");
        ((TextView) findViewById(R.id.snack_fat)).setText(snack.fat + "");

        LinearLayout container = findViewById(R.id.snack_foods);
        List<RecipeDayWFood> foods = snack.foods;
        // A null foods list gives no rows rather than failing; each row is inflated against the
        // container to get its layout params, then added by hand.
        for (int i = 0; foods != null && i < foods.size(); i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.snack_food_item, container, false);
            ((TextView) row.findViewById(R.id.snack_food_name)).setText(foods.get(i).foodName);
            ((TextView) row.findViewById(R.id.snack_food_weight)).setText(foods.get(i).gNum + "克");
            // The listener gets the list and the index rather than the single food; i is passed by
            // value, so each row keeps its own index.
            row.setOnClickListener(new SnackItemClickListener(this, foods, i));
            container.addView(row);
        }
    }
}
