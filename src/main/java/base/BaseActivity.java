package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base class of the app's screens (an AppCompatActivity).
 */
public class BaseActivity extends AppCompatActivity {
}
