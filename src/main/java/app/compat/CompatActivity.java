package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens (through BaseActivity): an AppCompatActivity.
 */
public class CompatActivity extends AppCompatActivity {
}
