/*
 * Shows a list of picked foods above a summary of count, calories, carbohydrate, protein and fat.
 * Tapping the pick text or image starts picking through OpenPickFoodListener. When a result
 * arrives with RESULT_OK and PICK_FOOD, onActivityResult reads the food id and weight, requests
 * that food's details, and passes the response and weight to AddFoodHandler. updateSummary
 * recomputes every total from the adapter's data. It is static and takes the activity as an
 * argument, and the views and adapter it reads are public fields of that activity.
 */
package www.codecate.cate.ui.calory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;

import java.util.List;

import app.ui.calory.listener.AddFoodHandler;
import app.ui.calory.listener.CaloryCalFinishListener;
import app.ui.calory.listener.CaloryItemClickListener;
import app.ui.calory.listener.FoodListAdapter;
import app.ui.calory.listener.OpenPickFoodListener;
import app.util.keyboard.PayPassDialog;

import www.codecate.cate.R;
import www.codecate.cate.model.Food;
import www.codecate.cate.request.food.IFoodDetailRequest;

/**
 * 热量计算页面，展示卡路里统计数据与食物列表
 */
public class CaloryCalActivity extends AppCompatActivity
{
    /**
     * onActivityResult ignores any result whose request code differs from this value.
     */
    public static final int PICK_FOOD = 102;
    public ListView foodList;
    public FoodListAdapter adapter;
    public TextView countText, kcalText, carbonText, proteinText, fatText;
    public PayPassDialog payDialog;
    public long lastRowIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_calory);

        ImageView btnFinish = findViewById(R.id.btn_finsih);
        btnFinish.setOnClickListener(new CaloryCalFinishListener(this));
        // 获取选择食物组件
        TextView btnPickFood = findViewById(R.id.tv_pick_food);
        ImageView imgPickFood = findViewById(R.id.img_pick_food);

        // 设置打开选择饭菜监听器
        btnPickFood.setOnClickListener(new OpenPickFoodListener(this));
        imgPickFood.setOnClickListener(new OpenPickFoodListener(this));

        this.foodList = findViewById(R.id.list_cart);
        this.adapter = new FoodListAdapter(this);
        // 设置列表项点击监听器
        this.foodList.setOnItemClickListener(new CaloryItemClickListener(this));

        // 设置ListView的适配器
        this.foodList.setAdapter(this.adapter);

        // 获取热量统计组件
        this.countText = findViewById(R.id.tv_count);
        this.kcalText = findViewById(R.id.tv_kcal);
        this.carbonText = findViewById(R.id.tv_carbon);
        this.proteinText = findViewById(R.id.tv_protein);
        this.fatText = findViewById(R.id.tv_fat);

    }


    // 数据更新方法
    public static void updateSummary(CaloryCalActivity activity)
    {
        // The adapter's current data is the only input, so every total is rebuilt from scratch on
        // each call rather than adjusted.
        List<Food> foods = activity.adapter.getAllData();
        int count = foods.size();
        // The count is turned into a string first, because TextView.setText(int) would treat the
        // number as a resource id.
        activity.countText.setText("" + count);
        double totalKcal = 0;
        double totalCarbon = 0;
        double totalProtein = 0;
        double totalFat = 0;
        for (Food food : foods)
        {
            // Nutrient values are per 100 units of weight and are scaled by the food's weight. For
            // example, carbon 20 and weight 150 give 20 * 150 / 100.0 = 30.0.
            totalCarbon += food.carbon * food.weight / 100.0;
            totalProtein += food.protein * food.weight / 100.0;
            totalFat += food.fat * food.weight / 100.0;
            // kcal is a boxed number, and longValue truncates any fraction before the scaling. A
            // null kcal would throw here.
            totalKcal += food.kcal.longValue() * food.weight / 100.0;
        }
        // Each total is shown with one decimal, so 187.25 appears as 187.3. An empty list shows
        // count 0 and 0.0 for every total. The separator follows the default locale.
        activity.kcalText.setText(String.format("%.1f", totalKcal));
        activity.carbonText.setText(String.format("%.1f", totalCarbon));
        activity.proteinText.setText(String.format("%.1f", totalProtein));
        activity.fatText.setText(String.format("%.1f", totalFat));
    }

    // 处理选择食物后的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode标识请求，resultCode表示返回结果
        if (resultCode == RESULT_OK && requestCode == PICK_FOOD)
        {
            String weight = data.getStringExtra("foodWeight");
            // A missing id extra falls back to 0. The weight is passed on as a string, unparsed.
            long id = data.getLongExtra("foodId", 0);
            // A fresh request object is built for each pick, and its id must be set before
            // exeJsonReq sends it.
            IFoodDetailRequest iFoodDetailRequest = IBaseRequest.newInstance(IFoodDetailRequest.class);
            iFoodDetailRequest.id = id;
            iFoodDetailRequest.exeJsonReq(new AddFoodHandler(this, weight));
        }
    }
}
