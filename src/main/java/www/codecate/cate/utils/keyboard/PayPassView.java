/*
 * Provides a weight keypad for one food item. The two-argument constructor inflates the layout,
 * finds the header, input and grid, fills keyList with twelve key values and binds the anonymous
 * adapter. Each grid cell's click edits weightInput directly: it appends a digit or a dot, or
 * removes the last character. The cancel/delete label and the confirm button go to
 * KeyboardActionListener and KeyboardConfirmListener, which receive this view. setFoodInfo sets
 * foodId and the food header, setFoodWeight pre-fills the input, and setPayClickListener stores
 * the callbacks in payListener.
 */
package www.codecate.cate.utils.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;
import app.util.keyboard.KeyboardActionListener;
import app.util.keyboard.KeyboardConfirmListener;

import www.codecate.cate.R;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

/**
 * Weight entry pad for a food item: it has a numeric key grid, a decimal point and a backspace
 * key, and the entered text lives in weightInput.
 */
public class PayPassView extends RelativeLayout {

    public Activity activity;
    public View rootView;
    public TextView actionText;
    public TextView confirmButton;
    public EditText weightInput;
    public GridView keyGrid;

    public long foodId;
    /**
     * Chooses whether actionText shows "取消" (cancel) or "删除" (delete); KeyboardActionListener
     * reads this flag to close or delete.
     */
    public boolean cancelMode = false;
    /**
     * Key values by grid position: 0–8 hold digits 1–9, 9 holds 10 and is labelled as a dot, 10
     * holds 0, and 11 holds the backspace drawable id. The adapter branches on position, not on
     * these values.
     */
    public List<Integer> keyList;

    public PayListener payListener;

    public void setCancelOrDelete(boolean cancel) {
        cancelMode = cancel;
        if (cancelMode) {
            actionText.setText("取消");
        } else {
            actionText.setText("删除");
        }
    }

