/*
 * Builds the basal calorie screen. It inflates the layout, finds the finish button, the two gender
 * images, the weight field, the total label and the calculate button, and gives each one a
 * listener. The calculation itself runs in BmrCalcClickListener, which receives the weight field,
 * the result array and the total label.
 */
package www.codecate.cate.ui.calory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.calory.listener.BasicCalFinishListener;
import app.ui.calory.listener.BmrCalcClickListener;
import app.ui.calory.listener.FemaleSelectListener;
import app.ui.calory.listener.MaleSelectListener;

import www.codecate.cate.R;

public class BasicCalActivity extends AppCompatActivity
{
    public boolean isSelected = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_basic_cal);
        // 获取组件
        ImageView btnFinish = findViewById(R.id.btn_finsih);
        ImageView imgMale = findViewById(R.id.img_male);
        ImageView imgFemale = findViewById(R.id.img_female);

        EditText edtWeight = findViewById(R.id.edt_weight);
        TextView tvKcal = findViewById(R.id.tv_total);
        Button btnCal = findViewById(R.id.btnCal);
        // A one-element array gives the listener a slot it can write the result into, which a
        // plain local int could not offer.
        final int[] kcalResult = {0};

        // 注册监听器
        btnFinish.setOnClickListener(new BasicCalFinishListener(this));
        // Each gender listener is given the clicked image first and the other image second, so
        // these two registrations mirror each other.
        imgMale.setOnClickListener(new MaleSelectListener(this, imgMale, imgFemale));
        imgFemale.setOnClickListener(new FemaleSelectListener(this, imgFemale, imgMale));
        btnCal.setOnClickListener(new BmrCalcClickListener(this, edtWeight, kcalResult, tvKcal));

    }
}
