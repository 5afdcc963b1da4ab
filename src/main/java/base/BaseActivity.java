package base;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompat base of the video list screen. */
public class BaseActivity extends AppCompatActivity {
}