    /**
     * Stores the id, fills name, calorie text and round logo, and makes the detail row open
     * FoodDetailActivity with id and name as extras; for calorie 52 the label reads 52kcal/100g.
     * Views come from rootView and Glide uses activity, which only the two-argument constructor
     * sets.
     */
    @SuppressLint("SetTextI18n")
    public void setFoodInfo(long id, String name, long calorie, String logoUrl, Context context) {
        foodId = id;
        ImageView logoView = rootView.findViewById(R.id.logo);
        TextView nameView = rootView.findViewById(R.id.food_name);
        TextView calorieView = rootView.findViewById(R.id.calorie);
        RelativeLayout detailView = rootView.findViewById(R.id.detail);
        detailView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(FoodDetailActivity.FOOD_ID , id);
                intent.putExtra(FoodDetailActivity.FOOD_NAME , name);
                intent.setClass(context, FoodDetailActivity.class);
                context.startActivity(intent);
            }
        });
        nameView.setText(name);
        calorieView.setText(calorie + "kcal/100g");
        Glide.with(activity).load(logoUrl).error(R.drawable.food_placeholder).placeholder(R.drawable.food_placeholder).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoView);
    }

    @SuppressLint("SetTextI18n")
    public void setFoodWeight(double weight) {
        // A double concatenated to a string gives Java's default text, so 150 shows as "150.0";
        // the cursor then moves to the end so key presses append.
        weightInput.setText(weight + "");
        weightInput.setSelection(weightInput.getText().length());
    }

    public void setPayClickListener(PayListener listener) {
        payListener = listener;
    }

    public interface PayListener {
        void onPassFinish(long foodId, String weight);
        void onPayClose();
        void onPayDelete();
    }

    public PayPassView(Context context) {
        super(context);
    }

    public PayPassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
        // Inflated without a parent, then added to this layout at the end of the constructor.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_input_pay_pass, null);
        // actionText (cancel or delete) comes from R.id.forget, the confirm button from
        // R.id.positive_button.
        actionText = rootView.findViewById(R.id.forget);
        confirmButton = rootView.findViewById(R.id.positive_button);
        confirmButton.setOnClickListener(new KeyboardConfirmListener(this));
        weightInput = rootView.findViewById(R.id.pay_password);
        // 优先总是选中
        ToastUtils.setFocusToLastPosition(weightInput);
        weightInput.setFocusable(true);
        weightInput.setFocusableInTouchMode(true);
        weightInput.requestFocus();
        keyGrid = rootView.findViewById(R.id.gv_keybord);
        actionText.setOnClickListener(new KeyboardActionListener(this));

        // The field has no initializer, so it is null on first construction; clearing before
        // filling leaves exactly twelve entries.
        if (keyList == null) {
            keyList = new ArrayList<Integer>();
        }

        keyList.clear();

        for (int i = 1 ; i <= 9 ; i ++) {
            keyList.add(i);
        }

        // Position 9 stores 10, but getView labels it with a dot and the click handler appends "."
        // rather than this number.
        keyList.add(10);
        keyList.add(0);
        keyList.add(R.mipmap.ic_backspace);

        // Field initializers run before the constructor body, so adapter already exists here; it
        // reads keyList and weightInput only when the grid asks for views.
        keyGrid.setAdapter(adapter);
        addView(rootView);

    }

    public PayPassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return keyList.size();
        }

        @Override
        public Object getItem(int position) {
            return keyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            KeyViewHolder holder = null;
            final KeyViewHolder captured;

            // Recycled cells keep their holder in the view tag, so only new cells inflate
            // item_pay_key.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_pay_key, null);
                holder = new KeyViewHolder();
                holder.btnNumber = convertView.findViewById(R.id.btn_number);
                convertView.setTag(holder);
            } else {
                holder = (KeyViewHolder) convertView.getTag();
            }
            holder.btnNumber.setText(keyList.get(position) + "");

            if (position == 9) {
                holder.btnNumber.setText(".");
            }

            //设置删除按钮
            if (position == 11) {
                holder.btnNumber.setText("");
                holder.btnNumber.setBackgroundResource(keyList.get(position));
            }

            captured = holder;
            if (position == 11) {
                // Swaps the backspace background to ic_key_b_down while pressed and back to
                // ic_backspace on release. Returning false leaves the event to normal click
                // handling, so the click listener below still runs.
                holder.btnNumber.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (position == 11) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    captured.btnNumber.setBackgroundResource(R.mipmap.ic_key_b_down);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    captured.btnNumber.setBackgroundResource(R.mipmap.ic_key_b_down);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    captured.btnNumber.setBackgroundResource(R.mipmap.ic_backspace);
                                    break;
                            }
                        }
                        return false;
                    }
                });

            }

            holder.btnNumber.setOnClickListener(new OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // The handler captures position, so each cell acts on its own key. With "12"
                    // typed, position 10 gives "120", then position 9 gives "120." and position 11
                    // returns to "120".
                    String typed = weightInput.getText().toString();
                    // Positions 0–8 and 10 append the stored digit; position 9 passes through the
                    // else without effect and is handled by the dot branch below.
                    if (position < 11 && position != 9) { //点击0~9按钮
                        weightInput.setText(typed + keyList.get(position));
                        weightInput.setSelection(weightInput.getText().length());
                    } else {
                        if (position == 11) { //点击退格键
                            // Backspace on empty text does nothing, since substring needs a length
                            // of at least one.
                            if (typed.length() > 0) {
                                weightInput.setText(typed.substring(0, typed.length() - 1));
                                weightInput.setSelection(weightInput.getText().length());
                            }
                        }
                    }
                    if (position == 9) {
                        weightInput.setText(typed + ".");
                        weightInput.setSelection(weightInput.getText().length());
                    }
                }
            });

            return convertView;
        }
    };

    /**
     * Holds the single TextView of a cell so recycled views skip findViewById.
     */
    public static class KeyViewHolder {
        public TextView btnNumber;
    }

}
