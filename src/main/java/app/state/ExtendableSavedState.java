/*
 * Saved view state that carries a map of named Bundles alongside its parent's state, and writes
 * the map to a Parcel and reads it back. writeToParcel writes the superclass data, then the entry
 * count, then a key array and a Bundle array in matching index order. The private Parcel
 * constructor reads the same fields in the same order, so the two must change together. CREATOR
 * sends both createFromParcel forms to that constructor, and the form without a loader passes
 * null.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState
  extends AbsSavedState
{
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>()
  {
    @Override
    public ExtendableSavedState createFromParcel(Parcel source)
    {
      return new ExtendableSavedState(source, null);
    }
    
    @Override
    public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader)
    {
      return new ExtendableSavedState(source, loader);
    }
    
    @Override
    public ExtendableSavedState[] newArray(int size)
    {
      return new ExtendableSavedState[size];
    }
  };
  public final SimpleArrayMap<String, Bundle> states;
  
  @Override
  public String toString()
  {
    return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states + "}";
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    int size = states.size();
    parcel.writeInt(size);
    // Copies the map into parallel arrays so keys[i] and values[i] come from the same entry.
    String[] keys = new String[size];
    Bundle[] values = new Bundle[size];
    for (int i = 0; i < size; i++)
    {
      keys[i] = states.keyAt(i);
      values[i] = states.valueAt(i);
    }
    parcel.writeStringArray(keys);
    parcel.writeTypedArray(values, 0);
  }
  
  public ExtendableSavedState(Parcelable superState)
  {
    super(superState);
    states = new SimpleArrayMap<>();
  }
  
  private ExtendableSavedState(Parcel source, ClassLoader loader)
  {
    super(source, loader);
    // The count sizes both arrays before they are read, because readStringArray and readTypedArray
    // expect arrays of exactly the written length.
    int size = source.readInt();
    String[] keys = new String[size];
    source.readStringArray(keys);
    Bundle[] values = new Bundle[size];
    source.readTypedArray(values, Bundle.CREATOR);
    states = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++)
    {
      states.put(keys[i], values[i]);
    }
  }
}
