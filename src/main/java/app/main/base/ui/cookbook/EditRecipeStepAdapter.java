/*
 * Shows each recipe step as a numbered row with a text box whose edits are written back into that
 * step object. addData replaces the list. getView binds a row, and one TextWatcher per row view
 * writes typed text into whatever step the holder currently points to. The order in getView
 * (unbind the step, set the text, rebind the step) keeps its own setText from overwriting a step.
 */
package app.main.base.ui.cookbook;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.codecate.cate.R;
import www.codecate.cate.model.RecipeStep;
import www.codecate.cate.ui.cookbook.EditCookBookActivity;

/**
 * The recipe's steps as editable rows. The steps are the recipe's own objects, so what is typed
 * goes straight into the recipe that the save sends.
 */
public class EditRecipeStepAdapter extends BaseAdapter {

    public final EditCookBookActivity activity;
    /**
     * addAll copies references, not steps, so edits change the same objects that were passed to
     * addData.
     */
    public List<RecipeStep> steps = new ArrayList<>();

    public EditRecipeStepAdapter(EditCookBookActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears before adding, so it replaces the shown steps rather than appending to them.
     */
    public void addData(List<RecipeStep> list) {
        steps.clear();
        steps.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public RecipeStep getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final StepViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so the layout params of the item's root are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.edit_recipe_step_item, null);
            viewHolder = new StepViewHolder();
            viewHolder.stepIndex = view.findViewById(R.id.step_index);
            viewHolder.contentEdit = view.findViewById(R.id.step_content);
            // One watcher per row view: it writes into whichever step the row shows now.
            viewHolder.contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // step is null while getView is rebinding, so the text set there is not saved
                    // into any step.
                    if (viewHolder.step != null) {
                        viewHolder.step.content = s.toString();
                    }
                }
            });
            view.setTag(viewHolder);
        } else {
            viewHolder = (StepViewHolder) view.getTag();
        }
        // Unbind first, because the setText below fires afterTextChanged and would otherwise copy
        // the new step's text into the step this recycled row showed before.
        viewHolder.step = null;
        // Positions count from 0, so position 0 shows 步骤1：.
        viewHolder.stepIndex.setText("步骤" + (position + 1) + "：");
        viewHolder.contentEdit.setText(getItem(position).content);
        // Only from here on does typing in this row update getItem(position).
        viewHolder.step = getItem(position);
        return view;
    }

    /**
     * step is the model the row is bound to; null means the row is between bindings.
     */
    public static class StepViewHolder {
        public TextView stepIndex;
        public EditText contentEdit;
        public RecipeStep step;
    }
}
