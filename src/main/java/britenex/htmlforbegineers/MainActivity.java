/*
 * Builds a tappable list of the SCREENS classes, labelled by their simple class names, and starts
 * the activity of the entry tapped.
 */
package britenex.htmlforbegineers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists every screen and opens the one tapped.
 */
public class MainActivity extends AppCompatActivity
{
  /**
   * A list position is used directly as an index here, so this order is the order on screen;
   * ScreensTest expects one entry per registered activity other than MainActivity.
   */
  static final Class<?>[] SCREENS = {N01.class, N02.class, N03.class, N04.class, N05.class, N06.class, N07.class, N08.class, N09.class, N10.class, N11.class, N12.class, P01.class, P02.class, P18.class, P19.class, P20.class, P21.class, P22.class, P23.class, P24.class, P25.class, P26.class, P27.class, P28.class, P29.class, P30.class};
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String[] names = new String[SCREENS.length];
    for (int i = 0; i < SCREENS.length; i++) {
      names[i] = SCREENS[i].getSimpleName();
    }
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    // names was filled in SCREENS order, so position 3 shows "N04" and opens N04.
    list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, SCREENS[position])));
    setContentView(list);
  }
}
