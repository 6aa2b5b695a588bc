/*
 * Shows a feedback form. onCreate wires the close button and keeps the content field and submit
 * button in public fields, reachable from FeedbackSubmitListener, which receives this activity.
 */
package www.codecate.cate.ui.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.setting.FeedbackCloseListener;
import app.setting.FeedbackSubmitListener;

import www.codecate.cate.R;

public class FeedbackActivity extends AppCompatActivity {
    public EditText contentEdit;
    public Button submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.nav_close).setOnClickListener(new FeedbackCloseListener(this));
        this.contentEdit = findViewById(R.id.content);
        this.submitButton = findViewById(R.id.submit);
        this.submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }
}
